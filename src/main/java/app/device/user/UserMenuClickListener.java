/*
 * Handles taps on a user row's swipe menu. It closes the menu and refuses rows whose status is
 * "01". Otherwise menu index 0 opens the remark input dialog, and index 1 opens the delete
 * confirmation.
 */
package app.device.user;

import android.text.InputType;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.UserManageActivity;
import com.caldalix.smart.entity.User;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * 选项菜单点击事件
 */
public class UserMenuClickListener implements OnItemMenuClickListener {

    public final UserManageFragment userFragment;

    public UserMenuClickListener(UserManageFragment fragment) {
        this.userFragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {

        menuBridge.closeMenu();

        // position is the row, and it also goes to the delete listener; a null item skips the
        // status check.
        User user = userFragment.adapter.getItem(position);
        if(user != null && "01".equals(user.getStatus())) {
            userFragment.showToast(R.string.deleting_user);
            return;
        }

        // This is the index within the row's menu, not the row. Delete sits at index 1 only when
        // UserSwipeMenuCreator added it.
        int menuPosition = menuBridge.getPosition();

        // The input dialog caps the remark at 8 characters; UserNameInputListener then rejects
        // empty or emoji input.
        if (menuPosition == 0) {
            // remark item: ask for the new remark name
            DialogFactory.newBuilder(userFragment.activity).createInputDialog().setDialogTitle(R.string.add_remark_name)
                    .setHint(R.string.input_remark_name).setInputType(InputType.TYPE_CLASS_TEXT).setMaxLength(8)
                    .setOnInputListener(new UserNameInputListener(userFragment, user)).show();
        } else if (menuPosition == 1) {
            // delete item: confirm before deleting
            if (userFragment.getActivity() != null
                    && ((UserManageActivity) userFragment.getActivity()).shareMode == -1) {
                // The host must be UserManageActivity for this cast; a shareMode of -1 blocks
                // deleting.
                userFragment.showToast(R.string.no_power_to_delete);
            } else {
                // Confirming runs UserDeleteClickListener, which sends the delete; dismissing the
                // dialog sends nothing.
                DialogFactory.newBuilder(userFragment.activity).setMessage(R.string.delete_lock_user)
                        .setConfirmButton(R.string.confirm, new UserDeleteClickListener(userFragment, position, user))
                        .createAlertDialog(true).show();
            }
        }
    }
}
