/*
 * Feeds a header/footer RecyclerView from a list of ImportantNews in which each item is either a
 * category title row or a news row. getContentViewType decides the kind for each position, and
 * onCreateContentViewHolder builds the matching holder. onBindContentViewHolder fills it, handing
 * news rows to FiveNewsItemUtils together with the list view. isItemClickable reports title rows
 * as not clickable.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.ImportantNews;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * Mixes category header rows with ordinary news rows. The grouped screen uses ImportantNewsAdapter.
 */
public class ImportantNewsRecyclerAdapter extends HeaderFooterAdapter<ImportantNews> {

    /**
     * Passed to FiveNewsItemUtils.bindItem for every news row.
     */
    private RecyclerViewWithHeaderFooter recyclerView;

    public ImportantNewsRecyclerAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getContentViewType(int position) {
        ImportantNews item = dataList.get(position);
        // Any item with a category name is a header (type 401), whatever its other fields hold.
        // The value 401 is tested in the same way in onCreateContentViewHolder,
        // onBindContentViewHolder and isItemClickable.
        if (item.getCategoryName() != null) {
            return 401;
        }
        // News rows take their view type from FiveNewsItemUtils, so none of its style numbers may
        // equal 401. Otherwise a news row would get a CategoryViewHolder and show only its null
        // category name.
        return FiveNewsItemUtils.getNewsItemStyle(item);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 401) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.important_news_category_layout, parent, false);
            return new CategoryViewHolder(view);
        }
        return FiveNewsItemUtils.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ImportantNews item = dataList.get(position);
        // The cast in the else branch relies on the same 401 test that made
        // onCreateContentViewHolder build a CategoryViewHolder for this position.
        int itemViewType = getContentViewType(position);
        if (itemViewType != 401) {
            FiveNewsItemUtils.bindItem(recyclerView, holder, item, null, position, false);
        } else {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.bindCategory(item);
        }
    }

    @Override
    public boolean isItemClickable(int headerPosition) {
        // Despite its name, the parameter is used as a content index, because getContentViewType
        // reads dataList at that index.
        int itemViewType = getContentViewType(headerPosition);
        return itemViewType != 401;
    }

    public class CategoryViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        public TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.category_title);
        }

        /**
         * A header row shows only the category name; the item's other fields are not read.
         */
        public void bindCategory(ImportantNews item) {
            titleView.setText(item.getCategoryName());
        }
    }
}
