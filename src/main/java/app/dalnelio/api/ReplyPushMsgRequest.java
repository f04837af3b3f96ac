/*
 * Answers a pushed message once an access token is delivered: onSuccess posts msgCode and respType
 * as JSON through api.client with the token in the URL, and callback receives the server result.
 * onError forwards token failures to the same callback, so callers handle one error path.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyPushMsgRequest implements StringCallback {
    public final UserApi api;
    public final String msgCode;
    public final String respType;
    public final ResponseCallback callback;

    public ReplyPushMsgRequest(UserApi api, String msgCode, String respType, ResponseCallback callback) {
        this.api = api;
        this.msgCode = msgCode;
        this.respType = respType;
        this.callback = callback;
    }

    @Override
    public void onError(String errorInfo) {
        callback.onError(errorInfo);
    }

    @Override
    public void onSuccess(String token) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("msgCode", msgCode);
            jo.put("respType", respType);
            api.client.postJson("https://www.service.example:8086/user/respPushMsg.do?accToken=" + token, jo, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
