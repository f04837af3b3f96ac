package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.HelpActivity;

import config.AppConfig;

/**
 * Settings page showing the privacy policy of the server in the web page screen.
 */
public class PrivacyPolicyPage extends Intent {

    public PrivacyPolicyPage(SettingsFragment fragment) {
        super(fragment.getContext(), HelpActivity.class);
        putExtra("linkUrl", AppConfig.buildUrl(fragment.getString(R.string.url_privacy_policy), true));
        putExtra("title", fragment.getString(R.string.privacy_policy));
    }
}
