/*
 * Wraps a tip string as a list item drawn with the top tip view type. Its id is the string's hash,
 * or 0 when the tip is null.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;

public class TopTipViewHolderItem implements TAdapterItem<String> {
    private String tips;

    public TopTipViewHolderItem(String tips) {
        this.tips = tips;
    }

    @Override
    public int getId() {
        return tips == null ? 0 : tips.hashCode();
    }

    @Override
    public String getDataModel() {
        return tips;
    }

    @Override
    public int getViewType() {
        // Integer.MAX_VALUE keeps this type apart from the news types, which run from 0 to 6.
        return NewsViewItemType.VIEW_TYPE_TOP_TIP;
    }
}
