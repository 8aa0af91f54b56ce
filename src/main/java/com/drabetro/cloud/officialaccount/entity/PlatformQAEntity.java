/*
 * Serializable holder for one question record: id, asker nickname, question text, answer and
 * creation time, all kept as strings with plain accessors.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * 问吧的一条提问及回复
 */
public class PlatformQAEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String faqid;
    private String nickname;
    private String question;
    // 未回复时为空
    private String answer;
    /**
     * Kept as an unparsed String; no format is checked here.
     */
    private String created;

    public String getFaqid()
    {
        return faqid;
    }

    public void setFaqid(String faqid)
    {
        this.faqid = faqid;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    /**
     * QaAdapter tests this with TextUtils.isEmpty, so both null and "" count as no answer.
     */
    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public String getCreated()
    {
        return created;
    }

    public void setCreated(String created)
    {
        this.created = created;
    }
}
