/*
 * Tests JPushMsgReceiver through JPushInterface on the application from PushChannelTest.pushHost:
 * notifications the app posts, the screen opened on a tap, and the bounded retry of a failed
 * alias. Messages go in through JPushInterface.notify and are checked in the shadow
 * NotificationManager. Alias attempts are counted one main-looper task at a time by aliasResults,
 * with the active network removed to make them fail.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.receiver.JPushMsgReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** The JPush receiver: alias results and notifications through the push SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JPushTest {

    /**
     * Replaced before each test by pushHost.
     */
    Application app;

    @Before
    public void standIns() throws Exception {
        app = PushChannelTest.pushHost();
    }

    @Test
    public void afterTheAliasLoginANotificationIsShownByTheAppAndOpensItsScreen() throws Exception {
        // The login asks for the alias (sequence 3) and logs in on its result (UIEvent 17).
        Intent main = AccountTest.login("91230906", "abc123");
        assertNotNull(main);

        NotificationMessage message = new NotificationMessage();
        message.notificationId = 301;
        message.notificationContent = "Your mailbox was opened";
        // The extras JSON carries pushType, deviceType and the current time in milliseconds.
        message.notificationExtras = "{\"pushType\":\"05\",\"deviceType\":\"04\",\"time\":" + System.currentTimeMillis() + "}";
        // With false the message ends as a notification posted under its own id; the same call
        // with true below starts UserMsgActivity.
        JPushInterface.notify(app, message, false);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(301);
        assertEquals("Your mailbox was opened", shadowOf(shown).getContentText());
        // The notification is found under id 301, the message's own id, on the channel checked
        // here.
        assertEquals("PUSHLL_CHANNEL_NORMAL", shown.getChannelId());

        // Cleared first so the next started activity can only come from this tap.
        shadowOf(app).clearNextStartedActivities();
        JPushInterface.notify(app, message, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        message.notificationId = 302;
        // With nType 1 in the extras nothing is posted under id 302.
        message.notificationExtras = "{\"nType\":1,\"pushType\":\"05\"}";
        JPushInterface.notify(app, message, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nType 1 is not forwarded", shadowOf(manager).getNotification(302));
    }

    /** Runs the main looper one task at a time: each task here is one alias result. */
    static int aliasResults() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int n = 0;
        // Counts tasks until the looper has none left; each counted task is one alias result.
        while (!looper.isIdle()) {
            looper.runOneTask();
            n++;
        }
        return n;
    }

    @Test
    public void aFailedAliasIsSetAgainUpToTenTimes() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Idled first so tasks already queued are not counted as alias results.
        shadowOf(Looper.getMainLooper()).idle();
        // Without an active network every alias attempt here fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        JPushMsgReceiver.resetAndSetAlias(app, 2, "alias-one");
        // Offline, one call yields ten results in all, after which the retry counter is back to 0.
        assertEquals(10, aliasResults());
        assertEquals(0, JPushMsgReceiver.aliasRetryCount);

        JPushMsgReceiver.resetAndSetAlias(app, 2, "alias-two");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Two failed results raise the retry counter to 2; the network is restored before the
        // remaining tries run.
        looper.runOneTask();
        looper.runOneTask();
        assertEquals(2, JPushMsgReceiver.aliasRetryCount);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals("the third try, still offline, fails; the fourth gets through", 2, aliasResults());
        // A success resets the retry counter, as reaching the limit did above.
        assertEquals(0, JPushMsgReceiver.aliasRetryCount);
    }
}
