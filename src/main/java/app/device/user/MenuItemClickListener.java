/*
 * Dispatches taps on a row's swipe menu to dialogs for that row's User. The menu position follows
 * the order in which SwipeMenuCreatorImpl adds items. Position 0 is the remark item, present on
 * every row, and position 1 is the delete item, present only while a device is bound.
 */
package app.device.user;

import android.text.InputType;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.User;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class MenuItemClickListener implements OnItemMenuClickListener {

    public final UserListFragment fragment;

    public MenuItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The swipe menu is closed before any dialog opens, whichever item was tapped.
        menuBridge.closeMenu();
        User user = (User) fragment.adapter.getItem(adapterPosition);
        switch (menuBridge.getPosition()) {
            case 1:
                DialogFactory.newBuilder(fragment.activity)
                        .setMessage(R.string.delete_friend)
                        .setConfirmButton(null, new DeleteConfirmListener(fragment, user))
                        .createAlertDialog(true).show();
                break;
            case 0:
                // Remark names are capped at 8 characters by the input dialog; RemarkInputListener
                // checks and sends them.
                DialogFactory.newBuilder(fragment.activity)
                .createInputDialog()
                .setDialogTitle(R.string.add_remark_name)
                .setHint(R.string.input_remark_name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setMaxLength(8)
                .setOnInputListener(new RemarkInputListener(fragment, user)).show();
                break;
        }
    }
}
