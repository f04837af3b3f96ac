/*
 * Handles the server reply to a monitoring request or its cancellation, with isRegister telling
 * which one was sent. Both the success and error paths call stopTalkRequest before showing
 * anything. A toast is then picked by reply code: "00" gives a success message, "3003" an
 * unsupported warning and any other code shows the server's respMsg.
 */
package app.callback;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.MonitorActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorActionCallback implements ResponseCallback {
    public final MonitorActivity activity;
    /**
     * True for a request to start monitoring, false for a cancellation; it decides both the toast
     * text and what stopTalkRequest receives.
     */
    public final boolean isRegister;
    public MonitorActionCallback(MonitorActivity activity, boolean isRegister) {
        super();
        this.activity = activity;
        this.isRegister = isRegister;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            String respCode = jsonObject.getString("respCode");
            String respMsg = jsonObject.getString("respMsg");
            // Called before the code is checked, so every readable reply stops the request; a
            // reply missing respCode or respMsg throws earlier and skips this call.
            MonitorActivity.stopTalkRequest(activity, isRegister);
            if (respCode.equals("00")) {
                // Example: with isRegister false and code "00" the cancel_monitor_requested text
                // is shown.
                int prompt = isRegister ? R.string.monitor_requested : R.string.cancel_monitor_requested;
                activity.showSuccessToast(prompt);
            } else if (respCode.equals("3003")) {
                int prompt = isRegister ? R.string.monitor_request_unsupported : R.string.cancel_monitor_request_unsupported;
                activity.showWarnToast(prompt);
            } else {
                activity.showErrorMessage(respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String err) {
        // The request is stopped here too, so a network failure is handled like a finished reply.
        MonitorActivity.stopTalkRequest(activity, isRegister);
        ToastUtil.showWithLayout(activity.context,err, R.layout.toast_error);
    }
}
