/*
 * Builds a loading dialog entirely in code: a vertical, centred, padded column on the
 * nnf_transparent_black_60 background, with a loading picture above a white message line. The
 * window's own background is set to a fully transparent ColorDrawable, so only the column shows.
 * The rotation animation is loaded once in the constructor and reused. startRotate attaches it to
 * the picture and stopRotate removes it, so callers pair the two around a load, with setMessage
 * changing the text at any time.
 */
package com.netease.youliao.newsfeeds.ui.base.view.progressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;

/**
 * 加载中对话框: a turning loading picture over a message. layoutByAttr is kept and read back by
 * isInit, so DialogUtil can tell dialogs made in the two ways apart.
 */
public class LoadDataProgressDialog extends Dialog {
    private final boolean mLayoutByAttr;
    private final ImageView mLoadingView;
    private final TextView mMessageView;
    private final Animation mAnimation;

    public LoadDataProgressDialog(Activity activity, boolean layoutByAttr) {
        super(activity);
        mLayoutByAttr = layoutByAttr;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels for the current screen; at density 2.0 this gives 32 px, and
        // the int cast truncates any fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.nnf_transparent_black_60);
        mLoadingView = new ImageView(activity);
        mLoadingView.setImageResource(R.drawable.nnf_ic_loading);
        root.addView(mLoadingView);
        mMessageView = new TextView(activity);
        mMessageView.setTextColor(0xFFFFFFFF);
        root.addView(mMessageView);
        setContentView(root);
        // When getWindow returns null the background is left as it is, and the rest of the setup
        // still runs.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        mAnimation = AnimationUtils.loadAnimation(activity, R.anim.nnf_rotate_loading);
        // A linear interpolator turns the picture at constant speed, so each cycle of the loading
        // spin has no easing at its ends.
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    public boolean isInit() {
        return mLayoutByAttr;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    /**
     * The same Animation object is shared between calls, so calling this while it is already
     * running starts the spin again from the beginning.
     */
    public void startRotate() {
        mLoadingView.startAnimation(mAnimation);
    }

    public void stopRotate() {
        mLoadingView.clearAnimation();
    }
}
