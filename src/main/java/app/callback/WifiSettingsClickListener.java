/*
 * Dialog button listener that opens the system Wi-Fi settings screen whichever button was pressed.
 * It uses the guide activity to start that screen.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.caldalix.smart.activity.APModeGuideActivity;

public class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    public final APModeGuideActivity activity;

    public WifiSettingsClickListener(APModeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
