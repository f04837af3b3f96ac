package app.callback;

import com.caldalix.smart.activity.MBoxWifiConfigActivity;

/**
 * Calls bindMbox with the ssid and password fixed when the task was built.
 */
public class WifiConfigSaveTask implements Runnable {

    public final MBoxWifiConfigActivity activity;
    public final String ssid, password;

    public WifiConfigSaveTask(MBoxWifiConfigActivity activity, String ssid, String password) {
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void run() {
        activity.bindMbox(ssid, password);
    }

}
