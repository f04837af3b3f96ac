/*
 * Acts as the second stage of a two-step call: whatever issues the access token invokes this
 * object as its StringCallback, and onSuccess then builds the JSON body from the fields fixed at
 * construction and posts it through api.client. callback is handed to the client to receive the
 * server's reply, and no request is sent until a token arrives.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a BLE user to a device once a token is available; token failures go to callback through
 * onError.
 */
public class AddBleUserRequest implements StringCallback {
    public final UserApi api;
    public final String regionCode;
    public final String userCode;
    public final String deviceCode;
    public final String bleUserPhone;
    public final ResponseCallback callback;

    public AddBleUserRequest(UserApi api, String regionCode, String userCode, String deviceCode, String bleUserPhone, ResponseCallback callback) {
        this.api = api;
        this.regionCode = regionCode;
        this.userCode = userCode;
        this.deviceCode = deviceCode;
        this.bleUserPhone = bleUserPhone;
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
            jo.put("regionCode", regionCode);
            jo.put("userCode", userCode);
            jo.put("deviceCode", deviceCode);
            jo.put("bleUserPhone", bleUserPhone);
            // The token is joined to the query string as given, while the four fields travel in
            // the JSON body.
            api.client.postJson("https://www.service.example:8086/user/addBleUser.do?accToken=" + token, jo, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
