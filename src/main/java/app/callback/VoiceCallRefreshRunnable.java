/*
 * Runnable that runs VoiceCallActivity.reportCallStatus again, so the status report can be
 * repeated from a posted task.
 */
package app.callback;

import com.caldalix.smart.activity.VoiceCallActivity;

public class VoiceCallRefreshRunnable implements Runnable{
    public final VoiceCallActivity activity;
    public VoiceCallRefreshRunnable(VoiceCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each posted refresh just calls reportCallStatus again.
        VoiceCallActivity.reportCallStatus(activity);
    }
}
