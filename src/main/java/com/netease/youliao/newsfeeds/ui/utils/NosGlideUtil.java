package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.youliao.newsfeeds.ui.R;

import java.io.File;

/**
 * Picture loading through Glide, with the SDK's placeholders while loading and on failure.
 */
public class NosGlideUtil {

    public static void setImageViewTarget(Context context, ImageView imageView, String url, int width, int height) {
        setImageViewTarget(context, imageView, url, width, height, false);
    }

    /**
     * isLarge picks the placeholder of full-width pictures.
     */
    public static void setImageViewTarget(Context context, ImageView imageView, String url, int width, int height,
                                          boolean isLarge) {
        int placeholder = isLarge ? R.drawable.nnf_ic_thumbnail_loading_b : R.drawable.nnf_ic_thumbnail_loading;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void setCoverTarget(Context context, ImageView imageView, String url) {
        setImageViewTarget(context, imageView, url, 0, 0, true);
    }

    public static void setGalleryImageViewTarget(Context context, ImageView imageView, String url,
                                                 RequestListener<String, GlideDrawable> listener) {
        Glide.with(context).load(url).listener(listener).into(imageView);
    }

    /**
     * Blocks until the picture is in Glide's disk cache and returns that file; not on the main
     * thread.
     */
    public static File downloadFile(Context context, String url) throws Exception {
        return Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }
}
