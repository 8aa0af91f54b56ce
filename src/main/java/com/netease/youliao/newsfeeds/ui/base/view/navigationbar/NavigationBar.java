/*
 * Builds the bar in code as a FrameLayout with three children placed by gravity: a left ImageView,
 * a centre container holding a single-line title, and a right container holding both an icon view
 * and a text view. The right side starts hidden, and every right-side setter makes it visible.
 * setCenterView and setRightView replace a container's children; after that, the title and
 * built-in right setters change views that are no longer in the bar.
 */
package com.netease.youliao.newsfeeds.ui.base.view.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;

/**
 * 导航栏: a back icon on the left, a title (or any view) in the middle, an icon, a text or any view
 * on the right.
 */
public class NavigationBar extends FrameLayout {
    private final ImageView mLeftView;
    private final TextView mTitleView;
    private final FrameLayout mCenterContainer;
    private final FrameLayout mRightContainer;
    private final ImageView mRightIconView;
    private final TextView mRightTextView;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, truncated to an int: 36 at density 3.0, 18 at 1.5.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLeftView = new ImageView(context);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setImageResource(R.drawable.nnf_ic_nav_back);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        mCenterContainer = new FrameLayout(context);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine();
        mTitleView.setGravity(Gravity.CENTER);
        mCenterContainer.addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The centre is placed by gravity, so it stays in the middle of the bar whatever the side
        // widths; being a FrameLayout child, a wide title can run under the side views.
        addView(mCenterContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightContainer = new FrameLayout(context);
        mRightContainer.setPadding(padding, 0, padding, 0);
        mRightIconView = new ImageView(context);
        mRightContainer.addView(mRightIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightTextView = new TextView(context);
        mRightTextView.setGravity(Gravity.CENTER);
        mRightContainer.addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightContainer.setVisibility(GONE);
        addView(mRightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setCenterView(View center) {
        // Removes the built-in title view; nothing in this class puts it back.
        mCenterContainer.removeAllViews();
        mCenterContainer.addView(center);
    }

    public void setTitleTextColorRes(int colorId) {
        // Takes a colour resource id, whereas setTitleTextColor takes a colour value.
        mTitleView.setTextColor(getResources().getColor(colorId));
    }

    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleTextStyle(int textStyle) {
        // Keeps the current typeface and applies the style, such as Typeface.BOLD.
        mTitleView.setTypeface(mTitleView.getTypeface(), textStyle);
    }

    public void setTitleTextSize(float px) {
        // The size is in raw pixels, not sp, so it does not follow the user's font scale.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setLeftViewIcon(int iconId) {
        mLeftView.setImageResource(iconId);
    }

    public void setLeftViewVisible(boolean visible) {
        // GONE takes no space, yet the title stays centred because it is placed by gravity.
        mLeftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftViewClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightViewVisible(boolean visible) {
        // Only toggles the container. Before either right setter has run, both the empty icon view
        // and the empty text view inside it are visible.
        mRightContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightViewIcon(int iconId) {
        // The icon and the text exclude each other: showing one hides the other.
        mRightTextView.setVisibility(GONE);
        mRightIconView.setVisibility(VISIBLE);
        mRightIconView.setImageResource(iconId);
        mRightContainer.setVisibility(VISIBLE);
    }

    public void setRightView(View rightView) {
        // The built-in icon and text views are removed, so setRightViewIcon and setRightText no
        // longer change what is shown.
        mRightContainer.removeAllViews();
        mRightContainer.addView(rightView);
        mRightContainer.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        mRightIconView.setVisibility(GONE);
        mRightTextView.setVisibility(VISIBLE);
        mRightTextView.setText(text);
        mRightContainer.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
    }

    public void setRightViewClickListener(OnClickListener listener) {
        // The listener sits on the container, so a tap anywhere in the padded right area fires it,
        // unless a child view handles the click itself.
        mRightContainer.setOnClickListener(listener);
    }
}
