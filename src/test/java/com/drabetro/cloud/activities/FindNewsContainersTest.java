/*
 * Opens FindNewsContainersActivity with menus from the start data and checks which fragment fills
 * it and how its title bar looks. A link menu's page waits for location and phone-state permission
 * before any fragment is added. The answer helper replies to that request with one result for
 * every permission, and the tests then idle the main looper. Granting leads to a LinkFragment
 * loading the service page; refusing shows one dialog per permission and closes the page once both
 * are confirmed, while a news menu gets FiveNewsContainers with no permission step.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class FindNewsContainersTest extends StandIns.WithCms {
    /** The start data's menus: 0 首页 (news with children), 3 服务 (link). */
    private static List<MenuEntity> startMenus() {
        // Launching fills the splash menu data that AppData hands back, so it must come before the
        // menus are read.
        HomeTest.launch();
        return AppData.getInstance().getSplashMenuEntity(RuntimeEnvironment.getApplication()).getMenu();
    }

    private static FindNewsContainersActivity open(MenuEntity menu) {
        Context ctx = RuntimeEnvironment.getApplication();
        FindNewsContainersActivity page = Robolectric.buildActivity(FindNewsContainersActivity.class,
                new Intent(ctx, FindNewsContainersActivity.class).putExtra("MenuEntity", menu)).setup().get();
        // Draining the main looper lets work posted during setup add its fragment before a test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Fragment content(FindNewsContainersActivity page) {
        // Null until the page adds a fragment to its container, which is how the tests see that
        // the link page is still waiting.
        return page.getSupportFragmentManager().findFragmentById(R.id.find_newscontainers_layout);
    }

    /** Answers the page's permission request, every permission alike. */
    private static void answer(FindNewsContainersActivity page, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The request must name location first and phone state second; the refusal test relies on
        // this order for its dialogs.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // Sized from the request, so with two permissions and PERMISSION_DENIED the results are
        // [DENIED, DENIED].
        Arrays.fill(results, result);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void linkMenuOpensInLinkFragmentAndNewsMenuInTheTemplatesContainer() {
        List<MenuEntity> menus = startMenus();

        // The service page waits for location and phone-state permission, then shows its page.
        FindNewsContainersActivity link = open(menus.get(3));
        assertNull(content(link));
        answer(link, PackageManager.PERMISSION_GRANTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(link) instanceof LinkFragment);
        assertEquals("http://127.0.0.1:8321/page/service", shadowOf(((LinkFragment) content(link)).getWebView()).getLastLoadedUrl());
        assertEquals("服务", ((TextView) link.findViewById(R.id.title_middle)).getText().toString());
        assertEquals(View.VISIBLE, link.findViewById(R.id.title_right).getVisibility());

        FindNewsContainersActivity news = open(menus.get(0));
        assertTrue(content(news) instanceof FiveNewsContainers);
        assertEquals("首页", ((TextView) news.findViewById(R.id.title_middle)).getText().toString());
        // On the news page the right title button is INVISIBLE, keeping its space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, news.findViewById(R.id.title_right).getVisibility());
    }

    @Test
    public void refusedPermissionShowsTheDialogAndConfirmingClosesThePage() {
        FindNewsContainersActivity service = open(startMenus().get(3));
        assertNull(content(service));
        answer(service, PackageManager.PERMISSION_DENIED);

        // One dialog per refused permission; the page closes once both are confirmed.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        String[] messages = new String[2];
        for (int i = 0; i < 2; i++) {
            // Dialog order follows the permission order, so index 0 holds the location message and
            // index 1 the phone-state one.
            messages[i] = ((TextView) dialogs.get(i).findViewById(R.id.alertdialog_message)).getText().toString();
        }
        assertEquals(service.getString(R.string.location_perm_dialog_msg), messages[0]);
        assertEquals(service.getString(R.string.device_perm_dialog_msg), messages[1]);
        dialogs.get(0).findViewById(R.id.alertdialog_certain).performClick();
        // Confirming only the first dialog leaves the page open; it finishes after the second.
        assertFalse(service.isFinishing());
        dialogs.get(1).findViewById(R.id.alertdialog_certain).performClick();
        assertTrue(service.isFinishing());
        assertNull(content(service));
    }
}
