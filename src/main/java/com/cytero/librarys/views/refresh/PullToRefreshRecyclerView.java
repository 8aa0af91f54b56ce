/*
 * Wraps a RecyclerViewWithHeaderFooter in the pull-to-refresh base, deciding when the list is at
 * its top or bottom and driving an optional footer loading row. createRecyclerView builds the list
 * with a vertical LinearLayoutManager and a scroll listener. When scrolling stops or settles, that
 * listener calls onPullUpRefresh if scroll loading is on, the footer is not at NO_MORE_DATA, the
 * last item is fully shown and autoLoadEnabled is set. setScrollLoadEnabled creates the footer and
 * adds it as a footer view; onPullUpRefresh, reset and setHasMoreData then move its state. A
 * listener given to setOnScrollListener still receives every scroll event.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

	
	/**
	 * Read only when the footer is first built in setScrollLoadEnabled, so
	 * setFooterBackgroundColor must be called before scroll loading is first enabled.
	 */
	private int footerBackgroundColor = 0xF4F4F4;
	
	private RecyclerViewWithHeaderFooter recyclerView;
	private LoadingLayout footerLayout;
	
	/**
	 * Shared by the top and bottom checks; while it is null both checks report ready.
	 */
	private LinearLayoutManager layoutManager;
	
	/**
	 * Only stores the manager used by the edge checks and does not attach it to the RecyclerView;
	 * setLinearLayoutManager does both.
	 */
	public void setmLayoutManager(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	protected RecyclerViewWithHeaderFooter createRefreshableView(Context context, AttributeSet attrs) {
		return createRecyclerView(context, attrs);
	}
	
	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setPullLoadEnabled(false);
	}

	public PullToRefreshRecyclerView(Context context) {
		this(context, null);
	}
	
	/**
	 * PullToRefreshRecyclerView 默认禁用了上拉刷新功能,需要外部实现启用
	 */
	protected RecyclerViewWithHeaderFooter createRecyclerView(Context context, AttributeSet attrs) {
		RecyclerViewWithHeaderFooter recvHeaderFooter = new RecyclerViewWithHeaderFooter(context);
		// The field must be set before setLinearLayoutManager below, which attaches the manager
		// only when recyclerView is non-null.
		recyclerView = recvHeaderFooter;
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		setLinearLayoutManager(layoutManager);
		recvHeaderFooter.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recv, int newState) {
				// In RecyclerView, 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_SETTLING, so the
				// load check runs when a scroll stops or a fling begins, never mid-drag.
				if (isScrollLoadEnabled() && canLoadMore() && (newState == 0||newState==2)) {
					if (isReadyForPullUp() && autoLoadEnabled) {
						onPullUpRefresh();
					}
				}
				// Forwarded after the load check, so the outside listener sees the state change
				// after any load has started.
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(recv, newState);
				}
			}

			@Override
			public void onScrolled(RecyclerView recv, int arg1, int arg2) {
				if (scrollListener != null) {
					scrollListener.onScrolled(recv, arg1, arg2);
				}
			}

		});
		recvHeaderFooter.setVerticalScrollBarEnabled(false);
		return recvHeaderFooter;
	}

	public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		if (recyclerView != null)
			recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void setHasMoreData(boolean hasMore) {
		// Passing true does nothing here; the footer leaves NO_MORE_DATA only through reset, which
		// sets it to RESET.
		if (!hasMore) {
			if (footerLayout != null) {
				footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
			}
			LoadingLayout footerLayout = getFooterLoadingLayout();
			if (footerLayout != null) {
				footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
			}
		}
	}

	public void setFooterBackgroundColor(int footerBackgroundColor) {
		this.footerBackgroundColor = footerBackgroundColor;
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isListAtBottom();
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isListAtTop();
	}

	/**
	 * Loading is allowed while no footer exists yet, or while its state is anything other than
	 * NO_MORE_DATA.
	 */
	private boolean canLoadMore() {
		return footerLayout == null || footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
	}

	@Override
	protected void onPullUpRefresh() {
		super.onPullUpRefresh();

		if (footerLayout != null) {
			footerLayout.setState(ILoadingLayout.State.REFRESHING);
		}
	}

	@Override
	public void reset() {
		super.reset();

		if (footerLayout != null) {
			footerLayout.setState(ILoadingLayout.State.RESET);
		}
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		// The early return stops repeated calls from showing the footer again or rebuilding state.
		if (isScrollLoadEnabled() == scrollLoadEnabled) {
			return;
		}
		super.setScrollLoadEnabled(scrollLoadEnabled);

		if (scrollLoadEnabled) {
			if (footerLayout == null) {
				// Built once and reused across later enable and disable cycles.
				footerLayout = new FooterLoadingLayout(getContext(), footerBackgroundColor);
			}
			// The parent check keeps the same view from being added to the footer list twice when
			// loading is turned off and on again.
			if (footerLayout.getParent() == null) {
				recyclerView.addFooterView(footerLayout);

			}
			footerLayout.show(true);
		} else {
			if (footerLayout != null) {
				footerLayout.show(false);
			}
		}
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		// With scroll loading on, the footer row inside the list replaces the base's own footer
		// layout.
		if (isScrollLoadEnabled()) {
			return footerLayout;
		}
		return super.getFooterLoadingLayout();
	}

	/**
	 * The adapter's getCustomTopPosition chooses which position counts as the top, and -1 means
	 * use getDefaultTopPosition; without a HeaderFooterAdapter both stay 0. For example, custom
	 * -1, default 1, first visible 1 and top child at y 0 gives true.
	 */
	private boolean isListAtTop() {
		
		if (layoutManager == null) return true;
	    
		int distanceToTop = 0;
	    // With no children, distanceToTop stays 0, so only the position test decides.
	    if (layoutManager.getChildCount() > 0) {
	        View mostTopView = layoutManager.getChildAt(0);
	        distanceToTop = mostTopView.getTop();
	    }
	    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
	    
	    int scrollSetpFooterCount = 0;
	    int disFirstVisibleItem = 0;
	    
	    if (getRefreshableView().getAdapter() != null && getRefreshableView().getAdapter() instanceof HeaderFooterAdapter) {
			scrollSetpFooterCount = ((HeaderFooterAdapter)getRefreshableView().getAdapter()).getCustomTopPosition();
			disFirstVisibleItem = ((HeaderFooterAdapter)getRefreshableView().getAdapter()).getDefaultTopPosition();
		}
	    
	    if (distanceToTop >= 0 && ((scrollSetpFooterCount == -1 && firstVisibleItem == disFirstVisibleItem) || (scrollSetpFooterCount != -1 && scrollSetpFooterCount == firstVisibleItem))) {
	        return true;
	    }
	    return false;
	}

	private boolean isListAtBottom() {
		boolean isReadyPullUp = false;
		if (layoutManager == null) return true;
		
	    // Holds the last index, not the count, so 20 items give 19 here.
	    int itemCount = layoutManager.getItemCount() - 1;
	    
	    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
	    // Passes once lastVisiblePosition reaches getItemCount() - 2. For example, 20 items passes from
	    // position 18. It is then ready only if that child's bottom is not below recyclerView's
	    // bottom.
	    if (lastVisiblePosition >= itemCount - 1) {
	        // Turns the adapter position into a child index, capped at the last attached child.
	        // For example, first visible 10, last visible 19 and 12 children give min(9, 11) = 9.
	        final int childIndex = Math.min(lastVisiblePosition - layoutManager.findFirstVisibleItemPosition(),
	                layoutManager.getChildCount() - 1);
	        final View lastVisibleChild = layoutManager.getChildAt(childIndex);
	        
	        if (lastVisibleChild != null) {
	            if ((lastVisibleChild.getBottom() > recyclerView.getBottom())) {
	            	return false;
	            }
	            isReadyPullUp = true;
	        }
	    }
	    return isReadyPullUp;
	}
	
	/**
	 * 滚动事件监听接口
	 */
	private RecyclerView.OnScrollListener scrollListener;
	
	@Override
	public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
		// Holds one listener only; a new call replaces the previous one.
		scrollListener = listener;
	}
}
