/*
 * Binds filter results into a grid of cells, each showing a poster and a title. In single-select
 * mode, a tap builds a NewItem from the result's content id, appid, title and thumb and opens its
 * detail page. In multi-select mode, a tap toggles the content id in a set that drives each cell's
 * selected state, and reset empties that set.
 */
package com.drabetro.cloud.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 筛选结果的宫格：海报与片名，点开影片详情；多选时点选只标记选中
 */
public class MovieFilterAdapter extends BaseQuickAdapter<FilterResultEntity.ListsBean, BaseViewHolder> {
    private final boolean multiSelect;
    /**
     * Keyed by content id, so results that share an id are selected together. Only a tap or reset
     * changes it.
     */
    private final Set<String> selected = new HashSet<>();

    public MovieFilterAdapter(int layoutResId, List<FilterResultEntity.ListsBean> data, boolean multiSelect, int type, int level) {
        super(layoutResId, data);
        this.multiSelect = multiSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FilterResultEntity.ListsBean item) {
        ((TextView) helper.getView(R.id.tvMovieName)).setText(item.getTitle());
        ImageView poster = (ImageView) helper.getView(R.id.ivMovie);
        ImageLoader.getInstance().displayImage(item.getThumb(), poster);
        // Set on every bind because cells are recycled; otherwise a reused cell would keep the
        // previous item's selection.
        helper.itemView.setSelected(selected.contains(item.getContentid()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    // remove returns false when the id was absent, so a single call both unselects
                    // and decides whether to add. For example, tapping the same cell twice adds
                    // the id and then removes it.
                    if (!selected.remove(item.getContentid())) {
                        selected.add(item.getContentid());
                    }
                    // Refreshes the whole grid so that every cell rebinds its selected state.
                    notifyDataSetChanged();
                } else {
                    NewItem newItem = new NewItem(item.getContentid(), item.getAppid());
                    newItem.setTitle(item.getTitle());
                    newItem.setThumb(item.getThumb());
                    ActivityUtils.startNewsDetailActivity(mContext, newItem);
                }
            }
        });
    }

    /**
     * 清掉选中
     */
    public void reset() {
        selected.clear();
        notifyDataSetChanged();
    }
}
