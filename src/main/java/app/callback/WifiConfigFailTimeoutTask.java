/*
 * Timeout task that stops the Wi-Fi setup and shows a failure when no retries are left.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;

public class WifiConfigFailTimeoutTask implements Runnable {

    public final MBoxWifiConfigActivity activity;

    public WifiConfigFailTimeoutTask(MBoxWifiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // cancelled is set before the check, so it is set even when no error is shown.
        activity.cancelled = true;
        // The error, with code 14, appears only when retryCount is 0.
        if (activity.retryCount == 0) {
            activity.showError(activity.getString(R.string.wifi_config_fail)
                    , activity.getString(R.string.wifi_config_fail), 14);
        }
    }

}
