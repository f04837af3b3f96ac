/*
 * Handles the server reply to deleting a temporary password: loading is hidden on every path, the
 * server message or error is shown, and only respCode "00" reloads the list.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.TempPwdBrowserActivity;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class TempPwdDeleteCallback implements ResponseCallback {

    public final TempPwdBrowserActivity activity;

    public TempPwdDeleteCallback(TempPwdBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Loading closes first, before any field is read.
        activity.hideLoading();
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if("00".equals(respCode)){
                activity.showToast(respMsg);
                // After a successful delete the list is loaded again from the server.
                TempPwdBrowserActivity.loadTempPwdList(activity);
            }else{
                activity.showToast(respMsg);
            }
        } catch (Exception e) {
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        activity.hideLoading();
        // Request errors are shown through ToastUtil with the activity's context rather than
        // through the activity's showToast.
        ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
    }

}
