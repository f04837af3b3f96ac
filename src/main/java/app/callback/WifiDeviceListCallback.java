/*
 * After Wi-Fi setup succeeds, loads the user's devices and offers those of a matching kind in a
 * choice dialog, whose selection then triggers a bind request. Failures are only logged, so the
 * user sees nothing when the list cannot be loaded.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.GsonUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.PushllBean;
import com.caldalix.smart.entity.PushllDevice;

import java.util.List;
import java.util.Objects;

import net.rentarex.ResponseCallback;

import app.dialog.DeviceChoiceDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiDeviceListCallback implements ResponseCallback {

    public final MBoxWifiConfigOkActivity activity;

    public WifiDeviceListCallback(MBoxWifiConfigOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if(respCode.equals("00")){
                // The whole reply is mapped onto PushllBean and turned into a device list by the
                // DeviceInfo singleton.
                PushllBean push = GsonUtil.toObj(json.toString(), PushllBean.class);
                List<PushllDevice> devices = DeviceInfo.getInstance().handleDevice(push);
                int type = 4;
                // A null deviceType throws NullPointerException here, which the JSONException
                // catch below does not handle.
                Objects.requireNonNull(activity.deviceType);
                // The device type picks the filter: for example "09" gives 3, "06" keeps the
                // default 4, and an unlisted code such as "05" gives -1.
                switch (activity.deviceType) {
                    case "02":
                    case "03":
                    case "09":
                    case "10":
                    case "14":
                    case "15":
                    case "16":
                    case "17":
                        type = 3;
                        break;
                    case "04":
                    case "06":
                    case "12":
                    case "13":
                        break;
                    default:
                        type = -1;
                        break;
                }
                // The filter type narrows the list, and the same type is passed to the dialog
                // afterwards.
                List<PushllDevice> formatDevices = DeviceInfo.formatDevice(devices, type);
                // With no matching devices, no dialog is shown and nothing more happens.
                if(formatDevices.size() == 0){
                    return;// 没有要显示的设备
                }
                DeviceChoiceDialog choice = new DeviceChoiceDialog(activity);// 显示设备列表
                choice.titleView.setText(R.string.msg_choice_same_device);
                choice.setDevices(type, formatDevices);
                // The listener is attached before show, so a pick made in the dialog reaches
                // WifiConfigOkChoiceListener.
                choice.listener = new WifiConfigOkChoiceListener(activity);
                choice.show();
            }else{
                // A rejected request is only written to the log, without a toast.
                LogUtils.getInstance().write("MBoxWifiConfigOkActivity -> failed: " + respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        LogUtils.getInstance().write("MBoxWifiConfigOkActivity -> error: " + message);
    }

}
