package com.netease.youliao.newsfeeds.ui.libraries.banner.listener;

public interface OnBannerListener {
    /**
     * @param position the page's index in the banner's images
     */
    void OnBannerClick(int position);
}
