/*
 * Handles the reply to the UnbindMboxKiti request sent by UnbindConfirmListener. Every reply
 * closes the loading message. respCode "00" shows a success toast and reloads the list with the
 * refresh spinner on; any other code shows respMsg.
 */
package app.device.ui;

import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.smart.R;
import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class UnbindCallback implements ResponseCallback {
    public final DeviceListFragment page;

    public UnbindCallback(DeviceListFragment page) {
        this.page = page;
    }

    @Override
    public void onError(String message) {
        page.hideLoading();
        ToastUtil.show(page.activity, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Any exception in here, JSON or otherwise, is only printed. A reply without respCode or
        // respMsg therefore shows nothing after the dialog closes.
        try {
            page.hideLoading();
            String result = json.getString("respCode");
            String msg = json.getString("respMsg");
            if ("00".equals(result)) {
                //取消配对成功
                ToastUtil.show(page.activity, page.activity.getString(R.string.unbind_mbox_kiti_success), Toast.LENGTH_SHORT);
                page.refreshLayout.setRefreshing(true);
                DeviceListFragment.loadDevices(page, false);
            } else {
                //取消配对失败
                ToastUtil.show(page.activity, msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // 返回数据格式错误
            e.printStackTrace();
        }
    }
}
