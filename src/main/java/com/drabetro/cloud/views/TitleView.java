/*
 * Inflates the title bar layout into itself, finds the middle title text, and wires the left
 * button to finish the hosting Activity. setTitle sets the title from a resource or a string.
 * setupTitleBar swaps the background for a left-to-right gradient in the theme colours and turns
 * the title white.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.wondertek.cj_yun.R;

/**
 * 页面标题栏：左侧返回(默认关闭所在页面)，中间标题
 */
public class TitleView extends RelativeLayout {
    private TextView titleText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        titleText = (TextView) findViewById(R.id.title_middle);
        findViewById(R.id.title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the button does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 标题栏用主题色渐变背景、白色标题
     */
    public void setupTitleBar() {
        // Replaces whatever background the layout gave the bar.
        setBackground(ShapeUtils.createRectangleGradientDrawable(0, TemplateManager.getGradientThemeColor(getContext()),
                GradientDrawable.Orientation.LEFT_RIGHT));
        titleText.setTextColor(Color.WHITE);
    }
}
