/*
 * Exercises the pages a feeds item opens, under Robolectric against the test feeds server. The
 * helpers work as a chain: a tap records a started intent, started checks it names the expected
 * page, and open builds that activity from it. For web pages, loaded waits for the asset HTML and
 * fires the page-finished callback by hand. js then calls the page's JavaScript bridge objects by
 * reflection, as the page's script would. popupList reaches the menu the last popup showed, and
 * the tests assert on views, later started intents, toasts and the reports the server recorded.
 */
package com.netease.youliao.newsfeeds.ui;

import static com.netease.youliao.newsfeeds.ui.NNFeedsFragmentTest.count;
import static com.netease.youliao.newsfeeds.ui.NNFeedsFragmentTest.holder;
import static com.netease.youliao.newsfeeds.ui.NNFeedsFragmentTest.list;
import static com.netease.youliao.newsfeeds.ui.NNFeedsFragmentTest.title;
import static com.netease.youliao.newsfeeds.ui.NNFeedsFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultMoreVideosActivity;
import com.netease.youliao.newsfeeds.ui.core.details.activity.ReportActivity;
import com.netease.youliao.newsfeeds.ui.core.entrance.activity.DefaultEntranceActivity;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.DefaultPicSetGalleryActivity;
import com.netease.youliao.newsfeeds.ui.core.gallery.view.LoadProgressStatusDialog;
import com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib.JCVideoPlayer;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.base.activity.LocalActivityManager;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultArticleActivity;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.DefaultArticleGalleryActivity;
import com.netease.youliao.newsfeeds.ui.example.FeedsExample;
import com.netease.youliao.newsfeeds.ui.example.FeedsExampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Map;

import stubs.StandIns;

/**
 * L3, second half: the pages a feeds item opens (article, galleries, more videos), the small
 * entrance, report, save image and share, over the stand-in feeds server.
 */
@RunWith(RobolectricTestRunner.class)
public class NNFDetailPagesTest extends StandIns.WithFeeds {
    /** Same start and end as the feeds screen's tests: empty news cache, events uploaded. */
    @Before
    public void setUp() {
        // The feeds screen's setup and teardown are borrowed by calling them on a throwaway
        // instance of that test.
        new NNFeedsFragmentTest().setUp();
    }

    @After
    public void tearDown() {
        new NNFeedsFragmentTest().tearDown();
    }

    private static void idle() {
        // Advances the paused main looper by 100 ms, which runs the posted and delayed tasks that
        // fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent started(Class<?> page) {
        // This takes the oldest start not yet read. If nothing was started, intent is null and the
        // next line throws, failing the test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the page the last tap started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> page) {
        // The cast through Class<?> lets a generic page class reach buildActivity; setup takes the
        // activity through create, start and resume with the tapped intent.
        return (T) Robolectric.buildActivity((Class<Activity>) (Class<?>) page, started(page)).setup().get();
    }

    /** Calls a method of a JS interface the page is given, as the page's script would. */
    private static void js(NNFNewsDetailsWebView web, String name, String method, Object... args) throws Exception {
        // The object registered under name is fetched, and every public method called method is
        // invoked with args, so argument types must match the bridge's signature.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Needed when the bridge's class is not public, even though the method itself is.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Lets the work the bridge posts to the main thread run before the caller asserts.
        idle();
    }

    /** Waits for the article page to be filled, then lets the page finish loading. */
    private static NNFNewsDetailsWebView loaded(Activity article) {
        NNFNewsDetailsWebView web = article.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The page's HTML is set asynchronously once the details arrive, so the test polls for it.
        waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        // Robolectric's WebView never loads content, so the client's onPageFinished is called by
        // hand with the asset base URL.
        shadow.getWebViewClient().onPageFinished(web, "file:///android_asset/");
        return web;
    }

