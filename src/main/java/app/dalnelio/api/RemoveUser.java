/*
 * Access-token step for the removeUser request: deviceCode and removeUserCode are posted through
 * the MboxApi client. The reply, and any token error, goes straight to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveUser implements StringCallback {
    public final MboxApi api;
    public final String deviceCode;
    public final String removeUserCode;
    public final ResponseCallback callback;

    public RemoveUser(final MboxApi api, final String deviceCode, final String removeUserCode, final ResponseCallback callback) {
        this.api = api;
        this.deviceCode = deviceCode;
        this.removeUserCode = removeUserCode;
        this.callback = callback;
    }

    @Override
    public void onError(final String message) {
        callback.onError(message);
    }

    @Override
    public void onSuccess(final String accessToken) {
        try {
            JSONObject json = new JSONObject();
            json.put("deviceCode", deviceCode);
            json.put("removeUserCode", removeUserCode);
            // The access token rides in the query string. Unlike the app-token account requests,
            // nothing here handles respCode or retries.
            api.client.postJson("https://www.service.example:8086/mbox/removeUser.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
