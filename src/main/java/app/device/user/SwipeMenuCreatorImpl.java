/*
 * Builds the right-side swipe menu for each row of the user list. The remark item is always added
 * first, so it has menu position 0. The delete item follows at position 1 only when the default
 * device reports either binding flag as "01". MenuItemClickListener relies on this order.
 */
package app.device.user;

import android.view.ViewGroup;

import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

public class SwipeMenuCreatorImpl implements SwipeMenuCreator {

    public final UserListFragment fragment;

    public SwipeMenuCreatorImpl(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // Binding state is read from the shared DeviceInfo each time a row's menu is created, so a
        // change shows on menus built afterwards.
        boolean isKitiBind = DeviceInfo.getInstance()
                .defaultDevice.isKitiBind().equals("01");
        boolean isMboxBind = DeviceInfo.getInstance()
                .defaultDevice.ismBoxBind().equals("01");
        boolean visible = (isKitiBind || isMboxBind);
        SwipeMenuItem remarkItem = new SwipeMenuItem(fragment.activity);
        remarkItem.setText(R.string.remark);
        remarkItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both items are 80 dp wide, converted to pixels for the activity's screen density.
        remarkItem.setWidth(DpUtil.dp2px(fragment.activity, 80));
        remarkItem.setTextColorResource(R.color.swipe_menu_text);
        remarkItem.setBackgroundColorResource(R.color.refresh_scheme);
        rightMenu.addMenuItem(remarkItem);
        // the delete item is only offered while a device is bound
        if (visible){
            SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity);
            deleteItem.setText(R.string.delete);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(DpUtil.dp2px(fragment.activity, 80));
            deleteItem.setTextColorResource(R.color.swipe_menu_text);
            deleteItem.setBackgroundColorResource(R.color.swipe_delete_bg);
            rightMenu.addMenuItem(deleteItem);
        }
    }
}
