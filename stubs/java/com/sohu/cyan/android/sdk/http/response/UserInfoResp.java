// Stand-in for the comment SDK's UserInfoResp answer.
package com.sohu.cyan.android.sdk.http.response;

public class UserInfoResp {
    public long user_id;
}
