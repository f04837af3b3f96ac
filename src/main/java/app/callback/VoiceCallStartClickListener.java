/*
 * Confirm-button handler that starts a voice call. It shows a progress dialog with a 40-second
 * timeout and disables the report button. It then sends the remote open request, whose reply goes
 * to VoiceCallInitCallback.
 */
package app.callback;

import android.content.DialogInterface;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;

public class VoiceCallStartClickListener implements DialogInterface.OnClickListener {
    public final VoiceCallActivity activity;
    public VoiceCallStartClickListener(VoiceCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //初始化对讲
        activity.progressDialog = DialogFactory.newBuilder(activity.context)
                .setMessage(R.string.voice_starting)
                .createProgressDialog(false);
        // The dialog is stored on the activity so code there can reach it later.
        activity.progressDialog.show();
        // 40000 ms is 40 seconds; if loading is still running by then,
        // VoiceCallLoadingTimeoutRunnable reports the timeout.
        activity.progressDialog.startLoading(40000L, new VoiceCallLoadingTimeoutRunnable(activity));
        // Disabled while the request is in progress.
        activity.reportButton.setEnabled(false);
        // Passing true as the first argument selects the voice variant of remoteOpenDoor.
        activity.deviceApi.remoteOpenDoor(true, activity.userCode, activity.mboxCode, new VoiceCallInitCallback(activity));
    }
}
