/*
 * Builds shareable uris for files and deletes single files.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtlis {

    /**
     * Android 7 起经 FileProvider 给出 content uri，之前为 file uri；provider 未配置时返回 null
     */
    public static Uri getSupportFileUri(Context context, String authority, File file) {
        // Below API 24 a plain file uri is returned without using the authority.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        // Directories and missing paths yield false; nothing is removed recursively.
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
