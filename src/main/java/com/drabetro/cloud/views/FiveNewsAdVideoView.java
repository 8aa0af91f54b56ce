/*
 * Wraps one BaseIjkVideoView and runs a two-phase flow through it: playAd plays the pre-roll and
 * starts a once-per-second countdown on the main thread, and the host's AdVideoCallback hears when
 * it ends or is skipped. The view never switches to the feature by itself; the host must call
 * playVideo, which stops the countdown, hides the skip label, restores the top bar and full-screen
 * button, and plays from an offset. Full-screen changes are passed on to an optional external
 * listener. Pause, resume and release keep the countdown in step with the player.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytero.librarys.utils.AnimationUtil;
import com.drabetro.cloud.entities.AdEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;

/**
 * 详情页的播放器：先播片头广告（倒计时结束或点跳过后），再播正片；可全屏
 */
public class FiveNewsAdVideoView extends FrameLayout {
    private static final int AD_SECONDS = 5;

    private final BaseIjkVideoView player;
    private final TextView skipView;
    private final TextView fullScreenView;
    /**
     * Main-looper handler so countdown ticks update views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FiveNewsDetailTopView topView;
    private AdVideoCallback adVideoCallback;
    private BaseIjkVideoView.FullScreenListener fullScreenListener;
    private int adSecondsLeft;

    /**
     * Each tick decrements first: from 5 the label shows 4, 3, 2, 1, and the fifth tick, about
     * five seconds after playAd, calls onAdComplete without rescheduling.
     */
    private final Runnable adCountDown = new Runnable() {
        @Override
        public void run() {
            adSecondsLeft--;
            if (adSecondsLeft > 0) {
                skipView.setText(getContext().getString(R.string.ad_skip, adSecondsLeft));
                handler.postDelayed(this, 1000);
            } else if (adVideoCallback != null) {
                adVideoCallback.onAdComplete();
            }
        }
    };

    public FiveNewsAdVideoView(Context context) {
        this(context, null);
    }

    public FiveNewsAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.five_news_ad_video_view, this);
        player = (BaseIjkVideoView) findViewById(R.id.ad_video_player);
        skipView = (TextView) findViewById(R.id.ad_skip);
        fullScreenView = (TextView) findViewById(R.id.video_full_screen);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending tick is removed first so onAdComplete cannot also fire after a skip.
                handler.removeCallbacks(adCountDown);
                if (adVideoCallback != null) {
                    adVideoCallback.onAdSkip();
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startFullScreen();
            }
        });
        player.setFullScreenListener(new BaseIjkVideoView.FullScreenListener() {
            @Override
            public void beforeStartFullWindow() {
                if (fullScreenListener != null) {
                    fullScreenListener.beforeStartFullWindow();
                }
            }

            @Override
            public void afterStartFullWindow() {
                // The in-page button hides while full screen and returns on exit, and the external
                // listener is called after each change.
                fullScreenView.setVisibility(GONE);
                if (fullScreenListener != null) {
                    fullScreenListener.afterStartFullWindow();
                }
            }

            @Override
            public void beforeExitFullWindow() {
                if (fullScreenListener != null) {
                    fullScreenListener.beforeExitFullWindow();
                }
            }

            @Override
            public void afterExitFullWindow() {
                fullScreenView.setVisibility(VISIBLE);
                if (fullScreenListener != null) {
                    fullScreenListener.afterExitFullWindow();
                }
            }
        });
    }

    /**
     * 顶栏盖在播放器上，广告播放时隐藏
     */
    public void setTopView(FiveNewsDetailTopView topView) {
        this.topView = topView;
    }

    public void setAdVideoCallback(AdVideoCallback adVideoCallback) {
        this.adVideoCallback = adVideoCallback;
    }

    public void setFullScreenListener(BaseIjkVideoView.FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void playAd(AdEntity adEntity) {
        // Assumes the ad entity has a banner with a begin resource; a missing one throws here.
        player.setUp(adEntity.getBanner().getBegin().getRessource(), getContext().getString(R.string.ad_title));
        player.start();
        fullScreenView.setVisibility(GONE);
        if (topView != null) {
            topView.setVisibility(GONE);
        }
        // The count resets to 5 on each call, and the first tick is one second away.
        adSecondsLeft = AD_SECONDS;
        skipView.setText(getContext().getString(R.string.ad_skip, adSecondsLeft));
        skipView.setVisibility(VISIBLE);
        handler.postDelayed(adCountDown, 1000);
    }

    /**
     * @param position 开始播放的位置（毫秒），接着列表里已播的位置
     */
    public void playVideo(NewsDetailEntity newsDetail, AdEntity adEntity, int position) {
        // Stopping the countdown here also covers a host that calls playVideo before the ad
        // finishes.
        handler.removeCallbacks(adCountDown);
        skipView.setVisibility(GONE);
        fullScreenView.setVisibility(VISIBLE);
        if (topView != null) {
            topView.setVisibility(VISIBLE);
        }
        player.setUp(newsDetail.getVideo(), newsDetail.getTitle());
        // Seeking before start lets playback begin at the offset instead of jumping there after it
        // starts.
        player.seekTo(position);
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void exitFullScreen() {
        player.exitFullScreen();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void pauseVideo() {
        // Removing the tick freezes adSecondsLeft, so an ad paused at 3 resumes from 3.
        handler.removeCallbacks(adCountDown);
        player.pause();
    }

    public void resumeVideo() {
        player.start();
        // The skip label is visible from playAd until playVideo, so it marks a countdown to
        // resume; the next tick comes a full second after resuming.
        if (skipView.getVisibility() == VISIBLE) {
            handler.postDelayed(adCountDown, 1000);
        }
    }

    /**
     * 全屏时退出全屏，否则关闭页面
     */
    public void handleBack() {
        if (player.isFullScreen()) {
            player.exitFullScreen();
        } else {
            ((Activity) getContext()).finish();
            AnimationUtil.setActivityAnimation(getContext(), 1);
        }
    }

    public void releaseVideo() {
        // The pending tick is removed before release so it cannot run once the player is released.
        handler.removeCallbacks(adCountDown);
        player.release();
    }

    public interface AdVideoCallback {
        void onAdComplete();

        void onAdSkip();
    }
}
