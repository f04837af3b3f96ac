/*
 * Reads the current Wi-Fi connection from the system WifiManager and ConnectivityManager. getSsid
 * and getBssid return values only while the Wi-Fi network reports connected, and null otherwise.
 */
package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {
    public final Context context;

    public WifiHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns null when there is no connection info or Wi-Fi is not connected.
     */
    public String getBssid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo && isNetworkConnected()) {
            return wifiInfo.getBSSID();
        }
        return null;
    }

    /**
     * Joins the given saved network again.
     */
    public static void reconnect(WifiManager wifiManager, int networkId) {
        if (wifiManager != null) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Unlike getSsid and getBssid, this returns the info without checking the connection.
     */
    public WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    public String getSsid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo && isNetworkConnected()) {
            String ssid;
            int len = wifiInfo.getSSID().length();
            // Quotes around the SSID are stripped: a six-character value "Home", quotes included,
            // gives substring(1, 5), which is Home; an unquoted value is returned as it is.
            if (wifiInfo.getSSID().startsWith("\"") && wifiInfo.getSSID().endsWith("\"")) {
                ssid = wifiInfo.getSSID().substring(1, len - 1);
            } else {
                ssid = wifiInfo.getSSID();
            }
            return ssid;
        }
        return null;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses only the Wi-Fi network's info; returns false when the device reports none.
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != networkInfo) {
            return networkInfo.isConnected();
        }
        return false;
    }
}
