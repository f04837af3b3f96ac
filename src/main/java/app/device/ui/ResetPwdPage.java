package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.activity.RegisterForgetActivity;

/**
 * Settings page that resets the account password (RegisterForgetActivity type 1).
 */
public class ResetPwdPage extends Intent {

    public ResetPwdPage(SettingsFragment fragment) {
        super(fragment.getContext(), RegisterForgetActivity.class);
        putExtra("type", 1);
    }
}
