// Stand-in for the comment SDK's entity of a reply the signed-in user received.
package com.sohu.cyan.android.sdk.entity;

import java.util.List;

public class ReplyRcvComment {
    public long comment_id;
    public long create_time;
    public String content;
    public String replied_content;
    public String topic_title;
    public Passport passport;
    public List<Attachment> attachments;
}
