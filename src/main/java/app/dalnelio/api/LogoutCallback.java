/*
 * Checks the logout reply's respCode. Code 2001 clears the cached app token and starts
 * AccountApi.logout over with the saved phone and callback; any other code reaches the caller's
 * onSuccess.
 */
package app.dalnelio.api;

import com.caldalix.common.log.LogUtils;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class LogoutCallback implements ResponseCallback {
    public final Logout logout;

    public LogoutCallback(final Logout logout) {
        this.logout = logout;
    }

    @Override
    public void onError(final String message) {
        logout.callback.onError(message);
    }

    @Override
    public void onSuccess(final JSONObject json) {
        try {
            String respCode = json.getString("respCode");

            // 2001: a new app token is fetched and the request is sent again
            if (respCode.equals("2001")) {
                LogUtils.getInstance().write("重新获取appToken->" + 1);
                // Runs before logout is called again, since that call asks AppTokenProvider for a
                // token at once.
                TokenCache.clearAppToken();

                logout.accountApi.logout(logout.userPhone, logout.callback);
            } else {
                logout.callback.onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
