/*
 * Exercises the Me tab of both home layouts and every screen it opens. Those are avatar upload
 * through the album and crop screens, messages, collections, subscriptions, the settled-in link,
 * and the camera permission request along with its interrupted answer. It also checks the unread
 * dots driven by saved start times. Each test begins signed out, and logIn signs in through the
 * real LoginCloudActivity with the server's account, waiting until that screen finishes. Screens
 * are followed by taking the next started intent from the ShadowActivity queue and building its
 * target with open, which first checks that the intent names the expected class. Upload URLs point
 * at the local CMS server on CmsServer.PORT.
 */
package com.drabetro.cloud.activities;

import static stubs.StandIns.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.FiveMyFragment;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.message.MessageActivity;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.wondertek.cj_yun.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubs.StandIns;
import stubs.cms.CmsServer;

/** A14: the Me tab of both home templates and the screens it opens, against the stand-in CMS. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends StandIns.WithCms {
    @Before
    public void signOut() {
        // The settings store outlives a test: start each signed out.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Clicks tab 4 and idles so the fragment transaction commits, then fetches the Me fragment by
     * its tag -2. The cast fails if another fragment type holds that tag.
     */
    static FiveMyFragment openMeTab(HomeAppFiveActivity home) {
        ((TabItemGroup) home.findViewById(R.id.hometab_itemgroup)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FiveMyFragment) home.getSupportFragmentManager().findFragmentByTag("-2");
    }

    /** Signs in with the stand-in's account on the login screen the intent opens. */
    private static void logIn(Intent intent, LoginType type) {
        assertEquals(LoginCloudActivity.class.getName(), intent.getComponent().getClassName());
        // The LoginType extra must match the flow that asked; with MY_MESSAGE, messages open after
        // sign-in, as the messages tests show.
        assertEquals(type, intent.getSerializableExtra("LoginType"));
        LoginCloudActivity login = Robolectric.buildActivity(LoginCloudActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        // Polls until the login screen finishes, which is where the sign-in is taken as complete.
        idleUntil(login::isFinishing);
    }

    /**
     * Checks that the intent targets type before building it, so a wrong route fails as a
     * class-name mismatch rather than a later cast or null error.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void albumPictureIsCroppedUploadedAndShownAsTheAvatar() throws Exception {
        HomeAppFiveActivity home = HomeTest.openFiveHome();
        View me = openMeTab(home).getView();
        TextView nickname = me.findViewById(R.id.my_nickname);
        ImageView avatar = me.findViewById(R.id.my_avatar);
        assertEquals(home.getString(R.string.click_to_login), nickname.getText().toString());

        // Signed out, the avatar opens login; the signed-in account shows at once.
        avatar.performClick();
        // The avatar click started login from the home; after logIn the nickname updates without
        // the tab being reopened.
        logIn(shadowOf(home).getNextStartedActivity(), LoginType.LOGIN);
        assertEquals("云上用户", nickname.getText().toString());

        avatar.performClick();
        // Signed in, the avatar opens an option dialog; option two is the album, which must start
        // an ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_option_two).performClick();
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(home.getCacheDir(), "picked.png");
        // A real 8x8 PNG is written to the cache so the crop and upload steps get decodable image
        // data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        // receiveResult hands the picked file's URI back to the home as if the picker had returned
        // it.
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The home must then start the crop screen for a result; only create() is run on it, and
        // whatever result it has set by then is fed back to the home.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        String prefix = "http://127.0.0.1:" + CmsServer.PORT + "/uploads/";
        // The upload counts as done once the account's thumb points under /uploads/ on the local
        // server.
        idleUntil(() -> AccountUtils.getAccountEntity(home).getThumb().startsWith(prefix));
        String url = AccountUtils.getAccountEntity(home).getThumb();
        // Opening the URL checks that the server serves non-empty bytes for the uploaded picture.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // The avatar shows the 8x8 picture loaded from that URL, not the 48x48 placeholder.
        idleUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void messagesCollectionsAndSubscriptionsAfterLogin() {
        // A system notice newer than the last look: the messages row shows its dot.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("SYSTEM_NOTIFY_LIST_START_TIME", 1714000000L);
        // The notice start time is saved before the home is built so the home reads it; the
        // controller is kept for the pause and resume below.
        ActivityController<HomeAppFiveActivity> controller = Robolectric.buildActivity(HomeAppFiveActivity.class, HomeTest.launch()).setup();
        HomeAppFiveActivity home = controller.get();
        // The default true keeps this wait going until the home has explicitly written false for
        // the system notices.
        idleUntil(() -> !XmlUtils.getInstance(home).getKeyBooleanValue("SYSTEM_NOTIFY_LIST_READED", true));
        View me = openMeTab(home).getView();
        View dot = me.findViewById(R.id.my_important_news_indicator);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Signed out, messages ask for login first and open once it succeeds.
        me.findViewById(R.id.my_important_news).performClick();
        // After sign-in the home itself must start MessageActivity, which is taken next from the
        // same queue.
        logIn(shadowOf(home).getNextStartedActivity(), LoginType.MY_MESSAGE);
        MessageActivity messages = open(MessageActivity.class, shadowOf(home).getNextStartedActivity());
        ListView messageList = messages.findViewById(R.id.my_list);
        // The message list fills asynchronously; one row, the system notice, is expected.
        idleUntil(() -> messageList.getAdapter().getCount() == 1);
        // Rows are maps, and the title key holds the notice's heading.
        assertEquals("系统维护通知", ((java.util.Map<?, ?>) messageList.getAdapter().getItem(0)).get("title"));
        // Pausing and resuming the home makes the Me tab refresh, and after the messages were read
        // its dot must be gone.
        controller.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());

        me.findViewById(R.id.my_collect_layout).performClick();
        FiveCollectsNewsActivity collects = open(FiveCollectsNewsActivity.class, shadowOf(home).getNextStartedActivity());
        ListView collectList = collects.findViewById(R.id.my_list);
        // The signed-in account's collections come from the server; two are expected, in this
        // order.
        idleUntil(() -> collectList.getAdapter().getCount() == 2);
        assertEquals("江滩夜景航拍", collectList.getAdapter().getItem(0));
        assertEquals("樱花盛开", collectList.getAdapter().getItem(1));
        // performItemClick with a null view still runs the item-click listener; position 1 is the
        // second collection, which must open DetailPicItemFiveActivity, compared by name string.
        collectList.performItemClick(null, 1, 1);
        assertEquals("com.drabetro.cloud.activities.DetailPicItemFiveActivity", shadowOf(collects).getNextStartedActivity().getComponent().getClassName());

        me.findViewById(R.id.my_concern_layout).performClick();
        MySubscriptionActivity subscriptions = open(MySubscriptionActivity.class, shadowOf(home).getNextStartedActivity());
        ListView accountList = subscriptions.findViewById(R.id.my_list);
        idleUntil(() -> accountList.getAdapter().getCount() == 1);
        assertEquals("江城交通", accountList.getAdapter().getItem(0));
        accountList.performItemClick(null, 0, 0);
        Intent account = shadowOf(subscriptions).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity", account.getComponent().getClassName());
        // The subscribed account's id must reach the detail screen as the accountid extra.
        assertEquals("302", account.getStringExtra("accountid"));

        me.findViewById(R.id.settled_in_layout).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        // The regex fixes siteid and memberid in the URL but accepts any device_id value.
        assertTrue(link.getStringExtra("url").matches(".*/media/index\\?siteid=10037&device_id=.*&memberid=801"));
    }

    /** Signs in on the Me tab, taps the avatar and picks the camera: the home then asks for the permission. */
    private static HomeAppFiveActivity chooseTheCamera() throws Exception {
        // AppConfig fixed the picture folder under the storage of the test that first loaded it.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.IMAGE_FLODER_PATH).getParentFile().getParentFile().toPath());
        HomeAppFiveActivity home = HomeTest.openFiveHome();
        // Declaring the camera feature makes it present on this emulated device, so choosing the
        // camera goes on to the permission step.
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        View avatar = openMeTab(home).getView().findViewById(R.id.my_avatar);
        avatar.performClick();
        // Sign-in comes first because the avatar opens the option dialog only when signed in, as
        // in the album test.
        logIn(shadowOf(home).getNextStartedActivity(), LoginType.LOGIN);
        avatar.performClick();
        // Option one is the camera; callers then read the permission request the home made.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_option_one).performClick();
        return home;
    }

    @Test
    public void cameraIsAskedForAndOnceGrantedStarts() throws Exception {
        HomeAppFiveActivity home = chooseTheCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The home must ask for CAMERA alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The system asks the user only about what the manifest declares; others it refuses unasked.
        boolean declared = Arrays.asList(home.getPackageManager().getPackageInfo(home.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CAMERA);
        // getPackageInfo with GET_PERMISSIONS lists what the manifest declares, and declared picks
        // the answer the system would give.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{declared ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void anInterruptedCameraRequestDoesNotStartTheCamera() throws Exception {
        HomeAppFiveActivity home = chooseTheCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request is interrupted (another window took over): the system answers with empty arrays.
        home.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        // Drains every for-result start recorded on the home until the queue returns null. None
        // may be the image capture, so empty result arrays must not count as a grant, and an empty
        // queue passes at once.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
    }

    @Test
    public void newsPushedSinceTheSavedDateLightTheDotAndAreListedInMessages() {
        // Saved after the system notice (1715000000), before the latest pushed news (1715040000).
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("PUSH_LIST_START_TIME", 1715000000L);
        // Built after the push start time is saved, so the home reads that saved time.
        ActivityController<HomeAppFiveActivity> controller = Robolectric.buildActivity(HomeAppFiveActivity.class, HomeTest.launch()).setup();
        HomeAppFiveActivity home = controller.get();
        // The home must write PUSH_LIST_READED as false once it finds pushed news after the saved
        // time.
        idleUntil(() -> !XmlUtils.getInstance(home).getKeyBooleanValue("PUSH_LIST_READED", true));
        View me = openMeTab(home).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.my_important_news_indicator).getVisibility());

        me.findViewById(R.id.my_important_news).performClick();
        logIn(shadowOf(home).getNextStartedActivity(), LoginType.MY_MESSAGE);
        MessageActivity messages = open(MessageActivity.class, shadowOf(home).getNextStartedActivity());
        ListView list = messages.findViewById(R.id.my_list);
        // Two rows are expected: the pushed item is listed before the system notice.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("地铁新线开通运营", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
        assertEquals("系统维护通知", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("title"));
        // Tapping the pushed row must open the news detail for that item, content id 5002.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5002", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());
        // As with the notices, resuming the home after the messages were read hides the dot.
        controller.pause().resume();
        assertEquals(View.GONE, me.findViewById(R.id.my_important_news_indicator).getVisibility());
    }

    @Test
    public void cardMeTabAsksLoginBeforeCollections() {
        // Same card layout switch as in HomeTest, set before launch.
        RuntimeEnvironment.setQualifiers("mcc999");
        HomeAppCardActivity home = Robolectric.buildActivity(HomeAppCardActivity.class, HomeTest.launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabItemGroup) home.findViewById(R.id.hometab_itemgroup)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card home also keeps its Me fragment under tag -2; it is read here without the
        // FiveMyFragment cast.
        View me = home.getSupportFragmentManager().findFragmentByTag("-2").getView();
        me.findViewById(R.id.my_collect_layout).performClick();
        // Signed out, the collections row starts login with type LOGIN; after sign-in the same row
        // must open collections directly.
        logIn(shadowOf(home).getNextStartedActivity(), LoginType.LOGIN);
        assertEquals("云上用户", ((TextView) me.findViewById(R.id.my_nickname)).getText().toString());
        me.findViewById(R.id.my_collect_layout).performClick();
        assertEquals(FiveCollectsNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
