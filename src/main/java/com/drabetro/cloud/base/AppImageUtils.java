/*
 * Shows the app logo from a saved file first and then, when needed, fetches it from the configured
 * address; it also saves gallery images to local storage. displayAppLogo leaves the downloaded
 * logo to the caller's listener. loadGalleryPic saves the loaded bitmap, asks the media scanner to
 * index it and shows a toast with the result.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytero.librarys.utils.ImageLoaderUtil;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.IOException;

/**
 * 应用 logo 与图集图片保存
 */
public class AppImageUtils {

    /**
     * 先显示上次保存的 logo 文件，再按设置的 logo 地址加载(结果交给 listener)
     *
     * @return 是否已显示出 logo
     */
    public static boolean displayAppLogo(Activity activity, ImageView logoView, TextView titleView, ImageLoadingListener listener) {
        boolean loaded = false;
        // Template 5 and above use another file name. For example, template 5 reads
        // color_full_logo.png and template 3 reads logo.png.
        String name = TemplateManager.getTemplates(activity) >= 5 ? "color_full_logo" : "logo";
        File cached = new File(AppConfig.IMAGE_FLODER_PATH + name + ".png");
        if (cached.exists()) {
            // decodeFile returns null for a corrupt or unreadable file. The view is then left
            // unchanged, and the network load runs whenever a URL is set.
            Bitmap bitmap = BitmapFactory.decodeFile(cached.getPath());
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
                loaded = true;
            }
        }
        String logoUrl = activity.getString(R.string.app_logo_url);
        // The download is skipped only when a cached logo was shown and the URL matches the one
        // stored under "appicon_http_path". A shown cache with a changed URL still loads.
        if (!TextUtils.isEmpty(logoUrl)
                && !(loaded && logoUrl.equals(XmlUtils.getInstance(activity).getKeyStringValue("appicon_http_path", "")))) {
            ImageDisplayHelper.getImageLoader(activity).loadImage(logoUrl, listener);
        }
        return loaded;
    }

    /**
     * 下载图集中的一张图片并保存到图片目录
     */
    public static void loadGalleryPic(final Activity activity, String imageUrl, final String contentid, String title) {
        ImageDisplayHelper.getImageLoader(activity).loadImage(imageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    // The name is the content id plus the URI's hash, so saving the same image
                    // again uses the same name, while other images in the gallery usually get
                    // different names.
                    File file = ImageLoaderUtil.saveBitmapToFile(activity, loadedImage, contentid + "_" + imageUri.hashCode());
                    // Scanning makes the new file visible to media apps; no callback waits for the
                    // scan to finish.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getPath()}, null, null);
                    ToastUtils.show(activity, R.string.save_image_success);
                } catch (IOException e) {
                    // Only IOException is caught here; a failed download shows the same toast
                    // through onLoadingFailed.
                    ToastUtils.show(activity, R.string.save_image_fail);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.show(activity, R.string.save_image_fail);
            }
        });
    }
}
