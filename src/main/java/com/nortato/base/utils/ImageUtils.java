/*
 * Shows a URL in an ImageView through the loader that ImageDisplayHelper gives for the context,
 * using that loader's default display options.
 */
package com.nortato.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.drabetro.cloud.utils.ImageDisplayHelper;

public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageDisplayHelper.getImageLoader(context).displayImage(url, imageView);
    }
}
