package com.netease.youliao.newsfeeds.ui.libraries.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one of the banner's images, as given to setImages, into its page.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
