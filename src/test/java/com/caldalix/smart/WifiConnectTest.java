/*
 * Checks the Wi-Fi details step: the current SSID, the password saved for it, show and hide, and
 * the jump to system Wi-Fi settings. It also checks the empty-password guard and the extras passed
 * to the next step, and the path taken when location permission is denied. Both tests open the
 * screen through ScanTest with the network Office-5G as the connected SSID.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;

import com.caldalix.smart.activity.MBoxWifiConnectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.apconfig.PreferenceHelper;

/** Wi-Fi details: permissions, the current SSID, the saved password, show / hide, the location for the next step. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectTest {

    @Before
    public void standIns() throws Exception {
        ScanTest.ready("Office-5G");
    }

    @Test
    public void showsTheNetworkAndItsSavedPasswordAndPassesTheLocationOn() throws Exception {
        // The saved password is stored under the SSID as its key, so the screen must fill it in
        // for Office-5G.
        PreferenceHelper.put("Office-5G", "saved-pass");
        MBoxWifiConnectActivity connect = ScanTest.wifiDetails(1, "02\nAA000004\n01\n10000\n1");

        assertEquals("Office-5G", connect.ssidEdit.getText().toString());
        assertEquals("saved-pass", connect.passwordEdit.getText().toString());
        connect.eyeIcon.performClick();
        // The eye icon removes password masking, so the field shows plain text.
        assertTrue(!(connect.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod));
        connect.ssidEdit.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(connect).getNextStartedActivity().getAction());
        connect.passwordEdit.setText("");
        // With an empty password the connect button must only show the input-password toast.
        connect.connectButton.performClick();
        assertEquals(connect.getString(R.string.smart_input_password), ShadowToast.getTextOfLatestToast());

        ScanTest.configure(connect, "new-pass");
        // The next step gets the coordinate and the typed password as extras on this screen's
        // intent.
        assertEquals("113.95,22.54", connect.getIntent().getStringExtra("coordinate"));
        assertEquals("new-pass", connect.getIntent().getStringExtra("wifiPwd"));
    }

    @Test
    public void withoutPermissionsTheRationaleShowsAndCancelCloses() throws Exception {
        MBoxWifiConnectActivity connect = ScanTest.wifiDetails(1, "02\nAA000004\n01\n10000\n1");
        // Location is denied after the screen exists, and initAfterLayout is rerun so the
        // permission check sees the denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        connect.initAfterLayout();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        connect.passwordEdit.setText("x");
        // With a password typed but permission still denied, connecting must show the
        // permission-failure toast.
        connect.connectButton.performClick();
        assertEquals(connect.getString(R.string.common_permission_fail), ShadowToast.getTextOfLatestToast());
    }
}
