/*
 * Handles the reply to a one-time temporary password request. The loading indicator is hidden on
 * both the error and the success path before anything else. On respCode "00" it reads
 * data.tempPassword, sets the validity status text and animates the password into the ticker.
 * Otherwise it toasts the server message, the network error or the JSON error message.
 */
package app.device.ui;

import android.widget.Toast;

import com.caldalix.smart.R;

import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.ResponseCallback;
import com.caldalix.common.util.ToastUtil;

public class TempPasswordCallback implements ResponseCallback {
    public final TempPasswordFragment page;

    public TempPasswordCallback(TempPasswordFragment page) {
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
                    String code = response.getString("respCode");
                    String msg = response.getString("respMsg");
                    if ("00".equals(code)) {
                        JSONObject data = response.getJSONObject("data");
                        // This reply names the key "tempPassword", while the dated requests in
                        // TempPasswordFragment read "password"; a missing key throws JSONException
                        // and is toasted.
                        String password = data.getString("tempPassword");
                        page.statusText.setText(R.string.pwd_validity);
                        page.passwordTicker.setText(password, true);
                    } else {
                        ToastUtil.show(page.activity, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    ToastUtil.show(page.activity, e.getMessage(), Toast.LENGTH_SHORT);
                }
    }
}
