/*
 * Second step of AccountApi.login: with an app token in hand, it posts the phone, hashed password,
 * appUnique and two fixed type codes. The reply goes through LoginCallback, which can restart the
 * login.
 */
package app.dalnelio.api;

import com.caldalix.common.util.MD5Util;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Login implements StringCallback {
    public final AccountApi accountApi;
    public final String userPhone;
    /**
     * Kept as given, not hashed, because LoginCallback passes it back to AccountApi.login on a
     * retry, and onSuccess hashes it again each time.
     */
    public final String passwd;
    public final String appUnique;
    public final ResponseCallback callback;

    public Login(final AccountApi accountApi, final String userPhone, final String passwd, final String appUnique, final ResponseCallback callback) {
        this.accountApi = accountApi;
        this.userPhone = userPhone;
        this.passwd = passwd;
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
            json.put("userPhone", userPhone);
            // Only the result of MD5Util.stringToMD5 goes into the body, under the key password.
            json.put("password", MD5Util.stringToMD5(passwd));
            json.put("appUnique", appUnique);
            json.put("appType", "03");
            json.put("phoneType", "99");
            accountApi.client.postJson("https://www.service.example:8086/account/login.do?appToken=" + appToken, json, new LoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
