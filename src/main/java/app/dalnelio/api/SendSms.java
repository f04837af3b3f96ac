/*
 * Second step of AccountApi.sendSms: once an app token arrives, it posts the phone, smsType and
 * regionCode as given. The reply goes through SendSmsCallback, which can send the request again.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSms implements StringCallback {
    public final AccountApi accountApi;
    public final String userPhone;
    public final String smsType;
    public final String regionCode;
    public final ResponseCallback callback;

    public SendSms(final AccountApi accountApi, final String userPhone, final String smsType, final String regionCode, final ResponseCallback callback) {
        this.accountApi = accountApi;
        this.userPhone = userPhone;
        this.smsType = smsType;
        this.regionCode = regionCode;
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
            json.put("smsType", smsType);
            json.put("regionCode", regionCode);
            // Unlike the other account steps this posts to the sms path, but it still uses an app
            // token, so SendSmsCallback handles a 2001 reply the same way.
            accountApi.client.postJson("https://www.service.example:8086/sms/sendSMS.do?appToken=" + appToken, json, new SendSmsCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
