/*
 * Captures the SSID and BSSID once, at construction, through a WifiHelper. It also holds listener
 * and configTask fields that this class never assigns.
 */
package app.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;

import androidx.core.content.ContextCompat;

import app.callback.WifiConfigDialogListener;

public class WifiSnapshot {
    public WifiHelper helper;

    public String ssid;
    public String bssid;
    public WifiInfo wifiInfo;

    public Context context;
    public WifiConfigDialogListener listener;
    public EspTouchConfigTask configTask;

    public WifiSnapshot(Context context) {
        this.context = context;
        helper = new WifiHelper(context);
        // Both values are null if Wi-Fi was not connected at construction, and they are not
        // refreshed later.
        ssid = helper.getSsid();
        bssid = helper.getBssid();
    }

    public boolean isConnected() {
        // Unlike ssid and bssid, this queries the current state on each call.
        return helper.isNetworkConnected();
    }

    /**
     * The SSID can only be read with the location permission.
     */
    public boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
