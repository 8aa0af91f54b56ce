/*
 * Footer shown under a pull-to-refresh list. Each state hook sets the progress bar's visibility
 * and the hint text, and only the loading state shows the bar. The base constructor inflates the
 * layout through createLoadingView, then init finds its views and enters RESET.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of the pull-up load: a progress bar and a hint, "no more" once the list has all.
 */
public class FooterLoadingLayout extends LoadingLayout {

	private ProgressBar progressBar;
	private TextView hintView;

	public FooterLoadingLayout(Context context, int backgroundColor) {
		super(context, backgroundColor);
		// init must run after super, since the views it looks up are added by the base
		// constructor.
		init();
	}

	public FooterLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
		hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		// The state starts as NONE, so this change runs resetImpl and sets the first hint.
		setState(State.RESET);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
	}

	@Override
	public int getContentSize() {
		View content = findViewById(R.id.pull_to_load_footer_content);
		if (null != content && content.getHeight() > 0) {
			return content.getHeight();
		}
		// Before layout the content height is 0, so 50 dp is used instead: at density 3 that is
		// 150 px.
		return (int) (50 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void resetImpl() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(R.string.pull_to_refresh_footer_hint_normal);
	}

	@Override
	protected void pullToRefreshImpl() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(R.string.pull_to_refresh_footer_hint_normal);
	}

	@Override
	protected void releaseToRefreshImpl() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(R.string.release_to_load);
	}

	@Override
	protected void refreshingImpl() {
		progressBar.setVisibility(View.VISIBLE);
		hintView.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onNoMoreData() {
		progressBar.setVisibility(View.GONE);
		hintView.setText(R.string.has_loaded_all);
	}
}
