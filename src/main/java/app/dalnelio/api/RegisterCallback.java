/*
 * Looks at respCode in the registration reply. 2001 leads to clearing the cached app token and
 * calling AccountApi.register again with every stored field and the caller's callback; other codes
 * are handed to the caller unchanged.
 */
package app.dalnelio.api;

import com.caldalix.common.log.LogUtils;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class RegisterCallback implements ResponseCallback {
    public final Register register;

    public RegisterCallback(final Register register) {
        this.register = register;
    }

    @Override
    public void onError(final String message) {
        register.callback.onError(message);
    }

    @Override
    public void onSuccess(final JSONObject json) {
        try {
            String respCode = json.getString("respCode");

            // 2001: a new app token is fetched and the request is sent again
            if (respCode.equals("2001")) {
                LogUtils.getInstance().write("重新获取appToken->" + 1);
                TokenCache.clearAppToken();

                // Uses the plain passwd kept in Register, so the retried body is built exactly
                // like the first one.
                register.accountApi.register(register.userPhone, register.passwd, register.smsCode, register.regionCode, register.callback);
            } else {
                register.callback.onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
