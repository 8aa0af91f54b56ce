/*
 * Reports an image download's outcome: the resulting File, or the Exception raised.
 */
package com.netease.youliao.newsfeeds.ui.listener;

import java.io.File;

public interface ImgDownloadRequestListener {
    void onImgDownloadSuccess(File imgFile);

    void onImgDownloadFailure(Exception e);
}
