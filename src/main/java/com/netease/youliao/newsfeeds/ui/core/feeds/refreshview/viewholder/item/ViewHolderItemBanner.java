/*
 * Wraps an array of news entries as one grouped banner row. The adapter reads them through
 * getDataModel, which never returns null.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;

public class ViewHolderItemBanner implements TAdapterItem<WrapNewsInfo[]> {

    private WrapNewsInfo[] mWrapNewsInfos;

    public ViewHolderItemBanner(WrapNewsInfo[] wrapNewsInfos) {
        mWrapNewsInfos = wrapNewsInfos;
    }

    @Override
    public int getId() {
        // Array hashCode is based on identity, not contents, so two arrays that hold the same news
        // get different ids. A null array gives 0.
        return mWrapNewsInfos == null ? 0 : mWrapNewsInfos.hashCode();
    }

    /**
     * 获取数据模型
     *
     * @return 数据模型
     */
    @Override
    public WrapNewsInfo[] getDataModel() {
        // A null array becomes a new empty array, so callers can loop over the result without a
        // null check.
        return mWrapNewsInfos == null ? new WrapNewsInfo[0] : mWrapNewsInfos;
    }

    /**
     * 获取类型
     *
     * @return int类型
     */
    @Override
    public int getViewType() {
        return NewsViewItemType.VIEW_TYPE_NEWS_GROUP_BANNER;
    }
}
