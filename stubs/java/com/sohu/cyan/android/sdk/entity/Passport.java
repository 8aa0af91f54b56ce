// Stand-in for the comment SDK's user entity, written from what the comment screens read.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public long user_id;
    public String nickname;
    public String img_url;
}
