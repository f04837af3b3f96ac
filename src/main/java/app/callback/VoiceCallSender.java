/*
 * Runnable that writes the call command to the voice call socket and reports the result to the
 * handler as message 46.
 */
package app.callback;

import android.os.Message;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.VoiceCallActivity;

import java.io.IOException;
import java.io.OutputStream;

public class VoiceCallSender implements Runnable {

    public final VoiceCallActivity activity;

    public VoiceCallSender(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            OutputStream outputStream = activity.outputStream;
            if (outputStream != null) outputStream.write(activity.callCmd);
            // After a write, or a skipped write when the stream is null, message 46 goes out with
            // arg1 set to 1, delayed 5 s.
            Message msg = Message.obtain();
            msg.what = 46;
            msg.arg1 = 1;
            activity.handler.sendMessageDelayed(msg, 5 * 1000);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.getInstance().write("call->error:", e);
            // On IOException, message 46 is sent at once with arg1 left at 0, which tells it apart
            // from the delayed one.
            activity.handler.sendEmptyMessage(46);
        }
    }

}
