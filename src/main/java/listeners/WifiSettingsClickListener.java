/*
 * Click listener that opens the system Wi-Fi settings screen from the main activity, using the
 * platform's settings intent action.
 */
package listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.caldalix.smart.activity.main.MainActivity;

public class WifiSettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public WifiSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }
}
