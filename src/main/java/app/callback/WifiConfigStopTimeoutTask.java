/*
 * Timeout task that stops the quick Wi-Fi configuration and shows a failure when no retries are
 * left.
 */
package app.callback;

import com.lib.funsdk.support.FunSupport;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;

public class WifiConfigStopTimeoutTask implements Runnable {

    public final MBoxWifiConfigActivity activity;

    public WifiConfigStopTimeoutTask(MBoxWifiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelled = true;
        // The quick configuration is stopped after the cancel flag is set, and regardless of the
        // retry count.
        FunSupport.getInstance().stopWiFiQuickConfig();
        // The error, with code 13, appears only when retryCount is 0; the other timeout task uses
        // 14.
        if (activity.retryCount == 0) {
            activity.showError(activity.getString(R.string.wifi_config_fail)
                    , activity.getString(R.string.wifi_config_fail), 13);
        }
    }

}
