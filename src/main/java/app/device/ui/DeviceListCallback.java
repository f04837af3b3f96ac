/*
 * Receives the device-list reply requested by DeviceListFragment.loadDevices. GsonUtil parses it
 * into a PushllBean, DeviceInfo.handleDevice turns that into rows, and the rows go to
 * DeviceListFragment.showDeviceList. showMessages is true only for a pull-to-refresh and false for
 * the reloads the code starts itself after pairing, unpairing, a default change or event 19.
 */
package app.device.ui;

import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.common.util.GsonUtil;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.PushllBean;
import com.caldalix.smart.entity.PushllDevice;
import net.rentarex.ResponseCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showMessages only decides whether errors and respMsg are shown. The refresh spinner is always
 * stopped first.
 */
public class DeviceListCallback implements ResponseCallback {
    public final DeviceListFragment page;
    public final boolean showMessages;

    public DeviceListCallback(DeviceListFragment page, boolean showMessages) {
        this.page = page;
        this.showMessages = showMessages;
    }

    @Override
    public void onError(String message) {
        page.refreshLayout.setRefreshing(false);
        if (showMessages) {
            ToastUtil.show(page.activity, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        page.refreshLayout.setRefreshing(false);
        try {
            // Both keys are read before the code is checked. A reply without respMsg therefore
            // lands in the JSONException branch even when respCode is "00".
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if (respCode.equals("00")) {
                // The whole reply is turned back into a string and parsed again as a PushllBean.
                // The rows shown are the list that DeviceInfo.handleDevice returns for it.
                PushllBean pushllBean = GsonUtil.toObj(json.toString(), PushllBean.class);
                List<PushllDevice> deviceList = DeviceInfo.getInstance().handleDevice(pushllBean);
                DeviceListFragment.showDeviceList(page, deviceList);
            } else {
                if (showMessages) {
                    ToastUtil.show(page.activity, respMsg, Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (showMessages) {
                ToastUtil.show(page.activity, e.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

}
