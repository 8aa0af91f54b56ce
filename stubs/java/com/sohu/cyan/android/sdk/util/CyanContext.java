// Stand-in for the comment SDK's context: the app context and the downloaded pictures, by URL.
package com.sohu.cyan.android.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class CyanContext {
    public final Context context;
    public final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public CyanContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
