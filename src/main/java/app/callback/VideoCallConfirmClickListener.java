/*
 * Dialog button handler that starts the lock operation on the video call screen for the activity's
 * current lock code.
 */
package app.callback;

import android.content.DialogInterface;

import com.caldalix.smart.activity.VideoCallActivity;

/**
 * 开始对话
 */
public class VideoCallConfirmClickListener implements DialogInterface.OnClickListener {
    public final VideoCallActivity activity;
    public VideoCallConfirmClickListener(VideoCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // lockCode is read at click time, so the value current when the button is pressed is used.
        VideoCallActivity.startLockOperation(activity, true,activity.lockCode);
    }
}
