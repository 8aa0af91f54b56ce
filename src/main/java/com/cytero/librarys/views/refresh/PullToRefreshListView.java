/*
 * Wraps a ListView, built in createRefreshableView, in the pull-to-refresh base and listens to its
 * scroll state. Whether a pull down or a pull up may start is judged from the adapter and from the
 * first or last visible child. When scroll loading is on, a footer LoadingLayout is added to the
 * list once and then only shown or hidden. setHasMoreData, onPullUpRefresh and reset copy their
 * state onto that footer. Stopping the list at its end starts onPullUpRefresh unless the footer
 * shows NO_MORE_DATA. setScrollLoadEnabled dereferences listView, so it needs
 * createRefreshableView to have run first.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. With scroll loading on, a footer row loads more when the list
 * stops at its end.
 */
public class PullToRefreshListView extends PullToRefreshBases<ListView> implements AbsListView.OnScrollListener {

	private ListView listView;
	private LoadingLayout loadMoreFooterLayout;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnabled(false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			if (loadMoreFooterLayout == null) {
				loadMoreFooterLayout = createFooterLoadingLayout(getContext(), 0xF4F4F4);
				// The footer is added only on the first enable; later calls only show or hide it.
				// The false argument makes the footer row unselectable.
				listView.addFooterView(loadMoreFooterLayout, null, false);
			}
			loadMoreFooterLayout.show(true);
		} else if (loadMoreFooterLayout != null) {
			loadMoreFooterLayout.show(false);
		}
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		// While scroll loading is on, callers get the list footer instead of the base footer, so
		// state changes reach the row the list displays.
		if (isScrollLoadEnabled()) {
			return loadMoreFooterLayout;
		}
		return super.getFooterLoadingLayout();
	}

	@Override
	public void setHasMoreData(boolean hasMoreData) {
		// NO_MORE_DATA on the footer also makes hasMore false in onScrollStateChanged, which stops
		// further automatic loads.
		if (!hasMoreData && loadMoreFooterLayout != null) {
			loadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
		}
		super.setHasMoreData(hasMoreData);
	}

	@Override
	protected void onPullUpRefresh() {
		super.onPullUpRefresh();
		if (loadMoreFooterLayout != null) {
			loadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		}
	}

	@Override
	public void reset() {
		super.reset();
		if (loadMoreFooterLayout != null) {
			loadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no footer created yet, hasMore is true.
		boolean hasMore = loadMoreFooterLayout == null
				|| loadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
		// Loading starts when the list goes idle or flings while its last item is fully visible
		// and nothing marked the data as exhausted. For example, with 20 rows, row 19 must be
		// visible and its bottom must be within the list height.
		if (isScrollLoadEnabled() && hasMore && autoLoadEnabled
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
			onPullUpRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected boolean isReadyForPullDown() {
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = listView.getChildAt(0);
		// Ready only when position 0 is visible and its top is not scrolled above the list. A null
		// or empty adapter counts as ready.
		return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = listView.getLastVisiblePosition();
		// The list is not at its end yet: for example, with 30 items and last visible position 25,
		// this returns false.
		if (last < adapter.getCount() - 1) {
			return false;
		}
		// The child index is relative to the first visible position: for example, first 10 and
		// last 29 give child 19. The list is ready when that child's bottom fits inside the list
		// height.
		View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
		return lastChild == null || lastChild.getBottom() <= listView.getHeight();
	}
}
