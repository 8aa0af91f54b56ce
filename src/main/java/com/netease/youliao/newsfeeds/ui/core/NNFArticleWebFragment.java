/*
 * Hosts an article detail page inside an NNFNewsDetailsWebView. newInstance stores the news item
 * in the arguments and sets the callbacks, extra data and per-instance option overrides as fields.
 * The constructor starts from the global NNFCustomConfigure options, which setCustomOptionHashMap
 * can replace for this instance only. onCreateView builds the view once, applies the options to
 * the web view and calls loadDetails, which shows a progress dialog while the page loads. The web
 * view reports back through mNFWebViewListener, which hides the dialog, shows a retryable error
 * view, records read status, and forwards clicks, issue reports and share requests to the article
 * or share callback.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultArticleCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFArticleFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFArticleUIOption;
import com.netease.youliao.newsfeeds.ui.listener.NNFWebViewListener;
import com.netease.youliao.newsfeeds.ui.utils.DialogUtil;
import com.netease.youliao.newsfeeds.ui.utils.NNFShareUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 详情 FragmentPage
 */

public class NNFArticleWebFragment extends BaseBlankFragment<BaseFragmentPresenter> {

    private static final String TAG = "NNFArticleWebFragment";
    /**
     * Argument key under which the NNFNewsInfo is stored as a Serializable.
     */
    public static final String KEY_NEWS_INFO = "newsInfo";

    private Activity mActivity;
    private NNFNewsDetailsWebView mNewsDetailsWebView;
    private NNFNewsInfo mNewsInfo;

    private NNFOnArticleCallback mOnArticleCallback;
    private NNFOnShareCallback mOnShareCallback;
    private Object mExtraData;
    /**
     * Per-instance overrides keyed "articleFuncOption" and "articleUIOption". Each value is an
     * instance of the matching option class, cast back in initCustomOptionConfigure.
     */
    private HashMap<String, CustomOption> mCustomOptionHashMap = new HashMap<>();
    private NNFArticleFuncOption articleFuncOption;
    private NNFArticleUIOption articleUIOption;
    
    /**
     * The constructor reads the global configuration. newInstanceInner calls
     * setCustomOptionHashMap after construction, so per-instance overrides replace these values.
     */
    public NNFArticleWebFragment() {
        articleFuncOption = NNFCustomConfigure.getInstance().articleFuncOption;
        articleUIOption = NNFCustomConfigure.getInstance().articleUIOption;
    }
    
    static NNFArticleWebFragment newInstance(NNFNewsInfo newsInfo,
            @Nullable NNFOnArticleCallback onArticleCallback,
            @Nullable NNFOnShareCallback onShareCallback,
            @Nullable Object extraData) {
        return newInstanceInner(newsInfo, onArticleCallback, onShareCallback,
                extraData, null);
    }

    /**
     * Each inner map holds the field values of one option class, keyed by "articleFuncOption" or
     * "articleUIOption".
     */
    static NNFArticleWebFragment newInstance(NNFNewsInfo newsInfo,
                                                @Nullable NNFOnArticleCallback onArticleCallback,
                                                @Nullable NNFOnShareCallback onShareCallback,
                                                @Nullable Object extraData, HashMap<String, Map<String, Object>> customOptionHashMap) {
        return newInstanceInner(newsInfo, onArticleCallback, onShareCallback,
                extraData, customOptionHashMap);
    }

