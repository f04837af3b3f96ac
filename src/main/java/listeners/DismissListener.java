package listeners;

import android.content.DialogInterface;

import com.caldalix.smart.activity.main.MainActivity;

/**
 * Closes the result dialog of MainActivity without any further action.
 */
public class DismissListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
