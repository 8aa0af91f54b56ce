/*
 * Downloads an image to a file with NosGlideUtil in the background and reports the file or the
 * failure to a listener on the UI thread. doInBackground returns either the File or the caught
 * Exception, and onPostExecute tells them apart by type.
 */
package com.netease.youliao.newsfeeds.ui.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.ui.listener.ImgDownloadRequestListener;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;

import java.io.File;

/****
 * 图片下载任务
 */
public class GetImageCacheAsyncTask extends AsyncTask<Object, Void, Object> {

    private final Context mContext;
    private String mImgUrl;
    private ImgDownloadRequestListener mListener;

    public GetImageCacheAsyncTask(Context context, String imgUrl, ImgDownloadRequestListener listener) {
        mContext = context;
        mImgUrl = imgUrl;
        mListener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Exceptions are returned as the result instead of thrown, so onPostExecute can report
            // them.
            return NosGlideUtil.downloadFile(mContext, mImgUrl);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        if (o instanceof Exception) {
            if (mListener != null) {
                Exception e = (Exception) o;
                mListener.onImgDownloadFailure(e);
            }
        } else if (o instanceof File) {
            if (mListener != null) {
                File file = (File) o;
                mListener.onImgDownloadSuccess(file);
            }
        } else {
            if (mListener != null) {
                mListener.onImgDownloadFailure(new Exception("未知错误"));
            }
        }

    }


}
