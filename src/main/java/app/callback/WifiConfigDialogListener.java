/*
 * Holds the Wi-Fi config activity for a WifiListener and adds no methods of its own.
 */
package app.callback;

import app.wifi.WifiListener;

import com.caldalix.smart.activity.MBoxWifiConfigActivity;

public class WifiConfigDialogListener implements WifiListener {

    public final MBoxWifiConfigActivity activity;

    public WifiConfigDialogListener(MBoxWifiConfigActivity activity) {
        this.activity = activity;
    }

}
