package widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.caldalix.smart.R;

/**
 * Lets the user choose how the device is put on Wi-Fi: state 0 by smart config, state 1 in AP
 * mode. The listener gets the text of the choice and its state.
 */
public class WifiSelectPopup {
    public final Activity activity;
    public OnSelectListener listener;

    public WifiSelectPopup(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final String[] items = {activity.getString(R.string.devices_catchphrase), activity.getString(R.string.open_ap_mode)};
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSelect(items[which], which);
                }
            }
        }).show();
    }

    public interface OnSelectListener {
        void onSelect(String message, int state);
    }
}
