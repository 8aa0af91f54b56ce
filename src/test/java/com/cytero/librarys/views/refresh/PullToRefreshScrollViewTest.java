/*
 * Checks that pulling a PullToRefreshScrollView down past its header, while its content is
 * scrolled to the top, calls onPullDownToRefresh exactly once. Completing the refresh returns the
 * header to RESET with no further refresh.
 */
package com.cytero.librarys.views.refresh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshScrollViewTest {
    /**
     * Counts onPullDownToRefresh calls from the listener.
     */
    private int refreshes;

    /**
     * Sends a down, then moves in 30 px steps, then an up at the end point, all at x = 100 with
     * one shared timestamp.
     */
    private void drag(View view, int from, int to) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
        int step = from < to ? 30 : -30;
        // The loop test follows the direction. From 10 to 610 this gives moves at 40, 70 and so on
        // up to 610, which is 20 moves.
        for (int y = from + step; from < to ? y <= to : y >= to; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void scrollViewRefreshesWhenPulledAtTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshScrollView refreshView = new PullToRefreshScrollView(activity, null);
        View content = new View(activity);
        // 2000 px of content in an 800 px tall view makes the scroll view scrollable while it
        // still sits at its top.
        refreshView.getRefreshableView().addView(content, new ViewGroup.LayoutParams(480, 2000));
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<ScrollView> view) {
                refreshes++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<ScrollView> view) {
            }
        });
        activity.setContentView(refreshView, new ViewGroup.LayoutParams(480, 800));
        // Idling the main looper runs layout and any posted work, so the header has its size
        // before the drag.
        shadowOf(Looper.getMainLooper()).idle();

        // A 600 px pull from the top, far enough to start a refresh.
        drag(refreshView, 10, 610);
        assertEquals(1, refreshes);
        refreshView.onPullDownRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ILoadingLayout.State.RESET, refreshView.getHeaderLoadingLayout().getState());

        // Completing and resetting must not fire the listener again.
        assertEquals(1, refreshes);
    }
}
