package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caldalix.smart.activity.MBoxWifiConfigActivity;
import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;
import com.caldalix.smart.run.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.apconfig.PreferenceHelper;
import stub.server.SmartConfigDevice;

/** J52 smart-config (types 102-105): the UDP exchange with the device stand-in, then the bind. */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
        ScanTest.phoneOnWifi(ScanTest.SSID);
    }

    @Test
    public void smartConfigFindsTheMailboxAndBindsIt() throws Exception {
        MBoxWifiConfigActivity config = ScanTest.configure(ScanTest.wifiDetails(1, "04\nAA000001\n01\n10000\n1"), "home-pass-1");
        config.nextButton.performClick();
        ScanTest.waitLong(() -> shadowOf(config).peekNextStartedActivity() != null);

        assertEquals(ScanTest.SSID + ",home-pass-1", SmartConfigDevice.joined);
        assertEquals(config.getString(R.string.mbox_wifi_set_success), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(config).getNextStartedActivity();
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("0000aa0000000001", result.getStringExtra("deviceCode"));
        assertEquals(MBoxWifiConfigOkActivity.class.getName(), result.getComponent().getClassName());
    }
}
