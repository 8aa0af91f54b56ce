// Stand-in for the comment SDK's CommentActionResp answer.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
    public int count;
}
