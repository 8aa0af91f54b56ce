// Stand-in for the comment SDK's attachment entity (a picture URL).
package com.sohu.cyan.android.sdk.entity;

public class Attachment {
    public String url;
}
