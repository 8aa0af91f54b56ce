/*
 * Checks the base layer beneath the screens. That covers detail and login routing in
 * ActivityUtils, AppData's start data read back after a fresh singleton, and read marks in
 * ReadedItemDao and ReadedItemUtils. It also covers DatabaseManager saves, queries and deletes
 * through EntityDao, and BaseActivity's hook order and permission callback. Several of these keep
 * cached state in static fields, so setUp nulls them by reflection before each test and each test
 * starts from empty caches. HostActivity is a minimal BaseActivity subclass that records which
 * hooks ran and what the permission callback received.
 */
package com.drabetro.cloud.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.database.DatabaseManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * The application of the current test, set in setUp.
     */
    private Application app;

    /** A screen on the base class, recording the hooks in the order they run. */
    public static class HostActivity extends BaseActivity {
        /**
         * hooks fills in call order during setup(); denied keeps the list handed to the permission
         * callback and stays null until that callback runs.
         */
        final List<String> hooks = new ArrayList<String>();
        List<String> denied;

        @Override
        protected void initData(Bundle savedInstanceState) {
            hooks.add("initData");
        }

        @Override
        protected int getLayoutId() {
            // The layout contains progressdialog_message, which initView looks up to prove the
            // layout is already inflated when initView runs.
            return R.layout.view_progressdialog;
        }

        @Override
        protected void initView() {
            hooks.add("initView:" + (findView(R.id.progressdialog_message) != null));
            // Registered in initView, so the callback is in place before checkPerms is ever
            // called.
            setPermissionCallback(new PermissionCallback() {
                @Override
                public void noPermission(List<String> deniedPermissions) {
                    denied = deniedPermissions;
                }
            });
        }

        @Override
        protected void afterViewInit() {
            hooks.add("afterViewInit");
        }
    }

    /**
     * Sets a static field to null by name, reaching private fields through setAccessible; a wrong
     * name throws NoSuchFieldException.
     */
    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing these singletons and the read-string cache makes each test rebuild them from
        // storage instead of reusing another test's objects.
        reset(XmlUtils.class, "instance");
        reset(AppData.class, "instance");
        reset(DatabaseManager.class, "instance");
        reset(ReadedItemUtils.class, "allReadStrings");
    }

    private NewItem item(String id, int appid) {
        // The second argument decides the detail screen, as detailRoutingByItemKind shows: 1
        // article, 2 gallery, 3 link, 4 video.
        NewItem item = new NewItem(id, appid);
        item.setTitle("标题" + id);
        return item;
    }

    /**
     * Routes through ActivityUtils and removes the started intent from the queue, so each call
     * reads its own.
     */
    private Intent route(Activity from, NewItem item) {
        ActivityUtils.startNewsDetailActivity(from, item);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void detailRoutingByItemKind() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Kinds 1, 2 and 4 map to the article, gallery and video screens.
        assertEquals(ActivityUtils.ARTICLE_ACTIVITY, route(from, item("1", 1)).getComponent().getClassName());
        assertEquals(ActivityUtils.GALLERY_ACTIVITY, route(from, item("2", 2)).getComponent().getClassName());
        assertEquals(ActivityUtils.VIDEO_ACTIVITY, route(from, item("4", 4)).getComponent().getClassName());
        NewItem link = item("3", 3);
        link.setUrl("http://127.0.0.1:8321/page");
        Intent linkIntent = route(from, link);
        // Kind 3 goes to the link screen, with the item's url passed on as the url extra.
        assertEquals(ActivityUtils.LINK_ACTIVITY, linkIntent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8321/page", linkIntent.getStringExtra("url"));

        // the list form keeps the row position; a receiver context starts a new task
        ActivityUtils.startNewsDetailActivity(app, null, new Bundle(), item("5", 1), 2, 7);
        // Started from the application context, the intent is recorded on the application's
        // shadow, and the last argument, 7, comes back as currentPosition.
        Intent fromList = shadowOf(app).getNextStartedActivity();
        assertEquals("5", ((NewItem) fromList.getSerializableExtra("newItem")).getContentid());
        assertEquals(7, fromList.getIntExtra("currentPosition", -1));
        // An application context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for such a start.
        assertTrue((fromList.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityUtils.startLoginActivity(from, LoginType.MY_MESSAGE);
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityUtils.LOGIN_ACTIVITY, login.getComponent().getClassName());
        // The login type travels as a serializable extra under the key LoginType.
        assertEquals(LoginType.MY_MESSAGE, login.getSerializableExtra("LoginType"));
    }

    @Test
    public void appDataKeepsTheStartDataAcrossARestart() throws Exception {
        // With the caches cleared and nothing stored, there is no start data yet.
        assertNull(AppData.getInstance().getStartEntity(app));
        StartEntity start = new StartEntity();
        start.setBackicon("http://127.0.0.1:8321/back.png");
        MenuEntity menu = new MenuEntity();
        menu.setMenuid(101);
        menu.setName("首页");
        start.setMenu(Arrays.asList(menu));
        AppData.getInstance().setStartEntity(app, start);

        // Dropping both singletons forces the next read to come from stored settings; the entity,
        // its menus and TemplateManager's back icon must all survive.
        reset(AppData.class, "instance");
        reset(XmlUtils.class, "instance");
        StartEntity again = AppData.getInstance().getStartEntity(app);
        assertEquals("http://127.0.0.1:8321/back.png", again.getBackicon());
        assertEquals("首页", AppData.getInstance().getSplashMenuEntity(app).getMenu().get(0).getName());
        assertEquals("http://127.0.0.1:8321/back.png", TemplateManager.getBackiconUrl(app));
    }

    @Test
    public void readedItemDaoMarksOnceAndReadsBack() {
        // With nothing marked, getReadedItems returns null rather than an empty list, while the
        // read-string cache gives an empty list.
        assertNull(ReadedItemDao.getReadedItems(app));
        assertTrue(ReadedItemUtils.getInstance().getAllReadStrings(app).isEmpty());
        // markRead recolors the row's news_item_title view, so the row must hold a TextView with
        // that id.
        LinearLayout row = new LinearLayout(app);
        TextView title = new TextView(app);
        title.setId(R.id.news_item_title);
        row.addView(title);
        NewItem item = item("5001", 1);
        ReadedItemDao.markRead(app, row, item);
        // Marking the same item twice must leave one stored record and one cached id.
        ReadedItemDao.markRead(app, row, item);
        assertEquals(1, item.getIsReaded());
        assertEquals(app.getResources().getColor(R.color.color_999999), title.getCurrentTextColor());
        assertEquals(1, ReadedItemDao.getReadedItems(app).size());
        assertEquals("5001", ReadedItemDao.getReadedItems(app).get(0).getContentid());
        assertEquals(Arrays.asList("5001"), ReadedItemUtils.getInstance().getAllReadStrings(app));
    }

    @Test
    public void savedChannelsAreReplacedByKeyQueriedAndDeletedByParent() {
        EntityDao<MenuChildEntity> dao = new EntityDao<MenuChildEntity>(app);
        DatabaseManager db = DatabaseManager.getInstance(app);
        // Saves three children: 1011 and 1012 under parent 101, and 1013 under 102.
        for (int i = 0; i < 3; i++) {
            MenuChildEntity child = new MenuChildEntity();
            child.setMenuchildsid(1011 + i);
            child.setParentid(i < 2 ? 101 : 102);
            child.setSort(i);
            db.saveEntity(dao, child);
        }
        // Saving 1011 again with sort 9 replaces the row with the same key, so parent 101 still
        // has two children.
        MenuChildEntity moved = new MenuChildEntity();
        moved.setMenuchildsid(1011);
        moved.setParentid(101);
        moved.setSort(9);
        db.saveEntity(dao, moved);

        List<MenuChildEntity> under101 = db.query(dao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[]{"101"});
        assertEquals(2, under101.size());
        // Query order is not relied on: the index picks whichever row has id 1011.
        assertEquals(9, under101.get(under101.get(0).getMenuchildsid() == 1011 ? 0 : 1).getSort());
        // deleteEntity removes the one row with that key, leaving 1012 under 101.
        db.deleteEntity(dao, moved);
        assertEquals(1, db.query(dao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[]{"101"}).size());
        // delete takes its condition without the where keyword, unlike query, and removes the last
        // child of 101.
        db.delete(dao, MenuChildEntity.class, "parentid =?", new String[]{"101"});
        // An empty query result comes back as null, not an empty list.
        assertNull(db.query(dao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[]{"101"}));
        // Parent 102 is untouched by the delete.
        assertEquals(1, db.query(dao, MenuChildEntity.class, "menuchilds", " where parentid =?", new String[]{"102"}).size());
    }

    @Test
    public void baseActivityRunsItsHooksInOrderAndReportsDeniedPermissions() {
        // setup() runs create, start and resume, which drive the three hooks.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        assertEquals(Arrays.asList("initData", "initView:true", "afterViewInit"), activity.hooks);

        // READ_PHONE_STATE is granted and CAMERA denied for the application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // checkPerms returns true when every listed permission is granted.
        assertTrue(activity.checkPerms(new String[]{Manifest.permission.READ_PHONE_STATE}));
        // With CAMERA missing it returns false, and only the missing permission is requested, as
        // the next assertion shows.
        assertFalse(activity.checkPerms(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // -1 is PERMISSION_DENIED, so the callback must receive CAMERA as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), activity.denied);

        // finishActi must finish the activity passed to it.
        activity.finishActi(activity, 1);
        assertTrue(activity.isFinishing());
    }
}
