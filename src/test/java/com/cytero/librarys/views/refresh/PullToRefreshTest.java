/*
 * Drives a PullToRefreshRecyclerView with real touch events and scrolling. The list has 30 rows,
 * each 100 px, in an 800 px tall view. A pull down from the top must refresh, hold REFRESHING, and
 * then reset with the scroll back at 0. A scroll to the end with scroll loading on must load once,
 * and once there is no more data a further scroll must leave only NO_MORE_DATA.
 */
package com.cytero.librarys.views.refresh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    private Activity activity;
    private PullToRefreshRecyclerView refreshView;
    /**
     * Listener counters, reset for each test by JUnit's new test instance.
     */
    private int refreshes;
    private int loads;

    /**
     * 30 rows of 100 px make 3000 px of content, so the list can scroll past the bottom of the 800
     * px view.
     */
    static class RowAdapter extends HeaderFooterAdapter<String> {
        RowAdapter(Activity context) {
            super(context);
        }

        @Override
        public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerViewWithHeaderFooter.BaseViewHolder(view) {
            };
        }

        @Override
        public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(dataList.get(position));
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshView = new PullToRefreshRecyclerView(activity);
        RowAdapter adapter = new RowAdapter(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        adapter.setData(rows);
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                refreshes++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                loads++;
            }
        });
        activity.setContentView(refreshView, new ViewGroup.LayoutParams(480, 800));
        // Lets layout finish before any touch or scroll, so positions and the header size are
        // known.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every event uses the same down time and event time, and x stays at 100.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullDownPastTheHeaderRefreshesAndCompleteResets() {
        touch(MotionEvent.ACTION_DOWN, 10);
        // Moves from 40 to 610 in steps of 30 make 20 moves, a 600 px pull from the touch at 10.
        for (int y = 40; y <= 610; y += 30) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_UP, 610);
        assertEquals(1, refreshes);
        // The header stays REFRESHING until the caller reports completion.
        assertEquals(ILoadingLayout.State.REFRESHING, refreshView.getHeaderLoadingLayout().getState());

        refreshView.onPullDownRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the reset that completion posts. Scroll Y back at 0 means the header is
        // hidden again.
        assertEquals(ILoadingLayout.State.RESET, refreshView.getHeaderLoadingLayout().getState());
        assertEquals(0, refreshView.getScrollY());
    }

    @Test
    public void scrollLoadLoadsAtTheEndUntilNoMoreData() {
        refreshView.setScrollLoadEnabled(true);
        RecyclerViewWithHeaderFooter list = refreshView.getRefreshableView();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Five seconds of looper time let the smooth scroll reach the last row and trigger the
        // scroll load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, loads);
        // While loading, the footer stays REFRESHING until reset.
        assertEquals(ILoadingLayout.State.REFRESHING, refreshView.getFooterLoadingLayout().getState());

        refreshView.reset();
        // With no more data, a further scroll at the end must not call onPullUpToRefresh.
        refreshView.setHasMoreData(false);
        list.smoothScrollBy(0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, loads);
        // The footer shows NO_MORE_DATA instead of loading.
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, refreshView.getFooterLoadingLayout().getState());
    }
}
