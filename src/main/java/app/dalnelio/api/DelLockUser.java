/*
 * Access-token step for the delLockUser request: it posts deviceCode and lockUserCode and passes
 * the reply straight to the caller's callback, so no respCode is checked here.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DelLockUser implements StringCallback {
    public final DeviceApi api;
    public final String deviceCode;
    public final String lockUserCode;
    public final ResponseCallback callback;

    public DelLockUser(final DeviceApi api, final String deviceCode, final String lockUserCode, final ResponseCallback callback) {
        this.api = api;
        this.deviceCode = deviceCode;
        this.lockUserCode = lockUserCode;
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
            json.put("lockUserCode", lockUserCode);
            // The token travels as the accToken query parameter. Unlike the account requests,
            // nothing at this level retries on a rejected token.
            api.client.postJson("https://www.service.example:8086/device/delLockUser.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
