/*
 * Exercises the SMS password reset through FindByPhonenumActivity and NewPasswordActivity against
 * the CMS server of StandIns.WithCms, reading the sent codes and captchas back from that server.
 * The resend helper waits out the 90-second countdown on the main looper, taps resend and waits
 * for whichever answer comes: a restarted countdown, a toast or the picture-check dialog. One test
 * walks the whole path from the Me tab's login through code entry and a new password back to a
 * successful login. The others cover a wrong code, the countdown with an empty mobile, and the
 * picture check on later sends.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StandIns.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.views.ResendCodeDialog;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;
import stubs.StandIns;

/** A13: forgot password by SMS, against the stand-in CMS server. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends StandIns.WithCms {
    @Before
    public void init() {
        Context c = RuntimeEnvironment.getApplication();
        StandIns.initCms(c);
    }

    private static FindByPhonenumActivity open(String account) {
        // The account extra becomes the mobile the screen sends codes to; a null account leaves it
        // empty.
        return Robolectric.buildActivity(FindByPhonenumActivity.class, new Intent().putExtra("account", account)).setup().get();
    }

    private static String seconds(Activity a, int n) {
        // Formats the countdown resource with n, so seconds(a, 90) is the label shown when a
        // countdown starts.
        return String.format(a.getString(R.string.after_seconds_reacquire), n);
    }

    /** Waits out the countdown (about 90 s), taps resend once it is enabled and waits for the answer. */
    private static void resend(FindByPhonenumActivity a) {
        // 95 seconds outlasts the 90-second countdown, so the resend button must be enabled by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        // Clearing old toasts means a toast seen in the wait below can only answer this tap.
        ShadowToast.reset();
        TextView resend = a.findViewById(R.id.findbyphonenum_resend);
        assertTrue(resend.isEnabled());
        resend.performClick();
        // The wait ends on the first answer: a countdown restarted at 90, any toast, or a
        // picture-check dialog that is showing.
        idleUntil(() -> resend.getText().toString().equals(seconds(a, 90)) || ShadowToast.getLatestToast() != null
                || (ShadowDialog.getLatestDialog() instanceof ResendCodeDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void forgotPasswordFromTheMeTabsLoginSetsANewPasswordThatLogsIn() {
        String mobile = "13800000001";
        // With no stored account, tapping the avatar leads to the login screen.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), null);
        HomeAppFiveActivity home = HomeTest.openFiveHome();
        View me = MeTabTest.openMeTab(home).getView();
        me.findViewById(R.id.my_avatar).performClick();
        LoginCloudActivity l = Robolectric.buildActivity(LoginCloudActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText password = l.findViewById(R.id.login_password);
        ((EditText) l.findViewById(R.id.login_account)).setText(mobile);
        password.setText("forgotten");
        l.findViewById(R.id.login_forget_password).performClick();
        // Login starts the phone screen for a result, whose code is handed back to login further
        // down.
        ShadowActivity.IntentForResult find = shadowOf(l).getNextStartedActivityForResult();
        assertEquals(FindByPhonenumActivity.class.getName(), find.intent.getComponent().getClassName());

        FindByPhonenumActivity a = Robolectric.buildActivity(FindByPhonenumActivity.class, find.intent).setup().get();
        resend(a);
        ((EditText) a.findViewById(R.id.findbyphonenum_verification_code)).setText(server.smsCode(mobile));
        // Peeking leaves the entry in place, so the wait below ends only once a new started
        // activity replaces it.
        ShadowActivity.IntentForResult earlier = shadowOf(a).peekNextStartedActivityForResult();
        a.findViewById(R.id.findbyphonenum_nextstep).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != earlier);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(NewPasswordActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(mobile, next.intent.getStringExtra("account"));

        NewPasswordActivity p = Robolectric.buildActivity(NewPasswordActivity.class, next.intent).setup().get();
        ((EditText) p.findViewById(R.id.newpassword_password)).setText("abc12345");
        p.findViewById(R.id.newpassword_submit).performClick();
        idleUntil(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Feeding NewPasswordActivity's RESULT_OK back makes the phone screen finish, and its own
        // result code is then passed on to login.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        // Back on the login screen, which waits for the new password.
        shadowOf(l).receiveResult(find.intent, shadowOf(a).getResultCode(), null);
        assertFalse(l.isFinishing());
        // Login stays open and empties the password field, so the old password cannot be reused.
        assertEquals("", password.getText().toString());
        password.setText("abc12345");
        l.findViewById(R.id.login_submit).performClick();
        idleUntil(l::isFinishing);
        // A successful login shows the account's nickname on the Me tab opened at the start.
        assertEquals("云上用户", ((TextView) me.findViewById(R.id.my_nickname)).getText().toString());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        FindByPhonenumActivity a = open("13800000003");
        ((EditText) a.findViewById(R.id.findbyphonenum_verification_code)).setText("000000");
        a.findViewById(R.id.findbyphonenum_nextstep).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no next screen.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void countdownRunsFrom90AndAnEmptyMobileIsRefused() {
        FindByPhonenumActivity a = open(null);
        TextView resend = a.findViewById(R.id.findbyphonenum_resend);
        assertEquals(seconds(a, 90), resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The label counts down one step per second of looper time, from 90 to 89 after one
        // second.
        assertEquals(seconds(a, 89), resend.getText().toString());
        resend(a);
        // Once the countdown ends, resending with no mobile is refused with a toast, and the
        // button is enabled again with the get-code label.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(resend.isEnabled());
        assertEquals(a.getString(R.string.get_verification_code), resend.getText().toString());
    }

    @Test
    public void laterSendsAskForThePictureCheck() {
        String mobile = "13800000002";
        FindByPhonenumActivity a = open(mobile);
        resend(a);
        // The first send needs no picture check and stores a code for the mobile.
        String first = server.smsCode(mobile);
        assertNotNull(first);
        resend(a);
        ResendCodeDialog dialog = (ResendCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.resend_captcha)).setText("wrong");
        dialog.findViewById(R.id.resend_confirm).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // The same instance shows that a wrong captcha sent no new code.
        assertSame(first, server.smsCode(mobile));
        resend(a);
        dialog = (ResendCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.resend_captcha)).setText(server.captcha(mobile));
        dialog.findViewById(R.id.resend_confirm).performClick();
        TextView resend = a.findViewById(R.id.findbyphonenum_resend);
        idleUntil(() -> resend.getText().toString().equals(seconds(a, 90)));
        // With the right captcha the countdown restarts and the server holds a different code.
        assertNotSame(first, server.smsCode(mobile));
    }
}
