/*
 * Handles the server's reply to a pairing request from DeviceListFragment.pairDevices. Every reply
 * closes the loading dialog first. On respCode "00" a success toast is shown and the device list
 * is reloaded with the refresh spinner on; any other code shows respMsg.
 */
package app.device.ui;

import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.smart.R;
import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class BindCallback implements ResponseCallback {
    public final DeviceListFragment page;

    public BindCallback(DeviceListFragment page) {
        this.page = page;
    }

    @Override
    public void onError(String message) {
        page.hideLoading();
        ToastUtil.show(page.activity, message, Toast.LENGTH_SHORT);

    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            page.hideLoading();
            String result = json.getString("respCode");
            String msg = json.getString("respMsg");
            if ("00".equals(result)) {
                ToastUtil.show(page.activity, page.activity.getString(R.string.bind_mbox_kiti_success), Toast.LENGTH_SHORT);
                // The spinner is switched on here because loadDevices opens no dialog of its own,
                // and DeviceListCallback stops the spinner when the reload answers.
                page.refreshLayout.setRefreshing(true);
                // 配对成功，重新加载设备列表
                DeviceListFragment.loadDevices(page, false);
            } else {
                // 绑定失败
                ToastUtil.show(page.activity, msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // 返回数据格式错误
            e.printStackTrace();
        }
    }
}
