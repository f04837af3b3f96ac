/*
 * Token step for the bind request: once an access token arrives, it builds the body and posts it,
 * handing the server reply straight to the caller's callback. Errors from the token lookup go to
 * that same callback.
 */
package app.dalnelio.api;

import android.text.TextUtils;

import java.text.DateFormat;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMbox implements StringCallback {
    public final MboxApi api;
    public final String deviceCode;
    public final String snCode;
    public final String deviceType;
    public final String provinceCode;
    public final String coordinate;
    public final String deviceModel;
    public final ResponseCallback callback;

    public BindMbox(final MboxApi api, final String deviceCode, final String snCode, final String deviceType, final String provinceCode, final String coordinate, final String deviceModel, final ResponseCallback callback) {
        this.api = api;
        this.deviceCode = deviceCode;
        this.snCode = snCode;
        this.deviceType = deviceType;
        this.provinceCode = provinceCode;
        this.coordinate = coordinate;
        this.deviceModel = deviceModel;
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
            // TextUtils.isEmpty is true for null and for "", so snCode, deviceType and
            // provinceCode are left out of the body in either case, while coordinate and
            // deviceModel are always put. snCode goes out under the key SNCode.
            if (!TextUtils.isEmpty(snCode)) {
                json.put("SNCode", snCode);
            }
            if (!TextUtils.isEmpty(deviceType)) {
                json.put("deviceType", deviceType);
            }
            if (!TextUtils.isEmpty(provinceCode)) {
                json.put("provinceCode", provinceCode);
            }
            json.put("coordinate", coordinate);
            json.put("deviceModel", deviceModel);
            // Sends the ID of the default date-time formatter's time zone, for example
            // Europe/Berlin.
            json.put("timeZone", DateFormat.getDateTimeInstance().getTimeZone().getID());
            api.client.postJson("https://www.service.example:8086/mbox/bind.do?accToken=" + accessToken, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
