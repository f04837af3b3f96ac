/*
 * Dialog button handler that asks MonitorActivity to start a monitoring request for the lock code
 * the activity holds.
 */
package app.callback;

import android.content.DialogInterface;

import com.caldalix.smart.activity.MonitorActivity;

/**
 * 开始监控
 */
public class MonitorConfirmClickListener implements DialogInterface.OnClickListener {
    public final MonitorActivity activity;
    public MonitorConfirmClickListener(MonitorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // true selects registering; the cancel listener passes false to the same method.
        MonitorActivity.startTalkRequest(activity, true, activity.lockCode);
    }
}
