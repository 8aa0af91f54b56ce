/*
 * Lists broadcast channels and plays a tapped one in the player above the list. Pages come from
 * the tv broadcast request; tapping an item requests a control url by the item's content id and,
 * if the fragment is still attached, shows the player, sets that url with the item title and
 * starts playback. The player is paused when the tab pauses and released when the fragment is
 * destroyed.
 */
package com.drabetro.cloud.fragments;

import android.view.View;

import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.TvBroadcastControlEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;

import java.util.List;

/**
 * 台网广播栏目(args entity, isInSecondMenu)：频率/频道列表(streamradio datalist)；点选一路取其播放地址
 * (streamradio control)，在列表上方的播放器里播放
 */
public class TvBroadcastFragment extends BaseNewsRowsFragment {
    private BaseIjkVideoView playerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_broadcast;
    }

    @Override
    protected void initView(View view) {
        // super runs first so the base list views exist; the player is found in the same inflated
        // view.
        super.initView(view);
        playerView = findView(view, R.id.tv_broadcast_player);
    }

    @Override
    protected void requestPage(int page) {
        // The page number only reaches createSubscriber; the request itself is sent the same way
        // for every page.
        CTMediaCloudRequest.getInstance().requestTvBroadcast(menuId, shareMenuSiteId, MenuListEntity.class, createSubscriber(page));
    }

    @Override
    protected void openNewsItem(final NewItem item, List<NewItem> list, int position) {
        // The content id must be numeric text, since Integer.parseInt throws NumberFormatException
        // otherwise.
        CTMediaCloudRequest.getInstance().requestTvBroadcastControlUrl(Integer.parseInt(item.getContentid()), TvBroadcastControlEntity.class,
                new CmsSubscriber<TvBroadcastControlEntity>(currentActivity) {
                    @Override
                    public void onSuccess(TvBroadcastControlEntity result) {
                        // The reply can arrive after the fragment is detached, so the player is
                        // touched only while added; a null result leaves the player as it was.
                        if (isAdded() && result != null) {
                            playerView.setVisibility(View.VISIBLE);
                            playerView.setUp(result.getControl_url(), item.getTitle());
                            playerView.start();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the message is toasted; any stream already playing keeps
                        // going.
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // playerView is null if initView never ran, so both pause and release are guarded.
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.release();
        }
    }
}
