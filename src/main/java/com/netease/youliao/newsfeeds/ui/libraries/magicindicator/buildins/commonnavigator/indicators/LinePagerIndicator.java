/*
 * Draws a filled rectangle along the view's bottom edge. Its left and right ends are interpolated
 * between two titles' positions as the pager scrolls. Position data arrives through
 * onPositionDataProvide, and page scroll and selection events arrive through the other callbacks.
 * Each of them recomputes mLeft and mRight and invalidates, so onDraw paints the new rectangle.
 * The selected index is remembered, so data delivered after a selection still puts the line under
 * that page.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A line at the bottom of the strip under the selected title, following the pager's scroll.
 * MODE_MATCH_EDGE spans the title, MODE_WRAP_CONTENT its text.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositionDataList;
    private float mLeft;
    private float mRight;
    /**
     * This is the last page passed to onPageSelected; it lets onPositionDataProvide place the line
     * when the positions arrive later.
     */
    private int mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // The default height is 3 dp; at density 2.0 that is 6 px.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * Only the first colour is used, and an empty call leaves the paint colour unchanged.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLeft, getHeight() - mLineHeight, mRight, getHeight(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no position data yet, or an empty list, the line keeps its previous bounds and
        // nothing is redrawn.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Both indexes are clamped into the list, so the last page, whose next index is past the
        // end, uses itself twice. For example, with 3 titles, position 2 gives current and next
        // both at index 2, so the line does not move.
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), mPositionDataList.size() - 1));
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), mPositionDataList.size() - 1));
        // This is linear interpolation: with a current left of 0, a next left of 100 and an offset
        // of 0.25, mLeft is 25.
        mLeft = left(current) + (left(next) - left(current)) * positionOffset;
        mRight = right(current) + (right(next) - right(current)) * positionOffset;
        invalidate();
    }

    private int left(PositionData data) {
        return mMode == MODE_WRAP_CONTENT ? data.mContentLeft : data.mLeft;
    }

    private int right(PositionData data) {
        return mMode == MODE_WRAP_CONTENT ? data.mContentRight : data.mRight;
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        // An offset of 0 puts the line exactly under the given page.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        onPageScrolled(mSelected, 0, 0);
    }
}
