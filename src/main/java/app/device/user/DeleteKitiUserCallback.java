/*
 * Turns the server reply to removing a user from the kiti device into fragment handler messages:
 * 206 on success, or 207 with the server or error text on failure. For a type 3 user, a successful
 * reply instead starts the mbox removal, so the final outcome then comes from that second request.
 */
package app.device.user;

import com.caldalix.common.util.HandlerUtil;
import com.caldalix.smart.entity.User;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteKitiUserCallback implements ResponseCallback {

    public final UserListFragment fragment;
    public final User user;

    public DeleteKitiUserCallback(UserListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onError(String errorMsg) {
        HandlerUtil.sendMessage(fragment.handler, 207, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if (respCode.equals("00")) {
                // a user on both devices is also removed from the mbox
                if (user.getUserType() == 3) {
                    fragment.removeMboxUser(user);
                } else {
                    HandlerUtil.sendMessage(fragment.handler,
                            206, respMsg);
                }
            } else {
                HandlerUtil.sendMessage(fragment.handler,
                        207, respMsg);
            }
        } catch (JSONException e) {
            // A reply lacking respCode or respMsg ends here and sends no handler message.
            e.printStackTrace();
        }
    }
}
