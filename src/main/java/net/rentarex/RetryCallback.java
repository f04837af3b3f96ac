/*
 * Receives the result of the app-uniqueness check that handleResponse starts for respCode "2002",
 * and holds what is needed to repeat the original request. On a reply it clears the cached access
 * token; on "00" it fetches a fresh token and resends through the owning RequestClient with the
 * original callback, so the caller sees the retried result. Any other code, or a failed token
 * fetch, posts UIEvent(10), and the original callback never hears back. Errors from the check go
 * straight to the original callback.
 */
package net.rentarex;

import app.dalnelio.api.TokenCache;

import app.dalnelio.api.AccessTokenProvider;

import com.caldalix.smart.entity.UIEvent;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class RetryCallback implements ResponseCallback {
    public final String url;
    public final File file;
    public final Map params;
    public final RequestClient owner;
    public final ResponseCallback callback;
    public final JSONObject json;

    public RetryCallback(RequestClient owner, String url, File file, Map params, ResponseCallback callback, JSONObject json) {
        this.owner = owner;
        this.url = url;
        this.file = file;
        this.params = params;
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void onError(String msg) {
        callback.onError(msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String respCode = response.getString("respCode");
            // The token is cleared before respCode is tested, so a non-"00" reply drops it too.
            TokenCache.clearAccessToken();
            if (respCode.equals("00")) {
                AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new StringCallback() {
                    @Override
                    public void onError(String msg) {
                        EventBus.getDefault().post(new UIEvent(10));
                    }

                    @Override
                    public void onSuccess(final String accToken) {
                        // Replace the token after the first '=' and send the request again
                        int index = url.indexOf("=");
                        // For "x.do?accToken=old" this yields "x.do?accToken=" plus the new token;
                        // anything after the old token is lost, and with no '=' the index is -1,
                        // so newUrl is the token alone.
                        String newUrl = url.substring(0, index + 1) + accToken;
                        if (file != null) {
                            // A non-null file marks an upload; otherwise json is resent as a JSON
                            // body.
                            owner.uploadFile(newUrl, file, params, callback);
                        } else {
                            owner.postJson(newUrl, json, callback);
                        }
                    }
                });
            } else {
                EventBus.getDefault().post(new UIEvent(10));
            }
        } catch (JSONException e) {
            // A reply without respCode is only printed; neither callback nor event fires.
            e.printStackTrace();
        }
    }
}
