/*
 * Reports feed items to the tracker once each as they scroll into view. startExposure turns the
 * RecyclerView's visible adapter positions into list indexes, and exposeRange tracks each
 * not-yet-exposed feed item in that range and stamps it with the time. stopExposure clears the
 * marks so the same items count again next time the page shows.
 */
package com.drabetro.cloud.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.netease.youliao.newsfeeds.report.NNFTracker;

import java.util.List;

/**
 * 混排的信息流条目的曝光统计：条目进入可见区域时上报一次
 */
public class ExposureUtils {

    /**
     * 频道混排了信息流(cohereType 1 且有信息流频道 id)，且信息流 SDK 已初始化
     */
    public static boolean isExposureEnabled(MenuChildEntity menuChild) {
        return menuChild != null && menuChild.getCohereType() == 1 && !TextUtils.isEmpty(menuChild.getChannelId())
                && NNFTracker.getInstance() != null;
    }

    /**
     * 信息流条目的详情页不提供分享与更多
     */
    public static boolean isRestricted(NewItem newItem) {
        return newItem != null && newItem.getNnfNewsInfo() != null;
    }

    public static void exposeRange(List<NewItem> items, int first, int last) {
        if (items == null || first < 0) {
            return;
        }
        // Bounds are inclusive and clipped to the list size; when last is below first, as when no
        // row is visible and the last position is -1, the loop does nothing.
        for (int i = first; i <= last && i < items.size(); i++) {
            NewItem item = items.get(i);
            // Only items with feed news info count, and the exposed flag stops a second scroll
            // past them from reporting again.
            if (item.getNnfNewsInfo() != null && !item.isExplosured()) {
                NNFTracker.getInstance().trackNewsExposure(item.getNnfNewsInfo());
                item.setExplosured(true);
                item.setExplosureTime(System.currentTimeMillis());
            }
        }
    }

    public static void startExposure(List<NewItem> items, RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Adapter positions count the list's header views before the items.
        int headerCount = ((HeaderFooterAdapter) recyclerView.getAdapter()).getHeaderCount();
        // Example: with one header, visible adapter positions 1 to 4 become list indexes 0 to 3;
        // the first index is floored at 0 so a visible header does not become -1.
        exposeRange(items, Math.max(0, manager.findFirstVisibleItemPosition() - headerCount), manager.findLastVisibleItemPosition() - headerCount);
    }

    /**
     * 页面隐藏后，再次可见时重新计曝光
     */
    public static void stopExposure(List<NewItem> items, RecyclerView recyclerView) {
        if (items == null) {
            return;
        }
        for (NewItem item : items) {
            item.setExplosured(false);
        }
    }
}
