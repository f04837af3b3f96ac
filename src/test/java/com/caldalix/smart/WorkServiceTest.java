package com.caldalix.smart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;

import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.service.KeepLiveService;
import com.caldalix.smart.service.WorkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.server.PushServer;

/** WorkService: ringing for a call push, vibrating in silent mode, the call timeout, the alarm, KeepLiveService. */
@RunWith(RobolectricTestRunner.class)
public class WorkServiceTest {

    /**
     * Built by PushChannelTest.pushHost before each test; every shadowOf(app) query below reads
     * what this application recorded.
     */
    Application app;

    @Before
    public void standIns() throws Exception {
        app = PushChannelTest.pushHost();
    }

    /**
     * Robolectric keeps every broadcast sent during the test, so once an action has been sent this
     * stays true for the rest of that test.
     */
    boolean called(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void aCallPushRingsUntilStoppedAndTheKeepAliveLinkIsRebound() throws Exception {
        PushChannelTest.loginWithPushChannel("91230907");
        WorkService work = Host.service(WorkService.class);
        // Logging in with the push channel has already started WorkService, and it must hold its
        // binding to KeepLiveService before any push arrives.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(work.keepLiveConnection));

        assertTrue(PushServer.send("91230907", "{\"pushType\":\"10\",\"deviceType\":\"04\",\"content\":\"Call from the mailbox\",\"mboxDeviceCode\":\"A9000001\",\"voiceCode\":\"0001\"}"));
        // The push arrives on another thread; polling waits until the service start it caused is
        // recorded, and only then can runStartedServices deliver it.
        AccountTest.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Host.runStartedServices(app);
        assertTrue("rings", work.ringtonePlayer.isPlaying());

        app.sendBroadcast(new Intent("ACTION_STOP_SOUND"));
        // The stop broadcast reaches the receiver only when the main looper runs; without idling,
        // the player would still be playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(work.ringtonePlayer.isPlaying());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("the call's notification is cleared", shadowOf(manager).getAllNotifications().isEmpty());

        // Clears the earlier starts so that the next recorded one can only come from the rebind.
        shadowOf(app).clearStartedServices();
        // A disconnect must make the service bind again, and Robolectric records that bindService
        // as a started service.
        work.keepLiveConnection.onServiceDisconnected(new ComponentName(app, KeepLiveService.class));
        assertTrue("bound again", KeepLiveService.class.getName().equals(shadowOf(app).getNextStartedService().getComponent().getClassName()));
    }

    @Test
    public void theAlarmLastsFifteenSecondsAndSilentModeVibratesUntilTheCallTimeout() throws Exception {
        app.startService(new Intent(app, WorkService.class));
        Host.runStartedServices(app);
        WorkService work = Host.service(WorkService.class);
        app.sendBroadcast(new Intent("ACTION_WARNING"));
        // After 14 s the alarm still plays; another 2 s makes 16 s, past its 15 s, so it has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(work.warningPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(work.warningPlayer.isPlaying());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Silent mode is already set here, and push id 401 is recorded as a call talk before the
        // play request arrives.
        MsgManager.getInstance().addPushId(401, MsgManager.MSG_CALL_TALK);
        app.startService(new Intent(app, WorkService.class).putExtra("play", true).putExtra("deviceType", "04"));
        Host.runStartedServices(app);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(work.ringtonePlayer.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());

        // At 30 s the call has neither timed out nor stopped vibrating; at 61 s the timeout
        // broadcast has gone out, and 2 s after that the vibration has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue("still vibrating every 1.5 s", shadowOf(vibrator).isVibrating());
        assertFalse(called("ACTION_CALL_TIMEOUT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(called("ACTION_CALL_TIMEOUT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void onlyTheAppItselfCanRingOrSilenceIt() throws Exception {
        app.startService(new Intent(app, WorkService.class));
        Host.runStartedServices(app);
        WorkService work = Host.service(WorkService.class);
        // The receiver must have been registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from the app itself reach it.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(
                r -> r.broadcastReceiver == work.actionReceiver && (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
    }
}
