/*
 * Confirm handler of the logout dialog: it shows the loading dialog and sends a logout for the
 * fragment's userPhone, with LogoutCallback taking the reply.
 */
package app.device.ui;

import android.content.DialogInterface;

import app.dalnelio.api.AccountApi;

public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        AccountApi.AccountApiHolder.instance.logout(fragment.userPhone, new LogoutCallback(fragment));
    }
}
