/*
 * Zoomable image view that starts in FIT_CENTER. The first zoom above 1 copies the fitted image
 * matrix into its own matrix and switches to MATRIX, where scaling and panning then change that
 * matrix. scale holds the zoom level between 1 and 3, and a zoom back to 1 returns to FIT_CENTER,
 * dropping any pan. Every touch goes to both detectors, and while zoomed the parent is told not to
 * intercept.
 */
package com.cytero.librarys.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.cytero.librarys.photoview.listener.OnPhotoTapListener;

/**
 * 可缩放的图片：双指缩放（1 到 3 倍），双击在原大与 2 倍间切换，放大后可拖动，单击交给 OnPhotoTapListener
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    Drawable d = getDrawable();
                    if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                        // The tap, less padding, is mapped back through the inverse image matrix
                        // into drawable pixels and divided by the drawable's size. With a 200 px
                        // wide drawable drawn at 2x with no offset, a tap at 100 maps to 50, so x
                        // = 0.25. Taps outside the image give values outside 0 to 1.
                        float[] p = {e.getX() - getPaddingLeft(), e.getY() - getPaddingTop()};
                        Matrix inverse = new Matrix();
                        getImageMatrix().invert(inverse);
                        inverse.mapPoints(p);
                        onPhotoTapListener.onPhotoTap(PhotoView.this, p[0] / d.getIntrinsicWidth(), p[1] / d.getIntrinsicHeight());
                    } else {
                        // Without a sized drawable, fractions of the view are given; max(1, ...)
                        // avoids dividing by 0 before layout.
                        onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed, moving the image by the finger's travel since the last
                // scroll event.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return scale > 1f;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    private void zoomTo(float target, float focusX, float focusY) {
        target = Math.max(1f, Math.min(MAX_SCALE, target));
        if (target == 1f) {
            scale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Scaling by the ratio keeps scale as the total zoom. At 2.8, a pinch factor of 1.2 gives
        // 3.36, which is clamped to 3, so postScale applies 3 / 2.8 about the focus.
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so this view receives the rest of each gesture.
        return true;
    }
}
