/*
 * Builds and shows the OnekeyShare dialog for a title, summary, link and image, then records the
 * share. showShare fills the common fields and picks the image from one of three places: the
 * template back icon, a web imageUrl, or a launcher-icon copy written to external storage by
 * copyImage2Data. It also registers a callback that rewrites the text for each platform through
 * setContent, where isValid gates QQ and QZone on the installed com.tencent.mobileqq version.
 * After showing, it requests points when frequence is non-zero and reports the share through
 * CTMediaCloudRequest, EventStatistics and GServiceStatsHelper.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.gservice.utils.GServiceStatsHelper;
import com.drabetro.cloud.statistics.EventStatistics;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.share.onekey.OnekeyShare;
import com.drabetro.share.onekey.ShareContentCustomizeCallback;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShareSDKUtils {
    public static void showShare(final Context context, int frequence,String tag,
                                 final String summary,final String shareURL, final String imageUrl, final String title) {
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ和QQ空间等平台使用
        if (StringUtils.isEmpty(title)) {
            oks.setTitle(context.getString(R.string.share));
        }else{
            oks.setTitle(title);
        }
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("" + shareURL);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(title +shareURL);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("" + shareURL);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(com.zt.player.R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("" + shareURL);
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
        // 如果没有网络图片，请采用本地图片
        if (TextUtils.isEmpty(TemplateManager.getBackiconUrl(context))) {
            if (!TextUtils.isEmpty(imageUrl) && (imageUrl.contains("http://") || imageUrl.contains("https://")))
                oks.setImageUrl(imageUrl);
            else {
                // copyImage2Data returns an empty string when the copy fails, and that empty path
                // is what gets set here.
                oks.setImagePath(copyImage2Data(R.drawable.ic_launcher, context));
            }
        } else {
            oks.setImageUrl(TemplateManager.getBackIcon(context));
        }

        oks.setComment(context.getString(R.string.share)); // 微信朋友圈分享好友描述

        oks.setVenueName("DRABETRO");
        oks.setVenueDescription("drabetro client is nice");
        // 启用静默分享
        oks.setSilent(false);
        // The target platform is set only for a non-null tag.
        if (tag != null) {
            // 指定分享的平台名称
            oks.setPlatform(tag);
        }
        // 针对各个平台设置分享内容的回调方法，在oks.show之前调用有效
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 对不同平台进行不同内容的分享
                String platformNames = platform.getName();
                // QQ and QZone get the summary only when isValid accepts the installed client;
                // otherwise setContent is not called for them. Weibo gets the summary followed by
                // the link, and an empty link adds nothing. Every other platform gets the summary
                // alone.
                if (platformNames.equals(QQ.NAME)
                        || platformNames.equals(QZone.NAME)) {
                    if (isValid(context)) {
                        setContent(platform, paramsToShare, context, summary, shareURL);
                    }
                } else if (SinaWeibo.NAME.equals(platformNames)) {
                    String copy = (StringUtils.isEmpty(shareURL) ? "" : shareURL);
                    setContent(
                            platform,
                            paramsToShare,
                            context,
                            summary + copy,shareURL);
                } else {
                    setContent(platform, paramsToShare, context, summary, shareURL);
                }
            }
        });
        oks.show(context);
        // frequence is only tested against zero. The statistics reports below run on every call,
        // whatever frequence and tag are.
        if(frequence!=0){// 分享获取积分
            ActivityUtils.getIntegarl(context, "SYS_SHARE");
        }
        CTMediaCloudRequest.getInstance().requestTj("", 0, AppConfig.TJs[1]);
        EventStatistics.getInstance().onEvent(context,"share", "", "10037",
                shareURL, "", 0, null);
        GServiceStatsHelper.getInstance().reportShare(GServiceStatsHelper.getInstance().getBaseInfo(context),"",shareURL,"","");
    }

    /**
     * 设置分享的内容
     *
     * @param conStr 分享的文本
     * @param url 分享链接
     */
    public static void setContent(Platform platform, Platform.ShareParams paramsToShare, Context context,
                                  String conStr, String url) {
        // Uses conStr plus one trailing space as the share text; platform, context and url are not
        // read.
        String test = conStr + " ";
        paramsToShare.setText(test);
    }

    /**
     * Returns false when the package lookup throws or yields null. Otherwise it accepts a major
     * version of 5 or more, or a major of at least 4 with a minor of at least 6.
     */
    public static boolean isValid(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo("com.tencent.mobileqq", 0);
        } catch (Throwable e) {
            return false;
        }
        if (packageInfo == null) {
            return false;
        }
        // split takes a regular expression, so the dot is escaped to split on literal dots. A
        // segment that fails parseInt, such as 6beta, counts as 0.
        String[] versionName = packageInfo.versionName.split("\\.");
        int[] versionInt = new int[versionName.length];
        for (int i = 0; i < versionInt.length; i++) {
            try {
                versionInt[i] = Integer.parseInt(versionName[i]);
            } catch (Throwable e) {
                versionInt[i] = 0;
            }
        }
        // Examples: 8.9.5 passes on the major version alone; 4.7.0 passes on major 4 and minor 7;
        // 4.5 and 3.8 both fail.
        if (versionInt.length > 0 && versionInt[0] >= 5) {
            return true;
        }
        if (versionInt.length > 1 && versionInt[0] >= 4 && versionInt[1] >= 6) {
            return true;
        }
        return false;
    }
    /**
     * Copies the raw resource resId to a new time-named PNG in a fixed folder under external
     * storage and returns its path. It returns an empty string if any step throws or the file is
     * missing afterwards. It also ensures the app's internal files directory exists, though the
     * copy is written externally.
     */
    public static String copyImage2Data(Integer resId, Context context) {
        try {
            String iconFolderPath = Environment.getExternalStorageDirectory()
                    .getPath() + "/fengchengjxtvcnjxntv/home/icon";

            File dir = new File(iconFolderPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Concatenating dir uses its path string, giving the folder path followed by /icon,
            // the current milliseconds and .png.
            String iconPath = dir + "/icon" + System.currentTimeMillis()
                    + ".png";
            File filesDir = new File(context.getFilesDir().getAbsolutePath());
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            // Clears every path containing ".png" from the external icon folder, so earlier
            // copies are not kept.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.getAbsolutePath().contains(".png")) {
                    file.delete();
                }
            }
            File file = new File(iconPath);
            if (file.exists()) {
                file.delete();
            }
            InputStream is = context.getResources().openRawResource(resId);

            try {
                FileOutputStream fos = new FileOutputStream(iconPath);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read reports the end of the stream.
                    for (int count = 0; (count = is.read(buffer)) > 0;) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    // The output stream is closed in the inner finally and the resource stream in
                    // the outer one, so both close even when a write throws.
                    fos.close();
                }
            } finally {
                is.close();
            }
            File iconFile = new File(iconPath);
            // Confirms the file exists after the copy, and otherwise returns the same empty string
            // as the catch block.
            return iconFile.exists() ? iconPath : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
