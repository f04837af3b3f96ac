package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.activity.LanguageSettingActivity;

/**
 * Settings page where the app's language is chosen.
 */
public class AccountPage extends Intent {

    public AccountPage(SettingsFragment fragment) {
        super(fragment.getContext(), LanguageSettingActivity.class);
    }
}
