/*
 * Asks the user to confirm deleting a temporary password, and on confirm sends the delete request
 * for the stored password through the access-token provider. The item click only builds and shows
 * the dialog. Its item and which arguments are not read. The request is made in the confirm
 * handler, with loading shown on the owner's activity and the result sent to a delete callback
 * bound to that activity.
 */
package com.caldalix.smart.activity;

import android.content.DialogInterface;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.listener.ItemSelectedListener;
import com.caldalix.smart.R;

import app.callback.TempPwdDeleteCallback;

import app.dalnelio.api.DelTempPwd;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.AccessTokenProvider;

public class TempPwdConfirmListener implements ItemSelectedListener {

    public final AdapterCallback owner;
    public final int position;
    public final String password;

    public TempPwdConfirmListener(AdapterCallback owner, int position, String password) {
        this.owner = owner;
        this.position = position;
        this.password = password;
    }

    @Override
    public void onItemClick(String item, int which) {

        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // The activity and its kitiNode are read when confirm is pressed, not when the
                // dialog is built. The result goes to a callback bound to that activity, which
                // hides the loading shown here.
                TempPwdBrowserActivity activity = owner.activity;
                activity.showLoading();
                DeviceApi deviceApi = DeviceApi.DeviceApiHolder.instance;
                // The request object carries the device API, the activity's kitiNode, the password
                // and the callback. It is handed to the token provider rather than run here.
                AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new DelTempPwd(deviceApi, activity.kitiNode, password, new TempPwdDeleteCallback(activity)));
            }
        };

        // The dialog has only a confirm button wired in this code, and nothing is requested unless
        // it is pressed.
        DialogFactory.newBuilder(owner.activity.context)
                .setMessage(R.string.confirm_to_del_tmp_pwd)
                .setConfirmButton(R.string.confirm, positive)
                .createAlertDialog(true)
                .show();
    }
}
