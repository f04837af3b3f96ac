/*
 * Handles the reply to the device bind request sent from the Wi-Fi setup done screen.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class WifiConfigOkCallback implements ResponseCallback {

    public final MBoxWifiConfigOkActivity activity;

    public WifiConfigOkCallback(MBoxWifiConfigOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // Loading is hidden inside the try, before parsing, so it is gone on every path that
            // follows.
            activity.hideLoading();
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            // On "00", a fixed success string is shown instead of the server text.
            if ("00".equals(respCode)) activity.showToast(R.string.msg_add_mi_success);
            else activity.showToast(respMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        activity.hideLoading();
        ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
    }

}
