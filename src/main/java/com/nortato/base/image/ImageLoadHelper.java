/*
 * Loads list pictures with Universal Image Loader. The display options come from ImageOptionsUtils
 * by placeholder style, and each load goes through the context's loader from ImageDisplayHelper.
 */
package com.nortato.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 列表图片加载：按样式取默认图的 UIL 选项
 */
public class ImageLoadHelper {

    /**
     * @param style ImageOptionsUtils 的默认图样式(如 14 为 4:3, 15 为 16:9)
     */
    public static DisplayImageOptions createOptions(int style) {
        return ImageOptionsUtils.getListOptions(style);
    }

    public static void loadImage(Context context, String url, ImageView imageView, DisplayImageOptions options) {
        // The options decide the placeholders and caching for this one display.
        ImageDisplayHelper.getImageLoader(context).displayImage(url, imageView, options);
    }
}
