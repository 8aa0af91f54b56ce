/*
 * A PullToRefreshListView whose header and footer rows are the reverse variants. The header is
 * kept in a field so that setHasMore can reach it.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class ReversePullToRefreshListView extends PullToRefreshListView {
	
	private ReverseHeaderLoadingLayout headerLayout;

	public ReversePullToRefreshListView(Context context) {
		super(context);
	}

	public ReversePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
		headerLayout = new ReverseHeaderLoadingLayout(context);
		// Every new header starts in the has-more state.
		headerLayout.setHasMore(true);
		return headerLayout;
	}
	
	@Override
	protected LoadingLayout createFooterLoadingLayout(Context context, int mode) {
		ReverseFooterLoadingLayout footerView = new ReverseFooterLoadingLayout(context, mode);
		return footerView;
	}
	
	public void setHasMore(boolean flag) {
		// headerLayout is null until createHeaderLoadingLayout has run, so calling this earlier
		// throws NullPointerException.
		headerLayout.setHasMore(flag);
	}

}
