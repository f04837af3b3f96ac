/*
 * Writes the check-in bytes to the call socket when a stream exists. The finally block always
 * posts message 42 three seconds later, so check-ins repeat whether or not the write worked.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.VideoCallActivity;

import java.io.IOException;

public class CheckInSender implements Runnable {

    public final VideoCallActivity activity;

    public CheckInSender(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.outputStream != null) {
                activity.outputStream.write(activity.checkInBytes);
            }// 发送签到
        } catch (IOException e) {
            // Write errors are only logged, because the next attempt comes from the message posted
            // in finally.
            LogUtils.getInstance().write("checkIn->error:", e);
        } finally {
            activity.handler.sendEmptyMessageDelayed(42, 3000);
        }
    }
}
