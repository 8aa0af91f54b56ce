/*
 * Gives a fragment the shared blank layout. onCreateView inflates it, stores its root and its
 * content_view group in the base class fields, and returns the root, so placeholders and page
 * content have a parent.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.presenter.BasePresenter;

/**
 * Fragment with the plain layout of BaseBlankActivity. Pages fill content_view through
 * setRealContentView.
 */
public abstract class BaseBlankFragment<T extends BasePresenter> extends BaseFragment<T> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call here only records the inflater for setRealContentView, and its return
        // value is dropped because mRootView is replaced right after.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = (ViewGroup) inflater.inflate(R.layout.nnf_activity_blank, container, false);
        mContentView = (ViewGroup) mRootView.findViewById(R.id.content_view);
        return mRootView;
    }
}
