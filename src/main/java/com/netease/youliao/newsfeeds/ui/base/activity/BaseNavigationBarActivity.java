/*
 * Activity base that installs a layout with a navigation bar and binds mRootView and mContentView
 * from it after BaseActivity's onCreate. It sets a default look and makes the left view finish the
 * activity. Most public methods pass straight through to mNavigationBar, so none of them may run
 * before onCreate has found the bar.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.presenter.BasePresenter;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.navigationbar.NavigationBar;

public abstract class BaseNavigationBarActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * Found in onCreate, so it is null before then.
     */
    protected NavigationBar mNavigationBar;
    /**
     * Holds the bar's background; the bar itself is set transparent.
     */
    private FrameLayout mNavigationBarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, since they search this layout.
        setContentView(R.layout.nnf_activity_with_navigation);
        initNavigationBar();
        initContentView();
    }

    private void initNavigationBar() {
        mNavigationBarContainer = (FrameLayout) findViewById(R.id.navigation_bar_container);
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        // The bar is made transparent so the container's background color shows through it.
        mNavigationBar.setBackgroundColor(ResourcesUtil.getColor(this, R.color.nnf_transparent));
        // Default back behaviour; setLeftViewClickListener replaces it.
        setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Takes a color resource id, which is resolved and applied to the container.
        setNavigationBarBackgroundColor(R.color.nnf_navigation_bar_color);
        setTitleTextColorRes(R.color.nnf_navigation_bar_title_color);
    }

    private void initContentView() {
        mRootView = (ViewGroup) findViewById(R.id.root_view);
        mContentView = (ViewGroup) findViewById(R.id.content_view);
    }

    /**
     * Does the same as setTitle(String).
     */
    public void setCenterView(String title) {
        mNavigationBar.setTitle(title);
    }

    /**
     * Overrides the activity's setTitle so that a resource title goes to the bar, not the window
     * title.
     */
    @Override
    public void setTitle(int resId) {
        mNavigationBar.setTitle(resId);
    }

    public void setTitle(String title) {
        mNavigationBar.setTitle(title);
    }

    public void setCenterView(View center) {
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

    public void setLeftViewIcon(int iconId) {
        mNavigationBar.setLeftViewIcon(iconId);
    }

    public void setLeftViewVisible(boolean isVisible) {
        mNavigationBar.setLeftViewVisible(isVisible);
    }

    public void setRightViewVisible(boolean isVisible) {
        mNavigationBar.setRightViewVisible(isVisible);
    }

    public void setLeftViewClickListener(View.OnClickListener mOnClickListener) {
        mNavigationBar.setLeftViewClickListener(mOnClickListener);
    }

    public void setRightViewIcon(int iconId) {
        mNavigationBar.setRightViewIcon(iconId);
    }

    public void setRightView(View rightView) {
        mNavigationBar.setRightView(rightView);
    }

    public void setRightText(String rightName) {
        mNavigationBar.setRightText(rightName);
    }

    /**
     * Passes the value straight on, without resource lookup, unlike the fragment version.
     */
    public void setRightTextColor(int rightColor) {
        mNavigationBar.setRightTextColor(rightColor);
    }

    public void setRightText(int rightTextId) {
        mNavigationBar.setRightText(rightTextId);
    }

    public void setRightViewClickListener(View.OnClickListener mOnClickListener) {
        mNavigationBar.setRightViewClickListener(mOnClickListener);
    }

    public void setNavigationBarBackground(int drawableId) {
        // Sets the drawable on the container, so the bar's alpha does not fade it.
        mNavigationBarContainer.setBackgroundDrawable(ResourcesUtil.getDrawable(this, drawableId));
    }

    public void setNavigationBarBackgroundColor(int colorId) {
        mNavigationBarContainer.setBackgroundColor(ResourcesUtil.getColor(this, colorId));
    }

    /**
     * Changes only the bar's alpha; the container background keeps its opacity.
     */
    public void setNavigationBarBackgroundAlpha(float alpha) {
        mNavigationBar.setAlpha(alpha);
    }

    public NavigationBar getNavigationBarView() {
        return mNavigationBar;
    }
}
