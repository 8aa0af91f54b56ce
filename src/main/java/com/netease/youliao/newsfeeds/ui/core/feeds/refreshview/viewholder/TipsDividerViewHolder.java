/*
 * Shows a button row in the feed whose label is the String item it is bound to, and whose tap
 * sends a refresh event to the adapter. inflate wires the click and applies colours and a drawable
 * from nnfFeedsUIOption once; refresh only sets the text.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;

/**
 * 浏览到上一次未读界面
 */
public class TipsDividerViewHolder extends TRecyclerViewHolder<String>{
    private Button mBtn;
    public static int resId=R.layout.nnf_item_history_tips;
    public TipsDividerViewHolder(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);
    }

    @Override
    public void inflate() {
        mBtn=(Button) view.findViewById(R.id.btn_reload);
        // The click passes the "onAutoRefresh" event with the holder's root view and its current
        // adapter position. TipsDividerViewHolder.this.view is needed because the listener's own
        // parameter is also named view.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTRecyclerViewAdapter().onEventNotify("onAutoRefresh", TipsDividerViewHolder.this.view, getAdapterPosition());
            }
        });
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so these
        // option values must be valid colour strings.
        view.setBackgroundColor(Color.parseColor(nnfFeedsUIOption.cellBackgroundColor));
        mBtn.setBackgroundDrawable(ResourcesUtil.getDrawable(context, nnfFeedsUIOption.lastReadBackgroundDrawable));
        mBtn.setTextColor(Color.parseColor(nnfFeedsUIOption.lastReadTextColor));
    }

    @Override
    public void refresh(TAdapterItem<String> stringTAdapterItem) {
        mBtn.setText(stringTAdapterItem.getDataModel());
    }
}
