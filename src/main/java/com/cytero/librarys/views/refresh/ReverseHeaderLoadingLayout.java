/*
 * Header loading row for lists that load more by pulling down, showing an arrow, hint text and
 * progress bar. Each state hook (pull, release, reset, refreshing) sets which of these show and
 * which hint string is used. When setHasMore gives false, every hook hides the arrow and progress
 * bar and shows the loaded-all text instead. onPull turns the arrow by up to 180 degrees as the
 * pull grows, and the last-update label and time always stay hidden.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReverseHeaderLoadingLayout extends LoadingLayout {

	/**
	 * Shared by all instances of the class.
	 */
	static final Interpolator linearInterpolator = new LinearInterpolator();

	private RelativeLayout headerContent;

	private ImageView arrowImage;

	private TextView hintText;
	private TextView timeText;
	private TextView lastUpdateText;

	private ProgressBar progressBar;

	private Animation rotateAnimation;

	private boolean hasMore = true;

	public ReverseHeaderLoadingLayout(Context context) {
		super(context, 0xF4F4F4);
		initViews(context);
	}

	public ReverseHeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xF4F4F4);
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);

		arrowImage.setScaleType(ImageView.ScaleType.CENTER);

		// Two full turns per 500 ms cycle around the arrow's center, restarting without end.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);

		// The hint starts GONE; the state hooks below change its text but never its visibility.
		hintText.setVisibility(View.GONE);

	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_refresh_header2, null);
		return headerView;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {

		// The label is ignored; both views are hidden on every call.
		lastUpdateText.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);

	}

	@Override
	public int getContentSize() {
		if (null != headerContent) {
			return headerContent.getHeight();
		}
		// Fallback while headerContent is null: 60 dp, so a density of 2.0 gives 120 px.
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void pullToRefreshImpl() {
		// Clears any turn left by onPull so the down arrow starts upright.
		resetArrowRotation();
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
		// When hasMore is false, the arrow and progress bar made visible above are hidden again.
		if (hasMore) {
			hintText.setText(R.string.pull_down_to_load);
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText(R.string.has_loaded_all);
		}

	}

	@Override
	protected void releaseToRefreshImpl() {
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_up);
		if (hasMore) {
			hintText.setText(R.string.release_to_load);
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText(R.string.has_loaded_all);
		}
	}

	@Override
	protected void resetImpl() {
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
		if (hasMore) {
			hintText.setText(R.string.pull_down_to_load);
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText(R.string.has_loaded_all);
		}

	}

	@Override
	protected void refreshingImpl() {
		// Swaps the arrow for the progress bar unless hasMore is false, in which case both are
		// hidden.
		resetArrowRotation();
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		if (hasMore) {
			hintText.setText(R.string.pushmsg_center_load_more_ongoing_text);
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText(R.string.has_loaded_all);
		}
	}

	@Override
	public void onPull(float scale) {
		// Turns about the image's top-left corner (0, 0), not its center; for example, scale 0.5
		// gives 90 degrees.
		Matrix matrix = new Matrix();
		matrix.setRotate(180 * scale, 0, 0);
		arrowImage.setImageMatrix(matrix);
	}

	private void resetArrowRotation() {
		Matrix matrix = new Matrix();
		matrix.setRotate(0, 0, 0);
		arrowImage.setImageMatrix(matrix);
		arrowImage.clearAnimation();
	}

	/**
	 * Read only when a state hook runs, so a change appears at the next state change.
	 */
	public void setHasMore(boolean flag) {
		hasMore = flag;
	}
}
