package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.caldalix.smart.activity.MBoxWifiConfigActivity;
import com.caldalix.smart.activity.MBoxWifiConfigDeviceResetActivity;
import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.run.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** J55 result screen (pairing offer, position report, home) and J56 reset guide. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigResultTest {

    @Before
    public void standIns() throws Exception {
        ScanTest.ready(ScanTest.SSID);
    }

    @Test
    public void reconfiguredModuleReportsItsPositionAndHomeGoesToTheMainScreen() throws Exception {
        Intent intent = ScanTest.setUp(2, CameraConfigTest.CAMERA_LOCK, "home-pass-4");
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("0000AA0000000002", intent.getStringExtra("deviceCode"));

        MBoxWifiConfigOkActivity result = (MBoxWifiConfigOkActivity) Host.open(intent.getComponent().getClassName(), intent);
        result.homeButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void newMailboxIsOfferedTheUsersLockToPairWith() throws Exception {
        AccountTest.login(ScanTest.PHONE, "abc123");
        Intent intent = new Intent().putExtra("type", 1).putExtra("deviceType", "04").putExtra("deviceCode", "0000aa0000000001");
        MBoxWifiConfigOkActivity result = (MBoxWifiConfigOkActivity) Host.open(MBoxWifiConfigOkActivity.class.getName(), intent);
        AccountTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("CameraLock", choice.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void resetGuideNeedsTheAgreementThenOpensTheSetUp() throws Exception {
        Intent intent = new Intent().putExtra("type", 105).putExtra("deviceType", "04");
        MBoxWifiConfigDeviceResetActivity reset = (MBoxWifiConfigDeviceResetActivity) Host.open(MBoxWifiConfigDeviceResetActivity.class.getName(), intent);
        assertEquals(reset.getString(R.string.device_wifi_set_file_kt_2), reset.titleText.getText().toString());
        assertTrue(!reset.nextButton.isEnabled());
        reset.agreeLayout.performClick();
        assertTrue(reset.agreeCheckBox.isChecked());
        reset.nextButton.performClick();
        assertEquals(MBoxWifiConfigActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }
}
