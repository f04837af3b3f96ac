/*
 * Drives AP-mode setup from the wifi config screen through the guide screen and checks the device
 * code handed to the next screen. It also calls ApConfigSender directly, against ApDevice and
 * against one-shot local sockets from device(). ApDevice.joined is static and records what the
 * device was sent as "ssid,password"; the tests reset it so that other tests still see null.
 * device() points the sender at its socket through the "ap.device.port" property, and the last
 * test sets "ap.device.host" and restores both properties when it ends.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.caldalix.smart.activity.APModeGuideActivity;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Clock;

import app.apconfig.ApConfigSender;
import app.apconfig.ApConfigSession;
import io.reactivex.Observable;
import stub.server.ApDevice;

/** AP mode: the SSID check, the TCP exchange with the AP-mode device stand-in, the bind of "0000" + DEVID. */
@RunWith(RobolectricTestRunner.class)
public class ApModeTest {

    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void standIns() throws Exception {
        // Runs before each test; the same SSID is the one the first test later expects in
        // ApDevice.joined.
        ScanTest.ready(ScanTest.SSID);
    }

    @Test
    public void lockOnItsAccessPointGetsTheNetworkAndIsBound() throws Exception {
        // The password typed here reaches the device, and the assertion on joined later checks it.
        MBoxWifiConfigActivity config = ScanTest.configure(ScanTest.wifiDetails(1, "03\nAA000003\n01\n10000\n1"), "home-pass-3");
        config.findViewById(R.id.btn_wifi_config_action).performClick();
        // Picks the second item of the list dialog that the action button opens; the test then
        // expects the AP-mode guide to be the next screen.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        config.agreeLayout.performClick();
        config.nextButton.performClick();
        APModeGuideActivity guide = (APModeGuideActivity) Host.next(config);

        guide.wifiSettingsButton.performClick();
        Intent settings = shadowOf(guide).getNextStartedActivity();
        // The settings screen comes back cancelled, and the connect button must still appear.
        shadowOf(guide).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, guide.connectButton.getVisibility());
        guide.connectButton.performClick();
        // The phone is not yet on the lock's network, so connecting only shows a dialog and
        // nothing is sent.
        assertTrue("not on the lock's access point", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ApDevice.joined);

        // Once the phone is on a network named like the lock's access point, the same tap goes on
        // to the exchange.
        ScanTest.phoneOnWifi("SMART_LOCK_00A3");
        guide.connectButton.performClick();
        // The exchange runs off the main thread, so the test polls until the guide starts its next
        // screen.
        ScanTest.waitLong(() -> shadowOf(guide).peekNextStartedActivity() != null);

        assertEquals(ScanTest.SSID + ",home-pass-3", ApDevice.joined);
        Intent result = shadowOf(guide).getNextStartedActivity();
        assertEquals(1, result.getIntExtra("type", -1));
        // The device code is "0000" followed by the device's ID: "0000" + "AA000003".
        assertEquals("0000AA000003", result.getStringExtra("deviceCode"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aChineseNetworkNameReachesTheDeviceAsItIs() throws Exception {
        String ssid = "\u5bb6\u91cc"; // "home" in Chinese
        assertTrue(Observable.create(new ApConfigSender(ssid, "p\"1", 60000)).blockingFirst().isSuccess);
        // The SSID reaches the device unchanged, but the quote in the password arrives escaped:
        // p"1 becomes p\"1.
        assertEquals(ssid + ",p\\\"1", ApDevice.joined);
        ApDevice.joined = null; // as the stand-in starts, for the test of the whole set-up
    }

    /** Answers one connection with the given replies, one write each, then closes it. */
    static ServerSocket device(String... replies) throws Exception {
        // Port 0 takes a free port, which the property then hands to ApConfigSender.
        ServerSocket server = new ServerSocket(0);
        System.setProperty("ap.device.port", String.valueOf(server.getLocalPort()));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                // Reads the request once, up to 512 bytes, before any reply is written.
                socket.getInputStream().read(new byte[512]);
                for (String reply : replies) {
                    socket.getOutputStream().write(reply.getBytes());
                    socket.getOutputStream().flush();
                    // The pause between writes sends each reply as a separate write, so the sender
                    // has to keep reading until the end of the replies.
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    @Test
    public void deviceRepliesAreReadToTheirEnd() throws Exception {
        String host = System.getProperty("ap.device.host");
        System.setProperty("ap.device.host", "127.0.0.1");
        try {
            // The ID line and "SUCCESS" arrive in two writes; the result is "0000" + "AB12".
            try (ServerSocket server = device("DEVID=AB12\r\n", "SUCCESS")) {
                ApConfigSession.ConnectResult twoReplies = Observable.create(new ApConfigSender("n", "p", 60000)).blockingFirst();
                assertTrue(twoReplies.isSuccess);
                assertEquals("0000AB12", twoReplies.mac);
            }
            // With only the ID line, the server closes the socket, and the end of the stream has
            // to end the sender's wait.
            try (ServerSocket server = device("DEVID=AB13")) {
                long start = Clock.systemUTC().millis();
                ApConfigSession.ConnectResult closed = Observable.create(new ApConfigSender("n", "p", 60000)).blockingFirst();
                assertTrue("the end of the stream ends the wait", Clock.systemUTC().millis() - start < 10000);
                assertTrue(closed.isSuccess);
                assertEquals("0000AB13", closed.mac);
            }
            try (ServerSocket server = device("ERROR")) {
                // An "ERROR" reply gives a result that is not a success.
                assertEquals(false, Observable.create(new ApConfigSender("n", "p", 60000)).blockingFirst().isSuccess);
            }
        } finally {
            System.setProperty("ap.device.host", host);
            // The port is cleared so that later tests do not connect to a closed socket.
            System.clearProperty("ap.device.port");
        }
    }
}
