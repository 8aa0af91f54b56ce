/*
 * Caches news data as JSON files under the app's files directory in a youliao folder. The feeds
 * folder holds one channels file plus a subfolder per info type with one file per infoId, and
 * article details live in one folder per infoId. The path getters create missing folders on every
 * call, so each load or save goes through them. Loads return null when a file is missing or empty,
 * and delete a file that fails to read or parse. updateNewsList compares a fresh list with the
 * cached one to decide whether to rewrite it and drop stale article details, and the remaining
 * methods measure or clear the cache.
 */
package com.netease.youliao.newsfeeds.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsStoreUtil {

    /**
     * These paths are joined once when the class loads, so assigning rootDir later leaves
     * newsDetailsDir and feedsDir unchanged.
     */
    public static String rootDir = "/youliao/";
    public static String newsDetailsDir = rootDir + "news_details/";
    public static String feedsDir = rootDir + "feeds/";

    public static String channelsFileName = "channels";

    private static final String TAG = "NNFNewsStoreUtil";

    /**
     * Does nothing for null and prints close failures, so it can run in catch blocks after a
     * partial write or read.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates any missing parent folders too; the result of mkdirs is not checked.
     */
    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Reads the whole file with one read sized by available() and parses it as a channel array; a
     * parse or IO error deletes the file so the same bad cache is not read again.
     */
    public static NNFChannelInfo[] loadChannels(Context context) {
        String feedsDir = getFeedsDir(context);
        String channelsFilePath = feedsDir + channelsFileName;
        NNFChannelInfo[] channelInfos = null;
        File file = new File(channelsFilePath);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[fileInputStream.available()];
                int i = fileInputStream.read(bytes);
                // A zero-length file gives a read count of 0 or less, so null is returned without
                // parsing.
                if (i > 0) {
                    String s = new String(bytes);
                    channelInfos = NNFJsonUtils.fromJson(s, NNFChannelInfo[].class);
                }
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(fileInputStream);
                file.delete();
            }
        }
        return channelInfos;
    }

    /**
     * A null array returns at once and keeps the stored file; otherwise the old file is removed
     * before writing, so a failed write leaves no channels file.
     */
    public static void saveChannels(Context context, NNFChannelInfo[] channelInfos) {
        if (channelInfos == null) {
            return;
        }
        clearChannels(context);
        String feedsDir = getFeedsDir(context);
        String channelsFilePath = feedsDir + channelsFileName;
        FileOutputStream fileOutputStream1 = null;
        try {
            fileOutputStream1 = new FileOutputStream(channelsFilePath);
            byte[] bytes1 = NNFJsonUtils.toJson(channelInfos).getBytes();
            fileOutputStream1.write(bytes1);
            fileOutputStream1.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fileOutputStream1);
        }
    }

    /**
     * Handles the path being either a plain file or a folder.
     */
    public static void clearChannels(Context context) {
        String feedsDir = getFeedsDir(context);
        String channelsFilePath = feedsDir + channelsFileName;
        File file = new File(channelsFilePath);
        if(file.exists()) {
            if(file.isDirectory()) {
                deleteRecursively(file);
            }else {
                file.delete();
            }
        }
    }

    /**
     * The cache file is <filesDir>/youliao/feeds/<infoType>/<infoId>; it is read and parsed like
     * loadChannels, and an unreadable file is deleted.
     */
    public static NNFNewsInfo[] loadNewsList(Context context, String infoType, String infoId) {
        String newsListDir = getNewsListDir(context, infoType);
        newsListDir = newsListDir + infoId;
        NNFNewsInfo[] infos = null;
        File file = new File(newsListDir);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[fileInputStream.available()];
                int i = fileInputStream.read(bytes);
                if (i > 0) {
                    String s = new String(bytes);
                    infos = NNFJsonUtils.fromJson(s, NNFNewsInfo[].class);
                }
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(fileInputStream);
                file.delete();
            }
        }
        return infos;
    }

    /**
     * Ads are dropped by filterNewsList before saving, so the cached list never holds ad entries.
     */
    public static void saveNewsList(Context context, String infoType, String infoId, NNFNewsInfo[] newsInfos) {
        saveJson(context, infoType, infoId, filterNewsList(newsInfos));
    }

    /**
     * Serializes any object, here usually the ad-free ArrayList, which loadNewsList later reads
     * back as an NNFNewsInfo array; a null value writes nothing and keeps the old file.
     */
    public static void saveJson(Context context, String infoType, String infoId, Object json) {
        if (json == null) return;
        removeNewsList(context, infoType, infoId);
        String newsListDir = getNewsListDir(context, infoType);
        newsListDir = newsListDir + infoId;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(newsListDir);
            byte[] bytes = NNFJsonUtils.toJson(json).getBytes();
            fileOutputStream.write(bytes);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * With an empty or null infoId the target is the whole infoType folder, so every cached list
     * of that type is removed.
     */
    public static void removeNewsList(Context context, String infoType, String infoId) {
        String dir = getNewsListDir(context, infoType);
        String fileName = dir;
        if (!TextUtils.isEmpty(infoId)) {
            fileName = dir + infoId;
        }
        File file = new File(fileName);
        if(file.exists()) {
            if(file.isDirectory()) {
                deleteRecursively(file);
            }else {
                file.delete();
            }
        }
    }

    /**
     * For infoType "video" (an example) this gives <filesDir>/youliao/feeds/video/, created if
     * missing.
     */
    public static String getNewsListDir(Context context, String infoType) {
        String sdDir = NewsStoreUtil.getFeedsDir(context) + infoType + "/";
        ensureDir(sdDir);
        return sdDir;
    }
    public static String getFeedsDir(Context context) {
        String sdDir;
        sdDir = context.getFilesDir().getAbsolutePath() + feedsDir;
        ensureDir(sdDir);
        return sdDir;
    }

    /**
     * Returns the new array when it differs from the cached one, an empty array when nothing
     * changed, and null when the new array is null.
     */
    public static NNFNewsInfo[] updateNewsList(NNFNewsInfo[] newNewsInfos, Context context,
                                               String infoType, String infoId) {
        NNFNewsInfo[] oldNewsInfos = loadNewsList(context, infoType, infoId);
        return applyNewsChanges(newNewsInfos, oldNewsInfos, context, infoType, infoId);
    }

    private static NNFNewsInfo[] applyNewsChanges(NNFNewsInfo[] newNewsInfos, NNFNewsInfo[] oldNewsInfos,
                                                  Context context, String infoType, String infoId) {
        NNFNewsInfo[] result;
        // On a change, details cached for every old article entry are dropped, because the list
        // they belonged to is replaced.
        if (isNewsListChanged(newNewsInfos, oldNewsInfos)) {
            int size = oldNewsInfos == null? 0: oldNewsInfos.length;
            for (int i = 0; i < size; i++) {
                NNFNewsInfo oldInfo = oldNewsInfos[i];
                if(Constants.articleType.equals(oldInfo.infoType)) {
                    NNewsFeedsSDK.getInstance().removeNewsDetails(oldInfo.infoId);
                }
            }
            if (newNewsInfos != null) {
                // Only the ad-free part is stored, but the caller gets the full new array, ads
                // included.
                saveJson(context, infoType, infoId, filterNewsList(newNewsInfos));
            }
            result = newNewsInfos;
        } else {
            // An empty array rather than null, so callers can tell "no change" apart from a
            // missing list.
            result = new NNFNewsInfo[]{};
        }
        return result;
    }

    /**
     * Compares the ad-free lists pair by pair in order, by infoId and updateTime. Example: cached
     * [A t1, ad, B t2] and new [A t1, B t2] both filter to [A, B] with equal times, so the result
     * is false. A null infoId or updateTime on the new side counts as a change.
     */
    private static boolean isNewsListChanged(NNFNewsInfo[] newNewsInfos,
                                             NNFNewsInfo[] oldNewsInfos) {
        // A missing cache or a null new list is always treated as a change.
        if(newNewsInfos == null || oldNewsInfos == null) return true;
        if(newNewsInfos != null && oldNewsInfos != null) {
            ArrayList<NNFNewsInfo> newNewsList = filterNewsList(newNewsInfos);
            ArrayList<NNFNewsInfo> oldNewsList = filterNewsList(oldNewsInfos);
            if (newNewsList.size() != oldNewsList.size()) {
                return true;
            } else {
                for (int i = 0; i < newNewsList.size(); i++) {
                    NNFNewsInfo newInfo = newNewsList.get(i);
                    NNFNewsInfo oldInfo = oldNewsList.get(i);
                    if (newInfo.infoId == null || !newInfo.infoId.equals(oldInfo.infoId)) {
                        return true;
                    }
                    if (newInfo.updateTime == null
                            || !newInfo.updateTime.equals(oldInfo.updateTime)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null array gives an empty list; order is kept and only entries whose infoType equals the
     * ad type are removed.
     */
    private static ArrayList<NNFNewsInfo> filterNewsList(NNFNewsInfo[] infos) {
        ArrayList<NNFNewsInfo> list = new ArrayList<>();
        int length = infos != null ? infos.length : 0;
        for (int i = 0; i < length; i++) {
            NNFNewsInfo info = infos[i];
            boolean isAd = Constants.adType.equals(info.infoType);
            if (!isAd) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Each article gets its own folder, and its JSON file inside has the same name, e.g.
     * news_details/123/123 for infoId 123.
     */
    public static String getNewsDetailsDir(Context context, String infoId) {
        String sdDir = context.getFilesDir().getAbsolutePath() + newsDetailsDir + infoId + "/";
        ensureDir(sdDir);
        return sdDir;
    }

    /**
     * Old details are removed first, then getNewsDetailsDir recreates the folder before the file
     * is written.
     */
    public static void saveNewsDetails(Context context, NNFNewsDetails newsDetails) {
        removeNewsDetails(context, newsDetails.infoId);
        String newsDetailsDir = getNewsDetailsDir(context, newsDetails.infoId);
        newsDetailsDir = newsDetailsDir + newsDetails.infoId ;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(newsDetailsDir);
            byte[] bytes = NNFJsonUtils.toJson(newsDetails).getBytes();
            fileOutputStream.write(bytes);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Reads and parses like the list loader; an unreadable file is deleted and null is returned.
     */
    public static NNFNewsDetails loadNewsDetails(Context context, String infoId) {
        String newsDetailsDir = getNewsDetailsDir(context, infoId);
        newsDetailsDir = newsDetailsDir + infoId;
        NNFNewsDetails newsDetails = null;
        File file = new File(newsDetailsDir);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[fileInputStream.available()];
                int i = fileInputStream.read(bytes);
                if (i > 0) {
                    String s = new String(bytes);
                    newsDetails = NNFJsonUtils.fromJson(s, NNFNewsDetails.class);
                }
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(fileInputStream);
                file.delete();
            }
        }
        return newsDetails;
    }

    /**
     * With an empty or null infoId the target is the folder from getNewsDetailsDir rather than a
     * file inside it.
     */
    public static void removeNewsDetails(Context context, String infoId) {
        String dir = getNewsDetailsDir(context, infoId);
        String fileName = dir;
        if (!TextUtils.isEmpty(infoId)) {
            fileName = dir + infoId;
        }
        File file = new File(fileName);
        if(file.exists()) {
            if(file.isDirectory()) {
                deleteRecursively(file);
            }else {
                file.delete();
            }
        }
    }

    /**
     * Covers the whole youliao root, so feeds, channels and details are all counted.
     */
    public static long getCacheSize(Context context) {
        String sdDir = context.getFilesDir().getAbsolutePath() + rootDir;
        ensureDir(sdDir);
        long size = 0;
        size = getDirSize(new File(sdDir));
        return size;
    }

    /**
     * Adds file lengths in bytes, walking subfolders; any error, such as a null listing, is logged
     * and the sum so far is returned.
     */
    public static long getDirSize(File dir) {
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NNFLogUtil.e(TAG, "计算缓存文件大小出错->" + e.getMessage());
        }
        return dirSize;
    }

    /**
     * Looks for matching file names anywhere under the details folder; a null or empty list does
     * nothing.
     */
    public static void removeNewsDetailsFiles(Context context, List<String> fileNames) {
        if(fileNames == null || fileNames.size() <= 0) return;
        File dir = new File(context.getFilesDir().getAbsolutePath() + newsDetailsDir);
        deleteFilesByName(fileNames, dir);
    }

    /**
     * Deletes each entry inside the details folder but leaves that folder in place.
     */
    public static void clearNewsDetails(Context context) {
        String sdDir = context.getFilesDir().getAbsolutePath() + newsDetailsDir;
        File dir = new File(sdDir);
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Checks the entries inside each per-article folder, not the folders themselves.
     */
    public static void clearExpiredNewsDetails(Context context) {
        String sdDir = context.getFilesDir().getAbsolutePath() + newsDetailsDir;
        File dir = new File(sdDir);
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    File[] chapterFiles = file.listFiles();
                    deleteExpiredFiles(chapterFiles);
                }
            }
        }
    }

    /**
     * Age is in milliseconds, so the session timeout must be in milliseconds too; an entry exactly
     * as old as the timeout is deleted.
     */
    private static void deleteExpiredFiles(File[] files) {
        if (files != null) {
            for (File file : files) {
                long lastModified = file.lastModified();
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastModified) >= NNFConfig.getInstance().getSessionTimeout()) {
                    if(file.isDirectory()) {
                        deleteRecursively(file);
                    }else {
                        file.delete();
                    }
                }
            }
        }
    }

    private static void deleteFiles(File[] files) {
        if (files != null) {
            for (File file : files) {
                if(file.isDirectory()) {
                    deleteRecursively(file);
                }else {
                    file.delete();
                }
            }
        }
    }

    /**
     * A folder with children has each child deleted, with subfolders handled the same way; a
     * folder whose listing is null or empty is deleted itself.
     */
    private static void deleteRecursively(File file) {
        if(file == null) return;
        final File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File child : files) {
                if(child.isDirectory()) {
                    deleteRecursively(child);
                }else {
                    child.delete();
                }
            }
        }else {
            file.delete();
        }
    }

    /**
     * Walks the tree; a plain file whose name is in the list is deleted and that name is removed
     * from the caller's list, so each name deletes at most one file and the list must allow
     * removal. Folder names are never matched.
     */
    private static void deleteFilesByName(List<String> fileNames, File dir) {
        if(dir.exists() && fileNames != null && fileNames.size() > 0) {
            if(dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteFilesByName(fileNames, file);
                    }
                }
            }else {
                if(fileNames.size() > 0) {
                    for (Iterator<String> it = fileNames.iterator(); it.hasNext(); ) {
                        String fileName = it.next();
                        if(fileName.equals(dir.getName())) {
                            dir.delete();
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
    }
}
