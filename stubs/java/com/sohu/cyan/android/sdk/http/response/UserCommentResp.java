// Stand-in for the comment SDK's UserCommentResp answer.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.ReplySendComment;

import java.util.List;

public class UserCommentResp {
    public List<ReplySendComment> comments;
}
