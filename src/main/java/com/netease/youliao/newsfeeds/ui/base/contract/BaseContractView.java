package com.netease.youliao.newsfeeds.ui.base.contract;

/**
 * What every presenter may ask of its page: show or hide the error and blank placeholders.
 */
public interface BaseContractView {
    void showErrorView(boolean visible);

    void showBlankView(boolean visible);
}
