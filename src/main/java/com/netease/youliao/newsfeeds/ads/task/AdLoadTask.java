/*
 * Requests ads for one ad slot from the ad server and turns them into NNFAdInfo objects. loadAds
 * builds a JSON request from the slot cell and from device data in NNFConfig. It runs the request
 * synchronously and maps up to count returned ads through toAdInfo. As an AsyncTask, the class
 * runs loadAds off the main thread and passes the list to the callback in onPostExecute.
 * NewsAdLoadTask calls loadAds directly from its own background work.
 */
package com.netease.youliao.newsfeeds.ads.task;

import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.ads.callback.AdInfoCallback;
import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.model.inmobi.Ad;
import com.netease.youliao.newsfeeds.model.inmobi.App;
import com.netease.youliao.newsfeeds.model.inmobi.Device;
import com.netease.youliao.newsfeeds.model.inmobi.Ext;
import com.netease.youliao.newsfeeds.model.inmobi.Geo;
import com.netease.youliao.newsfeeds.model.inmobi.Imp;
import com.netease.youliao.newsfeeds.model.inmobi.InMobiRequest;
import com.netease.youliao.newsfeeds.model.inmobi.InMobiResponse;
import com.netease.youliao.newsfeeds.model.inmobi.PubContent;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads up to count ads for an ad slot from the ad server and hands them to the callback on the
 * main thread. Only InMobi slots are served through the ad server; other producers load none.
 */
public class AdLoadTask extends AsyncTask<Object, Void, List<NNFAdInfo>> {

    private static final String TAG = "AdLoadTask";

    private final NNFAdCell adCell;
    private final int count;
    private final AdInfoCallback callback;

    public AdLoadTask(NNFAdCell adCell, int count, AdInfoCallback callback) {
        this.adCell = adCell;
        this.count = count;
        this.callback = callback;
    }

    @Override
    protected List<NNFAdInfo> doInBackground(Object... params) {
        return loadAds(adCell, count);
    }

    @Override
    protected void onPostExecute(List<NNFAdInfo> adInfos) {
        callback.onAdInfoLoaded(adInfos);
    }

    /**
     * Package-private and static so another task can call it from its own worker thread without a
     * callback. The returned list is never null. It is empty when adCell is null, when count is
     * zero or negative, when the producer is unsupported, or when the request fails before any ad
     * is mapped.
     */
    static List<NNFAdInfo> loadAds(NNFAdCell adCell, int count) {
        List<NNFAdInfo> result = new ArrayList<>();
        if (adCell == null || count <= 0) {
            return result;
        }
        // Only cells whose producer equals Constants.inmobiSource are requested. Any other
        // producer is logged and yields an empty list.
        if (!Constants.inmobiSource.equals(adCell.producer)) {
            NNFLogUtil.w(TAG, "不支持的广告来源->" + adCell.producer);
            return result;
        }
        NNFConfig config = NNFConfig.getInstance();
        InMobiRequest inMobiRequest = new InMobiRequest();
        inMobiRequest.setApp(new App(config.getPackageName(), adCell.adPlacementId));
        // The argument order must match the Device constructor. Location, carrier, device id, OS
        // and hardware come from the config, and the ip comes from the ad cell.
        inMobiRequest.setDevice(new Device(new Geo(config.getLatitude(), config.getLongitude()), "",
                adCell.ip, config.getCarrier(), config.getImei(), config.getOsVersion(),
                config.getManufacturer(), config.getModel()));
        // Asks for count ads. The server may return more or fewer, and the loop below caps the
        // result.
        inMobiRequest.setImp(new Imp(count));
        inMobiRequest.setExt(new Ext("json"));
        // This client executes the request. The request's getClient override is used only if the
        // request goes through send or enqueue.
        HttpClient client = config.createAdClient();
        HttpRequest request = new HttpRequest() {
            @Override
            protected HttpClient getClient() {
                return NNFConfig.getInstance().createAdClient();
            }
        };
        request.method = "POST";
        request.path = "inmobi";
        // Sent as a JSON POST body, which buildRequest prefers over form parameters.
        request.jsonBody = NNFJsonUtils.toJson(inMobiRequest);
        try {
            // A blocking call on the current thread. Any failure here, including a null body or a
            // JSON error, is caught below so loadAds still returns a list.
            String body = client.execute(request).body().string();
            InMobiResponse response = NNFJsonUtils.fromJson(body, InMobiResponse.class);
            Ad[] ads = response == null ? null : response.getAds();
            // Stops at the end of the array or once count ads have been added. For example, count
            // 3 with 5 returned ads yields 3, and a null response or null ad array yields none.
            for (int i = 0; ads != null && i < ads.length && result.size() < count; i++) {
                result.add(toAdInfo(ads[i]));
            }
        } catch (Exception e) {
            // The failure is only logged. The list keeps any ads mapped before the exception.
            NNFLogUtil.e(TAG, "广告加载失败->" + e.getMessage());
        }
        return result;
    }

    /**
     * Maps one ad. producer is always set, while text, landing URL fallback, icon and picture are
     * filled only when pubContent exists.
     */
    private static NNFAdInfo toAdInfo(Ad ad) {
        NNFAdInfo info = new NNFAdInfo();
        info.producer = Constants.inmobiSource;
        info.isApp = ad.isApp();
        info.trackingMap = ad.getTrackingMap();
        info.landingURL = ad.getLandingPage();
        PubContent content = ad.getPubContent();
        if (content != null) {
            info.title = content.getTitle();
            info.desc = content.getDescription();
            // The top-level landing page takes priority, and the content's landing URL is used
            // only when that is null.
            if (info.landingURL == null) {
                info.landingURL = content.getLandingURL();
            }
            if (content.getIcon() != null) {
                info.iconUrl = content.getIcon().getUrl();
            }
            // The screenshot becomes both imgUrl and a one-element thumbnail array. imgSize joins
            // width and height with "*", so 640 and 320 give "640*320".
            if (content.getScreenshots() != null) {
                NNFThumbnailInfo thumbnail = new NNFThumbnailInfo();
                thumbnail.url = content.getScreenshots().getUrl();
                thumbnail.width = content.getScreenshots().getWidth();
                thumbnail.height = content.getScreenshots().getHeight();
                info.imgUrl = thumbnail.url;
                info.imgSize = thumbnail.width + "*" + thumbnail.height;
                info.thumbnailInfos = new NNFThumbnailInfo[]{thumbnail};
            }
        }
        return info;
    }
}
