/*
 * Writes images into an app-named folder under the shared Pictures directory and makes them
 * visible to the gallery. A Bitmap is JPEG-encoded to a timestamped file through saveBitmap. An
 * existing file is byte-copied under its own name through copyFile. Both gallery paths then insert
 * the result into the media store and broadcast a media-scan request, but only when the write
 * reported success. The folder name comes from a string resource, and the folder is created on
 * demand before each write.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 保存图片或复制图片到相册中
 *
 */
public class SaveImageUtil {
    private static final String TAG = "SaveImageUtil";

    /**
     * Encodes the bitmap as JPEG at quality 80 into pathName, replacing any file already there.
     * Returns false at once for a null bitmap or an empty path, and also when the file cannot be
     * opened. When needRecycle is true, the bitmap is recycled in the finally block even on that
     * failure, so the caller must not draw it afterwards.
     */
    public static boolean saveBitmap(Bitmap bitmap, String pathName, boolean needRecycle) {
        if (bitmap == null || TextUtils.isEmpty(pathName)) {
            return false;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(pathName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (FileNotFoundException e) {
            // The return here still runs the finally block, so the stream close and the optional
            // recycle happen before false reaches the caller.
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    // 忽略关闭异常
                }
            }
            if (needRecycle) {
                bitmap.recycle();
            }
        }
        return true;
    }

    /**
     * Passes needRecycle as false, so the caller's bitmap stays usable after saving.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // 保存图片的路径
        File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsoluteFile();

        // 获取保存目录名，来自strings文件
        String appName = ResourcesUtil.getString(context, R.string.app_pic_save_dir);
        File appFile = new File(rootFile, appName);
        if (!appFile.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, the failure shows
            // up later as saveBitmap returning false.
            appFile.mkdirs();
        }

        // 以当前时间保存图片为JPEG
        String photoDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Names have one-second resolution, for example Photo_20240101_093005.jpg, so two saves
        // within the same second share a name and the second overwrites the first.
        String photoFileName = "Photo_" + photoDate + ".jpg";
        File photoFile = new File(appFile, photoFileName);
        boolean state = saveBitmap(bitmap, photoFile.getAbsolutePath(), false);

        String photoPath = photoFile.getAbsolutePath();

        // 插入媒体库并通知相册更新
        if (state) {
            try {
                // A FileNotFoundException from the media-store insert is only printed, so the
                // returned state reflects the file write alone.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), photoPath, photoFileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the new file so that gallery apps pick it up.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
        }

        return state;
    }

    /**
     * Copies an existing image instead of re-encoding it, so the original bytes and format are
     * kept. Returns false when the source is null or missing. A file of the same name already in
     * the target folder is overwritten.
     */
    public static boolean saveImageToGallery(Context context, File srcFile) {
        if (srcFile == null || !srcFile.exists()) {
            return false;
        }

        // 保存图片的路径
        File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsoluteFile();

        // 获取保存目录名，来自strings文件
        String appName = ResourcesUtil.getString(context, R.string.app_pic_save_dir);
        File appFile = new File(rootFile, appName);
        if (!appFile.exists()) {
            appFile.mkdirs();
        }

        // 沿用原文件名
        String photoFileName = getFileName(srcFile.getAbsolutePath());
        // Builds the same location as photoFile as a string; copyFile needs a path, while the
        // media-store insert uses photoFile.
        String photoPath = appFile + File.separator + photoFileName;
        File photoFile = new File(appFile, photoFileName);

        boolean state = copyFile(srcFile, photoPath);

        // 插入媒体库并通知相册更新
        if (state) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), photoFile.getAbsolutePath(), photoFileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
        }

        return state;
    }

    /**
     * Takes the text after the last separator. For "/a/b.jpg", lastIndexOf gives 2 and index
     * becomes 3, which yields "b.jpg". A path without a separator gives index 0 and is returned
     * whole. A path ending in a separator gives index == length and falls back to a timestamped
     * name.
     */
    private static String getFileName(String filePathName) {
        int index = filePathName.lastIndexOf(File.separator) + 1;
        if (index < 0 || index >= filePathName.length()) {
            String photoDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            return "Photo_" + photoDate + ".jpg";
        }
        return filePathName.substring(index);
    }

    /**
     * 复制单个文件
     *
     * @param srcPathFile 准备复制的文件名
     * @param destPathFile 拷贝到新绝对路径带文件名
     */
    public static boolean copyFile(String srcPathFile, String destPathFile) {
        // A null path string fails early; every other check happens in the File overload.
        if (srcPathFile == null) {
            return false;
        }
        return copyFile(new File(srcPathFile), destPathFile);
    }

    /**
     * 复制单个文件
     *
     * @param srcFile 准备复制的文件
     * @param destPathFile 拷贝到新绝对路径带文件名
     */
    public static boolean copyFile(File srcFile, String destPathFile) {
        // Returns true only after the whole source has been streamed into destPathFile. Any
        // exception while opening, reading, writing or closing is logged and turned into false. A
        // partially written destination is left in place.
        if (srcFile == null || destPathFile == null) {
            return false;
        }
        try {
            if (!srcFile.exists()) {
                return false;
            }
            InputStream inStream = new FileInputStream(srcFile); // 读入原文件
            try {
                // Opening the output truncates an existing destination file.
                FileOutputStream fs = new FileOutputStream(destPathFile);
                try {
                    byte[] buffer = new byte[1024];
                    int byteRead;
                    // read returns -1 at end of file. Only byteRead bytes are written each time,
                    // so the last short chunk is not padded.
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteRead);
                    }
                } finally {
                    fs.close();
                }
            } finally {
                inStream.close();
            }
            return true;
        }
        catch (Exception e) {
            NNFLogUtil.e(TAG, "复制文件操作出错->" + e.getMessage());
            return false;
        }
    }
}
