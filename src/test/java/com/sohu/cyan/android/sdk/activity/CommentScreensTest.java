/*
 * Starts the Cyan comment screens by intent, as a host would, and checks listing, paging, likes,
 * posts, replies, pictures and the replies screen. Each test takes a fresh topic id from a counter
 * so it sees only its own comments. compose() finds the composer's start-for-result request,
 * builds CyanPostCommentActivity from it, posts, and passes the result back by hand. rowView()
 * builds a fresh row from the wrapped adapter by position. signIn sets the access token, and
 * signOut clears it and restores the "floor" style after every test.
 */
package com.sohu.cyan.android.sdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentItemView;
import com.sohu.cyan.android.sdk.ui.cmtview.FlatCommentView;
import com.sohu.cyan.android.sdk.ui.cmtview.ImagePreviewView;
import com.sohu.cyan.android.sdk.ui.cmtview.IndentReplyView;
import com.sohu.cyan.android.sdk.ui.widget.CommentInputBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A host starts the comment screens by intent; comments are written through the composer. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    /**
     * Each test that needs a topic increments it, so no two tests share a topic id.
     */
    private static int topics;

    @After
    public void signOut() {
        CyanSdk.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(null);
        // Tests that switch to "indent" style would otherwise leave it set for the next test.
        CyanSdk.config.ui.style = "floor";
    }

    @Test
    public void topicShowsHotAndLatestAndPagesOn() {
        String topic = "news-" + (++topics);
        signIn("reader-a");
        CyanCommentActivity screen = open(topic);
        // Posts twelve comments as one user, more than the first page of ten holds.
        for (int i = 1; i <= 12; i++) {
            compose(screen, "评论" + i);
        }
        // A different user likes and reads the comments.
        signIn("reader-b");
        screen = open(topic);
        ding(screen, 3); // latest row 1, 评论11
        // Reopening reloads the lists, so the liked comment now appears under hot.
        screen = open(topic);
        CyanCommentActivity.CommentAdapter adp = adapter(screen);
        // One hot comment at row 1, with like count 1.
        assertEquals(1, adp.hotComments.size());
        assertEquals("评论11", contentOf(screen, 1));
        assertEquals("1", countOf(screen, 1));
        // Only the first ten latest comments are loaded, newest first from row 3.
        assertEquals(10, adp.latestComments.size());
        assertEquals("评论12", contentOf(screen, 3));
        assertTrue(nickOf(screen, 3).startsWith("用户"));

        ListView list = list(screen);
        // Reports the last row as visible, with the visible count equal to the total of adapter
        // rows plus one. The idle scroll state that follows then triggers loading the next page.
        screen.onScroll(list, 0, adp.getCount() + 1, adp.getCount() + 1);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        // The second page adds the last two, so the oldest comment ends the list.
        assertEquals(12, adp.latestComments.size());
        assertEquals("评论1", contentOf(screen, adp.getCount() - 1));
    }

    @Test
    public void likeRaisesTheCountOnceAlsoAfterAPost() {
        String topic = "news-" + (++topics);
        CyanCommentActivity screen = open(topic);
        compose(screen, "好文章");
        screen = open(topic);
        // The user is signed out here, so likes and posts are anonymous.
        ding(screen, 2);
        assertEquals("1", countOf(screen, 2));
        // A second like on the same comment must leave its count unchanged.
        ding(screen, 2);
        // The new post takes row 2 and pushes the liked comment to row 3. Liking it there again
        // still shows 1, and no toast is raised.
        compose(screen, "同意");
        assertEquals("同意", contentOf(screen, 2));
        assertEquals("好文章", contentOf(screen, 3));
        ding(screen, 3);
        assertEquals("1", countOf(screen, 3));
        assertNull(ShadowToast.getLatestToast());
        // On reopening, the liked comment is listed as hot at row 1.
        assertEquals("1", countOf(open(topic), 1));
    }

    @Test
    public void postComesBackFirstAndReplyShowsUnderItsComment() {
        String topic = "news-" + (++topics);
        CyanCommentActivity screen = open(topic);
        compose(screen, "沙发");
        compose(screen, "第二条");
        // The newer post is first among the latest. A signed-out author gets the anonymous
        // nickname.
        assertEquals("第二条", contentOf(screen, 2));
        assertEquals("匿名用户", nickOf(screen, 2));

        signIn("reader-c");
        screen = open(topic);
        assertEquals("第二条", contentOf(screen, 2));
        // Row 3 is the first post. Clicking its content opens a popup whose button starts the
        // reply composer.
        View row = rowView(screen, 3);
        row.findViewById(CyanCommentActivity.contentId).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(CyanCommentActivity.popupButtonId).performClick();
        // compose() finds the request the reply already started and does not click the input box.
        compose(screen, "说得对");
        assertEquals("说得对", contentOf(screen, 2));
        // In the floor style, the reply's row holds the replied comment in a child with id 1.
        View floor = rowView(screen, 2).findViewById(1);
        assertEquals("沙发", text(floor, FlatCommentView.CONTENT_ID));

        screen = open(topic);
        assertEquals("说得对", contentOf(screen, 2));
        assertEquals("沙发", text(rowView(screen, 2).findViewById(1), FlatCommentView.CONTENT_ID));

        // In the indent style, the reply is not counted among the latest. It shows under its
        // comment, as a child with id 1 of that comment's row.
        CyanSdk.config.ui.style = "indent";
        screen = open(topic);
        assertEquals(2, adapter(screen).latestComments.size());
        View reply = rowView(screen, 3).findViewById(1);
        assertTrue(text(reply, IndentReplyView.CONTENT_ID).endsWith("说得对"));
    }

    @Test
    public void attachedPictureShowsAsThumbnailAndFullScreen() throws Exception {
        String topic = "news-" + (++topics);
        CyanCommentActivity screen = open(topic);
        // Builds the composer by hand instead of calling compose(), because a picture must be
        // attached before posting.
        find(screen.getWindow().getDecorView(), CommentInputBox.class).get(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity composer = Robolectric.buildActivity(CyanPostCommentActivity.class, request.intent).setup().get();
        for (TextView t : find(composer.getWindow().getDecorView(), TextView.class)) {
            if ("添加图片".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
        // Adding a picture asks for content with GET_CONTENT. The test answers with its own Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30 by 20 PNG is registered under the Uri, so the composer's content resolver reads
        // these bytes.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(composer.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        write(composer, "有图");
        // Hands the composer's result back to the comment screen, which then shows the new row.
        shadowOf(screen).receiveResult(request.intent, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        idle();

        ListView list = list(screen);
        // Reports an idle scroll state, after which the row's thumbnail is expected to load.
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ImageView thumb = (ImageView) find(list, CommentItemView.class).get(0).findViewById(9018);
        // The thumbnail loads off the main thread, so awaitPicture polls for it.
        awaitPicture(thumb);
        thumb.performClick();
        View preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        awaitPicture((ImageView) preview.findViewById(ImagePreviewView.IMAGE_ID));
        // The preview's bitmap keeps the source width of 30.
        assertEquals(30, ((BitmapDrawable) ((ImageView) preview.findViewById(ImagePreviewView.IMAGE_ID)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void repliesScreenListsReceivedRepliesAndSentComments() {
        String topic = "news-" + (++topics);
        // The author posts, another user replies, and then the author opens the replies screen.
        signIn("writer-d");
        CyanCommentActivity screen = open(topic);
        compose(screen, "我的观点");
        signIn("reader-e");
        screen = open(topic);
        rowView(screen, 2).findViewById(CyanCommentActivity.contentId).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(CyanCommentActivity.popupButtonId).performClick();
        compose(screen, "不同意");

        signIn("writer-d");
        RepliesActivity replies = Robolectric.buildActivity(RepliesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepliesActivity.class)).setup().get();
        idle();
        ListView received = replies.receivedFragment.listView;
        // Each adapter count includes one extra row beyond the items, so 1 here means one reply.
        assertEquals(1, received.getAdapter().getCount() - 1);
        View row = received.getAdapter().getView(0, null, received);
        assertEquals("不同意", text(row, RepliesActivity.contentId));
        assertEquals("\"我的观点\"", text(row, RepliesActivity.repliedContentId));
        // The source line is built from the topic title that open() passes.
        assertEquals("源自页面:标题" + topic, text(row, RepliesActivity.sourceId));
        ListView sent = replies.sentFragment.listView;
        assertEquals(1, sent.getAdapter().getCount() - 1);
        assertEquals("我的观点", text(sent.getAdapter().getView(0, null, sent), RepliesActivity.contentId));

        // a reply from the received tab goes to the replier, on the same topic
        View content = received.getChildAt(0).findViewById(RepliesActivity.contentId);
        // A long click opens a popup whose repliedContentId view starts the composer for a reply
        // to that replier.
        content.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(RepliesActivity.repliedContentId).performClick();
        idle();
        // This composer is started without a result request, so the post is checked by reopening
        // the topic.
        Intent next = shadowOf(replies).getNextStartedActivity();
        Activity composer = Robolectric.buildActivity(CyanPostCommentActivity.class, next).setup().get();
        write(composer, "再说一次");
        signIn("reader-e");
        screen = open(topic);
        assertEquals("再说一次", contentOf(screen, 2));
        // The new reply quotes the replier's comment in its row's child with id 2.
        assertEquals("不同意", text(rowView(screen, 2).findViewById(2), FlatCommentView.CONTENT_ID));
    }

    @Test
    public void repliesScreenOpenedOnSentTabMarksThatTab() {
        signIn("writer-f");
        RepliesActivity replies = Robolectric.buildActivity(RepliesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepliesActivity.class).putExtra("S|R", 1)).setup().get();
        idle();
        assertEquals(1, replies.viewPager.getCurrentItem());
        // The selected tab's text takes the list_title color from the config.
        assertEquals(CyanSdk.config.ui.list_title, ((TextView) replies.findViewById(RepliesActivity.sentTabId)).getCurrentTextColor());
    }

    @Test
    public void repliesScreenOpenedSignedOutSaysSoInsteadOfLoadingForever() {
        // The token was cleared by signOut, so the screen opens signed out.
        RepliesActivity replies = Robolectric.buildActivity(RepliesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepliesActivity.class)).setup().get();
        idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Both tabs hide their footer buttons instead of trying to load.
        assertEquals(View.GONE, replies.receivedFragment.footerButton.getVisibility());
        assertEquals(View.GONE, replies.sentFragment.footerButton.getVisibility());
    }

    @Test
    public void repliesScreenRefreshesAfterItIsRecreated() {
        String topic = "news-" + (++topics);
        signIn("writer-g");
        ActivityController<RepliesActivity> controller = Robolectric.buildActivity(RepliesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepliesActivity.class).putExtra("S|R", 1)).setup();
        idle();
        // recreate() destroys the activity and builds a new one. controller.get() then returns the
        // new instance.
        controller.recreate(); // e.g. the device is rotated
        idle();
        RepliesActivity replies = controller.get();
        // The comment is posted after recreation, so only a reload can show it.
        compose(open(topic), "转屏后发的");

        // the toolbar's refresh button (back, refresh) reloads the sent comments
        find(replies.getWindow().getDecorView(), ImageButton.class).get(1).performClick();
        idle();
        ListView sent = replies.sentFragment.listView;
        assertEquals(1, sent.getAdapter().getCount() - 1);
        assertEquals("转屏后发的", text(sent.getAdapter().getView(0, null, sent), RepliesActivity.contentId));
    }

    private static void signIn(String token) {
        CyanSdk.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(token);
    }

    private static void idle() {
        // Advances only virtual time, 250 ms per call, with no real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private static void awaitPicture(ImageView view) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms of real time and idling each time. The assertion
        // after the loop fails if no bitmap arrived.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    private static CyanCommentActivity open(String topic) {
        // open() sets the topic title to a prefix plus the topic id, which the replies test
        // expects to see in the source line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyanCommentActivity.class)
                .putExtra("topicSourceId", topic).putExtra("topicTitle", "标题" + topic);
        CyanCommentActivity screen = Robolectric.buildActivity(CyanCommentActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Starts the composer from the bottom box (unless a reply already started it), posts, hands the result back. */
    private static void compose(CyanCommentActivity screen, String content) {
        ShadowActivity host = shadowOf(screen);
        // Peeking lets a request already started by a reply button be reused instead of clicking
        // the input box.
        ShadowActivity.IntentForResult request = host.peekNextStartedActivityForResult();
        if (request == null) {
            find(screen.getWindow().getDecorView(), CommentInputBox.class).get(0).performClick();
            request = host.peekNextStartedActivityForResult();
        }
        // Consumes the request so that the next compose() call does not find it again.
        host.getNextStartedActivityForResult();
        Activity composer = Robolectric.buildActivity(CyanPostCommentActivity.class, request.intent).setup().get();
        write(composer, content);
        // Posting finishes the composer. Its result is then passed to the screen by hand, because
        // the composer was built apart from the screen.
        assertTrue(composer.isFinishing());
        host.receiveResult(request.intent, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        idle();
    }

    /**
     * Fills the first EditText and clicks every TextView whose text is the publish label, then
     * idles so the post completes.
     */
    private static void write(Activity composer, String content) {
        View root = composer.getWindow().getDecorView();
        find(root, EditText.class).get(0).setText(content);
        for (TextView t : find(root, TextView.class)) {
            if ("发布".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        idle();
    }

    private static void ding(CyanCommentActivity screen, int position) {
        rowView(screen, position).findViewById(CyanCommentActivity.dingButtonId).performClick();
        idle();
    }

    private static ListView list(CyanCommentActivity screen) {
        return find(screen.getWindow().getDecorView(), ListView.class).get(0);
    }

    private static CyanCommentActivity.CommentAdapter adapter(CyanCommentActivity screen) {
        // The list wraps its adapter with header and footer views, so the comment adapter is
        // unwrapped first.
        return (CyanCommentActivity.CommentAdapter) ((HeaderViewListAdapter) list(screen).getAdapter()).getWrappedAdapter();
    }

    private static View rowView(CyanCommentActivity screen, int position) {
        ListView list = list(screen);
        // Passes no convertView, so each call builds a new row from the adapter's current data.
        // Clicks go to that new row's listeners, not to a row on screen.
        return adapter(screen).getView(position, null, list);
    }

    private static String contentOf(CyanCommentActivity screen, int position) {
        return text(rowView(screen, position), CyanCommentActivity.contentId);
    }

    private static String countOf(CyanCommentActivity screen, int position) {
        return text(rowView(screen, position), CyanCommentActivity.supportCountId);
    }

    private static String nickOf(CyanCommentActivity screen, int position) {
        return text(rowView(screen, position), CyanCommentActivity.nicknameId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks depth-first and includes root itself when it matches, so results come in tree order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
