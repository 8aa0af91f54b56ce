/*
 * Collects share content through setters and sends it through ShareSDK. show either shares
 * straight to the platform given by setPlatform, or opens a dialog that lists those known
 * platforms ShareSDK can return and shares to the one tapped. share copies the stored fields into
 * ShareParams and lets the optional callback rewrite them for the chosen platform. It then sends
 * the params and shows a toast when the platform reports completion. All state lives in the
 * instance, so the setters must run before show.
 */
package com.drabetro.share.onekey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 一键分享：指定了平台时直接分享到该平台，否则先列出可用的平台供选择；分享完成时提示
 */
public class OnekeyShare {
    /**
     * PLATFORMS and LABELS are parallel arrays. LABELS[i] is the string resource shown for
     * PLATFORMS[i], so both must keep the same length and order.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME};
    private static final int[] LABELS = {R.string.wechat, R.string.friend_circle, R.string.weibo, R.string.qq, R.string.qzone};

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String site;
    private String siteUrl;
    private String imageUrl;
    private String imagePath;
    private String comment;
    private String venueName;
    private String venueDescription;
    private boolean silent;
    /**
     * When this is non-null, show skips the dialog and shares directly to this platform name.
     */
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        // names keeps only the platforms that resolved, so the dialog index which maps back to the
        // right name even when some are skipped. For example, if the second platform is missing,
        // item 1 is the third platform.
        final List<String> names = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < PLATFORMS.length; i++) {
            // A platform that ShareSDK does not return gets neither a name nor a label, so it
            // never appears in the dialog.
            if (ShareSDK.getPlatform(PLATFORMS[i]) != null) {
                names.add(PLATFORMS[i]);
                labels.add(context.getString(LABELS[i]));
            }
        }
        // The share title doubles as the dialog title. labels and names are filled in the same
        // loop, so their indexes match.
        new AlertDialog.Builder(context).setTitle(title).setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(context, names.get(which));
            }
        }).show();
    }

    private void share(final Context context, String name) {
        Platform target = ShareSDK.getPlatform(name);
        // An unknown or unavailable name ends here quietly, with nothing sent and no toast.
        if (target == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        params.setComment(comment);
        params.setVenueName(venueName);
        params.setVenueDescription(venueDescription);
        // The callback runs after the defaults are filled and before the listener is set and share
        // is called, so whatever it changes in params is what gets sent.
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // The toast uses the context that was passed to show, captured by this listener.
                Toast.makeText(context, R.string.share_completed, Toast.LENGTH_SHORT).show();
            }
        });
        target.share(params);
    }
}
