/*
 * Handles the server's reply to a logout request from the settings page. Both the error and the
 * success path hide the loading indicator first. On respCode "00" it posts UI events, logs the
 * application out and hands over an intent for the first activity. Any other code, the network
 * error or a parse failure is shown as a short toast.
 */
package app.device.ui;

import android.content.Intent;
import org.greenrobot.eventbus.EventBus;
import android.widget.Toast;

import com.caldalix.smart.MyApplication;
import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class LogoutCallback implements ResponseCallback {
    public final SettingsFragment page;

    public LogoutCallback(SettingsFragment page) {
        this.page = page;
    }

    @Override
    public void onError(String error) {
        page.hideLoading();
        ToastUtil.show(page.activity, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(JSONObject response) {
                    page.hideLoading();
                    try {
                        // 获取返回的respCode和message信息
                        String returnCode = response.getString("respCode");
                        String returnMsg = response.getString("respMsg");
                        // Only "00" counts as success; getString throws if either key is missing,
                        // which lands in the catch and shows the exception message instead.
                        if (returnCode.equals("00")) {
                            EventBus.getDefault().post(new UIEvent(6, Integer.valueOf(3)));
                            MyApplication.instance.logout(true, "SettingActivity->logout(退出登录)");
                            Intent intent = new Intent(page.activity, FirstActivity.class);
                            // The intent is not started here; it is handed over inside event 14
                            // after the logout has already run.
                            EventBus.getDefault().post(new UIEvent(14, intent));
                        } else {
                            ToastUtil.show(page.activity, returnMsg, Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        ToastUtil.show(page.activity, e.getMessage(), Toast.LENGTH_SHORT);
                    }
    }
}
