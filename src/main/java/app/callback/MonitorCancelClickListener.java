/*
 * Dialog button handler that asks MonitorActivity to send a cancel-monitoring request for the
 * activity's current lock code.
 */
package app.callback;

import android.content.DialogInterface;

import com.caldalix.smart.activity.MonitorActivity;

/**
 * 取消监控
 */
public class MonitorCancelClickListener implements DialogInterface.OnClickListener {
    public final MonitorActivity activity;
    public MonitorCancelClickListener(MonitorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // false selects cancellation; MonitorConfirmClickListener makes the same call with true.
        MonitorActivity.startTalkRequest(activity, false, activity.lockCode);
    }
}
