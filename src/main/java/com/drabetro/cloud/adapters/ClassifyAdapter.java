/*
 * Shows one row of filter values. The selected index is stored in the shared NewFilterEntity, so
 * the selection belongs to the filter and not to the adapter. A tap stores the position, redraws
 * every item to move the highlight, and then tells the listener. reset sets the selection back to
 * index 0.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.listener.FilterItemClickListener;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 一行筛选条件的各项，选中项用主题色；点选后告诉 listener
 */
public class ClassifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final NewFilterEntity filter;
    private FilterItemClickListener listener;

    public ClassifyAdapter(int layoutResId, List<String> values, NewFilterEntity filter, Context context) {
        super(layoutResId, values);
        this.filter = filter;
        // mContext is set here because convert reads the colors through it.
        this.mContext = context;
    }

    public void setListener(FilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        TextView name = (TextView) helper.getView(R.id.tvFilterName);
        name.setText(item);
        // Compares the selection with the holder's adapter position: for example, selected 2 gives
        // the third value the theme color and every other value color_333333.
        name.setTextColor(mContext.getResources().getColor(helper.getAdapterPosition() == filter.getSelected() ? R.color.theme_color : R.color.color_333333));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // matches the item that was actually tapped.
                int position = helper.getAdapterPosition();
                filter.setSelected(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(filter, position);
                }
            }
        });
    }

    /**
     * 回到"全部"
     */
    public void reset() {
        filter.setSelected(0);
        notifyDataSetChanged();
    }
}
