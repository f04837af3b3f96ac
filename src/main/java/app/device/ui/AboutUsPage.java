package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.HelpActivity;

import config.AppConfig;

/**
 * Settings page showing the about page of the server in the web page screen.
 */
public class AboutUsPage extends Intent {

    public AboutUsPage(SettingsFragment fragment) {
        super(fragment.getContext(), HelpActivity.class);
        putExtra("linkUrl", AppConfig.buildUrl(fragment.getString(R.string.url_about), true));
        putExtra("title", fragment.getString(R.string.about_us));
    }
}
