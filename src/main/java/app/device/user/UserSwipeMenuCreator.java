package app.device.user;

import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;

import java.util.List;

public class UserSwipeMenuCreator implements b7.h_2 {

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
    public void a(b7.f_2 leftMenu, b7.f_2 rightMenu, int position) {
        // The status is read from the default device, so every row gets the same menu.
        String tempPwdStatus = DeviceInfo.getInstance().defaultDevice.getTempPwdStatus();

        b7.i_2 remarkItem = new b7.i_2(userFragment.activity);
        // The remark item is always added first and the delete item second. UserMenuClickListener
        // relies on this: position 0 is remark, 1 is delete.
        remarkItem.b(R.string.button_remark);
        remarkItem.f = -1;
        // Width is 80dp converted to pixels for the current screen density.
        remarkItem.e = DpUtil.dp2px(userFragment.activity, 80);
        remarkItem.c(R.color.white);
        remarkItem.a(R.color.colorPrimary);
        ((List) rightMenu.d).add(remarkItem);


        // Delete is offered only when the temporary password status is not "00".
        if (!"00".equals(tempPwdStatus)) {
            b7.i_2 deleteItem = new b7.i_2(userFragment.activity);
            deleteItem.b(R.string.button_delete);
            deleteItem.f = -1;
            deleteItem.e = DpUtil.dp2px(userFragment.activity, 80);
            deleteItem.c(R.color.white);
            deleteItem.a(R.color.warning);

            ((List) rightMenu.d).add(deleteItem);
        }

    }
}
