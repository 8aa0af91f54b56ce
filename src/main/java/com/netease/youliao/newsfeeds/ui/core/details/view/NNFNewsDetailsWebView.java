package com.netease.youliao.newsfeeds.ui.core.details.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.asynctask.GetDetailsRelatedTask;
import com.netease.youliao.newsfeeds.ui.asynctask.GetImageCacheAsyncTask;
import com.netease.youliao.newsfeeds.ui.core.UIExecutor;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFArticleFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFArticleUIOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.listener.ImgDownloadRequestListener;
import com.netease.youliao.newsfeeds.ui.listener.NNFWebViewListener;
import com.netease.youliao.newsfeeds.ui.utils.CalendarHelper;
import com.netease.youliao.newsfeeds.ui.utils.IOUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * NNFNewsDetailsWebView是资讯信息流SDK的文章详情页面的WebView。<br/>
 * 内部加载的html地址为file:///android_asset/html/index.html，用于显示文章内容。<br/>
 *
 */
public class NNFNewsDetailsWebView extends WebView{

    private static final String TAG = "NNFNewsDetailsWebView";

    /**
     * 相关资讯详情获取失败
     */
    public static final int ERROR_NO_DATA = 0;

    /**
     * 当前正在展示的资讯信息
     */
    private NNFNewsInfo mNewsInfo;

    /**
     * 当前正在展示的资讯详情
     */
    private NNFNewsDetails mNewsDetails;

    /**
     * 当前正在显示的相关推荐资讯
     */
    private NNFNewsInfo[] mRelatedNews;

    /**
     * 该WebView元素的生命周期监听器，用于接收各生命周期回调
     */
    private NNFWebViewListener mWebViewListener;

    /**
     * 文章底部功能
     */
    private NNFArticleFuncOption articleFuncOption;

    /**
     * 文章显示样式
     */
    private NNFArticleUIOption articleUIOption;

    /**
     * 文章底部推荐样式
     */
    private NNFFeedsUIOption feedsUIOption;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 当WebView被Detached时，用于埋点上报的Event持续时间。
     */
    private EventTimer mEventTimer;

    /**
     * 滚动条底部偏移量（最远）
     */
    private int mMaxScrollOffset = 0;

    /**
     * 标识是否上报统数据
     */
    private boolean isReportAction = true;

    /**
     * 标识WebView是否已被销毁
     */
    private boolean isDestroyed = false;

    /**
     * 用于通过JSBridge调用Android原生方法的桥接类对象。<br/>
     */
    class JsBridgeImageListner {

        /**
         * Called by page script off the UI thread. The click is posted to the UI thread, and the
         * listener receives the index, the clicked src and the whole image list of the current
         * details. Nothing happens if there is no listener or no details have been loaded yet.
         */
        @JavascriptInterface
        public void openImage(final int index,final String src)
        {
            NNFLogUtil.v(TAG, "JsBridge 点击图片 @index = " + index);
            NNFLogUtil.v(TAG, "JsBridge 点击图片 @src = " + src);
            post(new Runnable() {
                @Override
                public void run() {
                    if(mWebViewListener != null&&mNewsDetails!=null){
                        mWebViewListener.onWebImageClick(index, src,mNewsDetails.imgs);
                    }
                }
            });
        }

        /**
         * Fetches the image through GetImageCacheAsyncTask on the shared UIExecutor. The same
         * index is echoed back so the page can match the reply to its placeholder. On success the
         * page receives the local absolute path; on failure it receives loadImageError for that
         * index.
         */
        @JavascriptInterface
        public void loadImage(final int index, String url) {
            new GetImageCacheAsyncTask(getContext(), url, new ImgDownloadRequestListener() {
                @Override
                public void onImgDownloadSuccess(File file) {
                    NNFLogUtil.d(TAG, "图片获取成功->" + file.getAbsolutePath());
                    loadLocalPath(index, file.getAbsolutePath());
                }

                @Override
                public void onImgDownloadFailure(Exception e) {
                    NNFLogUtil.e(TAG, "图片获取失败->" + e.getMessage());
                    loadImageError(index);
                }
            }).executeOnExecutor(UIExecutor.executor());
        }
    }


    /**
     * 用于通过JSBridge调用Android原生方法的桥接类对象。<br/>
     */
    class JsBrdgeNewsListner {


        /**
         * Only logs; the page gets no native action for this call.
         */
        @JavascriptInterface
        public void origin() {
            NNFLogUtil.d(TAG, "JsBridge 查看原文");
        }

