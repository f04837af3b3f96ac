/*
 * Runnable used as the timeout action of the voice-call progress dialog: it calls onReportFinished
 * and then shows the monitor_request_timeout warning.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;

public class VoiceCallLoadingTimeoutRunnable implements Runnable{
    public final VoiceCallActivity activity;
    public VoiceCallLoadingTimeoutRunnable(VoiceCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        VoiceCallActivity.onReportFinished(activity);
        activity.showWarnToast(R.string.monitor_request_timeout);
    }
}
