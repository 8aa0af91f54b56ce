/*
 * Activity base that sets a plain layout right after BaseActivity's onCreate and binds mRootView
 * and mContentView from it. This gives the parent's placeholder and content helpers the views they
 * need.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.presenter.BasePresenter;

public abstract class BaseBlankActivity<T extends BasePresenter> extends BaseActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nnf_activity_blank);
        initContentView();
    }

    private void initContentView() {
        // The ids must exist in the layout set above, or these fields stay null.
        mRootView = (ViewGroup) findViewById(R.id.root_view);
        mContentView = (ViewGroup) findViewById(R.id.content_view);
    }

    @Override
    public void setRealContentView(int layoutId) {
        getLayoutInflater().inflate(layoutId, mContentView);
    }
}
