/*
 * Drives the manufacturer-specific background-permission guide from DeviceSettings on a
 * LoginActivity under Robolectric, answering each AlertDialog prompt through answer, which
 * advances the main looper, reads the message and clicks a button. The Xiaomi test sets the
 * manufacturer, then walks the prompts in order, checking each settings Intent the page starts and
 * that the finishing runnable runs only after the last yes. The second test reads the request
 * lists that DeviceCollection builds for several manufacturer strings. The controller is created
 * with each test instance and torn down in closePage, so every test gets a fresh activity.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldalix.common.setting.DeviceCollection;
import com.caldalix.common.setting.DeviceRequest;
import com.caldalix.common.setting.DeviceSettings;
import com.caldalix.smart.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The background-permission guide, by manufacturer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /**
     * Built with setup(), so the activity is already created, started and resumed; JUnit makes a
     * new test instance per test, so no activity is shared between tests.
     */
    private final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    private final Activity page = controller.get();

    /** Closed after each test as the host closes a page, so that it leaves the app's event bus. */
    @After
    public void closePage() {
        // Runs the remaining lifecycle in the order a real host would: pause, then stop, then
        // destroy.
        controller.pause().stop().destroy();
    }

    /** Answers the latest prompt with the given button; returns its text. */
    private static String answer(int button) {
        // Advances the main looper clock by 500 ms so that a delayed show of the next prompt has
        // run before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The cast fails if the guide shows anything other than an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The click may start an activity and queue the next prompt; the idle after it lets those
        // posted steps run before the caller checks them.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void xiaomiIsLedToNotificationsThenAutoStartAndTheAnswersAreKept() {
        // The guide picks its steps by Build.MANUFACTURER, so this must be set before start().
        ShadowBuild.setManufacturer("Xiaomi");
        List<String> done = new ArrayList<>();
        DeviceSettings.newBuilder(page).setRunnable(() -> done.add("done")).build().start();

        // The first prompt names the notifications setting; accepting it opens the application
        // details settings screen for this package.
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE).contains("“通知”"));
        Intent notifications = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, notifications.getAction());
        assertEquals("package:com.caldalix.smart", notifications.getDataString());
        // Answering no to the follow-up question starts the same settings action again, as the
        // next line checks; the prompt after that is accepted.
        assertEquals("是否已允许通知？", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(notifications.getAction(), shadowOf(page).getNextStartedActivity().getAction());
        answer(DialogInterface.BUTTON_POSITIVE);

        // The second step names auto-start; accepting it opens an auto-start management activity
        // checked by its full class name.
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE).contains("“自启动”"));
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The runnable has not run yet: it waits until the last question is answered yes.
        assertTrue(done.isEmpty());
        assertEquals("是否已开启自启动？", answer(DialogInterface.BUTTON_POSITIVE));

        assertEquals(List.of("done"), done);
        // Mode 0 is MODE_PRIVATE; after two yes answers both stored keys must be true.
        SharedPreferences answers = page.getSharedPreferences("setting_info", 0);
        assertTrue(answers.getBoolean("key_notification", false) && answers.getBoolean("key_auto_boot", false));
        // With both answers stored, a new guide shows no prompt and starts no activity, and its
        // runnable runs at once, giving done then again.
        DeviceSettings.newBuilder(page).setRunnable(() -> done.add("again")).build().start();
        assertEquals(List.of("done", "again"), done);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void eachManufacturerGetsItsOwnSettingsPages() {
        // Each row is a manufacturer string followed by the key and settings page of every request
        // after the first, written as a short flattened component name or, where the intent has no
        // component, its action.
        String[][] expected = {
                {"huawei", "key_clear_screen com.huawei.systemmanager/.optimize.process.ProtectActivity",
                        "key_auto_boot com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"},
                {"ulong", "key_auto_boot com.yulong.android.coolsafe/.ui.activity.autorun.AutoRunListActivity"},
                {"vivo", "key_auto_boot com.vivo.abe/com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity",
                        "start_background com.vivo.abe/com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"},
                {"letv", "key_auto_boot com.letv.android.permissionautoboot"},
                {"nokia", "key_auto_boot " + Settings.ACTION_SETTINGS},
        };
        for (String[] maker : expected) {
            List<DeviceRequest> requests = DeviceCollection.createRequest(maker[0]);
            // Every list starts with the notification request, so only the entries after it are
            // compared.
            assertEquals("key_notification", requests.get(0).getKey());
            List<String> pages = new ArrayList<>();
            for (DeviceRequest request : requests.subList(1, requests.size())) {
                Intent intent = request.getIntent();
                // flattenToShortString writes package/class and shortens the class to a leading
                // dot when it lies inside the package, as in the huawei and ulong rows.
                pages.add(request.getKey() + " " + (intent.getComponent() != null
                        ? intent.getComponent().flattenToShortString() : intent.getAction()));
            }
            // The manufacturer string is the assertion message, so a failure names the row that
            // differed.
            assertEquals(maker[0], List.of(maker).subList(1, maker.length), pages);
        }
        // The short string above shows a relative class, so this checks that the component itself
        // stores the full class name rather than one starting with a dot.
        assertFalse(DeviceCollection.createRequest("ulong").get(1).getIntent().getComponent().getClassName().startsWith("."));
    }
}
