/*
 * Checks the remark typed into the input dialog and, if it is accepted, sends the remark request
 * for the chosen user.
 */
package app.device.user;

import android.text.TextUtils;

import com.caldalix.common.dialog.InputDialog;
import com.caldalix.common.util.KeyboardUtil;
import com.caldalix.common.util.Tools;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.User;

public class UserNameInputListener implements InputDialog.OnInputListener {

    public final UserManageFragment userFragment;
    public final User user;

    public UserNameInputListener(UserManageFragment fragment, User user) {
        this.userFragment = fragment;
        this.user = user;
    }

    @Override
    public void onInput(InputDialog dialog, String alias) {
        // Rejected input shows a toast and leaves the dialog open, so the user can correct it.
        if (TextUtils.isEmpty(alias))
            userFragment.showToast(R.string.remark_name_empty);
        else if (Tools.isEmoji(alias))
            userFragment.showToast(R.string.illegal_string);
        else {
            // The keyboard is hidden before the loading dialog appears; the handler's 204 or 205
            // message later hides that dialog.
            KeyboardUtil.getInstance().hideSoftInput(userFragment.activity);
            String targetUserCode = user.getUserCode();
            userFragment.showLoading();
            // The first code identifies the current user and targetUserCode the row being renamed;
            // the reply goes through UserManageRemarkCallback.
            userFragment.userApi.remarkUser(userFragment.userCode, userFragment.deviceKitiCode, "01",
                    targetUserCode, alias, new UserManageRemarkCallback(userFragment));
            // The dialog closes only after a request has been sent.
            dialog.dismiss();
        }
    }
}
