/*
 * Second step of AccountApi.resetPassword: with an app token, it posts the phone, the hashed new
 * password and the SMS code. ResetPasswordCallback then either repeats the call on code 2001 or
 * passes the reply on.
 */
package app.dalnelio.api;

import com.caldalix.common.util.MD5Util;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword implements StringCallback {
    public final AccountApi accountApi;
    public final String userPhone;
    /**
     * Kept plain so that a repeat can hash it again in onSuccess.
     */
    public final String passwd;
    public final String smsCode;
    public final ResponseCallback callback;

    public ResetPassword(final AccountApi accountApi, final String userPhone, final String passwd, final String smsCode, final ResponseCallback callback) {
        this.accountApi = accountApi;
        this.userPhone = userPhone;
        this.passwd = passwd;
        this.smsCode = smsCode;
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
            // The hashed value goes under the key restPassword, not password as in Login and
            // Register.
            json.put("restPassword", MD5Util.stringToMD5(passwd));
            json.put("smsCode", smsCode);
            accountApi.client.postJson("https://www.service.example:8086/account/resetPassword.do?appToken=" + appToken, json, new ResetPasswordCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
