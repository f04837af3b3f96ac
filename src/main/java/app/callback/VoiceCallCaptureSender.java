/*
 * Runnable that writes the capture response command to the voice call socket and then schedules a
 * follow-up handler message.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.pcm.Cmd;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;

import java.io.IOException;
import java.io.OutputStream;

public class VoiceCallCaptureSender implements Runnable {

    public final VoiceCallActivity activity;
    public final boolean reuse;

    public VoiceCallCaptureSender(VoiceCallActivity activity, boolean reuse) {
        this.activity = activity;
        this.reuse = reuse;
    }

    @Override
    public void run() {
        try {
            // When reuse is true, the previously built captureLostCmd is sent again as it is.
            // Otherwise it is rebuilt from the box code, the lost flag and the lost serials, and
            // stored on the activity for later reuse.
            if (!reuse) {
                activity.captureLostCmd = Cmd.captureResponseCmd(activity.mboxCode, activity.captureLostFlag, activity.lostSerials);
            }
            LogUtils.getInstance().write("captureResponse: " + ConvertUtil.encodeByBytes(activity.captureLostCmd));
            OutputStream outputStream = activity.outputStream;
            // A null stream skips the write, but message 61 is still scheduled 3000 ms later.
            if (outputStream != null) outputStream.write(activity.captureLostCmd);
            activity.handler.sendEmptyMessageDelayed(61, 3000);
        } catch (IOException e) {
            LogUtils.getInstance().write("captureResponse->error", e);
            // On a write failure, no message 61 is scheduled; the activity is told that the
            // capture failed, with the formatted error text.
            VoiceCallActivity.sendCaptureFailed(activity, String.format(activity.getString(R.string.capture_response_exception), e.getMessage()));
        }
    }

}
