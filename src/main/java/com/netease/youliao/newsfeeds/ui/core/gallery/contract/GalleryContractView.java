/*
 * Declares the gallery screen's view side: it shows error toasts, shows and hides a progress
 * dialog, and receives a loaded news detail together with an array of related news.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.contract;

import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.base.contract.BaseContractView;

/**
 * 主要是指视图，包括相关构建视图的方法等。
 */

public interface GalleryContractView extends BaseContractView {

    void toastErrorMessage();

    void toastErrorMessage(String errMsg);

    void showProgressDialog();

    void hideProgressDialog();

    void parseDetails(NNFNewsDetails newsInfo, NNFNewsInfo[] nnfNewsInfos);
}
