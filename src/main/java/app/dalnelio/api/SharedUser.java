/*
 * Access-token step for the sharedUser request: regionCode, deviceCode and userPhone are posted
 * through the MboxApi client. Both token errors and server replies go straight to the caller's
 * callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedUser implements StringCallback {
    public final MboxApi api;
    public final String regionCode;
    public final String deviceCode;
    public final String userPhone;
    public final ResponseCallback callback;

    public SharedUser(final MboxApi api, final String regionCode, final String deviceCode, final String userPhone, final ResponseCallback callback) {
        this.api = api;
        this.regionCode = regionCode;
        this.deviceCode = deviceCode;
        this.userPhone = userPhone;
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
            json.put("regionCode", regionCode);
            json.put("deviceCode", deviceCode);
            json.put("userPhone", userPhone);
            // The reply is not inspected, so any error code from the server arrives through
            // onSuccess like any other response.
            api.client.postJson("https://www.service.example:8086/mbox/sharedUser.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
