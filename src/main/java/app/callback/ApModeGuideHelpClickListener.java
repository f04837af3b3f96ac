/*
 * Dialog button handler that leaves the AP-mode guide for the Wi-Fi help page, building the page
 * address from the url_help_wifi string resource and passing it to HelpActivity with the help_wifi
 * title.
 */
package app.callback;

import android.content.DialogInterface;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.APModeGuideActivity;
import com.caldalix.smart.activity.HelpActivity;

import config.AppConfig;

public class ApModeGuideHelpClickListener implements DialogInterface.OnClickListener {
    public final APModeGuideActivity activity;
    public ApModeGuideHelpClickListener(APModeGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is read from resources, so it can differ by locale like any other string
        // resource.
        String url = AppConfig.buildUrl(activity.getString(R.string.url_help_wifi), true);
        HelpActivity.start(activity, url, activity.getString(R.string.help_wifi));
    }
}
