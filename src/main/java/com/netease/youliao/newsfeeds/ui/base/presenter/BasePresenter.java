package com.netease.youliao.newsfeeds.ui.base.presenter;

/**
 * Lifecycle calls a page forwards to its presenter.
 */
public interface BasePresenter {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
