/*
 * Turns replies to the user-list request into handler messages for UserManageFragment: what 200
 * carries the user array, and what 201 carries an error text.
 */
package app.device.user;

import com.caldalix.common.util.HandlerUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListCallback implements ResponseCallback {

    public final UserManageFragment userFragment;

    public UserListCallback(UserManageFragment fragment) {
        this.userFragment = fragment;
    }

    @Override
    public void onError(String error) {
        // The error "100" sends the list request again instead of posting a message, so the
        // spinner stays on until a reply other than "100" comes back.
        if (error.equals("100")) {
            UserManageFragment.requestUsers(userFragment);
        } else
            HandlerUtil.sendMessage(userFragment.handler, 201, error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String respCode = response.getString("respCode");
            String respMsg = response.getString("respMsg");

            // Only "00" counts as success. A reply missing respCode or respMsg throws, the
            // exception is only printed, and nothing is posted.
            if (respCode.equals("00")) {
                JSONArray users = response.getJSONArray("data");
                HandlerUtil.sendMessage(userFragment.handler, 200, users);

            } else {
                HandlerUtil.sendMessage(userFragment.handler, 201, respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
