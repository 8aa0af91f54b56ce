/*
 * Puts a plain ScrollView in the pull-to-refresh base with pull loading off. It counts as at the
 * top when scrollY is 0, and at the bottom once scrolled by its first child's height minus this
 * view's height.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBases<ScrollView> {


	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}
	
	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setPullLoadEnabled(false);
	}
	
	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View scrollViewChild = refreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// For example, a child 2000 px tall in a view 800 px tall is ready from scrollY 1200;
			// with no child it is never ready.
			return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}
}
