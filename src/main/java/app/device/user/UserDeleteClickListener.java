package app.device.user;

import android.content.DialogInterface;

import app.dalnelio.api.DelLockUser;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.AccessTokenProvider;

import com.caldalix.smart.entity.User;

/**
 * Confirm button of the delete dialog. The delete is sent once the access token is had. Its result goes to
 * UserStatusCallback, which marks the row instead of removing it. position is captured at menu
 * time and is used when the reply arrives.
 */
public class UserDeleteClickListener implements DialogInterface.OnClickListener {

    public final UserManageFragment userFragment;
    public final int position;
    public final User user;

    public UserDeleteClickListener(UserManageFragment fragment, int position, User user) {
        this.userFragment = fragment;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        userFragment.showLoading();
        DeviceApi deviceApi = DeviceApi.DeviceApiHolder.instance;
        String kitiCode = userFragment.deviceKitiCode;
        String userCode = user.getUserCode();
        UserStatusCallback callback = new UserStatusCallback(userFragment, user, position);
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new DelLockUser(deviceApi, kitiCode, userCode, callback));
    }
}
