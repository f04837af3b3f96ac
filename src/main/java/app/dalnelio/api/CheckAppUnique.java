/*
 * Second step of AccountApi.checkAppUnique: given an app token, it posts userCode and appUnique
 * with a fixed appType. The reply goes through CheckAppUniqueCallback, which may restart the whole
 * call; token errors go straight to the caller.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppUnique implements StringCallback {
    public final AccountApi accountApi;
    public final String userCode;
    public final String appUnique;
    public final ResponseCallback callback;

    public CheckAppUnique(final AccountApi accountApi, final String userCode, final String appUnique, final ResponseCallback callback) {
        this.accountApi = accountApi;
        this.userCode = userCode;
        this.appUnique = appUnique;
        this.callback = callback;
    }

    @Override
    public void onError(final String message) {
        callback.onError(message);
    }

    @Override
    public void onSuccess(final String appToken) {
        try {
            JSONObject json = new JSONObject();
            json.put("userCode", userCode);
            json.put("appUnique", appUnique);
            json.put("appType", "03");
            // The token goes in the query string, not the body. Passing this to the callback lets
            // a retry reuse the same fields.
            accountApi.client.postJson("https://www.service.example:8086/account/checkAppUnique.do?appToken=" + appToken, json, new CheckAppUniqueCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
