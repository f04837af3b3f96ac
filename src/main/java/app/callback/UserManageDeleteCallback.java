/*
 * Shows the server's reply to a user delete request.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.smart.activity.UserManageActivity;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManageDeleteCallback implements ResponseCallback {

    public final UserManageActivity activity;

    public UserManageDeleteCallback(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Loading is hidden before parsing, so a malformed reply still clears it.
        activity.hideLoading();
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            // Both branches show respMsg, so the user sees the server's text whatever the code,
            // and the user list is not reloaded here.
            if (respCode.equals("00")) activity.showToast(respMsg);
            else activity.showToast(respMsg);
        } catch (JSONException e) {
            // A parse failure is only printed, with no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        activity.hideLoading();
        ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
    }

}
