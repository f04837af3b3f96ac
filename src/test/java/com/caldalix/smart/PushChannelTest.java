package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.caldalix.common.util.ActivityManager;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.StandIns;
import com.caldalix.smart.service.SocketService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.apconfig.PreferenceHelper;
import stub.server.PushServer;

/** The own push channel: SocketService against the push-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    /** The stand-ins, consent given, and each push broadcast delivered once: the set-up of the push tests; returns the app. */
    public static Application pushHost() throws Exception {
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
        Application app = RuntimeEnvironment.getApplication();
        Host.oneReceiverPerClass(app);
        // The app's list of open activities is static: those of earlier tests' apps are gone.
        for (Activity open; (open = ActivityManager.getInstance().currentActivity()) != null; ) {
            ActivityManager.getInstance().finishActivity(open);
        }
        return app;
    }

    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void standIns() throws Exception {
        pushHost();
    }

    /** Logs the seeded account in, runs the services it starts and waits for its first heartbeat; returns its appUnique. */
    public static String loginWithPushChannel(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTest.login(phone, "abc123");
        Host.runStartedServices(app);
        String appUnique = UserInfo.getInstance().getAppUnique(app);
        AccountTest.waitFor(() -> !PushServer.lastHeartbeat(appUnique).isEmpty());
        return appUnique;
    }

    @Test
    public void afterLoginTheChannelLogsInBeatsForwardsPushesAndReconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String appUnique = loginWithPushChannel("91230901");
        assertFalse("login acked, then a heartbeat", PushServer.lastHeartbeat(appUnique).isEmpty());

        // Longer than the app's 500-byte read: the push frame comes in two reads and is joined.
        String text = "Hello from the push server " + "x".repeat(600);
        assertTrue(PushServer.send("91230901", "{\"pushType\":\"01\",\"content\":\"" + text + "\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AccountTest.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(text, shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());

        // The server goes away and comes back: the app retries 5 s after the error and logs in again.
        int logins = PushServer.logins(appUnique);
        PushServer.stop();
        PushServer.start();
        for (int i = 0; i < 100 && PushServer.logins(appUnique) == logins; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(PushServer.logins(appUnique) > logins);

        // A connectivity change connects again at once.
        int before = PushServer.logins(appUnique);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AccountTest.waitFor(() -> PushServer.logins(appUnique) > before);
        assertTrue(PushServer.logins(appUnique) > before);
    }

    @Test
    public void framesCarryLengthSerialCommandDataAndCrc8() throws Exception {
        PreferenceHelper.putString("appUnique", "0123456789abcdef");
        SocketService service = Robolectric.buildService(SocketService.class).create().get();

        byte[] login = SocketService.buildLoginPacket(service);

        assertEquals(21, login.length);
        assertEquals(21, ConvertUtil.formatLength(login[1], login[0]));
        assertEquals(0x01, login[3]);
        assertEquals("0123456789abcdef", new String(login, 4, 16, StandardCharsets.US_ASCII));
        assertEquals(ConvertUtil.getCRC8(Arrays.copyOf(login, 20), (short) 0x93), login[20] & 0xFF);
        assertEquals("the serial counts up", (login[2] + 1) & 0xFF, SocketService.buildTimePacket(service)[2] & 0xFF);
        // A heartbeat frame of the protocol (time 20240101120000) ends in CRC-8 0x23.
        byte[] beat = ConvertUtil.decodeByString("130001033230323430313031313230303030");
        assertEquals(0x23, ConvertUtil.getCRC8(beat, (short) 0x93));
    }

    @Test
    public void aPushWithoutItsTimeIsForwardedAsTimeZero() {
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        // The frame's data: the JSON, then its CRC-8 byte.
        service.pushData = "{\"pushType\":\"01\",\"content\":\"Mail arrived\"}\u0000".getBytes(StandardCharsets.UTF_8);

        service.handlePushMessage();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent push = sent.get(sent.size() - 1);
        assertEquals("Mail arrived", push.getStringExtra("alert"));
        assertEquals(0, push.getLongExtra("pushTime", -1));
    }
}
