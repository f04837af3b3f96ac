/*
 * Logs the unlock command in encoded form and writes its bytes to the call socket's output stream.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.smart.activity.VideoCallActivity;

public class UnlockCommandSender implements Runnable {

    public final VideoCallActivity activity;

    public UnlockCommandSender(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            LogUtils.getInstance().write("开锁命令：" + ConvertUtil.encodeByBytes(activity.openLockBytes));
            // There is no null check on the stream here. Any exception, including one from a
            // missing stream, is printed and nothing is retried.
            activity.outputStream.write(activity.openLockBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
