// Stand-in for the com.zt.player video view: a plain FrameLayout (black, with the cover picture) that keeps its state (url, title, playing or paused, time played, full screen) and tells its FullScreenListener; no decoding.
package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BaseIjkVideoView extends FrameLayout {

    public interface FullScreenListener {
        void beforeStartFullWindow();

        void afterStartFullWindow();

        void beforeExitFullWindow();

        void afterExitFullWindow();
    }

    final ImageView cover;
    private FullScreenListener fullScreenListener;
    private String url;
    private boolean playing;
    private boolean fullScreen;
    private long position;
    private long playStarted;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Landscape with the status bar hidden, told to the listener before and after. */
    public void startFullScreen() {
        if (fullScreen) {
            return;
        }
        if (fullScreenListener != null) {
            fullScreenListener.beforeStartFullWindow();
        }
        fullScreen = true;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (fullScreenListener != null) {
            fullScreenListener.afterStartFullWindow();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        if (fullScreenListener != null) {
            fullScreenListener.beforeExitFullWindow();
        }
        fullScreen = false;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (fullScreenListener != null) {
            fullScreenListener.afterExitFullWindow();
        }
    }

    public void setUp(String url, String title) {
        this.url = url;
        position = 0;
        setContentDescription(title);
    }

    /** Plays only with a url to play. */
    public void start() {
        if (!playing) {
            playStarted = System.currentTimeMillis();
        }
        playing = url != null && url.length() > 0;
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The time played (ms): no decoding, so it is the time spent playing since setUp or seekTo. */
    public int getCurrentPosition() {
        return (int) (position + (playing ? System.currentTimeMillis() - playStarted : 0));
    }

    public void seekTo(int position) {
        this.position = position;
        playStarted = System.currentTimeMillis();
    }

    /** Stops, leaves full screen and takes the view out of its container. */
    public void release() {
        playing = false;
        exitFullScreen();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
