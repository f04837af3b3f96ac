/*
 * Access-token step for the unBindMboxKiTi request: mboxDeviceCode and kitiDeviceCode are posted
 * through the MboxApi client, and the reply goes unchanged to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindMboxKiti implements StringCallback {
    public final MboxApi api;
    public final String mboxDeviceCode;
    public final String kitiDeviceCode;
    public final ResponseCallback callback;

    public UnbindMboxKiti(final MboxApi api, final String mboxDeviceCode, final String kitiDeviceCode, final ResponseCallback callback) {
        this.api = api;
        this.mboxDeviceCode = mboxDeviceCode;
        this.kitiDeviceCode = kitiDeviceCode;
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
            // The keys match the field names exactly, so the body carries the two codes as they
            // were passed in.
            json.put("mboxDeviceCode", mboxDeviceCode);
            json.put("kitiDeviceCode", kitiDeviceCode);
            // The path is spelled unBindMboxKiTi, with different capitals from this class name.
            // Token errors and replies reach the caller without any respCode check.
            api.client.postJson("https://www.service.example:8086/mbox/unBindMboxKiTi.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
