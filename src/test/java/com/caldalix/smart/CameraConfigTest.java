/*
 * Runs camera-module quick config from the wifi details screen up to the bind, using the
 * FunSupport singleton as the camera SDK. The first test checks the bind result, the module's
 * place among online devices and the password prefilled again. retriesUntilTheError sets the
 * singleton's moduleMac to choose how the bind fails, then watches the config screen's retryCount.
 * The test restores moduleMac afterwards because the singleton outlives each test.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;
import com.lib.funsdk.support.FunSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Camera-module quick config (types 106-109): the camera SDK stand-in reports its module configured, then the bind. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfigTest {
    /**
     * Payload given both to setUp and to wifiDetails, so each screen opened here is for the same
     * device.
     */
    static final String CAMERA_LOCK = "09\nAA000002\n01\n10000\n1";

    @Before
    public void standIns() throws Exception {
        ScanTest.ready(ScanTest.SSID);
    }

    @Test
    public void quickConfigBindsTheModuleAndThePasswordIsOfferedAgain() throws Exception {
        Intent result = ScanTest.setUp(1, CAMERA_LOCK, "home-pass-2");

        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("0000AA0000000002", result.getStringExtra("deviceCode"));
        assertTrue(FunSupport.getInstance().onlineDevices.contains("XMAA000002"));
        // A fresh details screen for the same device already has the password entered.
        assertEquals("home-pass-2", ScanTest.wifiDetails(1, CAMERA_LOCK).passwordEdit.getText().toString());
    }

    /** Runs quick config for the module with this MAC up to the error dialog; the most retries seen. */
    static int retriesUntilTheError(String mac) throws Exception {
        // The MAC chooses the bind reply; per the assertions below, ...:05 gives code 5011 and
        // ...:99 gives 5010.
        FunSupport.getInstance().moduleMac = mac;
        MBoxWifiConfigActivity config = ScanTest.configure(ScanTest.wifiDetails(1, CAMERA_LOCK), "home-pass-2");
        // The dialog already on screen is kept, so the wait only accepts a dialog shown after the
        // tap.
        Dialog before = ShadowDialog.getLatestDialog();
        config.nextButton.performClick();
        int[] retries = {0};
        ScanTest.waitLong(() -> {
            // The largest retryCount is kept because the count is back at 0 by the time the error
            // shows.
            retries[0] = Math.max(retries[0], config.retryCount);
            Dialog error = ShadowDialog.getLatestDialog();
            // Done only when a new dialog is showing that is not a progress dialog and retries
            // have stopped.
            return error != before && !(error instanceof ProgressDialog) && error.isShowing() && config.retryCount == 0;
        });
        assertEquals(null, shadowOf(config).peekNextStartedActivity());
        // Detaches the screen from the singleton so that the next call does not also feed this
        // screen.
        FunSupport.getInstance().removeOnFunDeviceWiFiConfigListener(config);
        return retries[0];
    }

    @Test
    public void bindIsRetriedEveryTwoSecondsOnlyOnTheCodesItNames() throws Exception {
        try {
            assertEquals("5011: bound to another account", 0, retriesUntilTheError("AA:00:00:00:00:05"));
            assertEquals("5010: not found yet", 20, retriesUntilTheError("AA:00:00:00:00:99"));
        } finally {
            // Restores the MAC the first test and the other tests use.
            FunSupport.getInstance().moduleMac = "AA:00:00:00:00:02";
        }
    }
}
