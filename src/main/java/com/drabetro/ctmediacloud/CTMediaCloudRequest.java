/*
 * Sends the app's requests to a content-cloud HTTP API through one Retrofit ApiService, with one
 * public method per endpoint that fills a Params map and passes it to a private dispatcher.
 * Callers must call init with a config first; init builds the Retrofit client and service and
 * reloads a saved sign/siteid pair. For GET calls, the dispatchers pick the CDN or base host and
 * add common fields plus a SignUtil signature keyed by the config secret. The call runs on an IO
 * thread, and the body is parsed on the main thread with ParseEntityFunc under a module key, then
 * handed to the caller's Subscriber. POST calls sign the common and body fields together but put
 * only the common fields in the query, and uploads sign their own field sets.
 */
package com.drabetro.ctmediacloud;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.base.SignAndSiteId;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.ctmediacloud.converter.FastJsonConverterFactory;
import com.drabetro.ctmediacloud.listener.ProgressRequestBody;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFunc;
import com.drabetro.ctmediacloud.parsefunc.ParseListEntityFunc;
import com.cytero.librarys.utils.AppUtil;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cytero.librarys.utils.FastJsonTools;
import com.drabetro.ctmediacloud.util.FileUtils;
import com.drabetro.ctmediacloud.util.LogUtil;
import com.drabetro.ctmediacloud.util.MD5;
import com.drabetro.ctmediacloud.util.NetworkUtil;
import com.drabetro.ctmediacloud.util.SignUtil;
import com.drabetro.ctmediacloud.util.StatusBarUtils;
import com.cytero.librarys.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Singleton shared by the whole app: getInstance hands out one object, and init must run on it
 * before any request method, because the config and the service stay null until then. Every
 * request method reads siteId, secretSign, baseUrl, cdn and mContext from the single config
 * object. A change made through setCdn, setLogEnable or the sign override in the seven-argument
 * getUrlData therefore affects all later requests from every caller.
 */
public class CTMediaCloudRequest {
    /**
     * Message of the IllegalArgumentException that init throws when it is given no configuration.
     */
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "CTMediaCloudRequest configuration can not be initialized with null";
    private static final String LOG_INIT_CONFIG = "Initialize CTMediaCloudRequest with configuration";

    /**
     * Created lazily in getInstance and assigned nowhere else here, so every getInstance call
     * after the first returns the same object.
     */
    private static CTMediaCloudRequest instance;
    /**
     * Set by init and read by nearly every method for host URLs, site id, secret key, log flag and
     * Android context. It is null until init runs, so calling setCdn or any request method first
     * throws NullPointerException.
     */
    private CTMediaCloudConfig ctMediaCloudConfig;
    /**
     * Retrofit proxy built in instance(). The dispatchers call getUrlData, postUrlData,
     * uploadFile, postJson or downloadFile on it, and each call returns an Observable.
     */
    private ApiService mApiService;
    /**
     * Retrofit client that produced mApiService. It is rebuilt each time init runs.
     */
    private Retrofit mRetrofit;
    /**
     * Read from local storage by init and possibly null. When its sign and siteid are both
     * present, the seven-argument getUrlData copies them into the config before signing.
     */
    private SignAndSiteId entity;//用来保存sign和siteid

    /**
     * Stores the config, builds the client and service, then reloads the saved sign/siteid entity.
     * A null config is rejected before any field changes. Calling init again replaces the config,
     * client and entity for all later requests. Requests already subscribed keep the Observable
     * they were built with.
     */
    public synchronized void init(CTMediaCloudConfig ctMediaCloudConfig) {
        if (ctMediaCloudConfig == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        LogUtil.d("init", LOG_INIT_CONFIG, ctMediaCloudConfig.isLogEnable);
        this.ctMediaCloudConfig = ctMediaCloudConfig;
        // Must follow the assignment above, because instance() reads baseUrl from this config.
        // Running it earlier would read a null or stale config.
        instance();
        // loadDataFromLocate returns Object. A null result casts to null, so when nothing is saved
        // the entity stays null instead of failing. A saved object of another type would throw
        // ClassCastException on the cast below.
        Object object = FileUtils.loadDataFromLocate(ctMediaCloudConfig.mContext, "sign_siteid");
        entity = (SignAndSiteId) object;
    }

    /**
     * Builds the Retrofit client with Fastjson body conversion and the RxJava call adapter, so
     * ApiService methods return Observables. The dispatchers themselves pass full URLs that begin
     * with baseUrl or cdn.
     */
    private void instance() {
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ctMediaCloudConfig.baseUrl)
                .build();
        // Creates the proxy implementation of ApiService that the dispatchers call. It stays bound
        // to this Retrofit client until the next init.
        mApiService = mRetrofit.create(ApiService.class);
    }

