/*
 * Declares the callbacks a feeds-screen presenter uses to show load errors, toggle a progress
 * dialog and rebuild the channel indicator once channels are ready.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.contract;

import com.netease.youliao.newsfeeds.ui.base.contract.BaseContractView;

public interface FeedsContractView extends BaseContractView {

    /**
     * 显示错误提示
     */
    void toastErrorMessage();

    /**
     * 显示正在加载进度条
     */
    void showProgressDialog();

    /**
     * 隐藏正在加载进度条
     */
    void hideProgressDialog();

    /**
     * 初始化MagicIndicator组件
     */
    void initMagicIndicator();
}
