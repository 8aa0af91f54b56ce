/*
 * Shows the progress of saving a picture. The constructor builds a centred column on the
 * nnf_transparent_black_60 background, with a loading picture above a white message, and clears
 * the window background. It also starts the spin right away, without a separate start call. To
 * show a result, callers stop the spin with stopRotate, then set the result picture with
 * setLoadingPic and the text with setMessage.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.view;

import android.app.Dialog;
import android.content.Context;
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
 * Progress of saving a picture: a turning picture while it runs, then the result's picture and
 * message.
 */
public class LoadProgressStatusDialog extends Dialog {
    private final ImageView mLoadingView;
    private final TextView mMessageView;

    public LoadProgressStatusDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels for the padding on all four sides.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.nnf_transparent_black_60);
        mLoadingView = new ImageView(context);
        mLoadingView.setImageResource(R.drawable.nnf_ic_loading);
        root.addView(mLoadingView);
        mMessageView = new TextView(context);
        mMessageView.setTextColor(0xFFFFFFFF);
        root.addView(mMessageView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.nnf_rotate_loading);
        // The linear interpolator keeps the spin at a steady speed with no easing.
        animation.setInterpolator(new LinearInterpolator());
        // The spin starts in the constructor, so it runs from the first time the dialog is drawn.
        mLoadingView.startAnimation(animation);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setMessage(int messageId) {
        mMessageView.setText(messageId);
    }

    public void stopRotate() {
        // Removes the animation, so the picture is drawn without the rotation.
        mLoadingView.clearAnimation();
    }

    /**
     * Changing the image does not stop the spin, so call stopRotate first if the result picture
     * should stand still.
     */
    public void setLoadingPic(int drawableId) {
        mLoadingView.setImageResource(drawableId);
    }
}
