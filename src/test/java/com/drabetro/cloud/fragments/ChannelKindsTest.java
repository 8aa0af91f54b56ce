package com.drabetro.cloud.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.adapters.NewsPageAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.gservice.GServiceActivity;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/**
 * A7: the channel kinds NewsPageAdapter makes (readme, TV, broadcast, Baidu, local, news list,
 * movie filter, link), each shown from a menu child of its kind with the CMS stand-in's data;
 * the G-service page the home's float button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelKindsTest extends StandIns.WithCms {
    /** Starts the app (CMS settings, start data); the intent of its home. */
    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it. The
        // splash does not start its next screen during setup alone, which is why this polls until
        // it does.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The app started; a plain screen to hold the pages. */
    private static AppCompatActivity host() {
        // The returned intent is thrown away; only the side effects of running the splash matter
        // here.
        launch();
        // A bare activity gives a support fragment manager and a content frame with none of the
        // home's own pages in the way.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The page NewsPageAdapter makes for a menu child, shown on the host. */
    private static BaseFragment show(AppCompatActivity host, String child, BaseFragment.ChangeViewByLinkListener listener) {
        // The list holds only the parsed child, so index 0 is the only page. The listener may be
        // null; only the link test passes one.
        NewsPageAdapter adapter = new NewsPageAdapter(host.getSupportFragmentManager(),
                List.of(JSON.parseObject(child, MenuChildEntity.class)), "首页", listener);
        BaseFragment page = adapter.getFragment(0);
        // commitNow attaches the page synchronously, so getView() is usable as soon as show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Compares the exact class, so a subclass of the expected kind fails the check. It then waits
     * until the page's list holds at least one row.
     */
    private static BaseNewsListFragment<?> list(AppCompatActivity host, String child, Class<?> kind) {
        BaseNewsListFragment<?> page = (BaseNewsListFragment<?>) show(host, child, null);
        assertEquals(kind, page.getClass());
        idleUntil(() -> page.getItemCount() > 0);
        return page;
    }

    private static List<String> titles(BaseNewsListFragment<?> page) {
        List<String> titles = new ArrayList<>();
        // Titles come out in the page's item order, which is what the list assertions compare
        // against.
        for (NewItem item : page.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static void tapRow(BaseNewsListFragment<?> page, int position) {
        RecyclerView rows = (RecyclerView) page.pullToRefreshView.getRefreshableView();
        // position counts data rows only, so the adapter's header count is added first; for
        // example, with one header, data row 1 is adapter position 2. findViewByPosition returns
        // null for a row that has not been laid out, so only rows already on screen can be tapped.
        rows.getLayoutManager().findViewByPosition(((HeaderFooterAdapter<?>) rows.getAdapter()).getHeaderCount() + position).performClick();
        // Runs the work the click posted, so the started activity or the player change can be seen
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachKindShowsItsMenusItemsAndATapOpensTheDetailOrStream() {
        AppCompatActivity host = host();
        BaseNewsListFragment<?> readme = list(host, "{menuid:901,name:'读报',type:'media'}", ReadmeFragment.class);
        assertEquals(List.of("今日读报：长江日报头版", "今日读报：城市版"), titles(readme));
        tapRow(readme, 0);
        // The page starts the detail through its host activity, so the intent is read from the
        // host's shadow.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.activities.DetailNewsItemFiveActivity", detail.getComponent().getClassName());
        // 9011 is the content id of the first readme row, the one tapped above.
        assertEquals("9011", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());

        assertEquals(List.of("热播：江城故事 第1集", "卫视：长江新闻联播"), titles(list(host, "{menuid:113,name:'电视',type:'individual2'}", TVFragment.class)));
        assertEquals(List.of("百度：江城夏日指南"), titles(list(host, "{menuid:904,name:'百度',type:'baidu'}", BaiDuFragment.class)));
        // Only the first row of the news list is checked, by its title.
        assertEquals("长江新区重点项目集中开工", list(host, "{menuid:101,name:'要闻',type:'list'}", NewsItemFragment.class).getItem(0).getTitle());
        // The local list is only checked for having rows, not for their content.
        assertTrue(list(host, "{menuid:102,name:'本地',type:'lbs'}", LocalFragment.class).getItemCount() > 0);

        // A broadcast menu lists its streams; a tap plays the stream's address in the page's player.
        TvBroadcastFragment tv = (TvBroadcastFragment) list(host, "{menuid:902,name:'直播',type:'stream'}", TvBroadcastFragment.class);
        assertEquals(List.of("新闻综合频道", "交通广播"), titles(tv));
        // Row 1 is the second stream, 交通广播, which the content description below must match.
        tapRow(tv, 1);
        BaseIjkVideoView player = tv.getView().findViewById(R.id.tv_broadcast_player);
        // Playback starts asynchronously, so this polls until the player reports it is playing.
        idleUntil(player::isPlaying);
        assertEquals("交通广播", player.getContentDescription());
    }

    /** The movie grid's titles, once the page has laid out its filter rows and grid (row 3). */
    private static List<String> grid(RecyclerView page) {
        // Returns an empty list while row 3 is not yet bound, so idleUntil keeps polling instead
        // of failing on a null view.
        RecyclerView.ViewHolder row = page.findViewHolderForAdapterPosition(3);
        List<String> titles = new ArrayList<>();
        RecyclerView grid = row == null ? null : row.itemView.findViewById(R.id.rvFilter);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            // Only children that have a movie-name view are counted, so any other child views in
            // the grid are skipped.
            TextView title = grid.getChildAt(i).findViewById(R.id.tvMovieName);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static void choose(RecyclerView page, int filterRow, int value) {
        // Has no null checks, so it is only called once the grid has shown up and the filter rows
        // are bound.
        RecyclerView values = page.findViewHolderForAdapterPosition(filterRow).itemView.findViewById(R.id.rvFilter);
        values.getChildAt(value).performClick();
    }

    @Test
    public void movieFiltersNarrowTheGridAndAMovieOpensItsVideo() {
        AppCompatActivity host = host();
        View movie = show(host, "{menuid:114,name:'电影',type:'individual2'}", null).getView();
        RecyclerView page = movie.findViewById(R.id.movie_filter_list);
        // Three movies before any filter is chosen.
        idleUntil(() -> grid(page).size() == 3);
        // Choosing the third value of the third filter row narrows the grid to two movies.
        choose(page, 2, 2);
        idleUntil(() -> grid(page).size() == 2);
        assertEquals(List.of("江城笑谈", "港湾夜话"), grid(page));
        // Adding the second value of the first filter row leaves one movie.
        choose(page, 0, 1);
        idleUntil(() -> grid(page).size() == 1);
        assertEquals(List.of("江城笑谈"), grid(page));
        // The first value of the first row brings back the two movies that the third-row choice
        // alone allowed.
        choose(page, 0, 0);
        idleUntil(() -> grid(page).size() == 2);

        RecyclerView grid = page.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rvFilter);
        // Child 1 of the grid is 港湾夜话, which the asserts below check by its content id 9503 and
        // its title.
        grid.getChildAt(1).performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.activities.DetailNewsVideoFiveActivity", video.getComponent().getClassName());
        assertEquals("9503", ((NewItem) video.getSerializableExtra("newItem")).getContentid());
        assertEquals("港湾夜话", ((NewItem) video.getSerializableExtra("newItem")).getTitle());
    }

    @Test
    public void linkPageGoesBackThroughItsHistoryAndTellsTheHost() {
        // A one-element array lets the lambda below count calls, because a captured local variable
        // must be effectively final.
        int[] changes = {0};
        LinkFragment link = (LinkFragment) show(host(), "{menuid:4,name:'服务',type:'link',url:'http://127.0.0.1:8321/page/service'}", () -> changes[0]++);
        assertEquals("http://127.0.0.1:8321/page/service", shadowOf(link.getWebView()).getLastLoadedUrl());
        // A freshly loaded page has no history to go back through.
        assertFalse(link.isNeedBack());
        shadowOf(link.getWebView()).pushEntryToHistory("http://127.0.0.1:8321/page/service");
        // Two history entries make a back step possible.
        shadowOf(link.getWebView()).pushEntryToHistory("http://127.0.0.1:8321/page/service/2");
        assertTrue(link.isNeedBack());
        link.goBack();
        // goBack tells the host exactly once, through the listener passed to show().
        assertEquals(1, changes[0]);
        // After that one step back, the page has nothing left to go back to.
        assertFalse(link.isNeedBack());
    }

    @Test
    public void gServiceButtonOpensTheNewsMenuInItsOwnPage() {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class, launch()).setup().get();
        // Lets the home finish loading its menus before the float button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.float_btn_g_service).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The G-service page is built from the intent the home started, so it gets whatever extras
        // the button put in it.
        GServiceActivity page = Robolectric.buildActivity(GServiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("首页", ((TextView) page.findViewById(R.id.title_middle)).getText().toString());
        FiveNewsContainers news = (FiveNewsContainers) page.getSupportFragmentManager().findFragmentById(R.id.find_newscontainers_layout);
        // Passes once the news container inside the G-service page has three channel pages.
        idleUntil(() -> news.pageAdapter.getCount() == 3);
    }
}
