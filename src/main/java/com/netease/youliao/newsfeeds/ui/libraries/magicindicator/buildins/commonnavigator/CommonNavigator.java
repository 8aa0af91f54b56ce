/*
 * Builds a scroll view holding a row of adapter titles with an indicator layer over them. init
 * builds this when attached to a MagicIndicator, and again on setAdapter once attached. Every
 * layout records each title's bounds and its text bounds in mPositionDataList and hands them to
 * the indicator. Page events then update the titles and the indicator and scroll the selected
 * title toward the middle. If a selection arrives before any bounds exist, the scroll waits for
 * the next layout through mScrollPending.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.abs.IPagerNavigator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of titles from the adapter with the indicator drawn over them.
 * The selected title is scrolled to the middle where it can be.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private ObservableHorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private ObservableHorizontalScrollView.ScrollStatusListener mScrollStatusListener;
    private NavigatorHandler mNavigatorHandler;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Before attachment, setAdapter only stores the adapter; nothing is built until
     * onAttachToMagicIndicator.
     */
    private boolean mAttached;
    /**
     * Kept across rebuilds, so a new title row selects the same page again.
     */
    private int mSelectedIndex;
    /**
     * Set when a selection came before title bounds were known. The next layout then jumps to it
     * without animation.
     */
    private boolean mScrollPending;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public void setScrollStatusListener(ObservableHorizontalScrollView.ScrollStatusListener listener) {
        // Also stored so a scroll view built later by init gets the same listener.
        mScrollStatusListener = listener;
        if (mScrollView != null) {
            mScrollView.setScrollStatusListener(listener);
        }
    }

    public void setNavigatorHandler(NavigatorHandler handler) {
        mNavigatorHandler = handler;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    private void init() {
        // Each build starts from nothing. With no adapter, the navigator is left empty.
        removeAllViews();
        mPositionDataList.clear();
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        mScrollView = new ObservableHorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setScrollStatusListener(mScrollStatusListener);
        FrameLayout inner = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout indicatorContainer = new FrameLayout(context);
        inner.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Added after the titles, so the indicator is drawn over them. It spans the inner frame,
        // whose width follows the titles.
        inner.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.leftMargin = mAdapter.getLeftMargin(i);
            lp.rightMargin = mAdapter.getRightMargin(i);
            // Title views are added as Views, so the adapter must return View instances.
            mTitleContainer.addView((View) titleView, lp);
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the saved selection. The bounds list is still empty here, so this only sets
        // mScrollPending, and centring waits for onLayout.
        onPageSelected(mSelectedIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Bounds are rebuilt on every layout, so they follow any change in title widths.
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mRight = v.getRight();
            data.mContentLeft = data.mLeft;
            data.mContentRight = data.mRight;
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
                // Text bounds assume the text is centred in its view. A view from 200 to 300 with
                // 60 px of text gives content bounds 220 to 280.
                data.mContentLeft = data.mLeft + (v.getWidth() - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollPending && mSelectedIndex >= 0 && mSelectedIndex < mPositionDataList.size()) {
            mScrollPending = false;
            PositionData selected = mPositionDataList.get(mSelectedIndex);
            // Puts the title's middle at the navigator's middle. A title from 200 to 300 in a 400
            // px navigator scrolls to 250 - 200 = 50.
            mScrollView.scrollTo((selected.mLeft + selected.mRight) / 2 - getWidth() / 2, 0);
        }
        if (mNavigatorHandler != null) {
            // Called on every layout, after the bounds and any pending scroll are done.
            mNavigatorHandler.onLayoutFinished(mScrollView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        // offset is above 0 only between pages. Halfway from page 2 to 3, title 2 leaves and title
        // 3 enters at 0.5; the last title has no next one.
        if (position >= 0 && position < count && positionOffset > 0) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            if (position + 1 < count) {
                ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before the null check, so a selection made before init is applied when init
        // runs.
        mSelectedIndex = position;
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        // Every title is told selected or deselected, so only the given one stays selected.
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Once bounds are known, the scroll is animated. Otherwise it is left pending for the next
        // layout.
        if (position >= 0 && position < mPositionDataList.size()) {
            PositionData data = mPositionDataList.get(position);
            mScrollView.smoothScrollTo((data.mLeft + data.mRight) / 2 - getWidth() / 2, 0);
            mScrollPending = false;
        } else {
            mScrollPending = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Told each time the titles have been laid out.
     */
    public interface NavigatorHandler {
        /**
         * Receives the scroll view after each layout of the titles.
         */
        void onLayoutFinished(HorizontalScrollView view);
    }
}
