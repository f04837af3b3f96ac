/*
 * Handles the call-state reply for the voice call screen. After the raw reply is logged and mapped
 * to CallStatus, a "00" code with status "01" sets both text fields to the lock or mailbox name
 * for the device type. That path also stores the login time as lastActivityTime, reports the call
 * status and sends message 40 to the handler. A busy status, another code or a network error ends
 * the call with a message.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.GsonUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;
import com.caldalix.smart.entity.CallStatus;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class VoiceCallStateCallback implements ResponseCallback{
    public final VoiceCallActivity activity;
    public VoiceCallStateCallback(VoiceCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The raw reply is logged before any checks, so failed replies are recorded too.
        String msg = new StringBuilder("VoiceCallActivity->initData->getCallState->").append(jsonObject.toString()).toString();
        LogUtils.getInstance().write(msg);
        CallStatus callStatus = GsonUtil.toObj(jsonObject.toString(), CallStatus.class);
        String respCode = callStatus.getRespCode();
        if (respCode.equals("00")) {
            CallStatus.DataBean dataBean = callStatus.getData();
            String status = dataBean.getStatus();
            // Only status "01" continues the call; anything else is treated as the device being
            // busy.
            if (status.equals("01")) {
                //修改标题设备名称
                switch (dataBean.getDeviceType()) {
                    // Codes that display the lock remark; the default branch covers every other
                    // type.
                    case "02":
                    case "03":
                    case "09":
                    case "10":
                    case "14":
                    case "15":
                    case "16":
                    case "17":
                        activity.statusText.setText(dataBean.getLockRemark());
                        activity.tipText.setText(dataBean.getLockRemark());
                        break;
                    default:
                        // Example: a mailbox remark of 3 shows as MAILBOX_3.
                        String mailboxName = String.format("mailbox_%s",dataBean. getMboxRemark()).toUpperCase();
                        activity.statusText.setText(mailboxName);
                        activity.tipText.setText(mailboxName);
                        break;
                }
                //记录通话开始时间
                activity.lastActivityTime =  dataBean.getLoginTime();
                // lastActivityTime must be set first, because VoiceCaptureImageCallback keeps only
                // captures within 10000 ms after this value.
                VoiceCallActivity.reportCallStatus(activity);
                //定时器运行
                activity.handler.sendEmptyMessage(40);
            } else {
                String errMsg = activity.getString(R.string.device_busy);
                activity.endCall(errMsg, true);
            }
        } else {
            // Example: respCode 2001 gives the request_failed text followed by "(2001)".
            String errMsg = activity.getString(R.string.request_failed) + "(" + respCode + ")";
            activity.endCall(errMsg, true);
        }
    }

    @Override
    public void onError(String err) {
        // Loading is hidden only on the network-error path.
        activity.hideLoading();
        String msg = "VoiceCallActivity->initData->getCallState->failed->" + err;
        LogUtils.getInstance().write(msg);
        String errMsg = activity.getString(R.string.my_lock_list_get_failed) + "(" + err + ")";
        // The error text is appended in parentheses to the my_lock_list_get_failed message.
        activity.endCall(errMsg, true);
    }
}
