/*
 * Drives the app from its splash screen into the home screens under Robolectric, against the CMS
 * server kept by StandIns.WithCms. It checks the tab bar, tab switching, the double-back exit, the
 * Me-tab dot, the card home and the message shown when the start request fails. launch and
 * openFiveHome form the shared entry path. launch builds SplashActivity and waits until it has
 * queued the next activity. openFiveHome builds the home from that intent and drains the main
 * looper before anything is asserted. Both helpers are package-visible and are reused by the other
 * activity tests, and settings saved through XmlUtils are read by the next home built in the same
 * test.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.fragments.FiveHomeNewsContainers;
import com.drabetro.cloud.fragments.FiveMyFragment;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TabItemGroup;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandIns.WithCms {
    /** Runs the launcher until it starts the home screen, and returns that intent. */
    static Intent launch() {
        // setup() takes the splash through create, start and resume, but the home may be started
        // only after queued work runs, so the next line polls with idleUntil rather than asserting
        // at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash must finish itself when it hands over, so it does not stay under the home.
        assertTrue(splash.isFinishing());
        // peekNextStartedActivity in the wait leaves the intent queued; getNextStartedActivity
        // removes it here, so a later read in the same test sees only newer starts.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Builds the home from the splash's own intent, so any extras the splash puts on it reach the
     * home as they would in the app; with default qualifiers the splash must pick
     * HomeAppFiveActivity.
     */
    static HomeAppFiveActivity openFiveHome() {
        Intent intent = launch();
        assertEquals(HomeAppFiveActivity.class.getName(), intent.getComponent().getClassName());
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class, intent).setup().get();
        // Idling the main looper runs any work the home posted during setup before callers look at
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Reads the label of tab i from its tab_item_name view; getChildAt returns null for an index
     * outside the bar, so a bad index fails with a NullPointerException.
     */
    private static String tabName(TabItemGroup tabs, int i) {
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_item_name)).getText().toString();
    }

    @Test
    public void launcherOpensFiveHomeWithOneTabPerStartMenu() {
        HomeAppFiveActivity home = openFiveHome();
        // The start data has four menus yet the bar has five tabs: the extra one is the Me tab at
        // index 4, which other tests fetch under the tag -2.
        assertEquals(4, AppData.getInstance().getSplashMenuEntity(home).getMenu().size());
        TabItemGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        assertEquals(5, tabs.getChildCount());
        assertEquals("首页", tabName(tabs, 0));
        assertEquals("服务", tabName(tabs, 3));
        assertEquals("我的", tabName(tabs, 4));
        assertEquals("云上", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
        // The first tab is shown on open, with its fragment registered under the string tag 1.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1") instanceof FiveHomeNewsContainers);
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheLast() {
        HomeAppFiveActivity home = openFiveHome();
        TabItemGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        // kinds and tags are parallel arrays indexed by tab: tab i must show a fragment of
        // kinds[i] registered under tags[i]. Two news tabs share one class, and the Me tab uses
        // tag -2.
        Class<?>[] kinds = {FiveHomeNewsContainers.class, FiveNewsContainers.class, FiveNewsContainers.class, LinkFragment.class, FiveMyFragment.class};
        String[] tags = {"1", "2", "3", "4", "-2"};
        // Starts at 1 because tab 0 is already shown; each step checks the new fragment is visible
        // and the previous one hidden. For example, at i = 3 the LinkFragment tagged 4 shows and
        // the fragment tagged 3 is hidden.
        for (int i = 1; i < kinds.length; i++) {
            tabs.getChildAt(i).performClick();
            // Fragment transactions commit asynchronously, so the looper is idled before the
            // fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(kinds[i].isInstance(shown));
            assertFalse(shown.isHidden());
            assertTrue(home.getSupportFragmentManager().findFragmentByTag(tags[i - 1]).isHidden());
        }
        // After the loop the Me tab is selected, and with it the header bar is gone.
        assertEquals(View.GONE, home.findViewById(R.id.hometab_header).getVisibility());
        tabs.getChildAt(1).performClick();
        // No idling happens between the click and this check, so the header title must be set to
        // tab 1's name during the click itself.
        assertEquals("视频", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void backTwiceWithinASecondExitsOnceShowsTheToast() {
        HomeAppFiveActivity home = openFiveHome();
        // The first back press only shows the exit toast and keeps the home open. The second comes
        // right after it with no time passing, so it falls inside the home's window and finishes
        // the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出云上", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void meTabDotFollowsTheImportantNewsCount() {
        // Nothing new since "now" (the default start date): no dot.
        HomeAppFiveActivity home = openFiveHome();
        View dot = ((TabItemGroup) home.findViewById(R.id.hometab_itemgroup)).getChildAt(4).findViewById(R.id.tab_item_dot);
        // Both start times read -1 until the home has stored them; waiting until both are positive
        // means the unread check has run before the dot is examined.
        idleUntil(() -> XmlUtils.getInstance(home).getKeyLongValue("SYSTEM_NOTIFY_LIST_START_TIME", -1) > 0
                && XmlUtils.getInstance(home).getKeyLongValue("PUSH_LIST_START_TIME", -1) > 0);
        assertEquals(View.GONE, dot.getVisibility());

        // Pushed news since the saved date: the dot shows, and opening the Me tab clears it.
        XmlUtils.getInstance(home).saveKey("PUSH_LIST_START_TIME", 1714000000L);
        // A second home is built in the same test, after the earlier push start time was saved, so
        // pushed news after that time count as unread.
        HomeAppFiveActivity again = openFiveHome();
        TabItemGroup tabs = again.findViewById(R.id.hometab_itemgroup);
        View dot2 = tabs.getChildAt(4).findViewById(R.id.tab_item_dot);
        idleUntil(() -> dot2.getVisibility() == View.VISIBLE);
        // The default true makes a missing PUSH_LIST_READED key fail this check; only an explicit
        // false from the home passes.
        assertFalse(XmlUtils.getInstance(again).getKeyBooleanValue("PUSH_LIST_READED", true));
        tabs.getChildAt(4).performClick();
        // Checked without idling, so clicking the Me tab must hide the dot during the click.
        assertEquals(View.GONE, dot2.getVisibility());
    }

    @Test
    public void templateFourOpensTheCardHome() {
        // The mcc999 qualifier switches the resource set for this test, and it must be set before
        // launch. Under it the splash starts HomeAppCardActivity instead of the five-tab home.
        RuntimeEnvironment.setQualifiers("mcc999");
        Intent intent = launch();
        assertEquals(HomeAppCardActivity.class.getName(), intent.getComponent().getClassName());
        HomeAppCardActivity home = Robolectric.buildActivity(HomeAppCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((TabItemGroup) home.findViewById(R.id.hometab_itemgroup)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.header_left).getVisibility());
    }

    @Test
    public void failedStartShowsTheSubscribersText() {
        // With the server stopped, the splash's start request fails. The splash must then stay
        // open, show the requestfail text and start nothing.
        server.stop();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TextView message = splash.findViewById(R.id.splash_message);
            idleUntil(() -> message.getVisibility() == View.VISIBLE);
            assertEquals(splash.getString(R.string.requestfail), message.getText().toString());
            // getNextStartedActivity returns null when no activity was started.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            // server is a static field of StandIns.WithCms shared by the class's tests, so a new
            // one is started in finally even when an assertion above fails.
            try {
                server = StandIns.cms();
            } catch (Exception e) {
                // cms() can throw checked exceptions; rethrowing as AssertionError keeps the test
                // method free of a throws clause.
                throw new AssertionError(e);
            }
        }
    }
}
