/*
 * Maps replies to the remark request onto handler messages for UserManageFragment. A "00" code
 * posts 204 with respMsg, which reloads the list. Any other code, or a network error, posts 205
 * with the text. Either message hides the loading dialog.
 */
package app.device.user;

import com.caldalix.common.util.HandlerUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManageRemarkCallback implements ResponseCallback {

    public final UserManageFragment userFragment;

    public UserManageRemarkCallback(UserManageFragment fragment) {
        this.userFragment = fragment;
    }

    @Override
    public void onError(String error) {
        HandlerUtil.sendMessage(userFragment.handler, 205, error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String respCode = response.getString("respCode");
            String respMsg = response.getString("respMsg");

            // A reply missing respCode or respMsg throws before any message is posted, so the
            // loading dialog stays up.
            if (respCode.equals("00"))
                HandlerUtil.sendMessage(userFragment.handler, 204, respMsg);
            else
                HandlerUtil.sendMessage(userFragment.handler, 205, respMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
