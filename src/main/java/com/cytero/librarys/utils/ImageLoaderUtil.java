/*
 * Writes a bitmap as a PNG file under the configured image folder.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.drabetro.ctmediacloud.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件保存
 */
public class ImageLoaderUtil {

    /**
     * 以 PNG 保存到 AppConfig.IMAGE_FLODER_PATH + name + ".png"
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String name) throws IOException {
        File dir = new File(AppConfig.IMAGE_FLODER_PATH);
        // mkdirs also creates missing parents; a failure aborts before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name + ".png");
        // An existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
