/*
 * Access-token step for the unBind request: userCode, kitiCode and mboxCode are posted together in
 * one body through the client of the given DeviceApi. The reply goes unchanged to the caller's
 * callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBind implements StringCallback {
    public final DeviceApi api;
    public final String userCode;
    public final String kitiCode;
    public final String mboxCode;
    public final ResponseCallback callback;

    public UnBind(final DeviceApi api, final String userCode, final String kitiCode, final String mboxCode, final ResponseCallback callback) {
        this.api = api;
        this.userCode = userCode;
        this.kitiCode = kitiCode;
        this.mboxCode = mboxCode;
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
            json.put("userCode", userCode);
            // Both device codes go in the same request, each under its own key, exactly as passed.
            json.put("kitiCode", kitiCode);
            json.put("mboxCode", mboxCode);
            // Token errors and replies both reach the same caller callback, and nothing here
            // retries.
            api.client.postJson("https://www.service.example:8086/device/unBind.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
