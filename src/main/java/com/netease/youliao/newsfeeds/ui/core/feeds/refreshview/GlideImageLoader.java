/*
 * Adapts the banner's image loader to NosGlideUtil, casting each path to a String and passing zero
 * width and height.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview;

import android.content.Context;
import android.widget.ImageView;

import com.netease.youliao.newsfeeds.ui.libraries.banner.loader.ImageLoader;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        NosGlideUtil.setImageViewTarget(context, imageView, (String) path, 0, 0, true);
    }
}
