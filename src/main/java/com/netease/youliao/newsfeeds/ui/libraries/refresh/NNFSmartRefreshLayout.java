/*
 * Runs a pull gesture state machine for refresh at the top and load-more at the bottom. The touch
 * handlers decide when a pull begins. Drag turns half the finger distance into an offset applied
 * to every child, and it picks the Pull or Release state by comparing that offset with the header
 * or footer height. Release starts the refresh or load, or springs back. Each state change goes to
 * both header and footer, and the matching listener is called on entering Refreshing or Loading.
 * The header is laid out above the top edge and the footer below the bottom, so shifting all
 * children together reveals one of them.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshFooter;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshHeader;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshInternal;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshKernel;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.RefreshState;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.listener.OnLoadmoreListener;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.listener.OnRefreshListener;

/**
 * Wraps one content view (its first child in the layout file). Pulling the content down while it
 * is at its top shows the header; released past the header's height it refreshes. Pulling up at
 * its bottom shows the footer; released past the footer's height it loads more. The layout stays
 * in Refreshing or Loading until finishRefresh or finishLoadmore.
 */
public class NNFSmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    /**
     * The content moves half the finger's distance.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * This is set from the first child at inflation. checkDragging needs it, so a layout built in
     * code without inflation never starts a pull.
     */
    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadmore = true;
    /**
     * The current vertical offset applied to all children: positive reveals the header, negative
     * reveals the footer, and 0 is at rest.
     */
    private int mSpinner;
    /**
     * The minimum finger travel in pixels before a move counts as a pull.
     */
    private final int mTouchSlop;
    /**
     * The Y of the last down event; every move measures its distance from here, not from the
     * previous move.
     */
    private float mDownY;
    /**
     * Set once a pull is recognised in a gesture, it makes onInterceptTouchEvent take the rest of
     * the gesture from the content.
     */
    private boolean mDragging;

    public NNFSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public NNFSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    /**
     * Replaces any previous header view. It is initialised with height 0 because it has not been
     * measured yet, and heightOf later reads its measured height each time.
     */
    public NNFSmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(this, 0, 0);
        return this;
    }

    public NNFSmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onInitialized(this, 0, 0);
        return this;
    }

    public NNFSmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public NNFSmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public NNFSmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // A refresh starts only from rest; during any pull, refresh or load this returns false and
        // does nothing.
        if (mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public NNFSmartRefreshLayout finishRefresh() {
        // The call is ignored unless refreshing, so a late or repeated call does nothing. Children
        // return to offset 0 at once, before the state goes back to None.
        if (mState == RefreshState.Refreshing) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onFinish(this, true);
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public NNFSmartRefreshLayout finishLoadmore() {
        if (mState == RefreshState.Loading) {
            if (mRefreshFooter != null) {
                mRefreshFooter.onFinish(this, true);
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    private void startRefresh() {
        // The state is set first, so the header and footer see Refreshing before the children
        // move. An offset equal to the header's height brings the header, laid out from minus its
        // height to 0, fully into view.
        setState(RefreshState.Refreshing);
        moveSpinner(heightOf(mRefreshHeader));
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, heightOf(mRefreshHeader), 0);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        // A negative offset of the footer's height lifts the content, so the footer, laid out
        // below the bottom edge, shows in full.
        moveSpinner(-heightOf(mRefreshFooter));
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, heightOf(mRefreshFooter), 0);
        }
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    /**
     * A repeat of the current state is dropped, so drag can call this on every move without
     * sending the same state to the header and footer again.
     */
    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    /**
     * A missing header or footer counts as height 0, which makes any pull in that direction reach
     * its Release state at once.
     */
    private int heightOf(RefreshInternal internal) {
        return internal == null ? 0 : internal.getView().getMeasuredHeight();
    }

    /**
     * Children are moved by translation, not by layout; because the content, header and footer all
     * move by the same amount, they stay joined.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the start point on down and watches each move. Once checkDragging sets
        // mDragging, returning true takes the gesture from the content, which then receives a
        // cancel.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragging(ev.getY() - mDownY);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Returning true on down keeps the later events of a gesture that no child consumed
            // coming to this view.
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                checkDragging(dy);
                if (mDragging) {
                    // A finger 200 px below the down point gives an offset of 100 px, and the
                    // touch slop is not subtracted.
                    drag((int) (dy * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a lift, so the pull is resolved from the last state.
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void checkDragging(float dy) {
        // No decision is made once a drag has begun, and no pull can start while refreshing or
        // loading.
        if (mDragging || mContent == null || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return;
        }
        // A downward move past the slop counts only when the content cannot scroll further up. An
        // upward move needs load-more enabled and content that cannot scroll further down.
        if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
            mDragging = true;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !mContent.canScrollVertically(1)) {
            mDragging = true;
        }
    }

    private void drag(int spinner) {
        int headerHeight = heightOf(mRefreshHeader);
        int footerHeight = heightOf(mRefreshFooter);
        // With a header 150 px tall, an offset of 90 gives PullDownToRefresh and a percent of 0.6;
        // an offset of 150 or more gives ReleaseToRefresh.
        if (spinner > 0) {
            setState(spinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mRefreshHeader != null) {
                // A zero height reports a percent of 1 instead of dividing by zero.
                mRefreshHeader.onPullingDown(headerHeight == 0 ? 1 : spinner / (float) headerHeight, spinner, headerHeight, 0);
            }
        } else if (spinner < 0 && mEnableLoadmore) {
            setState(-spinner >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            if (mRefreshFooter != null) {
                mRefreshFooter.onPullingUp(footerHeight == 0 ? 1 : -spinner / (float) footerHeight, -spinner, footerHeight, 0);
            }
        } else {
            spinner = 0;
        }
        moveSpinner(spinner);
    }

    private void release() {
        // Only the two Release states start work. Releasing in any other state springs the
        // children back and returns to None.
        if (mState == RefreshState.ReleaseToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onRefreshReleased(this, heightOf(mRefreshHeader), 0);
            }
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the full size it is offered. The content gets exactly that height,
        // while the header and footer get at most that height, so they can size to their own
        // content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = child == mContent
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            // The header sits directly above the top edge and the footer directly below the
            // bottom, both out of view until the children are translated. Any other child,
            // including the content, is placed from the top at its measured height.
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(0, -childHeight, width, 0);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(0, height, width, height + childHeight);
            } else {
                child.layout(0, 0, width, childHeight);
            }
        }
    }
}
