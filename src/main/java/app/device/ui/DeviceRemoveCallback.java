/*
 * Handles the reply to the UnBind sent by DeviceListFragment.updateDeviceConfig, keeping the codes
 * and row position needed to finish or resend it. Every reply closes the loading dialog first. An
 * error string equal to "100" sends the same request again; other errors are toasted.
 */
package app.device.ui;

import android.widget.Toast;
import android.text.TextUtils;

import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRemoveCallback implements ResponseCallback {
    public final DeviceListFragment page;
    public final String kitiCode;
    public final String mboxCode;
    public final int position;

    public DeviceRemoveCallback(DeviceListFragment page, String kitiCode, String mboxCode, int position) {
        this.page = page;
        this.kitiCode = kitiCode;
        this.mboxCode = mboxCode;
        this.position = position;
    }

    @Override
    public void onError(String error) {
        page.hideLoading();
        if (error.equals("100")) {
            DeviceListFragment.updateDeviceConfig(page, position, kitiCode, mboxCode);
        } else {
            ToastUtil.show(page.activity, error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        page.hideLoading();
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");

            if (respCode.equals("00")) {
                // Both codes non-empty gives 5, kiti only gives 3, and every other case gives 4,
                // including two empty codes. removeDevice then updates the row at position.
                int type = 4;
                if (!TextUtils.isEmpty(kitiCode) && !TextUtils.isEmpty(mboxCode)) {
                    type = 5;
                } else if (!TextUtils.isEmpty(kitiCode) && TextUtils.isEmpty(mboxCode)) {
                    type = 3;
                }
                DeviceListFragment.removeDevice(page, position, type);
            }
            // respMsg is toasted whatever respCode is.
            ToastUtil.show(page.activity, respMsg, Toast.LENGTH_SHORT);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(page.activity, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }


}
