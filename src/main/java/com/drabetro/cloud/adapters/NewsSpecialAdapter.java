/*
 * Shows a topic's content as one flat list in a header/footer RecyclerView. Items with no content
 * id act as section title rows; all other items are news rows styled by FiveNewsItemUtils.
 * setSpecialData stores the title style, replaces the data and then notifies the optional
 * listener. View type, holder creation, binding and clickability all follow isSectionTitle, so the
 * title items must sit in the list itself.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 专题列表：栏目标题行(无 contentid)与其下的新闻行
 */
public class NewsSpecialAdapter extends HeaderFooterAdapter<NewItem> {
    /**
     * Must differ from every news style number returned by FiveNewsItemUtils; a clash would give a
     * news row a title holder.
     */
    private static final int TYPE_SECTION = 2000;
    private final RecyclerViewWithHeaderFooter recyclerView;
    private OnItemsChangedListener itemsChangedListener;
    private int sectionStyle;

    public interface OnItemsChangedListener {
        void onItemsChanged();
    }

    public NewsSpecialAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    public void setOnItemsChangedListener(OnItemsChangedListener listener) {
        this.itemsChangedListener = listener;
    }

    /**
     * @param sections     栏目名称，顺序同标题行
     * @param sectionStyle 1 时标题行用主题色
     */
    public void setSpecialData(List<NewItem> items, List<String> sections, int sectionStyle) {
        // Stored before setData, so any binding that follows uses the new style.
        this.sectionStyle = sectionStyle;
        setData(items);
        // Runs after setData, so the listener sees the new list.
        if (itemsChangedListener != null) {
            itemsChangedListener.onItemsChanged();
        }
    }

    public boolean isSectionTitle(NewItem item) {
        // Both a null and an empty content id count as a title; a null item does not count as a
        // title.
        return item != null && TextUtils.isEmpty(item.getContentid());
    }

    @Override
    public boolean isItemClickable(int position) {
        return !isSectionTitle(dataList.get(position));
    }

    @Override
    public int getContentViewType(int position) {
        NewItem item = dataList.get(position);
        return isSectionTitle(item) ? TYPE_SECTION : FiveNewsItemUtils.getNewsItemStyle(item);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return new SectionHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.special_section_title, parent, false));
        }
        return FiveNewsItemUtils.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        NewItem item = dataList.get(position);
        if (holder instanceof SectionHolder) {
            TextView titleView = (TextView) holder.itemView;
            titleView.setText(item.getTitle());
            // Only style 1 sets a color; any other value leaves the text color as it is.
            if (sectionStyle == 1) {
                titleView.setTextColor(ActivityUtils.getThemeColor(context));
            }
            return;
        }
        // Unlike ImportantNewsRecyclerAdapter, this passes the whole dataList along with the
        // position.
        FiveNewsItemUtils.bindItem(recyclerView, holder, item, dataList, position, false);
    }

    static class SectionHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        SectionHolder(TextView itemView) {
            super(itemView);
        }
    }
}
