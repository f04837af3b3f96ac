/*
 * Checks a remark name typed for a row and sends it to the server for that user. Empty or emoji
 * text only shows a toast and leaves the dialog open. Valid text hides the keyboard, shows
 * loading, sends remarkUser and dismisses the dialog without waiting; UserListRemarkCallback then
 * reports 204 or 205.
 */
package app.device.user;

import android.text.TextUtils;

import com.caldalix.common.dialog.InputDialog;
import com.caldalix.common.util.KeyboardUtil;
import com.caldalix.common.util.Tools;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.User;

public class RemarkInputListener implements InputDialog.OnInputListener {

    public final UserListFragment fragment;
    public final User user;

    public RemarkInputListener(UserListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onInput(InputDialog dialog, String content) {
        if (TextUtils.isEmpty(content)) {
            fragment.showToast(R.string.input_not_null);
        } else if (Tools.isEmoji(content)) {
            fragment.showToast(R.string.invalid_input_font);
        } else {
            KeyboardUtil.getInstance().hideSoftInput(fragment.activity);
            fragment.showLoading();
            String deviceCode = "";
            String deviceType = "";
            // The target device follows the user type. Types 1 and 3 use the default device's kiti
            // code with "01", and type 2 uses its mbox code with "02", so a type 3 remark goes to
            // the kiti side only.
            if (user.getUserType() == 1 || user.getUserType() == 3) {
                deviceCode = DeviceInfo.getInstance().defaultDevice.getKitiCode();
                deviceType = "01";
            } else if (user.getUserType() == 2) {
                deviceCode = DeviceInfo.getInstance().defaultDevice.getmBoxCode();
                deviceType = "02";
            }
            String userCode = user.getUserCode();
            fragment.userApi.remarkUser(fragment.userCode,
                    deviceCode, deviceType, userCode, content,
                    new UserListRemarkCallback(fragment));
            dialog.dismiss();
        }
    }
}
