/*
 * Access-token step for the findTempPwd request: it posts deviceCode alone through the given
 * DeviceApi client and passes the reply straight to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FindTempPwd implements StringCallback {
    public final DeviceApi api;
    public final String deviceCode;
    public final ResponseCallback callback;

    public FindTempPwd(final DeviceApi api, final String deviceCode, final ResponseCallback callback) {
        this.api = api;
        this.deviceCode = deviceCode;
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
            // The reply is not inspected, so any respCode the server returns reaches the caller's
            // onSuccess.
            api.client.postJson("https://www.service.example:8086/device/findTempPwd.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
