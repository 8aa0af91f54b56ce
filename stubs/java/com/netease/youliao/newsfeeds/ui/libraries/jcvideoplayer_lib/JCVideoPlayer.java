// Stand-in for the JCVideoPlayer video player library: no decoding, it keeps which url plays.
package com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A player view for one url. At most one plays at a time; releaseAllVideos stops it.
 */
public class JCVideoPlayer extends FrameLayout {
    private static JCVideoPlayer sPlaying;
    private String mUrl;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public void setUp(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void startVideo() {
        sPlaying = this;
    }

    public boolean isPlaying() {
        return sPlaying == this;
    }

    /**
     * @return whether the back press was taken by a full-screen player (there is none here)
     */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        sPlaying = null;
    }
}
