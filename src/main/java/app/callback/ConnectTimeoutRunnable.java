/*
 * Timeout action for AP configuration. It marks the activity cancelled and shows the timeout error
 * dialog only when retryCount is zero; otherwise it just sets the flag.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.APModeGuideActivity;

public class ConnectTimeoutRunnable implements Runnable {

    public final APModeGuideActivity activity;

    public ConnectTimeoutRunnable(APModeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelled = true;
        if (activity.retryCount == 0) {
            APModeGuideActivity.showErrorDialog(activity, activity.getString(R.string.failure_ap_config_timeout));
        }
    }
}
