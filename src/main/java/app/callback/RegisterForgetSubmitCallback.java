/*
 * Handles the reply to the form submission on the register/reset screen, in the same way as the
 * send-code callback. Loading is hidden, respMsg is shown as a toast for each readable reply and
 * "00" finishes the activity. Parse failures and network errors appear as toasts.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.smart.activity.RegisterForgetActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterForgetSubmitCallback implements ResponseCallback {
    public final RegisterForgetActivity activity;
    public RegisterForgetSubmitCallback(RegisterForgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Runs before any parsing, so the indicator is cleared on every successful transport.
        activity.hideLoading();
        try {
            String respCode = jsonObject.getString("respCode");
            String respMsg = jsonObject.getString("respMsg");
            // The server message is shown on success and on rejection alike.
            activity.showToast(respMsg);
            if (respCode.equals("00")) {
                //返回上一页
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply missing respCode or respMsg surfaces as the JSON exception message.
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Loading is hidden on this path as well, so the screen never stays blocked after a failed
        // request.
        activity.hideLoading();
        ToastUtil.show(activity.context,errorMsg,Toast.LENGTH_SHORT);
    }
}
