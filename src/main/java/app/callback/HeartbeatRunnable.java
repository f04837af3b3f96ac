/*
 * Runnable that writes one heartbeat command, built from the video call's box code, to the call's
 * output stream; nothing is sent while the stream is null, and failures are logged instead of
 * thrown.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.pcm.Cmd;
import com.caldalix.smart.activity.VideoCallActivity;

import java.io.OutputStream;

public class HeartbeatRunnable implements Runnable {
    public final VideoCallActivity activity;
    public HeartbeatRunnable(VideoCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte[] sendArray = Cmd.heartbeat(activity.boxCode);
            // The stream is read into a local once, so the null check and the write use the same
            // reference.
            OutputStream outputStream = activity.outputStream;
            if (outputStream != null) {
                outputStream.write(sendArray);
            }
        } catch (Exception e) {
            String msg = "runHeartbeat";
            LogUtils.getInstance().write(msg, e);
        }
    }
}
