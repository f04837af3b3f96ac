/*
 * Checks respCode in the login reply. For 2001 it drops the cached app token and calls
 * AccountApi.login again with the stored phone, plain password, appUnique and the caller's
 * callback. Any other code goes to the caller as it is.
 */
package app.dalnelio.api;

import com.caldalix.common.log.LogUtils;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class LoginCallback implements ResponseCallback {
    public final Login login;

    public LoginCallback(final Login login) {
        this.login = login;
    }

    @Override
    public void onError(final String message) {
        login.callback.onError(message);
    }

    @Override
    public void onSuccess(final JSONObject json) {
        try {
            String respCode = json.getString("respCode");

            // 2001: a new app token is fetched and the request is sent again
            if (respCode.equals("2001")) {
                LogUtils.getInstance().write("重新获取appToken->" + 1);
                // This order matters: the repeated login requests a token from AppTokenProvider
                // immediately, after the cache has been cleared.
                TokenCache.clearAppToken();

                login.accountApi.login(login.userPhone, login.passwd, login.appUnique, login.callback);
            } else {
                login.callback.onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
