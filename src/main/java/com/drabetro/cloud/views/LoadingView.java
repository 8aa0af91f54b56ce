/*
 * Covers content with a white full-size panel showing a spinner and a message. startLoading,
 * loadFailed and loadNoData make the panel visible with the matching text, and the spinner shows
 * only while loading. loadSuccess hides the whole panel. The current state sits in one field that
 * both isLoading and the panel's click handler read, so a tap retries only while the failed state
 * is showing.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * 盖在内容上的加载状态：加载中、加载失败（点击重试）、无数据；加载成功后隐藏
 */
public class LoadingView extends FrameLayout {
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_NO_DATA = 3;
    private static final int STATE_SUCCESS = 4;

    private ProgressBar progressBar;
    private TextView messageView;
    private LoadingViewListener failedClickListener;
    /**
     * Starts at 0, which matches none of the states, so isLoading is false and taps are ignored
     * until a state method runs.
     */
    private int state;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        content.addView(progressBar);
        content.addView(messageView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // The whole panel is the tap target; in the loading and no-data states taps do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_FAILED && failedClickListener != null) {
                    failedClickListener.onFailedClick();
                }
            }
        });
    }

    public void setFailedClickListener(LoadingViewListener listener) {
        this.failedClickListener = listener;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public void startLoading() {
        show(STATE_LOADING, R.string.network_loading);
    }

    public void loadFailed() {
        show(STATE_FAILED, R.string.loading_failed_retry);
    }

    public void loadNoData() {
        show(STATE_NO_DATA, R.string.loading_no_data);
    }

    public void loadSuccess() {
        state = STATE_SUCCESS;
        // Hides the panel instead of changing its text; a later state call shows it again through
        // show.
        setVisibility(GONE);
    }

    /**
     * Shared by the three visible states; it stores the state first so click handling matches the
     * text shown.
     */
    private void show(int state, int message) {
        this.state = state;
        setVisibility(VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        messageView.setText(message);
    }

    public interface LoadingViewListener {
        void onFailedClick();
    }
}
