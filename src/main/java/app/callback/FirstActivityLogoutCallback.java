/*
 * Handles the server reply to a logout request sent from the first screen. A respCode of "00"
 * clears the stored login through the application singleton, and any failure to read the reply is
 * shown as a toast on the activity.
 */
package app.callback;

import com.caldalix.smart.MyApplication;
import com.caldalix.smart.activity.FirstActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class FirstActivityLogoutCallback implements ResponseCallback {
    public final FirstActivity activity;
    public FirstActivityLogoutCallback(FirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // getString throws when respCode or respMsg is absent, which sends control to the
            // catch below.
            String respCode = jsonObject.getString("respCode");
            String respMsg = jsonObject.getString("respMsg");
            if (respCode.equals("00")) {
                //清空登录信息
                MyApplication.instance.logout(true, "FirstActivity->logout(退出登录)");
            }
        } catch (Exception e) {
            // Any parse failure reaches the user as a toast holding the exception message.
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(String err) {
    }
}
