/*
 * Robolectric tests for the official-account screens, run against the CMS that StandIns.WithCms
 * provides: the account detail page, the Q&A home with its ask flow, and the channel fragment that
 * lists accounts by type. Before each test, init points the CMS at the application context and
 * clears the signed-in account, so a test must call login() before any step that needs a member.
 * Screens load asynchronously, so checks first wait with idleUntil on text gathered from the whole
 * view tree by texts and shows. Navigation is checked mostly through the intents Robolectric
 * records, not by running the target screens.
 */
package com.drabetro.cloud.officialaccount;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PlatformQaEditActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.fragment.NewPublicPlatformFragment;
import com.drabetro.cloud.officialaccount.fragment.PlatformQaAnswerFragment;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.StandIns;

/** A15: official account page, its channel list and its Q&A, against the stand-in CMS. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountTest extends StandIns.WithCms {
    /**
     * Application context set in init and used to build the intents that launch the screens under
     * test.
     */
    private Context context;

    /** Hosts a channel fragment the way the channel pager does. */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment transaction in accountListFollowsTheChosenType adds into
            // android.R.id.custom, so this frame must carry that id.
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
        }
    }

    @Before
    public void init() {
        // Every test starts signed out because the account is set to null here; the follow and ask
        // flows rely on this to reach the login screen first.
        context = RuntimeEnvironment.getApplication();
        StandIns.initCms(context);
        AccountUtils.setAccountEntity(context, null);
    }

    /** Signs in as the stand-in's member. */
    public static void login() {
        // Member id 801 is the member the CMS answers to; the follow counts and the "about me"
        // question list depend on this id.
        AccountEntity member = new AccountEntity();
        member.setMemberid("801");
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
    }

    /**
     * Depth-first walk that treats each TextView as a leaf and visits a ViewGroup's children in
     * child order. A TextView is skipped unless isShown, which is false under any hidden parent,
     * so assertions only see visible text. Views that are neither contribute nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Matches whole strings, so "120 粉丝" would not match "1120 粉丝". Only the activity's own window
     * is searched, so text inside a dialog is not seen.
     */
    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void accountPageShowsHeaderTabsArticlesAndFollows() throws Exception {
        Intent intent = new Intent(context, PublicPlatformDetailActivity.class).putExtra("accountid", "301");
        Activity activity = Robolectric.buildActivity(PublicPlatformDetailActivity.class, intent).setup().get();
        // An article title appears only after the list has loaded, so waiting for it lets the
        // header and tabs be read in one snapshot.
        idleUntil(() -> shows(activity, "新区重点项目集中开工"));
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("云上发布", "官方发布账号", "120 粉丝", "办事指南", "全部", "文章", "视频", "图集", "樱花盛开")));

        // follow without login goes to login; signed in it changes on the stand-in
        TextView follow = activity.findViewById(R.id.account_attention);
        // While signed out, the click records a start of the login activity, which is checked by
        // class name.
        follow.performClick();
        assertEquals("com.drabetro.cloud.activities.LoginCloudActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login();
        follow.performClick();
        // Once signed in, the same view follows: the count goes from 120 to 121 and the label
        // changes. The next click unfollows and the count returns to 120.
        idleUntil(() -> shows(activity, "121 粉丝"));
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        idleUntil(() -> shows(activity, "120 粉丝"));

        // the Q&A entry opens the account's Q&A home
        activity.findViewById(R.id.ll_qa).performClick();
        // getNextStartedActivity consumes what it returns, and the login intent was already taken
        // at the follow step, so this is the Q&A start.
        Intent qa = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlatformQaHomeActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals("301", qa.getStringExtra("accountid"));
    }

    @Test
    public void qaHomeListsQuestionsAndAsksThroughLogin() {
        Intent intent = new Intent(context, PlatformQaHomeActivity.class).putExtra("accountid", "301");
        PlatformQaHomeActivity home = Robolectric.buildActivity(PlatformQaHomeActivity.class, intent).setup().get();
        idleUntil(() -> shows(home, "新区规划在哪里公示？"));
        assertTrue(shows(home, "请关注本号发布的公示文章。") && shows(home, "待回复"));

        // not signed in: the dialog's login opens the login screen for this action
        home.findViewById(R.id.tv_ask_question).performClick();
        // The ask click opens a dialog while signed out; getLatestDialog returns it, and
        // alertdialog_certain is the button that leads to login.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alertdialog_certain).performClick();
        Intent loginIntent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.drabetro.cloud.activities.LoginCloudActivity", loginIntent.getComponent().getClassName());
        // The LoginType extra names the action to resume after login. The EventBus post below
        // returns the same type.
        assertEquals(LoginType.PLATFORMHOMEPUTQA, loginIntent.getSerializableExtra("LoginType"));

        // the login's result goes on to the question screen, which sends the question
        login();
        // The login screen itself is never run. The test signs in directly and posts the
        // LoginAccountEntity the home screen listens for, which makes it start the ask screen with
        // type ASK.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.PLATFORMHOMEPUTQA, true));
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(PlatformQaEditActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("ASK", ask.getStringExtra("type"));
        PlatformQaEditActivity edit = Robolectric.buildActivity(PlatformQaEditActivity.class, ask).setup().get();
        ((EditText) edit.findViewById(R.id.qa_edit)).setText("公交卡在哪里办理？");
        edit.findViewById(R.id.qa_send).performClick();
        // Sending is asynchronous, and the edit screen finishes with RESULT_OK only after the send
        // completes.
        idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // back on the Q&A home, the "about me" tab lists the question sent
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        // The result from the edit screen is handed back to the home screen before the second tab
        // is selected.
        home.findViewById(R.id.consult_tab_second).performClick();
        // Index 1 assumes the fragment manager holds the tab fragments in tab order, with the
        // answers fragment second.
        Fragment answers = home.getSupportFragmentManager().getFragments().get(1);
        assertTrue(answers instanceof PlatformQaAnswerFragment);
        idleUntil(() -> texts(answers.getView()).contains("公交卡在哪里办理？"));
        // The question shown on the first tab must be absent here, which shows this tab lists only
        // the signed-in member's questions.
        assertFalse("only the member's own questions", texts(answers.getView()).contains("新区规划在哪里公示？"));
    }

    @Test
    public void accountListFollowsTheChosenType() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Fragment fragment = new NewPublicPlatformFragment();
        fragment.setArguments(new Bundle());
        // commitNow attaches the fragment synchronously, so its view exists before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        // The first type is selected at start: its account is listed, the second type's account is
        // not, and an account of another kind is left out.
        idleUntil(() -> shows(host, "云上发布"));
        assertFalse(shows(host, "江城交通"));
        assertFalse("a gov account is not listed here", shows(host, "市政务服务"));

        ListView types = host.findViewById(R.id.platform_type_list);
        // Position 1 with id 1 selects the second type. getChildAt(1) gives its row view only
        // because the list has already laid out its rows.
        types.performItemClick(types.getChildAt(1), 1, 1);
        idleUntil(() -> shows(host, "江城交通"));
        assertFalse(shows(host, "云上发布"));

        // a tap on an account opens its page
        ((View) host.findViewById(R.id.platform_name).getParent()).performClick();
        // findViewById returns the first platform_name in the tree, and its parent row is what
        // gets clicked. Id 302 shows that this row is the second type's account.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals("302", page.getStringExtra("accountid"));
    }
}
