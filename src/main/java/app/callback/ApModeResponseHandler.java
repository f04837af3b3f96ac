/*
 * Reads the server reply to an AP-mode configuration request and picks the guide activity's next
 * step. Code "00" closes the progress dialog and then opens the configuration-done screen. Codes
 * 5026, 5049 and 5056 first ask scheduleRetry for another attempt and show an error dialog only if
 * it declines. Every other code shows an error dialog at once. Transport errors take the same
 * retry-or-error path.
 */
package app.callback;

import android.content.Intent;

import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.APModeGuideActivity;
import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ApModeResponseHandler implements ResponseCallback {

    public final APModeGuideActivity activity;
    public final String ssid;

    public ApModeResponseHandler(APModeGuideActivity activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            String respCode = result.getString("respCode");
            String respMsg = result.getString("respMsg");
            if (respCode.equals("00")) {
                // Navigation waits for the dialog's stop callback, so the toast, the hiding and
                // the screen switch happen only after the loading indicator has stopped.
                activity.progressDialog.stopLoading(new ProgressDialog.OnStopListener() {
                    @Override
                    public void onStop() {
                        activity.showToast(R.string.success_ap_config);
                        activity.hideLoading();
                        Intent intent = new Intent(activity.context, MBoxWifiConfigOkActivity.class);
                        // type 1 is sent together with the device type, code and coordinate copied
                        // from the guide activity.
                        intent.putExtra("type", 1);
                        intent.putExtra("deviceType", activity.deviceType);
                        intent.putExtra("deviceCode", activity.deviceCode);
                        intent.putExtra("coordinate", activity.coordinate);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            } else if (respCode.equals("5026") || respCode.equals("5049") || respCode.equals("5056")) {
                // scheduleRetry returns false when it does not queue another attempt, and only
                // then is the server's respMsg shown.
                if (!APModeGuideActivity.scheduleRetry(activity, ssid)) {
                    APModeGuideActivity.showErrorDialog(activity, respMsg);
                }
            } else if (respCode.equals("5048") || respCode.equals("5055")) {
                // These two codes show a fixed localized failure text instead of the server's
                // respMsg.
                APModeGuideActivity.showErrorDialog(activity, activity.getString(R.string.failure_wifi_config));
            } else {
                APModeGuideActivity.showErrorDialog(activity, respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Transport failures use the retry-first path, and the raw error string is shown only when
        // no retry is queued.
        if (!APModeGuideActivity.scheduleRetry(activity, ssid)) {
            APModeGuideActivity.showErrorDialog(activity, error);
        }
    }
}
