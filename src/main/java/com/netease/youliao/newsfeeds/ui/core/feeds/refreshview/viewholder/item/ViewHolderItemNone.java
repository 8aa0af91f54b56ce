/*
 * Wraps one news entry as a list item of the no-picture type. The subclasses in this package keep
 * its storage, id and data model and change only the view type.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;

public class ViewHolderItemNone implements TAdapterItem<WrapNewsInfo> {

    private WrapNewsInfo mWrapNewsInfo;

    public ViewHolderItemNone(WrapNewsInfo wrapNewsInfo) {
        mWrapNewsInfo = wrapNewsInfo;
    }

    @Override
    public int getId() {
        // The id comes from the entry's own hashCode, so it follows that class's equality. A null
        // entry gives 0.
        return mWrapNewsInfo == null ? 0 : mWrapNewsInfo.hashCode();
    }

    /**
     * 获取数据模型
     *
     * @return 数据模型
     */
    @Override
    public WrapNewsInfo getDataModel() {
        // Unlike the banner item, a null entry is returned as null.
        return mWrapNewsInfo;
    }

    /**
     * 获取类型
     *
     * @return int类型
     */
    @Override
    public int getViewType() {
        return NewsViewItemType.VIEW_TYPE_NEWS_INFO_PIC_NONE;
    }
}
