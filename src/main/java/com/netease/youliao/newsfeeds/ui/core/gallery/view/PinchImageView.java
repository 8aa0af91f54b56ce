/*
 * Scales the whole view between 1x and 4x while a pinch goes on, and leaves single-finger touches
 * to ImageView's own handling. Every event goes to the scale detector first. Once a second finger
 * or a scale gesture shows up, the normal touch stream is cancelled. From then on every event is
 * swallowed until the next first-finger down.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that two fingers zoom between 1x and 4x; a plain tap still clicks.
 */
public class PinchImageView extends ImageView {
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private boolean mMultiTouch;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each factor multiplies into the running scale, which is then clamped: at 3.5, a
                // factor of 1.5 gives 5.25, which is kept as 4.
                mScale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts here, so the swallowing left over from the last pinch ends.
            mMultiTouch = false;
        }
        if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
            if (!mMultiTouch) {
                mMultiTouch = true;
                // A copy of this event, turned into a cancel, ends the ImageView's press state so
                // the pinch cannot end as a click. The copy comes from MotionEvent's pool, so it
                // is recycled.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        // The flag stays set after the fingers drop back to one, so the last finger's up is
        // swallowed too.
        if (mMultiTouch) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
