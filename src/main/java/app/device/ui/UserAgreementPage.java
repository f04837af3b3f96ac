package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.HelpActivity;

import config.AppConfig;

/**
 * Settings page showing the user agreement of the server in the web page screen.
 */
public class UserAgreementPage extends Intent {

    public UserAgreementPage(SettingsFragment fragment) {
        super(fragment.getContext(), HelpActivity.class);
        putExtra("linkUrl", AppConfig.buildUrl(fragment.getString(R.string.url_agreement), true));
        putExtra("title", fragment.getString(R.string.user_agreement));
    }
}
