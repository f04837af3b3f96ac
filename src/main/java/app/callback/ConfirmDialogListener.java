package app.callback;

import android.content.DialogInterface;

import com.caldalix.smart.activity.VideoCallActivity;

/**
 * 确认开锁: confirming sends the unlock request (false) for the current lockCode over HTTP.
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final VideoCallActivity activity;

    public ConfirmDialogListener(VideoCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoCallActivity.startLockOperation(activity, false, activity.lockCode);
    }
}
