/*
 * Builds the right-side swipe menu for each user row. Remark is always added first, and delete is
 * added second only when the default device's temp password status is not "00".
 * UserMenuClickListener dispatches on these indexes, so the order must match.
 */
package app.device.user;

import android.view.ViewGroup;

import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

public class UserSwipeMenuCreator implements SwipeMenuCreator {

    public final UserManageFragment userFragment;

    public UserSwipeMenuCreator(UserManageFragment fragment) {
        this.userFragment = fragment;
    }

    /**
     * 创建侧滑菜单
     *
     * @param leftMenu  左侧菜单
     * @param rightMenu 右侧菜单
     * @param position  条目位置
     */
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // Read each time a menu is built, so a change in the device's status applies to rows whose
        // menus are built later.
        String tempPwdStatus = DeviceInfo.getInstance().defaultDevice.getTempPwdStatus();

        SwipeMenuItem remarkItem = new SwipeMenuItem(userFragment.activity);
        remarkItem.setText(R.string.button_remark);
        remarkItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 80 dp is converted to pixels for the current screen density.
        remarkItem.setWidth(DpUtil.dp2px(userFragment.activity, 80));
        remarkItem.setTextColorResource(R.color.white);
        remarkItem.setBackgroundColorResource(R.color.colorPrimary);
        rightMenu.addMenuItem(remarkItem);


        // A null status also shows delete, since "00".equals(null) is false.
        if (!"00".equals(tempPwdStatus)) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(userFragment.activity);
            deleteItem.setText(R.string.button_delete);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(DpUtil.dp2px(userFragment.activity, 80));
            deleteItem.setTextColorResource(R.color.white);
            deleteItem.setBackgroundColorResource(R.color.warning);

            rightMenu.addMenuItem(deleteItem);
        }

    }
}
