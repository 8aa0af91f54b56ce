// Stand-in for the comment SDK's entity of a comment the signed-in user sent.
package com.sohu.cyan.android.sdk.entity;

import java.util.List;

public class ReplySendComment {
    public long create_time;
    public String content;
    public String topic_title;
    public Passport passport;
    public List<Attachment> attachments;
}
