/*
 * Assembles a video news detail screen from four parts: a native player (adView) for a pre-roll ad
 * and the video, a web view for web-hosted video, a description web view, and the top bar.
 * setNewsDetail picks the path. The "upload" type hides the web view and relies on showAd to run
 * the native player; any other type loads the video URL into the web view. The pause, resume, back
 * and destroy methods forward to whichever surface is visible. The top bar is bound to the
 * description view, so font size and share actions act on it.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.AdEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.webview.ArticleWebChromeClient;
import com.drabetro.cloud.webview.ArticleWebViewClient;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;

/**新闻详情视频视图，可播放视频和广告
 * */
public class FiveNewsDetailVideoView extends RelativeLayout {
    private FiveNewsDetailTopView topView;
    private ArticleWebView webView, describeView;
    private FiveNewsAdVideoView adView;
    private String type;
    /**
     * Kept so exit and the chrome client can cast it to Activity, so it must be an Activity.
     */
    private Context context;

    public FiveNewsDetailVideoView(Context context) {
        this(context, null);
    }

    public FiveNewsDetailVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsDetailVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.five_news_detail_video_view, this);
        adView = (FiveNewsAdVideoView) findViewById(R.id.video_ad);//广告播放视频视图
        webView = (ArticleWebView) findViewById(R.id.video_webview);//视频的视图
        describeView = (ArticleWebView) findViewById(R.id.video_describe);//视频的描述视图

        topView = (FiveNewsDetailTopView) findViewById(R.id.five_detail_news_top_view);
        // Puts the top bar in display mode 2 with white icons over the video.
        topView.setWhiteStyle();
        // Replaces the top bar's own back handler. In landscape with the player visible it only
        // leaves full screen, in landscape without the player it does nothing, and in portrait it
        // closes the screen.
        topView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //竖屏时候退出 横屏时候视频竖屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (adView.getVisibility() == VISIBLE) {
                        adView.exitFullScreen();
                    }
                } else {
                    exitActivity();
                }
            }
        });
    }

    private void exitActivity() {
        ((Activity) context).finish();
        // The exit animation is applied right after finish so it governs the closing transition.
        AnimationUtil.setActivityAnimation(context, 1);
    }

    public void updateFontSize() {
        topView.applyFontSize();
    }

    public void setNewItem(NewItem item) {
        topView.setNewItem(item);
    }

    public void setNewsDetail(final NewsDetailEntity newsDetail) {
        // The description view, not the video web view, becomes the top bar's web view, so font
        // size changes apply to the description.
        topView.bindDetail(newsDetail, describeView);
        type = newsDetail.getType();
        // For "upload" the description is not loaded here; showAd loads it along with starting the
        // native player.
        if ("upload".equals(type)) {
            webView.setVisibility(GONE);
        } else {
            webView.setVisibility(VISIBLE);
            // Fresh clients are attached on each call, before the load, so they handle this page.
            webView.setWebViewClient(new ArticleWebViewClient(context, null, null));
            webView.setWebChromeClient(new ArticleWebChromeClient((Activity) this.context, null, null, webView));
            webView.load(newsDetail.getVideo());
            loadDescribe(newsDetail);
        }

    }

    public void showAd(final NewsDetailEntity newsDetail, final AdEntity adEntity, final int adCD) {
        // Must come before adjustAdLayout, which only moves the description when the player is
        // visible.
        adView.setVisibility(View.VISIBLE);
        adView.setTopView(topView);
        adjustAdLayout();
        // With a valid ad, the main video starts after the ad completes or is skipped, using the
        // same ad entity and adCD. Without one, the video plays at once with a null ad.
        if (hasValidAd(adEntity)) {
            adView.playAd(adEntity);
            adView.setAdVideoCallback(new FiveNewsAdVideoView.AdVideoCallback() {
                @Override
                public void onAdComplete() {
                    adView.playVideo(newsDetail, adEntity, adCD);
                }

                @Override
                public void onAdSkip() {
                    adView.playVideo(newsDetail, adEntity, adCD);
                }
            });
        } else {
            adView.playVideo(newsDetail, null, adCD);
        }
        loadDescribe(newsDetail);
    }

    private void adjustAdLayout() {
        if (adView.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) describeView.getLayoutParams();
            // 0.5625 is 9/16, so the description starts below a 16:9 player. For example, width
            // 1080 gives 607.5, truncated to 607 px.
            layoutParams.topMargin = (int) (0.5625f * ScreenUtils.getScreenWidth(getContext()));
        }

    }
    public void setFullScreenListener(BaseIjkVideoView.FullScreenListener fullScreenListener){
        adView.setFullScreenListener(fullScreenListener);
    }
    private void loadDescribe(NewsDetailEntity newsDetail) {
        // A non-empty info type fills the bundled HTML template's placeholders with title, publish
        // time and content, using an empty string for null. Otherwise the content loads with the
        // resource URL as base.
        if (!TextUtils.isEmpty(newsDetail.getInfoType())) {
            String text = AppUtil.getFromAssets(context, "html/nnfvideomode.html");
            text = text.replace("NNF_VIDEO_TITLE", newsDetail.getTitle() == null ? "" : newsDetail.getTitle());
            text = text.replace("NNF_VIDEO_TIME", newsDetail.getPublished() == null ? "" : newsDetail.getPublished());
            text = text.replace("NNF_VIDEO_DESCRIPTION", newsDetail.getContent() == null ? "" : newsDetail.getContent());
            describeView.loadHtml(null, text);
        } else {
            describeView.loadHtml(newsDetail.getResource_url(), newsDetail.getContent());
        }
    }

    /**
     * 设置描述视图的WebViewClient
     */
    public void setNewsWebViewClient(ArticleWebViewClient client) {
        if (describeView != null)
            describeView.setWebViewClient(client);
    }

    private boolean hasValidAd(AdEntity adEntity) {
        // Valid only when the banner's begin entry exists, its enable flag equals 1 and its
        // resource string is non-empty.
        if (adEntity != null && adEntity.getBanner() != null && adEntity.getBanner().getBegin() != null && adEntity.getBanner().getBegin().getEnable() == 1 && !TextUtils.isEmpty(adEntity.getBanner().getBegin().getRessource())) {
            return true;
        } else {
            return false;
        }
    }

    public ArticleWebView getVideoDescribe() {
        return describeView;
    }

    public void onDestroy() {
        // Releases the player and both web views; the view is not meant to be reused afterwards.
        adView.releaseVideo();
        webView.destroyWebView();
        describeView.destroyWebView();
    }

    public void onPause() {
        // The player takes precedence over the video web view. The description is always paused.
        if (adView.getVisibility() == VISIBLE) {
            adView.pauseVideo();
        } else if (webView.getVisibility() == VISIBLE) {
            webView.pauseWebView();
        }
        describeView.pauseWebView();
    }

    public void onResume() {
        if (adView.getVisibility() == VISIBLE) {
            adView.resumeVideo();
        } else if (webView.getVisibility() == VISIBLE) {
            webView.resumeWebView();
        }
        describeView.resumeWebView();
    }

    public boolean isVideoMode() {
        // Web-hosted video never counts as video mode; otherwise the player's full-screen state
        // decides.
        if (webView.getVisibility() == VISIBLE)
            return false;
        return adView.isFullScreen();
    }

    /**
     * 只有本地播放器能知道是否在播；网页视频算作未播放
     */
    public boolean isPlaying() {
        return adView.getVisibility() == VISIBLE && adView.isPlaying();
    }

    public int getProgress() {
        // adView is assigned in init, so this normally returns the player's position; 0 only when
        // adView is null.
        if (adView != null)
            return adView.getCurrentPosition();
        return 0;
    }

    public void onBackPressed() {
        // While the player is visible, back goes to the player's own handling instead of closing
        // the screen.
        if (adView.getVisibility() == VISIBLE) {
            adView.handleBack();
        } else {
            exitActivity();
        }
    }

    public void setCollectState(View.OnClickListener listener, boolean isCollected) {
        topView.setCollectState(listener, isCollected);
    }

    public void setWhiteStyle() {
        topView.setWhiteStyle();
    }
}
