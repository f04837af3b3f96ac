/*
 * Handles the reply to a user update request by showing the server message and, on code "00",
 * reloading the users.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.smart.activity.UserManageActivity;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManageUpdateCallback implements ResponseCallback {

    public final UserManageActivity activity;

    public UserManageUpdateCallback(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Loading is hidden before parsing, so it is cleared even if the reply cannot be read.
        activity.hideLoading();
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            // Both show respMsg; a share that went through reloads both user lists.
            activity.showToast(respMsg);
            if (respCode.equals("00")) activity.refreshUsers();
        } catch (JSONException e) {
            // A reply that lacks respCode or respMsg is only printed: no toast and no reload.
            e.printStackTrace();
        }
    }

    /**
     * A transport error hides loading and toasts the error text, but the lists are left as they
     * were.
     */
    @Override
    public void onError(String message) {
        activity.hideLoading();
        ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
    }

}
