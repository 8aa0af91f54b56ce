/*
 * Ad detail model that also sends exposure and click reports and opens landing pages, choosing
 * each behaviour by the producer string. For exposure, inmobi posts every tracking URL for the
 * show action, ytg sends one monitor request, and gdt calls the native ad object registered under
 * this instance's hashCode. For a click, the matching report goes out first. The code then either
 * shows an install/open dialog, whose positive button runs handleClick, or opens the landing page
 * directly. Every network report is enqueued asynchronously, and its result is only logged.
 */
package com.netease.youliao.newsfeeds.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.netease.youliao.newsfeeds.ads.AdRegistry;
import com.netease.youliao.newsfeeds.ads.rendering.AdWebActivity;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.ResponseCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.inmobi.TrackingTarget;
import com.netease.youliao.newsfeeds.model.ytg.YtgMonitor;
import com.netease.youliao.newsfeeds.tracking.TrackingRequest;
import com.netease.youliao.newsfeeds.tracking.YtgMonitorRequest;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.qq.e.ads.nativ.b;

import java.io.IOException;
import java.util.Map;

/**
 * NNFAdInfo：广告详情模型。
 */
public class NNFAdInfo extends NNFBaseModel {
    private static final String TAG = "NNFAdInfo";
    /**
     * Producer values are compared against the producer field; any other value makes every switch
     * here fall to its empty default.
     */
    private static final String PRODUCER_GDT = "gdt";
    private static final String PRODUCER_INMOBI = "inmobi";
    private static final String PRODUCER_YTG = "ytg";
    /**
     * Action codes serve both as keys into trackingMap and as the selector for the ytg monitor
     * URL.
     */
    private static final String ACTION_CLICK = "8";
    private static final String ACTION_SHOW = "18";
    /**
     * Producer：广告生产者。
     */
    public String producer;
    /**
     * 图片样式。
     */
    public int imageType;
    /**
     * 配图图片URL地址。
     */
    public String imgUrl;
    /**
     * 图片尺寸。
     */
    public String imgSize;
    /**
     * 配图视频URL地址。
     */
    public String videoUrl;
    /**
     * 配图视频尺寸。
     */
    public String videoSize;
    /**
     * AppIcon链接地址。
     */
    public String iconUrl;
    /**
     * 广告落地页地址。
     */
    public String landingURL;
    /**
     * 广告类型。
     */
    public String type;
    /**
     * 广告描述文案。
     */
    public String desc;
    /**
     * 标题。
     */
    public String title;
    /**
     * App评分。
     */
    public int appScore;
    /**
     * App价格。
     */
    public Double appPrice;
    /**
     * 下载量。
     */
    public long downloadCount;
    /**
     * 是否是"APP"广告。
     */
    public boolean isApp;
    /**
     * app广告操作状态,0:未安装,1:已安装,2:需要更新,4:下载中,8:下载完成,16:下载失败。
     */
    public int appStatus;
    /**
     * app广告下载进度。
     */
    public int progress;
    /**
     * 缩略图数组。
     */
    public NNFThumbnailInfo[] thumbnailInfos;
    /**
     * 监测代码上报数组。
     */
    public YtgMonitor[] ytgMonitors;
    /**
     * inmobi监测代码列表。
     */
    public Map<String, TrackingTarget> trackingMap;

    /**
     * 上报广告曝光。
     */
    public void reportExposure(View view) {
        // The guard is needed because a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(producer)) return;
        switch (producer) {
            case PRODUCER_INMOBI:
                reportTracking(ACTION_SHOW);
                break;
            case PRODUCER_GDT:
                // The lookup relies on the identity-based hashCode inherited from Object. A
                // different instance, such as a deserialized copy, generally misses the entry, and
                // then only an error is logged.
                b ad = AdRegistry.nativeAds.get(hashCode());
                if (ad == null) {
                    NNFLogUtil.e(TAG, "广告实例已不存在");
                    return;
                }
                ad.a(view);
                break;
            case PRODUCER_YTG:
                reportYtgMonitor(ACTION_SHOW);
                break;
            default:
        }
    }

    /**
     * 上报广告点击及打开落地页。
     */
    public void reportAdClickAndOpenLandingPage(View view) {
        // An empty or null producer skips not just the report but also the dialog and the landing
        // page.
        if (TextUtils.isEmpty(producer)) return;
        switch (producer) {
            case PRODUCER_INMOBI:
                reportTracking(ACTION_CLICK);
                break;
            case PRODUCER_YTG:
                reportYtgMonitor(ACTION_CLICK);
                break;
            default:
        }
        // APP 类型的广告显示对话框提示安装或者打开
        if (isApp && view != null && view.getContext() instanceof Activity) {
            showAppDownloadDialog(view);
        } else {
            openLandingPage(view);
        }
    }

