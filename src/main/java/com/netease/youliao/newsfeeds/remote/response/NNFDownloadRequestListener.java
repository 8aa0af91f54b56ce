/*
 * Callback contract for a file download: progress as current and total counts, then either the
 * finished File or the failure.
 */
package com.netease.youliao.newsfeeds.remote.response;

import java.io.File;

public interface NNFDownloadRequestListener {

    void onDownloadProgressUpdate(long current, long total);

    void onDownloadSuccess(File file);

    void onDownloadFailure(Exception e);
}
