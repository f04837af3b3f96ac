/*
 * Wraps three device-box requests that need an access token. Each method asks the shared
 * AccessTokenProvider for a token through an anonymous StringCallback, then builds the request in
 * onSuccess and sends it with client. The reply goes straight to the caller's callback, and token
 * errors reach the caller's onError. Classes that take an MboxApi read client from it.
 */
package app.dalnelio.api;

import java.io.File;
import java.util.HashMap;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MboxApi {
    public RequestClient client = RequestClient.ClientHolder.INSTANCE;
    public AccessTokenProvider accessTokens = AccessTokenProvider.AccessTokenHolder.instance;

    private MboxApi() {
    }

    public void getCallStatus(final String deviceCode, final ResponseCallback callback) {
        // The anonymous callback captures deviceCode and callback, which is why they must be final
        // parameters.
        accessTokens.getAccessToken(new StringCallback() {
            @Override
            public void onError(final String message) {
                callback.onError(message);
            }

            @Override
            public void onSuccess(final String accessToken) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("deviceCode", deviceCode);
                    client.postJson("https://www.service.example:8086/mbox/getCallStatus.do?accToken=" + accessToken, json, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void captureRecord(final String deviceCode, final String pageSize, final String currentPage, final ResponseCallback callback) {
        accessTokens.getAccessToken(new StringCallback() {
            @Override
            public void onError(final String message) {
                callback.onError(message);
            }

            @Override
            public void onSuccess(final String accessToken) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("deviceCode", deviceCode);
                    json.put("pageSize", pageSize);
                    json.put("currentPage", currentPage);
                    // pageSize and currentPage are passed through as strings, unparsed.
                    client.postJson("https://www.service.example:8086/mbox/captureRecord.do?accToken=" + accessToken, json, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveCaptureImage(final String deviceCode, final File file, final ResponseCallback callback) {
        accessTokens.getAccessToken(new StringCallback() {
            @Override
            public void onError(final String message) {
                callback.onError(message);
            }

            @Override
            public void onSuccess(final String accessToken) {
                // The upload sends deviceCode as a form parameter beside the file instead of in a
                // JSON body, so no JSONException can arise and no try block is needed.
                HashMap<String, String> params = new HashMap<>();
                params.put("deviceCode", deviceCode);
                client.uploadFile("https://www.service.example:8086/mbox/saveCaptureImage.do?accToken="
                        + accessToken, file, params, callback);
            }
        });
    }

    /**
     * Holder idiom: instance is built the first time MboxApiHolder is touched, and the private
     * constructor stops other classes from creating more.
     */
    public static class MboxApiHolder {
        public static final MboxApi instance = new MboxApi();
    }
}
