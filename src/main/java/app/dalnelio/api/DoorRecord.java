/*
 * Access-token step that fetches one page of device records. pageSize and currentPage are sent as
 * the given strings along with userCode and deviceCode, and recordType picks which endpoint gets
 * the request. The server reply goes unchanged to the caller.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorRecord implements StringCallback {
    public final DeviceApi api;
    public final String userCode;
    public final String deviceCode;
    public final String pageSize;
    public final String currentPage;
    public final int recordType;
    public final ResponseCallback callback;

    public DoorRecord(final DeviceApi api, final String userCode, final String deviceCode, final String pageSize, final String currentPage, final int recordType, final ResponseCallback callback) {
        this.api = api;
        this.userCode = userCode;
        this.deviceCode = deviceCode;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.recordType = recordType;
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
            json.put("userCode", userCode);
            json.put("deviceCode", deviceCode);
            // Paging values stay strings, for example "20" and "1", and are sent without parsing
            // or range checks.
            json.put("pageSize", pageSize);
            json.put("currentPage", currentPage);

            // recordType 1 posts to the backHomeRecord endpoint and 2 to openDoorRecord, both with
            // the same body. Any other value posts nothing, so the callback is not called at all.
            if (recordType == 1) {
                api.client.postJson("https://www.service.example:8086/device/backHomeRecord.do?accToken=" + accessToken, json, callback);
            } else if (recordType == 2) {
                api.client.postJson("https://www.service.example:8086/device/openDoorRecord.do?accToken=" + accessToken, json, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
