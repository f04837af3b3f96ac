/*
 * Runnable that passes the stored activity and SSID to APModeGuideActivity.connectDevice, so a
 * connection attempt can be posted or delayed.
 */
package app.callback;

import com.caldalix.smart.activity.APModeGuideActivity;

public class ApModeConnectRunnable implements Runnable {

    public final APModeGuideActivity activity;
    public final String ssid;

    public ApModeConnectRunnable(APModeGuideActivity activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        APModeGuideActivity.connectDevice(activity, ssid);
    }
}
