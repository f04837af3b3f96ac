/*
 * Supplies the swipe menu library with right-side items for each device row, chosen by the device
 * type of that row in the page's adapter list. Every item is built the same way: full row height,
 * 80 dp wide, white text. Only its label and background colour vary.
 */
package menu;

import android.view.ViewGroup;

import app.device.ui.DeviceListFragment;
import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.PushllDevice;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

/**
 * Builds the swipe menu of a device row, in the order DeviceMenuClickListener reads it: a mailbox
 * (4) gets pair, remove; a lock (3) rename, pair, remove; a paired row (5) rename, unpair, remove.
 */
public class DeviceSwipeMenuCreator implements SwipeMenuCreator {

    public final DeviceListFragment page;

    public DeviceSwipeMenuCreator(DeviceListFragment page) {
        this.page = page;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // position indexes page.adapter.devices, so that list must match the rows the recycler
        // view shows when the menu is built.
        PushllDevice device = page.adapter.devices.get(position);
        switch (device.getDeviceType()) {
            case PushllDevice.TYPE_MBOX:
                rightMenu.addMenuItem(createItem(R.string.pair, R.color.colorPrimary));
                rightMenu.addMenuItem(createItem(R.string.device_opt_remove, R.color.warning));
                break;
            case PushllDevice.TYPE_KITI:
                rightMenu.addMenuItem(createItem(R.string.device_opt_rename, R.color.blue_02));
                rightMenu.addMenuItem(createItem(R.string.pair, R.color.colorPrimary));
                rightMenu.addMenuItem(createItem(R.string.device_opt_remove, R.color.warning));
                break;
            case PushllDevice.TYPE_GROUP:
                rightMenu.addMenuItem(createItem(R.string.device_opt_rename, R.color.blue_02));
                rightMenu.addMenuItem(createItem(R.string.unpair, R.color.colorPrimary));
                rightMenu.addMenuItem(createItem(R.string.device_opt_remove, R.color.warning));
                // A device type outside the three cases gets an empty right menu.
                break;
        }
    }

    private SwipeMenuItem createItem(int text, int background) {
        // page.activity is the context for every item, so the page must be attached to its
        // activity whenever a menu is created.
        return new SwipeMenuItem(page.activity)
                .setText(text)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(DpUtil.dp2px(page.activity, 80))
                .setTextColorResource(R.color.white)
                .setBackgroundColorResource(background);
    }
}
