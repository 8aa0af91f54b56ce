/*
 * A presenter that ignores every lifecycle call, so subclasses override only the hooks they need.
 * It just keeps the page given to its constructor, typed as V.
 */
package com.netease.youliao.newsfeeds.ui.base.presenter;

/**
 * Presenter of a fragment page; mContactView is the page it drives.
 */
public class BaseFragmentPresenter<V> implements BasePresenter {
    protected V mContactView;

    public BaseFragmentPresenter(V contactView) {
        mContactView = contactView;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
