/*
 * Runs when the delete confirmation is accepted: it shows the loading indicator and starts removal
 * according to the user type. Types 1 and 3 go through a token-wrapped RemoveBleUserRequest, and
 * its DeleteKitiUserCallback reports back. Type 2 goes straight to the fragment's mbox removal.
 * Results reach the fragment's handler as 206 or 207.
 */
package app.device.user;

import android.content.DialogInterface;

import com.caldalix.smart.entity.User;

import app.dalnelio.api.RemoveBleUserRequest;
import app.dalnelio.api.AccessTokenProvider;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final UserListFragment fragment;
    public final User user;

    public DeleteConfirmListener(UserListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        if (user.getUserType() == 1 || user.getUserType() == 3) {
            String userCode = user.getUserCode();
            AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new RemoveBleUserRequest(fragment.userApi,
                    fragment.deviceKitiCode,
                    userCode, new DeleteKitiUserCallback(fragment, user)));
        } else if (user.getUserType() == 2) {
            fragment.removeMboxUser(user);
        }
    }
}
