/*
 * Presenter calls are null-guarded and always follow the super call. Placeholders are built on
 * first use, start hidden, and are added to mRootView or to the container given to
 * initErrorViewContainer. showBlankOrError hides both placeholders before showing one, so at most
 * one is ever visible. onCreateView here only records the inflater and returns mRootView, leaving
 * the building of the view to subclasses.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.base.presenter.BasePresenter;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.HTBlankView;
import com.netease.youliao.newsfeeds.ui.base.view.HTErrorView;
import com.netease.youliao.newsfeeds.ui.base.view.IShowErrorView;

import java.lang.ref.WeakReference;

/**
 * Fragment counterpart of BaseActivity: forwards each lifecycle callback to mPresenter, made in
 * onCreate by initPresenter, and carries the blank and error placeholders. Subclasses set
 * mRootView and mContentView before the placeholders are used.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IShowErrorView {
    /**
     * Null unless initPresenter assigns it; every forwarding call checks for that.
     */
    protected T mPresenter;
    /**
     * onCreateView returns this field, so a subclass must set it first, as BaseBlankFragment does.
     * Both placeholders need it unless the error view has its own container.
     */
    protected ViewGroup mRootView;
    /**
     * setRealContentView inflates into this group, so it must be set before that call.
     */
    protected ViewGroup mContentView;
    /**
     * The page's root view, kept so a recreated view reuses it.
     */
    protected WeakReference<View> mRootViewRef;
    protected HTBlankView mBlankView;
    protected HTErrorView mErrorView;
    /**
     * Stored by onCreateView, so setRealContentView only works once onCreateView has run.
     */
    protected LayoutInflater mLayoutInflater;
    /**
     * Host of the error view. If it is still unset at the first initErrorView, mRootView is used.
     */
    private ViewGroup mErrorViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter runs before mPresenter.onCreate, so the presenter exists when it is told
        // of creation.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base version returns mRootView unchanged, which is null unless a subclass has set it
        // already.
        mLayoutInflater = inflater;
        return mRootView;
    }

    /**
     * 将布局填充到mContentView中
     */
    public void setRealContentView(int layout) {
        // With a non-null root, this inflate overload attaches the new views to mContentView. It
        // needs the inflater from onCreateView and a set mContentView.
        mLayoutInflater.inflate(layout, mContentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every later callback follows the same pattern: super first, then the presenter if one
        // exists.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 设置无数据占位图
     */
    public void initBlankView(int icon, int blankHint, String backgroundColor) {
        // The view is built and added only on the first call. Later calls just restyle it, so
        // calling again never adds a second placeholder.
        if (mBlankView == null) {
            mBlankView = HTBlankView.getHTBlankView(getActivity());
            // It starts hidden, and showBlankView makes it visible.
            mBlankView.setVisibility(View.GONE);
            mRootView.addView(mBlankView);
        }
        mBlankView.setBlankHint(ResourcesUtil.getString(getActivity(), blankHint));
        mBlankView.setBlankIconDrawable(ResourcesUtil.getDrawable(getActivity(), icon));
        // backgroundColor must be a colour string that Color.parseColor accepts, such as
        // "#ffffff"; any other string makes it throw IllegalArgumentException.
        mBlankView.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    @Override
    public void showBlankView(boolean visible) {
        // Before initBlankView there is no view, so the call is ignored.
        if (mBlankView == null) {
            return;
        }
        showBlankOrError(mBlankView, visible);
    }

    /**
     * A null container is ignored, and any earlier container is kept. The container only matters
     * before the error view is first created, because initErrorView adds the view just once.
     */
    public void initErrorViewContainer(ViewGroup errorViewContainer) {
        if (errorViewContainer == null) {
            return;
        }
        this.mErrorViewContainer = errorViewContainer;
    }

    @Override
    public void initErrorView(int icon, int hint) {
        // Resolves the hint resource to text, then uses the String overload.
        initErrorView(icon, ResourcesUtil.getString(getActivity(), hint));
    }

    /**
     * 设置错误显示图
     */
    @Override
    public void initErrorView(int icon, String hint) {
        if (mErrorViewContainer == null) {
            mErrorViewContainer = mRootView;
        }
        // Created and added only once; later calls change just the hint and the icon.
        if (mErrorView == null) {
            mErrorView = HTErrorView.getHTErrorView(getActivity());
            mErrorView.setVisibility(View.GONE);
            mErrorViewContainer.addView(mErrorView);
        }
        mErrorView.setBlankHint(hint);
        mErrorView.setBlankIconDrawable(ResourcesUtil.getDrawable(getActivity(), icon));
    }

    public void initErrorView(int icon, String hint, String backgroundColor) {
        initErrorView(icon, hint);
        // The colour is applied after the String overload has made sure the error view exists. The
        // same parsing rules as in initBlankView apply.
        mErrorView.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    @Override
    public void showErrorView(boolean visible) {
        if (mErrorView == null) {
            return;
        }
        showBlankOrError(mErrorView, visible);
    }

    @Override
    public void setReloadClickListener(View.OnClickListener clickListener) {
        // A listener set before initErrorView is dropped, because there is no view yet to hold it.
        if (mErrorView != null) {
            mErrorView.setReloadClickListener(clickListener);
        }
    }

    /**
     * Hides both placeholders, then shows the requested one only if visible is true. Showing one
     * therefore hides the other, and showBlankView(false) also hides a visible error view.
     */
    private void showBlankOrError(View blankOrErrorView, boolean visible) {
        if (mBlankView != null) {
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (visible) {
            blankOrErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for assigning mPresenter, called from onCreate before any view exists.
     */
    protected void initPresenter() {
    }
}
