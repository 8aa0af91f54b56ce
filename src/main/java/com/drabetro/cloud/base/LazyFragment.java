package com.drabetro.cloud.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment使用懒加载的方法使用，支持复杂页面布局懒加载和简单布局加速加载<br>
 * 只需实现相应的方法即可 initView() initData() afterViewInit() getLayoutId()
 * 需要判断用户可见调用 getUserVisibleHint()
 *
 */
public abstract class LazyFragment extends Fragment implements View.OnClickListener {
    /**
     * viewstub布局根View
     */
    protected FrameLayout currentView;
    /**
     * 假如说ViewStub的布局非常复杂对于启动者的UI线程是非常有压力的 所以要懒加载LayoutView
     * <p>
     * ViewStub替换它LayoutView自身
     */
    private ViewStubCompat mViewStub;
    /**
     * 是否开启懒加载 true 懒加载使用ViewStub非懒加载使用
     */
    private boolean enableLazyLoad = true;
    private boolean mViewCreated = false;
    protected boolean mViewLoaded = false;
    protected boolean mUserVisible = true;

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment's view is created again, the same root FrameLayout is returned and the
        // layout is not rebuilt; the stub is still inflated once the page is visible.
        if (currentView == null) {
            Context ctx = inflater.getContext();
            currentView = new FrameLayout(ctx);
            mViewStub = new ViewStubCompat(ctx, null);
            mViewStub.setLayoutResource(getLayoutId());
            currentView.addView(mViewStub, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            currentView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mViewCreated = true;
        // mUserVisible starts as true. Unless setUserVisibleHint(false) arrives before the view is
        // created, the layout is inflated at once.
        if (mUserVisible) {
            startInitView();
        }
        return currentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With lazy load disabled, the visibility hint is ignored and mUserVisible keeps whatever
        // value it already had.
        if (isEnableLazyLoad()) {
            mUserVisible = isVisibleToUser;
            if (mUserVisible && mViewCreated) {
                startInitView();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void startInitView() {
        // The guard makes sure the stub is inflated only once, as its view is kept, and it stops
        // initView and afterViewInit from running twice.
        if (mViewLoaded) return;
        mViewLoaded = true;
        initView(mViewStub.inflate());
        afterViewInit();
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        super.onDestroyView();
    }

    /**
     * Unchecked cast: the caller's target type must match the view, or the assignment throws
     * ClassCastException. Before the stub is inflated, this returns null for ids in the layout.
     */
    protected <T extends View> T findView(int id) {
        return (T) currentView.findViewById(id);
    }

    protected abstract int getLayoutId();

    /**
     * 初始化UI
     *
     * @param view
     */
    protected abstract void initView(View view);


    /**
     * Nothing in this class calls initData, so subclasses have to call it themselves.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化之后
     */
    protected abstract void afterViewInit();

    /**
     * 设置是否懒加载
     *
     * @param enable
     */
    public void setEnableLazyLoad(boolean enable) {
        enableLazyLoad = enable;
    }

    public boolean isEnableLazyLoad() {
        return enableLazyLoad;
    }
}
