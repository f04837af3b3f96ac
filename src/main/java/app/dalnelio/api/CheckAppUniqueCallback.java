/*
 * Reads respCode from the check reply. It either hands the reply to the caller or, for code 2001,
 * clears the cached app token and runs AccountApi.checkAppUnique again with the saved fields and
 * the original callback.
 */
package app.dalnelio.api;

import com.caldalix.common.log.LogUtils;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class CheckAppUniqueCallback implements ResponseCallback {
    public final CheckAppUnique checkAppUnique;

    public CheckAppUniqueCallback(final CheckAppUnique checkAppUnique) {
        this.checkAppUnique = checkAppUnique;
    }

    @Override
    public void onError(final String message) {
        checkAppUnique.callback.onError(message);
    }

    @Override
    public void onSuccess(final JSONObject json) {
        try {
            String respCode = json.getString("respCode");

            // 2001: a new app token is fetched and the request is sent again
            if (respCode.equals("2001")) {
                // The appended 1 is a constant, so every retry writes the same log text.
                LogUtils.getInstance().write("重新获取appToken->" + 1);
                // Cleared before the repeat call, which asks AppTokenProvider for a token straight
                // away.
                TokenCache.clearAppToken();

                checkAppUnique.accountApi.checkAppUnique(checkAppUnique.userCode, checkAppUnique.appUnique, checkAppUnique.callback);
            } else {
                checkAppUnique.callback.onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
