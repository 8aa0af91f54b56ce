/*
 * Base activity that forwards each lifecycle callback to an optional presenter and manages the
 * blank and error placeholder views. onCreate caches an inflater, calls the initPresenter hook,
 * then calls the presenter's onCreate; every later callback calls super first and then the
 * presenter. mRootView and mContentView are never assigned here, so a subclass must assign them
 * before setRealContentView, initBlankView, initErrorView or a visible placeholder is used. At
 * most one placeholder is visible at a time, because showing or hiding either one first hides
 * both.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.netease.youliao.newsfeeds.ui.base.presenter.BasePresenter;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.HTBlankView;
import com.netease.youliao.newsfeeds.ui.base.view.HTErrorView;
import com.netease.youliao.newsfeeds.ui.base.view.IShowErrorView;
import com.netease.youliao.newsfeeds.ui.utils.StatusBarUtil;

/**
 * T is the presenter type that a subclass creates in initPresenter.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IShowErrorView{
    /**
     * Stays null unless initPresenter assigns it, and then every lifecycle forward is skipped.
     */
    protected T mPresenter;
    /**
     * Parent view that the blank view is added to, and the default parent of the error view.
     */
    protected ViewGroup mRootView;
    /**
     * Receives inflated layouts, and its padding is copied onto a visible placeholder.
     */
    protected ViewGroup mContentView;
    /**
     * 提供无数据显示，{@link #mBlankView}将会被添加到mRootView里面
     */
    protected HTBlankView mBlankView;
    /**
     * 提供错误显示，{@link #mErrorView}将会被添加到mErrorViewContainer里面，默认为mRootView
     */
    protected HTErrorView mErrorView;
    protected LayoutInflater mLayoutInflater;
    /**
     * Parent view of the error view; it falls back to mRootView on the first initErrorView call.
     */
    private ViewGroup mErrorViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        // In the subclasses shown, this runs before setContentView, so the presenter's onCreate
        // runs before any view exists.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    /**
     * 将布局填充到mContentView中
     */
    public void setRealContentView(int layout) {
        // Inflates the layout and attaches it under mContentView, which must already be assigned.
        getLayoutInflater().inflate(layout, mContentView);
    }

    /**
     * 禁用截屏
     */
    protected void disableScreenCapture() {
        // FLAG_SECURE stops screenshots of this window and keeps it off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStart() {
        super.onStart();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so no options menu opens; all other keys take the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setStatueBarColor(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    public void setStatusBarLightMode() {
        StatusBarUtil.statusBarLightMode(this);
    }

    /**
     * 设置无数据占位图
     */
    public void initBlankView(int icon, int blankHint) {
        // Creates the view once and adds it hidden; later calls only update the hint and icon.
        if (mBlankView == null) {
            mBlankView = HTBlankView.getHTBlankView(this);
            mBlankView.setVisibility(View.GONE);
            mRootView.addView(mBlankView);
        }
        // Both arguments are resource ids, resolved here.
        mBlankView.setBlankHint(ResourcesUtil.getString(this, blankHint));
        mBlankView.setBlankIconDrawable(ResourcesUtil.getDrawable(this, icon));
    }

    /**
     * 显示无数据占位图
     */
    @Override
    public void showBlankView(boolean visible) {
        // Does nothing until initBlankView has been called.
        if (mBlankView == null) {
            return;
        }
        showBlankOrError(mBlankView, visible);
    }

    public void initErrorViewContainer(ViewGroup errorViewContainer) {
        // A null argument keeps the current container. Setting a container after the error view
        // exists does not move that view.
        if (errorViewContainer == null) {
            return;
        }
        this.mErrorViewContainer = errorViewContainer;
    }

    @Override
    public void initErrorView(int icon, int hint) {
        // Resolves the string resource, then delegates to the String overload.
        initErrorView(icon, ResourcesUtil.getString(this, hint));
    }

    /**
     * 设置错误显示图
     */
    @Override
    public void initErrorView(int icon, String hint) {
        // The container is only chosen here, on the first call.
        if (mErrorViewContainer == null) {
            mErrorViewContainer = mRootView;
        }
        if (mErrorView == null) {
            mErrorView = HTErrorView.getHTErrorView(this);
            mErrorView.setVisibility(View.GONE);
            mErrorViewContainer.addView(mErrorView);
        }
        mErrorView.setBlankHint(hint);
        mErrorView.setBlankIconDrawable(ResourcesUtil.getDrawable(this, icon));
    }

    /**
     * 显示错误占位图
     */
    @Override
    public void showErrorView(boolean visible) {
        if (mErrorView == null) {
            return;
        }
        showBlankOrError(mErrorView, visible);
    }

    @Override
    public void setReloadClickListener(View.OnClickListener clickListener) {
        if (mErrorView != null) {
            mErrorView.setReloadClickListener(clickListener);
        }
    }

    /**
     * Both views are hidden first, so showBlankView(false) also hides a visible error view.
     */
    private void showBlankOrError(View blankOrErrorView, boolean visible) {
        if (mBlankView != null) {
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (visible) {
            // Copying the content padding aligns the placeholder with the content area; a content
            // left padding of 16 gives the placeholder a left padding of 16.
            blankOrErrorView.setPadding(
                    mContentView.getPaddingLeft(),
                    mContentView.getPaddingTop(),
                    mContentView.getPaddingRight(),
                    mContentView.getPaddingBottom());
            blankOrErrorView.setVisibility(View.VISIBLE);
        } else {
            blankOrErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置全屏，setContentView前调用 <br/>
     * 将隐藏标题栏，并隐藏状态栏
     */
    public void requestFullScreen() {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hook for subclasses to assign mPresenter; the default leaves it null.
     */
    protected void initPresenter() {
    }
}
