package com.netease.youliao.newsfeeds.ui.base.view.popupwindowview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A pop-up whose content frame sits in a LinearLayout root filling the window; sub views are
 * added to the frame. A tap on the root outside the sub views dismisses it.
 */
public class PopupWindowView extends PopupWindow {
    private final FrameLayout mContentFrame;

    public PopupWindowView(Context context, int width, int height, int gravity) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(gravity);
        mContentFrame = new FrameLayout(context);
        root.addView(mContentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View getContentView() {
        return mContentFrame;
    }

    public void addSubView(View view, FrameLayout.LayoutParams params) {
        view.setClickable(true);
        mContentFrame.addView(view, params);
    }

    /**
     * rotate turns the content in a quarter-second swing as it appears.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, boolean rotate) {
        showAtLocation(parent, gravity, x, y);
        if (rotate) {
            RotateAnimation animation = new RotateAnimation(-10, 0);
            animation.setDuration(250);
            mContentFrame.startAnimation(animation);
        }
    }
}
