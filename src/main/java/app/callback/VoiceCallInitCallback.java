/*
 * Handles the reply to the voice call start report and tells the user how the terminal responded.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceCallInitCallback implements ResponseCallback {

    public final VoiceCallActivity activity;

    public VoiceCallInitCallback(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            // onReportFinished runs only after both fields parse. A reply that lacks either field
            // skips it, while onError always calls it.
            VoiceCallActivity.onReportFinished(activity);
            // "00" shows a success toast that the terminal answered, "3003" shows a timeout
            // warning, and any other code shows the server message as an error.
            if(respCode.equals("00")) activity.showSuccessToast(R.string.terminal_answered);
            else if(respCode.equals("3003")) activity.showWarnToast(R.string.terminal_timeout);
            else activity.showErrorMessage(respMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        VoiceCallActivity.onReportFinished(activity);
        ToastUtil.showWithLayout(activity.context, message, R.layout.toast_error);
    }

}
