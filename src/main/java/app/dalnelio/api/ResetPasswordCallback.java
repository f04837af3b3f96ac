/*
 * Decides what to do with a reset-password reply by its respCode. 2001 clears the cached app token
 * and reruns AccountApi.resetPassword with the stored phone, password, SMS code and callback;
 * every other code goes to the caller's onSuccess.
 */
package app.dalnelio.api;

import com.caldalix.common.log.LogUtils;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class ResetPasswordCallback implements ResponseCallback {
    public final ResetPassword resetPassword;

    public ResetPasswordCallback(final ResetPassword resetPassword) {
        this.resetPassword = resetPassword;
    }

    @Override
    public void onError(final String message) {
        // Errors reported by the client skip the respCode check and reach the caller directly,
        // with no retry.
        resetPassword.callback.onError(message);
    }

    @Override
    public void onSuccess(final JSONObject json) {
        try {
            String respCode = json.getString("respCode");

            // 2001: a new app token is fetched and the request is sent again
            if (respCode.equals("2001")) {
                LogUtils.getInstance().write("重新获取appToken->" + 1);
                TokenCache.clearAppToken();

                resetPassword.accountApi.resetPassword(resetPassword.userPhone, resetPassword.passwd, resetPassword.smsCode, resetPassword.callback);
            } else {
                resetPassword.callback.onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
