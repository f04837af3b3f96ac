/*
 * Hands the message list from the server reply to the message screen's handler.
 */
package app.callback;

import com.caldalix.common.util.HandlerUtil;
import com.caldalix.smart.activity.UserMsgActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMsgListCallback implements ResponseCallback {

    public final UserMsgActivity activity;

    public UserMsgListCallback(UserMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if(respCode.equals("00")){
                // On "00", "data" must be a JSON array; the array itself is sent as the payload of
                // message 10.
                JSONArray data = (JSONArray) json.get("data");
                HandlerUtil.sendMessage(activity.handler, 10, data);
            }else{
                // Any other code sends message 11 with respMsg, the same message that errors use.
                HandlerUtil.sendMessage(activity.handler, 11, respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is routed to onError, so the handler gets message 11 with the
            // exception text instead of nothing.
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        HandlerUtil.sendMessage(activity.handler, 11, message);
    }

}
