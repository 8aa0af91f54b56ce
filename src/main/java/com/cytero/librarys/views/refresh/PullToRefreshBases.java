/*
 * Stacks a header, a wrapper around the refreshable view, and a footer, with negative top and
 * bottom padding keeping header and footer out of sight. A drag the subclass allows is taken in
 * onInterceptTouchEvent and turned into scrolling of this layout in onTouchEvent. Negative scrollY
 * reveals the header and positive scrollY reveals the footer. pullDownState and pullUpState mirror
 * the two layouts, with REFRESHING marking work in progress. After the listener is told, the
 * layout stays open until onPullDownRefreshComplete or onPullUpRefreshComplete is called.
 */
package com.cytero.librarys.views.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A refreshable view between a header and a footer that a pull down or up reveals. Releasing past
 * the header's (footer's) height starts the refresh (load), and the listener is told.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
	}

	private static final int SCROLL_DURATION = 150;
	/**
	 * Each finger move is divided by this before scrolling: a 100 px drag moves the layout 40 px.
	 */
	private static final float OFFSET_RADIO = 2.5f;

	protected T refreshableView;
	protected boolean autoLoadEnabled = true;

	private FrameLayout refreshableViewWrapper;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	private OnRefreshListener<T> refreshListener;
	/**
	 * Content heights cached from the last layout; both are 0 until the first layout pass.
	 */
	private int headerHeight;
	private int footerHeight;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private boolean scrollLoadEnabled = false;
	/**
	 * Set once onInterceptTouchEvent takes a drag, and cleared on down, up or cancel; onTouchEvent
	 * acts on a release only while it is set.
	 */
	private boolean handledTouchEvent = false;
	private int touchSlop;
	private float lastMotionY = -1;
	private ILoadingLayout.State pullDownState = ILoadingLayout.State.NONE;
	private ILoadingLayout.State pullUpState = ILoadingLayout.State.NONE;

	public PullToRefreshBases(Context context) {
		this(context, null);
	}

	public PullToRefreshBases(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The create methods run inside this constructor, so a subclass's own fields are not yet
		// assigned when they are called.
		headerLayout = createHeaderLoadingLayout(context, attrs);
		footerLayout = createFooterLoadingLayout(context, 0xF4F4F4);
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
		return new RotateLoadingLayout(context);
	}

	protected LoadingLayout createFooterLoadingLayout(Context context, int mode) {
		return new FooterLoadingLayout(context, mode);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LayoutParams lp = (LayoutParams) refreshableViewWrapper.getLayoutParams();
		// The wrapper is made exactly as tall as this view, so the content fills the visible area
		// while header and footer stay outside it. The layout request is posted to run after the
		// current pass.
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int header = headerLayout.getContentSize();
		int footer = footerLayout.getContentSize();
		// setPadding asks for another layout, so the padding changes only when a size differs.
		if (header != headerHeight || footer != footerHeight) {
			headerHeight = header;
			footerHeight = footer;
			// The header and footer sit outside the view's own height until a pull scrolls them in.
			setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
			return false;
		}
		int action = event.getAction();
		// Up or cancel ends the gesture, so the next down starts a fresh decision.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			handledTouchEvent = false;
			return false;
		}
		// Once a drag is taken, every later move goes straight to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && handledTouchEvent) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			handledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			// lastMotionY moves only once the slop is passed, so small moves add up: with a slop
			// of 8, three 3 px moves reach 9. During a refresh or load the slop is skipped.
			if (Math.abs(deltaY) > touchSlop || isPullRefreshing() || isPullLoading()) {
				lastMotionY = event.getY();
				// Pull down wins when both ends are ready; the drag is taken if the layout is
				// already scrolled or the finger moves down.
				if (isPullRefreshEnabled() && isReadyForPullDown()) {
					handledTouchEvent = getScrollY() != 0 || deltaY > 0.5f;
				} else if (isPullLoadEnabled() && isReadyForPullUp()) {
					handledTouchEvent = getScrollY() != 0 || deltaY < -0.5f;
				}
			}
			break;
		default:
			break;
		}
		return handledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			handledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			lastMotionY = event.getY();
			if (isPullRefreshEnabled() && isReadyForPullDown()) {
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				handled = true;
			} else if (isPullLoadEnabled() && isReadyForPullUp()) {
				pullFooterLayout(deltaY / OFFSET_RADIO);
				handled = true;
			} else {
				handledTouchEvent = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (handledTouchEvent) {
				handledTouchEvent = false;
				// scrollY <= 0 means the header side is open. A release past the header height
				// starts the refresh, and in either case the header settles.
				if (isReadyForPullDown() && getScrollY() <= 0) {
					if (isPullRefreshEnabled() && pullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
						startRefreshing();
						handled = true;
					}
					resetHeaderLayout();
				} else if (isReadyForPullUp()) {
					if (isPullLoadEnabled() && pullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
						onPullUpRefresh();
						handled = true;
					}
					resetFooterLayout();
				}
			}
			break;
		default:
			break;
		}
		return handled;
	}

	private void pullHeaderLayout(float delta) {
		// A move back up that would carry the scroll to 0 or past it stops at 0: at scrollY -10, a
		// delta of -15 gives scrollTo(0, 0) instead of revealing the footer.
		if (delta < 0 && getScrollY() - delta >= 0) {
			scrollTo(0, 0);
			return;
		}
		// The cast drops fractions, so a move under 1 px after the ratio, such as 2 px / 2.5 =
		// 0.8, scrolls nothing.
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		if (headerHeight != 0) {
			// Pull fraction: 90 px revealed of a 60 px header gives 1.5.
			headerLayout.onPull(scrollY / (float) headerHeight);
		}
		// During a refresh the state is left alone, so the header keeps showing it.
		if (!isPullRefreshing()) {
			pullDownState = scrollY > headerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH;
			headerLayout.setState(pullDownState);
		}
	}

	private void pullFooterLayout(float delta) {
		// Mirror of the header case: positive scrollY shows the footer, and a downward move that
		// would reach 0 stops there.
		if (delta > 0 && getScrollY() - delta <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		if (footerHeight != 0) {
			footerLayout.onPull(scrollY / (float) footerHeight);
		}
		if (!isPullLoading()) {
			pullUpState = scrollY > footerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH;
			footerLayout.setState(pullUpState);
		}
	}

	private void resetHeaderLayout() {
		// A refresh under way settles with the header fully shown if the pull went past it;
		// otherwise the header is hidden.
		smoothScrollTo(isPullRefreshing() && Math.abs(getScrollY()) > headerHeight ? -headerHeight : 0);
	}

	private void resetFooterLayout() {
		smoothScrollTo(isPullLoading() && Math.abs(getScrollY()) > footerHeight ? footerHeight : 0);
	}

	private void smoothScrollTo(int scrollY) {
		ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), scrollY);
		animator.setDuration(SCROLL_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void startRefreshing() {
		// The guard keeps the listener from being told twice; the state is set first, so
		// isPullRefreshing is already true inside the callback.
		if (isPullRefreshing()) {
			return;
		}
		pullDownState = ILoadingLayout.State.REFRESHING;
		headerLayout.setState(ILoadingLayout.State.REFRESHING);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * Returns at once while a load is under way, so the listener is told only once per load.
	 */
	protected void onPullUpRefresh() {
		if (isPullLoading()) {
			return;
		}
		pullUpState = ILoadingLayout.State.REFRESHING;
		footerLayout.setState(ILoadingLayout.State.REFRESHING);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * Shows the header and refreshes, as a pull down released past the header would.
	 */
	public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
		// Runs on the UI thread after the delay; headerHeight must be measured by then, or it is 0
		// and the header stays hidden.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
				if (smoothScroll) {
					smoothScrollTo(-headerHeight);
				} else {
					scrollTo(0, -headerHeight);
				}
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Does nothing unless a refresh is under way; otherwise the header returns to RESET and is
		// scrolled away.
		if (isPullRefreshing()) {
			pullDownState = ILoadingLayout.State.RESET;
			headerLayout.setState(ILoadingLayout.State.RESET);
			smoothScrollTo(0);
		}
	}

	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			pullUpState = ILoadingLayout.State.RESET;
			footerLayout.setState(ILoadingLayout.State.RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * Ends a refresh or a load under way.
	 */
	public void reset() {
		onPullDownRefreshComplete();
		onPullUpRefreshComplete();
	}

	public boolean isPullRefreshing() {
		return pullDownState == ILoadingLayout.State.REFRESHING;
	}

	public boolean isPullLoading() {
		return pullUpState == ILoadingLayout.State.REFRESHING;
	}

	public void setHasMoreData(boolean hasMoreData) {
		// Passing true changes nothing; the footer leaves NO_MORE_DATA only when a later pull or a
		// finished load sets another state.
		if (!hasMoreData) {
			footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayout getHeaderLoadingLayout() {
		return headerLayout;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return footerLayout;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public boolean isPullRefreshEnabled() {
		return pullRefreshEnabled && headerLayout != null;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public boolean isPullLoadEnabled() {
		return pullLoadEnabled && footerLayout != null;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}
}
