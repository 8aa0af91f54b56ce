// Stand-in for the comment SDK's picture loader: reads the URL (http(s), or file/content through the
// ContentResolver) off the main thread, keeps the picture in the CyanContext and answers on the main thread.
package com.sohu.cyan.android.sdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.util.CyanContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloader {
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final CyanContext cyanContext;
    private final ImageRequestListener listener;

    public ImageDownloader(CyanContext cyanContext, ImageRequestListener listener) {
        this.cyanContext = cyanContext;
        this.listener = listener;
    }

    public void execute(final String url) {
        final Bitmap cached = cyanContext.images.get(url);
        if (cached != null) {
            answer(url, cached, null);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = open(url);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap == null) {
                        answer(url, null, "无法解码图片: " + url);
                    } else {
                        cyanContext.images.put(url, bitmap);
                        answer(url, bitmap, null);
                    }
                } catch (Exception e) {
                    answer(url, null, "图片下载失败: " + url + " " + e);
                }
            }
        });
    }

    private InputStream open(String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            return conn.getInputStream();
        }
        return cyanContext.context.getContentResolver().openInputStream(Uri.parse(url));
    }

    private void answer(final String url, final Bitmap bitmap, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onRequestFailed(new CyanException(error));
                    return;
                }
                ImageResp resp = new ImageResp();
                resp.url = url;
                resp.bitmap = bitmap;
                listener.onRequestSucceeded(resp);
            }
        });
    }
}
