/*
 * Removes a BLE user from a device in two stages: a token provider calls onSuccess with an access
 * token, which is placed in the request URL, and the device and BLE user codes are posted as JSON
 * through api.client. Token errors are forwarded unchanged to callback.onError, and otherwise
 * callback receives the client's result.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveBleUserRequest implements StringCallback {
    public final UserApi api;
    public final String deviceCode;
    public final String bleUserCode;
    public final ResponseCallback callback;

    public RemoveBleUserRequest(UserApi api, String deviceCode, String bleUserCode, ResponseCallback callback) {
        this.api = api;
        this.deviceCode = deviceCode;
        this.bleUserCode = bleUserCode;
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
            jo.put("deviceCode", deviceCode);
            jo.put("bleUserCode", bleUserCode);
            api.client.postJson("https://www.service.example:8086/user/removeBleUser.do?accToken=" + token, jo, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
