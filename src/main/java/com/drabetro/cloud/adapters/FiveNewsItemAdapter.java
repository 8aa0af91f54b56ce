/*
 * News list for template five inside a RecyclerViewWithHeaderFooter. For each item,
 * FiveNewsItemUtils picks the view type, creates the holder for that type and binds it; this
 * adapter only adds the recommend mark. release destroys the player held by the
 * IjkVideoPlayerManager singleton.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

/**
 * 新闻模板(5)的新闻列表：每条按 FiveNewsItemUtils 选定的样式显示
 */
public class FiveNewsItemAdapter extends HeaderFooterAdapter<NewItem> {
    private final RecyclerViewWithHeaderFooter recyclerView;
    private boolean homeChannel;

    public FiveNewsItemAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    /**
     * 首页频道中置顶的条目标为"推荐"
     */
    public void setHomeChannel(boolean homeChannel) {
        this.homeChannel = homeChannel;
    }

    @Override
    public int getContentViewType(int position) {
        // The view type comes from each item's style, so items of different styles get different
        // holders.
        return FiveNewsItemUtils.getNewsItemStyle(dataList.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return FiveNewsItemUtils.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        NewItem item = dataList.get(position);
        FiveNewsItemUtils.bindItem(recyclerView, holder, item, dataList, position, false);
        FiveNewsItemBottomView bottomView = (FiveNewsItemBottomView) holder.itemView.findViewById(R.id.news_item_bottom);
        // All three conditions must hold: the list is the home channel, ontop is non-zero, and the
        // layout contains a news_item_bottom view. Layouts without that view are skipped.
        if (homeChannel && item.getOntop() != 0 && bottomView != null) {
            bottomView.showRecommend();
        }
    }

    public void release() {
        // Acts on the player manager singleton, not on this adapter's items or data.
        IjkVideoPlayerManager.getInstance().destory();
    }
}
