/*
 * Waits as a StringCallback for an access token, then posts one JSON body naming both devices
 * through api.client, passing callback on so the client reports the server's answer to it.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds two devices in one POST once a token is known; token errors reach callback through
 * onError.
 */
public class MboxBindRequest implements StringCallback {
    public final MboxApi api;
    public final String mboxDeviceCode;
    public final String deviceCode;
    public final ResponseCallback callback;

    public MboxBindRequest(MboxApi api, String mboxDeviceCode, String deviceCode, ResponseCallback callback) {
        this.api = api;
        this.mboxDeviceCode = mboxDeviceCode;
        this.deviceCode = deviceCode;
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
            jo.put("mboxDeviceCode", mboxDeviceCode);
            // The deviceCode field is sent under the key kitiDeviceCode, so the name in the body
            // differs from the Java one.
            jo.put("kitiDeviceCode", deviceCode);
            api.client.postJson("https://www.service.example:8086/mbox/bindMboxDevice.do?accToken=" + token, jo, callback);
        } catch (JSONException e) {
            // On JSONException the stack trace is printed and nothing is posted.
            e.printStackTrace();
        }
    }
}
