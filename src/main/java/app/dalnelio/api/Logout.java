/*
 * Second step of AccountApi.logout: once an app token arrives, it posts userPhone with a fixed
 * appType. The reply goes to LogoutCallback, which checks for code 2001 before passing it on.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Logout implements StringCallback {
    public final AccountApi accountApi;
    public final String userPhone;
    public final ResponseCallback callback;

    public Logout(final AccountApi accountApi, final String userPhone, final ResponseCallback callback) {
        this.accountApi = accountApi;
        this.userPhone = userPhone;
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
            json.put("userPhone", userPhone);
            json.put("appType", "03");
            // Passing this gives LogoutCallback the phone and the caller's callback it needs to
            // repeat the logout.
            accountApi.client.postJson("https://www.service.example:8086/account/logout.do?appToken=" + appToken, json, new LogoutCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
