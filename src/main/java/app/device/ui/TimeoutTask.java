/*
 * Runnable passed to the progress dialog's startLoading. It restores the door page's buttons,
 * closes its progress dialog and shows a lock or detection failure toast.
 */
package app.device.ui;

import android.content.Context;

import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;

public class TimeoutTask implements Runnable {
    public final DoorPage page;
    public final boolean isLock;

    public TimeoutTask(DoorPage page, boolean isLock) {
        this.page = page;
        this.isLock = isLock;
    }

    @Override
    public void run() {
        this.page.setButtonsEnabled(true);
        DoorPage.dismissProgress(page);

        int errorMsg = isLock
                ? R.string.activity_manage_door_open_lock_fail
                : R.string.activity_manage_door_open_detection_fail;

        Context context = this.page.activity;
        ToastUtil.showWithLayout(context, context.getString(errorMsg), R.layout.toast_error);
    }
}
