// Stand-in for the comment SDK's UserReplyResp answer.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;

import java.util.List;

public class UserReplyResp {
    public List<ReplyRcvComment> replies;
}
