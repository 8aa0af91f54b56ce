/*
 * Shows network images with Universal Image Loader and sets up the shared loader on first use.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 经 Universal Image Loader 显示网络图片
 */
public class ImageDisplayHelper {

    /**
     * 首次使用时以默认配置初始化 ImageLoader
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The configuration is built from the application context, so the loader does not hold
            // on to the caller's activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * 地址为空时显示默认图
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultResId, DisplayImageOptions options) {
        // A null or empty URL shows the default resource at once, without starting a load.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        getImageLoader(context).displayImage(url, imageView, options);
    }
}