    /**
     * A null article callback is replaced with DefaultArticleCallback. The share callback may stay
     * null; sharing then falls back to NNewsFeedsUI.getShareCallback().
     */
    private static NNFArticleWebFragment newInstanceInner(NNFNewsInfo newsInfo,
            @Nullable NNFOnArticleCallback onArticleCallback,
            @Nullable NNFOnShareCallback onShareCallback,
            @Nullable Object extraData,
            HashMap<String, Map<String, Object>> customOptionHashMap) {
        NNFArticleWebFragment articleFragment = new NNFArticleWebFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NEWS_INFO, newsInfo);
        articleFragment.setArguments(args);
        if (onArticleCallback == null) {
            onArticleCallback = new DefaultArticleCallback();
        }
        articleFragment.setOnArticleCallback(onArticleCallback);
        articleFragment.setOnShareCallback(onShareCallback);
        articleFragment.setExtraData(extraData);
        // This call is made even with a null map. In that case initCustomOptionConfigure finds no
        // entries and the global options stay in force.
        articleFragment.setCustomOptionHashMap(customOptionHashMap);
        return articleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, mNewsInfo stays null and loadDetails returns without
            // loading anything.
            mNewsInfo = (NNFNewsInfo) bundle.getSerializable(KEY_NEWS_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built once and cached weakly. A reused root is detached from its old parent
        // before it is returned.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            setRealContentView(R.layout.nnf_activity_news_details);
            initContentView(view);
            mRootViewRef = new WeakReference<>(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    /**
     * 分享回调
     * @param shareCallback 分享回调
     */
    public void setOnShareCallback(@Nullable NNFOnShareCallback shareCallback) {
        this.mOnShareCallback = shareCallback;
    }


    /**
     * 详情页状态回调
     * @param onArticleCallback 详情页状态回调
     */
    public void setOnArticleCallback(@Nullable NNFOnArticleCallback onArticleCallback) {
        this.mOnArticleCallback = onArticleCallback;
    }


    /**
     * 传递额外的数据
     * @param extraData 额外数据
     * @see NNFOnArticleCallback
     */
    public void setExtraData(@Nullable Object extraData) {
        this.mExtraData = extraData;
    }

    /**
     * Each map is turned into JSON with org.json and then bound by fastjson to its option class.
     * For example, an "articleUIOption" map becomes an NNFArticleUIOption stored under the same
     * key. A missing key keeps the current option. Entries from an earlier call stay in
     * mCustomOptionHashMap.
     */
    public void setCustomOptionHashMap(HashMap<String, Map<String, Object>> customOptionHashMap) {
        if (customOptionHashMap != null) {
            Map<String, Object> map = customOptionHashMap.get("articleFuncOption");
            if (map != null) {
                NNFArticleFuncOption articleFuncOption = JSON.parseObject(jsonStr(map), NNFArticleFuncOption.class);
                mCustomOptionHashMap.put("articleFuncOption", articleFuncOption);
            }
            map = customOptionHashMap.get("articleUIOption");
            if (map != null) {
                NNFArticleUIOption articleUIOption = JSON.parseObject(jsonStr(map), NNFArticleUIOption.class);
                mCustomOptionHashMap.put("articleUIOption", articleUIOption);
            }
        }
        initCustomOptionConfigure();
    }

    /**
     * Serialises the map to a JSON string so fastjson can bind it to an option class.
     */
    private String jsonStr(Map<String,Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * The casts match because setCustomOptionHashMap stores each key with its own option class.
     */
    private void initCustomOptionConfigure() {
        if (mCustomOptionHashMap != null && !mCustomOptionHashMap.isEmpty()) {
            if (mCustomOptionHashMap.containsKey("articleFuncOption")) {
                articleFuncOption = (NNFArticleFuncOption) mCustomOptionHashMap.get("articleFuncOption");
            }
            if (mCustomOptionHashMap.containsKey("articleUIOption")) {
                articleUIOption = (NNFArticleUIOption) mCustomOptionHashMap.get("articleUIOption");
            }
        }
    }

    /**
     * Pushes the resolved options into the web view. The related-feeds UI comes from
     * articleUIOption.feedsUIOption, so articleUIOption must be non-null here.
     */
    private void initCustomView() {
        mNewsDetailsWebView.setArticleUIOption(articleUIOption);
        mNewsDetailsWebView.setArticleFuncOption(articleFuncOption);
        mNewsDetailsWebView.setRelatedUiOption(articleUIOption.feedsUIOption);
    }

    protected void initContentView(View view) {
        mActivity = getActivity();
        mNewsDetailsWebView = (NNFNewsDetailsWebView) view.findViewById(R.id.webview);
        initCustomView();
        // The error view wraps the web view. The reload button hides it and starts loading again.
        initErrorViewContainer(mNewsDetailsWebView);
        initErrorView(R.drawable.nnf_ic_failed, R.string.news_details_load_error);
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorView(false);
                loadDetails();
            }
        });
        // Web contents debugging is enabled only on KitKat and later and only in debuggable app
        // builds. The call is static and affects every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        loadDetails();
    }

    private void scrollToTop() {
        if (mNewsDetailsWebView != null) {
            mNewsDetailsWebView.scrollTo(0, mNewsDetailsWebView.getTop());
        }
    }

    private void loadDetails() {
        if (mNewsInfo == null) {
            return;
        }
        // The share entry is offered when either an instance or a global share callback exists,
        // which are the same two sources onShareClick uses.
        boolean showShare = mOnShareCallback != null || NNewsFeedsUI.getShareCallback() != null;
        // The progress dialog is shown only when the web view accepts the request. Otherwise the
        // failure is only logged, and no listener event will hide a dialog.
        if (mNewsDetailsWebView.loadNewsDetails(mNewsInfo, true, showShare, mNFWebViewListener)) {
            DialogUtil.showProgressDialog(getActivity(), true);
        } else {
            NNFLogUtil.e(TAG, "请求详情失败，请检查参数传递是否正确。");
        }
    }

