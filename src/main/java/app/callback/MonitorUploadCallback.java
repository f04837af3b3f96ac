/*
 * Handles the server reply to a capture-image upload for the monitor screen. Each failure spends
 * one of the activity's shared uploadAttemptsLeft and resends the same target with the same notify
 * flag, so that counter must be set before the first upload. onCaptureUploaded gets the final
 * outcome.
 */
package app.callback;

import com.caldalix.smart.activity.MonitorActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorUploadCallback implements ResponseCallback {

    public final MonitorActivity activity;
    public final String target;
    public final boolean notifyUser;

    public MonitorUploadCallback(MonitorActivity activity, String target, boolean notifyUser) {
        this.activity = activity;
        this.target = target;
        this.notifyUser = notifyUser;
    }

    @Override
    public void onError(String error) {
        // uploadAttemptsLeft counts remaining attempts. A network error and a non-"00" reply both retry while
        // attempts remain, otherwise they report failure.
        activity.uploadAttemptsLeft--;
        // With the budget of 3 set by MonitorCaptureConsumer, failures leave 2, then 1, then 0, so
        // at most three uploads are made before failure is reported.
        if (activity.uploadAttemptsLeft > 0) {
            MonitorActivity.uploadCaptureImage(activity, target, notifyUser);
        } else {
            MonitorActivity.onCaptureUploaded(activity, false, notifyUser, target);
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            String respCode = result.getString("respCode");
            String respMsg = result.getString("respMsg");
            // Only "00" counts as success; the message text plays no part in the outcome.
            if (respCode.equals("00")) {
                MonitorActivity.onCaptureUploaded(activity, true, notifyUser, target);
            } else {
                activity.uploadAttemptsLeft--;
                if (activity.uploadAttemptsLeft > 0) {
                    MonitorActivity.uploadCaptureImage(activity, target, notifyUser);
                } else {
                    MonitorActivity.onCaptureUploaded(activity, false, notifyUser, target);
                }
            }
        } catch (JSONException e) {
            // A reply missing either key neither retries nor reports a result.
            e.printStackTrace();
        }
    }
}
