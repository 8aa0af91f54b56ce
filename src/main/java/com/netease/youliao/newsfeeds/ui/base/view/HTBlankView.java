/*
 * Lays the placeholder out entirely in code, with no XML. It offers only two setters, for the text
 * and the icon; background and visibility are set by callers through ordinary View methods, as
 * BaseFragment does.
 */
package com.netease.youliao.newsfeeds.ui.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据占位图: an icon over a hint, centred, filling its parent.
 */
public class HTBlankView extends LinearLayout {
    protected ImageView mIconView;
    protected TextView mHintView;

    public HTBlankView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A clickable view takes the touches that land on it, so the views beneath get no taps
        // while the placeholder is visible.
        setClickable(true);
        // Full-size parameters are set here so that a plain addView(view), as BaseFragment uses,
        // keeps the placeholder filling its parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setGravity(Gravity.CENTER);
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Static factory; each call builds a new view.
     */
    public static HTBlankView getHTBlankView(Context context) {
        return new HTBlankView(context);
    }

    public void setBlankHint(String hint) {
        mHintView.setText(hint);
    }

    public void setBlankIconDrawable(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
    }
}
