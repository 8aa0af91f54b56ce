/*
 * Draws one dot per page of a LoopRecyclerViewPager in a horizontal LinearLayout and restyles dots
 * in a() after registering itself with setOnPageChangedListener. The pager comes from
 * setRecyclerViewPager or, when the XML attribute holds a view id and the context is an Activity,
 * from that Activity's view with that id. Each dot is a plain View whose GradientDrawable
 * background is recolored: color_bebebe when unselected, the ActivityUtils theme color when
 * selected. The compact flag, set only by its constructor, switches both styles to the alternate
 * dimension resources.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;
import com.wondertek.cj_yun.R;

public class CardSlideNewsPointsView extends RelativeLayout implements
        LoopRecyclerViewPager.b {
    private LinearLayout container;
    private LoopRecyclerViewPager viewPager;
    /**
     * Cached from getActualItemCount when the pager is attached; later data changes are not seen
     * until setRecyclerViewPager runs again.
     */
    private int pageCount;
    private Context context;
    private int selectorResId;
    private boolean compact = false;

    public CardSlideNewsPointsView(Context context) {
        super(context);
        init(context, null);
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr);
    }

    public CardSlideNewsPointsView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        init(context, null);
    }

    /**
     * The container must exist before initStyle, because attaching a pager through the attribute
     * rebuilds the dots inside it.
     */
    private void init(Context context, AttributeSet attr) {
        this.context = context;
        container = new LinearLayout(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
        initStyle(attr);
    }

    private void initStyle(AttributeSet attr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.CardSlideNewsPointsView);
        // Index 0 of the styleable is read as a resource id, with 0 meaning no id; recycle()
        // returns the TypedArray to the framework pool.
        this.selectorResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        applyStyleFromActivity();
    }

    public void setRecyclerViewPager(LoopRecyclerViewPager viewPager) {
        this.viewPager = viewPager;
        // A null pager gives a count of 0, which hides the indicator.
        this.pageCount = this.viewPager == null ? 0 : this.viewPager.getActualItemCount();
        updateIndicators();
    }

    private void updateIndicators() {
        // With fewer than two pages the view hides and returns before registering as listener, so
        // a() is never wired for single-page pagers.
        if (this.pageCount < 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Old dots are removed so repeated calls do not stack them; every new dot starts
        // unselected, and highlighting happens only in a().
        this.container.removeAllViews();
        for (int i = 0; i < this.pageCount; i++) {
            View indicatorView = new View(this.context);
            setUnSelectorView(indicatorView);
            this.container.addView(indicatorView);
        }
        this.viewPager.setOnPageChangedListener(this);
    }

    protected void setSelectorView(View view) {
        if (view == null)
            return;
        // Relies on the GradientDrawable background installed by setUnSelectorView; mutate() stops
        // the color change from reaching other dots that share the drawable's state.
        GradientDrawable drawable = (GradientDrawable) view.getBackground()
                .mutate();
        drawable.setColor(ActivityUtils.getThemeColor(context));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        // The selected style edits the dot's existing LinearLayout.LayoutParams in place and keeps
        // the same right margin as unselected dots.
        layoutParams.width = getResources().getDimensionPixelOffset(
                R.dimen.DIMEN_15DP);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.DIMEN_3DP);
        if (compact) {
            layoutParams.width = getResources().getDimensionPixelOffset(
                    R.dimen.DIMEN_12DP);
            layoutParams.height = getResources().getDimensionPixelOffset(
                    R.dimen.DIMEN_5DP);
        }
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(
                R.dimen.DIMEN_5DP), 0);
        view.setLayoutParams(layoutParams);
    }

    protected void setUnSelectorView(View view) {
        if (view == null)
            return;
        // The background is replaced first so the cast below sees the shape drawable.
        view.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.shape_card_slide_view_point_unselector_bg));
        GradientDrawable drawable = (GradientDrawable) view.getBackground()
                .mutate();
        drawable.setColor(getResources().getColor(R.color.color_bebebe));
        // Fresh params each time, so sizes left by setSelectorView are discarded.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.DIMEN_8DP),
                getResources().getDimensionPixelOffset(R.dimen.DIMEN_3DP));
        if (compact) {
            layoutParams = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelOffset(R.dimen.DIMEN_4DP),
                    getResources().getDimensionPixelOffset(R.dimen.DIMEN_4DP));
        }
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(
                R.dimen.DIMEN_5DP), 0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void a(int oldPosition, int newPosition) {
        // getChildAt returns null for an index outside 0..pageCount-1, and both setters then
        // return, so out-of-range positions are ignored; if both positions are equal, the dot ends
        // unselected because the unselect call runs second.
        setSelectorView(this.container.getChildAt(newPosition));
        setUnSelectorView(this.container.getChildAt(oldPosition));
    }

    private void applyStyleFromActivity() {
        if (this.selectorResId == 0) {
            return;
        }
        // The attribute lookup only works with an Activity context; with any other context the
        // pager must be given through setRecyclerViewPager.
        if (this.context instanceof Activity) {
            View view = ((Activity) getContext())
                    .findViewById(this.selectorResId);
            if (view != null && view instanceof LoopRecyclerViewPager) {
                setRecyclerViewPager((LoopRecyclerViewPager) view);
            }
        }
    }
}
