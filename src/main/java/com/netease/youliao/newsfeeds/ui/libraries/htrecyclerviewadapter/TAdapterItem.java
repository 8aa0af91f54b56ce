package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter;

/**
 * One row of a TRecyclerViewAdapter: its data and the view type that picks its holder.
 */
public interface TAdapterItem<T> {
    int getId();

    T getDataModel();

    int getViewType();
}
