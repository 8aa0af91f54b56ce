/*
 * Shows a fixed search hint in grey, vertically centred in a horizontal row; setColor lets callers
 * recolour it.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * 首页第一栏标题栏里的搜索框
 */
public class TopSearchViewFive extends LinearLayout {
    private final TextView hintView;

    public TopSearchViewFive(Context context) {
        this(context, null);
    }

    public TopSearchViewFive(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        hintView = new TextView(context);
        hintView.setText(R.string.search_hint);
        hintView.setTextColor(getResources().getColor(R.color.color_999999));
        addView(hintView);
    }

    /**
     * @param colorRes 文字颜色资源
     */
    public void setColor(int colorRes) {
        // Takes a colour resource id, not a colour value, and resolves it here.
        hintView.setTextColor(getResources().getColor(colorRes));
    }
}
