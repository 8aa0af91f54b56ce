/*
 * Shows a news item as a video player with a web-view description and a bottom action bar. The
 * intent's "newItem" goes through NewsDetailLoader into showNewsDetail, which wires the detail
 * into the player, the bottom bar and a JS bridge, and sends "upload" details down the
 * ad-then-play path. Links tapped in the description reach handleActionUrl through
 * DetailWebViewClient, and some of those actions replace newItem and load again. The lifecycle
 * callbacks share wasPlaying and bottomActionPending to decide when the player pauses and resumes.
 * onDestroy reports read time and browse progress measured from startTime.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.AdEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.helper.ItemActionHelper;
import com.drabetro.cloud.helper.NewsActionHelper;
import com.drabetro.cloud.helper.NewsDetailLoader;
import com.drabetro.cloud.jsbridge.ArticleJsBridge;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.statistics.PageTracker;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailVideoView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.ArticleWebViewClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.common.EBVoiceReadActionEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;
import com.zt.player.CTUtils;

import de.greenrobot.event.EventBus;

public class DetailNewsVideoFiveActivity extends BaseActivity implements BaseIjkVideoView.FullScreenListener {
    protected LoadingView loadingView;
    protected FiveNewsDetailBottomView bottomView;
    protected FiveNewsDetailVideoView videoView;
    // set while a bottom action runs, so onPause keeps the video playing
    protected boolean bottomActionPending = false;
    /**
     * Read from the "currentPosition" extra (0 when absent) and passed unchanged to every showAd
     * call.
     */
    protected int currentPosition;
    protected ArticleJsBridge detailHelper;
    /**
     * Set each time a detail is shown, so a reload restarts the read timer that onDestroy measures
     * against.
     */
    protected long startTime;
    protected NewsDetailEntity newsDetail;
    protected NewItem newItem;
    /**
     * Captured from the player in onPause; onResume resumes the player only when this is true.
     */
    protected boolean wasPlaying = false;
    protected OpenCmsClient cmsClient;
    protected WakeLockManager wakeLockManager;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsitemdetail_video_five;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without a news item there is nothing to load, so the activity is finished and the rest
        // of the setup is skipped.
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        if (newItem == null) {
            finishActi(this, 1);
            return;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bottomActionPending = false;
        wasPlaying = false;
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Tapping the failed state retries the whole detail request for the current newItem.
        loadingView.setFailedClickListener(new LoadingView.LoadingViewListener() {
            @Override
            public void onFailedClick() {
                loadNews();
            }
        });

        bottomView = (FiveNewsDetailBottomView) findView(R.id.five_detail_news_bottom_view);
        // A bottom-bar action only raises the flag: onPause reads it to leave the player running,
        // and onResume clears it.
        bottomView.setOnBottomActionListener(new FiveNewsDetailBottomView.OnBottomActionListener() {
            @Override
            public void onBottomAction() {
                bottomActionPending = true;
            }
        });
        videoView = (FiveNewsDetailVideoView) findView(R.id.five_detail_news_video);
        videoView.setNewItem(newItem);
    }

    /**
     * Exposed to page scripts when this object is registered as a JavaScript interface; it always
     * answers true.
     */
    @JavascriptInterface
    public boolean isClient() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomActionPending = false;
        if (wasPlaying && videoView != null) {
            videoView.onResume();
        }
        wakeLockManager.acquireWakeLock();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the player and marked as handled here. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoView.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void afterViewInit() {
        // Posts two audio action events, then subscribes onVoiceReadStateChanged on the default
        // bus by method name before the first load; onDestroy unregisters it.
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 101));
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 102));
        EventBus.getDefault().register(this, "onVoiceReadStateChanged", EBVoiceReadActionEntity.class);
        loadNews();
    }

    /**
     * Event-bus callback for voice-read events: state 1 pauses the video and any other state is
     * ignored.
     */
    public void onVoiceReadStateChanged(EBVoiceReadActionEntity entity) {
        if (entity.state == 1 && videoView != null) {
            videoView.onPause();
        }
    }

    /**
     * Requests the detail for whatever newItem holds at call time, so reloads from handleActionUrl
     * fetch the replaced item. The bottom bar gets the item before showNewsDetail runs.
     */
    protected void loadNews() {
        loadingView.startLoading();
        NewsDetailLoader.getInstance().requestNewsDetail(this, newItem, new NewsDetailLoader.NewsDetailLoadListener() {
            @Override
            public void onLoaded(NewsDetailEntity detail) {
                bottomView.setNewItem(newItem);
                showNewsDetail(detail);
            }

            @Override
            public void onFailed(String errorInfo) {
                loadingView.loadFailed();
            }
        });
    }

    protected void showNewsDetail(final NewsDetailEntity detail) {
        // A successful load with a null detail shows the no-data state rather than the failed
        // state.
        if (detail == null) {
            loadingView.loadNoData();
            return;
        }
        EventBus.getDefault().post(new EBVideoPlayStatusEntity(this));
        startTime = System.currentTimeMillis();
        newsDetail = detail;
        // The start-statistics request is sent only when the detail carries a non-empty stat URL.
        if (!TextUtils.isEmpty(newsDetail.getStat_url())) {
            CTMediaCloudRequest.getInstance().requestStartTJ(newsDetail.getStat_url());
        }
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));

        // The description is a web view. Each load makes the activity its touch listener and the
        // player's full-screen listener, and installs a new JS bridge and DetailWebViewClient, so
        // tapped links reach handleActionUrl.
        videoView.getVideoDescribe().setOnTouchListener(this);
        videoView.setFullScreenListener(this);
        detailHelper = new ArticleJsBridge(this, videoView.getVideoDescribe());
        detailHelper.setNewItem(newItem);
        DetailWebViewClient webViewClient = new DetailWebViewClient(activity, detailHelper, null);
        videoView.setNewsWebViewClient(webViewClient);
        bottomView.setWebView(videoView.getVideoDescribe());
        bottomView.setNewsDetail(detail);
        videoView.setNewsDetail(detail);

        // Only "upload" details take the ad path, which ends the loading state itself in every
        // branch; other types end it here.
        if ("upload".equals(detail.getType())) {
            loadAdAndPlay(detail);
        } else {
            loadingView.loadSuccess();
        }

        ActivityUtils.getIntegarl(activity, "SYS_READ");
        // A poster id of 0 skips the poster request.
        if (newItem.getPoster_id() != 0) {
            ActivityUtils.getPoster(this, newItem.getPoster_id(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 500 refreshes the comment count and then falls through to the draft update
        // of 501; 501 alone only sets the draft. A null data intent sets an empty draft.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                    if (bottomView != null) {
                        bottomView.refreshCommentCount();
                    }
                    // falls through
                case 501:
                    if (bottomView != null) {
                        bottomView.setDraft(data != null ? data.getStringExtra("draft") : "");
                    }
                    break;
            }
        }

        // The description web view receives every result, whatever its codes, after the bottom bar
        // has handled its own.
        if (videoView != null && videoView.getVideoDescribe() != null) {
            videoView.getVideoDescribe().handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();

        // Browse progress goes to the news-feed tracker only for "upload" details of items
        // carrying NNF news info. It sends the time since startTime and the player's progress.
        if (newItem != null && newItem.getNnfNewsInfo() != null && newsDetail != null && "upload".equals(newsDetail.getType())
                && videoView != null) {
            int progress = videoView.getProgress();
            NNFTracker.getInstance().trackNewsBrowse(newItem.getNnfNewsInfo(), System.currentTimeMillis() - startTime, progress);
        }
        EventBus.getDefault().unregister(this);

        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }

        if (newsDetail != null) {
            // Source site is the share site id when positive, otherwise the item's site id; for
            // example, share id 12 gives "12", and share id 0 with site "7" gives "7".
            String sourceSite = newItem.getSharesiteid() > 0 ? "" + newItem.getSharesiteid() : newItem.getSiteid();
            PageTracker.getInstance().trackReadTime(this, newItem.getAppid(), "" + newsDetail.getContentid(), newItem.getTitle(), System.currentTimeMillis() - startTime, sourceSite,
                    newItem.getPageSource(), "", "0");
        }
    }

    /**
     * Full-screen callbacks hide the description and bottom bar on entry and show them again
     * before the player leaves full screen.
     */
    @Override
    public void beforeExitFullWindow() {
        videoView.getVideoDescribe().setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterExitFullWindow() {
        videoView.setWhiteStyle();
    }

    @Override
    public void beforeStartFullWindow() {
        videoView.getVideoDescribe().setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void afterStartFullWindow() {
        // Once in full screen, the status bar is shown and the player gets a collect button in the
        // bottom bar's current collect state; tapping it toggles collect through
        // setBottomClickListener.
        CTUtils.showStatusBar(this);
        videoView.setCollectState(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomClickListener(this);
            }
        }, bottomView.isCollected());
    }

    /**
     * Toggles collect on the bottom bar and mirrors the new state onto the player's button,
     * passing the same listener so later taps keep toggling.
     */
    protected void setBottomClickListener(final View.OnClickListener listener) {
        bottomView.toggleCollect(new FiveNewsDetailBottomView.OnCollectListener() {
            @Override
            public void onCollectStateChanged(boolean isCollect) {
                videoView.setCollectState(listener, isCollect);
            }
        });
    }

    /**
     * Runs after every page finish in the description web view, updating font size and the bottom
     * bar's comment count, collect state and digg state.
     */
    public void resetPlayerViews() {
        videoView.updateFontSize();
        bottomView.refreshCommentCount();
        bottomView.refreshCollectState();
        bottomView.refreshDiggState();
    }

    /**
     * ItemActionHelper turns the URL into an action code and value. Codes 1 to 4 drive the comment
     * screen or the bottom bar. Codes 5 and 6 build a new NewItem from the value and reload, so
     * newsDetail and startTime are replaced once that load succeeds. Other codes do nothing.
     */
    protected void handleActionUrl(String url) {
        ItemActionHelper.performAction(this, newItem, url, new ItemActionHelper.ItemActionListener() {
            @Override
            public void onAction(int action, String value) {
                switch (action) {
                    case 1:
                        newsDetail.appId = 4;
                        NewsActionHelper.openComment(DetailNewsVideoFiveActivity.this, newsDetail, bottomView);
                        break;
                    case 2:
                        bottomView.copyText();
                        break;
                    case 3:
                        bottomView.copyLink();
                        break;
                    case 4:
                        bottomView.showComment();
                        break;

                    case 5:
                        newItem = new NewItem(value, 4);
                        loadNews();
                        break;

                    case 6:
                        newItem = new NewItem(value, 5);
                        loadNews();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            wasPlaying = videoView.isPlaying();
            if (!bottomActionPending) {
                videoView.onPause();
            }
        }
        wakeLockManager.releaseWakeLock();
    }

    public NewItem getNewItem() {
        return newItem;
    }

    /**
     * Items with NNF news info play at once with no ad. Other items request an ad, and both
     * success and failure end loading and call showAd, with the ad or null.
     */
    protected void loadAdAndPlay(final NewsDetailEntity detail) {
        if (newItem != null && newItem.getNnfNewsInfo() != null && videoView != null) {
            loadingView.loadSuccess();
            videoView.showAd(detail, null, currentPosition);
            return;
        }
        CTMediaCloudRequest.getInstance().requestAd(AdEntity.class, new CmsSubscriber<AdEntity>(this) {
            @Override
            public void onSuccess(AdEntity adEntity) {
                loadingView.loadSuccess();
                if (videoView != null) {
                    videoView.showAd(detail, adEntity, currentPosition);
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                loadingView.loadSuccess();
                if (videoView != null) {
                    videoView.showAd(detail, null, currentPosition);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Handles each URL with the base behaviour, then as an item action, and always reports it
     * consumed, so the description never navigates away. Every page finish refreshes the player
     * and bottom views.
     */
    public class DetailWebViewClient extends ArticleWebViewClient {

        public DetailWebViewClient(Context context, ArticleJsBridge jsBridge, ProgressBar progressBar) {
            super(context, jsBridge, progressBar);
        }

        @Override
        public boolean shouldOverrideUrlLoading(CmsWebView articleWeb, String url) {
            super.shouldOverrideUrlLoading(articleWeb, url);
            handleActionUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(CmsWebView articleWeb, String url) {
            super.onPageFinished(articleWeb, url);
            resetPlayerViews();
        }
    }

}
