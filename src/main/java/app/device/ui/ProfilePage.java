package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.activity.UserManageActivity;

/**
 * Settings page listing the users of the default device and sharing it.
 */
public class ProfilePage extends Intent {

    public ProfilePage(SettingsFragment fragment) {
        super(fragment.getContext(), UserManageActivity.class);
    }
}
