/*
 * Keeps the current and previous state of a header or footer and turns each real state change into
 * one call of the matching hook. NONE has no hook, and setting the state already held does
 * nothing. The subclass supplies the content view, which is added once at full width during
 * construction.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the headers and footers: holds the view createLoadingView gives and calls the *Impl
 * hook of each new state.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private View container;
	private State curState = State.NONE;
	private State preState = State.NONE;

	public LoadingLayout(Context context, int backgroundColor) {
		super(context);
		init(context, null);
		setBackgroundColor(backgroundColor);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		container = createLoadingView(context, attrs);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Called from the base constructor, before a subclass's own fields are assigned, so
	 * implementations may rely only on their arguments.
	 */
	protected abstract View createLoadingView(Context context, AttributeSet attrs);

	public void show(boolean show) {
		// Only VISIBLE counts as shown, so show(false) on an INVISIBLE layout still makes it GONE.
		if (show == (getVisibility() == View.VISIBLE)) {
			return;
		}
		setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setState(State state) {
		if (curState != state) {
			// preState changes only on a real change, so getPreState gives the state held before
			// the last change.
			preState = curState;
			curState = state;
			onStateChanged(state, preState);
		}
	}

	@Override
	public State getState() {
		return curState;
	}

	public State getPreState() {
		return preState;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	@Override
	public void onPull(float scale) {
	}

	protected void onStateChanged(State curState, State oldState) {
		switch (curState) {
		case RESET:
			resetImpl();
			break;
		case PULL_TO_REFRESH:
			pullToRefreshImpl();
			break;
		case RELEASE_TO_REFRESH:
			releaseToRefreshImpl();
			break;
		case REFRESHING:
			refreshingImpl();
			break;
		case NO_MORE_DATA:
			onNoMoreData();
			break;
		default:
			break;
		}
	}

	protected void resetImpl() {
	}

	protected void pullToRefreshImpl() {
	}

	protected void releaseToRefreshImpl() {
	}

	protected void refreshingImpl() {
	}

	protected void onNoMoreData() {
	}
}
