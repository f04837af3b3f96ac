/*
 * Drives the message flow end to end: three pushes reach a logged-in phone, the first sounds the
 * work service's alarm, and a notification's content intent opens the message list. The test then
 * checks that opening the list silences the alarm and clears those notifications. It also checks
 * that each row's buttons act on their own message. The row helper finds a laid-out row by its
 * content text, and the pushes, waits and service lookups come from the other test classes'
 * helpers.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.activity.MonitorActivity;
import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.service.WorkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.PushServer;

/** Messages: the screen that a message push's notification opens, its rows and answers. */
@RunWith(RobolectricTestRunner.class)
public class UserMsgTest {

    @Before
    public void standIns() throws Exception {
        PushChannelTest.pushHost();
    }

    /**
     * Scans only the rows the RecyclerView has laid out as children, comparing each row's
     * tv_content text exactly; a row scrolled off or not yet bound fails the test with an
     * AssertionError naming the text.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_content)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void pushedMessageOpensTheListWhereItIsAnsweredAndAMonitorRowOpensMonitoring() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushChannelTest.loginWithPushChannel("91230905");
        // This push carries a device type and a mailbox device code, and the test expects it to
        // start the warning player; the same code later reaches the monitor screen as mLockCode.
        PushServer.push("91230905", "{\"pushType\":\"19\",\"content\":\"Someone at the mailbox\",\"deviceType\":\"04\",\"mboxDeviceCode\":\"A9000001\"}");
        // The alarm starts asynchronously after delivery, so the test polls before asserting
        // rather than checking at once.
        AccountTest.waitFor(() -> Host.service(WorkService.class).warningPlayer.isPlaying());
        assertTrue("a warning push sounds the alarm", Host.service(WorkService.class).warningPlayer.isPlaying());
        assertTrue(PushServer.push("91230905", "{\"pushType\":\"15\",\"content\":\"Please confirm the parcel\",\"msgResp\":\"01\"}"));
        // A device message: its row reads the device's name in the type's own words.
        assertTrue(PushServer.push("91230905", "{\"pushType\":\"03\",\"content\":\"Added\",\"kitiDeviceCode\":\"A9000002\"}"));
        // Notifications are read through Robolectric's shadow of the system NotificationManager,
        // which keeps every posted notification for inspection.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel draws each push's notification id at random: wait for this one, not for a count.
        AccountTest.waitFor(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "Please confirm the parcel".equals(shadowOf(n).getContentText())));
        Notification notification = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "Please confirm the parcel".equals(shadowOf(n).getContentText())).findFirst().get();

        // The notification's PendingIntent is unwrapped to the Intent it saved, so the screen
        // opened is whatever the notification names, not a class chosen by the test.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        UserMsgActivity page = (UserMsgActivity) Host.open(open.getComponent().getClassName(), open);
        // All three pushed messages must be loaded before the checks, since the list fills
        // asynchronously.
        AccountTest.waitFor(() -> page.adapter.getData().size() == 3);
        assertFalse("opening messages stops the alarm", Host.service(WorkService.class).warningPlayer.isPlaying());
        assertTrue("and clears the message notifications", shadowOf(manager).getAllNotifications().stream()
                .noneMatch(n -> "Please confirm the parcel".equals(shadowOf(n).getContentText())));

        RecyclerView list = page.recyclerView;
        row(list, "Door9 was added to your devices");
        // On the warning row the ignore button is expected to open monitoring for that row's
        // device, carrying its code as the mLockCode extra.
        row(list, "Someone at the mailbox").findViewById(R.id.btn_msg_ignore).performClick();
        Intent monitor = shadowOf(page).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals("A9000001", monitor.getStringExtra("mLockCode"));

        // The agree button answers the message that asked for a response; the test waits for the
        // next screen because the answer completes asynchronously, then expects an "OK" toast and
        // the main screen.
        row(list, "Please confirm the parcel").findViewById(R.id.btn_msg_agree).performClick();
        AccountTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
