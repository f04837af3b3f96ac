package app.callback;

import com.caldalix.smart.activity.VideoCallActivity;

/**
 * Runs when the unlock or error-report request gets no answer in time: the button of that request
 * comes back and message 55 shows the timeout.
 */
public class LoadingTimeoutListener implements Runnable {
    public final VideoCallActivity activity;
    public final boolean isCallFail;

    public LoadingTimeoutListener(VideoCallActivity activity, boolean isCallFail) {
        super();
        this.activity = activity;
        this.isCallFail = isCallFail;
    }

    @Override
    public void run() {
        VideoCallActivity.finishLockOperation(activity, isCallFail);
        activity.handler.sendEmptyMessage(55);
    }
}
