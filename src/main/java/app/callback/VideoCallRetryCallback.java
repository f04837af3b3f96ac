/*
 * Handles the reply to an image upload from the video call screen. It retries through
 * VideoCallActivity.uploadImage with the same path and interception flag until a "00" reply
 * reports true to onUploadResult, or the activity's counter runs out and false is reported.
 */
package app.callback;

import com.caldalix.smart.activity.VideoCallActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload callback that retries through uploadAttemptsLeft. A non-"00" reply and a network error each
 * use one attempt. If uploadAttemptsLeft is 3 at the first failure, two retries run and the third
 * failure reports false.
 */
public class VideoCallRetryCallback implements ResponseCallback {
    public final VideoCallActivity activity;
    /**
     * Path of the image being uploaded; it is passed back unchanged on every retry and to
     * onUploadResult.
     */
    public final String path;
    /**
     * Forwarded untouched to each retry and to the final result.
     */
    public final boolean interception;
    public VideoCallRetryCallback(VideoCallActivity activity, String path, boolean interception) {
        super();
        this.activity = activity;
        this.path = path;
        this.interception = interception;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            String respCode = jsonObject.getString("respCode");
            String respMsg = jsonObject.getString("respMsg");
            if (respCode.equals("00")) {
                // Success is reported at once, and the counter is left as it is.
                VideoCallActivity.onUploadResult(activity,true, interception, path);
            } else {
                // The counter lives on the activity, so every retry callback created for one
                // upload draws on the same count.
                activity.uploadAttemptsLeft--;
                if (activity.uploadAttemptsLeft > 0) {
                    VideoCallActivity.uploadImage(activity, path,interception);
                } else {
                    VideoCallActivity.onUploadResult(activity,false, interception, path);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply missing either key is treated as a network error and uses one attempt
            // through onError.
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String err) {
        activity.uploadAttemptsLeft--;
        // A value still above zero after the decrement starts another upload; at zero or below the
        // failure is reported.
        if (activity.uploadAttemptsLeft > 0) {
            VideoCallActivity.uploadImage(activity, path,interception);
        } else {
            VideoCallActivity.onUploadResult(activity,false, interception, path);
        }
    }
}
