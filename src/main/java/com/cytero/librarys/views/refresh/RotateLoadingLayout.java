/*
 * Standard pull-to-refresh header row with an arrow, hint text, last-update label and progress
 * bar, inflated in createLoadingView. Each state hook sets whether the arrow or the progress bar
 * shows and which hint string is used. onPull turns the arrow by up to 180 degrees with the pull
 * fraction, and resetArrowRotation sets it back to 0 for the pull and refreshing states.
 * setLastUpdatedLabel puts the time in timeText and hides the label text when the time is empty.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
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

public class RotateLoadingLayout extends LoadingLayout {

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

	public RotateLoadingLayout(Context context) {
		// The same fixed color is passed to the base and set again in initViews.
		super(context, 0xF4F4F4);
		initViews(context);
	}

	public RotateLoadingLayout(Context context, AttributeSet attrs) {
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
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_refresh_header2, null);
		return headerView;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// An empty or null label makes the text INVISIBLE, which keeps its space in the layout,
		// rather than GONE.
		lastUpdateText.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
		timeText.setText(label);
	}

	@Override
	public int getContentSize() {
		if (null != headerContent) {
			return headerContent.getHeight();
		}
		// Fallback while headerContent is null: 60 dp, so a density of 3.0 gives 180 px.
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
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void releaseToRefreshImpl() {
		// The rotation is not reset here, so the up arrow keeps the matrix from the last onPull.
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_up);
		hintText.setText(R.string.pull_to_refresh_header_hint_ready);

	}

	@Override
	protected void resetImpl() {
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void refreshingImpl() {
		// Swaps the arrow for the progress bar while loading.
		resetArrowRotation();
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	public void onPull(float scale) {
		Matrix matrix = new Matrix();
		// Turns about the image's top-left corner (0, 0); for example, scale 1.0 gives 180
		// degrees.
		matrix.setRotate(180*scale, 0, 0);
		arrowImage.setImageMatrix(matrix);
	}

	private void resetArrowRotation() {
		Matrix matrix = new Matrix();
		matrix.setRotate(0, 0, 0);
		arrowImage.setImageMatrix(matrix);
		arrowImage.clearAnimation();
	} 
}
