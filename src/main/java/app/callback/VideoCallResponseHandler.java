/*
 * Handles the reply to a lock request made from the video call screen. Every path first calls
 * finishLockOperation with the retry flag and then reports the outcome. Code 00 gives a success
 * toast, 3003 a warning toast, other codes the server message, and transport errors an error
 * toast.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.VideoCallActivity;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallResponseHandler implements ResponseCallback {

    public final VideoCallActivity activity;
    /**
     * Set when this request repeats an earlier one. It only decides which success and failure
     * strings are shown.
     */
    public final boolean retry;

    public VideoCallResponseHandler(VideoCallActivity activity, boolean retry) {
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public void onError(String error) {
        VideoCallActivity.finishLockOperation(activity, retry);
        ToastUtil.showWithLayout(activity.context, error, R.layout.toast_error);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            String respCode = result.getString("respCode");
            String respMsg = result.getString("respMsg");
            // Both keys are read before this call. A missing key goes to onError, which dismisses
            // and shows the error.
            VideoCallActivity.finishLockOperation(activity, retry);
            if (respCode.equals("00")) {
                activity.showSuccessToast(retry ? R.string.toast_call_success_retry : R.string.toast_call_success);
            } else if (respCode.equals("3003")) {
                activity.showWarnToast(retry ? R.string.toast_call_failure_retry : R.string.toast_call_failure);
            } else {
                activity.showErrorMessage(respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }
}
