// Stand-in for ViewPagerIndicator's TabPageIndicator (as the app customised it): a scrolling row of tabs made from the ViewPager adapter's page titles; a tap selects the page, page changes move the selection and reach the listener set.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabLayout;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    private int selectTextColor = Color.BLACK;
    private int unSelectTextColor = Color.GRAY;
    private float selectTextSize = 16;
    private float unSelectTextSize = 16;
    private boolean top;
    private int updateNum = -1;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectTextColor);
    }

    /**
     * A pager whose adapter is null gives an empty row of tabs here, where ViewPagerIndicator's
     * TabPageIndicator throws IllegalStateException. Setting the same pager again rebuilds the
     * tabs here instead of returning early as the library does.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (i == 0 && updateNum > 0) {
                title = (title == null ? "" : title) + " " + updateNum;
            }
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setCurrentItem(viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0)));
    }

    public void setCurrentItem(int item) {
        // With no pager bound this returns quietly, unlike ViewPagerIndicator's TabPageIndicator,
        // which throws IllegalStateException.
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? selectTextColor : unSelectTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == item ? selectTextSize : unSelectTextSize);
        }
        final View selected = tabLayout.getChildAt(item);
        if (selected != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        setCurrentItem(selectedIndex);
    }

    public void setUnSelectTextColor(int color) {
        unSelectTextColor = color;
        setCurrentItem(selectedIndex);
    }

    /** In sp. */
    public void setSelectTextSize(float size) {
        selectTextSize = size;
        setCurrentItem(selectedIndex);
    }

    /** In sp. */
    public void setUnSelectTextSize(float size) {
        unSelectTextSize = size;
        setCurrentItem(selectedIndex);
    }

    /** The colour of the line under the selected tab. */
    public void setIndicatorStartColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Tabs in the top title bar mark the selection by colour only, without the line. */
    public void setTop(boolean top) {
        this.top = top;
        invalidate();
    }

    /** The count of new items shown on the first tab; -1 (or 0) shows none. */
    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = tabLayout.getChildAt(selectedIndex);
        if (top || selected == null) {
            return;
        }
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        canvas.drawRect(selected.getLeft(), getHeight() - height, selected.getRight(), getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
