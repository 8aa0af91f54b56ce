// Stand-in for the com.zt.player manager: one inline player at a time, put into a list row's container; back, pause and release act on it. No decoding.
package com.zt.player;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IjkVideoPlayerManager {
    private static final IjkVideoPlayerManager instance = new IjkVideoPlayerManager();

    private BaseIjkVideoView player;
    private ViewGroup host;

    public static IjkVideoPlayerManager getInstance() {
        return instance;
    }

    /**
     * Plays url in the view containerId of the row at position of rv, in place of any player
     * before it; the cover shows thumb. A row not on screen plays nothing.
     */
    public void recyclerViewVideoPlayer(RecyclerView rv, int containerId, int position, String url, String title,
                                        String thumb, ImageLoader imageLoader, boolean isLive) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        ViewGroup container = holder == null ? null : (ViewGroup) holder.itemView.findViewById(containerId);
        if (container == null) {
            return;
        }
        destory();
        player = new BaseIjkVideoView(rv.getContext());
        host = rv;
        player.setUp(url, title);
        if (!TextUtils.isEmpty(thumb) && imageLoader != null && imageLoader.isInited()) {
            imageLoader.displayImage(thumb, player.cover);
        }
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.start();
    }

    /** True when back only took the player out of full screen. */
    public boolean onBackKeyPressed() {
        if (player != null && player.isFullScreen()) {
            player.exitFullScreen();
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void destory() {
        if (player != null) {
            player.release();
            player = null;
            host = null;
        }
    }

    /** Releases the player of list when its row has left the list or scrolled out of sight. */
    void releaseIfScrolledOut(ViewGroup list) {
        if (player == null || host != list) {
            return;
        }
        int top = 0;
        View view = player;
        while (true) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                destory();
                return;
            }
            top += view.getTop() - ((View) parent).getScrollY();
            if (parent == list) {
                break;
            }
            view = (View) parent;
        }
        if (top + player.getHeight() <= 0 || top >= list.getHeight()) {
            destory();
        }
    }
}