    /**
     * Double-checked creation inside a method that is already synchronized, so getInstance creates
     * at most one instance. The object it returns has no configuration until init is called on it.
     */
    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            synchronized (CTMediaCloudRequest.class) {
                if (instance == null) {
                    instance = new CTMediaCloudRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the CDN host on the shared config. Later calls with isCdn true use it whenever it is
     * not empty, so this affects every CDN detail request made afterwards. Requires init first.
     */
    public void setCdn(String cdn) {
        ctMediaCloudConfig.setCdn(cdn);
    }

    /**
     * Switches request logging for later calls. Each dispatcher reads isLogEnable at call time, so
     * the change applies at once without rebuilding the client.
     */
    public void setLogEnable(boolean enable) {
        ctMediaCloudConfig.setLogEnable(enable);
    }

    /**
     * Same host choice, signing and parsing as the six-argument getUrlData, plus one step before
     * signing: the saved sign and siteid from init replace the config's secret and site id.
     * getData(boolean, ...) routes here, which is the path used by the methods that take an
     * isLogin flag.
     */
    private <T> OpenCmsClient getUrlData(String url, String modules, Params paramsMap, boolean isCdn, boolean isOAOps, final Class<T> classEntity, Subscriber<T> subscriber) {
        String urlPathP;
        // Host rule: the CDN host is used only when isCdn is true and cdn is not empty; otherwise
        // baseUrl. Example: isCdn true, cdn empty and url "article" give baseUrl + "article".
        if(isCdn&&!StringUtils.isEmpty(ctMediaCloudConfig.cdn)){
            urlPathP=ctMediaCloudConfig.cdn+url;
        }else{
            urlPathP=ctMediaCloudConfig.baseUrl + url;
        }

        // The override needs the entity and both of its values to be non-null; a partial entity
        // leaves the config untouched. The values are written into the shared config, so later
        // requests through the other dispatchers also sign with them.
        if (entity != null && entity.getSign() != null && entity.getSiteid() != null) {
            ctMediaCloudConfig.setSecretSign(entity.getSign());
            ctMediaCloudConfig.setSiteId(entity.getSiteid());
        }
        // Signing is skipped only when isCdn is true and baseUrl differs from cdn. Example: cdn
        // equal to baseUrl keeps the signed form even for a CDN call. An empty cdn with isCdn true
        // gives unsigned fields while the host falls back to baseUrl. createParams adds to
        // paramsMap in place, so the caller's Params object is changed.
        Params params = createParams(paramsMap,isCdn&&!ctMediaCloudConfig.baseUrl.equals(ctMediaCloudConfig.cdn));
        // Logs the full URL, common fields, sign and time included, only when logging is enabled.
        LogUtil.d("getUrlData", "request:" + StringUtils.getUrlWithQueryString(urlPathP, params.getUrlParams()), ctMediaCloudConfig.isLogEnable);
        // Scheduling is composed before parsing, so the network call runs on an IO thread and the
        // ParseEntityFunc map runs after the switch to the main thread. The request starts as soon
        // as subscribe is called. The OpenCmsClient only holds the resulting Subscription.
        Subscription subscription = mApiService.getUrlData(urlPathP, params.getUrlParams())
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc(modules, classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * Main GET dispatcher. It picks the host, lets createParams add the common fields and the
     * signature, sends the fields as a query map, and parses the body under the modules key into
     * classEntity. getData and getCdnData route here with isCdn false and true. Unlike the
     * seven-argument version, it signs with whatever secret and site id the config holds at call
     * time.
     */
    private <T> OpenCmsClient getUrlData(String url, String modules, Params paramsMap, boolean isCdn, final Class<T> classEntity, Subscriber<T> subscriber) {
        String urlPathP;
        if(isCdn&&!StringUtils.isEmpty(ctMediaCloudConfig.cdn)){
            urlPathP=ctMediaCloudConfig.cdn+url;
        }else{
            urlPathP=ctMediaCloudConfig.baseUrl + url;
        }
        // Same signing rule as above: only a CDN call whose cdn differs from baseUrl goes out
        // unsigned.
        Params params = createParams(paramsMap,isCdn&&!ctMediaCloudConfig.baseUrl.equals(ctMediaCloudConfig.cdn));
        LogUtil.d("getUrlData", "request:" + StringUtils.getUrlWithQueryString(urlPathP, params.getUrlParams()), ctMediaCloudConfig.isLogEnable);
        // The Observable emits a raw ResponseBody, which parseEntityFunc turns into T, or into an
        // error for the subscriber's onError.
        Subscription subscription = mApiService.getUrlData(urlPathP, params.getUrlParams())
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc(modules, classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    // 请求固定地址，参数不追加公共参数和签名
    private <T> OpenCmsClient getUrlData1(String url, String modules, Params paramsMap, boolean isCdn, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Sends only the caller's own fields. No clientid, siteid, device fields, sign or time are
        // added, and the host is always baseUrl whatever isCdn holds. requestOAPersonalPage1 is
        // the caller, which is why it puts device_id itself.
        LogUtil.d("getUrlData", "request:" + StringUtils.getUrlWithQueryString(ctMediaCloudConfig.baseUrl + url, paramsMap.getUrlParams()), ctMediaCloudConfig.isLogEnable);
        // Same scheduling and parsing chain as getUrlData; only the URL and field set differ.
        Subscription subscription = mApiService.getUrlData(ctMediaCloudConfig.baseUrl + url, paramsMap.getUrlParams())
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc(modules, classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * List form of getUrlData: it parses with ParseListEntityFunc and hands a List<T> to the
     * subscriber. isCdn goes straight to createParams here, so any CDN call on this path is
     * unsigned, even when cdn equals baseUrl.
     */
    private <T> OpenCmsClient getUrlListData(String url, String modules, Params paramsMap, boolean isCdn, final Class<T> classEntity, Subscriber<List<T>> subscriber) {
        String urlPathP;
        if(isCdn&&!StringUtils.isEmpty(ctMediaCloudConfig.cdn)){
            urlPathP=ctMediaCloudConfig.cdn+url;
        }else{
            urlPathP=ctMediaCloudConfig.baseUrl + url;
        }
        // Note the flag here is isCdn alone, unlike getUrlData, which also compares baseUrl with
        // cdn before choosing the unsigned form.
        Params params = createParams(paramsMap, isCdn);
        LogUtil.d("getListUrlData", "request:" + StringUtils.getUrlWithQueryString(urlPathP, params.getUrlParams()), ctMediaCloudConfig.isLogEnable);
        Subscription subscription = mApiService.getUrlData(urlPathP, params.getUrlParams())
                .compose(schedulersTransformer())
                .compose(this.<T>parseListEntityFunc(modules, classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * Convenience form that forces the base host and signed fields for list parsing.
     */
    private <T> OpenCmsClient getUrlListData(String url, String modules, Params paramsMap, final Class<T> classEntity, Subscriber<List<T>> subscriber) {
        return this.getUrlListData(url, modules, paramsMap, false, classEntity, subscriber);
    }

    /**
     * Sends through the CDN branch of getUrlData. The detail endpoints (article, audio, link,
     * video, special, gallery) use this path.
     */
    private <T> OpenCmsClient getCdnData(String tag, String modules, Params paramsMap, final Class<T> classEntity, Subscriber<T> subscriber) {
        return this.getUrlData(tag, modules, paramsMap, true, classEntity, subscriber);
    }

    /**
     * Default path for most endpoints: base host, signed common fields, parsing under the modules
     * key.
     */
    private <T> OpenCmsClient getData(String tag, String modules, Params paramsMap, final Class<T> classEntity, Subscriber<T> subscriber) {
        return this.getUrlData(tag, modules, paramsMap, false, classEntity, subscriber);
    }

    /**
     * Chosen by methods that take an isLogin flag. The flag arrives as isOAOps and selects the
     * seven-argument getUrlData, which copies the saved sign and siteid into the config before
     * signing.
     */
    private <T> OpenCmsClient getData(boolean isOAOps, String tag, String modules, Params paramsMap, final Class<T> classEntity, Subscriber<T> subscriber) {
        return this.getUrlData(tag, modules, paramsMap, false,isOAOps, classEntity, subscriber);
    }

    /**
     * Fire-and-forget GET for statistics. The URL is used as given with no host prefix, no common
     * fields and no signature, and the response and any error are dropped.
     */
    private void tjUrlData(String url, Params paramsMap) {
        // An empty or null url ends the call before any request is built or logged.
        if (TextUtils.isEmpty(url)) return;
        // requestStartTJ passes null, so a fresh empty map is used and the request carries only
        // what the URL itself holds.
        if (paramsMap == null) {
            paramsMap = new Params();
        }
        LogUtil.d("tjUrlData", "request:" + StringUtils.getUrlWithQueryString(url, paramsMap.getUrlParams()), ctMediaCloudConfig.isLogEnable);
        // Only the scheduling transformer is composed; the body never reaches ParseEntityFunc.
        mApiService.getUrlData(url, paramsMap.getUrlParams())
                .compose(schedulersTransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * POST dispatcher for login, registration, binding and publish calls. The common fields,
     * modules=actionName, sign and time go into the URL query, while paramsMap alone becomes the
     * request body. The signature covers both sets. The modules argument picks the response key:
     * memberLogin posts with actionName "cloudlogin:2" and parses under "cloudlogin".
     */
    private <T> OpenCmsClient postData(String url, String modules, String actionName, Params paramsMap, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Returns a new map of the common fields with sign and time; paramsMap itself is left
        // unchanged by getRequestParams.
        Params params = getRequestParams(paramsMap, actionName);
        // The signed query string is attached to the base URL here, so postUrlData receives a URL
        // that already carries the common fields.
        String urlPathP = StringUtils.getUrlWithQueryString(ctMediaCloudConfig.baseUrl + url, params.getUrlParams());
        LogUtil.d("postData", "request:" + urlPathP, ctMediaCloudConfig.isLogEnable);
        // Only the caller's fields form the body. Moving a field between query and body would
        // break the signature match only if the server checks them differently; both sets are
        // signed together.
        Subscription subscription = mApiService.postUrlData(urlPathP, paramsMap.getUrlParams())
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc(modules, classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * 清空站点请求接口参数SharePrefs数据
     */
    public void clearCacheTimePrefs() {
        // Resets both stored timestamps for the current site to "0". The next appStartData and
        // requestShareMenu calls then send cachetime and sharetime "0" instead of the last saved
        // value.
        clearStartCacheTime();
        clearShareCacheTime();
    }

    /**
     * 清空 站点信息接口参数SharePrefs cachetime 数据
     */
    private void clearStartCacheTime() {
        // Keyed by the config's siteId, so another site keeps its own stored value. appStartData
        // also calls this when the start response fails to parse as JSON.
        AppConfig.saveStartCacheTime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId, "0");
    }

    /**
     * 清空 站点自定义菜单 接口参数SharePrefs sharetime数据
     */
    private void clearShareCacheTime() {
        // Same reset for the share-menu timestamp. requestShareMenu calls it on a JSON parse
        // error.
        AppConfig.saveShareCacheTime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId, "0");
    }

    /**
     * 接口汇总功能1：站点信息接口
     *
     * @param areas      站点地区分站ID，多个用,隔开，默认可以不填写
     * @param classEntity 站点信息实体类class对象
     * @param subscriber
     */
    public <T> OpenCmsClient appStartData(String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Start-up request that describes device, system and screen, and sends the stored
        // cachetime and sharetime. The caller's subscriber is wrapped: the response first arrives
        // as a String, the common block's cachetime may be saved, and only then is the string
        // parsed into classEntity for the caller.
        Params params = new Params();
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("device_model", Build.MODEL);
        // device_version is the literal "Android" joined to the model name. For example, model
        // "X1" gives "AndroidX1", while the OS release goes separately in system_version.
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_name", "android");
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
        // "" + int turns the pixel counts into strings; for example, a width of 1080 is sent as
        // "1080".
        params.put("system_width", "" + DeviceUtils.getScreenWidth(ctMediaCloudConfig.mContext));
        params.put("system_height", "" + DeviceUtils.getScreenHeight(ctMediaCloudConfig.mContext));
        params.put("modules", "common:4");
        params.put("areas", areas);
        // Integer half of the screen width. A 1080-pixel screen sends 540, and a 1081-pixel one
        // also gives 540 because the division drops the remainder.
        params.put("nav_width","" + DeviceUtils.getScreenWidth(ctMediaCloudConfig.mContext) / 2);
        // Status bar height plus the 44dp dimension in whole pixels. For example, a 72-pixel
        // status bar and 132 pixels for 44dp at 3x density send 204.
        params.put("nav_height",StatusBarUtils.getStatusBarHeight(ctMediaCloudConfig.mContext) + ctMediaCloudConfig.mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_44DP));
        // The last cachetime saved for this site. After clearStartCacheTime it is "0".
        params.put("cachetime", AppConfig.getStartCachetime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId));
        params.put("sharetime", AppConfig.getShareCachetime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId));

        // Requested as String so the wrapper below sees the raw JSON before typed parsing.
        return getData("start", "common", params, String.class, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // Completion is passed straight through; it comes after onNext has delivered the
                // typed result.
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // A JSONException means the body could not be parsed, so the stored cachetime is
                // reset to "0" and the next start request does not send a stale value. Other
                // errors leave the stored value alone. The error reaches the caller either way.
                if (e instanceof JSONException) {
                    clearStartCacheTime();
                }
                subscriber.onError(e);
            }

            @Override
            public void onNext(String json) {
                // Each lookup is guarded, so a missing root, data or common object skips the cache
                // update instead of throwing.
                JSONObject object = JSON.parseObject(json);
                boolean state = object != null && object.getBoolean("state");
                JSONObject data = object != null ? object.getJSONObject("data") : null;
                JSONObject common = data != null ? data.getJSONObject("common") : null;
                if (state && common != null) {
                    boolean localdata = common.getBoolean("localdata");
                    String cachetime = common.getString("cachetime");
                    // Only a response marked localdata false updates the stored value. For
                    // example, localdata false with cachetime "1690" stores "1690" for this
                    // siteId, while localdata true keeps the previous one.
                    if (!localdata) {
                        AppConfig.saveStartCacheTime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId, cachetime);
                    }
                }
                // The same string is parsed again under the "common" key into the caller's type.
                // The caller then gets a typed result whether or not the cache value changed.
                T ts = new ParseEntityFunc<T>("common", classEntity).call(json);
                subscriber.onNext(ts);
            }
        });
    }

    /**
     * 接口汇总功能2：提交APP设备安装信息到后台
     *
     * @param province   当前手机定位到的省|直辖市名|或空
     * @param city       当前手机定位到的地级市，直辖市可为空
     * @param county     当前手机定位到的县区或者区
     * @param longitude  当前手机定位到的经度
     * @param latitude   当前手机定位到的纬度
     * @param classEntity 回调Class对象
     * @param subscriber
     */
    public <T> OpenCmsClient appInstallation(String province, String city, String county, String longitude, String latitude, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Reports the install location for this device to the stat endpoint under the installation
        // module. Each value is first checked with StringUtils.isEmpty.
        Params params = new Params();
        params.put("modules", "installation:1");
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        // A value that StringUtils.isEmpty accepts as empty becomes "", so the key is present even
        // without a location; for example, city null sends an empty city.
        params.put("province", StringUtils.isEmpty(province) ? "" : province);
        params.put("city", StringUtils.isEmpty(city) ? "" : city);
        params.put("county", StringUtils.isEmpty(county) ? "" : county);
        params.put("longitude", StringUtils.isEmpty(longitude) ? "" : longitude);
        params.put("latitude", StringUtils.isEmpty(latitude) ? "" : latitude);
        return getData("stat", "installation", params, classEntity, subscriber);
    }

    /**
     * 接口汇总功能3：获取自定义菜单
     *
     * @param classEntity 站点自定义菜单的Entity class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestShareMenu(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Fetches the site's custom menu and sends the last stored sharetime. It works like
        // appStartData but under the menu block: a parse error resets sharetime, and a good
        // response may store a new one before typed parsing.
        Params params = new Params();
        params.put("modules", "menu:2");
        // The share time read here is the value requestShareMenu itself saved last time, or "0"
        // after clearShareCacheTime.
        params.put("cachetime", AppConfig.getShareCachetime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId));
        // Requested as String so the JSON can be checked before it is parsed into the caller's
        // type.
        return getData("share", "menu", params, String.class, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Only a JSONException clears the stored sharetime; network errors keep it for the
                // next attempt.
                if (e instanceof JSONException) {
                    clearShareCacheTime();
                }
                subscriber.onError(e);
            }

            @Override
            public void onNext(String json) {
                // Guard chain as in appStartData, under data.menu instead of data.common.
                JSONObject object = JSON.parseObject(json);
                boolean state = object != null && object.getBoolean("state");
                JSONObject data = object != null ? object.getJSONObject("data") : null;
                JSONObject menu = data != null ? data.getJSONObject("menu") : null;
                if (state && menu != null) {
                    boolean localdata = menu.getBoolean("localdata");
                    String cachetime = menu.getString("cachetime");
                    // The menu block's cachetime becomes the stored sharetime only when localdata
                    // is false.
                    if (!localdata) {
                        AppConfig.saveShareCacheTime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId, cachetime);
                    }
                }
                // Typed parsing uses the "menu" key, which matches the module named in menu:2.
                T ts = new ParseEntityFunc<T>("menu", classEntity).call(json);
                subscriber.onNext(ts);
            }
        });
    }

    /**
     * 接口信息汇总4：APP统计信息接口
     *
     * @param statType   统计类型
     * @param classEntity 统计信息接口的class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestAppStartTj(String statType, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Start statistic sent to the stat endpoint with device and version details and the
        // caller's stat_type, parsed under the "start" key.
        Params params = new Params();
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "start:1");
        params.put("device_model", Build.MODEL);
        // As in appStartData, device_version joins "Android" with the model, not the OS release.
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
        params.put("stat_type", statType);
        return getData("stat", "start", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总5：2微配置接口
     *
     * @param classEntity 2微配置信息接口的class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestTwoWeiConfig( final Class<T> classEntity, Subscriber<T> subscriber) {
        // Config request with only the module value, so the query holds the common signed fields
        // plus modules.
        Params params = new Params();
        params.put("modules", "config:1");
        return getData("app/twowei", "config", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总6：2微分类菜单列表（微博）
     *
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeiBoRecommendList( final Class<T> classEntity, Subscriber<T> subscriber) {
        // The flag picks the sub-operation on app/twowei; WbList goes with module wb:1 and
        // response key wb.
        Params params = new Params();
        params.put("flag", "WbList");
        params.put("modules", "wb:1");
        return getData("app/twowei", "wb", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总7：2微分类菜单列表(微信)
     *
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeChatRecommendList( final Class<T> classEntity, Subscriber<T> subscriber) {
        // Same endpoint as the list above; only the flag WxList and the wx module and key differ.
        Params params = new Params();
        params.put("flag", "WxList");
        params.put("modules", "wx:1");
        return getData("app/twowei", "wx", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总8：2微公众号列表
     *
     * @param wechatId       微信标识
     * @param page       页码
     * @param pagesize   每页多少条
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeChatContentList(String wechatId, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // page and pagesize are sent as strings; the flag OfficialContent asks the wx module for
        // one account's articles.
        Params params = new Params();
        params.put("wechatid", wechatId);
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);

        params.put("flag", "OfficialContent");
        params.put("modules", "wx:1");
        return getData("app/twowei", "wx", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总9：2微公众号 - 微信详情
     *
     * @param contentid  文章内容ID
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeChatDetail(int contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // contentid is an int turned into text, and ArticleContent selects the single-item view
        // within the wx module.
        Params params = new Params();
        params.put("contentid", "" + contentid);
        params.put("flag", "ArticleContent");
        params.put("modules", "wx:1");
        return getData("app/twowei", "wx", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总10：2微公众号 - 微博详情
     *
     * @param weiboid    微博标识
     * @param page       页码
     * @param pagesize   每页多少条
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeiBoContentList(String weiboid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Paged wb content for one weiboid, with page and pagesize turned into strings as in the
        // wx list.
        Params params = new Params();
        params.put("weiboid", weiboid);
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("flag", "WbContent");
        params.put("modules", "wb:1");
        return getData("app/twowei", "wb", params, classEntity, subscriber);
    }

    /**
     * 接口信息汇总11：2微公众号 - 微博视频处理
     *
     * @param contentid  微博标识
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeiBoVideoUrl(String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // wbNewVideo flag with the content id passed as given, with no conversion.
        Params params = new Params();
        params.put("modules", "wb:1");
        params.put("flag", "wbNewVideo");
        params.put("contentid", contentid);
        return getData("app/twowei", "wb", params, classEntity, subscriber);
    }

    /**
     * 接口详细汇总12：OA号 - 首页接口
     *
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAHomePage(String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Home page on the ctmedia endpoint, paged with string values; memberid is passed as
        // given.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        return getData("ctmedia", "common", params, classEntity, subscriber);
    }

    /**
     * 接口详细汇总12：OA号 - 首页接口
     *
     * @param shareMenuId   菜单Id
     * @param shareMenuSiteId   菜单绑定的站点id
     * @param areaid areaid
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAHomePage(int shareMenuId, int shareMenuSiteId, String areaid, String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Home page with area, thumbnail scale and menu linkage. share_menu_id is sent only for a
        // positive id, and a positive shareMenuSiteId goes under both share_menu_site_id and
        // sharesiteid. For example, (0, 12) sends the two site keys with 12 and no menu id.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("area_id", areaid);
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        // thumbrate comes from DeviceUtils.getImageShowScale for this device, sent as a string.
        params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
        // A zero or negative menu id is treated as absent and left out.
        if (shareMenuId > 0) {
            params.put("share_menu_id", shareMenuId);
        }
        // Both site keys carry the same value; neither is sent on its own.
        if (shareMenuSiteId > 0) {
            params.put("share_menu_site_id", shareMenuSiteId);
            params.put("sharesiteid", shareMenuSiteId);
        }
        return getData("ctmedia", "common", params, classEntity, subscriber);
    }

    /**
     * 接口详细汇总13：OA号 - 个人主页
     *
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param accountid  用户组帐号ID
     * @param categoryid 搜索指定OA号的专栏文章 (-1为全部,0为未分配专栏)
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAPersonalPage(String memberid, int page, int pagesize, String accountid, String categoryid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Personal page for one account under the account module, paged with strings.
        Params params = new Params();
        params.put("modules", "account:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("accountid", accountid);
        params.put("memberid", memberid);
        // categoryid is added only when non-null, so an empty string is still sent as a value.
        if (categoryid != null) {
            params.put("categoryid", categoryid);
        }
        return getData("ctmedia", "account", params, classEntity, subscriber);
    }
    /**
     * Personal page through getUrlData1, so the request goes to baseUrl + "shareAccount" with only
     * the fields set here: no common fields and no signature. The data:1 module is requested, but
     * the response is parsed under the "account" key.
     */
    public <T> OpenCmsClient requestOAPersonalPage1(String memberid, int page, int pagesize, String accountid, String ctype, final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("modules", "data:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("accountid", accountid);
        params.put("memberid", memberid);
        params.put("ajax", "1");
        params.put("ctype",ctype);
        // device_id is put here because getUrlData1 does not add it.
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getUrlData1("shareAccount", "account", params, false, classEntity, subscriber);
    }
    /**
     * 接口详细汇总14：OA号 - 我的订阅
     *
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param keyword    订阅关键字
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAMySubscribe(String memberid, int page, int pagesize, String keyword, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Subscriptions list; keyword is added only when non-null, so an empty string still goes
        // out as a filter.
        Params params = new Params();
        params.put("modules", "mysubscribe:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        if (null != keyword) {
            params.put("keyword", keyword);
        }
        return getData("ctmedia", "mysubscribe", params, classEntity, subscriber);
    }

    /**
     * 精选的主页订阅接口
     *
     * @param shareMenuId     菜单Id
     * @param shareMenuSiteId 链接的siteId
     * @param memberid        登陆用户的ID
     * @param page            当前页码
     * @param pagesize        每页读取数量
     * @param subscriber      回调接口
     * @param classEntity     回调接口的实体类
     * @return
     */
    public <T> OpenCmsClient requestHomeMySubscribe(int shareMenuId, int shareMenuSiteId, String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Home subscriptions with the same menu-linkage rule as the extended home page: a positive
        // shareMenuId adds share_menu_id, and a positive shareMenuSiteId adds both site keys.
        Params params = new Params();
        params.put("modules", "mysubscribe:2");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);

        // Thumbnail scale for this device, as a string.
        params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
        if (shareMenuId > 0) {
            params.put("share_menu_id", shareMenuId);
        }
        if (shareMenuSiteId > 0) {
            params.put("share_menu_site_id", shareMenuSiteId);
            params.put("sharesiteid", shareMenuSiteId);
        }

        return getData("ctmedia", "mysubscribe", params, classEntity, subscriber);
    }

    /**
     * 接口汇总15：OA号 - 订阅地区列表
     */
    public <T> OpenCmsClient requestOAAreaList(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Area list: the module value is the only field added before the common ones.
        Params params = new Params();
        params.put("modules", "arealist:1");
        return getData("ctmedia", "arealist", params, classEntity, subscriber);
    }

    /**
     * 接口汇总16：OA号 - 订阅栏目列表
     *
     * @param memberid    当前登陆用户的ID
     * @param page        当前页码
     * @param pagesize    每页显示的数量
     * @param areaid      当前地区的ID
     * @param isrecommend 是否获取推荐位信息
     * @param subscriber
     */
    public <T> OpenCmsClient requestOASubscribeList(String memberid, int page, int pagesize, String areaid, String isrecommend, String keyword, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Subscription column list. areaid and isrecommend are always put, and keyword only when
        // non-null.
        Params params = new Params();
        params.put("modules", "subscribelist:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        params.put("areaid", areaid);
        params.put("isrecommend", isrecommend);
        if (null != keyword) {
            params.put("keyword", keyword);
        }
        return getData("ctmedia", "subscribelist", params, classEntity, subscriber);
    }

    /**
     * 接口汇总17：OA号 - 订阅栏目添加
     *
     * @param memberid 当前登陆用户的ID
     * @param accountid   OA号的ID
     * @param subscriber
     */
    public <T> OpenCmsClient subscribeOA(String memberid, String accountid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Adds a subscription from memberid to accountid; the unsubscribe call below sends the
        // same fields under a different module.
        Params params = new Params();
        params.put("modules", "subscribe:1");
        params.put("memberid", memberid);
        params.put("accountid", accountid);
        return getData("ctmedia", "subscribe", params, classEntity, subscriber);
    }

    /**
     * 接口汇总18：OA号 - 取消订阅栏目
     *
     * @param memberid 当前登陆用户的ID
     * @param accountid   OA号的ID
     * @param subscriber
     */
    public <T> OpenCmsClient unsubscribeOA(String memberid, String accountid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Mirror of subscribeOA that uses the unsubscribe module and response key.
        Params params = new Params();
        params.put("modules", "unsubscribe:1");
        params.put("memberid", memberid);//用户id
        params.put("accountid", accountid); // OA号ID
        return getData("ctmedia", "unsubscribe", params, classEntity, subscriber);
    }

    /**
     * 接口汇总19：OA号 - 点赞
     *
     * @param contentid 文章内容ID
     * @param subscriber
     */
    public <T> OpenCmsClient praiseOA(String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Praise sends only contentid; no member id is added beyond the device fields that
        // createParams puts.
        Params params = new Params();
        params.put("modules", "praise:1");
        params.put("contentid", contentid);
        return getData("ctmedia", "praise", params, classEntity, subscriber);
    }

    /**
     * 接口汇总20：OA号 - 分享
     *
     * @param contentid 文章内容ID
     * @param memberid
     * @param subscriber
     */
    public <T> OpenCmsClient shareOA(String memberid, String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Share record with memberid and contentid under the share module.
        Params params = new Params();
        params.put("modules", "share:1");
        params.put("memberid", memberid);//用户id
        params.put("contentid", contentid);
        return getData("ctmedia", "share", params, classEntity, subscriber);
    }

    /**
     * 接口汇总21：OA号 - 文章详情
     *
     * @param memberid
     * @param contentid 文章内容ID
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAArticleDetail(String memberid, String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Article detail uses detail:2 while the video detail below uses detail:1; both parse
        // under the same "detail" key.
        Params params = new Params();
        params.put("modules", "detail:2");
        params.put("contentid", contentid);
        params.put("memberid", memberid);//用户id
        return getData("ctmedia", "detail", params, classEntity, subscriber);
    }

    /**
     * 接口汇总22：OA号 - 视频详情
     *
     * @param memberid
     * @param contentid 文章内容ID
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAVideoDetail(String memberid, String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Video detail with the same fields as the article detail, using version 1 of the detail
        // module.
        Params params = new Params();
        params.put("modules", "detail:1");
        params.put("contentid", contentid);
        params.put("memberid", memberid);//用户id
        return getData("ctmedia", "detail", params, classEntity, subscriber);
    }

    /**
     * 接口汇总23：OA号 - 图集详情
     *
     * @param memberid
     * @param contentid 文章内容ID
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAAtlasDetail(String memberid, String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Gallery detail uses the atlas module and key, with the same contentid and memberid
        // fields.
        Params params = new Params();
        params.put("modules", "atlas:1");
        params.put("contentid", contentid);
        params.put("memberid", memberid);//用户id
        return getData("ctmedia", "atlas", params, classEntity, subscriber);
    }

    /**
     * 接口汇总25：OA号 - 问题列表
     *
     * @param accountid    OA号ID
     * @param memberid     登陆用户ID
     * @param userid       用户ID
     * @param flag         操作类型：1发送问题，2回复问题
     * @param page         页码
     * @param pagesize     显示数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestOAFaqList(String accountid, String memberid, String userid, int flag, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // FAQ list with optional identity fields: accountid, memberid and userid are each added
        // only when non-null, while flag, page and pagesize are always sent as strings. For
        // example, accountid "7" with memberid and userid null sends accountid, flag, page and
        // pagesize.
        Params params = new Params();
        params.put("modules", "faq:1");
        //OA号ID
        if (null != accountid) {
            params.put("accountid", accountid);
        }
        //操作者ID（如果是某一OA下拉列表 选填 传accountid，不传userid || 如果我的私信列表必传userid）
        if (null != memberid) {
            params.put("memberid", memberid);
        }
        if (null != userid) {
            params.put("userid", userid);
        }
        //操作类型：1发送问题，2回复问题
        params.put("flag", flag + "");
        //页码
        params.put("page", "" + page);
        //显示数量
        params.put("pagesize", "" + pagesize);

        // The response is parsed under "faq", the key named in the faq:1 module value.
        return getData("ctmedia", "faq", params, classEntity, subscriber);
    }

    /**
     * 接口汇总25：OA号 - 提交询问列表
     *
     * @param page         页码
     * @param pagesize     显示数量
     * @param subscriber
     */
    public  <T> OpenCmsClient requestFaqList(int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Submitted-questions list, with paging as the only fields.
        Params params = new Params();
        params.put("modules", "faqlist:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);

        return getData("ctmedia", "faqlist", params, classEntity, subscriber);
    }

    /**
     * 接口汇总26：OA号 - 删除 问题|回复
     *
     * @param memberid  用户ID
     * @param faqid     询问ID
     * @param subscriber
     */
    public <T> OpenCmsClient deleteOAFaq(String memberid, String faqid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Deletes one question or reply, identified by faqid and the acting memberid.
        Params params = new Params();
        params.put("modules", "faqdel:1");
        params.put("memberid", memberid);
        params.put("faqid", faqid);
        return getData("ctmedia", "faqdel", params, classEntity, subscriber);
    }
    /**
     * 接口汇总26：OA号 - 提交询问详情
     *
     * @param faqid 询问ID
     * @param subscriber
     */
    public  <T> OpenCmsClient requestOAFaqDetail(String faqid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Detail of one question, looked up by faqid.
        Params params = new Params();
        params.put("modules", "faqdetail:1");
        params.put("faqid",  faqid);
        return getData("ctmedia", "faqdetail", params, classEntity, subscriber);
    }

    /**
     * 接口汇总27：OA号 - 问题|回复
     *
     * @param accountid      OA号ID
     * @param memberid       用户ID
     * @param question       问题内容
     * @param thumbs         缩略图连接 (多个连接用 , 号隔开) (无图片时可为空 可不传)
     * @param parentid       上级回答ID 发送问题时可为空 如果是回复 则为回复的ID
     * @param subscriber
     */
    public <T> OpenCmsClient postOAFaq(String memberid, String accountid, String question, String thumbs, String parentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Posts a question, or a reply when parentid is given. It goes through getData, so it is a
        // signed GET like the list calls, not a postData body request.
        Params params = new Params();
        params.put("modules", "faqpost:1");
        params.put("memberid", memberid);
        params.put("accountid", accountid);
        params.put("question", question);
        // thumbs is optional; null leaves it out, and an empty string is still sent.
        if (thumbs != null) {
            params.put("thumbs", thumbs);
        }
        // A null parentid leaves the key out, which is the question form; a non-null value is
        // sent, which is the reply form.
        if (null != parentid) {
            params.put("parentid", parentid);
        }

        return getData("ctmedia", "faqpost", params, classEntity, subscriber);
    }

    /**
     * 接口汇总33：获取用户订阅栏目的文稿
     *
     * @param memberid   当前登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页显示的数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestSubscribeArticleList(String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Subscribed-column articles for one member.
        Params params = new Params();
        params.put("modules", "mysubcontent:1");
        params.put("memberid", memberid);//用户id
        // page and pagesize go to Params as ints here, unlike the string forms used in many other
        // methods.
        params.put("page", page);//页码
        params.put("pagesize", pagesize);//每页显示的数量
        return getData("ctmedia", "mysubcontent", params, classEntity, subscriber);
    }

    /**
     * 接口汇总34：平台内容搜索
     *
     * @param memberid   当前登陆用户的ID
     * @param ctype      OA类型 video：视屏  article:文章
     * @param keyword      关键词
     * @param page       当前页码
     * @param pagesize   每页显示的数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestPlatformSearch(String memberid, String ctype, String keyword, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Platform search filtered by ctype and keyword, paged with int values.
        Params params = new Params();
        params.put("modules", "search:1");
        params.put("ctype", ctype);
        params.put("keyword", keyword);
        params.put("memberid", memberid);//用户id
        params.put("page", page);//页码
        params.put("pagesize", pagesize);//每页显示的数量
        return getData("ctmedia", "search", params, classEntity, subscriber);
    }

    /**
     * 接口汇总35：我的通知
     *
     * @param memberid   当前登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页显示的数量
     * @param ntype      通知类型
     * @param subscriber
     */
    public <T> OpenCmsClient requestMyNotice( String ntype, String memberid, int page, int pagesize,  final Class<T> classEntity, Subscriber<T> subscriber) {
        // Notices filtered by ntype for one member, paged with ints.
        Params params = new Params();
        params.put("modules", "notice:1");
        params.put("page", page);//页码
        params.put("pagesize", pagesize);//每页显示的数量
        params.put("memberid", memberid);//用户id
        params.put("ntype", ntype);
        return getData("ctmedia", "notice", params, classEntity, subscriber);
    }
    /**
     * 接口汇总12：政务号 - 首页接口
     *
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestPOAHomePage(String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Counterpart of the ctmedia home page on the govmedia endpoint, with the same module and
        // fields.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        return getData("govmedia", "common", params, classEntity, subscriber);
    }

    /**
     * 接口汇总13：政务号 - 个人主页
     *
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param accountid  用户组帐号ID
     * @param categoryid 搜索指定政务号的专栏文章 (-1为全部,0为未分配专栏)
     * @param subscriber
     */
    public  <T> OpenCmsClient requestPOAPersonalPage(String memberid, int page, int pagesize, int accountid, String categoryid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Personal page on govmedia; accountid is an int here, where the ctmedia version takes a
        // String.
        Params params = new Params();
        params.put("modules", "account:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        // The int accountid goes into Params without a string conversion.
        params.put("accountid", accountid);
        params.put("memberid", memberid);
        if (categoryid != null) {
            params.put("categoryid", categoryid);
        }
        return getData("govmedia", "account", params, classEntity, subscriber);
    }

    /**
     * 接口详细汇总14：政务号 - 我的订阅
     *
     * @param memberid   登陆用户的ID
     * @param page       当前页码
     * @param pagesize   每页读取数量
     * @param keyword    订阅关键字
     * @param subscriber
     */
    public <T> OpenCmsClient requestPOAMySubscribe(String memberid, int page, int pagesize, String keyword, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Subscriptions on govmedia with the same optional-keyword rule as the ctmedia version.
        Params params = new Params();
        params.put("modules", "mysubscribe:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        if (null != keyword) {
            params.put("keyword", keyword);
        }
        return getData("govmedia", "mysubscribe", params, classEntity, subscriber);
    }

    /**
     * 接口汇总15：政务号 - 订阅地区列表
     */
    public  <T> OpenCmsClient requestPOAAreaList(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Area list on govmedia, with only the module value.
        Params params = new Params();
        params.put("modules", "arealist:1");
        return getData("govmedia", "arealist", params, classEntity, subscriber);
    }

    /**
     * 接口汇总16：政务号 - 订阅栏目列表
     *
     * @param memberid    当前登陆用户的ID
     * @param page        当前页码
     * @param pagesize    每页显示的数量
     * @param areaid      当前地区的ID
     * @param isrecommend 是否获取推荐位信息
     * @param subscriber
     */
    public  <T> OpenCmsClient requestPOASubscribeList(String memberid, int page, int pagesize, String areaid, String isrecommend, String keyword, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Subscription column list on govmedia, with the same fields and keyword rule as the
        // ctmedia version.
        Params params = new Params();
        params.put("modules", "subscribelist:1");
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("memberid", memberid);
        params.put("areaid", areaid);
        params.put("isrecommend", isrecommend);
        if (null != keyword) {
            params.put("keyword", keyword);
        }
        return getData("govmedia", "subscribelist", params, classEntity, subscriber);
    }

    /**
     * 接口汇总17：政务号 - 订阅栏目添加
     *
     * @param memberid 当前登陆用户的ID
     * @param accountid   政务号的ID
     * @param subscriber
     */
    public  <T> OpenCmsClient subscribePOA(String memberid, int accountid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Adds a govmedia subscription; accountid is passed as an int.
        Params params = new Params();
        params.put("modules", "subscribe:1");
        params.put("memberid", memberid);
        params.put("accountid", accountid);
        return getData("govmedia", "subscribe", params, classEntity, subscriber);
    }

    /**
     * 接口汇总18：政务号 - 取消订阅栏目
     *
     * @param memberid 当前登陆用户的ID
     * @param accountid   政务号的ID
     * @param subscriber
     */
    public <T> OpenCmsClient unsubscribePOA(String memberid, int accountid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Removes a govmedia subscription with the same fields as subscribePOA.
        Params params = new Params();
        params.put("modules", "unsubscribe:1");
        params.put("memberid", memberid);//用户id
        params.put("accountid", accountid); // 政务号ID
        return getData("govmedia", "unsubscribe", params, classEntity, subscriber);
    }

    /**
     * 接口汇总19：政务号 - 点赞
     *
     * @param contentid 文章内容ID
     * @param subscriber
     */
    public <T> OpenCmsClient praisePOA(String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Praise on govmedia with only contentid.
        Params params = new Params();
        params.put("modules", "praise:1");
        params.put("contentid", contentid);
        return getData("govmedia", "praise", params, classEntity, subscriber);
    }

    /**
     * 接口汇总20：政务号 - 分享
     *
     * @param contentid 文章内容ID
     * @param memberid
     * @param subscriber
     */
    public  <T> OpenCmsClient sharePOA(String memberid, String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Share record on govmedia with memberid and contentid.
        Params params = new Params();
        params.put("modules", "share:1");
        params.put("memberid", memberid);//用户id
        params.put("contentid", contentid);
        return getData("govmedia", "share", params, classEntity, subscriber);
    }

    /**
     * 接口汇总21：政务号 - 文章详情
     *
     * @param memberid
     * @param contentid 文章内容ID
     * @param subscriber
     */
    public  <T> OpenCmsClient requestPOAArticleDetail(String memberid, String contentid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Article detail on govmedia uses detail:1, while the ctmedia article detail uses
        // detail:2.
        Params params = new Params();
        params.put("modules", "detail:1");
        params.put("contentid", contentid);
        params.put("memberid", memberid);//用户id
        return getData("govmedia", "detail", params, classEntity, subscriber);
    }

    /**
     * 接口汇总25：政务号 - 问题列表
     *
     * @param accountid    政务号ID
     * @param memberid     登陆用户ID
     * @param userid       用户ID
     * @param flag         操作类型：1发送问题，2回复问题
     * @param page         页码
     * @param pagesize     显示数量
     * @param subscriber
     */
    public <T> OpenCmsClient requestPOAFaqList(int accountid, String memberid, String userid, int flag, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // FAQ list on govmedia. Because accountid is an int, 0 rather than null means "leave out";
        // memberid and userid are still left out when null. For example, accountid 0 with userid
        // "5" sends userid, flag, page and pagesize but no accountid.
        Params params = new Params();
        params.put("modules", "faq:1");
        //政务号ID
        if (0 != accountid) {
            // Any non-zero value is sent, including a negative one.
            params.put("accountid", accountid);
        }
        //操作者ID（如果是某一OA下拉列表 选填 传accountid，不传userid || 如果我的私信列表必传userid）
        if (null != memberid) {
            params.put("memberid", memberid);
        }
        if (null != userid) {
            params.put("userid", userid);
        }
        //操作类型：1发送问题，2回复问题
        params.put("flag", flag + "");
        //页码
        params.put("page", "" + page);
        //显示数量
        params.put("pagesize", "" + pagesize);

        // Response key "faq" matches the faq:1 module.
        return getData("govmedia", "faq", params, classEntity, subscriber);
    }

    /**
     * 接口汇总26：政务号 - 删除 问题|回复
     *
     * @param memberid  用户ID
     * @param faqid     询问ID
     * @param subscriber
     */
    public  <T> OpenCmsClient deletePOAFaq(String memberid, String faqid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Deletes a govmedia question or reply by faqid and memberid.
        Params params = new Params();
        params.put("modules", "faqdel:1");
        params.put("memberid", memberid);
        params.put("faqid", faqid);
        return getData("govmedia", "faqdel", params, classEntity, subscriber);
    }

    /**
     * 接口汇总26：政务号 - 提交询问详情
     *
     * @param faqid 询问ID
     * @param subscriber
     */
    public <T> OpenCmsClient requestPOAFaqDetail(int faqid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Question detail on govmedia; faqid is an int here.
        Params params = new Params();
        params.put("modules", "faqdetail:1");
        // The int goes into Params directly, with no string conversion.
        params.put("faqid", faqid);
        return getData("govmedia", "faqdetail", params, classEntity, subscriber);
    }

    /**
     * 接口汇总27：政务号 - 问题|回复
     *
     * @param accountid      政务号ID
     * @param memberid       用户ID
     * @param question       问题内容
     * @param thumbs         缩略图连接 (多个连接用 , 号隔开) (无图片时可为空 可不传)
     * @param subscriber
     */
    public <T> OpenCmsClient postPOAFaq(String memberid, int accountid, String question, String thumbs, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Question post on govmedia; thumbs is left out only when null. Unlike the ctmedia form,
        // there is no parentid.
        Params params = new Params();
        params.put("modules", "faqpost:1");
        params.put("memberid", memberid);
        params.put("accountid", accountid);
        params.put("question", question);
        if (thumbs != null) {
            params.put("thumbs", thumbs);
        }
        return getData("govmedia", "faqpost", params, classEntity, subscriber);
    }

    /**
     * 接口汇总28：邀请获取积分 - 积分配置
     *
     * @param subscriber
     */
    public <T> OpenCmsClient requestInviteSetting(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Points settings for invitations, with only the module value.
        Params params = new Params();
        params.put("modules", "setting:1");
        return getData("app/invited", "setting", params, classEntity, subscriber);
    }

    /**
     * 接口汇总29：邀请获取积分 - 个人邀请码
     *
     * @param memberid 当前登陆用户的ID
     * @param subscriber
     */
    public <T> OpenCmsClient myInvitedCode(String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Fetches the member's own invitation code.
        Params params = new Params();
        params.put("memberid", memberid);
        params.put("modules", "mycode:1");
        return getData("app/invited", "mycode", params, classEntity, subscriber);
    }

    /**
     * 接口汇总30：邀请获取积分 - 填写邀请码
     *
     * @param code 别人邀请你的码
     * @param memberid 当前登陆用户的ID
     * @param membername 当前登陆用户的名字
     * @param subscriber
     */
    public  <T> OpenCmsClient invitedInCode(String code, String memberid, String membername, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Submits an invitation code received from someone else for this member.
        Params params = new Params();
        params.put("code", code);
        params.put("memberid", memberid);//用户id
        params.put("membername", membername);
        // createParams later puts device_id with the same value, since getData builds the non-CDN
        // form.
        params.put("device_id",  DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "incode:1");
        return getData("app/invited", "incode", params, classEntity, subscriber);
    }

    /**
     * 接口汇总31：邀请获取积分 - 检测是否填写邀请码
     *
     * @param memberid 当前登陆用户的ID
     * @param subscriber
     */
    public <T> OpenCmsClient invitedInCheck(String memberid,final Class<T> classEntity ,Subscriber<T> subscriber) {
        // Checks whether this member has already entered a code, using version 2 of incheck, keyed
        // by memberid and device.
        Params params = new Params();
        params.put("memberid", memberid);//用户id
        params.put("modules", "incheck:2");
        params.put("device_id",DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("app/invited", "incheck", params, classEntity, subscriber);
    }

    /**
     * 接口汇总31：邀请获取积分 - 我的邀请列表
     *
     * @param memberid 当前登陆用户的ID
     * @param page 当前页码
     * @param pagesize 每页条数
     * @param subscriber
     */
    public <T> OpenCmsClient requestMyInviteList(String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Invitation list, paged with int values.
        Params params = new Params();
        params.put("memberid", memberid);//用户id
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("modules", "mylist:1");
        return getData("app/invited", "mylist", params, classEntity, subscriber);
    }

    /**
     * 获取直播视屏播放链接
     *
     * @param contentId  内容的ID
     * @param shareSiteId 分享siteid用于判断接口获取内容
     * @param classEntity  回调实体
     * @param subscriber
     */
    public  <T> OpenCmsClient requestLiveVideoDetail(String contentId, String shareSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Live playback link for one content item, parsed under "common" on the live endpoint.
        Params params = new Params();
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        // sharesiteid is put above only when StringUtils.isEmpty rejects it, so an empty value
        // leaves the key out.
        params.put("modules", "common:3");
        params.put("contentid", contentId);
        return getData("live", "common", params, classEntity, subscriber);
    }

    /**
     * Shared body of the room and chat loaders. isComment picks module comment:2 and response key
     * "comment"; otherwise it picks post:3 and key "post". liveid, lastid and backward are always
     * sent as strings; for example, liveId 9, lastId 0 and backward 1 send "9", "0" and "1".
     */
    public  <T> OpenCmsClient requestLiveContent(int liveId, int lastId, int backward, String shareSiteId, boolean isComment, final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        // The module and the response key below must change together, or parsing would look under
        // the wrong key.
        if (isComment) {
            params.put("modules", "comment:2");
        } else {
            params.put("modules", "post:3");
        }
        params.put("liveid", liveId + "");
        params.put("lastid", lastId + "");
        params.put("backward", backward + "");

        // The same isComment test as above picks the parse key.
        return getData("live", isComment ? "comment" : "post", params, classEntity, subscriber);
    }

    /**
     * 获取直播列表内容
     *
     * @param liveId     直播的ID
     * @param lastId     列表内容的id用于翻页
     * @param backward   方向
     * @param shareSiteId 分享siteid用于判断接口获取内容
     * @param classEntity  回调实体对象class
     * @param subscriber
     */
    public <T> OpenCmsClient requestLiveRoomContent(int liveId, int lastId, int backward, String shareSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Room content, meaning the post form of requestLiveContent.
        return requestLiveContent(liveId, lastId, backward, shareSiteId, false, classEntity, subscriber);
    }

    /**
     * 获取讨论列表内容
     *
     * @param liveId     直播的ID
     * @param lastId     列表内容的id用于翻页
     * @param backward   方向
     * @param shareSiteId 分享siteid用于判断接口获取内容
     * @param classEntity  回调实体class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestLiveChatContent(int liveId, int lastId, int backward, String shareSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Chat content, meaning the comment form of requestLiveContent.
        return requestLiveContent(liveId, lastId, backward, shareSiteId, true, classEntity, subscriber);
    }

    /**
     * 获取相关报道数据
     *
     * @param liveId 直播的ID
     * @param shareSiteId 分享siteid用于判断接口获取内容
     * @param page 分页
     * @param classEntity 回调实体对象class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestLiveRelatedContent(int liveId, String shareSiteId, int page, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Related reports for a live item; sharesiteid is optional.
        Params params = new Params();
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        params.put("modules", "related:1");
        params.put("liveid", liveId + "");
        // page is sent only when positive, so 0 or a negative page leaves paging out of the query.
        if (page > 0) {
            params.put("page", page + "");
        }
        return getData("live", "related", params, classEntity, subscriber);
    }

    /**
     * 评论的提交
     *
     * @param shareSiteId 分享siteid用于判断接口获取内容
     * @param liveId     直播的ID
     * @param memberId   用户id
     * @param content   消息内容
     * @param rtype     帖子 评论 标志位
     * @param rid        所回复的id
     * @param classEntity 回调实体对象
     * @param subscriber 返回对象
     */
    public <T> OpenCmsClient liveCommentPublish(String shareSiteId, int liveId, String memberId, String content, String rtype, int rid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Comment publish on the live endpoint with the publish:2 module.
        Params params = new Params();
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        params.put("modules", "publish:2");
        params.put("liveid", liveId + "");
        params.put("memberid", memberId);
        params.put("content", content);
        // rtype is optional; null leaves it out.
        if (rtype != null) {
            params.put("rtype", rtype);
        }
        // -1 is the "no reply target" marker. Any other rid, 0 included, is sent as text.
        if (rid != -1) {
            params.put("rid", rid + "");
        }

        return getData("live", "publish", params, classEntity, subscriber);
    }

    /**
     * 直播点赞
     *
     * @param shareSiteId 分享siteid
     * @param contentId 内容的id
     * @param liveId 直播的ID
     * @param memberId 发布者id
     * @param postOrCommentId post 或 comment 的id 可区分点赞类型
     * @param isPost true:帖子 点赞 false: 评论点赞
     * @param classEntity 返回实体对象
     * @param subscriber 回调实体对象
     * @param <T> 泛型
     * @return
     */
    public <T> OpenCmsClient liveDigg(String shareSiteId, String contentId, int liveId, String memberId, String postOrCommentId, boolean isPost, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Like on a live post or comment.
        Params params = new Params();
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        params.put("contentid", contentId);
        params.put("liveid", liveId + "");
        params.put("memberid", memberId);
        // isPost picks both the id key and the module: true sends postid with digg:3, and false
        // sends commentid with digg:4. The response key stays "digg" either way.
        if (isPost) {
            params.put("postid", postOrCommentId);
            params.put("modules", "digg:3");
        } else {
            params.put("commentid", postOrCommentId);  //-- 点赞评论 参数
            params.put("modules", "digg:4");
        }

        return getData("live", "digg", params, classEntity, subscriber);
    }

    /**
     * 直播分享
     *
     * @param contentId  内容id
     * @param postId   帖子id
     * @param shareSiteId 分享siteid
     * @param classEntity  返回实体对象
     * @param subscriber   回调实体对象
     * @param <T> 泛型
     * @return
     */
    public <T> OpenCmsClient liveShare(String contentId, String postId, String shareSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Live share: contentid and postid are always sent, and sharesiteid only when not empty.
        Params params = new Params();
        params.put("contentid", contentId);
        params.put("postid", postId);
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        params.put("modules", "share:3");
        return getData("live", "share", params, classEntity, subscriber);
    }

    /**
     * 获取积分商城列表及内容
     *
     * @param bindId   绑定id，可为null
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T>  返回实体对象
     * @return
     */
    public  <T> OpenCmsClient requestIntegarlMall(String bindId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Points-mall index under the index module.
        Params params = new Params();
        params.put("modules", "index:1");
        // bind_id is optional; null leaves it out, and an empty string is still sent.
        if (null != bindId) {
            params.put("bind_id", bindId);
        }
        return getData("app/mall", "index", params, classEntity, subscriber);
    }

    /**
     * 积分商城获取商品详情信息
     *
     * @param goodsId   商品Id
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient requestIntegarlGoodsDetail(String goodsId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Goods detail by goods_id, parsed under "detail".
        Params params = new Params();
        params.put("modules", "detail:1");
        params.put("goods_id", goodsId);
        return getData("app/mall", "detail", params, classEntity, subscriber);
    }

    /**
     * 积分商城商品是否可以兑换
     *
     * @param goodsId   商品Id
     * @param bindId   绑定id
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient integarlGoodsCanExchange(String bindId, String goodsId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Checks whether one goods item can be exchanged for bind_id.
        Params params = new Params();
        params.put("modules", "checkgoods:1");
        params.put("goods_id", goodsId);
        params.put("bind_id", bindId);
        return getData("app/mall", "checkgoods", params, classEntity, subscriber);
    }

    /***
     *
     * 积分商城兑换记录
     *
     * @param bindId   绑定id
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient requestIntegarlExchangeRecord(String bindId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Exchange records for one bind_id.
        Params params = new Params();
        params.put("modules", "record:1");
        params.put("bind_id", bindId);
        return getData("app/mall", "record", params, classEntity, subscriber);
    }

    /***
     *
     * 积分商城签到
     *
     * @param bindId   绑定id
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient requestIntegarlMallSign(String bindId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Daily sign-in for one bind_id, parsed under "sign".
        Params params = new Params();
        params.put("modules", "sign:1");
        params.put("bind_id", bindId);
        return getData("app/mall", "sign", params, classEntity, subscriber);
    }

    /***
     *
     * 获取积分策略
     *
     * @param bindId   绑定id
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient requestIntegarlRules(String bindId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Points rules for one bind_id.
        Params params = new Params();
        params.put("modules", "integral:1");
        params.put("bind_id", bindId);
        return getData("app/mall", "integral", params, classEntity, subscriber);
    }

    /***
     *
     * 积分商城广告详情
     *
     * @param flashId   广告id
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public <T> OpenCmsClient requestIntegarlAdvDetail(String flashId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Advertisement detail in the mall by flash_id.
        Params params = new Params();
        params.put("modules", "advdetail:1");
        params.put("flash_id", flashId);
        return getData("app/mall", "advdetail", params, classEntity, subscriber);
    }

    /***
     *
     * 提交积分商城订单
     *
     * @param bindId   绑定id
     * @param goodsId   商品id
     * @param isLimit   是否限制
     * @param name   姓名
     * @param phone   电话
     * @param address   地址
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient requestGetIntegarlGood(String bindId, String goodsId, String name, String phone, String address, int isLimit, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Places a mall order. name, phone and address are sent as given under their own keys.
        Params params = new Params();
        params.put("modules", "addorder:1");
        params.put("bind_id", bindId);
        params.put("goods_id", goodsId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        // The int limit flag is sent as text under islimit.
        params.put("islimit", isLimit + "");
        return getData("app/mall", "addorder", params, classEntity, subscriber);
    }

    /**
     * 会员获取积分
     *
     * @param creditType 对应积分标识
     * @param   memberId    成员的id
     */
    public OpenCmsClient memberEarnIntegral(String creditType, String memberId) {
        // Awards points for creditType and ignores the outcome, because the subscriber below has
        // empty callbacks.
        Params params = new Params();
        params.put("modules", "common:1");
        // siteid is put here and again by createParams with the same config value.
        params.put("siteid", ctMediaCloudConfig.siteId);
        params.put("creditType", creditType);
        params.put("memberid", memberId);//用户id
        // The member id goes under both memberid and memberId.
        params.put("memberId", memberId);//用户id
        // Member id joined with the current time in milliseconds, e.g. "42_1234567", so two calls
        // get different contentId values.
        params.put("contentId", memberId + "_" + System.currentTimeMillis());
        // A String parse is enough because nothing reads the result.
        return getData("credit", "common", params, String.class, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String json) {

            }
        });
    }

    /***
     *
     * 会员积分详情
     *
     * */
    public <T> OpenCmsClient requestMemberIntegral(String memberId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Member points detail; this endpoint takes the camel-case key memberId.
        Params params = new Params();
        params.put("modules", "detail:1");
        params.put("memberId", memberId);
        return getData("credit", "detail", params, classEntity, subscriber);
    }

    /**
     * 判断手机号是否需要验证
     *
     * @param mobile   手机号
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient needCaptcha(String mobile, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Asks whether this mobile number needs an image captcha, sending the device id.
        Params params = new Params();
        params.put("mobile", mobile);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "needcaptcha:1");
        return getData("member", "needcaptcha", params, classEntity, subscriber);
    }

    /**
     * 校验图片验证码
     *
     * @param mobile   手机号
     * @param captcha   验证码
     * @param subscriber 回调
     * @return
     */
    public OpenCmsClient confirmPictureVerificationCode(String mobile, String captcha, Subscriber subscriber) {
        // Checks an image captcha for a mobile number.
        Params params = new Params();
        params.put("modules", "checkcaptcha:1");
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        // Raw Subscriber: the body is parsed as a String under checkcaptcha and handed over
        // without a type.
        return getData("member", "checkcaptcha", params, String.class, subscriber);
    }

    /**
     * 获取验证码
     *
     * @param mobile     手机号
     * @param captcha   验证码
     * @param classEntity  回调实体class对象
     * @param subscriber 回调类对象
     */
    public  <T> OpenCmsClient requestMemberCaptcha(String mobile, String captcha, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Requests an SMS code for a mobile number.
        Params params = new Params();
        params.put("mobile", mobile);
        // captcha is added only when TextUtils.isEmpty is false, so the call can go without an
        // image code.
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "captcha:2");
        return getData("member", "captcha", params, classEntity, subscriber);
    }

    /**
     * 重置密码
     *
     * @param account   目前对应mobile
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public  <T> OpenCmsClient requestMemberResetpw(String account, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Password reset request for an account.
        Params params = new Params();
        params.put("account", account);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "resetpw:1");
        return getData("member", "resetpw", params, classEntity, subscriber);
    }

    /**
     * 重新发送验证码
     *
     * @param mobile   手机号
     * @param captcha   验证码
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public <T> OpenCmsClient memberResendSms(String mobile, String captcha, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Resends the SMS code; the captcha rule is the same as requestMemberCaptcha.
        Params params = new Params();
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "resendsms:2");
        return getData("member", "resendsms", params, classEntity, subscriber);
    }

    /**
     * 验证码验证
     *
     * @param mobile   手机号
     * @param code   验证码
     * @param classEntity   回调实体class 对象
     * @param subscriber 回调
     * @param <T> 返回值实体对象
     * @return
     */
    public <T> OpenCmsClient memberValidSms(String mobile, String code, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Checks an SMS code for a mobile number.
        Params params = new Params();
        params.put("mobile", mobile);
        params.put("code", code);//验证码
        params.put("modules", "validsms:1");
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("member", "validsms", params, classEntity, subscriber);
    }

    /**
     * 用户注册：
     *
     * @param password   密码
     * @param mobile     手机号
     * @param code       验证码
     * @param classEntity   回调实体class对象
     * @param subscriber 回调接口
     * @param <T> 处理实体对象
     * @return
     */
    public <T> OpenCmsClient memberRegist(String mobile, String password, String code, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Registration through postData.
        Params params = new Params();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        // mobile, password, code and device_id travel in the body. regist:2 is passed as
        // actionName, so it lands in the signed query instead of the body map.
        return postData("member", "regist", "regist:2", params, classEntity, subscriber);
    }

    /**
     * 快速登陆：
     *
     * @param classEntity  回调实体对象
     * @param subscriber 回调
     * @param <T> 返回实体对象
     * @return
     */
    public  <T> OpenCmsClient memberQuicklogin(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Quick login identified only by the device id.
        Params params = new Params();
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "quicklogin:1");
        return getData("member", "quicklogin", params, classEntity, subscriber);
    }

    /**
     * 根据用户名或手机号登陆：
     *
     * @param account  用户名或手机号
     * @param password   密码
     * @param classEntity  要封装的实体类对象
     * @param subscriber 回调
     * @param <T> 返回的实体类对象
     * @return
     */
    public <T> OpenCmsClient memberLogin(String account, String password,final Class<T> classEntity, Subscriber<T> subscriber) {
        // Account login sent as a POST.
        Params params = new Params();
        params.put("account", account);
        params.put("password", password);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        // postData logs only the query URL, so the password in the body map is not part of the
        // logged line.
        return postData("member", "cloudlogin", "cloudlogin:2", params, classEntity, subscriber);
    }

    /**
     * 第三方登陆：
     *
     * @param platform  平台名称
     * @param nickname   昵称
     * @param openid     openid
     * @param access_token 授权码
     * @param gender   性别
     * @param figureurl 头像
     * @param address      地址
     * @param refresh_token      平台刷新Token
     * @param expires_in     过期时间 见平台说明
     * @param classEntity   回调实体对象
     * @param subscriber 回调
     */
    public <T> OpenCmsClient socialLogin(String platform, String nickname, String openid, String access_token, String gender, String figureurl, String address, String refresh_token,
                                         String expires_in, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Third-party login sent as a POST.
        Params params = new Params();
        params.put("platform", platform);
        params.put("nickname", nickname);
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("gender", gender);
        params.put("figureurl", figureurl);
        params.put("address", address);
        // A null refresh token becomes an empty string so the key is present; the other values are
        // sent as given.
        params.put("refresh_token", refresh_token == null ? "" : refresh_token);
        params.put("expires_in", expires_in);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        // The module sociallogin:1 goes into the signed query as actionName.
        return postData("member", "sociallogin", "sociallogin:1", params, classEntity, subscriber);
    }

    /**
     * 修改密码
     *
     * @param mobile     手机号
     * @param newpw      新密码
     * @param code       验证码
     * @param classEntity   回调实体对象
     * @param subscriber 回调
     * @param <T> 对应的实体
     */
    public <T> OpenCmsClient memberNewpw(String mobile, String newpw, String code, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Sets a new password using the SMS code, sent as a POST.
        Params params = new Params();
        params.put("mobile", mobile);
        params.put("password", newpw);
        params.put("code", code);
        // check is the MD5 of four MD5 digests joined in this order: code, mobile, new password,
        // and the literal "cloud". Changing the order or any input changes the value.
        params.put("check", MD5.md5(MD5.md5(code)+MD5.md5(mobile)+MD5.md5(newpw)+MD5.md5("cloud")));
        return postData("member", "newpw", "newpw:3", params, classEntity, subscriber);
    }

    /**
     * 第三方账户绑定(登录)
     *
     * @param platform   平台名称
     * @param openid     OpenID
     * @param mobile     手机号
     * @param password   密码
     * @param classEntity   回调实体对象
     * @param subscriber 返回数据
     */
    public <T> OpenCmsClient bindLogin(String platform, String openid, String mobile, String password, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Binds a third-party account to an existing login.
        Params params = new Params();
        params.put("platform", platform);
        params.put("openid", openid);
        // The mobile number is sent under the key account.
        params.put("account", mobile);
        params.put("password", password);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return postData("member", "bindlogin", "bindlogin:2", params, classEntity, subscriber);
    }

    /**
     * 第三方账户绑定(快速登陆)
     *
     * @param platform   平台名称
     * @param openid     OpenID
     * @param memberid   用户ID
     * @param subscriber 回调
     */
    public <T> OpenCmsClient bindQuick(String platform, String openid, String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Binds a third-party account to an existing member id, as a POST.
        Params params = new Params();
        params.put("platform", platform);
        params.put("openid", openid);
        params.put("memberid", memberid);//用户id
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return postData("member", "bindquick", "bindquick:1", params, classEntity, subscriber);
    }

    /**
     * 第三方账户绑定（注册）
     *
     * @param platform   平台名称
     * @param openid     OpenID
     * @param mobile     手机号
     * @param password   密码
     * @param code       验证码
     * @param classEntity   回调实体对象
     * @param subscriber 回调
     */
    public <T> OpenCmsClient bindRegist(String platform, String openid, String mobile, String password, String code, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Binds a third-party account while registering, with mobile, password and SMS code in the
        // body.
        Params params = new Params();
        params.put("platform", platform);
        params.put("openid", openid);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return postData("member", "bindregist", "bindregist:2", params, classEntity, subscriber);
    }

    /**
     * 登出
     *
     * @param memberid   用户ID
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     */
    public  <T> OpenCmsClient loginOut(String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Logout for memberid on this device.
        Params params = new Params();
        params.put("memberid", memberid);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "loginout:1");
        return getData("member", "loginout", params, classEntity, subscriber);
    }

    /**
     * 获取基本信息
     *
     * @param memberid   用户ID
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     */
    public <T> OpenCmsClient getMember(String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Basic member info, using version 2 of getmember.
        Params params = new Params();
        params.put("memberid", memberid); //memberId
        params.put("modules", "getmember:2");
        return getData("member", "getmember", params, classEntity, subscriber);
    }

    /**
     * 添加实名和身份证号（修改）
     *
     * @param memberid   用户ID
     * @param subscriber 回调
     * @param trueName      // 用户真实姓名 String
     * @param idCardNumber  // 用户身份证号    String
     * @return
     */
    public  OpenCmsClient addRealNameAndIdentityNum(String memberid, String trueName, String idCardNumber, Subscriber subscriber) {
        // Adds a real name and identity number for a member.
        Params params = new Params();
        params.put("memberid", memberid); // 用户ID
        params.put("modules", "certappend:1");
        params.put("truename", trueName);
        params.put("id_card_number", idCardNumber);
        // Raw Subscriber with a String result under certappend; uploadIDCardPhoto uses the same
        // module name for its photos.
        return getData("member", "certappend", params, String.class, subscriber);
    }

    /**
     * 绑定邮箱
     *
     * @param memberid   用户ID
     * @param account    账户（邮箱地址）
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 进行实体封装的对象
     */
    public <T> OpenCmsClient bindEmail(String memberid, String account, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Binds an email address, as a POST.
        Params params = new Params();
        params.put("memberid", memberid);//用户id
        params.put("account", account);
        // No device_id is put here, but getRequestParams still adds one to the signed query.
        return postData("member", "bindemail", "bindemail:1", params, classEntity, subscriber);
    }

    /**
     * 绑定手机
     *
     * @param memberid   用户ID
     * @param account    账户（手机号）
     * @param code    短信验证码
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     */
    public <T> OpenCmsClient bindMobile(String memberid, String account, String code, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Binds a mobile number using its SMS code, as a POST.
        Params params = new Params();
        params.put("memberid", memberid);//用户id
        params.put("account", account);
        params.put("code", code);//验证码
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return postData("member", "bindmobile", "bindmobile:1", params, classEntity, subscriber);
    }

    /**
     * 短信验证码
     *
     * @param memberid   用户ID
     * @param account    账户（手机号）
     * @param captcha      图片验证码，可为空
     * @param classEntity   回调实体class对象
     * @param subscriber 回调
     * @param <T> 要封装的实体对象
     */
    public <T> OpenCmsClient bindSms(String memberid, String account, String captcha, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Sends the SMS code for binding.
        Params params = new Params();
        params.put("memberid", memberid);
        // The image captcha is optional and left out when empty.
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("account", account);
        return postData("member", "bindsms", "bindsms:2", params, classEntity, subscriber);
    }

    /**
     * 编辑账户信息（头像和昵称，性别等）
     *
     * @param memberid   用户ID
     * @param key  要改变的属性名字，传递对应的关键字
     * @param value 对应属性对应的值
     * @param classEntity   要封装的实体类对象
     * @param subscriber 回调
     * @param <T> 进行实体封装的对象
     */
    public <T> OpenCmsClient editAccount(String memberid, String key, String value, final Class<T> classEntity, Subscriber<T> subscriber) {
        // General profile edit: key names the field and value holds its new content, both in the
        // POST body.
        Params params = new Params();
        params.put("memberid", memberid);
        params.put("key", key);
        params.put("value", value);
        return postData("member", "editbasic", "editbasic:1", params, classEntity, subscriber);
    }

    /**
     * 编辑账户密码
     *
     * @param memberid   用户ID
     * @param orgpass    老密码
     * @param newpass    新密码
     * @param classEntity   回调实体对象
     * @param subscriber 回调
     * @param <T> 泛型对象
     */
    public <T> OpenCmsClient editPassword(String memberid, String orgpass, String newpass, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Password change with the old and new password in the POST body.
        Params params = new Params();
        params.put("memberid", memberid);
        params.put("orgpass", orgpass);
        params.put("newpass", newpass);
        return postData("member", "editpw", "editpw:2", params, classEntity, subscriber);
    }

    /**
     * 编辑账户头像
     *
     * @param memberid   用户ID
     * @param path       头像文件路径
     * @param classEntity   回调实体对象
     * @param subscriber 回调
     * @param <T> 泛型对象
     */
    public <T> OpenCmsClient uploadAccountThumb(String memberid, String path, final Class<T> classEntity, UploadSubscriber<T> subscriber) {
        // Avatar upload, sent as multipart field "thumb".
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // ProgressRequestBody wraps the file body with the UploadSubscriber, so the same
        // subscriber that later gets the parsed result can get upload progress.
        MultipartBody.Part body = MultipartBody.Part.createFormData("thumb", file.getName(), new ProgressRequestBody(requestFile, subscriber));
        // This path skips createParams, so the common fields and the signature are built here by
        // hand.
        Params paramsMap = new Params();
        paramsMap.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        paramsMap.put("siteid", ctMediaCloudConfig.siteId);
        paramsMap.put("clientid", "1");
        paramsMap.put("ip", NetworkUtil.getLocalIP());
        // system_name holds the app code name on this path, not "android".
        paramsMap.put("system_name", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
        paramsMap.put("type", "android");
        paramsMap.put("modules", "editthumb:1");
        paramsMap.put("memberid", memberid);

        // The time is read once and used both for signing and for the time field, so the two
        // match.
        long time = System.currentTimeMillis();
        // The signature covers every field put so far, with time as a separate input. sign and
        // time are added afterwards, so neither is in the signed set; a field added after this
        // line would not be signed.
        String sign = SignUtil.getSignStr(paramsMap.getUrlParams(), ctMediaCloudConfig.secretSign, time + "");
        paramsMap.put("sign", sign);
        paramsMap.put("time", time + "");


        // The signed fields go with the file part to the member path, and the result is parsed
        // under editthumb.
        Subscription subscription = mApiService.uploadFile("member", paramsMap.getUrlParams(), body)
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc("editthumb", classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * 上传身份证照片
     */
    public OpenCmsClient uploadIDCardPhoto(String memberid, String zmPhoto, String fmPhoto, String scPhoto, UploadSubscriber subscriber) {
        // Up to three identity photos in one multipart form. Parts zm, fm and sc are each added
        // only when their path is not empty; for example, only zmPhoto set gives a single part. No
        // progress wrapper is used here.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Each part uses the file's own name as its filename.
        if (!StringUtils.isEmpty(zmPhoto)) {
            File file = new File(zmPhoto);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
            builder.addFormDataPart("zm", file.getName(), requestFile);
        }
        if (!StringUtils.isEmpty(fmPhoto)) {
            File file = new File(fmPhoto);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
            builder.addFormDataPart("fm", file.getName(), requestFile);
        }
        if (!StringUtils.isEmpty(scPhoto)) {
            File file = new File(scPhoto);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
            builder.addFormDataPart("sc", file.getName(), requestFile);
        }
        // Same hand-built, hand-signed fields as the avatar upload, with module certappend:1.
        Params paramsMap = new Params();
        paramsMap.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        paramsMap.put("siteid", ctMediaCloudConfig.siteId);
        paramsMap.put("clientid", "1");
        paramsMap.put("ip", NetworkUtil.getLocalIP());
        paramsMap.put("system_name", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
        paramsMap.put("type", "android");
        paramsMap.put("modules", "certappend:1");
        paramsMap.put("memberid", memberid);

        // Signing order as in uploadAccountThumb: fields first, then sign and time appended.
        long time = System.currentTimeMillis();
        String sign = SignUtil.getSignStr(paramsMap.getUrlParams(), ctMediaCloudConfig.secretSign, time +"");
        paramsMap.put("sign", sign);
        paramsMap.put("time", time + "");
        // parts() passes the list of built parts, and the result is parsed as a String under
        // certappend.
        Subscription subscription = mApiService.uploadFile("member", paramsMap.getUrlParams(), builder.build().parts())
                .compose(schedulersTransformer())
                .compose(this.<String>parseEntityFunc("certappend", String.class))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * 查询是否有新的通知信息
     *
     * @param created    时间戳
     * @param memberid   用户ID
     * @param classEntity   回调实体Class对象
     * @param subscriber 回调
     * @param <T> 封装的实体对象
     */
    public <T> OpenCmsClient requestNoticeState(long created, String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Asks whether new notices exist since the given time, for one member.
        Params params = new Params();
        params.put("modules", "newnotice:1");
        // created goes in as a long.
        params.put("created", created);
        params.put("memberid", memberid);
        return getData("ctmedia", "newnotice", params, classEntity, subscriber);
    }

    /**
     * 获取栏目接口（资讯和个性化都使用）
     *
     * @param menuid     获取指定菜单ID数据
     * @param page       当前页码
     * @param pagesize   每页的数据量
     * @param listsiteid 站点列表ID
     * @param sliderid   当前文章或者文章组的的sliderid，默认可以不填写
     * @param contentid  某一文章ID，可以不填写
     * @param memberid   登录用户id，可以不填写
     * @param areaid     地区分站ID
     * @param subscriber
     */
    public  <T> OpenCmsClient requestNewsListData(String menuid, int page, int pagesize, int listsiteid, String sliderid, String contentid, String memberid, String areaid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Passes 0 for shareMenuSiteId, so no site-linkage keys are sent.
        return this.requestNewsListData(menuid, 0, page, pagesize, listsiteid, sliderid, contentid, memberid, areaid, classEntity, subscriber);
    } 

    /**
     * 获取栏目接口（个性化都使用）
     *
     * @param menuId          获取指定菜单ID数据
     * @param shareMenuSiteId 站点关联siteId
     * @param page            当前页码
     * @param pageSize        每页的数据量
     * @param listSiteId      站点列表ID
     * @param sliderId        当前文章或者文章组的的sliderid，默认可以不填写
     * @param contentId       某一文章ID，可以不填写
     * @param memberId        登录用户id，可以不填写
     * @param areaId          地区分站Id
     * @param classEntity     回调的实体对象class对象
     * @param subscriber      回调信息
     * @param <T>             泛型实体对象类型
     * @return
     */
    public  <T> OpenCmsClient requestNewsListData(String menuId, int shareMenuSiteId, int page, int pageSize, int listSiteId, String sliderId, String contentId, String memberId, String areaId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Passes 0 for listId, so listid is left out.
        return this.requestNewsListData(menuId, shareMenuSiteId, page, pageSize, listSiteId, sliderId, contentId, memberId, areaId, 0, classEntity, subscriber);
    }

    /**
     * Builds the column list query. Numeric options use sentinels: page and pageSize of -1 are
     * left out, and listSiteId, shareMenuSiteId and listId are sent only when positive. The string
     * options are sent only when not empty.
     */
    public  <T> OpenCmsClient requestNewsListData(String menuId, int shareMenuSiteId, int page, int pageSize, int listSiteId, String sliderId, String contentId, String memberId, String areaId, int listId, final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        // menuId goes under both menuid and share_menu_id.
        params.put("menuid", menuId);
        params.put("share_menu_id", menuId);
        params.put("modules", "common:99");

        // slide is fixed at "0".
        params.put("slide", "0");
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        // Example: page 0 and pageSize -1 send page "0" and no pagesize.
        if (page != -1) {
            params.put("page", page + "");
        }
        if (pageSize != -1) {
            params.put("pagesize", pageSize + "");
        }
        // listSiteId is an int here, so its sign decides; the local-list method takes a string and
        // checks for empty instead.
        if (listSiteId>0) {
            params.put("listsiteid", listSiteId);
        }
        // Both site keys carry the same value.
        if (shareMenuSiteId > 0) {
            params.put("share_menu_site_id", shareMenuSiteId);
            params.put("sharesiteid", shareMenuSiteId);
        }

        if (!StringUtils.isEmpty(sliderId)) {
            params.put("sliderid", sliderId);
        }
        if (!StringUtils.isEmpty(contentId)) {
            params.put("contentid", contentId);
        }
        if (!StringUtils.isEmpty(memberId)) {
            params.put("memberid", memberId);
        }
        // The area id is sent under the key areas.
        if(!TextUtils.isEmpty(areaId )){
            params.put("areas",areaId);
        }

        // Only the 10-argument caller can pass a positive listId; the shorter forms always pass 0.
        if(listId > 0){
            params.put("listid",listId);
        }
        // Parsed under "common", the key named in common:99.
        return getData("menudata", "common", params, classEntity, subscriber);
    }

    /**
     * 获取专题接口
     *
     * @param contentid
     * @param subscriber
     */
    public <T> OpenCmsClient requestSpecialListData(String contentid, String shareSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Special-topic list with an optional sharesiteid.
        Params params = new Params();
        if (!StringUtils.isEmpty(shareSiteId)) {
            params.put("sharesiteid", shareSiteId);
        }
        params.put("contentid", contentid);
        params.put("modules", "newcom:1");
        // Thumbnail scale for this device, as text.
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        return getData("special", "newcom", params, classEntity, subscriber);
    }

    /**
     * 获取本地接口 （地图模式）
     *
     * @param menuid     获取指定菜单ID数据
     * @param page       当前页码
     * @param pagesize   每页的数据量
     * @param listsiteid 站点列表ID
     * @param sliderid   当前文章或者文章组的的sliderid，默认可以不填写
     * @param contentid  某一文章ID，可以不填写
     * @param lng        当前经度
     * @param lat        当前纬度
     * @param subscriber
     */
    public <T> OpenCmsClient requestNewsLocalListData(String menuid, int page, int pagesize, String listsiteid, String sliderid, String contentid, String lng, String lat, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Map form: passes a null areaname, so the lng/lat branch of the full method is taken.
        return this.requestNewsLocalListData(menuid, page, pagesize, listsiteid, sliderid, contentid, lng, lat, null, classEntity, subscriber);
    }

    /**
     * 获取本地接口 （列表模式）
     *
     * @param menuid     获取指定菜单ID数据
     * @param page       当前页码
     * @param pagesize   每页的数据量
     * @param listsiteid 站点列表ID
     * @param sliderid   当前文章或者文章组的的sliderid，默认可以不填写
     * @param contentid  某一文章ID，可以不填写
     * @param areaname   筛选某城市搜索
     * @param classEntity  回调的实体class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestNewsLocalListData(String menuid, int page, int pagesize, String listsiteid, String sliderid, String contentid, String areaname, final Class<T> classEntity, Subscriber<T> subscriber) {
        // List form: passes null lng and lat. If areaname is empty as well, lng and lat are put as
        // null.
        return this.requestNewsLocalListData(menuid, page, pagesize, listsiteid, sliderid, contentid, null, null, areaname, classEntity, subscriber);
    }

    /**
     * 获取本地接口
     *
     * @param menuid     获取指定菜单ID数据
     * @param page       当前页码
     * @param pagesize   每页的数据量
     * @param listsiteid 站点列表ID
     * @param sliderid   当前文章或者文章组的的sliderid，默认可以不填写
     * @param contentid  某一文章ID，可以不填写
     * @param lng        当前经度
     * @param lat        当前纬度
     * @param areaname   筛选某城市搜索
     * @param classEntity 实体类的class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestNewsLocalListData(String menuid, int page, int pagesize, String listsiteid, String sliderid, String contentid, String lng, String lat, String areaname, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Local (LBS) list on the share endpoint, with module lbs:1.
        Params params = new Params();
        params.put("menuid", menuid);
        params.put("modules", "lbs:1");
        // 有城市名时按城市筛选，否则按经纬度
        if (!TextUtils.isEmpty(areaname)) {
            params.put("areaname", areaname);
        } else {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        // -1 means "leave out" for both paging values, as in requestNewsListData.
        if (page != -1) {
            params.put("page", page + "");
        }
        if (pagesize != -1) {
            params.put("pagesize", pagesize + "");
        }
        // listsiteid is a string here, so the empty check rather than the sign decides.
        if (!StringUtils.isEmpty(listsiteid)) {
            params.put("listsiteid", listsiteid);
        }
        if (!StringUtils.isEmpty(sliderid)) {
            params.put("sliderid", sliderid);
        }
        if (!StringUtils.isEmpty(contentid)) {
            params.put("contentid", contentid);
        }
        // Thumbnail scale is always sent for this device.
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        // Parsed under "lbs".
        return getData("share", "lbs", params, classEntity, subscriber);
    }

    /**
     * 获取从云端获取城市列表
     *
     * @param lng        当前经度
     * @param lat        当前纬度
     * @param classEntity 实体类对象
     */
    public  <T> OpenCmsClient requestLocalCityList(String lng, String lat, final Class<T> classEntity, Subscriber<T> subscriber) {
        // City list near a position, with lng and lat passed as given.
        Params params = new Params();
        params.put("modules", "arealist:1");
        params.put("lng", lng); //经度
        params.put("lat", lat); //纬度
        return getData("share", "arealist", params, classEntity, subscriber);
    }

    /**
     * 天气城市列表接口
     *
     * @param classEntity  回调实体对象class对象
     * @param subscriber 回调信息
     */
    public  <T> OpenCmsClient requestCityList(final Class<T> classEntity, Subscriber<T> subscriber) {
        // City list for weather, with only the module value.
        Params params = new Params();
        params.put("modules", "common:1");
        return getData("weathercity", "common", params, classEntity, subscriber);
    }

    /**
     * 文字内容接口
     *
     * @param menuid     获取指定菜单ID数据
     * @param subscriber
     */
    public  <T> OpenCmsClient requestReadmeList(int menuid, int shareMenuSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Text-column content for one menu.
        Params params = new Params();
        params.put("modules", "common:2");
        params.put("menuid", menuid + "");
        // menuid is always sent, but share_menu_id only when positive; for example, menuid 0 sends
        // menuid "0" alone.
        if(menuid>0){
            params.put("share_menu_id",  menuid+ "");
        }
        // share_menu_site_id goes as text, while sharesiteid is put as an int.
        if (shareMenuSiteId > 0) {
            params.put("share_menu_site_id", shareMenuSiteId + "");
            params.put("sharesiteid", shareMenuSiteId);
        }
        return getData("menudata", "common", params, classEntity, subscriber);
    }

    /**
     * 文字栏目二级菜单内容接口
     *
     * @param menuId          获取指定菜单ID数据
     * @param shareMenuSiteId 站点关联id
     * @param contentId       内容id
     * @param subscriber
     */
    public <T> OpenCmsClient requestReadmeContentList(String menuId, int shareMenuSiteId, String contentId, int page, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Second-level list of a text column.
        Params params = new Params();
        params.put("modules", "contentlist:1");
        params.put("menuid", menuId);
        // share_menu_id repeats menuId as text; content_id and page are always sent.
        params.put("share_menu_id", menuId + "");
        if (shareMenuSiteId > 0) {
            params.put("share_menu_site_id", shareMenuSiteId + "");
            params.put("sharesiteid", shareMenuSiteId);
        }
        params.put("content_id", contentId);
        params.put("page", page + "");
        return getData("menudata", "contentlist", params, classEntity, subscriber);
    }

    /**
     * 获取天气
     *
     * @param weatherid 天气ID
     * @param location  经度 纬度
     * @param classEntity  天气实体类对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestWeather(String weatherid, String location, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Weather for an id or a position.
        Params params = new Params();
        params.put("modules", "common:1");
        // An empty location picks lookup by weatherid, with null turned into "". Otherwise only
        // location is sent. For example, weatherid "101" with location "" sends weatherid "101".
        if (StringUtils.isEmpty(location)) {
            params.put("weatherid", weatherid == null ? "" : weatherid);
        } else {
            params.put("location", location == null ? "" : location);
        }
        return getData("weather", "common", params, classEntity, subscriber);
    }
    /**
     * Shared builder for the detail endpoints. tag is the URL path (article, audio, link, video),
     * the module is common:2 and the response key is common. It goes through getCdnData, so the
     * CDN host is used when one is set, and the fields are unsigned unless cdn equals baseUrl.
     */
    private <T> OpenCmsClient requestDetailCdnData(String tag, String contentId, String sharesiteid, String areaId, final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        // sharesiteid is optional and left out when empty.
        if (!StringUtils.isEmpty(sharesiteid)) {
            params.put("sharesiteid", sharesiteid);
        }
        params.put("contentid", contentId);
        params.put("modules", "common:2");
        if(!TextUtils.isEmpty(areaId )){
            params.put("areas",areaId);
        }
        // The CDN path does not add device_id, app_version, ip, sign or time unless cdn equals
        // baseUrl.
        return getCdnData(tag, "common", params, classEntity, subscriber);
    }
    /**
     * 文字详细内容接口
     *
     * @param contentid  contentid
     * @param sharesiteid 接口返回的sharemodule里的id
     * @param areaId  地区栏目id
     * @param classEntity 文字详细回调实体类class
     * @param subscriber
     */
    public  <T> OpenCmsClient requestArticleContentData(String contentid,String sharesiteid, String areaId, final Class<T> classEntity, Subscriber<T> subscriber) {
       // Article detail from the article path.
       return requestDetailCdnData("article", contentid, sharesiteid, areaId, classEntity, subscriber);
    }

    /**
     * 音频详细内容接口
     *
     * @param contentId  contentid
     * @param sharesiteid 接口返回的sharemodule里的id
     * @param areaId  地区栏目id
     * @param classEntity 回调实体类 class对象
     * @param subscriber 回调
     */
    public  <T> OpenCmsClient requestAudioContentData(String contentId, String sharesiteid,String areaId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Audio detail from the audio path.
        return requestDetailCdnData("audio", contentId, sharesiteid, areaId, classEntity, subscriber);
    }

    /**
     * 链接详细内容接口
     *
     * @param contentId  contentid
     * @param sharesiteid 接口返回的sharemodule里的id
     * @param areaId  地区栏目id
     * @param classEntity 回调实体类 class对象
     * @param subscriber 回调
     */
    public  <T> OpenCmsClient requestLinkContentData(String contentId, String sharesiteid,String areaId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Link detail from the link path.
        return requestDetailCdnData("link", contentId, sharesiteid, areaId, classEntity, subscriber);
    }

    /**
     * 视屏详细内容接口
     *
     * @param contentId  contentid
     * @param sharesiteid 接口返回的sharemodule里的id
     * @param areaId  地区栏目id
     * @param classEntity 回调实体类 class对象
     * @param subscriber 回调
     */
    public  <T> OpenCmsClient requestVideoContentData(String contentId, String sharesiteid,String areaId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Video detail from the video path.
        return requestDetailCdnData("video", contentId, sharesiteid, areaId, classEntity, subscriber);
    }

    /**
     * 专题详细内容接口
     *
     * @param contentId  contentid
     * @param sharesiteid 接口返回的sharemodule里的id
     * @param classEntity 回调实体类 class对象
     * @param memberId 登录接口返回的id
     * @param subscriber 回调
     */
    public <T> OpenCmsClient requestSpecialContentData(String contentId, String sharesiteid, String memberId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Special-topic detail on the CDN path. It uses module common:1 and adds memberid only
        // when it is not empty.
        Params params = new Params();
        if (!StringUtils.isEmpty(sharesiteid)) {
            params.put("sharesiteid", sharesiteid);
        }
        if (!StringUtils.isEmpty(memberId)) {
            params.put("memberid", memberId);
        }
        params.put("contentid", contentId);
        params.put("modules", "common:1");
        // Same host and signing rules as requestDetailCdnData.
        return getCdnData("special", "common", params, classEntity, subscriber);
    }

    /**
     * 图片集详细内容接口
     * contenId 内容id
     * sharesiteid 分享siteid
     * classEntity 回调实体类 class对象
     * subscriber 回调
     */
    public <T> OpenCmsClient requestGalleryData(String contenId, String sharesiteid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Gallery detail on the CDN path with module common:1; sharesiteid is optional.
        Params params = new Params();
        if (!StringUtils.isEmpty(sharesiteid)) {
            params.put("sharesiteid", sharesiteid);
        }
        params.put("contentid", contenId);
        params.put("modules", "common:1");
        return getCdnData("gallery", "common", params, classEntity, subscriber);
    }

    /**
     * 重要新闻
     * 可选page，page和pagesize小于等于0时不传
     */
    public <T> OpenCmsClient requestImportantNews( final Class<T> classEntity, Subscriber<T> subscriber) {
        // page -1 and pagesize 100 make the request send only pagesize=100.
        return this.requestImportantNews(-1, 100, classEntity, subscriber);
    }

    /**
     * pagesize -1 is dropped, so only a positive page is sent.
     */
    public <T> OpenCmsClient requestImportantNews(int page, final Class<T> classEntity, Subscriber<T> subscriber) {
        return this.requestImportantNews(page, -1, classEntity, subscriber);
    }

    /**
     * Important-news list on the pushlog endpoint.
     */
    private <T> OpenCmsClient requestImportantNews(int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        // Both values are sent only when positive, as ints.
        if (page > 0) {
            params.put("page", page);
        }
        if (pagesize > 0) {
            params.put("pagesize", pagesize);
        }
        params.put("modules", "common:3");

        return getData("pushlog", "common", params, classEntity, subscriber);
    }

    /**
     * 更新角标
     * 上次更新时间（时间戳)
     */
    public <T> OpenCmsClient requestImportNewsUpdateCount(long timestamp, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Counts unseen pushes since timestamp. return_no_view_count goes as a boolean and
        // start_date as a long.
        Params params = new Params();
        params.put("modules", "common:2");
        params.put("return_no_view_count", true);
        params.put("start_date", timestamp);

        return getData("pushlog", "common", params, classEntity, subscriber);
    }

    /**
     * 系统推送更新消息数
     *
     * @param timestamp
     * @param memberid  用户ID
     * @param subscriber
     */
    public  <T> OpenCmsClient requestSystemNotifyUpdate(long timestamp, String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // System push updates for a member since lasttime.
        Params params = new Params();
        params.put("modules", "system:1");
        params.put("memberid", memberid);
        params.put("lasttime", timestamp);
        return getData("pushlog", "system", params, classEntity, subscriber);
    }

    /**
     * 我的关注未读消息数
     *
     * @param memberid
     * @param subscriber
     */
    public  <T> OpenCmsClient requestMyAttentionUpdate(String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Unread state of the member's followed accounts.
        Params params = new Params();
        params.put("modules", "accountstatus:1");
        params.put("memberid", memberid);
        return getData("ctmedia", "accountstatus", params, classEntity, subscriber);
    }

    /**
     * 爆料分类的获取品牌列表
     *
     * @param shareMenuId 分类菜单ID
     * @param shareMenuSiteId 分类菜单SiteID
     * @param subscriber
     * @param classEntity
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestBrokeBrand(int shareMenuId, int shareMenuSiteId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Report (tip-off) brand list. A positive menu id adds share_menu_id, and a positive site
        // id adds both site keys.
        Params params = new Params();
        params.put("modules", "brand:2");
        if(shareMenuId > 0 ){
            params.put("share_menu_id", shareMenuId);
        }
        if(shareMenuSiteId > 0 ){
            params.put("share_menu_site_id", shareMenuSiteId);
            params.put("sharesiteid", shareMenuSiteId);
        }
        return getData("report", "brand", params, classEntity, subscriber);
    }

    /**
     * 根据某个品牌获取爆料记录
     *
     * @param page        请求的页码
     * @param pagesize    每页条数
     * @param brandId     品牌Id
     * @param subscriber
     * @param classEntity
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestBrokeListData(int page, int pagesize, String brandId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Brand listing: no member id, isMine false.
        return this.requestBrokeData(page, pagesize, brandId, null, false, classEntity, subscriber);
    }

    /**
     * 根据某个memberId获取爆料记录（我的爆料）
     *
     * @param page        请求的页码
     * @param pagesize    每页条数
     * @param memberId     用户id
     * @param subscriber
     * @param classEntity
     * @param <T>
     * @return
     */
    public <T> OpenCmsClient requestMyBrokeListData(int page, int pagesize, String memberId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Own listing: no brand id, isMine true.
        return this.requestBrokeData(page, pagesize, null, memberId, true, classEntity, subscriber);
    }

    /**
     * 提供通用接口爆料数据
     *
     * @param page
     * @param pagesize
     * @param brandId
     * @param memberId
     * @param isMine      是否为我爆料的记录
     * @param subscriber
     * @param classEntity
     * @param <T>
     * @return
     */
    public <T> OpenCmsClient requestBrokeData(int page, int pagesize, String brandId, String memberId, boolean isMine, final Class<T> classEntity, Subscriber<T> subscriber) {
        // isMine picks module and filter together: mylist:2 with memberid, or datalist:2 with
        // brand_id. The response key follows the module, and the other id argument is not sent.
        Params params = new Params();
        params.put("page", page + "");
        params.put("pagesize", "" + pagesize);
        // page and pagesize are always sent as strings, with no sentinel here.
        if (isMine) {
            params.put("modules", "mylist:2");
            params.put("memberid", memberId);
        } else {
            params.put("modules", "datalist:2");
            params.put("brand_id", brandId);
        }
        return getData("report", isMine ? "mylist" : "datalist", params, classEntity, subscriber);
    }

    /**
     * 爆料详情
     *
     * @param reportId    爆料id
     * @param subscriber
     * @param classEntity
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestBrokeItemDetail(String reportId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Report detail by reportid.
        Params params = new Params();
        params.put("modules", "content:2");
        params.put("reportid", reportId);
        return getData("report", "content", params, classEntity, subscriber);
    }

    /**
     * 单条的爆料点赞
     *
     * @param reportId 爆料id
     * @param subscriber
     */
    public <T> OpenCmsClient requestBrokeItemDigg(String reportId, Subscriber<String> subscriber) {
        // Like on one report.
        Params params = new Params();
        params.put("modules", "digg:2");
        params.put("reportid", reportId);
        // Parsed as a String for the String subscriber, whatever T is.
        return getData("report", "digg", params, String.class, subscriber);
    }

    /**
     * 爆料黑名单管理
     *
     * @param member_id   当前人的id
     * @param subscriber
     * @param classEntity
     */
    public  <T> OpenCmsClient requestBrokeBlackListData(String member_id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Report blacklist state for member_id.
        Params params = new Params();
        params.put("modules", "blacklist:2");
        params.put("member_id", member_id);
        return getData("report", "blacklist", params, classEntity, subscriber);
    }

    /**
     * 爆料设置信息，首次进入，获取爆料页面设置
     *
     * @param share_menu_id      菜单的id
     * @param share_menu_site_id 菜单所在站点的siteId
     * @param subscriber
     * @param classEntity
     */
    public  <T> OpenCmsClient requestBrokeSettingData(int share_menu_id, int share_menu_site_id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Report page settings, using the same menu-linkage rule as requestBrokeBrand.
        Params params = new Params();
        params.put("modules", "setting:2");
        if (share_menu_id > 0) {
            params.put("share_menu_id", share_menu_id);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        return getData("report", "setting", params, classEntity, subscriber);
    }

    /**
     * 爆料保存
     *
     * @param title   标题 非必填
     * @param content 内容 必填
     * @param memberid
     * @param location   地址 手机定位到的地址
     * @param longitude  经度
     * @param latitude   纬度
     * @param annotation 匿名 0公开发布 1匿名发布 非必填
     * @param brand_id   品牌
     * @param param       datainfo 图片列表 json 格式 非必填
     * @param subscriber
     * @param classEntity
     */
    public <T> OpenCmsClient sendReport(String title, String content, String memberid, String
            location, String longitude, String latitude, String annotation, String brand_id, String param, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Publishes a report as a POST with publish:2 as the signed module.
        Params params = new Params();
        params.put("title", title);
        params.put("content", content);
        params.put("memberid", memberid);
        params.put("location", location);//定位地址 详细位置
        params.put("longitude", longitude);//经度
        params.put("latitude", latitude);//维度
        // annotation is sent under the key anonymity, and param under datainfo.
        params.put("anonymity", annotation);//匿名
        params.put("datainfo", param);
        params.put("brand_id", brand_id);
        return postData("report", "publish", "publish:2", params, classEntity, subscriber);
    }

    /**
     * 问政内容页配置接口
     *
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultSettingData(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Settings for the political Q&A pages.
        Params params = new Params();
        params.put("modules", "setting:1");
        return getData("app/politics", "setting", params, classEntity, subscriber);
    }

    /**
     * 获取当前人的提问列表
     *
     * @param memberid   用户ID
     * @param pagesize
     * @param page
     * @param subscriber
     */
    public <T> OpenCmsClient requestConsultMyQuestion(String memberid, int pagesize, int page, final Class<T> classEntity, Subscriber<T> subscriber) {
        // The member's own questions, paged with strings.
        Params params = new Params();
        params.put("modules", "mylist:3");
        params.put("memberid", memberid);
        params.put("pagesize", "" + pagesize);
        params.put("page", "" + page);
        return getData("app/politics", "mylist", params, classEntity, subscriber);
    }

    /**
     * 获取当前我的关注列表
     *
     * @param memberid
     * @param subscriber
     */
    public <T> OpenCmsClient requestConsultMyAttentionList(String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Questions the member follows.
        Params params = new Params();
        params.put("modules", "myfollow:1");
        params.put("memberid", memberid);
        return getData("app/politics", "myfollow", params, classEntity, subscriber);
    }

    /**
     * 获取问政对应的地区
     *
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultMainAreaList(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Area list for political Q&A.
        Params params = new Params();
        params.put("modules", "area:1");
        return getData("app/politics", "area", params, classEntity, subscriber);
    }

    /**
     * 问政列表，list_type 固定为 "1"
     *
     * @param pagesize
     * @param page
     * @param area_id
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultMainList(int pagesize, int page, int area_id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Main political Q&A list.
        Params params = new Params();
        params.put("modules", "index:2");
        params.put("list_type", "1");
        params.put("pagesize", "" + pagesize);
        params.put("page", "" + page);
        // list_type is fixed at "1", and area_id is left out when 0.
        if (area_id != 0) {
            params.put("area_id", "" + area_id);
        }
        return getData("app/politics", "index", params, classEntity, subscriber);
    }
    
    /**
     * 校验某一手机号收到的短信验证码
     * @param mobile
     * @param mobileverifysms 短信验证码
     *
     */
    public OpenCmsClient requestConfirmMobileverify(String mobile, String mobileverifysms,Subscriber subscriber) {
        // Checks an SMS code for political Q&A. The code goes under the key code, and the raw
        // String result goes to the subscriber without a type.
        Params params = new Params();
        params.put("modules", "mobileverifysms:1");
        params.put("mobile", mobile);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("code", mobileverifysms);
        return getData("app/politics", "mobileverifysms", params, String.class, subscriber);
    }
    
    /**
     * 获取某一手机号的验证码
     * @param mobile
     * @param capityimg 图片验证码
     */
    public  <T> OpenCmsClient requestConsultVerificationCode(String mobile, String capityimg,final Class<T> classEntity, Subscriber<T> subscriber) {
        // Requests an SMS code for political Q&A; captcha is always sent here, even when empty.
        Params params = new Params();
        params.put("mobile", mobile);
        params.put("captcha", capityimg);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("modules", "mobileverify:2");
        return getData("app/politics", "mobileverify", params, classEntity, subscriber);
    }
    
    /**
     * 问政搜索结果
     *
     * @param pagesize
     * @param page
     * @param keyword    关键字
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultSearchList(int pagesize, int page, String keyword, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Political Q&A search, paged with strings.
        Params params = new Params();
        params.put("pagesize", "" + pagesize);
        params.put("page", "" + page);
        params.put("modules", "search:1");
        params.put("keyword", keyword);
        return getData("app/politics", "search", params, classEntity, subscriber);
    }

    /**
     * 问政启动配置接口
     *
     * @param share_menu_id      菜单ID
     * @param share_menu_site_id 菜单对应的站点ID
     * @param subscriber
     * @param classEntity
     */

    public  <T> OpenCmsClient requestConsultStartData(int share_menu_id, int share_menu_site_id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Start settings for political Q&A, using the menu-linkage rule.
        Params params = new Params();
        params.put("modules", "start:1");
        if (share_menu_id > 0) {
            params.put("share_menu_id", share_menu_id);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        return getData("app/politics","start", params, classEntity, subscriber);
    }

    /**
     * 获取排行列表
     *
     * @param stattype   统计的种类
     * @param statcase   统计的时间点
     * @param stattime   统计时间
     * @param areaid     地区id，为0时不传
     * @param level      级别，为0时不传
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultRankList(int stattype, int statcase, int stattime, int areaid, int level, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Ranking list; stattype, statcase and stattime are always sent as strings.
        Params params = new Params();
        params.put("modules", "stat:1");
        params.put("stattype", "" + stattype);
        params.put("statcase", "" + statcase);
        params.put("stattime", "" + stattime);
        // areaid and level are each left out when 0.
        if (0 != areaid) {
            params.put("areaid", "" + areaid);
        }
        if (0 != level) {
            params.put("level", "" + level);
        }
        return getData("app/politics", "stat", params, classEntity, subscriber);
    }

    /**
     * 获取问政OA号信息
     *
     * @param groupid
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultGovernmentDetail(String groupid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Group detail by groupid.
        Params params = new Params();
        params.put("modules", "group:1");
        params.put("groupid", groupid);
        return getData("app/politics", "group", params, classEntity, subscriber);
    }

    /***
     * 发问
     * @param author 标题
     * @param question
     * @param memberid
     * @param anonymity 是否匿名发送
     * @param pic 图片
     * @param realName 真实姓名
     * @param mobile 电话号码
     * @param subscriber
     */
    public <T> OpenCmsClient sendConsult(String author, String question, String memberid, String anonymity, String pic, String realName, String mobile, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Creates a question as a POST.
        Params params = new Params();
        params.put("title", author);
        params.put("content", question);
        params.put("memberid", memberid);
        params.put("anonymity", anonymity);
        params.put("files", pic);
        params.put("realname", realName);
        params.put("mobile", mobile);
        // author is sent as title, question as content and pic as files, with create:2 as the
        // signed module.
        return postData("app/politics","create", "create:2", params, classEntity, subscriber);
    }

    /**
     * 问政回复评分
     *
     * @param accuracy
     * @param timeLiness
     * @param clearing
     * @param replyid
     * @param subscriber
     */
    public OpenCmsClient requestAssetmentConsult(int accuracy, int timeLiness, int clearing, String replyid, Subscriber subscriber) {
        // Rates a reply: the three scores go as rate1, rate2 and rate3, in the order accuracy,
        // timeliness, clearing.
        Params params = new Params();
        params.put("rate1", "" + accuracy);
        params.put("rate2", "" + timeLiness);
        params.put("rate3", "" + clearing);
        params.put("replyid", "" + replyid);
        params.put("modules", "score:1");
        return getData("app/politics","score", params, String.class, subscriber);
    }

    /**
     * 获取指定问题ID详情
     *
     * @param contentid
     * @param memberid
     * @param subscriber
     */
    public  <T> OpenCmsClient requestConsultDetailData(String contentid, String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Question detail for contentid and memberid.
        Params params = new Params();
        params.put("modules", "content:3");
        params.put("contentid", contentid);
        params.put("memberid", memberid);
        return getData("app/politics","content", params, classEntity, subscriber);
    }

    /**
     * 问政中点赞的
     *
     * @param contentid  问题id
     * @param subscriber
     */
    public OpenCmsClient consultDigg(String contentid, Subscriber<String> subscriber) {
        // Like on a question, with a String result.
        Params params = new Params();
        params.put("modules", "digg:1");
        params.put("contentid", contentid);
        return getData("app/politics","digg", params, String.class, subscriber);
    }

    /**
     * 问政的关注和取消关注
     * @param contentid
     * @param memberid
     * @param subscriber
     */
    public OpenCmsClient consultFollow(String contentid, String memberid,Subscriber subscriber) {
        // Follows or unfollows a question.
        Params params = new Params();
        params.put("modules", "follow:1");
        params.put("contentid", contentid);
        // memberid is added only when it is not empty.
        if(!StringUtils.isEmpty(memberid)) {
            params.put("memberid", memberid);
        }
        return getData("app/politics","follow", params, String.class, subscriber);
    }

    /**
     * 获取台网广播列表
     * @param share_menu_id  菜单id
     * @param share_menu_site_id  菜单站点id
     */
    public  <T> OpenCmsClient requestTvBroadcast(int share_menu_id, int share_menu_site_id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Broadcast stream list, using the menu-linkage rule.
        Params params = new Params();
        params.put("modules", "datalist:2");
        if (share_menu_id > 0) {
            params.put("share_menu_id", share_menu_id);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        return getData("streamradio", "datalist", params, classEntity, subscriber);
    }

    /***
     * 台网广播节目
     * @param streamId
     * @param pullMode
     * @param last_starttime
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestTvBroadcastProgramList(int streamId, String pullMode, long last_starttime, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Program list paged by pull_mode and the last start time, both sent as strings.
        Params params = new Params();
        params.put("pull_mode", pullMode);
        params.put("last_starttime", last_starttime + "");
        params.put("streamid", streamId + "");
        params.put("modules", "content:2");
        return getData("streamradio", "content", params, classEntity, subscriber);
    }

    /**
     * 台网广播节目
     * @param streamId
     * @param starttime
     * @param endtime
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestTvBroadcastProgramList(int streamId, long starttime, long endtime, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Program list over a time range; starttime and endtime are longs passed straight through,
        // with module content:3.
        Params params = new Params();
        params.put("modules", "content:3");
        params.put("streamid", streamId);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        return getData("streamradio", "content", params, classEntity, subscriber);
    }

    /**
     * 获取台网直播控制对应的url
     * @param id
     * @param subscriber
     */
    public  <T> OpenCmsClient requestTvBroadcastControlUrl(int id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Control URL for one stream by id.
        Params params = new Params();
        params.put("id", id);
        params.put("modules", "control:1");
        return getData("streamradio", "control", params, classEntity, subscriber);
    }
    /**
     * 获取惠民服务列表
     * @param share_menu_id  菜单id
     * @param share_menu_site_id  菜单站点id
     */
    public <T> OpenCmsClient requestServiceData(int share_menu_id, int share_menu_site_id, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Service list, using the menu-linkage rule.
        Params params = new Params();
        params.put("modules", "common:1");
        if (share_menu_id > 0) {
            params.put("share_menu_id", share_menu_id);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        return getData("service", "common", params, classEntity, subscriber);
    }
     /**
     * 个性化列表数据
     * @param  menuId 菜单Id
     * @param siteId 站点id
     * @param areas
     */
    public <T> OpenCmsClient requestPersonalData(String menuId, int siteId, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Personal list data on menudata with module common:3.
        Params params = new Params();
        params.put("modules", "common:3");
        params.put("menuid", menuId);
        // menuid is always sent, and share_menu_id only when the menu id is not empty.
        if (!TextUtils.isEmpty(menuId)) {
            params.put("share_menu_id", menuId);
        }
        if (siteId > 0) {
            params.put("share_menu_site_id", siteId);
            params.put("sharesiteid", siteId);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        return getData("menudata", "common", params, classEntity,subscriber);
    }

    /**
     * 获取个性化列表
     * @param menuid  菜单id
     * @param share_menu_site_id  菜单站点id
     */
    public  <T> OpenCmsClient requestIndividuationData(String menuid, int share_menu_site_id, String memberId, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Personalized list with module common:99. It uses the same menu and site-key rules as
        // requestPersonalData and adds memberid.
        Params params = new Params();
        params.put("modules","common:99");
        params.put("memberid",memberId);
        params.put("menuid", menuid);
        if (!TextUtils.isEmpty(menuid)) {
            params.put("share_menu_id", menuid);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        return getData("menudata", "common", params, classEntity,subscriber);
    }

    /**
     * 筛选列表数据
     * @param  pptvtype 标识
     * @param areas
     */
    public <T> OpenCmsClient requestFilterListData(String pptvtype, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Filter list. app and module are fixed, pptvtype is passed through, and areas is
        // optional.
        Params params = new Params();
        params.put("modules", "filter:1");
        params.put("pptvtype",pptvtype);
        params.put("app","pptv");
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        return getData("pptv", "filter", params, classEntity,subscriber);
    }

    /***
     * 获取电影列表
     * @param menuid
     * @param share_menu_site_id
     * @param memberId
     * @param areas
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestMovieListData(String menuid, int share_menu_site_id, String memberId, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Movie list on menudata with module common:3, using the same key rules as
        // requestIndividuationData.
        Params params = new Params();
        params.put("modules","common:3");
        params.put("memberid",memberId);
        params.put("menuid", menuid);
        if (!TextUtils.isEmpty(menuid)) {
            params.put("share_menu_id", menuid);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        return getData("menudata", "common", params, classEntity,subscriber);
    }
    /***
     * 获取电影列表
     * @param menuid
     * @param share_menu_site_id
     * @param memberId
     * @param areas
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestMovieListData(boolean isLogin,String menuid, int share_menu_site_id, String memberId, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Same fields as the overload above.
        Params params = new Params();
        params.put("modules","common:3");
        params.put("memberid",memberId);
        params.put("menuid", menuid);
        if (!TextUtils.isEmpty(menuid)) {
            params.put("share_menu_id", menuid);
        }
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        // isLogin picks the getData overload that copies the saved sign and siteid into the config
        // before signing.
        return getData(isLogin,"menudata", "common", params, classEntity,subscriber);
    }

    /***
     * 获取电影列表更多
     * @param page
     * @param pagesize
     * @param content_id
     * @param menuid
     * @param share_menu_site_id
     * @param memberid
     * @param areas
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestMoreMovieListData(int page,int pagesize,String content_id, String menuid, int share_menu_site_id, String memberid, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // More items for a movie list under the contentlist module.
        Params params = new Params();
        params.put("modules","contentlist:1");
        params.put("content_id",content_id);
        params.put("memberid",memberid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        params.put("menuid", menuid);
        // Only sharesiteid is sent here, with no share_menu_site_id.
        if (share_menu_site_id > 0) {
            params.put("sharesiteid", share_menu_site_id);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }

        return getData("menudata", "contentlist", params, classEntity,subscriber);
    }

    /***
     * 获取电影列表更多
     * @param page
     * @param pagesize
     * @param content_id
     * @param menuid
     * @param share_menu_site_id
     * @param memberid
     * @param areas
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */
    public  <T> OpenCmsClient requestMoreMovieListData(boolean isLogin,int page,int pagesize,String content_id, String menuid, int share_menu_site_id, String memberid, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Same fields as the overload above.
        Params params = new Params();
        params.put("modules","contentlist:1");
        params.put("content_id",content_id);
        params.put("memberid",memberid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        params.put("menuid", menuid);
        if (share_menu_site_id > 0) {
            params.put("sharesiteid", share_menu_site_id);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }

        // isLogin routes through the saved-sign path.
        return getData(isLogin,"menudata", "contentlist", params, classEntity,subscriber);
    }

    /**
     * 筛选复合查询list 接口
     * @param  menuid 栏目id
     * @param areas 区域段
     */
    public <T> OpenCmsClient requestSelectListData(String menuid, String memberid, String type, String keyword, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Compound filter query; memberid, type, keyword and menuid are always sent.
        Params params = new Params();
        params.put("modules", "common:3");
        params.put("memberid",memberid);
        params.put("type",type);
        params.put("keyword",keyword);
        params.put("menuid",menuid);
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        return getData("menudata", "common", params, classEntity,subscriber);
    }

    /***
     * 获取电影的详情
     * contentid  内容的id
     * sharesiteId 站点id
     * @param classEntity
     * @param subscriber
     * @return
     */
    public <T> OpenCmsClient requestMovieDetailsData(boolean isLogin, String contentid, int sharesiteId, String menuid, String memberId, String areas,final Class<T> classEntity, Subscriber<T> subscriber) {
        // Movie detail on the endpoint named by the literal "pptv", with an optional sharesiteid.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("contentid",contentid);
        params.put("memberid",memberId);
        params.put("menuid",menuid);
        if (sharesiteId > 0) {
            params.put("sharesiteid", sharesiteId);
        }
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }

        // isLogin picks the saved-sign dispatcher.
        return getData(isLogin,"pptv", "common",params, classEntity, subscriber);
    }

    /***
     * 获取电影的详情
     * contentid  内容的id
     * sharesiteId 站点id
     * @param classEntity
     * @param subscriber
     * @return
     */
    public <T> OpenCmsClient requestMovieDetailsData(String contentid, int sharesiteId, String menuid, String memberId, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Movie detail without the login flag.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("contentid",contentid);
        params.put("memberid",memberId);
        params.put("menuid",menuid);
        if (sharesiteId > 0) {
            params.put("sharesiteid", sharesiteId);
        }
        // menuid is put again with the same value.
        params.put("menuid", menuid);
        params.put("thumbrate", DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext) + "");
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }

        return getData("pptv", "common",params, classEntity, subscriber);
    }

    /**
     * 获取个性的更多服务
     * @param subscriber
     */
    public <T> OpenCmsClient requestIndividuationMoreService(final Class<T> classEntity, Subscriber<T> subscriber) {
        // More services for the personal page, with a fixed menuid value.
        Params params = new Params();
        params.put("modules", "service:1");
        params.put("menuid","33");
        return getData("menudata","service", params, classEntity, subscriber);
    }

    /***
     * 获取相关阅读接口
     * @param contenid 内容的id
     * @param appId   应用的id
     * @param classEntity 回调实体类的class对象
     * @param subscriber 回调
     */
    public <T> OpenCmsClient requestRecommendNews(String contenid, int appId, final Class<T> classEntity, Subscriber<T> subscriber){
        // Related reading for one content item and app id.
        Params params = new Params();
        params.put("modules", "datalist:1");
        params.put("contentid",contenid);
        params.put("appid",""+appId);

        return getData("related",  "datalist",params, classEntity, subscriber);
    }


    /**
     * 广告点击统计
     *
     * @param posterId   广告对应的id
     * @param statType   统计事件类型
     * @param classEntity
     */

    public <T> OpenCmsClient adClickStatistics(int posterId, String statType, final Class<T> classEntity) {
        // Ad click statistic with no caller callback.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("posterid",posterId+""); //广告的ID
        params.put("stat_type",statType);
        // An empty Subscriber drops the parsed result and any error.
        return getData("poster","common", params,classEntity,new Subscriber<T>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(T json) {

            }
        });
    }

    /**
     * 获取广告数据
     *
     * @param contentid  内容id
     * @param appid  应用的ID
     * @param areas 区域id
     * @param classEntity 获取回调的class对象
     * @param subscriber
     */
    public <T> OpenCmsClient requestADNews(String contentid, int appid, String areas, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Ad data for content and app; areas is optional.
        Params params = new Params();
        params.put("modules", "page:1");
        params.put("contentid",contentid);
        params.put("appid",""+appid);
        if(!TextUtils.isEmpty(areas)){
            params.put("areas",areas);
        }
        return getData("poster", "page",params, classEntity, subscriber);
    }

    /**
     * 根据信息id获取对应的内容id
     * @param infoId 信息id
     * @param subscriber
     */
    public <T> OpenCmsClient requestContentId(String  infoId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Looks up a content id from an info id.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("infoId",infoId);
        return getData("youliao", "common", params,classEntity, subscriber);
    }

    /***
     * 统计请求
     * @param cid 内容id
     * @param appid 应用的id
     * @param action 统计动作
     */
    public void requestTj(String cid,int appid,String action){
        // Content statistic sent with tjUrlData to the config's tjUrl. None of the common fields
        // or the signature are added; sid carries the site id that the signed calls send as
        // siteid.
        Params params = new Params();
        params.put("sid", ctMediaCloudConfig.siteId);
        params.put("aid", appid);
        params.put("cid", "" + cid); //contentid
        params.put("action", action);
        params.put("type", "app");
        // tjUrlData returns at once when tjUrl is empty.
        tjUrlData(ctMediaCloudConfig.tjUrl, params);
    }

        /**
         * 向自定义链接提交数据
         *
         * @param url
         */
    public  void requestStartTJ(String url) {
        // Sends a bare GET to the given URL through tjUrlData, with no fields added.
        tjUrlData(url, null);
    }

    /***
     * 上传文件（音频、图片、视频、其他）
     * @param fileType 文件类型：image为图片，audio会转为sound
     * @param filename 文件路径
     * @param uploadType 上传类型
     * @param classEntity 回调实体类class
     * @param subscriber 回调
     */
    public <T> OpenCmsClient uploadFile(String fileType, String filename, int uploadType, final Class<T> classEntity, UploadSubscriber<T> subscriber) {
        // Whole-file upload. "audio" is renamed to "sound" before the call is passed on, and the
        // -1 and null arguments select the whole-file branch; for example, fileType "audio" sends
        // file_type "sound".
        return this.uploadFile("audio".equals(fileType) ? "sound" : fileType, filename, uploadType, null, -1L, -1L, null, null, -1, -1, classEntity, subscriber);
    }

    /***
     * 上传文件（音频、图片、视频、其他）
     * @param fileType 文件类型：image为图片，sound为声音
     * @param filename 文件路径
     * @param uploadType   1是编辑器上传 2是发布中上传 3个人中心上传
     * @param classEntity  回调实体类class
     * @param subscriber 回调
     */
    public <T> OpenCmsClient uploadFile(String fileType, String filename, int uploadType, String file_identifier, long filesize, long offset, String originName, String cutpicture, int moduleId, int app_id, final Class<T> classEntity, UploadSubscriber<T> subscriber) {
        // Full upload: either the whole file or one chunk, with fields built and signed here.
        MediaType mediaType = MediaType.parse("application/otcet-stream");
        File file = new File(filename);
        MultipartBody.Part body;
        // Whole-file mode needs all three markers unset: an empty file_identifier, filesize -1 and
        // offset -1. Any other combination reads one block starting at offset, with moduleId as
        // the block size, and uploads only those bytes.
        if (TextUtils.isEmpty(file_identifier) && filesize == -1 && offset == -1) {
            RequestBody requestFile = RequestBody.create(mediaType, file);
            body = MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(requestFile, subscriber));
        } else {
            // 分块上传：按偏移读取一块数据
            byte[] bytes = FileUtils.getBlock(offset, file, moduleId);
            // The chunk is sent from memory with the same progress wrapper as the whole file.
            RequestBody requestFile = RequestBody.create(mediaType, bytes);
            body = MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(requestFile, subscriber));
        }

        // Upload fields are built here rather than in createParams.
        Params params = new Params();
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("siteid", ctMediaCloudConfig.siteId);
        params.put("clientid", "1");
        params.put("ip", NetworkUtil.getLocalIP());
        // The module number is the caller's uploadType; for example, 3 gives "common:3".
        params.put("modules", "common:" + uploadType);
        params.put("system_name", "android");
        params.put("type", "android");
        // appid starts at "210" and is put again with app_id when that value is positive.
        params.put("appid", "210");
        params.put("file_type", fileType);
        params.put("file_identifier", filename);
        params.put("filename", file_identifier);
        // filesize is sent only when positive. offset is sent when zero or more, so a first chunk
        // at offset 0 still sends offset=0, while the whole-file -1 sends neither.
        if (filesize > 0l) {
            params.put("filesize", filesize);
        }
        // Offset 0 is valid and is sent.
        if (offset >= 0l) {
            params.put("offset", offset);
        }

        params.put("originName", originName);//显示上传的文件名字
        // A positive moduleId is sent as chunksize, the same value used above to read the block.
        if (moduleId > 0) {
            params.put("chunksize", moduleId);//每次上传的分块大小
        }
        // Overrides the "210" default only for a positive app_id.
        if (app_id > 0) {
            params.put("appid", app_id);
        }
        params.put("filetype", cutpicture);//是否上传缩略图
        // Same signing order as the other uploads: all fields above, time as a separate input,
        // then sign and time appended.
        long time = System.currentTimeMillis();
        String sign = SignUtil.getSignStr(params.getUrlParams(), ctMediaCloudConfig.secretSign, time + "");
        params.put("sign", sign);
        params.put("time", time + "");
        // Sent to the upload path and parsed under "common". Progress and the result reach the
        // same UploadSubscriber.
        Subscription subscription = mApiService.uploadFile("upload", params.getUrlParams(), body)
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc("common", classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }


    /**
     * 获取文章评论
     *
     * @param contentid  id 标识
     * @param share_menu_site_id 站点对应的siteId
     * @param page       页码
     * @param pagesize   每页条数
     * @param appid      应用的id
     * @param classEntity
     */
    public <T> OpenCmsClient requestTopicComments(String contentid, int share_menu_site_id, int page, int pagesize, int appid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Comment list. Ints go straight into Params, and sharesiteid is sent only when positive.
        Params params = new Params();
        params.put("contentid", contentid);
        params.put("pagesize", pagesize);
        params.put("page", page);
        params.put("appid", appid);
        params.put("modules", "common:1");
        // A site id of 0 or less leaves sharesiteid out.
        if (share_menu_site_id > 0) {
            params.put("sharesiteid", share_menu_site_id);//id
        }
        return getData("comment", "common", params, classEntity, subscriber);
    }

    /**
     * 发表评论
     *
     * @param  content_id       内容id
     * @param share_menu_site_id 站点id
     * @param  appId            应用id
     * @param  reply_id         根回复id
     * @param memberId        用户的id
     * @param  content          内容
     * @param subscriber         提交对象
     * @param classEntity         封装实体类
     */
    public <T> OpenCmsClient sendComment(String content_id, String share_menu_site_id, int appId, long reply_id, String memberId, String content, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Posts a comment or a reply.
        Params params = new Params();
        params.put("content_id", content_id);
        params.put("reply_id", reply_id + "");
        params.put("appid", appId);
        params.put("member_id", memberId);
        params.put("content", content);
        params.put("modules", "reply:1");
        // sharesiteid is skipped only when null or exactly "0". For example, "0" skips it, but ""
        // or "00" is sent.
        if (share_menu_site_id != null && !share_menu_site_id.equals("0")) {
            params.put("sharesiteid", share_menu_site_id);//id
        }
        return getData("comment", "reply", params, classEntity, subscriber);
    }

    /**
     * 我的评论列表
     *
     * @param memberId   用户ID
     * @param page       页码
     * @param pageSize   每页条数
     * @param classEntity  使用的类型
     */
    public  <T> OpenCmsClient requestMyComments(String memberId, int page, int pageSize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // This endpoint uses the underscored keys page_size and member_id.
        Params params = new Params();
        params.put("page_size", pageSize);
        params.put("page", page);
        params.put("member_id", memberId);
        params.put("modules", "mycomment:2");
        return getData("comment", "mycomment", params, classEntity, subscriber);
    }


    /*
    * 评论点赞
    * @param  commentId 评论id
    * @param subscriber
    */
    public OpenCmsClient requestCommentSupport(long commentId, Subscriber subscriber) {
        // Like on a comment; the long comment id is sent as text.
        Params params = new Params();
        params.put("modules", "support:1");
        params.put("comment_id", commentId+"");
        return getData("comment", "support", params,String.class, subscriber);

    }


    /**
     * 评论的举报
     *
     * @param member_id 当前人的id
     * @param  share_menu_site_id 站点id
     * @param  commentId       评论id
     * @param subscriber 返回的数据

     */
    public OpenCmsClient requestCommentReport(String member_id, String share_menu_site_id, long commentId, Subscriber subscriber) {
        // Reports a comment.
        Params params = new Params();
        params.put("modules", "report:1");
        params.put("comment_id", commentId+"");
        params.put("user_id", member_id);
        // user_id carries member_id, and sharesiteid follows the same null-or-"0" rule as
        // sendComment.
        if (share_menu_site_id != null && !share_menu_site_id.equals("0")) {
            params.put("sharesiteid", share_menu_site_id);//id
        }
        return getData("comment", "report", params,String.class, subscriber);
    }

    /**
     * 评论的删除
     *
     * @param member_id 当前人的id
     * @param shareMenuSiteId 站点id
     * @param comment_id       评论id
     * @param subscriber 返回的数据

     */
    public OpenCmsClient requestDeleteComment(String member_id, String shareMenuSiteId, String comment_id, Subscriber subscriber) {
        // Deletes a comment, using the same sharesiteid rule.
        Params params = new Params();
        params.put("modules", "delete:1");
        params.put("comment_id", comment_id);
        params.put("user_id", member_id);
        if (shareMenuSiteId != null && !shareMenuSiteId.equals("0")) {
            params.put("sharesiteid", shareMenuSiteId);//id
        }
        return getData("comment", "delete", params,String.class, subscriber);
    }

    /**
     * 记录浏览历史
     *
     * @param contendId 内容的id
     * @param appId        应用的id
     * @param title       内容的标题
     */
    public  void recordHistory(String contendId,int appId,String title) {
        // Records a history entry without a caller callback.
        Params params = new Params();
        params.put("modules", "history:1");
        params.put("contentid", contendId);
        params.put("appid", appId);
        params.put("title", title);
        // The empty subscriber drops the result and any error.
        getData("ctmedia","history", params,String.class, new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String json) {

            }
        });
    }

    /***
     * 获取浏览历史
     * @param page 页码
     * @param pageSize 每页条数
     * @param subscriber
     * @return
     */
    public <T> OpenCmsClient requestHistory(int page, int pageSize,final Class<T> classEntity, Subscriber<T> subscriber){
        // History list, paged with ints.
        Params params = new Params();
        params.put("modules","historylist:1");
        params.put("page", page);
        params.put("pagesize", pageSize);
        return getData("ctmedia","historylist",params,classEntity,subscriber);
    }

    /**
     * 专题和栏目 内容赞
     * @param contentId 内容id
     * @param share_menu_site_id 站点id
     * @param memberId 用户id，未登录可以为空
     */
    public OpenCmsClient requestDigg(String contentId,String share_menu_site_id,String memberId) {
        // Passes a null subscriber, which the next overload replaces with an empty CmsSubscriber.
        return this.requestDigg(contentId,share_menu_site_id,memberId,null);
    }

    /**
     * 专题和栏目 内容赞
     * @param contentId 内容id
     * @param share_menu_site_id 站点id
     * @param memberId 用户id，未登录可以为空
     * @param subscriber 回调，为空时使用空回调
     */
    public OpenCmsClient requestDigg(String contentId, String share_menu_site_id, String memberId, Subscriber<String> subscriber) {
        // Like on content.
        Params params = new Params();
        params.put("contentid", contentId);
        params.put("memberid", memberId);
        params.put("modules", "common:1");
        if (!StringUtils.isEmpty(share_menu_site_id)) {
            params.put("sharesiteid", share_menu_site_id);
        }
        // memberid is always put, and member_id only when the member id is not empty.
        if (!StringUtils.isEmpty(memberId)) {
            params.put("member_id",memberId);
        }
        // A null subscriber becomes a CmsSubscriber with empty callbacks, built on the config's
        // context, so the request still runs and its result is dropped.
        if(subscriber == null){
            subscriber = new CmsSubscriber<String>(ctMediaCloudConfig.mContext) {
                @Override
                public void onSuccess(String s) {

                }
                @Override
                public void onFailure(String msg) {

                }
            };
        }
        // Parsed as a String under common.
        return getData("digg", "common", params, String.class, subscriber);
    }

     /**
     * 搜索的热词
     * @param classEntity  接口类对象
     * @param subscriber 回调
     */
    public  <T> OpenCmsClient requestHotSearchWords(final Class<T> classEntity, Subscriber<T> subscriber) {
        // Hot search words, with only the module value.
        Params params = new Params();
        params.put("modules", "recommendwords:1");
        return getData("search", "recommendwords", params, classEntity, subscriber);
    }
    
    /**
     * 搜索接口
     * @param page
     * @param pagesize
     * @param keyword
     * @param classEntity 搜索列表回调类对象
     * @param subscriber
     */
    public  <T> OpenCmsClient searchNewsListData(int page, int pagesize, String keyword, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Keyword search, paged with strings.
        Params params = new Params();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("keyword", keyword);
        params.put("modules", "common:1");
        return getData("search", "common",  params, classEntity, subscriber);
    }

    /**
     * 搜索接口
     * @param page
     * @param pagesize
     * @param keyword
     * @param classEntity 搜索列表回调类对象
     * @param pptvType 视频的类型
     * @param subscriber
     */
    public <T> OpenCmsClient searchMediaListData(boolean isLogin,int page, int pagesize, String keyword, String pptvType, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Media search; isLogin picks the saved-sign dispatcher.
        Params params = new Params();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("keyword", keyword);
        params.put("pptvtype",pptvType);
        params.put("modules", "common:1");
        return getData(isLogin,"search", "common", params, classEntity, subscriber);
    }

    /**
     * 搜索接口
     * @param share_menu_site_id
     * @param page
     * @param isLogin
     * @param pagesize
     * @param region
     * @param showTime
     * @param vtype
     * @param pptvTypeUnused
     * @param pptvType 视频的类型
     * @param classEntity
     * @param subscriber
     * @param <T>
     * @return
     */

    public <T> OpenCmsClient searchMediaListData1(int share_menu_site_id,boolean isLogin, int page, int pagesize, String region,String showTime,String vtype,String pptvTypeUnused,String pptvType, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Media search by region, show time, type and pptvtype, with app set to a fixed value.
        Params params = new Params();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("showTime", showTime);
        params.put("app", "pptv");
        params.put("vtype", vtype);
        params.put("region", region);
        params.put("pptvtype",pptvType);
        params.put("modules", "common:1");
        // Both site keys are sent only for a positive site id.
        if (share_menu_site_id > 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        return getData(isLogin,"search", "common", params, classEntity, subscriber);
    }
    /**
     * 添加意见反馈
     *
     * @param email   请写入手机和邮箱中的一个
     * @param content
     * @param subscriber
     */
    public OpenCmsClient requestFeedback(String email, String content, Subscriber subscriber) {
        // Feedback, version 1; device_version again joins "Android" with the model.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("email", email);
        params.put("content", content);
        params.put("device_model", Build.MODEL);
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        return getData("feedback", "common", params, String.class, subscriber);
    }

    /***
     * 增加意见反馈
     * @param email
     * @param content
     * @param mobile
     * @param feedback_type
     * @param memberid
     * @param image  图片,上传图片返回的值
     * @param subscriber
     * @return
     */
    public OpenCmsClient requestFeedback(String email, String content,String mobile,int feedback_type,String memberid,String image,final Subscriber subscriber) {
        // Feedback, version 2: adds mobile, type, memberid, images and app_version.
        Params params = new Params();
        params.put("modules", "common:2");
        params.put("email", email);
        params.put("content", content);
        params.put("mobile", mobile);
        params.put("feedback_type", feedback_type);
        params.put("memberid", memberid);
        params.put("images", image);
        params.put("device_model", Build.MODEL);
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("app_version",AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
        return getData("feedback", "common", params, String.class, subscriber);
    }
    /***
     * 获取问题类型
     * @param classEntity
     * @param subscriber
     * @return
     */
    public <T> OpenCmsClient requestFeedbackProblemType(final Class<T> classEntity,Subscriber<T> subscriber) {
        // Feedback problem types, sent with device details.
        Params params = new Params();
        params.put("modules", "type:1");
        params.put("device_model", Build.MODEL);
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        return getData("feedback", "type", params, classEntity, subscriber);
    }

    /**
     * 我的反馈
     * @param memberid 用户的id
     * @param page 页码
     *
     */
    public <T> OpenCmsClient requestMyFeedback(String memberid,int page,int pagesize,final Class<T> classEntity,Subscriber<T> subscriber) {
        // The member's own feedback, paged with ints.
        Params params = new Params();
        params.put("modules", "get:1");
        params.put("device_model", Build.MODEL);
        params.put("memberid",memberid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        return getData("feedback", "get", params, classEntity, subscriber);
    }

    /**
     * 个人投稿列表
     * @param memberid 用户的id
     * @param status 投稿的状态
     * @param page 页码
     */
    public <T> OpenCmsClient requestContributionList(String memberid,String status,int page,int pagesize,final Class<T> classEntity,Subscriber<T> subscriber) {
        // Contribution list for one member.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("status",status);
        params.put("memberid",memberid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        // op picks the action on the contribute endpoint: list here; stat, delete and content in
        // the following methods; add in sendContribution. All of them use module common:1 and
        // response key common.
        params.put("op",  "list");
        return getData("contribute", "common", params, classEntity, subscriber);
    }
    /**
     * 个人投稿统计
     * @param memberid 用户的id
     */
    public <T> OpenCmsClient requestContributionStatistics(String memberid,final Class<T> classEntity,Subscriber<T> subscriber) {
        // Contribution counts for one member, with op "stat".
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("memberid",memberid);
        params.put("op",  "stat");
        return getData("contribute", "common", params, classEntity, subscriber);
    }
    /**
     * 投稿删除操作
     * @param contributeid 投稿id
     * @param memberid 用户id
     * @param subscriber
     */
    public <T> OpenCmsClient requestContributionDelete(String contributeid,String memberid,final Class<T> classEntity,Subscriber<T> subscriber) {
        // Deletes one contribution, with op "delete".
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("contributeid",contributeid);
        params.put("memberid",memberid);
        params.put("op",  "delete");
        return getData("contribute", "common", params, classEntity, subscriber);
    }

    /**
     * 稿件内容请求操作
     * @param contributeid 投稿id
     * @param memberid 用户id
     * @param subscriber
     */
    public  <T> OpenCmsClient requestContributionDeatail(String contributeid,String memberid,final Class<T> classEntity,Subscriber<T> subscriber) {
        // One contribution's content, with op "content".
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("contributeid",contributeid);
        params.put("memberid",memberid);
        params.put("op",  "content");
        return getData("contribute", "common", params, classEntity, subscriber);
    }

    /***
     * 稿件发布
     * @param status 状态
     * @param thumb 缩略图 ，没有可为空
     * @param thumb_ratio 缩略图比例（高/宽）
     * @param memberid 投稿对象用户ID
     * @param classEntity
     * @param title
     * @param subscriber
     * @return
     */
    public <T> OpenCmsClient sendContribution(String contributeid,String status, String title, String content, String thumb_ratio, String thumb, String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Publishes a contribution as a POST; contributeid is sent as given.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("contributeid",contributeid);
        params.put("status",status);
        params.put("title",title);
        params.put("content",content);
        params.put("thumb_ratio",thumb_ratio);
        params.put("thumb",thumb);
        params.put("memberid",memberid);
        // op "add" goes in the body, while common:1 goes into the signed query as actionName.
        params.put("op", "add");
        return postData("contribute","common","common:1", params,classEntity,subscriber);
    }

    /***
     * 获取上传视频详情
     * @param vid
     * @param classEntity
     * @param subscriber
     *
     * @return
     */
    public <T> OpenCmsClient uploadQuery(String vid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Upload status for a video id.
        Params params = new Params();
        params.put("vid", vid);
        params.put("modules", "common:1");

        return getData("uploadquery", "common", params,classEntity, subscriber);
    }
    
    /***
     * 获取播放器广告设置接口
     * @param classEntity 返回实体类的class
     * @param subscriber
     * @return
     */
    public  <T> OpenCmsClient requestAd( final Class<T> classEntity, Subscriber<T> subscriber) {
        // Player ad settings, with only the module value.
        Params params = new Params();
        params.put("modules", "setting:1");
        return getData("player", "setting", params,classEntity, subscriber);
    }

    /***
     * 从聚合接口获取政务列表
     * @param share_menu_id  菜单ID
     * @param share_menu_site_id share_menu_site_id
     * @param areaId 当前位置城市id
     * @param page 页码
     * @param pagesize 显示条数
     * @param subscriber 回调
     * @param classEntity 封装实体类对象
     * @return
     */
    public <T> OpenCmsClient requestPoliticianList(int share_menu_id, int share_menu_site_id,int areaId,int page,int pagesize,final Class<T> classEntity, Subscriber<T> subscriber) {
        // Political list from the aggregate endpoint.
        Params params = new Params();
        params.put("modules", "home:1");
        // areaid is always sent, page and pagesize are left out at -1, and the menu keys are sent
        // only when positive.
        params.put("areaid",areaId);
        if (page != -1) {
            params.put("page", page + "");
        }
        if (pagesize != -1) {
            params.put("pagesize", pagesize + "");
        }
        if (share_menu_id > 0) {
            params.put("share_menu_id", share_menu_id);
        }
        if (share_menu_site_id> 0) {
            params.put("share_menu_site_id", share_menu_site_id);
            params.put("sharesiteid", share_menu_site_id);
        }
        return getData("political", "home",params,classEntity,subscriber);
    }

    /**
     * Area list for the political endpoint.
     */
    public <T> OpenCmsClient requestPoliticianLocationList(final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("modules", "area:1");
        return getData("political", "area",params,classEntity,subscriber);
    }

    /**
     * Political detail by content id and political_siteid.
     */
    public <T> OpenCmsClient requestPoliticianDetail(String contentId,String political_siteid,final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("modules","content:1");
        params.put("political_siteid",political_siteid);
        params.put("contentid",contentId);//问政id
        return getData("political", "content",params,classEntity,subscriber);
    }

    /***
     * 添加收藏数据
     * @param collections 需要收藏的内容（json）
     * @param memberid
     * @param subscriber
     */
    public  OpenCmsClient addCollectData(String collections, String memberid, final Subscriber subscriber) {
        // Adds favourites as a POST, with the collections JSON string in the body.
        Params params = new Params();
        params.put("modules", "collection:1");
        params.put("collections", collections);//需要收藏的内容
        if (!StringUtils.isEmpty(memberid)) {
            params.put("memberid", memberid);
        }
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        // The modules value is in the body map and is also passed as actionName, so it appears in
        // both the query and the body.
        return postData("member", "collection", "collection:1", params, String.class, subscriber);
    }
    /***
     * 取消某一部分收藏
     * @param memberid
     * @param sharesiteid
     * @param appid
     * @param contentid
     * @param url
     * @param subscriber
     */
    public OpenCmsClient cancelCollected(String memberid,String sharesiteid,int appid,String contentid,String url,final Subscriber subscriber) {
        // Removes one favourite. memberid, sharesiteid and url are each sent only when not empty.
        Params params = new Params();
        params.put("modules", "cancelcollection:1");
        if (!StringUtils.isEmpty(memberid)) {
            params.put("memberid", memberid);
        }
        if (!StringUtils.isEmpty(sharesiteid)){
            params.put("sharesiteid",sharesiteid);
        }
        if(!StringUtils.isEmpty(url)){
            params.put("url",url);
        }
        params.put("appid",appid+"");
        params.put("contentid",contentid);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("member", "cancelcollection", params, String.class, subscriber);
    }

    /**
     * 获取当前人的收藏
     * @param memberid
     * @param pagesize
     * @param subscriber
     * @param classEntity
     * @param page
     */
    public <T> OpenCmsClient myCollections(String memberid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Favourites list; memberid is optional, and device_id is always sent.
        Params params = new Params();
        params.put("modules", "mycollection:1");
        if (!StringUtils.isEmpty(memberid)) {
            params.put("memberid", memberid);
        }
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("member", "mycollection", params, classEntity, subscriber);
    }

    /**
     * Account content in the wx module, paged with an int.
     */
    public <T> OpenCmsClient requestWeChatSubscrip( String wechatId,int page,  final Class<T> classEntity, Subscriber<T> subscriber) {
        Params params = new Params();
        params.put("modules", "wx:1");
        params.put("page", page);
        params.put("flag", "AccountContent");
        params.put("wechatid", wechatId);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("app/twowei", "wx", params, classEntity, subscriber);
    }


    /**
     * 判断是否是已经收藏的文章
     * @param memberid
     * @param sharesiteid
     * @param appid
     * @param contentid
     * @param url
     * @param subscriber
     * @param classEntity
     * @return
     */
    public  <T> OpenCmsClient isCollected(String memberid,String sharesiteid,int appid,String contentid,String url, final Class<T> classEntity,Subscriber<T> subscriber) {
        // Checks whether an item is a favourite, using the same optional-field rules as
        // cancelCollected.
        Params params = new Params();
        params.put("modules", "collected:1");
        if (!StringUtils.isEmpty(memberid)) {
            params.put("memberid", memberid);
        }
        if (!StringUtils.isEmpty(sharesiteid)){
            params.put("sharesiteid",sharesiteid);
        }
        if(!StringUtils.isEmpty(url)){
            params.put("url",url);
        }
        params.put("appid",appid+"");
        params.put("contentid",contentid);
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("member", "collected", params, classEntity, subscriber);
    }

    /***
     * 判断文字是否存在敏感词
     * @param text
     * @param classEntity
     * @param subscriber 敏感词状态json
     * @return
     */
    public  <T> OpenCmsClient isContainSensitiveWord(String text,final Class<T> classEntity, final Subscriber<T> subscriber) {
        // Sensitive-word check sent as a POST, so the text travels in the body.
        Params params = new Params();
        params.put("content", text);
        return postData("app/politics","sensitive", "sensitive:1", params, classEntity, subscriber);
    }

    /**
     * Passes body to postJsonData; because it is a String, it is sent without being serialized
     * again.
     */
    public <T> OpenCmsClient requestBaiDuNewsList(String body,  final Class<T> classEntity, Subscriber<T> subscriber) {

        return postJsonData(body,classEntity, subscriber);
    }

    /***
     * 获取可以私信的链接
     * @param memberid
     * @param subscriber
     */
    public  <T> OpenCmsClient requestMyLink(String memberid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Links for private messaging, sent with device details.
        Params params = new Params();
        params.put("modules", "links:1");
        params.put("device_model", Build.MODEL);
        params.put("memberid",memberid);
        params.put("device_version", "Android" + Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        return getData("feedback", "links", params, classEntity, subscriber);
    }

    /***
     * 提交渠道名
     * @param imei 设备标识
     * @param channel_name
     * @param subscriber
     * @return
     */
    public  <T> OpenCmsClient requestChannelName(String imei, String channel_name,final Class<T> classEntity,Subscriber<T> subscriber) {
        // Submits the install channel name.
        Params params = new Params();
        params.put("modules", "start:2");
        params.put("channel_name", channel_name);
        params.put("imei", imei);
        // mac_address carries the DeviceUtils device id.
        params.put("mac_address", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        return getData("stat", "start", params, classEntity, subscriber);
    }

    /**
     * 获取上传时需要的vmsFileId
     *
     * @param filename 文件名字
     * @param uuid       文件类型，可为空
     * @param classEntity  解析出的实体类对象
     * @param subscriber 回调
     */
    public <T> OpenCmsClient getVmsFileId(String filename, String uuid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Requests a file id before an upload; uuid is sent as file_type only when it is not
        // empty.
        Params params = new Params();
        params.put("modules", "vms:1");
        if (!TextUtils.isEmpty(uuid)) {
            params.put("file_type", uuid);
        }
        params.put("filename", filename);
        return getData("upload", "vms", params, classEntity, subscriber);
    }

    /**
     * 获取属性的详情
     *
     * @param propertyid
     * @param memberid
     * @param classEntity  回调属性实体
     * @param subscriber 回调
     */
    public <T> OpenCmsClient requestPropertyInfo(String memberid, String propertyid, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Property summary for a member.
        Params params = new Params();
        params.put("modules", "summary:1");
        params.put("memberid", memberid);
        params.put("propertyid", propertyid);
        return getData("property", "summary", params, classEntity, subscriber);
    }

    /**
     * 关注取消关注
     *
     * @param propertyid  关注的id
     * @param memberid  关注的memberid
     * @param action  关注动作
     * @param subscriber 回调
     */
    public  <T> OpenCmsClient requestPropertySubscribe(String memberid, String propertyid, String action, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Follows or unfollows a property, with the action given by the caller.
        Params params = new Params();
        params.put("modules", "follow:1");
        params.put("memberid", memberid);
        params.put("propertyid", propertyid);
        params.put("action", action);
        return getData("property", "follow", params, classEntity, subscriber);
    }

    /***
     * 获取属性列表
     *
     * @param propertyid
     * @param page
     * @param pagesize
     * @param subscriber
     * @param classEntity  返回列表封装类
     */

    public  <T> OpenCmsClient requestPropertyList(String propertyid, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Property item list, paged with ints.
        Params params = new Params();
        params.put("modules", "common:1");
        params.put("propertyid", propertyid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        return getData("property", "common", params, classEntity, subscriber);
    }

    /****
     * 我关注的
     *
     * @param page          页码
     * @param pagesize      条数
     * @param memberId      登录用户id
     * @param classEntity   返回列表关注封装类
     * @param subscriber
     */
    public <T> OpenCmsClient requestMyPropertyList(String memberId, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // The member's followed properties; uses the key member_id.
        Params params = new Params();
        params.put("modules", "mycommon:1");
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("member_id", memberId);
        return getData("property", "mycommon", params, classEntity, subscriber);
    }

    /**
     * 文件下载
     *
     * @param url        下载链接
     * @param filePath   下载后的保存路径
     * @param subscriber 回调
     */
    public Subscription download(String url, final String filePath, Subscriber subscriber) {
        // Downloads url to filePath. The request runs on IO, the stream is written to the file on
        // the computation scheduler, and the subscriber then gets the InputStream on the main
        // thread. It returns the raw Subscription instead of an OpenCmsClient.
        return mApiService.downloadFile(url)
                .compose(schedulersTransformer())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody response) {
                        // The stream is read by FileUtils.writeFile in the next step.
                        return response.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        // Runs after the switch to Schedulers.computation, so the file write
                        // happens off the main thread that schedulersTransformer moved to.
                        FileUtils.writeFile(inputStream,filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 垂直搜索接口
     *
     * @param keyword    关键字搜索
     * @param videoType  视屏的类型
     * @param contentId  视屏的id
     * @param page       页码
     * @param pageSize   每页条数
     * @param classEntity  回调数据实体类
     * @param subscriber 回调
     */
    public <T> OpenCmsClient search(String keyword, int videoType, int contentId, int page, int pageSize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Vertical search; pageSize is sent under the camel-case key here.
        Params params = new Params();
        params.put("modules", "vertical:1");
        params.put("keyword", keyword);
        params.put("video_type",videoType);
        params.put("content_id",contentId);
        params.put("page",page);
        params.put("pageSize",pageSize);
        return getData("search", "vertical", params, classEntity, subscriber);
    }

    /***
     * 获取回看的专题（栏目）
     *
     * @param current_date 格式为年-月-日的日期
     * @param contentId  关联专题id
     * @param classEntity 回调实体对象类
     * @param subscriber 回调
     */
    public <T> OpenCmsClient wholevideo(String current_date, String contentId, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Replay content for one date and topic; current_date is passed as given.
        Params params = new Params();
        params.put("modules", "wholevideo:1");
        params.put("current_date", current_date);
        params.put("contentid",contentId);
        return getData("special", "wholevideo", params, classEntity, subscriber);
    }

    /**
     *
     * 回看日期内容列表
     * @param menu_id  关联专题id
     * @param page  页码
     * @param pagesize  每页条数
     * @param classEntity
     * @param subscriber
     * @return
     */
    public <T> OpenCmsClient requestContentList(String menu_id, int page, int pagesize, final Class<T> classEntity, Subscriber<T> subscriber) {
        // Replay list for a menu.
        Params params = new Params();
        params.put("modules", "wholevideo:1");
        // The menu key is menuId in camel case for this call.
        params.put("menuId",menu_id);
        params.put("page",page);
        params.put("pagesize",pagesize);
        return getData("special", "wholevideo", params, classEntity, subscriber);
    }

    /**
     * Adds the common fields to the given map, creating one for null, and returns that same map.
     * CDN calls get only clientid, siteid and type; other calls also get device, version and IP
     * fields plus a signature. The caller's Params object is modified.
     */
    private Params createParams(Params requestParams, boolean isCdn) {
        if (requestParams == null) {
            requestParams = new Params();
        }
        requestParams.put("clientid", "1");
        requestParams.put("siteid", ctMediaCloudConfig.siteId);
        requestParams.put("type", "android");
        // Only the non-CDN form is signed.
        if(!isCdn) {
            requestParams.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
            requestParams.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
            requestParams.put("ip", NetworkUtil.getLocalIP());
            // The time is read once, so the signature and the time field use the same value.
            long time = System.currentTimeMillis();
            requestParams.put("system_name", "android");
            // The signature is computed over every field present at this point, caller fields
            // included, with secretSign as the key and time as a separate input. sign and time are
            // added after, so they are not in the signed set.
            String sign = SignUtil.getSignStr(requestParams.getUrlParams(), ctMediaCloudConfig.secretSign, time + "");
            requestParams.put("sign", sign);
            requestParams.put("time", time + "");
        }
        // Returns the same object the caller passed in, or the new one made for null.
        return requestParams;
    }

    /**
     * Builds the query part of a POST: common fields, modules, sign and time. The signature covers
     * the common fields merged with the body fields, but only the common fields are returned; the
     * body stays in the caller's Params.
     */
    private Params getRequestParams(Params params, String moduels) {
        Params signParams = new Params();
        signParams.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        signParams.put("siteid", ctMediaCloudConfig.siteId);
        signParams.put("clientid", "1");
        signParams.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
        signParams.put("ip", NetworkUtil.getLocalIP());
        signParams.put("system_name", "android");
        // modules comes from the caller's actionName, so the POST's module value is signed and
        // sent in the query.
        signParams.put("modules", moduels);
        // Read once and used for both the signature and the time field.
        long time = System.currentTimeMillis();
        signParams.put("type", "android");
        // Copy of the common fields, so merging the body does not add body fields to signParams,
        // which becomes the query.
        Params paramsSign = new Params(signParams.getUrlParams());
        // Body fields are merged in and replace any common field with the same key before signing.
        paramsSign.putAll(params.getUrlParams());
        // Signs the merged set; sign and time are then added only to the query map.
        String sign = SignUtil.getSignStr(paramsSign.getUrlParams(), ctMediaCloudConfig.secretSign, time + "");
        signParams.put("sign", sign);
        signParams.put("time", time + "");
        return signParams;
    }

    /**
     * Sends a JSON body to the fixed path api/v2/data/list on baseUrl. A String is sent as is, and
     * anything else is serialized with FastJsonTools. No common fields or signature are added, and
     * the response is parsed with an empty module key.
     */
    public  <T> OpenCmsClient postJsonData(Object obj,final Class<T> classEntity,Subscriber<T> subscriber) {
        String jsonStr=null;
        try {
            // A serialization failure is printed and leaves jsonStr null.
            jsonStr = obj instanceof String ? (String) obj : FastJsonTools.createJsonString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON string becomes the request body with media type application/json.
        RequestBody pic = RequestBody.create(MediaType.parse("application/json"),jsonStr);
        // The URL is built from baseUrl, so this call never uses the CDN host.
        Subscription subscription = mApiService.postJson(ctMediaCloudConfig.baseUrl + "api/v2/data/list",pic)
                .compose(schedulersTransformer())
                .compose(this.<T>parseEntityFunc( "",classEntity))
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /**
     * 对Json进行解析获取实体类或者进行错误处理
     *
     * @param modules      //返回类型标识
     * @param classEntity    对应的Class对象
     */
    private <T> Observable.Transformer<ResponseBody, T> parseEntityFunc(final String modules, final Class<T> classEntity) {
        // Step shared by the dispatchers: it maps each ResponseBody to T with ParseEntityFunc for
        // the module key, then passes any error on through HandleError.
        return new Observable.Transformer<ResponseBody, T>() {
            @Override
            public Observable<T> call(Observable<ResponseBody> responseBodyObservable) {
                // Applied after schedulersTransformer in every dispatcher, so this map runs on the
                // main thread.
                return responseBodyObservable
                        .map(new ParseEntityFunc<T>(modules, classEntity))
                        .onErrorResumeNext(new HandleError<T>());
            }
        };
    }

    /**
     * Turns a throwable into an error Observable, so the error reaches the subscriber's onError as
     * it was, with no retry or fallback value.
     */
    private class HandleError<T> implements Func1<Throwable, Observable<T>> {
        @Override
        public Observable<T> call(Throwable throwable) {
            // Same throwable object, not wrapped.
            return Observable.error(throwable);
        }
    }

    /**
     * Same as parseEntityFunc but with ParseListEntityFunc; getUrlListData hands its output to a
     * Subscriber of List<T>.
     */
    private <T> Observable.Transformer<ResponseBody, T> parseListEntityFunc(final String modules, final Class<T> classEntity) {
        return new Observable.Transformer<ResponseBody, T>() {
            @Override
            public Observable<T> call(Observable<ResponseBody> responseBodyObservable) {
                return responseBodyObservable
                        .map(new ParseListEntityFunc<T>(modules, classEntity))
                        .onErrorResumeNext(new HandleError<T>());
            }
        };

    }

    /**
     * 对返回对象进行线程处理转换
     */
    private Observable.Transformer schedulersTransformer() {
        // Raw Transformer so it can be composed into Observables of any element type.
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                // Subscribing and unsubscribing happen on the IO scheduler, and everything
                // downstream, including the parse step the dispatchers compose after this, runs on
                // the Android main thread.
                return ((Observable ) observable).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
