/*
 * Drives the example host's feeds screen under Robolectric against the feeds server that
 * StandIns.WithFeeds supplies. The tests cover the channel tabs, the cell layouts, the ad beacons,
 * pull down and load more, the not-interested feedback, refresh-count clamping and recovery from a
 * failed channel list. Each test opens the screen through launch() or setupActivity and then polls
 * with waitFor, which advances the main looper and sleeps so work on other threads can finish. The
 * helpers read state from the view tree: list, holder, title and count. setUp and tearDown reset
 * the process-wide singletons, so each test starts from the same empty cache and default
 * configure.
 */
package com.netease.youliao.newsfeeds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.core.DataCache;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.base.view.HTErrorView;
import com.netease.youliao.newsfeeds.ui.core.NNFeedsFragment;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUISDK;
import com.netease.youliao.newsfeeds.ui.core.feeds.adapter.FeedbackAdapter;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderBanner;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderNone;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderOneL;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderOneS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderTriS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderVideo;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderVideoS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.TopTipViewHolder;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.example.FeedsExample;
import com.netease.youliao.newsfeeds.ui.example.FeedsExampleActivity;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.StandIns;

/**
 * L3, first half: the feeds screen of NNewsFeedsUI over the stand-in feeds server, hosted as the
 * example hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NNFeedsFragmentTest extends StandIns.WithFeeds {
    /**
     * The SDKs are process singletons; each test starts from an empty news cache, the default
     * options and a list that refreshes as soon as it shows.
     */
    @Before
    public void setUp() {
        // Grants the same permissions the example runs with, before any SDK is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Builds the UI SDK with the settings FeedsExampleActivity uses, so that getInstance()
        // below has an instance to configure before any activity exists.
        new NNewsFeedsUISDK.Builder().setContext(RuntimeEnvironment.getApplication()).setAppKey("example-key")
                .setAppSecret("example-secret").setServerType(NNewsFeedsSDK.SERVER_DEV).build();
        // launch() relies on this: it waits for rows to appear without any pull from the test.
        NNewsFeedsUISDK.getInstance().mAutoRefreshInterval = 0;
        // The delete reports completion through a callback. A one-element array lets the lambda
        // flag it, because captured locals must be effectively final.
        final boolean[] cleared = {false};
        NNewsFeedsSDK.getInstance().deleteAllCachedNews(() -> cleared[0] = true);
        waitFor(() -> cleared[0]);
        // Drops the configure singleton so that a refreshCount set through setRefreshCount in an
        // earlier test does not reach the next one.
        NNFCustomConfigure.mInstance = null;
    }

    /** Leaves the core as the tests found it: events uploaded, no news cached. */
    @After
    public void tearDown() {
        Context context = RuntimeEnvironment.getApplication();
        // Resuming the tracker lets its queued events go out. The wait then holds until the cache
        // reports none unreported for both kinds 0 and 1.
        NNFTracker.getInstance(context).resume();
        waitFor(() -> DataCache.getInstance(context).countUnreportedEvents(0) == 0
                && DataCache.getInstance(context).countUnreportedEvents(1) == 0);
        final boolean[] cleared = {false};
        NNewsFeedsSDK.getInstance().deleteAllCachedNews(() -> cleared[0] = true);
        waitFor(() -> cleared[0]);
    }

    /**
     * Polled by waitFor; met() must have no side effects beyond what the caller wants repeated.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Checks first, so a condition that is already met returns at once without idling. Each round
     * advances the main looper by 10 ms of virtual time and then sleeps 10 ms of real time so that
     * network and cache threads can progress. After 10 s of real time the assertion fails with
     * "timed out".
     */
    static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Finds up to three news lists in depth-first tree order, one per channel page. The page index
     * picks one of them, and the result is null while fewer than page+1 lists exist, which waitFor
     * callers must allow for.
     */
    static RecyclerView list(View root, int page) {
        RecyclerView[] lists = new RecyclerView[3];
        collect(root, lists, new int[1]);
        return lists[page];
    }

    /**
     * n[0] is the fill count shared across the recursion. A matching list is not descended into,
     * and once three are stored the walk continues but stores nothing more.
     */
    private static void collect(View view, RecyclerView[] lists, int[] n) {
        if (view.getId() == R.id.rrv_news_infos && n[0] < lists.length) {
            lists[n[0]++] = (RecyclerView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists, n);
            }
        }
    }

    /**
     * Returns 0 before an adapter is set, so callers can poll a list that is still being built.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Opens the example and waits for the first channel's first refresh. */
    static FeedsExampleActivity launch() {
        // setupActivity takes the activity through create, start and resume. Row count above 0 is
        // taken as the first refresh having landed.
        FeedsExampleActivity activity = Robolectric.setupActivity(FeedsExampleActivity.class);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> list(root, 0) != null && count(list(root, 0)) > 0);
        return activity;
    }

    /** Scrolls the row into view, so it is bound, and returns its holder. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Layout runs on the main looper, so the holder exists only after waitFor has idled it. A
        // position past the last row never gets a holder and ends in "timed out".
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Binds every row; returns the holder class of each. */
    private static List<Class<?>> bindAll(RecyclerView list) {
        // The row count is read once, so rows added while binding are not included. Each holder()
        // call scrolls, which binds every row in turn.
        Class<?>[] classes = new Class<?>[count(list)];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = holder(list, i).getClass();
        }
        return Arrays.asList(classes);
    }

    /**
     * Returns null for rows whose layout has no tv_title, such as the tip or banner. The
     * title-search loops below therefore skip those rows instead of failing.
     */
    static String title(RecyclerView.ViewHolder holder) {
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Sends DOWN at fromY, then ten MOVE events evenly spaced 10 ms apart, then UP at 120 ms, all
     * at the horizontal centre. For drag(v, 400, 50) the moves run y = 365, 330, … 50, a finger
     * moving up, which is a pull up. A drag from 50 to 400 is a pull down.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Relies on the feeds fragment being the first one in the manager, which holds for the single
     * fragment FeedsExampleActivity adds.
     */
    static NNFeedsFragment feeds(FeedsExampleActivity activity) {
        return (NNFeedsFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * setCustomConfigure takes a nested map: feedsFuncOption holds refreshCount. It must be called
     * before launch() for the first refresh to use it.
     */
    private static void setRefreshCount(int count) {
        Map<String, Object> func = new HashMap<>();
        func.put("refreshCount", count);
        Map<String, Object> config = new HashMap<>();
        config.put("feedsFuncOption", func);
        NNewsFeedsUI.setCustomConfigure(config);
    }

    @Test
    public void feedsScreenShowsChannelTabsAndEveryCellKind() {
        FeedsExampleActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // texts() returns only shown, non-empty TextViews in tree order, so this also checks the
        // tab order.
        assertEquals(Arrays.asList("热点", "科技", "视频"), FeedsExample.texts(root.findViewById(R.id.magic_indicator)));

        // tip, banner, top, then the channel's news in the layouts their imgType and infoType pick
        RecyclerView hot = list(root, 0);
        // bindAll scrolls through every row once. The holder() calls below then find rows already
        // bound.
        List<Class<?>> holders = bindAll(hot);
        assertEquals(TopTipViewHolder.class, holders.get(0));
        // The tip holder's itemView is itself the TextView. Its number matches the batch the
        // server returns for this channel.
        assertEquals("为您推荐7条新内容", ((TextView) holder(hot, 0).itemView).getText().toString());
        assertEquals(NewsInfoHolderBanner.class, holders.get(1));
        assertEquals("置顶：今日要闻", title(holder(hot, 2)));
        // containsAll ignores order and repeats, so each listed layout only needs to appear at
        // least once.
        assertTrue(holders.containsAll(Arrays.asList(NewsInfoHolderNone.class, NewsInfoHolderTriS.class,
                NewsInfoHolderOneS.class, NewsInfoHolderVideo.class, NewsInfoHolderOneL.class)));

        // the tab switches the page, whose list loads when it shows
        TextView videoTab = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup)
                root.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(2);
        // videoTab was reached through a fixed chain of first children from the indicator down to
        // its third entry. Clicking it switches to the third page, and list(root, 2) is polled
        // until that page has loaded rows.
        videoTab.performClick();
        waitFor(() -> count(list(root, 2)) > 0);
        assertTrue(bindAll(list(root, 2)).contains(NewsInfoHolderVideoS.class));
    }

    @Test
    public void adShownAndClickedSendsBothBeaconsWithTheirQuery() {
        // Clears beacons recorded earlier so that only this test's requests are checked.
        server.beacons.clear();
        RecyclerView hot = list(launch().getWindow().getDecorView(), 0);
        int position = 0;
        // Walks rows until the ad's title shows. If the ad were absent, holder() would run past
        // the last row and time out.
        while (!"春季新品上市".equals(title(holder(hot, position)))) {
            position++;
        }
        // Binding the ad row is expected to send the show beacon, and the click sends the click
        // beacon. Both are matched with their full query strings.
        holder(hot, position).itemView.performClick();
        waitFor(() -> server.beacons.contains("/track/show/1?ad=1&t=show") && server.beacons.contains("/track/click/1?ad=1&t=click"));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        // A refresh count of 5 keeps the first batch small, so that load more has rows to append.
        setRefreshCount(5);
        FeedsExampleActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        RecyclerView hot = list(root, 0);
        View refreshLayout = root.findViewById(R.id.refreshLayout);
        int first = count(hot);

        // load more appends the rest of the channel at the bottom
        hot.scrollToPosition(first - 1);
        // The drag is started only once the list can no longer scroll down, that is, at its end.
        waitFor(() -> !hot.canScrollVertically(1));
        // Moves the finger from y 400 up to 50, a pull up on the refresh layout.
        drag(refreshLayout, 400, 50);
        waitFor(() -> count(hot) > first);
        // The appended row at the bottom is expected to be the channel's last item.
        assertEquals("周末天气转晴", title(holder(hot, count(hot) - 1)));

        // a pull down puts a new batch on top under the "N new" tip, the old rows after the
        // "last read here" divider
        int loaded = count(hot);
        hot.scrollToPosition(0);
        // Waits until the list is at its top before the pull down.
        waitFor(() -> !hot.canScrollVertically(-1));
        // Moves the finger from y 50 down to 400, a pull down.
        drag(refreshLayout, 50, 400);
        waitFor(() -> count(hot) > loaded);
        // View types are read from the adapter directly, without binding the rows.
        assertEquals(Integer.MAX_VALUE, hot.getAdapter().getItemViewType(0));
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < count(hot); i++) {
            types.add(hot.getAdapter().getItemViewType(i));
        }
        // Only the presence of Integer.MIN_VALUE is checked, not where it sits.
        assertTrue(types.contains(Integer.MIN_VALUE));
    }

    @Test
    public void notInterestedWithReasonRemovesRow() {
        FeedsExampleActivity activity = launch();
        RecyclerView hot = list(activity.getWindow().getDecorView(), 0);
        int position = 0;
        while (!"新能源汽车销量再创新高".equals(title(holder(hot, position)))) {
            position++;
        }
        int before = count(hot);
        // The row's delete button opens the feedback popup rather than removing the row.
        holder(hot, position).itemView.findViewById(R.id.tv_feedback_list_delete).performClick();

        // Robolectric records the most recently shown popup, which here is the one the delete
        // button just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView reasons = content.findViewById(R.id.cyc_feedback);
        // the first feedback entry is the plain "not interested"; the grid holds the reasons
        assertEquals(2, reasons.getAdapter().getItemCount());
        ((FeedbackAdapter) reasons.getAdapter()).toggle(1);
        // The description shows the number of reasons selected, here 1 after the single toggle.
        assertEquals("已选1个理由", ((TextView) content.findViewById(R.id.tv_description)).getText().toString());
        content.findViewById(R.id.btn_confirm).performClick();

        // Confirming dismisses the popup and removes exactly one row. The loop below binds every
        // remaining row to check the title is gone.
        assertFalse(popup.isShowing());
        assertEquals(before - 1, count(hot));
        for (int i = 0; i < count(hot); i++) {
            assertFalse("新能源汽车销量再创新高".equals(title(holder(hot, i))));
        }
    }

    @Test
    public void refreshCountIsClampedToFiveToTwenty() {
        // 50 is above the allowed range. The value is clamped to 20 when the configure is built
        // during launch.
        setRefreshCount(50);
        FeedsExampleActivity activity = launch();
        assertEquals(20, NNFCustomConfigure.getInstance().feedsFuncOption.refreshCount);

        RecyclerView hot = list(activity.getWindow().getDecorView(), 0);
        int before = count(hot);
        // Setting 1 on the field bypasses setCustomConfigure. The refresh then reads it and raises
        // it to 5, and the tip reports the batch size 5.
        NNFCustomConfigure.getInstance().feedsFuncOption.refreshCount = 1;
        feeds(activity).performRefresh();
        waitFor(() -> count(hot) > before);
        assertEquals(5, NNFCustomConfigure.getInstance().feedsFuncOption.refreshCount);
        assertEquals("为您推荐5条新内容", ((TextView) holder(hot, 0).itemView).getText().toString());
    }

    @Test
    public void failedChannelListShowsErrorViewAndReloadWorks() throws Exception {
        // The SDK keeps its context in a private field, read by reflection here. Saving an empty
        // channel array clears stored channels, and stopping the server makes the fetch fail, so
        // no tabs can be built.
        Field field = NNewsFeedsSDK.class.getDeclaredField("context");
        field.setAccessible(true);
        NewsStoreUtil.saveChannels((Context) field.get(NNewsFeedsSDK.getInstance()), new NNFChannelInfo[0]);
        server.stop();

        // Uses setupActivity directly, because launch() would wait for rows that never come.
        FeedsExampleActivity activity = Robolectric.setupActivity(FeedsExampleActivity.class);
        View root = activity.getWindow().getDecorView();
        HTErrorView[] error = new HTErrorView[1];
        // The assignment inside the condition keeps the found error view for the asserts and the
        // click below.
        waitFor(() -> (error[0] = errorView(root)) != null && error[0].getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("频道加载失败，点击重试"), FeedsExample.texts(error[0]));

        // A fresh feeds server must be running before the retry click, or the reload would fail
        // again.
        server = StandIns.feeds();
        error[0].performClick();
        waitFor(() -> list(root, 0) != null && count(list(root, 0)) > 0);
        // After a successful reload the error view is hidden and the three tabs appear.
        assertEquals(View.GONE, error[0].getVisibility());
        assertEquals(Arrays.asList("热点", "科技", "视频"), FeedsExample.texts(root.findViewById(R.id.magic_indicator)));
    }

    /**
     * Depth-first search that returns the first HTErrorView in the tree, or null if there is none.
     */
    private static HTErrorView errorView(View view) {
        if (view instanceof HTErrorView) {
            return (HTErrorView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HTErrorView found = errorView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
