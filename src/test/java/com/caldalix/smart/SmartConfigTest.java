/*
 * Exercises smart config against SmartConfigDevice in two ways. One test runs the whole flow
 * through ScanTest.setUp, then checks what the device side recorded, the toast and the intent of
 * the next screen. The other drives a SmartConfigTask and its DiscoveryThread directly over
 * loopback UDP. Both start from the Wi-Fi state that ScanTest.ready prepares before each test.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.wifi.probe.SmartConfigTask;
import app.wifi.probe.DiscoveryThread;
import app.wifi.probe.IpCycler;
import stub.server.SmartConfigDevice;

/** Smart-config (types 102-105): the UDP exchange with the device stand-in, then the bind. */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {

    @Before
    public void standIns() throws Exception {
        // Runs before each test, so both start from the Wi-Fi state ScanTest.ready sets up for
        // ScanTest.SSID.
        ScanTest.ready(ScanTest.SSID);
    }

    @Test
    public void smartConfigFindsTheMailboxAndBindsIt() throws Exception {
        Intent result = ScanTest.setUp(1, "04\nAA000001\n01\n10000\n1", "home-pass-1");

        // SmartConfigDevice records the SSID and password it was given, joined by a comma, so this
        // proves the credentials reached it unchanged.
        assertEquals(ScanTest.SSID + ",home-pass-1", SmartConfigDevice.joined);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mbox_wifi_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("0000aa0000000001", result.getStringExtra("deviceCode"));
        assertEquals(MBoxWifiConfigOkActivity.class.getName(), result.getComponent().getClassName());
    }

    /** A snapshot of the results while the listener waits (its placeholder has no BSSID), then a device's reply. */
    @Test
    public void aReplyAfterAnEarlySnapshotIsStillTaken() throws Exception {
        SmartConfigTask task = new SmartConfigTask(ScanTest.SSID, "home-pass-1", "", RuntimeEnvironment.getApplication(), new IpCycler(), false);
        ((IpCycler) task.config).expectedCount = 2;
        DiscoveryThread listener = new DiscoveryThread(task, 11);
        listener.start();
        // The snapshot is taken before any reply is sent; that order is what the test checks.
        task.snapshotResults();
        // The first byte is computed from the SSID and password lengths, so the packet keeps
        // matching if ScanTest.SSID changes.
        byte[] reply = {(byte) ((ScanTest.SSID + "home-pass-1").length() + 9), (byte) 0xaa, 0, 0, 0, 0, 2, 127, 0, 0, 1};
        try (DatagramSocket device = new DatagramSocket()) {
            device.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), 18266));
        }
        // The timeout keeps a listener that never ends from hanging the run; the assertion below
        // then reports it through task.stopped.
        listener.join(10000);
        assertTrue("the listener ends and closes its socket", task.stopped);
        // Index 1 is read because the placeholder from the early snapshot comes before the
        // device's entry.
        assertEquals("aa0000000002", task.results.get(1).getBssid());
    }
}
