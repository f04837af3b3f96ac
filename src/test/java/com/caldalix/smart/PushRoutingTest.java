/*
 * Checks how MyPushReceiver turns pass-through push broadcasts into notifications: which screen
 * each opens, which channel it goes to, and the unread badge. It also checks that a forced logout
 * ends on the welcome screen and that duplicate or stale pushes are dropped. push() sends the same
 * explicit broadcast the push channel would, then idles the main looper so the receiver has run
 * before anything is asserted. The set-up clears MsgManager's push ids, because that one instance
 * keeps them across tests.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.activity.VideoCallActivity;
import com.caldalix.smart.activity.VoiceCallActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.receiver.MyPushReceiver;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.service.WorkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.apconfig.PreferenceHelper;
import stub.server.PushServer;

/** Push routing: MyPushReceiver's notifications, target screens, drops and the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    Application app;
    NotificationManager manager;

    @Before
    public void standIns() throws Exception {
        app = PushChannelTest.pushHost();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The one MsgManager keeps the push ids of earlier tests: the call timeout that a forced
        // logout sends would cancel a new notification that drew the id of an old call.
        for (int type = MsgManager.MSG_NORMAL; type <= MsgManager.MSG_CALL_TALK; type++) {
            // Runs over every type from MSG_NORMAL to MSG_CALL_TALK, both included.
            MsgManager.getInstance().clearPushId(type);
        }
    }

    /** The pass-through broadcast that the push channel sends for one push. */
    void push(int id, String pushType, String deviceType, long pushTime) {
        // Explicit to the receiver, with fixed device fields and text "push " plus the id; the id
        // is also the notification id the tests look up.
        Intent intent = new Intent("com.astm.intelligent.pushPassThrough")
                .setComponent(new ComponentName(app, MyPushReceiver.class))
                .putExtras(MyPushReceiver.buildBundle(id, pushTime, pushType, "push " + id, deviceType, "01", "A9000002", "A9000001", "0001"));
        app.sendBroadcast(intent);
        // Runs the delivery on the main looper so the receiver has finished when push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String target(Notification n) {
        // The screen a notification opens is the component of the intent saved in its
        // PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void messagePushNotifiesAndBadgesThenForcedLogoutEndsOnTheWelcomeScreen() throws Exception {
        PushChannelTest.loginWithPushChannel("91230902");
        // The main screen must be open so that its message icon can show the badge.
        Activity main = Host.open(MainActivity.class.getName(), new Intent(app, MainActivity.class).putExtra("isLogin", true));

        assertTrue(PushServer.push("91230902", "{\"pushType\":\"15\",\"content\":\"Parcel in the mailbox\"}"));
        AccountTest.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification message = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Parcel in the mailbox", shadowOf(message).getContentText());
        // An ordinary message goes to the normal channel and opens the message list.
        assertEquals("PUSHLL_CHANNEL_NORMAL", message.getChannelId());
        assertEquals(UserMsgActivity.class.getName(), target(message));
        android.widget.ImageView icon = ((MainActivity) main).msgIcon;
        assertEquals(R.mipmap.icon_user_msg_has, shadowOf(icon.getDrawable()).getCreatedFromResId());

        assertTrue(PushServer.send("91230902", "{\"pushType\":\"09\",\"content\":\"Logged in on another phone\"}"));
        // The forced logout clears the phone asynchronously, so the test waits for it before
        // checking what was started.
        AccountTest.waitFor(() -> UserInfo.getInstance().getUserPhone().isEmpty());
        Intent welcome = shadowOf(app).getNextStartedActivity();
        // Skips any other started activities until the welcome screen; welcome is null if it was
        // never started.
        while (welcome != null && !FirstActivity.class.getName().equals(welcome.getComponent().getClassName())) {
            welcome = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(welcome);
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", PreferenceHelper.getString("userPhone", ""));
        // The logout also posts a notification on the urgent channel.
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(n -> "PUSHLL_CHANNEL_URGENT".equals(n.getChannelId())));
    }

    @Test
    public void eachPushTypeGetsItsScreenAndChannel() {
        PreferenceHelper.putString("userPhone", "91230903");
        UserInfo.getInstance().setUserPhone("91230903");
        long now = System.currentTimeMillis();

        // Each push gets its own id, which lets the screen and channel be checked one by one
        // below.
        push(101, "02", "02", now);
        push(102, "28", "02", now);
        push(103, "13", "04", now);
        push(104, "10", "04", now);
        push(105, "21", "09", now);
        push(106, "09", "04", now);

        assertEquals(MainActivity.class.getName(), target(shadowOf(manager).getNotification(101)));
        assertEquals(MainActivity.class.getName(), target(shadowOf(manager).getNotification(102)));
        assertEquals("PUSHLL_CHANNEL_NORMAL", shadowOf(manager).getNotification(102).getChannelId());
        assertEquals(UserMsgActivity.class.getName(), target(shadowOf(manager).getNotification(103)));
        Notification voice = shadowOf(manager).getNotification(104);
        assertEquals(VoiceCallActivity.class.getName(), target(voice));
        assertEquals("PUSHLL_CHANNEL_URGENT", voice.getChannelId());
        // A voice call is posted in the call category on the urgent channel.
        assertEquals(Notification.CATEGORY_CALL, voice.category);
        assertEquals(VideoCallActivity.class.getName(), target(shadowOf(manager).getNotification(105)));
        // A type 09 push, the forced logout, opens the welcome screen on the urgent channel.
        assertEquals(FirstActivity.class.getName(), target(shadowOf(manager).getNotification(106)));
        assertEquals("PUSHLL_CHANNEL_URGENT", shadowOf(manager).getNotification(106).getChannelId());
    }

    @Test
    public void duplicatesWithinASecondAndStaleCallsAreDropped() {
        PreferenceHelper.putString("userPhone", "91230904");
        UserInfo.getInstance().setUserPhone("91230904");
        long now = System.currentTimeMillis();

        // The same push type twice, 600 ms apart: the second counts as a copy of the first.
        push(201, "16", "04", now);
        push(202, "16", "04", now + 600);
        assertNull("the copy's notification replaces the first's", shadowOf(manager).getNotification(201));
        assertNotNull(shadowOf(manager).getNotification(202));
        // Only the first push is recorded under type 1, although the copy's notification is the
        // one shown.
        assertEquals("but only the first is handled", Arrays.asList(201), new ArrayList<>(MsgManager.getInstance().getPushId(1)));
        // 1700 ms after the first and 1100 ms after the copy, so past one second either way, and
        // it is recorded as a new push.
        push(203, "16", "04", now + 1700);
        assertEquals("the next one is a new push", Arrays.asList(201, 203), new ArrayList<>(MsgManager.getInstance().getPushId(1)));

        // Cleared so that only services started by the call pushes below are seen.
        shadowOf(app).clearStartedServices();
        // A call pushed 61 s ago is stale: it gets no notification and starts no service.
        push(204, "10", "04", now - 61_000);
        assertNull(shadowOf(manager).getNotification(204));
        assertNull("no ringing for a stale call", shadowOf(app).getNextStartedService());
        // A call from 1 s ago gets its notification and starts WorkService, which does the
        // ringing.
        push(205, "10", "04", now - 1_000);
        assertNotNull(shadowOf(manager).getNotification(205));
        assertEquals(WorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