    /**
     * The listener is created with the fragment, so it already exists when initContentView
     * triggers loadDetails.
     */
    private NNFWebViewListener mNFWebViewListener = new NNFWebViewListener() {

        @Override
        public void onRelatedNewsClick(NNFNewsInfo item) {
            if (mOnArticleCallback != null) {
                mOnArticleCallback.onRelatedNewsClick(getContext(), item, mExtraData);
            }
        }

        @Override
        public void onWebViewPageFinished() {
            // mActivity is set in initContentView. The dialog is hidden only while that activity
            // is not finishing.
            if (mActivity != null && !mActivity.isFinishing()) {
                DialogUtil.hideProgressDialog(mActivity);
            }
            if (mOnArticleCallback != null) {
                mOnArticleCallback.onArticleLoaded(mNewsInfo, mExtraData);
            }

        }

        @Override
        public void onWebViewPageFinished(NNFNewsDetails newsDetails) {
            // Marks the item read by calling writeReadStatus with its infoId and 1. The details
            // object is then passed to the article callback, whereas the no-argument variant
            // passes mNewsInfo.
            NNewsFeedsSDK.getInstance().writeReadStatus(newsDetails.infoId, 1);
            if (mOnArticleCallback != null) {
                mOnArticleCallback.onArticleLoaded(newsDetails, mExtraData);
            }
        }

        @Override
        public void onWebViewPageFailure(int errorCode, String description) {
            if (mActivity != null && !mActivity.isFinishing()) {
                DialogUtil.hideProgressDialog(mActivity);
            }
            // After a failure the error view appears; its reload listener clears it and calls
            // loadDetails.
            showErrorView(true);
        }

        @Override
        public void onWebImageClick(int index, String url, NNFImageInfo[] imgs) {
            // Empty image arrays and out-of-range indexes are logged and dropped, so the callback
            // only receives an index inside imgs.
            if (imgs == null || imgs.length == 0) {
                NNFLogUtil.e(TAG, "新闻详情图片数组长度为0");
                return;
            }
            if (index < 0 || index >= imgs.length) {
                NNFLogUtil.e(TAG, "@index = " + index + "不在图片数组索引范围内");
                return;
            }
            // The click is forwarded only when the article id is known, because the callback needs
            // it.
            if (mNewsInfo != null && mNewsInfo.infoId != null && mOnArticleCallback != null) {
                mOnArticleCallback.onWebImageClick(getContext(), mNewsInfo.infoId, index, url, imgs, mExtraData);
            }
        }

        @Override
        public void onIssueReporting(String message) {
            if (message != null && mOnArticleCallback != null) {
                mOnArticleCallback.onIssueReporting(message, mExtraData);
            }
        }

        @Override
        public void onIssueReportFinished() {
            if (mOnArticleCallback != null) {
                mOnArticleCallback.onIssueReportFinished(mExtraData);
            }
        }

        @Override
        public void onWebShareClick(NNFNewsDetails mNewsDetails, final int platform) {
            // Passes needTrack as false, so web-originated shares raise no NNFTracker share event;
            // the public onShareClick does track.
            onShareClick(mNewsDetails, platform, false);
        }
    };

    @Override
    public void onDestroy() {
        // The web view is detached from its parent before it is stopped, cleared and destroyed.
        // Exceptions from destroy are ignored so that super.onDestroy still runs.
        if (mNewsDetailsWebView != null) {
            ViewParent parent = mNewsDetailsWebView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mNewsDetailsWebView);
            }
            mNewsDetailsWebView.stopLoading();
            mNewsDetailsWebView.getSettings().setJavaScriptEnabled(false);
            mNewsDetailsWebView.clearHistory();
            mNewsDetailsWebView.removeAllViews();

            try {
                mNewsDetailsWebView.destroy();
            } catch (Throwable ex) {
                // ignore
            }
        }
        super.onDestroy();
    }


    public boolean showShare() {
        // True only when the function option lists at least one platform. This does not depend on
        // whether a share callback exists.
        return articleFuncOption.platforms != null && articleFuncOption.platforms.length != 0;
    }

    public int[] getSharePlatform() {
        return articleFuncOption.platforms;
    }

    /**
     * 分享
     * @param platform 分享平台
     */
    public void onShareClick(NNFNewsDetails newsDetails, int platform) {
        // The public entry point always requests tracking after the callback.
        onShareClick(newsDetails, platform, true);
    }

    /**
     * @param needTrack 是否需要在回调接口后统计
     */
    private void onShareClick(NNFNewsDetails newsDetails, int platform, boolean needTrack) {
        // The instance share callback takes precedence over the global one. If neither is set, the
        // share map is built but not delivered. Tracking needs the fragment to be attached,
        // because it uses getContext().
        Map<String, String> map = NNFShareUtil.buildShareInfo(mNewsInfo, newsDetails);
        if (mOnShareCallback != null) {
            mOnShareCallback.onWebShareClick(map, platform);
        } else if (NNewsFeedsUI.getShareCallback() != null) {
            NNewsFeedsUI.getShareCallback().onWebShareClick(map, platform);
        }
        if (isAdded() && needTrack) {
            NNFTracker.getInstance(getContext()).trackNewsShare(mNewsInfo);
        }
    }

    @Override
    protected void initPresenter() {

    }

}
