/*
 * Opens the Wi-Fi setup result screen with result 0 when the user stops the progress dialog.
 */
package app.callback;

import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;

public class WifiConfigStopListener implements ProgressDialog.OnStopListener {

    public final WifiConfigDialogListener task;

    public WifiConfigStopListener(WifiConfigDialogListener task) {
        this.task = task;
    }

    @Override
    public void onStop() {
        MBoxWifiConfigActivity.openResultActivity(task.activity, 0);
    }

}
