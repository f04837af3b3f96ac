/*
 * Access-token step for the delTempPwd request: once a token arrives, deviceCode and tempPwd are
 * posted through the DeviceApi client, and the server reply reaches the caller's callback
 * unchanged.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DelTempPwd implements StringCallback {
    public final DeviceApi api;
    public final String deviceCode;
    public final String tempPwd;
    public final ResponseCallback callback;

    public DelTempPwd(final DeviceApi api, final String deviceCode, final String tempPwd, final ResponseCallback callback) {
        this.api = api;
        this.deviceCode = deviceCode;
        this.tempPwd = tempPwd;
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
            json.put("tempPwd", tempPwd);
            // Token lookup failures and server replies both end at the caller's callback. No
            // respCode check or retry happens at this level.
            api.client.postJson("https://www.service.example:8086/device/delTempPwd.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
