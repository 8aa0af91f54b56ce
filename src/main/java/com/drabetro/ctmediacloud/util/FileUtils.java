/*
 * File helpers: reading a Java-serialized object from the app's private files directory, copying a
 * stream to a path, and reading a fixed-size block at an offset. Failures are handled differently
 * per method. Loading returns null and block reads return null on I/O errors, while writeFile
 * rethrows as a RuntimeException.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class FileUtils {

    /**
     * 读取应用私有目录中序列化保存的对象，没有时返回 null
     */
    public static Object loadDataFromLocate(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        // Any read or class-resolution failure is treated the same as a missing file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void writeFile(InputStream inputStream, String filePath) {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // Parent directories are created first; mkdirs' result is ignored, so a failure shows
            // up as the FileOutputStream error.
            file.getParentFile().mkdirs();
        }
        // The caller's stream is closed here too, by try-with-resources.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 从 offset 处读取文件的一块，最多 blockSize 字节
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            byte[] block = new byte[blockSize];
            int len = raf.read(block);
            // A short final block is trimmed. A 10000-byte file read at offset 8192 with blockSize
            // 8192 returns 1808 bytes. An offset at or past the end returns an empty array.
            return len <= 0 ? new byte[0] : Arrays.copyOf(block, len);
        } catch (IOException e) {
            return null;
        }
    }
}
