/*
 * Access-token step for the tempPassword request: userCode and deviceCode are posted, and the
 * reply passes unchanged to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TempPassword implements StringCallback {
    public final String userCode;
    public final String deviceCode;
    public final ResponseCallback callback;

    public TempPassword(final DeviceApi api, final String userCode, final String deviceCode, final ResponseCallback callback) {
        this.userCode = userCode;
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
            // The body holds just the two codes; the token stays in the query string.
            json.put("userCode", userCode);
            json.put("deviceCode", deviceCode);
            // Posts through RequestClient.ClientHolder.INSTANCE, the same instance AccountApi and
            // MboxApi store in client.
            RequestClient.ClientHolder.INSTANCE.postJson("https://www.service.example:8086/device/tempPassword.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
