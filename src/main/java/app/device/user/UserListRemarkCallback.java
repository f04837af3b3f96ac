/*
 * Turns the server reply to a remark change into a handler message for the fragment. It sends 204
 * on respCode "00", which makes the handler toast and reload the list, and otherwise 205 with the
 * server or error text, which only toasts.
 */
package app.device.user;

import com.caldalix.common.util.HandlerUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListRemarkCallback implements ResponseCallback {

    public final UserListFragment fragment;

    public UserListRemarkCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMsg) {
        HandlerUtil.sendMessage(fragment.handler,
                205, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if (respCode.equals("00")) {
                HandlerUtil.sendMessage(fragment.handler,
                        204, respMsg);
            } else {
                HandlerUtil.sendMessage(fragment.handler,
                        205, respMsg);
            }
        } catch (JSONException e) {
            // Missing respCode or respMsg ends here with no message sent.
            e.printStackTrace();
        }
    }
}
