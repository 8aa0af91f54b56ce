/*
 * Image button the user can drag within its parent. A touch that never moves farther than the
 * system touch slop counts as a click. On release after a drag, the button snaps horizontally to
 * whichever parent edge its centre is nearer, inset by margin, and keeps its dragged vertical
 * position. With recording on, the snapped position is saved under two preference keys, and
 * setRecordLocation restores it when a saved Y exists. onTouchEvent consumes every event, so the
 * state set on ACTION_DOWN is there for the later MOVE and UP events.
 */
package com.drabetro.cloud.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cytero.librarys.utils.XmlUtils;

/**
 * 可拖动的悬浮按钮：松手后贴到较近的左右边(留 margin)；setRecordLocation(true) 时记住位置，下次按记住的位置显示
 */
public class DragFloatActionButton extends AppCompatImageView {
    private static final String KEY_X = "drag_float_button_x";
    private static final String KEY_Y = "drag_float_button_y";
    /**
     * Horizontal inset in pixels after snapping; defaults to 0.
     */
    private int margin;
    private boolean recordLocation;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setRecordLocation(boolean recordLocation) {
        this.recordLocation = recordLocation;
        // A saved Y below 0 (the default -1 when nothing was stored) leaves the layout position
        // untouched.
        if (recordLocation && XmlUtils.getInstance(getContext()).getKeyIntValue(KEY_Y, -1) >= 0) {
            setX(XmlUtils.getInstance(getContext()).getKeyIntValue(KEY_X, 0));
            setY(XmlUtils.getInstance(getContext()).getKeyIntValue(KEY_Y, 0));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-local coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging starts it stays on, so coming back within the slop does not freeze
                // the button. For example, with a slop of 8 px, dx 6 and dy 6 give a hypot of
                // about 8.49, which starts the drag.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    View parent = (View) getParent();
                    // The position is clamped so the whole button stays inside the parent: a
                    // parent 1080 wide and a button 150 wide allow X from 0 to 930.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    break;
                }
                View parent = (View) getParent();
                // Compares the button's centre with the parent's centre. X 500 with width 150
                // gives centre 575, which is not below 540, so the button snaps right to 1080 -
                // 150 - margin.
                boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                setX(left ? margin : parent.getWidth() - getWidth() - margin);
                if (recordLocation) {
                    // Stored as ints, so fractional positions are truncated.
                    XmlUtils.getInstance(getContext()).saveKey(KEY_X, (int) getX());
                    XmlUtils.getInstance(getContext()).saveKey(KEY_Y, (int) getY());
                }
                break;
        }
        return true;
    }
}
