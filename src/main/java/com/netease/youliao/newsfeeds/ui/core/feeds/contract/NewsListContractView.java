package com.netease.youliao.newsfeeds.ui.core.feeds.contract;

import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.ui.base.contract.BaseContractView;

/**
 * View for one channel's news list. It supplies its own channel and position, and result callbacks
 * carry isRefresh so refresh and non-refresh outcomes can be shown differently.
 */
public interface NewsListContractView extends BaseContractView {

    /**
     * 获取频道信息
     *
     * @return 频道信息
     */
    NNFChannelInfo getChannelInfo();

    /**
     * 获取频道位置
     *
     * @return 频道位置
     */
    int getChannelPosition();

    /**
     * 是否是初次载入
     *
     * @return true:初次载入,false:不是初次载入
     */
    boolean isFirstLoad();

    /**
     * 刷新推荐列表完毕
     *
     * @param count     数量
     * @param isRefresh 是否刷新
     */
    void updateNewsListView(int count, boolean isRefresh);

    /**
     * 刷新完毕
     */
    void setRefreshComplete(boolean hasMore, boolean isRefresh);

    /**
     * 显示错误提示
     */
    void toastErrorMessage(boolean isRefresh);

    /**
     * 显示无推荐内容提示
     */
    void toastNoRecommendMessage(boolean isRefresh);

    /**
     * 开始自动刷新
     */
    void startAutoRefresh();

    /**
     * 显示无效提示
     */
    void showInvalidMessage();

    /**
     * 获取历史提示信息
     *
     * @return 提示信息
     */
    String getHistoryTips();

    /**
     * 获取底部提示信息
     *
     * @return 提示信息
     */
    String getBottomTips();
}
