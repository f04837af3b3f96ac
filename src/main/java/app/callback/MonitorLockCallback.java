/*
 * Handles the lock-information reply on the monitor screen. A "00" reply puts the lock remark in
 * the time text, stores the device serial and then starts the device status fetch. Any other code,
 * or a network error, closes the screen through finishWithAlert with a message carrying the code
 * or error text.
 */
package app.callback;

import com.caldalix.common.util.GsonUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.MonitorActivity;
import com.caldalix.smart.entity.CallStatus;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

/**
 * 监控页面-获取门锁信息
 */
public class MonitorLockCallback implements ResponseCallback {
    public final MonitorActivity activity;
    public MonitorLockCallback(MonitorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The reply is turned back into text and mapped onto CallStatus by GsonUtil.
        CallStatus callStatus = GsonUtil.toObj(json.toString(), CallStatus.class);
        String respCode = callStatus.getRespCode();
        if (respCode.equals("00")) {
            CallStatus.DataBean dataBean = callStatus.getData();
            activity.timeText.setText(dataBean.getLockRemark());
            // The serial is stored before the status fetch is started on the next line.
            activity.deviceSn = dataBean.getSnCode();
            //获取门锁状态
            MonitorActivity.retryDeviceStatus(activity);
        } else {
            // Example: code 5001 shows the request_failed text followed by "(5001)".
            MonitorActivity.finishWithAlert(activity, activity.getString(R.string.request_failed) + "(" + respCode + ")", true);
        }
    }

    @Override
    public void onError(String err) {
        // Only the error path hides the loading indicator here.
        activity.hideLoading();
        MonitorActivity.finishWithAlert(activity, activity.getString(R.string.my_lock_list_get_failed) + "(" + err + ")", true);
    }
}
