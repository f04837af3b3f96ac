/*
 * Sends system broadcasts to the running application and checks which app broadcasts its receivers
 * send in turn. The events are call state changes, Wi-Fi and network state, and the screen going
 * off and on. The helper sent() runs the main looper and drains the recorded broadcasts, so each
 * assertion sees only what the latest event caused. The screen test also opens the activity
 * started on screen off and checks that screen on finishes that same instance.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.caldalix.smart.activity.LiveActivity;
import com.caldalix.smart.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.stream.Collectors;

/** System events: phone calls, network changes and the screen, as the system sends them to the running app. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper first so posted receivers have run, then returns the actions in the
     * order sent and clears the record; a second call with nothing new in between returns an empty
     * list.
     */
    List<String> sent() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    @Test
    public void aPhoneCallReachesTheCallScreensAsCallRinging() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's call state is set before each broadcast, because the broadcast intent sent
        // here carries no extras.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertTrue(sent().contains("ACTION_CALL_RINGING"));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Off-hook, a call answered, still reports ACTION_CALL_RINGING.
        assertTrue(sent().contains("ACTION_CALL_RINGING"));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Idle ends the call, so the ringing action is no longer sent.
        assertFalse(sent().contains("ACTION_CALL_RINGING"));
    }

    @Test
    public void wifiAndNetworkChangesAreRelayed() {
        // The Wi-Fi state travels in the EXTRA_WIFI_STATE extra: disabled gives WIFI_CLOSE,
        // enabled gives WIFI_OPEN.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertTrue(sent().contains("WIFI_CLOSE"));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertTrue(sent().contains("WIFI_OPEN"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a connected Wi-Fi network as the active one, NETWORK_STATE_CHANGED_ACTION yields
        // WIFI_CONNECTED; with no active network the same action yields NET_DISCONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertTrue(sent().contains("WIFI_CONNECTED"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertTrue(sent().contains("NET_DISCONNECTED"));
    }

    @Test
    public void screenOffOpensTheOnePixelActivityAndScreenOnClosesIt() throws Exception {
        // The power state is set to match each screen broadcast before that broadcast is sent.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        // Host.open builds the activity from the intent that screen off started, so the test holds
        // the live instance.
        LiveActivity live = (LiveActivity) Host.open(LiveActivity.class.getName(), started);
        // The window is one pixel wide.
        assertEquals(1, live.getWindow().getAttributes().width);
        assertFalse(live.isFinishing());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen on finishes the same instance opened above.
        assertTrue(live.isFinishing());
    }
}
