package com.drabetro.cloud.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.IndividuationListAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.fragments.BrokeTabFragment;
import com.drabetro.cloud.consult.fragment.ConsultTwoTabFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.officialaccount.OfficialAccountTest;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.wechatandweibo.fragment.TwoWeiFragment;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StandIns;

/** A7, the other channel kinds: each opened as the home opens a menu of its kind, over the CMS stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class OtherKindsTest extends StandIns.WithCms {
    private Context context;

    @Before
    public void init() {
        context = RuntimeEnvironment.getApplication();
        StandIns.initCms(context);
        // A null account means signed out, which the consult and follow checks rely on.
        AccountUtils.setAccountEntity(context, null);
    }

    /** Runs the looper once before the first look, so a tap's new page has replaced the old one. */
    private static void idleUntil(BooleanSupplier done) {
        // Without this first idle, the text of the page a tap is replacing could satisfy the check
        // before the new page shows.
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.idleUntil(done);
    }

    private static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        // isShown also checks ancestors, so text inside a hidden group is left out.
        if (view instanceof TextView && view.isShown()) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view whose text holds this text. */
    private static View find(Activity activity, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            // Matches a substring and returns the first hit in depth-first order, so a short text
            // can match a longer label that comes first.
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    private static View await(Activity activity, String text) {
        try {
            // The local idleUntil idles once before polling, so a tap's old page is gone before
            // the text is looked for.
            idleUntil(() -> find(activity, text) != null);
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            for (TextView view : textViews(activity.getWindow().getDecorView())) {
                shown.add(view.getText().toString());
            }
            // Rethrows with every shown text, so a failure shows what the page showed instead of
            // the text.
            throw new AssertionError(text + " not in " + shown);
        }
        // Looks the view up again because the lambda's result is only a boolean.
        return find(activity, text);
    }

    /** A home tab of one menu with no children, as the home builds it: its one page is the kind's fragment. */
    private static BaseFragment open(Activity[] host, String type, int appid, int menuid) {
        // A new host for each call; the caller reads it from host[0], so the pages opened earlier
        // in one test stay on their own hosts.
        OfficialAccountTest.HostActivity activity = Robolectric.buildActivity(OfficialAccountTest.HostActivity.class).setup().get();
        FiveHomeNewsContainers tab = new FiveHomeNewsContainers();
        Bundle bundle = new Bundle();
        bundle.putString("pageChangeSource", "home");
        tab.setArguments(bundle);
        // The MenuEntity carries the menuid, the type and the appid under test; its name is 栏目
        // plus the menuid.
        tab.bindData(new MenuEntity(menuid, 0, 0, type, "栏目" + menuid, "", "", false, appid));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();
        host[0] = activity;
        // Waits until the container's adapter exists and holds exactly one page, which is the page
        // returned.
        idleUntil(() -> tab.pageAdapter != null && tab.pageAdapter.getCount() == 1);
        return tab.pageAdapter.getFragment(0);
    }

    private static Intent started(Activity activity) {
        // Consumes the intent, so each call returns the next activity the host started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listKindsShowTheStandInsItems() {
        Activity[] host = new Activity[1];
        assertTrue(open(host, "app", 210, 210) instanceof BrokeTabFragment);
        await(host[0], "小区路灯不亮");
        assertNull("only the first brand's reports", find(host[0], "公交站牌缺失"));
        // The brand tab 交通 switches the list to that brand's reports, hiding the first brand's.
        find(host[0], "交通").performClick();
        await(host[0], "公交站牌缺失");
        assertNull(find(host[0], "小区路灯不亮"));

        assertTrue(open(host, "app", 212, 212) instanceof ServiceFragment);
        await(host[0], "社保查询");
        find(host[0], "公交查询").performClick();
        Intent link = started(host[0]);
        assertEquals("com.drabetro.cloud.activities.LinkActivity", link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8321/service/2", link.getStringExtra("url"));

        assertTrue(open(host, "app", 400, 400) instanceof PoliticianFragment);
        await(host[0], "江岸区区长");
        ListView politicians = host[0].findViewById(R.id.politician_list);
        // Item 0 is 江岸区区长, whose page address is checked below.
        politicians.performItemClick(politicians.getChildAt(0), 0, 0);
        assertEquals("http://127.0.0.1:8321/political/1", started(host[0]).getStringExtra("url"));

        // WeChat/Weibo: an account lists its articles, an article opens as a web page
        assertTrue(open(host, "app", 10018, 10018) instanceof TwoWeiFragment);
        await(host[0], "江城发布");
        ListView twowei = host[0].findViewById(R.id.twowei_list);
        // The first tap opens the account's list of articles.
        twowei.performItemClick(twowei.getChildAt(0), 0, 0);
        await(host[0], "春季赏花指南");
        assertNull("the Weibo article is not this account's", find(host[0], "今日路况播报"));
        // In the article list, a tap on item 0 opens the article as a web page.
        twowei.performItemClick(twowei.getChildAt(0), 0, 0);
        assertEquals("http://127.0.0.1:8321/twowei/1", started(host[0]).getStringExtra("url"));
        // The second tab switches to the other account type.
        host[0].findViewById(R.id.consult_tab_second).performClick();
        await(host[0], "江城微博");

        // "more" on an official-account tab: every account by type, a tap opens the account's page
        PlatformMoreActivity more = Robolectric.buildActivity(PlatformMoreActivity.class).setup().get();
        ((View) await(more, "云上发布").getParent()).performClick();
        Intent page = started(more);
        assertEquals("com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity", page.getComponent().getClassName());
        // 301 is the account id of 云上发布.
        assertEquals("301", page.getStringExtra("accountid"));
    }

    @Test
    public void consultTabsSwitchBetweenAllAndTheMembersQuestions() {
        Activity[] host = new Activity[1];
        assertTrue(open(host, "app", 10015, 10015) instanceof ConsultTwoTabFragment);
        await(host[0], "老旧小区何时加装电梯？");
        assertNotNull(find(host[0], "学校门口能否增设红绿灯？"));
        host[0].findViewById(R.id.consult_tab_second).performClick();
        // Signed out, the second tab shows a login prompt in place of the questions.
        await(host[0], "请先登录");
        assertNull(find(host[0], "老旧小区何时加装电梯？"));

        OfficialAccountTest.login();
        // Tapping the tab again after signing in reloads it with the member's own questions.
        host[0].findViewById(R.id.consult_tab_second).performClick();
        await(host[0], "老旧小区何时加装电梯？");
        assertNull("only the member's own", find(host[0], "学校门口能否增设红绿灯？"));
        host[0].findViewById(R.id.consult_tab_first).performClick();
        await(host[0], "学校门口能否增设红绿灯？");
    }

    @Test
    public void individuationModulesCallBackWithTheirTypeAndOpenWhatTheyShow() {
        Activity[] host = new Activity[1];
        BaseFragment page = open(host, "individual2", 0, 7001);
        assertTrue(page instanceof IndividuationFragment);
        await(host[0], "图说江城");
        IndividuationListAdapter adapter = (IndividuationListAdapter) ((RecyclerView) host[0].findViewById(R.id.individuation_list)).getAdapter();
        List<String> calls = new ArrayList<>();
        adapter.setListener((type, view, position, subPos, follow) -> {
            calls.add(type + ":" + position + ":" + subPos + ":" + follow);
            ((IndividuationListAdapter.ItemClickListener) page).onItemClick(type, view, position, subPos, follow);
        });

        find(host[0], "水电缴费").performClick();
        assertEquals("http://127.0.0.1:8321/service/4", started(host[0]).getStringExtra("url"));
        find(host[0], "地铁新线开通运营").performClick();
        assertEquals("com.drabetro.cloud.activities.DetailNewsItemFiveActivity", started(host[0]).getComponent().getClassName());
        ((View) find(host[0], "江城交通").getParent()).performClick();
        Intent account = started(host[0]);
        assertEquals("com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity", account.getComponent().getClassName());
        assertEquals("302", account.getStringExtra("accountid"));
        find(host[0], "图说江城").performClick();
        assertEquals("com.drabetro.cloud.activities.FindNewsContainersActivity", started(host[0]).getComponent().getClassName());
        // Four taps above record only three calls, so one of those taps is handled without going
        // through this listener.
        assertEquals(List.of("1:0:0:false", "2:1:1:false", "3:2:1:false"), calls);

        // follow: signed out it asks for login, signed in the stand-in follows (and unfollows) and the module shows it
        follow(host[0]).performClick();
        // Signed out, tapping follow starts the login page.
        assertEquals("com.drabetro.cloud.activities.LoginCloudActivity", started(host[0]).getComponent().getClassName());
        OfficialAccountTest.login();
        follow(host[0]).performClick();
        String followed = context.getString(R.string.platform_followed);
        // The follow request completes asynchronously, so this polls for the followed label.
        idleUntil(() -> followed.equals(follow(host[0]).getText().toString()));
        // The last call records subPos 0 and follow true.
        assertEquals("3:2:0:true", calls.get(calls.size() - 1));
        follow(host[0]).performClick();
        // A second tap unfollows, and the label changes away from the followed text.
        idleUntil(() -> !followed.equals(follow(host[0]).getText().toString()));
    }

    /** The follow button of the account 云上发布 in the accounts module. */
    private static TextView follow(Activity host) {
        // Child 1 of the entry that holds the account name 云上发布 is its follow button.
        return (TextView) ((ViewGroup) find(host, "云上发布").getParent()).getChildAt(1);
    }

    @Test
    public void personalMenuShowsSlidesSectionsByRankServicesAndMenus() {
        Activity[] host = new Activity[1];
        assertTrue(open(host, "individualization", 0, 7002) instanceof PersonalFragment);
        await(host[0], "推荐栏目");
        List<String> shown = new ArrayList<>();
        for (TextView view : textViews(host[0].getWindow().getDecorView())) {
            shown.add(view.getText().toString());
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("幻灯：长江之夜", "今日要闻", "天气预报", "江城视频")));
        // The order in the depth-first walk follows the screen order, so the indexes show the
        // sections sorted by rank.
        assertTrue("sections by sort, highest first", shown.indexOf("今日要闻") < shown.indexOf("天气预报")
                && shown.indexOf("天气预报") < shown.indexOf("推荐栏目"));
        View row = find(host[0], "长江新区建设全面提速");
        while (!(row.getParent() instanceof RecyclerView)) {
            // Climbs from the title up to the row view that is a direct child of a RecyclerView,
            // which is the view that takes the click.
            row = (View) row.getParent();
        }
        row.performClick();
        // 5001 is the content id behind 长江新区建设全面提速.
        assertEquals("5001", ((com.drabetro.cloud.entities.NewItem) started(host[0]).getSerializableExtra("newItem")).getContentid());
        find(host[0], "天气预报").performClick();
        // The service 天气预报 opens its address in a page of its own.
        assertEquals("http://127.0.0.1:8321/service/5", started(host[0]).getStringExtra("url"));
    }
}
