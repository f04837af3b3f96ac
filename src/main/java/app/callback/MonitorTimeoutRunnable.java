/*
 * Runnable that stops a pending monitor request or cancellation and shows the matching timeout
 * warning, with register choosing between the two.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.MonitorActivity;

public class MonitorTimeoutRunnable implements Runnable {
    public final MonitorActivity activity;
    /**
     * Should carry the same flag as the request it times out, so that the stop call and the
     * message agree.
     */
    public final boolean register;
    public MonitorTimeoutRunnable(MonitorActivity activity, boolean register) {
        super();
        this.activity = activity;
        this.register = register;
    }

    @Override
    public void run() {
        MonitorActivity.stopTalkRequest(activity, register);
        activity.showWarnToast(register ? R.string.monitor_request_timeout : R.string.cancel_monitor_request_timeout);
    }
}
