package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.HelpActivity;

import config.AppConfig;

/**
 * Settings page showing the help pages of the server in the web page screen.
 */
public class HelpPage extends Intent {

    public HelpPage(SettingsFragment fragment) {
        super(fragment.getContext(), HelpActivity.class);
        putExtra("linkUrl", AppConfig.buildUrl(fragment.getString(R.string.url_help), true));
        putExtra("title", fragment.getString(R.string.help));
    }
}
