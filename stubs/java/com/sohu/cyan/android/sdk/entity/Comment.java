// Stand-in for the comment SDK's comment entity, written from what the comment screens read.
package com.sohu.cyan.android.sdk.entity;

import java.util.List;

public class Comment {
    public long comment_id;
    /** The comment this one answers, 0 for a comment on the topic itself. */
    public long reply_id;
    public long create_time;
    public String content;
    public int score;
    public int support_count;
    public Passport passport;
    /** Floor styles: the answered comments, nearest first; "indent": the replies below it. */
    public List<Comment> comments;
    public List<Attachment> attachments;

    public Long getCreate_time() {
        return create_time;
    }
}
