/*
 * Writes the call bytes to the activity's socket stream. It then asks the handler to run again by
 * posting message 46 with arg1 set to 1, five seconds later.
 */
package app.callback;

import android.os.Message;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.VideoCallActivity;

import java.io.IOException;

public class CallKeepAliveSender implements Runnable {

    public final VideoCallActivity activity;

    public CallKeepAliveSender(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            // If no stream exists yet, nothing is written, but the next message is still
            // scheduled.
            if (activity.outputStream != null) {
                activity.outputStream.write(activity.callBytes);
            }
            Message message = Message.obtain();
            message.what = 46;
            message.arg1 = 1;
            activity.handler.sendMessageDelayed(message, 5000);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.getInstance().write("call->error:", e);
            // When the write fails, message 46 is sent at once with arg1 left at 0, which sets it
            // apart from the periodic message.
            activity.handler.sendEmptyMessage(46);
        }
    }
}
