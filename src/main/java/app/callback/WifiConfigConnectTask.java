/*
 * Runnable that calls connectXm on the Wi-Fi config screen with the network name and password
 * captured at construction, so the call can be run later.
 */
package app.callback;

import com.caldalix.smart.activity.MBoxWifiConfigActivity;

public class WifiConfigConnectTask implements Runnable {

    public final MBoxWifiConfigActivity activity;
    public final String ssid;
    public final String password;

    public WifiConfigConnectTask(MBoxWifiConfigActivity activity, String ssid, String password) {
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void run() {
        activity.connectXm(ssid, password);
    }

}
