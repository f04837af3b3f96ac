/*
 * Dialog button handler that opens ScanActivity from whichever BaseTitleActivity created it.
 */
package app.callback;

import android.content.DialogInterface;

import com.caldalix.smart.activity.BaseTitleActivity;
import com.caldalix.smart.activity.ScanActivity;

public class ScanActivityOpenClickListener implements DialogInterface.OnClickListener {
    public final BaseTitleActivity activity;
    public ScanActivityOpenClickListener(BaseTitleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The false flag is passed to openActivity unchanged.
        activity.openActivity(ScanActivity.class, false);
    }
}