    private static AdapterView<?> popupList() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> grid = content.findViewById(R.id.lv_switch_grid);
        // The share menu uses the grid id and other menus the list id, so the popup is searched
        // for either one.
        return grid != null ? grid : (AdapterView<?>) content.findViewById(R.id.lv_switch_list);
    }

    @Test
    public void articleFromFeedsShowsDetailsRelatedSharesAndOpensImages() throws Exception {
        // Single-element arrays let the callback lambda store what it receives.
        Map<String, String>[] shared = new Map[1];
        int[] platform = {-1};
        NNewsFeedsUI.setShareCallback((map, p) -> {
            shared[0] = map;
            platform[0] = p;
        });
        FeedsExampleActivity feeds = NNFeedsFragmentTest.launch();
        RecyclerView hot = list(feeds.getWindow().getDecorView(), 0);
        int position = 0;
        // The position is found by title rather than fixed, so a change in the server's order does
        // not break the test.
        while (!"新能源汽车销量再创新高".equals(title(holder(hot, position)))) {
            position++;
        }
        holder(hot, position).itemView.performClick();
        DefaultArticleActivity article = open(DefaultArticleActivity.class);

        // the page is the asset filled with the stand-in's details; once loaded, the app hands
        // it the related news
        NNFNewsDetailsWebView web = loaded(article);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("<h1 class=\"title\">新能源汽车销量再创新高</h1>"));
        assertTrue(page.data.contains("<p>一季度新能源汽车销量同比增长。</p><!--IMG#0-->"));
        assertTrue(page.data.contains("经济日报"));
        // After the page finishes, the app hands it the related news as a javascript: URL calling
        // initLoadData with a JSON object.
        String init = shadowOf(web).getLastLoadedUrl();
        assertTrue(init, init.startsWith("javascript:initLoadData({"));
        assertTrue(init.contains("地铁新线路开通") && init.contains("高校公布招生计划"));

        // the page asks for its picture and is given the local file
        js(web, "imagelistner", "loadImage", 0, "http://127.0.0.1:8322/img/n1.png");
        // The app fetches the picture and answers the page by calling loadLocalPath with the same
        // index 0 and an absolute local path.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadLocalPath(0, '/"));

        // the page's script reports itself done: the share icon offers the share grid
        js(web, "newslistner", "onPageFinished");
        assertEquals("经济日报", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        article.findViewById(R.id.iv_share).performClick();
        // Choosing position 1 in the share grid reaches the share callback with platform 1 and the
        // article's fields.
        popupList().performItemClick(null, 1, 1);
        assertEquals(1, platform[0]);
        assertEquals("n1", shared[0].get("infoId"));
        assertEquals("新能源汽车销量再创新高", shared[0].get("title"));

        // a related-news tap opens that article; an image tap there opens its gallery at it
        js(web, "newslistner", "onRelatedNewsClick", 0);
        DefaultArticleActivity related = open(DefaultArticleActivity.class);
        NNFNewsDetailsWebView relatedWeb = loaded(related);
        assertTrue(shadowOf(relatedWeb).getLastLoadDataWithBaseURL().data.contains("新线路今日开通运营。"));
        js(relatedWeb, "imagelistner", "openImage", 1, "http://127.0.0.1:8322/img/n3b.png");
        DefaultArticleGalleryActivity gallery = open(DefaultArticleGalleryActivity.class);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.view_pager_img)).getCurrentItem());
    }

    private static NNFNewsInfo article(String infoId) {
        NNFNewsInfo info = new NNFNewsInfo();
        info.infoId = infoId;
        info.infoType = "article";
        info.producer = "recommendation";
        return info;
    }

    @Test
    public void aTitleWithAngleBracketsShowsAsTextOnAPageThatReadsNoOtherFiles() {
        DefaultArticleActivity.start(RuntimeEnvironment.getApplication(), article("k1"));
        NNFNewsDetailsWebView web = loaded(open(DefaultArticleActivity.class));
        // The angle brackets in the title arrive escaped as entities, so they render as text and
        // not markup.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1 class=\"title\">芯片制程进入&lt;3nm&gt;时代</h1>"));
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void anArticleRecreatedOnRotationIsTheOneTheActivityQueueHolds() {
        // The activity queue is emptied first, so after the rotation the recreated page is the
        // only one that can be current.
        while (LocalActivityManager.getInstance().currentActivity() != null) {
            LocalActivityManager.getInstance().currentActivity().finish();
        }
        DefaultArticleActivity.start(RuntimeEnvironment.getApplication(), article("k1"));
        ActivityController<DefaultArticleActivity> article = Robolectric.buildActivity(DefaultArticleActivity.class,
                started(DefaultArticleActivity.class)).setup();
        // recreate destroys this instance and builds a new one; the queue must then hold the new
        // one, not the destroyed one.
        article.recreate();
        assertEquals(article.get(), LocalActivityManager.getInstance().currentActivity());
    }

    private static DefaultArticleGalleryActivity openArticleGallery(String url) {
        NNFImageInfo image = new NNFImageInfo();
        image.url = url;
        // The gallery gets a single picture and starts at index 0.
        DefaultArticleGalleryActivity.start(RuntimeEnvironment.getApplication(), "n1", 0, new NNFImageInfo[]{image});
        DefaultArticleGalleryActivity gallery = open(DefaultArticleGalleryActivity.class);
        idle();
        return gallery;
    }

    /** A touch event on the view, with one pointer per x given. */
    private static void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // Every pointer is at y 100 and the event time is 0; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pinchOnArticlePictureDoesNotCloseTheGalleryButATapDoes() {
        DefaultArticleGalleryActivity gallery = openArticleGallery("http://127.0.0.1:8322/img/n1.png");
        View picture = gallery.findViewById(R.id.piv);
        // The pointer index is shifted into the action's index bits: ACTION_POINTER_DOWN (5) with
        // index 1 shifted by 8 gives 5 | 256 = 261, and the matching pointer-up gives 262.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(picture, MotionEvent.ACTION_DOWN, 100);
        touch(picture, second, 100, 200);
        touch(picture, secondUp, 100, 200);
        touch(picture, MotionEvent.ACTION_UP, 100);
        // Any delayed tap handling runs here, so a close caused by the pinch would show up by the
        // assertion.
        idle();
        assertFalse(gallery.isFinishing());

        touch(picture, MotionEvent.ACTION_DOWN, 100);
        touch(picture, MotionEvent.ACTION_UP, 100);
        idle();
        // A plain single-finger tap does close the gallery once the looper has idled.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryPictureWithoutUrlShowsTheReloadView() {
        // A picture with no URL shows the reload view instead of the placeholder.
        DefaultArticleGalleryActivity gallery = openArticleGallery(null);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.view_network_reload).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.view_placeholder).getVisibility());
    }

    private static NNFNewsInfo picSet(String infoId) {
        NNFNewsInfo info = new NNFNewsInfo();
        info.infoId = infoId;
        info.infoType = "picset";
        info.producer = "recommendation";
        info.source = "图片";
        return info;
    }

    private static DefaultPicSetGalleryActivity openPicSet(String infoId) {
        DefaultPicSetGalleryActivity.start(RuntimeEnvironment.getApplication(), picSet(infoId));
        DefaultPicSetGalleryActivity gallery = open(DefaultPicSetGalleryActivity.class);
        // The pager's adapter is set only after the set's details arrive.
        waitFor(() -> ((ViewPager) gallery.findViewById(R.id.view_pager_img)).getAdapter() != null);
        return gallery;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void picSetPagesThroughPicturesEndsOnRelatedSetsAndReports() {
        DefaultPicSetGalleryActivity gallery = openPicSet("p1");
        ViewPager pager = gallery.findViewById(R.id.view_pager_img);
        // The pager holds three pages, two pictures and the related sets, while the counter counts
        // only the pictures: 1/2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/2", text(gallery, R.id.tv_count));
        assertEquals("城墙", text(gallery, R.id.text_img_note));
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/2", text(gallery, R.id.tv_count));
        assertEquals("古街", text(gallery, R.id.text_img_note));

        // past the last picture: the related sets
        pager.setCurrentItem(2);
        idle();
        // The fragment adapter returns the fragment that already exists for position 2, so its
        // view holds the related sets.
        ViewGroup related = (ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        assertEquals(Collections.singletonList("雪山日出"), FeedsExample.texts(related));

        // the menu's report entry opens the report page, whose reason goes to the stand-in
        gallery.findViewById(R.id.btn_save).performClick();
        popupList().performItemClick(null, 1, 1);
        ReportActivity report = open(ReportActivity.class);
        int reports = server.reports.size();
        ListView reasons = (ListView) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
        // Choosing reason 1 sends report type 2 with that reason's text, as the assertions below
        // check against the server's recorded body.
        reasons.performItemClick(null, 1, 1);
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("p1", server.reports.get(reports).getString("infoId"));
        assertEquals("2", server.reports.get(reports).getString("reportType"));
        assertEquals("标题夸张", server.reports.get(reports).getString("content"));

        // a related set opens in a new gallery page that takes this one's place
        ((ViewGroup) related.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("p2", ((NNFNewsInfo) started(DefaultPicSetGalleryActivity.class).getSerializableExtra("newsInfo")).infoId);
        assertTrue(gallery.isFinishing());
    }

    /** The media store decodes the saved picture: native graphics. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void saveImageWritesTheCurrentPictureOnlyWithStoragePermission() throws Exception {
        // The file name only serves to get the pictures subfolder; the check lists what that
        // folder holds.
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "feeds_pic"), "missing");
        DefaultPicSetGalleryActivity gallery = openPicSet("p1");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.btn_save).performClick();
        popupList().performItemClick(null, 0, 0);
        idle();
        // Without storage permission no save progress dialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadProgressStatusDialog);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.btn_save).performClick();
        popupList().performItemClick(null, 0, 0);
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(status instanceof LoadProgressStatusDialog);
        waitFor(() -> FeedsExample.texts(status.getWindow().getDecorView()).contains("已保存到相册"));
        File[] files = saved.getParentFile().listFiles();
        // With permission granted, exactly one file is written, byte-equal to the server's p1a
        // picture.
        assertEquals(1, files.length);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/servers/stubs/feeds/data/img/p1a.png")),
                Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void moreVideosPageListsTheVideoAndRelatedVideos() {
        FeedsExampleActivity feeds = NNFeedsFragmentTest.launch();
        View root = feeds.getWindow().getDecorView();
        // Selecting the video channel makes list index 2 its list, which fills asynchronously.
        NNFeedsFragmentTest.feeds(feeds).setSelectedChannel("video");
        waitFor(() -> list(root, 2) != null && count(list(root, 2)) > 0);
        RecyclerView channel = list(root, 2);
        int position = 0;
        while (!"城市延时摄影".equals(title(holder(channel, position)))) {
            position++;
        }
        holder(channel, position).itemView.performClick();
        DefaultMoreVideosActivity page = open(DefaultMoreVideosActivity.class);
        RecyclerView videos = page.findViewById(R.id.nnf_related_video_rv);
        // The page lists the tapped video first and then two related ones, three rows in all. In
        // each row, child 0 is the title and child 1 the player, whose URLs end v1 to v3 in order.
        waitFor(() -> count(videos) == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) holder(videos, i).itemView;
            titles.add(((TextView) row.getChildAt(0)).getText().toString());
            assertTrue(((JCVideoPlayer) row.getChildAt(1)).getUrl().endsWith("/video/v" + (i + 1) + ".mp4"));
        }
        assertEquals(Arrays.asList("城市延时摄影", "古镇一日游", "美食街探店"), titles);

        // a row's report entry opens the report page for that video
        ViewGroup bar = (ViewGroup) ((ViewGroup) holder(videos, 1).itemView).getChildAt(2);
        bar.getChildAt(1).performClick();
        popupList().performItemClick(null, 0, 0);
        assertEquals("v2", ((NNFNewsInfo) started(ReportActivity.class).getSerializableExtra("newsInfo")).infoId);
    }

    @Test
    public void smallEntranceShowsHeadlinesAndOpensTheTappedOne() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout box = new FrameLayout(host);
        box.setId(View.generateViewId());
        host.setContentView(box);
        // Builds the small entrance for the hot channel. commitNow attaches the fragment before
        // the wait starts polling for the headline.
        host.getSupportFragmentManager().beginTransaction()
                .add(box.getId(), NNewsFeedsUI.createChannelContentViewFragment(null, null, 0, null, "hot"))
                .commitNow();
        waitFor(() -> FeedsExample.texts(box).contains("新能源汽车销量再创新高"));

        // the tap opens the channel's feeds, which open the headline once its batch holds it
        host.findViewById(R.id.small_entrance_rl).performClick();
        DefaultEntranceActivity entrance = open(DefaultEntranceActivity.class);
        // The entrance receives the tapped headline's id as its only infoId.
        assertEquals(Collections.singletonList("n1"), entrance.getIntent().getStringArrayListExtra("infoIds"));
        Intent[] article = new Intent[1];
        // Opening the headline happens later, once the entrance's batch holds it, so the next
        // started intent is polled and kept in the array.
        waitFor(() -> (article[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DefaultArticleActivity.class.getName(), article[0].getComponent().getClassName());
        assertEquals("n1", ((NNFNewsInfo) article[0].getSerializableExtra("newsInfo")).infoId);
    }
}
