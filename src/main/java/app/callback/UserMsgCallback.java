/*
 * Turns a message request reply into a handler message for the message screen, so the screen
 * reacts through its own handler.
 */
package app.callback;

import com.caldalix.common.util.HandlerUtil;
import com.caldalix.smart.activity.UserMsgActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMsgCallback implements ResponseCallback {

    public final UserMsgActivity activity;

    public UserMsgCallback(UserMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if(respCode.equals("00")){
                // Message 12 carries respMsg when the code is "00", and 13 carries it for any
                // other code.
                HandlerUtil.sendMessage(activity.handler, 12, respMsg);
            }else{
                HandlerUtil.sendMessage(activity.handler, 13, respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure goes through onError, so the handler still gets message 13, carrying
            // the exception text.
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        // Transport errors use the same message 13 as a rejected request.
        HandlerUtil.sendMessage(activity.handler, 13, message);
    }

}
