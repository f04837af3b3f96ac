/*
 * Checks the screens after a module's Wi-Fi setup. A reconfigured module reports its position and
 * Home goes to the main screen, and a new mailbox is paired with a lock the user picks from a
 * dialog. The reset guide opens setup only once its agreement is checked. Each test builds its
 * start intent through ScanTest's setup helpers, then reads the stub app server to confirm the
 * pairing it recorded.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.AppServer;


/** Result screen (pairing with a picked lock, position report, home) and reset guide. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigResultTest {

    @Before
    public void standIns() throws Exception {
        // Each test starts from ScanTest's ready state on its shared SSID.
        ScanTest.ready(ScanTest.SSID);
    }

    @Test
    public void reconfiguredModuleReportsItsPositionAndHomeGoesToTheMainScreen() throws Exception {
        // Through mode 2 with the camera lock, the result intent must carry type 0 and the
        // module's 16-character device code.
        Intent intent = ScanTest.setUp(2, CameraConfigTest.CAMERA_LOCK, "home-pass-4");
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("0000AA0000000002", intent.getStringExtra("deviceCode"));

        MBoxWifiConfigOkActivity result = (MBoxWifiConfigOkActivity) Host.open(intent.getComponent().getClassName(), intent);
        result.homeButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void newMailboxIsPairedWithTheLockPickedFromTheUsersDevices() throws Exception {
        // Mode 1 with this scanned text adds a new mailbox, so the result screen must offer the
        // user's locks to pair with.
        Intent intent = ScanTest.setUp(1, "04\nAA000001\n01\n10000\n1", "home-pass-5");
        MBoxWifiConfigOkActivity result = (MBoxWifiConfigOkActivity) Host.open(intent.getComponent().getClassName(), intent);
        // The lock list loads asynchronously before the dialog shows, so the test waits for it.
        AccountTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter locks = choice.getListView().getAdapter();
        // The first two items must be the user's locks in this order, so item 1 is PorchLock.
        assertEquals(Arrays.asList("CameraLock", "PorchLock"), Arrays.asList(locks.getItem(0).toString(), locks.getItem(1).toString()));

        shadowOf(choice).clickOnItem(1);
        AccountTest.waitFor(() -> result.getString(R.string.msg_add_mi_success).equals(ShadowToast.getTextOfLatestToast()));
        // The stub server must record the pairing both ways: mailbox to lock and lock to mailbox.
        assertEquals("0000aa0000000001", AppServer.pairOf("AA000006"));
        assertEquals("AA000006", AppServer.pairOf("0000aa0000000001"));
        assertFalse(choice.isShowing());
        // After pairing the result screen stays open and starts nothing else.
        assertFalse(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void resetGuideNeedsTheAgreementThenOpensTheSetUp() throws Exception {
        // Type 105 and device type 04 select the guide whose title must be
        // device_wifi_set_file_kt_2.
        Intent intent = new Intent().putExtra("type", 105).putExtra("deviceType", "04");
        MBoxWifiConfigDeviceResetActivity reset = (MBoxWifiConfigDeviceResetActivity) Host.open(MBoxWifiConfigDeviceResetActivity.class.getName(), intent);
        assertEquals(reset.getString(R.string.device_wifi_set_file_kt_2), reset.titleText.getText().toString());
        assertTrue(!reset.nextButton.isEnabled());
        // Tapping the agreement row checks the box and enables Next, which then opens the Wi-Fi
        // setup.
        reset.agreeLayout.performClick();
        assertTrue(reset.agreeCheckBox.isChecked());
        reset.nextButton.performClick();
        assertEquals(MBoxWifiConfigActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }
}
