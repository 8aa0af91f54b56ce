/*
 * Drives the article, video and picture detail screens under Robolectric against the CMS server
 * that StandIns.WithCms provides. Each test builds a NewItem, lets
 * ActivityUtils.startNewsDetailActivity pick the screen from a throwaway activity, builds that
 * screen from the captured intent and idles the main looper until its loading view is gone.
 * Interactions then go through clicks, WebViewClient callbacks, EventBus posts and service
 * lifecycle calls. Results are read from views, shadows, toasts and the server's recorded state.
 * Every controller built through open is kept in a shared list, and the @After step tears each one
 * down after every test.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.AudioVoiceControlView;
import com.drabetro.cloud.views.FiveNewsDetailVideoView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import de.greenrobot.event.EventBus;
import stubs.StandIns;

/** A8-A10, A17: the detail screens opened by the intent ActivityUtils builds, over the stand-in CMS. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest extends StandIns.WithCms {
    /**
     * Set in init and used where the test needs the application itself, such as shadowOf(app) for
     * started services and the preference helper.
     */
    private Application app;
    /**
     * Filled by open and by tests that build a controller themselves; services are not kept here,
     * so each test that builds one destroys it in its own finally block.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each screen built afterwards meets a CMS already set up for
        // this application.
        StandIns.initCms(app);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // setup() left each controller resumed, so it is walked down through pause and stop
            // before destroy, the order Android's lifecycle expects; controllers are closed in the
            // order they were opened.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the screen ActivityUtils starts for the item and waits until its content is shown. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(NewItem item, Class<T> screen) {
        // The bare activity serves only as the caller whose started intent can be captured, so the
        // test sees exactly which screen class and extras ActivityUtils chooses.
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startNewsDetailActivity(row, item);
        Intent intent = shadowOf(row).getNextStartedActivity();
        // Fails at once if ActivityUtils routes the item's appid to another screen, before any
        // screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the intent, so the screen sees the same
        // extras ActivityUtils put in.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        T activity = controller.get();
        // The article screen uses its own loading view id: open(item("5001", 1),
        // DetailNewsItemFiveActivity.class) waits on newdetail_loading_view, while the video and
        // picture screens wait on loading_view.
        int loading = screen == DetailNewsItemFiveActivity.class ? R.id.newdetail_loading_view : R.id.loading_view;
        // Content arrives asynchronously from the server, so this polls until the loading view is
        // GONE; assertions after open therefore see loaded content.
        idleUntil(() -> activity.findViewById(loading).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static NewItem item(String contentid, int appid) {
        // For example, item("5001", 1) yields contentid 5001, appid 1 and the title "条目5001".
        NewItem item = new NewItem(contentid, appid);
        item.setTitle("条目" + contentid);
        return item;
    }

    @Test
    public void articleShowsTitleBodyAndRelated() {
        DetailNewsItemFiveActivity article = open(item("5001", 1), DetailNewsItemFiveActivity.class);
        android.webkit.WebView web = article.findViewById(R.id.newsdetail_webview);
        // The article page is handed to the web view as data with a base URL, so the shadow's last
        // loadDataWithBaseURL call holds the whole HTML that is checked below.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("长江新区建设全面提速"));
        assertTrue(page.contains("<p>新区重点项目集中开工。</p>"));
        assertTrue(page.contains("<script>middleSize()</script></body>"));
        assertEquals("评论 3", text(article, R.id.bottom_comment));

        // Robolectric's web view does not run page loads, so the page-finished callback is called
        // by hand; the screen answers by loading a javascript: URL carrying the related items.
        web.getWebViewClient().onPageFinished(web, null);
        idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showRelated("));
        String related = shadowOf(web).getLastLoadedUrl();
        // The related list names other items and leaves out the article being shown.
        assertTrue(related.contains("地铁新线开通运营") && related.contains("江滩夜景航拍") && !related.contains("长江新区"));

        // a related link of another kind reloads this screen with that item
        web.getWebViewClient().shouldOverrideUrlLoading(web, "cloudjs://itemAction?params={\"type\":6,\"id\":\"5002\"}");
        // The reload is asynchronous, so the test waits until the page data contains the linked
        // item's title.
        idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadDataWithBaseURL().data).contains("地铁新线开通运营"));
    }

    @Test
    public void aRelatedVideoReloadsTheArticleScreenAsAPage() {
        DetailNewsItemFiveActivity article = open(item("5001", 1), DetailNewsItemFiveActivity.class);
        android.webkit.WebView web = article.findViewById(R.id.newsdetail_webview);
        // 5003 is a video with no content
        web.getWebViewClient().shouldOverrideUrlLoading(web, "cloudjs://itemAction?params={\"type\":5,\"id\":\"5003\"}");
        // The video item has no content, so the page the article screen builds carries its title
        // as the heading.
        idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadDataWithBaseURL().data).contains("<h1>江滩夜景航拍</h1>"));
    }

    @Test
    public void shareGoesThroughTheShareStandInAndSendsTheStatistic() {
        DetailNewsItemFiveActivity article = open(item("5001", 1), DetailNewsItemFiveActivity.class);
        // Only hits recorded after this count belong to the share, so the check below reads the
        // entry at this index.
        int hits = server.tjHits().size();
        article.findViewById(R.id.bottom_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = panel.findViewById(R.id.share_grid);
        // The share panel's grid offers seven entries; clicking index 0 shares through the first
        // of them.
        assertEquals(7, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("长江新区建设全面提速", Platform.getLastShared().getTitle());
        assertEquals("http://127.0.0.1:8321/share/5001.html", Platform.getLastShared().getUrl());
        idleUntil(() -> server.tjHits().size() > hits);
        // The first statistics hit after the share must carry action=share.
        assertTrue(server.tjHits().get(hits).contains("action=share"));
    }

    @Test
    public void collectAndLikeChangeStateOnTheServer() {
        DetailNewsItemFiveActivity article = open(item("5002", 1), DetailNewsItemFiveActivity.class);
        // Item 5002 starts uncollected with five likes, so collecting flips the label and a like
        // raises the count from 5 to 6.
        idleUntil(() -> "收藏".equals(text(article, R.id.bottom_collect)));
        assertEquals("赞 5", text(article, R.id.bottom_digg));
        article.findViewById(R.id.bottom_collect).performClick();
        idleUntil(() -> "已收藏".equals(text(article, R.id.bottom_collect)));
        article.findViewById(R.id.bottom_digg).performClick();
        idleUntil(() -> "已赞 6".equals(text(article, R.id.bottom_digg)));

        // A second screen for the same item reads its state from the server again, so seeing the
        // changed labels shows the collect and like were stored there.
        DetailNewsItemFiveActivity again = open(item("5002", 1), DetailNewsItemFiveActivity.class);
        idleUntil(() -> "已收藏".equals(text(again, R.id.bottom_collect)));
        assertEquals("已赞 6", text(again, R.id.bottom_digg));
        again.findViewById(R.id.bottom_digg).performClick();
        // Draining the main looper lets the refusal toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.bottom_collect).performClick();
        // Collecting an already collected item turns it back to uncollected.
        idleUntil(() -> "收藏".equals(text(again, R.id.bottom_collect)));
    }

    @Test
    public void aCommentThatFailedToSendIsStillThereWhenTheInputIsReopened() {
        // just published, with comments on; the stand-in takes comments only on its contents.json items
        JSONObject fresh = new JSONObject();
        fresh.put("contentid", "7990");
        fresh.put("type", "article");
        fresh.put("appid", 1);
        fresh.put("title", "江滩公园今起开放");
        fresh.put("content", "<p>江滩公园今起开放。</p>");
        fresh.put("published", "2024-06-02 08:00");
        fresh.put("comment_on", true);
        // The item is published only for this test; the finally block unpublishes it so no later
        // test sees it.
        server.publish(fresh);
        try {
            DetailNewsItemFiveActivity article = open(item("7990", 1), DetailNewsItemFiveActivity.class);
            assertEquals(View.VISIBLE, article.findViewById(R.id.bottom_comment_input).getVisibility());
            article.findViewById(R.id.bottom_comment_input).performClick();
            AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(input).getView()).setText("周末带孩子去");
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The server refuses the comment, and the screen reports this with a toast.
            idleUntil(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));

            article.findViewById(R.id.bottom_comment_input).performClick();
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            // Reopening builds a new dialog, yet the text typed into the failed one is put back
            // into it.
            assertNotSame(input, again);
            assertEquals("周末带孩子去", ((EditText) shadowOf(again).getView()).getText().toString());
        } finally {
            server.unpublishAll();
        }
    }

    @Test
    public void readAloudStartsTheServiceAndAPauseEventPausesIt() {
        DetailNewsItemFiveActivity article = open(item("5001", 1), DetailNewsItemFiveActivity.class);
        android.webkit.WebView web = article.findViewById(R.id.newsdetail_webview);
        // what the page hands back through MediaClient.getContent
        article.getContent("<p>新区重点项目&nbsp;集中开工。</p>\n<p>市民出行更便捷。</p>");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(VoiceReadService.class.getName(), start.getComponent().getClassName());
        assertEquals("新区重点项目集中开工。市民出行更便捷。", start.getStringExtra("content"));

        // Robolectric only records the started service, so it is built from the captured intent
        // and given one start command with flags 0 and start id 1.
        ServiceController<VoiceReadService> service = Robolectric.buildService(VoiceReadService.class, start).create().startCommand(0, 1);
        try {
            ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            // The speech engine's init callback is fired by hand with SUCCESS; only then does the
            // service begin with the first sentence and tell the page reading().
            tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            assertTrue(VoiceReadService.isReading);
            assertEquals("新区重点项目集中开工。", tts.getLastSpokenText());
            assertEquals("javascript:reading()", shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, article.findViewById(R.id.audio_voice_control_view).getVisibility());

            // After this action entity is posted with 3, the service stops reading, the speech
            // engine is stopped and the page is told stopReading().
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(3, 102));
            assertFalse(VoiceReadService.isReading);
            assertTrue(tts.isStopped());
            assertEquals("javascript:stopReading()", shadowOf(web).getLastLoadedUrl());

            // resumes at the sentence it stopped at; the next one follows when it is spoken
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 102));
            assertTrue(VoiceReadService.isReading);
            // Finishing utterance "0" has the service speak the following sentence, which appears
            // once the main looper is drained.
            tts.getUtteranceProgressListener().onDone("0");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("市民出行更便捷。", tts.getLastSpokenText());
        } finally {
            // Destroying in finally runs whatever the asserts leave out, and afterwards the static
            // currentItem must be null.
            service.destroy();
        }
        assertNull(VoiceReadService.currentItem);
    }

    @Test
    public void theVoiceControlComesBackAfterAFlingStops() {
        DetailNewsItemFiveActivity article = open(item("5001", 1), DetailNewsItemFiveActivity.class);
        android.webkit.WebView web = article.findViewById(R.id.newsdetail_webview);
        // shown once before, so the read-aloud service's showing brings it up collapsed
        SharePreferenceHelper.setDetailNewsVoiceExpanded(app, true);
        // The visibility entity carries the screen's own item, so this screen's control is the one
        // that appears.
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(2, article.getNewsItem()));
        AudioVoiceControlView control = article.findViewById(R.id.audio_voice_control_view);
        assertTrue(control.getVisibility() == View.VISIBLE && control.isCollapsed());

        // Robolectric's web view measures 0 x 0, so the gesture goes to it directly, as the window would deliver it
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Each event is built with down and event time 0 at point (10, 10) with no meta state,
            // forming a plain down, move, up gesture.
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        // the page flings on after the finger lifts and comes to rest further down
        web.scrollTo(0, 600);
        // 100 ms after the page scrolls, the voice control has moved aside.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(article.audioShifted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // 600 ms after the scroll, in all, the page is at rest and the control must have moved
        // back.
        assertFalse("the voice control is still shifted aside", article.audioShifted);
    }

    @Test
    public void readingAloudPausesResumesAndClosesFromTheArticlesAndTheHomesControl() {
        // the home's 首页 container, and an article of its list read aloud
        HomeTest.launch();
        MenuEntity news = AppData.getInstance().getSplashMenuEntity(app).getMenu().get(0);
        ActivityController<FindNewsContainersActivity> home = Robolectric.buildActivity(FindNewsContainersActivity.class,
                new Intent(app, FindNewsContainersActivity.class).putExtra("MenuEntity", news)).setup();
        opened.add(home);
        NewItem row = item("5001", 1);
        // The row is given the same root menu id as the container opened above.
        row.setRootMenuId(news.getMenuid());
        DetailNewsItemFiveActivity article = open(row, DetailNewsItemFiveActivity.class);
        article.getContent("<p>新区重点项目集中开工。</p>");
        ServiceController<VoiceReadService> service = Robolectric.buildService(VoiceReadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            article.findViewById(R.id.voice_play).performClick();
            // The article's play button pauses the reading and the home container's play button
            // resumes it, so both act on one shared reading state.
            assertFalse(VoiceReadService.isReading);
            home.get().findViewById(R.id.voice_play).performClick();
            assertTrue(VoiceReadService.isReading);
            article.findViewById(R.id.voice_close).performClick();
            // Closing from the article stops the service itself and hides the home container's
            // reading control as well.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            assertEquals(View.GONE, home.get().findViewById(R.id.voice_read_control).getVisibility());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void videoPlaysTheAdSettingThenTheVideoWithFullScreenAndBack() {
        // Appid 4 routes item 5003 to the video screen, which first plays an advert with a
        // five-second skip label.
        DetailNewsVideoFiveActivity video = open(item("5003", 4), DetailNewsVideoFiveActivity.class);
        FiveNewsDetailVideoView videoView = video.findViewById(R.id.five_detail_news_video);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_ad).getVisibility());
        assertEquals("广告 5 秒 跳过", text(video, R.id.ad_skip));
        assertEquals("广告", video.findViewById(R.id.ad_video_player).getContentDescription());

        // Six seconds outlasts the five-second advert, so the skip label is gone, the player
        // carries the video's title and the video is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, video.findViewById(R.id.ad_skip).getVisibility());
        assertEquals("江滩夜景航拍", video.findViewById(R.id.ad_video_player).getContentDescription());
        assertTrue(videoView.isPlaying());
        // A volume key is not consumed by the screen, so onKeyDown returns false.
        assertFalse(video.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        video.findViewById(R.id.video_full_screen).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.five_detail_news_bottom_view).getVisibility());
        // In full screen the first back only leaves full screen and brings the bottom bar back;
        // the second back finishes the screen.
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, video.findViewById(R.id.five_detail_news_bottom_view).getVisibility());
        assertFalse(video.isFinishing());
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
    }

    @Test
    public void galleryPagesPicturesWithCaptionsAndEndsOnRecommendations() {
        // Appid 2 routes item 5004 to the picture screen, which opens on its first of two
        // pictures.
        DetailPicItemFiveActivity gallery = open(item("5004", 2), DetailPicItemFiveActivity.class);
        assertEquals("樱花盛开", text(gallery, R.id.photo_title));
        assertEquals("1", text(gallery, R.id.photo_current_size));
        assertEquals("/2", text(gallery, R.id.photo_size));
        assertEquals("1/2", text(gallery, R.id.page_current_total));
        assertEquals("东湖樱园", text(gallery, R.id.photo_content));

        // Toggling swaps the caption bar for the download layout; the second call restores the
        // caption bar for the paging checks.
        gallery.toggleBottomLayout();
        assertEquals(View.GONE, gallery.findViewById(R.id.photo_bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.download_layout).getVisibility());
        gallery.toggleBottomLayout();

        androidx_pager(gallery).setCurrentItem(1);
        assertEquals("2", text(gallery, R.id.photo_current_size));
        assertEquals("武大樱花", text(gallery, R.id.photo_content));

        // Index 2 lies past the last picture and shows the recommendations, which hide both the
        // caption bar and the top bar.
        androidx_pager(gallery).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gallery.findViewById(R.id.photo_bottom_layout).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.five_detail_news_top_view).getVisibility());
        TextView recommended = (TextView) gallery.findViewById(R.id.commendspics_item_title);
        assertEquals("东湖荷花", recommended.getText().toString());
        ((View) recommended.getParent()).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals("5005", ((NewItem) next.getSerializableExtra("newItem")).getContentid());
    }

    private static android.support.v4.view.ViewPager androidx_pager(Activity activity) {
        // Returns whatever view carries the photo_viewpager id, typed as the support ViewPager.
        return activity.findViewById(R.id.photo_viewpager);
    }

    @Test
    public void anItemOfAnotherKindSentToTheGalleryIsForwarded() {
        // The screen is built directly with an article item, bypassing ActivityUtils; it finishes
        // at once and starts the article screen with the same item.
        Intent intent = new Intent(app, DetailPicItemFiveActivity.class).putExtra("newItem", item("5001", 1));
        ActivityController<DetailPicItemFiveActivity> controller = Robolectric.buildActivity(DetailPicItemFiveActivity.class, intent).setup();
        opened.add(controller);
        assertTrue(controller.get().isFinishing());
        Intent forwarded = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("5001", ((NewItem) forwarded.getSerializableExtra("newItem")).getContentid());
    }
}
