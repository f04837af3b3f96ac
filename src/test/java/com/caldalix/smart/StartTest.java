/*
 * Checks the app's first screens under Robolectric: the notification channel made at start, and
 * the path from the splash screen to the welcome screen, or straight to the main screen for a
 * saved user. It also checks the privacy dialog on the welcome screen. Consent is checked through
 * the isAgreePrivate preference and the services started after it; declining must finish the
 * screen without starting another one.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.LoginActivity;
import com.caldalix.smart.activity.RegisterForgetActivity;
import com.caldalix.smart.activity.SplashActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.apconfig.PreferenceHelper;

/** Start and welcome, from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshStartReachesWelcomeScreenWithItsChannels() throws Exception {
        assertTrue(app instanceof MyApplication);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel must exist as soon as the application is created, before any screen opens.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("PUSHLL_CHANNEL_URGENT").getImportance());

        // Host.follow is given the splash screen and returns the screen it ends on, which must be
        // the welcome screen.
        Activity reached = Host.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertTrue(reached instanceof FirstActivity);
        assertEquals("v1.2.0", ((TextView) reached.findViewById(R.id.log_version)).getText().toString());
    }

    @Test
    public void savedUserGoesStraightToMainScreen() {
        // The two preferences are written before onCreate is rerun, so the application starts with
        // the saved user and the splash screen sees it.
        PreferenceHelper.put("userPhone", "91234567");
        PreferenceHelper.put("userCode", "10000001");
        ((MyApplication) app).onCreate();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash screen finishes once it has started the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingToPrivacyTurnsPushOnAndButtonsOpenAccountScreens() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Drains every service started so far, so the assertion after the click sees only what
        // consent starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // services of the start; the push channel is not among them before consent
        }

        privacy.findViewById(R.id.btn_confirm).performClick();

        assertFalse(privacy.isShowing());
        assertTrue(PreferenceHelper.getBoolean("isAgreePrivate", false));
        // The first service started after confirming is SocketService, which the start did not
        // launch before consent.
        assertEquals(SocketService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        first.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.btn_register).performClick();
        Intent register = shadowOf(first).getNextStartedActivity();
        assertEquals(RegisterForgetActivity.class.getName(), register.getComponent().getClassName());
    }

    @Test
    public void decliningPrivacyClosesTheWelcomeScreen() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        assertTrue(first.isFinishing());
        assertFalse(PreferenceHelper.getBoolean("isAgreePrivate", false));
        // Declining starts no other screen, so the app simply closes.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
