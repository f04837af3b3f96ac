package com.caldalix.smart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.SmartConfigDevice;

/** J52 smart-config (types 102-105): the UDP exchange with the device stand-in, then the bind. */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {

    @Before
    public void standIns() throws Exception {
        ScanTest.ready(ScanTest.SSID);
    }

    @Test
    public void smartConfigFindsTheMailboxAndBindsIt() throws Exception {
        Intent result = ScanTest.setUp(1, "04\nAA000001\n01\n10000\n1", "home-pass-1");

        assertEquals(ScanTest.SSID + ",home-pass-1", SmartConfigDevice.joined);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mbox_wifi_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("0000aa0000000001", result.getStringExtra("deviceCode"));
        assertEquals(MBoxWifiConfigOkActivity.class.getName(), result.getComponent().getClassName());
    }
}
