/*
 * Runnable that writes the check-in command to the voice call socket.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.VoiceCallActivity;

import java.io.IOException;
import java.io.OutputStream;

public class VoiceCallCheckInSender implements Runnable {

    public final VoiceCallActivity activity;

    public VoiceCallCheckInSender(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            OutputStream outputStream = activity.outputStream;
            // The write is skipped when there is no stream yet.
            if (outputStream != null) outputStream.write(activity.checkInCmd);
        } catch (IOException e) {
            LogUtils.getInstance().write("checkIn->error:", e);
        } finally {
            // Message 42 is queued 3000 ms later in every case: after a write, after a skipped
            // write, and after an IOException that was logged.
            activity.handler.sendEmptyMessageDelayed(42, 3000);
        }
    }

}
