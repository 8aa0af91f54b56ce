// Stand-in for the comment SDK's TopicLoadResp answer.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicLoadResp {
    public long topic_id;
    public int total_page_no;
    public ArrayList<Comment> hots;
    public ArrayList<Comment> comments;
}
