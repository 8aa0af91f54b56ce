package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;

/**
 * Holder made by TRecyclerViewAdapter from the layout in the subclass's static resId. The adapter
 * sets nnfFeedsUIOption, then calls inflate once; refresh binds each row.
 */
public abstract class TRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    protected View view;
    protected Context context;
    protected RecyclerView mRecycleView;
    protected NNFFeedsUIOption nnfFeedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;

    public TRecyclerViewHolder(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView);
        this.view = itemView;
        this.context = context;
        this.mRecycleView = recyclerView;
    }

    public abstract void inflate();

    public abstract void refresh(TAdapterItem<T> item);

    public TRecyclerViewAdapter getTRecyclerViewAdapter() {
        return (TRecyclerViewAdapter) mRecycleView.getAdapter();
    }
}
