/*
 * Handles the SMS reply by respCode. For 2001 it clears the cached app token and calls
 * AccountApi.sendSms again with the saved phone, type, region and callback; for any other code the
 * reply goes to the caller.
 */
package app.dalnelio.api;

import com.caldalix.common.log.LogUtils;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class SendSmsCallback implements ResponseCallback {
    public final SendSms sendSms;

    public SendSmsCallback(final SendSms sendSms) {
        this.sendSms = sendSms;
    }

    @Override
    public void onError(String message) {
        sendSms.callback.onError(message);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");

            // 2001: a new app token is fetched and the request is sent again
            if (respCode.equals("2001")) {
                LogUtils.getInstance().write("重新获取appToken->" + 1);
                TokenCache.clearAppToken();

                // Each repeat builds a new SendSms and SendSmsCallback, so a run of 2001 replies
                // keeps sending, with no count kept here.
                sendSms.accountApi.sendSms(sendSms.userPhone, sendSms.smsType, sendSms.regionCode, sendSms.callback);
            } else {
                sendSms.callback.onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
