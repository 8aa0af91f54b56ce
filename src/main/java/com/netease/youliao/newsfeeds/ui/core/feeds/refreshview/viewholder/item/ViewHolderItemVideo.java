/*
 * Same single-news item as the no-picture base, with id and data inherited. It reports the video
 * view type, so the adapter picks the video layout.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;

public class ViewHolderItemVideo extends ViewHolderItemNone {

    public ViewHolderItemVideo(WrapNewsInfo wrapNewsInfo) {
        super(wrapNewsInfo);
    }

    /**
     * 获取类型
     *
     * @return int类型
     */
    @Override
    public int getViewType() {
        return NewsViewItemType.VIEW_TYPE_NEWS_INFO_VIDEO;
    }
}
