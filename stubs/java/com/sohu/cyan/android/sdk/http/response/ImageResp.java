// Stand-in for the comment SDK's ImageResp answer.
package com.sohu.cyan.android.sdk.http.response;

import android.graphics.Bitmap;

public class ImageResp {
    public Bitmap bitmap;
    public String url;
}
