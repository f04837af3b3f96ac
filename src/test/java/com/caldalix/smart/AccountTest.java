/*
 * Drives the account screens with Robolectric. AppServer answers the requests, and the tests wait
 * on the main looper for its replies. Shared helpers register or reset a password, or log in, and
 * each one tears its activity down afterwards. The tests that need an account register their own
 * phone number first. Outcomes are read from started intents, toasts, PreferenceHelper and the
 * UserInfo singleton.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.HelpActivity;
import com.caldalix.smart.activity.LoginActivity;
import com.caldalix.smart.activity.RegisterForgetActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.apconfig.PreferenceHelper;
import stub.server.AppServer;
import widget.LinkSpan;

/** Forced logout, login, register, reset password, web pages: against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final AppSession session = new AppSession();

    /**
     * Polls done at most 750 times. Each round advances the paused main looper by 20 ms and sleeps
     * 20 ms of real time so background replies can arrive, which caps the wait at roughly 15 s. A
     * timeout does not fail the test, so callers must assert afterwards. The final idle runs
     * anything posted during the last round.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the register or reset page (type 0 or 1) up to the server's answer; true when it closed. */
    public static boolean registerOrReset(int type, String phone, String password, String code) throws Exception {
        // setup runs the activity through create, start and resume, so its views exist before text
        // is typed.
        ActivityController<RegisterForgetActivity> controller = Robolectric.buildActivity(RegisterForgetActivity.class,
                new Intent().putExtra("type", type)).setup();
        RegisterForgetActivity page = controller.get();
        type(page, R.id.phone_edit, phone);
        type(page, R.id.password_edit, password);
        type(page, R.id.confirm_password_edit, password);
        page.findViewById(R.id.refresh_vercode_btn).performClick();
        // A disabled send button shows that the countdown has started.
        waitFor(() -> !page.sendCodeButton.isEnabled());
        assertFalse("60 s countdown runs", page.sendCodeButton.isEnabled());
        // A null code means the test types the code AppServer last recorded for this phone.
        type(page, R.id.code_edit, code != null ? code : AppServer.lastSmsCode(phone));
        ((CheckBox) page.findViewById(R.id.agree_checkbox)).setChecked(true);
        // Cleared so that the wait below reacts only to a toast from this submit, not to one left
        // over from earlier.
        ShadowToast.reset();
        page.findViewById(R.id.submit_button).performClick();
        // Either outcome ends the wait: the page finishing means the server accepted, and a toast
        // means it refused.
        waitFor(() -> page.isFinishing() || ShadowToast.shownToastCount() > 0);
        boolean closed = page.isFinishing();
        // The page is torn down whatever the outcome, so no page from this call is left running.
        controller.pause().stop().destroy();
        return closed;
    }

    /** Logs in on a new login page and closes it again; returns the screen it asked for, if any. */
    public static Intent login(String phone, String password) throws Exception {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = page.get();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        ((CheckBox) login.findViewById(R.id.login_agree_check)).setChecked(true);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity looks without consuming the intent, so getNextStartedActivity
        // can still take it below. Null means only a toast came.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        page.pause().stop().destroy();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registerChecksFieldsThenCreatesTheAccount() throws Exception {
        RegisterForgetActivity page = Robolectric.buildActivity(RegisterForgetActivity.class).setup().get();
        type(page, R.id.phone_edit, "91230001");
        type(page, R.id.password_edit, "abc123");
        type(page, R.id.confirm_password_edit, "abc124");
        type(page, R.id.code_edit, "123456");
        ((CheckBox) page.findViewById(R.id.agree_checkbox)).setChecked(true);
        // The passwords differ (abc123 against abc124), so the submit is refused locally. The
        // toast is checked at once, with no wait.
        page.findViewById(R.id.submit_button).performClick();
        assertEquals(page.getString(R.string.confirm_pwd_error), ShadowToast.getTextOfLatestToast());

        // The wrong code 000000 is refused, so the same phone can then register with the right
        // code.
        assertFalse("a wrong SMS code is refused", registerOrReset(0, "91230001", "abc123", "000000"));
        assertTrue(registerOrReset(0, "91230001", "abc123", null));
    }

    @Test
    public void loginOpensTheMainScreenAndKeepsTheUser() throws Exception {
        assertTrue(registerOrReset(0, "91230002", "abc123", null));

        Intent main = login("91230002", "abc123");

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLogin", false));
        assertEquals("91230002", PreferenceHelper.getString("userPhone", ""));
        // A non-empty user code shows that the login reply filled the UserInfo singleton.
        assertFalse(UserInfo.getInstance().getUserCode().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertTrue(registerOrReset(0, "91230003", "abc123", null));

        // A refused login starts no activity, so the helper returns null, and the toast shows the
        // server's message.
        assertEquals(null, login("91230003", "wrong99"));
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfo.getInstance().getUserPhone());
    }

    @Test
    public void resetPasswordThenTheNewOneLogsIn() throws Exception {
        assertTrue(registerOrReset(0, "91230004", "abc123", null));

        assertTrue(registerOrReset(1, "91230004", "new456", null));

        assertNotNull(login("91230004", "new456"));
        // After the reset, the old password is refused.
        assertEquals(null, login("91230004", "abc123"));
    }

    @Test
    public void forcedLogoutPostsLogoutAndClearsTheUser() throws Exception {
        assertTrue(registerOrReset(0, "91230005", "abc123", null));
        assertNotNull(login("91230005", "abc123"));

        // Starting FirstActivity with isLogout set runs the forced logout. The wait lasts until
        // the user's phone is cleared.
        Robolectric.buildActivity(FirstActivity.class, new Intent().putExtra("isLogout", true)).setup();
        waitFor(() -> UserInfo.getInstance().getUserPhone().isEmpty());

        assertEquals("", UserInfo.getInstance().getUserPhone());
        assertEquals("", PreferenceHelper.getString("userPhone", ""));
    }

    @Test
    public void agreementLinksOpenTheWebPage() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        // The agreement text must carry exactly two LinkSpans; the second one is tapped below.
        LinkSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), LinkSpan.class);
        assertEquals(2, links.length);

        links[1].onClick(agreement);

        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
        // Host.open builds the HelpActivity from the started intent, so its WebView can be checked
        // against the span's url.
        HelpActivity help = (HelpActivity) Host.open(HelpActivity.class.getName(), page);
        assertEquals(links[1].url, shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
