/*
 * Shows one video news item followed by its related videos in a vertical list, and plays whichever
 * row is most visible. onCreate parses the launch bundle, builds the views, then initData
 * optionally fetches details before loadNext adds the first item and requests related items, which
 * loadDataFinish appends. newsInfoList feeds the adapter while wrapNewsInfoList holds exposure
 * state, and both lists are kept index-aligned so adapter positions work in both. Scroll callbacks
 * and clickView pick the active row, and the isFromClick flag keeps them from fighting during a
 * programmatic scroll. Attach and detach callbacks time how long each row is on screen to report
 * exposure once.
 */
package com.netease.youliao.newsfeeds.ui.core.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseNavigationBarActivity;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.activity.ReportActivity;
import com.netease.youliao.newsfeeds.ui.core.details.adapter.MoreVideoAdapter;
import com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib.JCVideoPlayer;
import com.netease.youliao.newsfeeds.ui.utils.DialogUtil;
import com.netease.youliao.newsfeeds.ui.utils.NNFShareUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.ui.utils.PopWindowSamples;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频页面
 */
public class DefaultMoreVideosActivity extends BaseNavigationBarActivity implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Used twice: as the intent extra key for the bundle and as the key of the serialized
     * NNFNewsInfo inside that bundle.
     */
    public final static String NNFNEWSINFO = "NNFNEWSINFO";
    private final static String TAG = "DefaultMoreVideosActivity";
    /**
     * Bundle key for whether details must be fetched; parseBundle treats a missing key as true.
     */
    public final static String TYPE_LOAD_DETAILS = "loadDetails";

    /**
     * 滑动距离阈值，在此范围内视为低速滑动
     */
    private static final int LOW_VALUE = 5;

    /**
     * Prompt for the next video; a click scrolls to mNextActiveView, which only hasNextVideo
     * assigns.
     */
    private LinearLayout mNextVideoLL;

    /**
     * 视频列表adapter
     */
    private MoreVideoAdapter moreVideoAdapter;

    /**
     * RecyclerView
     */
    private RecyclerView mVideoRV;

    /**
     * 目前正播放的View
     */
    private View mCurrentActiveView;

    /**
     * 布局管理器
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 新闻信息
     */
    private NNFNewsInfo mNewsInfo;

    /**
     * infoId
     */
    private String infoId;

    /**
     * infoType
     */
    private String infoType;

    /**
     * 新闻列表
     */
    private List<NNFNewsInfo> newsInfoList = new ArrayList<>();

    /**
     * 带有曝光信息的新闻列表
     */
    private List<WrapNewsInfo> wrapNewsInfoList = new ArrayList<>();

    /**
     * 即将播放的View
     */
    private View mNextActiveView;

    /**
     * 是否从点击打开播放的
     */
    private boolean isFromClick;

    /**
     * 是否需要加载详情数据
     */
    private boolean needLoadDetails = true;

    /**
     * 正在分享的新闻
     */
    private NNFNewsInfo mShareNewsInfo;

    /**
     * 隐藏下一个视频提示的定时器
     */
    private Timer mHideTimer;

    /**
     * initView must run before initData, because loadNext calls notifyDataSetChanged on the
     * adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.nnf_black);
        setRealContentView(R.layout.nnf_activity_default_more_vedio);
        parseBundle();

        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        // 播放器优先处理返回键
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        DialogUtil.showProgressDialog(DefaultMoreVideosActivity.this, true);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressDialog() {
        DialogUtil.hideProgressDialog(DefaultMoreVideosActivity.this);
    }

    /**
     * 获取数据
     */
    private void initData() {
        // With no bundle or no serialized info, nothing is loaded and the list stays empty.
        if (mNewsInfo == null) {
            return;
        }
        // True when launched by ids only, or when the bundle lacks the flag; false when the caller
        // already supplied a full NNFNewsInfo.
        if (needLoadDetails) {
            showProgressDialog();
            NNewsFeedsSDK.getInstance().loadNewsDetails(mNewsInfo.infoType, mNewsInfo.infoId, mNewsInfo.producer,
                    new NNFHttpRequestListener<NNFNewsDetails>() {
                        @Override
                        public void onHttpSuccessResponse(NNFNewsDetails nnfNewsDetails) {

                            hideProgressDialog();

                            // Only source, summary, title and videos are copied onto mNewsInfo;
                            // the id, type and producer from the intent are kept.
                            mNewsInfo.source = nnfNewsDetails.source;
                            mNewsInfo.summary = nnfNewsDetails.summary;
                            mNewsInfo.title = nnfNewsDetails.title;
                            mNewsInfo.videos = nnfNewsDetails.videos;

                            loadNext();

                        }

                        @Override
                        public void onHttpErrorResponse(int code, String msg) {
                            NNFLogUtil.e(TAG, "视频详情获取失败，请重试->@code = " + code + ", @msg = " + msg);
                            hideProgressDialog();
                            // The error view's reload listener in initView calls initData again,
                            // which retries this request.
                            showErrorView(true);
                        }
                    });

        } else {
            loadNext();
        }
    }

    /**
     * Adds the first item to both lists at the same index, so position 0 means the same item in
     * the adapter and in exposure tracking; the cached id and type drive the related-news request.
     */
    private void loadNext() {
        newsInfoList.add(mNewsInfo);
        wrapNewsInfoList.add(new WrapNewsInfo(mNewsInfo));
        moreVideoAdapter.notifyDataSetChanged();
        infoId = mNewsInfo.infoId;
        infoType = mNewsInfo.infoType;
        loadRelatedNews();
    }

    /**
     * 加载相关视频
     */
    private void loadRelatedNews() {
        // On error nothing happens, so the list shows only the first video.
        NNewsFeedsSDK.getInstance().loadRelatedNews(infoId, infoType, new NNFHttpRequestListener<NNFNews>() {
            @Override
            public void onHttpSuccessResponse(NNFNews nnfNews) {
                if (nnfNews != null) {
                    loadDataFinish(nnfNews);
                }
            }

            @Override
            public void onHttpErrorResponse(int code, String msg) {

            }
        });
    }

    /**
     * 显示分享view
     */
    private void initSharePopView(final Map<String, String> shareInfo) {
        // Builds a two-entry share popup; the clicked position (0 for the first entry, 1 for the
        // second) is passed unchanged to the share callback.
        String[] share_text = new String[]{
                ResourcesUtil.getString(this, R.string.nnf_share_wx_session),
                ResourcesUtil.getString(this, R.string.nnf_share_wx_timeline)
        };
        // Captures the item at popup time, so a later share click that replaces mShareNewsInfo
        // does not change what this popup tracks.
        final NNFNewsInfo sharedNewsInfo = mShareNewsInfo;

        Pair[] share_items = new Pair[]{
                new Pair<>(share_text[0], R.drawable.nnf_selector_share_wx_session),
                new Pair<>(share_text[1], R.drawable.nnf_selector_share_wx_timeline)
        };

        PopWindowSamples.showBelowActionBar(
                PopWindowSamples.createSharePopUp(
                        this,
                        -1, R.string.cancel,
                        share_items,
                        new PopWindowSamples.IClick() {
                            @Override
                            public boolean onViewClick(int v) {
                                return true;
                            }
                        },
                        new PopWindowSamples.IItemClick() {
                            @Override
                            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Without a registered callback or share data, a click only closes
                                // the popup: nothing is shared or tracked.
                                if (NNewsFeedsUI.getShareCallback() != null && shareInfo != null) {
                                    NNewsFeedsUI.getShareCallback().onWebShareClick(
                                            shareInfo,
                                            position
                                    );
                                    // 分享追踪
                                    NNFTracker.getInstance(DefaultMoreVideosActivity.this)
                                            .trackNewsShare(sharedNewsInfo);
                                }

                                return true;
                            }
                        }
                ),
                mContentView,
                true
        );

    }

    /**
     * 初始化功能点击
     */
    private void initFuncPopView(final NNFNewsInfo nnfNewsInfo) {

        // Single-entry popup, so any item click opens the report screen for the item passed in.
        String[] share_text = new String[]{
                ResourcesUtil.getString(this, R.string.nnf_gallery_pop_report)};

        Pair[] share_items = new Pair[]{
                new Pair<>(share_text[0], R.drawable.nnf_ic_report_wrong)};

        PopWindowSamples.showBelowActionBar(
                PopWindowSamples.createSharePopUp(
                        this,
                        -1, R.string.cancel,
                        share_items,
                        new PopWindowSamples.IClick() {
                            @Override
                            public boolean onViewClick(int v) {
                                return true;
                            }
                        },
                        new PopWindowSamples.IItemClick() {
                            @Override
                            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ReportActivity.start(DefaultMoreVideosActivity.this, nnfNewsInfo);
                                return true;
                            }
                        }
                ),
                mContentView,
                true
        );
    }

    private void initView() {
        mVideoRV = (RecyclerView) findViewById(R.id.nnf_related_video_rv);
        mNextVideoLL = (LinearLayout) findViewById(R.id.ll_next_video);
        mNextVideoLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickView(mNextActiveView);
            }
        });

        // Vertical, not reversed: child order on screen matches adapter order, which nextVideo and
        // hasNextVideo rely on.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mVideoRV.setLayoutManager(mLinearLayoutManager);
        // Adapter
        moreVideoAdapter = new MoreVideoAdapter(this, newsInfoList, showShare());
        mVideoRV.setAdapter(moreVideoAdapter);

        mVideoRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState:1，2是上滑或者下滑或者手指刚离开是的状态  newStatus:0，滑动停止状态
                if (newState == 0) {
                    if (isFromClick) {
                        isFromClick = false;
                    } else {
                        calculateView();
                        moreVideoAdapter.activeVideo(mCurrentActiveView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0为上滑
                //dy<0为下滑
                if (!isFromClick) {
                    // Slow movement activates playback right away, while faster movement only
                    // updates which row is shown; e.g. dy=3 activates, dy=12 does not, and the
                    // idle callback then activates the result.
                    if (isLowValue(dy)) {// 滑动距离在阈值内时激活当前视频
                        calculateView();
                        moreVideoAdapter.activeVideo(mCurrentActiveView);
                    } else {
                        calculateView();
                    }

                }
            }
        });
        // Registers this activity for the attach and detach callbacks that time exposure.
        mVideoRV.addOnChildAttachStateChangeListener(this);

        // set error view container
        initErrorViewContainer((FrameLayout) findViewById(R.id.error_container));

        // set error view
        initErrorView(R.drawable.nnf_ic_failed, ResourcesUtil.getString(this, R.string.nnf_video_tips_retry));
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorView(false);
                initData();
            }
        });
    }

    /**
     * Rows still on screen never receive a detach callback before destruction, so calExplosure
     * reports them here; cancelling the timer stops a pending hide task from touching the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 计算一下曝光
        calExplosure();
        if (mHideTimer != null) {
            mHideTimer.cancel();
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (view == null) {
            return;
        }
        // The cast requires each row's tag to be its MoreVideoViewHolder.
        MoreVideoAdapter.MoreVideoViewHolder holder = (MoreVideoAdapter.MoreVideoViewHolder) view.getTag();
        int position = holder.getAdapterPosition();

        // Skips rows whose adapter position is unknown (negative) or outside the exposure list.
        if (position < 0 || position >= wrapNewsInfoList.size()) {
            return;
        }
        WrapNewsInfo wrapNewsInfo = wrapNewsInfoList.get(position);

        // Each re-attach restarts the timer, so time on screen is measured per appearance and not
        // summed.
        wrapNewsInfo.explosureTime = System.currentTimeMillis();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view == null) {
            return;
        }
        MoreVideoAdapter.MoreVideoViewHolder holder = (MoreVideoAdapter.MoreVideoViewHolder) view.getTag();
        int position = holder.getAdapterPosition();

        // Exposure is judged when a row leaves the window, using the time stamped on attach.
        explosureImp(position);
    }

    /**
     * 上报此位置item的曝光
     *
     * @param position item位置
     */
    public void explosureImp(int position) {
        int size = wrapNewsInfoList.size();
        if (position < 0 || position >= size) {
            return;
        }
        WrapNewsInfo wrapNewsInfo = wrapNewsInfoList.get(position);
        explosureImp(wrapNewsInfo);
    }

    /**
     * Reports an item at most once, and only when it stayed at least 500 ms; e.g. attached at 1000
     * and detached at 1300 gives 300, so nothing is sent and the item can still qualify on a later
     * appearance.
     */
    private void explosureImp(WrapNewsInfo wrapNewsInfo) {
        final long explosureDurationMillis = 500L;

        long duration = System.currentTimeMillis() - wrapNewsInfo.explosureTime;
        if (!wrapNewsInfo.isExplosured && duration >= explosureDurationMillis) {
            Log.i("Explosure", wrapNewsInfo.newsInfo.title);
            NNFTracker.getInstance(DefaultMoreVideosActivity.this).trackNewsExposure(wrapNewsInfo.newsInfo);
            wrapNewsInfo.isExplosured = true;
        }
    }

    /**
     * 计算一下当前还在屏幕上的item的曝光
     */
    public void calExplosure() {
        if (mVideoRV == null) {
            return;
        }
        RecyclerView.LayoutManager manager = mVideoRV.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            for (int i = firstPosition; i <= lastPosition; i++) {
                explosureImp(i);
            }
        }
    }

    /**
     * Shows the next-video prompt and starts a 3-second countdown to hide it.
     */
    public void showNextVideo() {
        mNextVideoLL.setVisibility(View.VISIBLE);
        hideToastOnTime();
    }

    /**
     * Timer tasks run on a background thread, so the visibility change is posted to the UI thread.
     */
    private void hideToastOnTime() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                DefaultMoreVideosActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNextVideoLL.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };

        // Cancelling the previous timer makes repeated calls restart the 3-second countdown
        // instead of stacking hides; a cancelled Timer cannot schedule again, so a new one is
        // created.
        if (mHideTimer != null) {
            mHideTimer.cancel();
        }
        mHideTimer = new Timer();
        mHideTimer.schedule(task, 3000);
    }

    public void hideNextVideo() {
        mNextVideoLL.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载完成
     *
     * @param nnfNews 相关视频数据
     */
    private void loadDataFinish(NNFNews nnfNews) {
        // Related items are appended to both lists in the same order, keeping them index-aligned;
        // a null array adds nothing.
        if (nnfNews.infos == null) {
            return;
        }
        for (int i = 0; i < nnfNews.infos.length; i++) {
            newsInfoList.add(nnfNews.infos[i]);
            wrapNewsInfoList.add(new WrapNewsInfo(nnfNews.infos[i]));
        }
        moreVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Uses child indexes among the rows currently laid out, not adapter positions; if playView is
     * the last child or not found, nothing happens.
     */
    public void nextVideo(View playView) {
        int count = (int) mVideoRV.getChildCount();
        for (int i = 0; i < count; i++) {
            if (playView == mVideoRV.getChildAt(i)) {
                if (i == count - 1) {
                    return;
                } else {
                    View nextView = mVideoRV.getChildAt(i + 1);
                    clickView(nextView);
                }
            }
        }
    }

    /**
     * Stores the following child as mNextActiveView for the prompt's click, and returns null when
     * v is the last child or not attached.
     */
    public View hasNextVideo(View v) {
        int count = (int) mVideoRV.getChildCount();
        for (int i = 0; i < count; i++) {
            if (v == mVideoRV.getChildAt(i)) {
                if (i == count - 1) {
                    return null;
                } else {
                    mNextActiveView = mVideoRV.getChildAt(i + 1);
                    return mNextActiveView;
                }
            }
        }
        return null;
    }

    /**
     * The first child that is at least 60% visible is shown and becomes current; every other child
     * is vanished, even a later one that also qualifies. If none qualifies, mCurrentActiveView
     * keeps its earlier value.
     */
    public void calculateView() {
        int count = (int) mVideoRV.getChildCount();
        boolean isActivity = false;
        for (int i = 0; i < count; i++) {
            View view = mVideoRV.getChildAt(i);
            if (isActive(view) && !isActivity) {
                isActivity = true;
                moreVideoAdapter.showVideo(view);
                mCurrentActiveView = view;
            } else {
                moreVideoAdapter.vanishVideo(view);
            }
        }
    }

    /**
     * The scroll distance works out to the view's top, which brings its top edge to the top of the
     * list; e.g. top=300 scrolls down 300 px and top=-120 scrolls back 120 px.
     */
    public void clickView(View v) {
        int height = v.getHeight();
        int top = v.getTop();
        int bottom = v.getBottom();
        int scroll = top;

        if (bottom <= height) {
            scroll = -(height - bottom);
        }

        // Set before scrolling so the scroll listener skips recalculation until this scroll
        // reaches the idle state.
        isFromClick = true;
        mVideoRV.smoothScrollBy(0, scroll, new DecelerateInterpolator());
        // Activates the target at once rather than waiting for the scroll to end.
        refreshActiveView(v);
        hideNextVideo();
    }

    private void refreshActiveView(View v) {
        int count = (int) mVideoRV.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mVideoRV.getChildAt(i);
            if (view == v) {
                moreVideoAdapter.activeVideo(view);
                mCurrentActiveView = v;
            } else {
                moreVideoAdapter.vanishVideo(view);
            }
        }
    }

    /**
     * Integer percentage of the view's height that is visible; e.g. height 500 with 320 px visible
     * gives 64 and is active, 280 px gives 56 and is not.
     */
    private boolean isActive(View v) {
        Rect rect = new Rect();
        v.getLocalVisibleRect(rect);
        int h = v.getHeight();
        return (rect.bottom - rect.top) * 100 / h >= 60;
    }

    /**
     * Leaves mNewsInfo null and needLoadDetails true when no bundle was passed, so initData
     * returns early.
     */
    private void parseBundle() {
        Bundle bundle = getIntent().getBundleExtra(NNFNEWSINFO);
        if (bundle == null) {
            return;
        }
        mNewsInfo = (NNFNewsInfo) bundle.getSerializable(NNFNEWSINFO);
        needLoadDetails = bundle.getBoolean(TYPE_LOAD_DETAILS, true);
    }

    /**
     * Rejects infos without ids, type, producer or at least one video and logs why; because the
     * caller's info already has videos, details are not fetched again.
     */
    public static void start(Context context, NNFNewsInfo nnfNewsInfo) {
        if (nnfNewsInfo == null) {
            NNFLogUtil.e(TAG, "视频详情页启动失败->NNFNewsInfo实例不能为空");
            return;
        }

        if (TextUtils.isEmpty(nnfNewsInfo.infoId)
                || TextUtils.isEmpty(nnfNewsInfo.infoType)
                || TextUtils.isEmpty(nnfNewsInfo.producer)) {
            NNFLogUtil.e(TAG, "视频详情页启动失败->infoId、infoType、producer不能为空或空串");
            return;
        }

        if (nnfNewsInfo.videos == null || nnfNewsInfo.videos.length == 0) {
            NNFLogUtil.e(TAG, "视频详情页启动失败->无视频源");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, DefaultMoreVideosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(NNFNEWSINFO, nnfNewsInfo);
        bundle.putBoolean(TYPE_LOAD_DETAILS, false);
        intent.putExtra(NNFNEWSINFO, bundle);

        // Starting an activity from a non-Activity context requires a new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds an info holding only the ids, so onCreate must fetch details before anything can be
     * shown.
     */
    public static void start(Context context, String infoId, String infoType, String producer) {
        if (TextUtils.isEmpty(infoId) || TextUtils.isEmpty(infoType) || TextUtils.isEmpty(producer)) {
            NNFLogUtil.e(TAG, "视频详情页启动失败->infoId、infoType、producer不能为空或空串");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, DefaultMoreVideosActivity.class);
        Bundle bundle = new Bundle();
        NNFNewsInfo nnfNewsInfo = new NNFNewsInfo();
        nnfNewsInfo.infoType = infoType;
        nnfNewsInfo.infoId = infoId;
        nnfNewsInfo.producer = producer;
        bundle.putSerializable(NNFNEWSINFO, nnfNewsInfo);
        bundle.putBoolean(TYPE_LOAD_DETAILS, true);
        intent.putExtra(NNFNEWSINFO, bundle);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onMoreFuncClick(NNFNewsInfo newsInfo) {
        initFuncPopView(newsInfo);
    }

    /**
     * Stores the item first so initSharePopView can capture it for tracking.
     */
    public void onShareClick(NNFNewsInfo newsInfo) {
        mShareNewsInfo = newsInfo;
        Map<String, String> shareInfo = NNFShareUtil.buildShareInfo(newsInfo);
        initSharePopView(shareInfo);
    }

    /**
     * Read once when the adapter is created, so a share callback registered later does not make
     * share buttons appear.
     */
    private boolean showShare() {
        return NNewsFeedsUI.getShareCallback() != null;
    }

    /**
     * Equivalent to -5 <= dy <= 5.
     */
    private boolean isLowValue(int dy) {
        return (dy >= 0 && dy <= LOW_VALUE) ||
                (dy >= -LOW_VALUE && dy < 0);
    }
}
