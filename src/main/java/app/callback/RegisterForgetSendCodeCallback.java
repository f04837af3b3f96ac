/*
 * Handles the reply to the send-code request on the register/reset screen. The loading indicator
 * is hidden first. For every readable reply the server's respMsg is shown as a toast, and a
 * respCode of "00" also finishes the activity. A reply missing either key, or a network error, is
 * shown as a toast instead.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.smart.activity.RegisterForgetActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterForgetSendCodeCallback implements ResponseCallback {
    public final RegisterForgetActivity activity;
    public RegisterForgetSendCodeCallback(RegisterForgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Hidden before parsing, so it goes away even when the reply cannot be read.
        activity.hideLoading();
        try {
            String respCode = jsonObject.getString("respCode");
            String respMsg = jsonObject.getString("respMsg");
            // Shown whatever the code, so failure messages from the server reach the user too.
            activity.showToast(respMsg);
            if (respCode.equals("00")) {
                //返回上一页
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception text is shown in place of a server message.
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The network error text is shown as a short toast.
        activity.hideLoading();
        ToastUtil.show(activity.context,errorMsg, Toast.LENGTH_SHORT);
    }
}
