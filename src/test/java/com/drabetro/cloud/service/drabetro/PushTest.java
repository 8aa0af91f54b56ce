/*
 * Tests how CustomJPushReceiver routes an opened push notification and reports tag and alias
 * results. The running-task list is faked through the ActivityManager shadow, so the receiver sees
 * the app in front, behind another task, or with no task. Each case is checked through the next
 * activity the application records. With no task, the open goes through the splash and home
 * screens before the article detail starts, and the article body is then checked in the detail's
 * web view.
 */
package com.drabetro.cloud.service.drabetro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandIns.WithCms {
    /** The extras JSON the push host sends with an article (modelid is its kind). */
    private static final String ARTICLE = "{\"contentid\":\"5001\",\"modelid\":1,\"title\":\"长江新区建设全面提速\"}";

    /** What the system reports as running, front task first. */
    private static void tasks(Application app, ComponentName... tops) {
        // Each ComponentName becomes one RunningTaskInfo with the same top and base activity.
        // Array order is kept, so the first argument is the front task. With no arguments the list
        // is empty.
        ActivityManager.RunningTaskInfo[] infos = new ActivityManager.RunningTaskInfo[tops.length];
        for (int i = 0; i < tops.length; i++) {
            infos[i] = new ActivityManager.RunningTaskInfo();
            infos[i].topActivity = tops[i];
            infos[i].baseActivity = tops[i];
        }
        List<ActivityManager.RunningTaskInfo> list = Arrays.asList(infos);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(list);
    }

    private static Intent nextStarted(Application app) {
        // The receiver's start may come after posted work, so this waits until a start is recorded
        // on the application shadow and then consumes it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedArticleOpensItsDetailWhileTheAppRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName home = new ComponentName(app, HomeAppFiveActivity.class);
        // The assertions below show where each part goes: the notification text becomes the item's
        // summary, and the extras JSON supplies contentid and modelid.
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = "长江新区建设全面提速";
        message.notificationExtras = ARTICLE;

        // in front, then behind another app's task
        ComponentName[][] states = {{home}, {new ComponentName("com.other", "com.other.Main"), home}};
        // In the first state home is the front task. In the second, another app's task is in front
        // with home behind it. Only the second must set FLAG_ACTIVITY_REORDER_TO_FRONT, which the
        // last assertion expresses as state.length > 1.
        for (ComponentName[] state : states) {
            tasks(app, state);
            new CustomJPushReceiver().onNotifyMessageOpened(app, message);
            Intent detail = nextStarted(app);
            assertEquals(DetailNewsItemFiveActivity.class.getName(), detail.getComponent().getClassName());
            // A serialized NewItem: contentid 5001 comes from the JSON, appid 1 from modelid, and
            // the summary from the notification text.
            NewItem item = (NewItem) detail.getSerializableExtra("newItem");
            assertEquals("5001", item.getContentid());
            assertEquals(1, item.getAppid());
            assertEquals("长江新区建设全面提速", item.getSummary());
            assertEquals(state.length > 1, (detail.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        }
    }

    @Test
    public void withTheAppNotRunningTheStartOpensTheDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty task list: the app has no running task.
        tasks(app);
        // the push host's broadcast reaches CustomJPushReceiver through the manifest
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "长江新区建设全面提速").putExtra("cn.jpush.android.EXTRA", ARTICLE));
        // This time the open arrives through the manifest-registered receiver and starts
        // SplashActivity instead of the detail.
        Intent launch = nextStarted(app);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Splash is built from the launch intent so the push data travels on. Its next start is
        // the home screen, which is built from that intent in turn.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Home records the detail start during setup, so no wait is needed before reading it.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("", XmlUtils.getInstance(app).getKeyStringValue("pushnotification", ""));

        DetailNewsItemFiveActivity article = Robolectric.buildActivity(DetailNewsItemFiveActivity.class, detail).setup().get();
        // The loading view goes GONE once content is in, and only then is the web view's last
        // loadDataWithBaseURL call checked for the article body.
        idleUntil(() -> article.findViewById(R.id.newdetail_loading_view).getVisibility() == View.GONE);
        WebView web = article.findViewById(R.id.newsdetail_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>新区重点项目集中开工。</p>"));
    }

    @Test
    public void tagAndAliasResultsReachTheirHandler() {
        Application app = RuntimeEnvironment.getApplication();
        // One alias result, and one tag result carrying errorCode 6002, are passed straight to the
        // receiver's callbacks.
        JPushMessage alias = new JPushMessage();
        alias.alias = "member801";
        JPushMessage tags = new JPushMessage();
        tags.tags = new HashSet<>(Collections.singletonList("news"));
        tags.errorCode = 6002;
        CustomJPushReceiver receiver = new CustomJPushReceiver();
        receiver.onAliasOperatorResult(app, alias);
        receiver.onTagOperatorResult(app, tags);

        // Both results are logged under TagAliasResultHandler in call order: the alias at INFO
        // with its alias name, and the tag at ERROR with its code. The count of 2 rules out any
        // other entry under that tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TagAliasResultHandler");
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("member801"));
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).msg.contains("6002"));
    }
}
