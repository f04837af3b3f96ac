/*
 * Polls until recording has started and then sends the open lock command through the read thread.
 */
package app.callback;

import com.caldalix.common.pcm.DataResolve;
import com.caldalix.common.pcm.ReadThread;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;

public class VoiceCallRecordCheckTask implements Runnable {

    public final VoiceCallActivity activity;

    public VoiceCallRecordCheckTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!DataResolve.isStartRecord){
            // The post-increment lets runs with counts 0, 1 and 2 reschedule 1500 ms apart. The
            // run that sees 3 gives up, so there are four checks in all, about 4.5 s.
            if (activity.heartbeatCount++ < 3){
                activity.handler.postDelayed(new VoiceCallRecordCheckTask(activity), 1500);
            } else {
                // The counter is reset on failure, and again on success, so the next open lock
                // attempt starts from 0.
                activity.heartbeatCount = 0;
                activity.showToast(R.string.open_lock_cmd_failed);
                VoiceCallActivity.resetOpenLockStatus(activity);
                // canOpenLock is set back to true so the user can try again.
                activity.canOpenLock = true;
            }
        } else {
            activity.heartbeatCount = 0;
            ReadThread readThread = activity.readThread;
            if (readThread != null) readThread.openMailbox(activity.openLockCmd);
        }
    }

}
