/*
 * Shows a tip in the feed whose text is the String item it is bound to, with background and text
 * colours taken from nnfFeedsUIOption.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;

/**
 * 刷新成功后提示数量
 */
public class TopTipViewHolder extends TRecyclerViewHolder<String> {
    private TextView mTopTipView;
    public static int resId=R.layout.nnf_view_top_tip;
    public TopTipViewHolder(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);
    }

    @Override
    public void inflate() {
        // The holder's root view is the TextView itself; a layout whose root is another view type
        // would make this cast throw ClassCastException.
        mTopTipView=(TextView) view;
        // Colours are applied once at inflate because they come from options, not from the item.
        // Color.parseColor throws on an invalid colour string.
        mTopTipView.setBackgroundColor(Color.parseColor(nnfFeedsUIOption.refreshSuccessBackgroundColor));
        mTopTipView.setTextColor(Color.parseColor(nnfFeedsUIOption.refreshSuccessTextColor));
    }

    @Override
    public void refresh(TAdapterItem<String> stringTAdapterItem) {
        // The bound string replaces the whole text on each bind.
        String dataModel=stringTAdapterItem.getDataModel();
        mTopTipView.setText(dataModel);
    }
}
