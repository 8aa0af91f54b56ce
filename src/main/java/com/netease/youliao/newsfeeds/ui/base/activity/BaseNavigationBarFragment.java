/*
 * Fragment base whose view is a layout with a navigation bar over a content area. onCreateView
 * inflates that layout into mRootView, looks up the bar and content view, and applies the default
 * bar color, title color and title size. The setters pass through to mNavigationBar, so they only
 * work after onCreateView has run. Unlike the activity version, background and right-text color
 * are set on the bar itself, and colors are passed as resource ids.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.navigationbar.NavigationBar;

public abstract class BaseNavigationBarFragment<T extends BaseFragmentPresenter> extends BaseFragment<T> {

	/**
	 * Set to the host activity in onCreateView, so it is null before then.
	 */
	protected Context mContext;
	protected NavigationBar mNavigationBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view returned by super is discarded, and the layout below is used in its place.
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view is inflated without a parent; the fragment's container attaches it when it
		// is returned.
		mRootView = (ViewGroup) inflater.inflate(R.layout.nnf_fragment_with_navigation, null);
		mContext = getActivity();
		// The bar must be found first, because initContentView styles it.
		initNavigationBar();
		initContentView();
		return mRootView;
	}

	private void initNavigationBar() {
		mNavigationBar = (NavigationBar) mRootView.findViewById(R.id.navigation_bar);
	}

	private void initContentView() {
		// Besides binding the content view, this applies the default bar styling.
		mContentView = (FrameLayout) mRootView.findViewById(R.id.content_view);
		setNavigationBarBackgroundColor(R.color.nnf_navigation_bar_color);
		setTitleTextColorRes(R.color.nnf_navigation_bar_title_color);
		setTitleTextSize(ResourcesUtil.getDimen(getActivity(), R.dimen.nnf_text_size_xl));
	}

	public void setTitle(String name) {
		mNavigationBar.setTitle(name);
	}

	public void setTitle(int resId) {
		mNavigationBar.setTitle(resId);
	}

	/**
	 * Replaces the title text with a custom center view.
	 */
	public void setTitle(View center) {
		mNavigationBar.setCenterView(center);
	}

	public void setTitleTextColorRes(int colorId) {
		mNavigationBar.setTitleTextColorRes(colorId);
	}

	public void setTitleTextColor(int color) {
		mNavigationBar.setTitleTextColor(color);
	}

	public void setTitleTextStyle(int textStyle) {
		mNavigationBar.setTitleTextStyle(textStyle);
	}

	public void setTitleTextSize(float px) {
		mNavigationBar.setTitleTextSize(px);
	}

	public void setNavigationBackIcon(int iconId) {
		mNavigationBar.setLeftViewIcon(iconId);
	}

	public void showNavLeftView(boolean isVisible) {
		mNavigationBar.setLeftViewVisible(isVisible);
	}

	public void showNavRightView(boolean isVisible) {
		mNavigationBar.setRightViewVisible(isVisible);
	}

	public void setNavigationOnClickListener(View.OnClickListener mOnClickListener) {
		mNavigationBar.setLeftViewClickListener(mOnClickListener);
	}

	public void setRightView(int resId) {
		mNavigationBar.setRightViewIcon(resId);
	}

	public void setRightView(View rightView) {
		mNavigationBar.setRightView(rightView);
	}

	public void setRightText(String rightName) {
		mNavigationBar.setRightText(rightName);
	}

	public void setRightText(int resId) {
		mNavigationBar.setRightText(resId);
	}

	/**
	 * Takes a color resource id and resolves it before passing it on.
	 */
	public void setRightTextColor(int colorId) {
		mNavigationBar.setRightTextColor(ResourcesUtil.getColor(getContext(), colorId));
	}


	public void setRightClickListener(View.OnClickListener mOnClickListener) {
		mNavigationBar.setRightViewClickListener(mOnClickListener);
	}


	/**
	 * Sets the drawable on the bar itself, so setNavigationBarBackgroundAlpha also fades it.
	 */
	public void setNavigationBarBackground(int drawableId) {
		mNavigationBar.setBackgroundDrawable(ResourcesUtil.getDrawable(getContext(), drawableId));
	}

	public void setNavigationBarBackgroundColor(int colorId) {
		mNavigationBar.setBackgroundColor(ResourcesUtil.getColor(getContext(), colorId));
	}

	public void setNavigationBarBackgroundAlpha(float alpha) {
		mNavigationBar.setAlpha(alpha);
	}

	public NavigationBar getNavigationBarView() {
		return mNavigationBar;
	}

	/**
	 * Replaces the bar background with a drawable and switches to the matching title color.
	 */
	public void setNavigationBarWhite() {
		setNavigationBarBackground(R.drawable.nnf_navigation_bar_white_with_divider);
		setTitleTextColorRes(R.color.nnf_white_navigation_bar_title_color);
	}
}
