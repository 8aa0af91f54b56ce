package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.app.Activity;
import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;

/**
 * Used when the host gives no gallery callback: a tap on a picture closes the default gallery page.
 */
public class DefaultArticleGalleryCallback extends NNFOnArticleGalleryCallback {

    @Override
    public void onPicClick(Context context, NNFImageInfo imageInfo, Object extra) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