        /**
         * Only logs the share index; real share handling goes through onShareClick.
         */
        @JavascriptInterface
        public void share(int index) {
            NNFLogUtil.d(TAG, "JsBridge 分享 @index = " + index);
        }

        /**
         * The page calls this once its placeholders are replaced. Both listener overloads are
         * fired on the UI thread, and mNewsDetails is read when the runnable runs, not when page
         * script calls in.
         */
        @JavascriptInterface
        public void onPageFinished() {
            NNFLogUtil.d(TAG, "onPageFinished 表明占位图替换成功");
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewListener != null) {
                        mWebViewListener.onWebViewPageFinished();
                        mWebViewListener.onWebViewPageFinished(mNewsDetails);
                    }
                }
            });
        }

        /**
         * The bounds are checked on the calling thread. A null mRelatedNews counts as length 0, so
         * every index is rejected. For example, with 3 related items, index 3 is logged and
         * dropped.
         */
        @JavascriptInterface
        public void onRelatedNewsClick(final int index) {
            NNFLogUtil.d(TAG, "onRelatedNewsClick@index = " + index);

            int len = (mRelatedNews == null ? 0 : mRelatedNews.length);
            if (index < 0 || index >= len) {
                NNFLogUtil.d(TAG, "onRelatedNewsClick 数组越界@index = " + index + " , @len = " + len);
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    NNFNewsInfo relatedNews = mRelatedNews[index];
                    if (relatedNews == null) return;
                    // Ad entries report the click and open their landing page through the ad info.
                    // Other entries go to the listener and are tracked as a click; without a
                    // listener, a non-ad click is neither forwarded nor tracked.
                    if ("ad".equals(relatedNews.infoType)) {
                        relatedNews.ad.adInfo.reportAdClickAndOpenLandingPage(NNFNewsDetailsWebView.this);
                    } else if (mWebViewListener != null) {
                        mWebViewListener.onRelatedNewsClick(relatedNews);
                        NNFTracker.getInstance(mContext).trackNewsClick(relatedNews);
                    }
                }
            });
        }

        /**
         * Handles the article's own ad taken from mNewsDetails, not a related item; the click is
         * reported only when both the ad cell and its ad info exist.
         */
        @JavascriptInterface
        public void onAdClick() {
            NNFLogUtil.d(TAG, "onAdClick");

            post(new Runnable() {
                @Override
                public void run() {
                    NNFAdCell nnfAdCell = mNewsDetails.ad;
                    if (nnfAdCell != null && nnfAdCell.adInfo != null) {
                        nnfAdCell.adInfo.reportAdClickAndOpenLandingPage(NNFNewsDetailsWebView.this);
                    }
                }
            });
        }

        /**
         * Passes the page's issue text unchanged to the listener on the UI thread.
         */
        @JavascriptInterface
        public void onIssueReporting(final String issueDescription) {
            NNFLogUtil.d(TAG, "reportIssue@issueDescription = " + issueDescription);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewListener != null) mWebViewListener.onIssueReporting(issueDescription);
                }
            });
        }

        /**
         * Tells the listener on the UI thread that the page's issue-report flow has ended.
         */
        @JavascriptInterface
        public void onIssueReportFinished() {
            NNFLogUtil.d(TAG, "finishIssueReport");
            post(new Runnable() {
                @Override
                public void run() {
                    if (mWebViewListener != null) mWebViewListener.onIssueReportFinished();
                }
            });
        }

        /**
         * The payload is JSON, and the share type comes from its "type" key; optInt yields 0 when
         * the key is missing. Malformed JSON is only logged and nothing is posted. When it parses,
         * the share is tracked against mNewsInfo even if there is no listener.
         */
        @JavascriptInterface
        public void onShareClick(final String result) {
            NNFLogUtil.d(TAG, "onShareClick->" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int type = jsonObject.optInt("type");
                post(new Runnable() {
                    @Override
                    public void run() {
                        NNFTracker.getInstance(mContext).trackNewsShare(mNewsInfo);
                        if (mWebViewListener != null) {

                            mWebViewListener.onWebShareClick(mNewsDetails, type);
                        }
                    }
                });
            } catch (JSONException e) {
                NNFLogUtil.e(TAG, "JsBridge onShareClick Json解析出错->" + e.getMessage());
            }
        }

        /**
         * The index comes from the "index" key, defaulting to 0, and is bounds-checked inside the
         * runnable against the array at that moment. Ad entries report exposure through their ad
         * info; news entries are tracked as an exposure.
         */
        @JavascriptInterface
        public void relatedNewsExpose(final String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int index = jsonObject.optInt("index");
                NNFLogUtil.d(TAG, "相关推荐曝光->index = " + index);
                post(new Runnable() {
                    @Override
                    public void run() {
                        int len = (mRelatedNews == null ? 0 : mRelatedNews.length);
                        if (index < 0 || index >= len) return;
                        NNFNewsInfo relatedNews = mRelatedNews[index];
                        if ("ad".equals(relatedNews.infoType)) {
                            relatedNews.ad.adInfo.reportExposure(NNFNewsDetailsWebView.this);
                        } else {
                            NNFTracker.getInstance(mContext).trackNewsExposure(relatedNews);
                        }
                    }
                });
            } catch (JSONException e) {
                NNFLogUtil.e(TAG, "JsBridge relatedNewsExpose Json解析出错->" + e.getMessage());
            }
        }
    }

    /**
     * Only this constructor calls init, and the other two chain into it, so the options and
     * WebView settings are set up exactly once per instance.
     */
    public NNFNewsDetailsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * Passes null attributes to the two-argument constructor, which adds the platform's default
     * WebView style.
     */
    public NNFNewsDetailsWebView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public NNFNewsDetailsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
        this.mContext = context;
    }

    /**
     * A null argument keeps the current value, which starts as the global default from
     * NNFCustomConfigure. Set it before the page finishes loading, because initLoadData reads it
     * then.
     */
    public void setArticleFuncOption(NNFArticleFuncOption articleFuncOption) {
        this.articleFuncOption = articleFuncOption != null ? articleFuncOption : this.articleFuncOption;
    }

    /**
     * A null argument is ignored. The value is only read when loadData builds the stylesheet, so
     * changes after that do not restyle a page already shown.
     */
    public void setArticleUIOption(NNFArticleUIOption articleUIOption) {
        this.articleUIOption = articleUIOption != null ? articleUIOption : this.articleUIOption;
    }

    public void setRelatedUiOption(NNFFeedsUIOption feedsUIOption) {
        this.feedsUIOption = feedsUIOption != null ? feedsUIOption : this.feedsUIOption;
    }

    /**
     * Copies the three option objects from the shared configure singleton before the WebView is
     * configured. The setters can override them later.
     */
    private void init(Context context) {
        this.articleFuncOption = NNFCustomConfigure.getInstance().articleFuncOption;
        this.articleUIOption = NNFCustomConfigure.getInstance().articleUIOption;
        this.feedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
        initComponents();
    }

    /**
     * 初始化资讯详情页面中的主要组件配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initComponents() {
        WebSettings webSettings = getSettings();

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // From API 16 on, these calls stop script in file-URL pages from reading other files or
        // other origins; older releases do not have these settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes the WebView load resources from the network instead of its HTTP
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持js 一定设置为true
        webSettings.setJavaScriptEnabled(true);

        // These two names are the global objects page script uses to reach the bridges. Renaming
        // them breaks every call from index.html.
        addJavascriptInterface(new JsBridgeImageListner(), "imagelistner");
        addJavascriptInterface(new JsBrdgeNewsListner(), "newslistner");

        setWebChromeClient(new AFWebChromeClient());
        // This is the inner WebViewClient subclass below, not the framework class; its
        // onPageFinished is what starts initLoadData.
        setWebViewClient(new WebViewClient());
    }

    /**
     * 查看文章详情数据
     *
     * @param newsInfo        文章信息
     * @param webViewListener webView监听器
     */
    public void loadNewsDetails(NNFNewsInfo newsInfo, NNFWebViewListener webViewListener) {
        // Same as the three-argument overload with reporting turned on.
        loadNewsDetails(newsInfo, true, webViewListener);
    }

    /**
     * 查看文章详情数据
     *
     * @param newsInfo        文章信息
     * @param reportAction    是否上报统计数据
     * @param webViewListener webView监听器
     */
    public void loadNewsDetails(NNFNewsInfo newsInfo, boolean reportAction, NNFWebViewListener webViewListener) {
        // Passes false for sharedWebView and returns nothing, so callers of this overload cannot
        // see whether the input was rejected.
        loadNewsDetails(newsInfo, reportAction, false, webViewListener);
    }

    /**
     * Returns false and changes no state when newsInfo, its infoId or producer is null, or the SDK
     * instance is missing. Returning true only means the fetch has started; the outcome arrives
     * later through the listener.
     */
    public boolean loadNewsDetails(NNFNewsInfo newsInfo, boolean reportAction, boolean sharedWebView, NNFWebViewListener webViewListener) {
        if (newsInfo == null) {
            NNFLogUtil.e(TAG, "NewsInfo不能为null");
            return false;
        }
        if (newsInfo.infoId == null) {
            NNFLogUtil.e(TAG, "infoId不能为null");
            return false;
        }
        if (newsInfo.producer == null) {
            NNFLogUtil.e(TAG, "producer不能为null");
            return false;
        }
        NNewsFeedsSDK nNewsFeedsSDK = NNewsFeedsSDK.getInstance();
        if (nNewsFeedsSDK == null) return false;

        NNFLogUtil.i(TAG, "loadNewsDetails开始");
        // These are stored before the task starts, so the async callbacks and the detach report
        // see this article. The listener may be null, and every use checks for that.
        this.isReportAction = reportAction;
        this.mNewsInfo = newsInfo;
        this.mWebViewListener = webViewListener;

        loadDetailsAndRelated(mNewsInfo);
        return true;
    }


    /**
     * 加载文章正文及相关推荐
     *
     * @param newsInfo 文章实体对象
     */
    private void loadDetailsAndRelated(NNFNewsInfo newsInfo) {
        GetDetailsRelatedTask task = new GetDetailsRelatedTask(newsInfo, new LoadDetailsRelatedListener() {
            @Override
            public void onSuccessResponse(NNFNewsDetails newsDetails, NNFNewsInfo[] relatedNews) {
                // A successful response without details is turned into a failure with
                // ERROR_NO_DATA, and the page is not loaded.
                if (newsDetails == null) { //资讯被偷走了
                    NNFLogUtil.e(TAG, "内容被偷走了");
                    if (mWebViewListener != null)
                        mWebViewListener.onWebViewPageFailure(ERROR_NO_DATA, "内容被偷走了");
                    return;
                }
                // A null related array keeps whatever mRelatedNews held before instead of clearing
                // it.
                if (relatedNews != null) mRelatedNews = relatedNews;
                loadData(newsDetails);
            }

            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                NNFLogUtil.e(TAG, "onError");
                if (mWebViewListener != null) mWebViewListener.onWebViewPageFailure(errCode, errMsg);
            }
        });
        task.executeOnExecutor(UIExecutor.executor());
    }


    private void loadData(NNFNewsDetails newsDetails) {
        // Stored before the page loads, because initLoadData and the bridge callbacks read
        // mNewsDetails later.
        mNewsDetails = newsDetails;
        try {
            InputStream is = this.getContext().getAssets().open("html/index.html");
            String template;
            template = IOUtil.readInputStream(is);

            // Title and source are HTML-escaped, while content is inserted raw because it is
            // already markup. Null fields become empty strings; publishTime is formatted by
            // CalendarHelper.
            String title = (newsDetails.title == null ? "" : TextUtils.htmlEncode(newsDetails.title));
            String source = (newsDetails.source == null ? "" : TextUtils.htmlEncode(newsDetails.source));
            String datetime = CalendarHelper.formatDateToDefautStr(newsDetails.publishTime);
            String content = (newsDetails.content == null ? "" : newsDetails.content);
            // String.replace substitutes every occurrence of each marker, not just the first.
            template = template.replace("<--title-->", title)
                    .replace("<--src-->", source)
                    .replace("<--datetime-->", datetime)
                    .replace("<--content-->", content);
            String customCss = loadCustomCss();
            // When no stylesheet can be built, the marker is replaced with itself, so the template
            // keeps its literal <--customcss--> text.
            customCss = customCss == null ? "<--customcss-->" : customCss;
            template = template.replace("<--customcss-->", customCss);
            // Once destroy has run, the page is not loaded; the listener gets code -1 instead.
            if (!isDestroyed) {
                loadDataWithBaseURL("file:///android_asset/", template, "text/html", "utf-8", null);
            } else {
                if (mWebViewListener != null)
                    mWebViewListener.onWebViewPageFailure(-1, "正文WebView已被销毁");
            }
            is.close();
        } catch (Exception e) {
            NNFLogUtil.e(TAG, e.getMessage());
            if (mWebViewListener != null) mWebViewListener.onWebViewPageFailure(-1, "解析正文出错");
        }
    }

    private String loadCustomCss() throws IOException {
        try {
            InputStream is = getContext().getAssets().open("css/custom.less");
            String css = IOUtil.readInputStream(is);
            String articleStyle;
            if (css != null) {
                // The substituted text is whatever the option objects hold; colour strings are
                // inserted as they are.
                articleStyle = css.replace("@titleColor", articleUIOption.titleColor)
                        .replace("@sourceTextColor", articleUIOption.sourceTextColor)
                        .replace("@timeTextColor", articleUIOption.timeTextColor)
                        .replace("@seperatorColor", articleUIOption.seperatorColor)
                        .replace("@articleTextColor", articleUIOption.articleTextColor)
                        .replace("@articleTextSize", articleUIOption.articleTextSize + "px")
                        .replace("@paragraphIndent", articleUIOption.paragraphIndent + "em")
                        .replace("@paragraphSpace", articleUIOption.paragraphSpace + "em")
                        .replace("@lineSpace", articleUIOption.lineSpace + "em")
                        .replace("@imageBackgroundColor", articleUIOption.imagePlaceholderColor)
                        .replace("@backgroundColor", articleUIOption.backgroundColor)
                        .replace("@rd_backgroundColor", feedsUIOption.backgroundColor)
                        .replace("@rd_cellBackgroundColor", feedsUIOption.cellBackgroundColor)
                        .replace("@rd_cellEnableBackgroundColor", feedsUIOption.cellEnableBackgroundColor)
                        .replace("@rd_cellTitleColor", feedsUIOption.cellTitleColor)
                        .replace("@rd_cellTitleSize", feedsUIOption.cellTitleSize + "px")
                        .replace("@rd_sourceTextColor", feedsUIOption.sourceTextColor)
                        .replace("@rd_seperatorColor", feedsUIOption.showSeperator ? feedsUIOption.seperatorColor : "#00000000");
                is.close();
                return articleStyle;
            }
        } catch (IOException e) {
            NNFLogUtil.e(TAG, e.getMessage());
        }
        // A null result makes loadData leave the stylesheet marker in place.
        return null;
    }

    @Override
    public void destroy() {
        // The flag is set after the framework teardown; loadData and JsNotifyRunnable check it
        // before touching the page.
        super.destroy();
        isDestroyed = true;
    }

    /**
     * 判断WebView是否已被销毁
     *
     * @return 已被销毁 返回true;没有销毁 返回false;
     */
    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Builds the object that page script receives in initLoadData. It holds appInfo, serialized
     * newsData, producer, host, and showControl with showRelated as 1 or 0 plus the platform list.
     * adInfo is included only when the article ad and its ad info both exist, and relatedNews only
     * when the array is non-null.
     */
    private void initLoadData(final WebView webView) {

        final JSONObject jsonObject = new JSONObject();
        try {
            // The details are serialized to a JSON string by NNFJsonUtils and reparsed, so
            // newsData is a nested object.
            JSONObject newsDetailsObject = new JSONObject(NNFJsonUtils.toJson(mNewsDetails));
            JSONObject appInfoObject = new JSONObject();
            JSONObject adInfoObject = new JSONObject();
            appInfoObject.put("appkey", NNewsFeedsSDK.getInstance().getAppKey());
            appInfoObject.put("appsecret", NNewsFeedsSDK.getInstance().getAppSecret());
            appInfoObject.put("deviceid", NNewsFeedsSDK.getInstance().getDeviceId());

            jsonObject.put("appInfo", appInfoObject);
            NNFAdCell nnfAdCell = mNewsDetails.ad;
            if (nnfAdCell != null && mNewsDetails.ad.adInfo != null) {
                adInfoObject.put("title", mNewsDetails.ad.adInfo.desc);
                JSONArray thumbnailUrls = new JSONArray();
                NNFThumbnailInfo[] thumbnailInfos = mNewsDetails.ad.adInfo.thumbnailInfos;
                if (thumbnailInfos != null) {
                    for (int i = 0; i < thumbnailInfos.length; i++) {
                        thumbnailUrls.put(thumbnailInfos[i].url);
                    }
                }
                adInfoObject.put("imageUrlArray", thumbnailUrls);
                adInfoObject.put("imgType", mNewsDetails.ad.adInfo.imageType);
                jsonObject.put("adInfo", adInfoObject);
            }
            jsonObject.put("newsData", newsDetailsObject);
            jsonObject.put("producer", mNewsInfo.producer);
            jsonObject.put("host", NNewsFeedsSDK.getInstance().getApiBaseUrl());
            if (mRelatedNews != null)
                jsonObject.put("relatedNews", NNFJsonUtils.toJson(mRelatedNews));
            JSONObject showControlObject = new JSONObject();
            showControlObject.put("showRelated", articleFuncOption.showRelated ? 1 : 0);
            JSONArray platformsArray = new JSONArray();
            if (articleFuncOption.platforms != null) {
                for (int i = 0; i < articleFuncOption.platforms.length; i++) {
                    platformsArray.put(articleFuncOption.platforms[i]);
                }
            }
            showControlObject.put("platform", platformsArray);
            jsonObject.put("showControl", showControlObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object's toString is embedded as a JavaScript object literal argument, for example
        // javascript:initLoadData({"appInfo":{...},...}).
        final String js = "javascript:initLoadData(" + jsonObject + ")";
        webView.loadUrl(js);
    }

    /**
     * 设置图片本地路径
     *
     * @param index 图片点击下标
     * @param url   图片在本地的路径
     */
    private void loadLocalPath(int index, String url) {
        loadLocalPath(index, url, true);
    }


    /**
     * 加载图片的本地路径
     *
     * @param index  图片下标
     * @param url    图片在本地的路径
     * @param isLoad 是否显示图片
     */
    private void loadLocalPath(int index, String url, boolean isLoad) {
        // The path is wrapped in single quotes and isLoad is written as a JS boolean; index 2 with
        // /data/a.jpg gives javascript:loadLocalPath(2, '/data/a.jpg' , true).
        String js = "javascript:loadLocalPath(" + index + ", '" + url + "' , " + isLoad + ")";
        // Posted so loadUrl runs on the view's thread. The runnable drops the call if the view is
        // gone or destroyed.
        post(new JsNotifyRunnable(this, js));
    }

    private void loadImageError(int index) {
        // Tells the page that the image at this index failed, through the same posted and
        // destroy-checked path.
        String js = "javascript:loadImageError(" + index + ")";
        post(new JsNotifyRunnable(this, js));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // On becoming visible, the start time moves to now. On hiding, the time since the start is
        // added to the accumulated total. For example, shown at t=1000 and hidden at t=4000 adds
        // 3000 ms.
        if (visibility == View.VISIBLE) {
            if (mEventTimer != null) mEventTimer.setStartTime(System.currentTimeMillis());
        } else { //not Visible
            if (mEventTimer != null) {
                long eventAccumulatedDuration = mEventTimer.getEventAccumulatedDuration()
                        + System.currentTimeMillis() - mEventTimer.getStartTime();
                mEventTimer.setEventAccumulatedDuration(eventAccumulatedDuration);
                mEventTimer.setStartTime(System.currentTimeMillis());
                NNFLogUtil.d(TAG,
                        String.format("EventTimer: eventAccumulatedDuration = %d", eventAccumulatedDuration));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NNFLogUtil.v(TAG, "onAttachedToWindow");
        // Each attach starts timing from zero, by reusing the existing timer or creating one in
        // milliseconds.
        if (mEventTimer == null) {
            mEventTimer = new EventTimer(TimeUnit.MILLISECONDS);
        } else {
            mEventTimer.reset();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Keeps the deepest top offset ever reached, so scrolling back up does not lower the read
        // rate reported on detach.
        mMaxScrollOffset = Math.max(mMaxScrollOffset, t);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NNFLogUtil.v(TAG, "onDetachedFromWindow");
        // A missing timer reports a duration of 0.
        long duration = (mEventTimer == null ? 0 : mEventTimer.duration());
        double readRate = 0;
        int currentOffset = computeVerticalScrollOffset();
        currentOffset = Math.max(mMaxScrollOffset, currentOffset);
        int totalHeight = computeVerticalScrollRange();
        int contentHeight = getContentHeight();
        int webHeight = getMeasuredHeight();
        // The read rate is the visible bottom edge over the scroll range, and it stays 0 until
        // both the range and the content height are positive. For example, offset 1500, view
        // height 1000 and range 5000 give 0.5.
        if (totalHeight > 0 && contentHeight > 0) {
            readRate = 1.0 * (currentOffset + webHeight) / totalHeight;
        }
        // Browse data is reported only when reporting is on and an article has been set.
        if (isReportAction && mNewsInfo != null) {
            NNFTracker.getInstance(mContext).trackNewsBrowse(mNewsInfo, duration, readRate);
        }
        // Cleared so the next attach creates a new timer.
        mEventTimer = null;
    }

    /**
     * Only passes progress through to the framework.
     */
    private class AFWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Network images are unblocked before the data is pushed, so the page can fetch remote
            // images from then on.
            view.getSettings().setBlockNetworkImage(false);
            try {
                // Exceptions from building the payload or reporting ad exposure are printed and
                // swallowed, so they do not propagate out of the WebView callback.
                initLoadData(view);
                NNFAdCell nnfAdCell = mNewsDetails.ad;
                if (nnfAdCell != null && mNewsDetails.ad.adInfo != null) {
                    mNewsDetails.ad.adInfo.reportExposure(NNFNewsDetailsWebView.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the view weakly, so a queued call does not keep a discarded WebView reachable.
     */
    private static class JsNotifyRunnable implements Runnable {

        private static final String TAG = "JsNotifyRunnable";

        private WeakReference<NNFNewsDetailsWebView> mWeakReference;
        private String mJsCall;

        public JsNotifyRunnable(NNFNewsDetailsWebView details, String jsCall) {
            mWeakReference = new WeakReference<>(details);
            mJsCall = jsCall;
        }

        @Override
        public void run() {
            NNFNewsDetailsWebView details = mWeakReference.get();
            if (details == null || details.isDestroyed()) {
                NNFLogUtil.e(TAG, "WebView实例已销毁");
                return;
            }

            // The stored string is a javascript: URL, so loading it runs the script in the current
            // page.
            details.loadUrl(mJsCall);
        }
    }

    /**
     * Timestamps are kept in milliseconds. timeUnit is only applied when duration() converts its
     * result, and occurTime is only read by its getter and toString.
     */
    public static class EventTimer {
        /* 事件发生时间 */
        private long occurTime;
        /* 事件发生起始时间 */
        private long startTime;
        /* 会话持续时间 */
        private long eventAccumulatedDuration;
        /* 时间单位 */
        private final TimeUnit timeUnit;

        EventTimer(TimeUnit outputTimeUnit) {
            this.occurTime = System.currentTimeMillis();
            this.startTime = System.currentTimeMillis();
            this.timeUnit = outputTimeUnit;
            this.eventAccumulatedDuration = 0;
        }

        /**
         * Restarts the timing from now with nothing accumulated, as a fresh constructor would.
         */
        public void reset() {
            this.occurTime = System.currentTimeMillis();
            this.startTime = System.currentTimeMillis();
            this.eventAccumulatedDuration = 0;
        }

        /**
         * 事件持续时长
         *
         * @return 持续时长，亦即累计时长加上自起始时刻至今的时长，不小于0
         */
        long duration() {
            // The sum is the accumulated time plus the time since startTime, converted from
            // milliseconds into timeUnit; negative results become 0. For example, 3000 ms
            // accumulated with a start 2000 ms ago gives 5000.
            long val = System.currentTimeMillis() - startTime + eventAccumulatedDuration;
            val = timeUnit.convert(val, TimeUnit.MILLISECONDS);
            return val > 0 ? val : 0;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getOccurTime() {
            return occurTime;
        }

        public long getEventAccumulatedDuration() {
            return eventAccumulatedDuration;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEventAccumulatedDuration(long eventAccumulatedDuration) {
            this.eventAccumulatedDuration = eventAccumulatedDuration;
        }

        @Override
        public String toString() {
            // Builds JSON-like text for logging; timeUnit is printed unquoted.
            return "\"EventTimer\":" +
                    "{" +
                    "\"timeUnit\":" + timeUnit + ", " +
                    "\"occurTime\":" + occurTime + ", " +
                    "\"startTime\":" + startTime + ", " +
                    "\"eventAccumulatedDuration\":" + eventAccumulatedDuration +
                    "}";
        }
    }

    /**
     * Callback for GetDetailsRelatedTask. A success may carry null details, and the related array
     * may also be null.
     */
    public interface LoadDetailsRelatedListener {
        void onSuccessResponse(NNFNewsDetails newsDetails, NNFNewsInfo[] relatedNews);

        void onErrorResponse(int errCode, String errMsg);
    }
}
