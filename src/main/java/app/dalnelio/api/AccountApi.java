/*
 * Entry point for account calls: each method packs its arguments into a request object and passes
 * it to the shared AppTokenProvider, which calls back with an app token. The request object then
 * posts its JSON body through client. Its paired callback class may call the same method here
 * again, repeating the request with the same arguments.
 */
package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;

public class AccountApi {
    public RequestClient client = RequestClient.ClientHolder.INSTANCE;

    private AccountApi() {
    }

    public void checkAppUnique(final String userCode, final String appUnique, final ResponseCallback callback) {
        AppTokenProvider.AppTokenHolder.instance.getAppToken(new CheckAppUnique(this, userCode, appUnique, callback));
    }

    public void login(final String userPhone, final String passwd, final String appUnique, final ResponseCallback callback) {
        AppTokenProvider.AppTokenHolder.instance.getAppToken(new Login(this, userPhone, passwd, appUnique, callback));
    }

    public void logout(final String userPhone, final ResponseCallback callback) {
        AppTokenProvider.AppTokenHolder.instance.getAppToken(new Logout(this, userPhone, callback));
    }

    public void register(final String userPhone, final String passwd, final String smsCode, final String regionCode, final ResponseCallback callback) {
        AppTokenProvider.AppTokenHolder.instance.getAppToken(new Register(this, userPhone, passwd, smsCode, regionCode, callback));
    }

    public void resetPassword(final String userPhone, final String passwd, final String smsCode, final ResponseCallback callback) {
        AppTokenProvider.AppTokenHolder.instance.getAppToken(new ResetPassword(this, userPhone, passwd, smsCode, callback));
    }

    public void sendSms(final String userPhone, final String smsType, final String regionCode, final ResponseCallback callback) {
        AppTokenProvider.AppTokenHolder.instance.getAppToken(new SendSms(this, userPhone, smsType, regionCode, callback));
    }

    /**
     * Holder idiom: instance is built the first time AccountApiHolder is used, and the private
     * constructor keeps other classes from making their own AccountApi.
     */
    public static class AccountApiHolder {
        public static final AccountApi instance = new AccountApi();
    }
}
