package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.apconfig.PreferenceHelper;
import stub.server.PushServer;

/** J41 the own push channel: SocketService against the push-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
    }

    @Test
    public void afterLoginTheChannelLogsInBeatsAndForwardsPushes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTest.login("91230901", "abc123");
        Host.runStartedServices(app);
        String appUnique = UserInfo.getInstance().getAppUnique(app);
        AccountTest.waitFor(() -> !PushServer.lastHeartbeat(appUnique).isEmpty());
        assertFalse(PushServer.lastHeartbeat(appUnique).isEmpty());

        assertTrue(PushServer.send("91230901", "{\"pushType\":\"01\",\"content\":\"Hello from the push server\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AccountTest.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello from the push server", shadowOf(shown).getContentText());
    }
}