    /**
     * 上报易推广监测代码。
     */
    private void reportYtgMonitor(String action) {
        // Only the first monitor entry is ever used, and a null or empty array sends nothing.
        if (ytgMonitors == null || ytgMonitors.length == 0) return;
        // An action other than click or show leaves url empty, and the request is still built with
        // it.
        String url = "";
        switch (action) {
            case ACTION_CLICK:
                url = ytgMonitors[0].getMonitorClickUrl();
                break;
            case ACTION_SHOW:
                url = ytgMonitors[0].getMonitorShowUrl();
                break;
            default:
        }
        // Device parameters are read fresh from the NNFConfig singleton on every report.
        String mac = NNFConfig.getInstance().getMacAddress();
        String wcIp = NNFConfig.getInstance().getIpAddress();
        String imei = NNFConfig.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            // Colons are removed and letters are upper-cased, so "ab:cd:12" becomes "ABCD12".
            imei = imei.replace(":", "").toUpperCase();
        }
        String apid = NNFConfig.getInstance().getAppName();
        String macType = NNFConfig.getInstance().getNetworkType();
        int density = NNFConfig.getInstance().getScreenDensity();
        // Failures are logged and not retried, and the caller gets no signal either way.
        new YtgMonitorRequest(mac, wcIp, imei, apid, macType, density, url).enqueue(new ResponseCallback() {

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                e.printStackTrace();
                NNFLogUtil.e(TAG, "易推广行为上报出错->" + e.getMessage());
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                try {
                    NNFLogUtil.d(TAG, "易推广行为上报返回结果->" + response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报InMobi监测代码
     */
    private void reportTracking(String action) {
        // Nothing is sent when the map is missing, has no entry for this action, or the entry's
        // URL array is null.
        if (trackingMap == null) return;
        TrackingTarget target = trackingMap.get(action);
        if (target == null) return;
        String[] urls = target.getUrls();
        int length = urls == null ? 0 : urls.length;
        // One asynchronous request is sent per URL, so a target with three URLs produces three
        // independent requests.
        for (int i = 0; i < length; i++) {
            Uri uri = Uri.parse(urls[i]);
            // The whole authority (host and port) and the query are passed on.
            String baseUrl = uri.getScheme() + "://" + uri.getEncodedAuthority();
            // "?" is added only when a query exists, so a URL without one yields the bare encoded
            // path.
            String path = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
            new TrackingRequest(baseUrl, path).enqueue(new ResponseCallback() {
                @Override
                public void onFailure(HttpRequest request, Exception e) {
                    e.printStackTrace();
                    NNFLogUtil.e(TAG, "InMobi行为上报出错->" + e.getMessage());
                }

                @Override
                public void onResponse(HttpRequest request, HttpResponse response) {
                    try {
                        NNFLogUtil.d(TAG, "InMobi行为上报返回结果->" + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 打开广告落地页。
     */
    private void openLandingPage(View view) {
        // This method is also reached from the dialog via handleClick, so the null view check
        // guards both callers.
        if (view == null || TextUtils.isEmpty(producer)) return;
        switch (producer) {
            case PRODUCER_GDT:
                b ad = AdRegistry.nativeAds.get(hashCode());
                if (ad == null) {
                    NNFLogUtil.e(TAG, "广告实例已不存在");
                    return;
                }
                ad.b(view);
                break;
            case PRODUCER_INMOBI:
                // inmobi opens landingURL unchanged in the in-app AdWebActivity.
                AdWebActivity.start(view.getContext(), landingURL);
                break;
            case PRODUCER_YTG:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                if (TextUtils.isEmpty(landingURL) || (!landingURL.startsWith("http") && !landingURL.startsWith("https"))) {
                    landingURL = "http://" + landingURL;
                }
                intent.setData(Uri.parse(landingURL));
                Context context = view.getContext();
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Wrapping the intent in a chooser makes the user pick a browser each time rather
                // than using a default.
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                break;
            default:
        }
    }

    /**
     * 外置浏览器打开广告落地页。
     */
    private void openInBrowser(View view) {
        // This is reached only from the dialog, which is shown only for an Activity context, so no
        // NEW_TASK flag or chooser is added. landingURL is used without the http prefixing that
        // openLandingPage applies.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(landingURL));
        view.getContext().startActivity(intent);
    }

    /**
     * Runs on the dialog's positive button. Producers other than inmobi, gdt and ytg do nothing here.
     */
    private void handleClick(View view) {
        if ("inmobi".equals(producer)) {
            openInBrowser(view);
        } else if ("gdt".equals(producer)) {
            // Unlike the direct click path, which calls only b(view), the dialog path calls
            // a(view) and then b(view) on the registered object.
            b ad = AdRegistry.nativeAds.get(hashCode());
            if (ad == null) {
                NNFLogUtil.e(TAG, "广告实例已不存在");
                return;
            }
            ad.a(view);
            ad.b(view);
        } else if ("ytg".equals(producer)) {
            // ytg goes through openLandingPage, which may rewrite landingURL.
            openLandingPage(view);
        }
    }

    private void showAppDownloadDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("APP广告提示");
        String msg = "";
        String positiveButtonText = "确定";
        // Message and button text come from appStatus. For example, status 8 with title "X" gives
        // "X App下载完成" and an "安装" button. An unlisted status leaves the message empty with a "确定"
        // button, and a null title prints as "null".
        switch (appStatus) {
            case 0:
                msg = String.format("确定下载 %s App吗？", title);
                positiveButtonText = "确定";
                break;
            case 1:
                msg = String.format("%s App已安装", title);
                positiveButtonText = "查看";
                break;
            case 2:
                msg = String.format("%s App需要更新", title);
                positiveButtonText = "更新";
                break;
            case 4:
                msg = String.format("%s App下载中", title);
                positiveButtonText = "查看";
                break;
            case 8:
                msg = String.format("%s App下载完成", title);
                positiveButtonText = "安装";
                break;
            case 16:
                msg = String.format("%s App下载失败", title);
                positiveButtonText = "查看";
                break;
        }
        builder.setMessage(msg);
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 处理点击事件
                handleClick(view);
            }
        });
        // The empty listener still shows a cancel button; the AlertDialog closes itself when any
        // of its buttons is clicked.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
