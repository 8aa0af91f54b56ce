package com.nortato.base.mvp.view.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortato.base.factory.PresenterFactory;
import com.nortato.base.mvp.view.presenter.BasePresenter2;

public abstract class XBaseFragment<T extends BasePresenter2> extends Fragment {

    protected T presenter;

    private boolean needLoad = true;
    private boolean loaded = false;
    private boolean viewCreated;
    private boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created on each attach and detached in onDetach. A failure is logged
        // and leaves it null.
        try {
		    presenter = (T)PresenterFactory.create(this);
            if (presenter != null)
			    presenter.init();
		} catch (Exception e) {
            e.printStackTrace();
        }
        onPresenterReady(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            restoreState(savedInstanceState);
        // Arguments are handled only when the bundle has at least one entry.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.size() > 0)
            handleArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = createBinding(inflater, container);
        // Every new view needs a fresh load, even if an earlier view was already loaded.
        needLoad = true;
        viewCreated = true;
        // With lazy loading off, the page counts as visible, so onLazyLoad runs right after
        // initData.
        if (!isLazyLoadEnabled())
            visible = true;
        initView();
        initData();
        // Loading needs both a created view and visibility, and whichever arrives last triggers
        // onLazyLoad.
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both visibility callbacks go through onVisible and onInvisible, so overrides must call
        // super to keep the flag correct.
        if (isVisibleToUser)
            onVisible();
        else
            onInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            onInvisible();
        else
            onVisible();
    }

    protected abstract ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public void restoreState(Bundle savedInstanceState) {

    }

    public void handleArguments(Bundle arguments) {

    }

    public void initBeforeCreate() {

    }

    public void onPresenterReady(T presenter) {

    }

    public void initData() {

	}

    public void initView() {

    }

    public void onVisible() {
        visible = true;
        lazyLoad();
    }

    public void onLazyLoad() {

    }

    public void onInvisible() {
        visible = false;
    }

    private void lazyLoad() {
        if (!isViewCreated())
            return;
        if (!isPageVisible())
            return;
        // Clearing needLoad makes later onVisible calls skip onLazyLoad until the next
        // onCreateView, unless isLoaded is overridden to return true.
        if (isLoaded() || isNeedLoad()) {
            loaded = false;
            needLoad = false;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps lazyLoad from firing while no view exists.
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null)
            presenter.detach();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public boolean isPageVisible() {
        return visible;
    }

}
