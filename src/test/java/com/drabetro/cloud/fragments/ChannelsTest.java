package com.drabetro.cloud.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.IndicatorSelectAty;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TabItemGroup;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.database.DatabaseManager;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;
import stubs.StandIns;
import stubs.feeds.FeedsServer;

/**
 * A4-A6 from the home screen's news tab: channel tabs, the channel lists from the CMS stand-in,
 * channel management, paging, read marks, the detail a tap opens, special topic and local news.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends StandIns.WithCms {
    private static FeedsServer feeds;

    @BeforeClass
    public static void startFeeds() throws Exception {
        feeds = StandIns.feeds();
    }

    @AfterClass
    public static void stopFeeds() {
        feeds.stop();
    }

    /** The app keeps these for the process; each test starts the app anew. */
    @Before
    public void freshProcess() throws Exception {
        // Each pair names a class and one of its static fields. If a field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test in the class fails in setup.
        for (Object[] field : new Object[][]{{XmlUtils.class, "instance"}, {AppData.class, "instance"}, {DatabaseManager.class, "instance"},
                {ReadedItemUtils.class, "allReadStrings"}, {EventBus.class, "defaultInstance"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            // The null target is allowed because these are static fields; the next use of each
            // class then builds its value afresh.
            f.set(null, null);
        }
    }

    @After
    public void unpublish() {
        server.unpublishAll();
    }

    private static HomeAppFiveActivity openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window so lists get laid out; the tap tests need
        // findViewByPosition to return real row views.
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class, intent).setup().visible().get();
        FiveNewsContainers news = newsTab(home);
        // Returns only once the news container has at least one channel page.
        idleUntil(() -> news.pageAdapter.getCount() > 0);
        return home;
    }

    private static FiveNewsContainers newsTab(HomeAppFiveActivity home) {
        // The news container is added under the tag "1" on the home.
        return (FiveNewsContainers) home.getSupportFragmentManager().findFragmentByTag("1");
    }

    private static List<String> tabs(FiveNewsContainers news) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < news.pageAdapter.getCount(); i++) {
            names.add(news.pageAdapter.getPageTitle(i).toString());
        }
        return names;
    }

    /** Shows page i and waits until its list holds rows. */
    private static <F extends BaseNewsListFragment<?>> F page(FiveNewsContainers news, int i, Class<F> kind) {
        // Idling after the switch lets the pager create and attach the page before it is read.
        news.slideViewPager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // cast throws ClassCastException if the page at index i is a different kind.
        F page = kind.cast(news.pageAdapter.getFragment(i));
        // The list view and its rows appear only after the page is attached and its first load is
        // done, so all three are polled together.
        idleUntil(() -> page.getView() != null && page.pullToRefreshView != null && page.getItemCount() > 0);
        return page;
    }

    /** The CMS rows (not the feeds SDK's). */
    private static List<NewItem> cmsRows(BaseNewsListFragment<?> page) {
        List<NewItem> rows = new ArrayList<>();
        for (NewItem item : page.getItems()) {
            // Feeds-SDK items carry a non-null feeds info; CMS rows have none.
            if (item.getNnfNewsInfo() == null) {
                rows.add(item);
            }
        }
        return rows;
    }

    private static List<String> titles(BaseNewsListFragment<?> page) {
        List<String> titles = new ArrayList<>();
        for (NewItem item : page.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void newsTabShowsTheMenuChannelsAndTheFirstChannelsRowsInTheirStyles() {
        FiveNewsContainers news = newsTab(openHome());
        assertEquals(List.of("要闻", "本地", "专题"), tabs(news));
        FiveNewsItemFragment first = page(news, 0, FiveNewsItemFragment.class);
        // More than 10 items is needed because feeds items sit between the 10 CMS rows.
        idleUntil(() -> first.getItemCount() > 10);
        assertEquals("长江新区重点项目集中开工", first.getItem(0).getTitle());
        // The channel mixes feeds items in: one after every two CMS rows.
        assertEquals(10, cmsRows(first).size());
        for (int i = 0; i < 9; i++) {
            // Positions 2, 5 and 8 are feeds items: for i = 2, i % 3 is 2, while i = 0 and i = 1
            // are CMS rows. Only the first nine items are checked.
            assertEquals(i % 3 == 2, first.getItem(i).getNnfNewsInfo() != null);
        }
        Set<Integer> styles = new HashSet<>();
        for (NewItem item : cmsRows(first)) {
            styles.add(FiveNewsItemUtils.getNewsItemStyle(item));
        }
        // Seven styles must each appear at least once among the ten CMS rows, and no other style
        // may appear.
        assertEquals(Set.of(FiveNewsItemUtils.GALLERY, FiveNewsItemUtils.RIGHT_PIC, FiveNewsItemUtils.BIG_PIC, FiveNewsItemUtils.PLATFORM_ATTENTION,
                FiveNewsItemUtils.PLATFORMS_ATTENTION, FiveNewsItemUtils.VR_VIDEO, FiveNewsItemUtils.SPECIAL_NEWS_LIST), styles);
        // The rows are laid out, each in its style's layout, below the slides.
        RecyclerView list = first.pullToRefreshView.getRefreshableView();
        assertTrue(list.getChildCount() > 1);
        // The slide header holds two slides.
        assertEquals(2, first.slideNewsView.getSlideEntity().getLists().size());
    }

    @Test
    public void pullToRefreshAndLoadMoreChangeTheRows() {
        FiveNewsItemFragment first = page(newsTab(openHome()), 0, FiveNewsItemFragment.class);
        // Waits for the first page of 10 CMS rows to settle with no load in progress, so the
        // load-more below starts from a known state.
        idleUntil(() -> cmsRows(first).size() == 10 && !first.pullToRefreshView.isPullLoading());
        first.onPullUpToRefresh(first.pullToRefreshView);
        // 13 means the next page added three CMS rows after the first ten.
        idleUntil(() -> cmsRows(first).size() == 13);
        assertEquals("夏季用电高峰应对方案出台", cmsRows(first).get(12).getTitle());
        // Index 10 is the first row of the added page, and index 12 is its last.
        assertEquals("你最喜欢的城市公园", cmsRows(first).get(10).getTitle());

        JSONObject fresh = new JSONObject();
        fresh.put("contentid", "7999");
        fresh.put("menuid", "101");
        fresh.put("appid", 1);
        fresh.put("title", "刚刚发布的消息");
        fresh.put("published", "2024-06-02 08:00");
        // A new item on menu 101, the first channel, which a refresh should put at the top.
        server.publish(fresh);
        first.onPullDownToRefresh(first.pullToRefreshView);
        idleUntil(() -> "刚刚发布的消息".equals(first.getItem(0).getTitle()));
        // A refresh replaces the list with a first page of ten CMS rows rather than appending the
        // new item to the thirteen.
        assertEquals(10, cmsRows(first).size());
    }

    @Test
    public void tappingAnArticleRowMarksItReadAndOpensItsDetail() {
        HomeAppFiveActivity home = openHome();
        FiveNewsItemFragment first = page(newsTab(home), 0, FiveNewsItemFragment.class);
        RecyclerView list = first.pullToRefreshView.getRefreshableView();
        int headers = ((HeaderFooterAdapter<?>) list.getAdapter()).getHeaderCount();
        // Adapter position headers is the first data row, item 0, whose content id is 7001.
        View row = list.getLayoutManager().findViewByPosition(headers);
        row.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.activities.DetailNewsItemFiveActivity", started.getComponent().getClassName());
        assertEquals("7001", ((NewItem) started.getSerializableExtra("newItem")).getContentid());
        // Index 0 of the read-items table is the row just tapped.
        assertEquals("7001", ReadedItemDao.getReadedItems(home).get(0).getContentid());
        TextView title = row.findViewById(R.id.news_item_title);
        // A read row's title turns grey at once, without waiting for a reload.
        assertEquals(home.getResources().getColor(R.color.color_999999), title.getCurrentTextColor());
        // Read rows keep their mark when the list is loaded again.
        first.onPullDownToRefresh(first.pullToRefreshView);
        idleUntil(() -> !first.pullToRefreshView.isPullRefreshing());
        // The read mark comes back from the database after the reload, so this polls for it rather
        // than asserting right away.
        idleUntil(() -> first.getItem(0).getIsReaded() == 1);
        // Only the tapped row is marked; its neighbour stays unread.
        assertEquals(0, first.getItem(1).getIsReaded());
    }

    /** A finger tap (down, up) at the middle of the row's picture, as the row receives it. */
    private static void tapPicture(View row) {
        View picture = row.findViewById(R.id.news_item_pic);
        Rect area = new Rect();
        // The picture's bounds are in its own coordinates; the next line shifts them into the
        // row's, because the events are sent to the row.
        picture.getDrawingRect(area);
        ((ViewGroup) row).offsetDescendantRectToMyCoords(picture, area);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.exactCenterX(), area.exactCenterY(), 0));
        // The up event comes 50 ms after the down at the same point, so it counts as a tap rather
        // than a long press.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, area.exactCenterX(), area.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingThePictureOfARowThatHeldAVideoOpensTheArticleNowShown() {
        HomeAppFiveActivity home = openHome();
        FiveNewsItemFragment first = page(newsTab(home), 0, FiveNewsItemFragment.class);
        JSONObject video = new JSONObject();
        video.put("contentid", "7998");
        video.put("menuid", "101");
        // appid 4 together with the video and thumb fields makes this a video item, unlike the
        // plain article published in the earlier test.
        video.put("appid", 4);
        video.put("title", "江滩晨跑视频");
        video.put("published", "2024-06-02 08:00");
        video.put("video", "http://127.0.0.1:8322/video/v1.mp4");
        video.put("thumb", "http://127.0.0.1:8322/img/n1.png");
        server.publish(video);
        first.onPullDownToRefresh(first.pullToRefreshView);
        // Waits both for the video to head the list and for the refresh to end, so the row view
        // below belongs to the finished list.
        idleUntil(() -> "7998".equals(first.getItem(0).getContentid()) && !first.pullToRefreshView.isPullRefreshing());
        RecyclerView list = first.pullToRefreshView.getRefreshableView();
        int headers = ((HeaderFooterAdapter<?>) list.getAdapter()).getHeaderCount();
        View videoRow = list.getLayoutManager().findViewByPosition(headers);

        // The video is taken back; the refreshed list shows the article 7001 in the same row.
        server.unpublishAll();
        // With the video withdrawn, a refresh puts article 7001 back at the top.
        first.onPullDownToRefresh(first.pullToRefreshView);
        idleUntil(() -> "7001".equals(first.getItem(0).getContentid()) && !first.pullToRefreshView.isPullRefreshing());
        View row = list.getLayoutManager().findViewByPosition(headers);
        // The RecyclerView reuses the same row view, so the tap below lands on a view that last
        // showed the video.
        assertSame(videoRow, row);
        // Tapping the picture must open the article now shown, not the video the view held before.
        tapPicture(row);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.activities.DetailNewsItemFiveActivity", started.getComponent().getClassName());
        assertEquals("7001", ((NewItem) started.getSerializableExtra("newItem")).getContentid());
    }

    @Test
    public void removingAndAddingAChannelChangesTheTabsAndSurvivesARestart() {
        HomeAppFiveActivity home = openHome();
        FiveNewsContainers news = newsTab(home);
        news.getView().findViewById(R.id.mfragedragview_layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The drag-view button opens the channel editor.
        assertEquals(IndicatorSelectAty.class.getName(), intent.getComponent().getClassName());
        IndicatorSelectAty select = Robolectric.buildActivity(IndicatorSelectAty.class, intent).setup().visible().get();
        // Edit mode makes a tap on a chosen channel remove it instead of selecting it.
        select.findViewById(R.id.channel_edit).performClick();
        GridView mine = select.findViewById(R.id.channel_my_grid);
        // Position 1 of the chosen channels is 本地.
        mine.performItemClick(null, 1, 1);
        // The open news container's tabs change at once, without going back to the home.
        assertEquals(List.of("要闻", "专题"), tabs(news));

        HomeAppFiveActivity again = openHome();
        FiveNewsContainers news2 = newsTab(again);
        // The removal outlived the restart.
        assertEquals(List.of("要闻", "专题"), tabs(news2));
        news2.getView().findViewById(R.id.mfragedragview_layout).performClick();
        IndicatorSelectAty select2 = Robolectric.buildActivity(IndicatorSelectAty.class, shadowOf(again).getNextStartedActivity()).setup().visible().get();
        GridView more = select2.findViewById(R.id.channel_more_grid);
        assertEquals("本地", more.getAdapter().getItem(0));
        // An added channel goes to the end of the tabs.
        more.performItemClick(null, 0, 0);
        assertEquals(List.of("要闻", "专题", "本地"), tabs(news2));
        // A long press moves a channel one place forward; a tap selects it and goes back.
        GridView mine2 = select2.findViewById(R.id.channel_my_grid);
        // Long-pressing position 2 moves 本地 one place forward, ahead of 专题.
        mine2.getOnItemLongClickListener().onItemLongClick(mine2, null, 2, 2);
        assertEquals(List.of("要闻", "本地", "专题"), tabs(news2));
        // Outside edit mode, a tap selects the channel: the editor finishes and the pager shows
        // index 2.
        mine2.performItemClick(null, 2, 2);
        assertTrue(select2.isFinishing());
        assertEquals(2, news2.slideViewPager.getCurrentItem());

        // A third home shows the reordered tabs, so the new order was saved.
        assertEquals(List.of("要闻", "本地", "专题"), tabs(newsTab(openHome())));
    }

    @Test
    public void editorRoundTripAddsFromMoreChannelsReordersAndARestartShowsTheOrder() {
        HomeAppFiveActivity home = openHome();
        FiveNewsContainers news = newsTab(home);
        news.getView().findViewById(R.id.mfragedragview_layout).performClick();
        IndicatorSelectAty select = Robolectric.buildActivity(IndicatorSelectAty.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        GridView mine = select.findViewById(R.id.channel_my_grid);
        // Starting from 要闻, 本地, 专题: the long press at 2 gives 要闻, 专题, 本地, and the one at 1 then
        // gives 专题, 要闻, 本地.
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 2, 2);
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 1, 1);
        // 更多频道 holds the server's channels not yet chosen; an added one is shown.
        GridView more = select.findViewById(R.id.channel_more_grid);
        assertEquals(3, more.getCount());
        assertEquals("读报", more.getAdapter().getItem(0));
        more.performItemClick(null, 0, 0);
        // The added 读报 becomes the fourth tab, and the pager moves to it at index 3.
        assertEquals(3, news.slideViewPager.getCurrentItem());
        // Removing 要闻 while on that later tab: the tab strip follows the pager. Then 要闻 is added back.
        select.findViewById(R.id.channel_edit).performClick();
        // In edit mode, position 1 is 要闻, removed while the pager still shows 读报.
        mine.performItemClick(null, 1, 1);
        assertEquals(List.of("专题", "本地", "读报"), tabs(news));
        // The tab strip holds exactly the three remaining tabs, so no stale tab is left behind.
        assertEquals(3, ((ViewGroup) news.tabIndicator.getChildAt(0)).getChildCount());
        // The final assertion shows this tap adds 要闻 back at the end.
        more.performItemClick(null, 2, 2);
        select.finish();
        // 视频 then 首页 reloads the page the pager shows.
        TabItemGroup bottom = home.findViewById(R.id.hometab_itemgroup);
        bottom.getChildAt(1).performClick();
        // Switching to the second bottom tab and back must leave the page under the pager
        // attached.
        bottom.getChildAt(0).performClick();
        assertTrue(news.pageAdapter.getFragment(news.slideViewPager.getCurrentItem()).isAdded());

        assertEquals(List.of("专题", "本地", "读报", "要闻"), tabs(newsTab(openHome())));
    }

    @Test
    public void specialPageBuiltOffScreenAndDetachedLoadsWhenShown() {
        FiveNewsContainers news = newsTab(openHome());
        // Visiting pages 1 and then 0 makes the pager build the special page off screen and detach
        // it before it is shown at index 2.
        page(news, 1, FiveLocalFragment.class);
        page(news, 0, FiveNewsItemFragment.class);
        FiveNewsSpecialFragment special = page(news, 2, FiveNewsSpecialFragment.class);
        assertEquals("聚焦新区", special.getItem(0).getTitle());
        // The header lists the topic's two sections.
        assertEquals(2, ((LinearLayout) special.headerView.findViewById(R.id.special_sections)).getChildCount());
    }

    @Test
    public void specialTopicListsItsSectionsAndScrollsToATitle() {
        FiveNewsSpecialFragment special = page(newsTab(openHome()), 2, FiveNewsSpecialFragment.class);
        assertEquals(List.of("聚焦新区", "新区总体规划获批", "首批企业签约入驻", "各方声音", "专家：新区将带动区域发展",
                "市民：期待家门口的新变化", "企业：看好新区营商环境"), titles(special));
        // Rows 0 and 3 are the section titles among the seven rows.
        assertEquals(List.of(0, 3), special.titlePositions);
        LinearLayout sections = special.headerView.findViewById(R.id.special_sections);
        assertEquals("各方声音", ((TextView) sections.getChildAt(1)).getText().toString());
        // Tapping the second section should scroll its title row, data row 3, to the top.
        sections.getChildAt(1).performClick();
        RecyclerView list = special.pullToRefreshView.getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A manual measure and layout at 1080 by 300 applies the pending scroll, so the first
        // visible position can be read.
        list.layout(0, 0, 1080, 300);
        // The layout manager counts header views too, so data row 3 sits at 3 plus the header
        // count.
        assertEquals(3 + special.getHeaderCount(), ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void localChannelShowsTheLocalRows() {
        FiveLocalFragment local = page(newsTab(openHome()), 1, FiveLocalFragment.class);
        assertEquals(List.of("武汉：地铁12号线全线贯通", "宜昌：三峡游轮新航线开通", "武汉：东湖绿道周末限流"), titles(local));
    }

    @Test
    public void aCustomMenuWithOnlyRecommendedChannelsStillShowsTheChannelTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The custom menu is set after the splash has run but before the home is built, so the
        // home reads this version.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The custom menu this time lists recommended channels but no categories.
        AppData.getInstance().setSubEntity(splash, JSON.parseObject(
                "{\"recommend\": [{\"menuid\": 901, \"menuchildsid\": 1014, \"name\": \"读报\", \"type\": \"media\"}]}", IndicatorEntity.class));
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        FiveNewsContainers news = newsTab(home);
        idleUntil(() -> news.pageAdapter.getCount() > 0);
        // Even with no categories in the custom menu, the tabs are the same three menu channels
        // shown in the first test.
        assertEquals(List.of("要闻", "本地", "专题"), tabs(news));
    }
}
