/*
 * Turns a tap on a row's swipe-menu button into an action. The menu is closed, the row is read
 * from the adapter at position, and menuBridge.getPosition() is read according to the device type.
 * Type 4 rows pair at 0 and remove at 1. Type 3 rows rename at 0, pair at 1 and remove at 2. Type
 * 5 rows rename at 0, unpair at 1 and choose what to remove at 2. Other types and other button
 * indexes do nothing.
 */
package app.device.ui;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.PushllDevice;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class DeviceMenuClickListener implements OnItemMenuClickListener {

    public final DeviceListFragment page;

    public DeviceMenuClickListener(DeviceListFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Closing first means the menu shuts even when the action only shows a toast.
        menuBridge.closeMenu();
        PushllDevice device = page.adapter.devices.get(position);
        switch (device.getDeviceType()) {
            case 4:
                int mboxMenuPosition = menuBridge.getPosition();
                if (mboxMenuPosition == 0) {
                    // Pairing needs the row's bind flag to be "01"; otherwise only the
                    // unbind_toast string is shown.
                    if ("01".equals(device.ismBoxBind())) {
                        page.chooseDevice(device);
                    } else {
                        page.showToast(R.string.unbind_toast);
                    }
                } else if (mboxMenuPosition == 1) {
                    // A default row gets message type 0 whatever its kind. Other rows get their
                    // own type: 2 for mbox here, and 1 for kiti below.
                    if ("01".equals(device.ismBoxDefault())) {
                        page.showModeDialog(position, device, 0);
                    } else {
                        page.showModeDialog(position, device, 2);
                    }
                }
                break;
            case 3:
                int kitiMenuPosition = menuBridge.getPosition();
                if (kitiMenuPosition == 0) {
                    page.showRenameDialog(device);
                } else if (kitiMenuPosition == 1) {
                    if ("01".equals(device.isKitiBind())) {
                        page.chooseDevice(device);
                    } else {
                        page.showToast(R.string.unbind_toast);
                    }
                } else if (kitiMenuPosition == 2) {
                    if ("01".equals(device.isKitiDefault())) {
                        page.showModeDialog(position, device, 0);
                    } else {
                        page.showModeDialog(position, device, 1);
                    }
                }
                break;
            case 5:
                int pairMenuPosition = menuBridge.getPosition();
                if (pairMenuPosition == 0) {
                    page.showRenameDialog(device);
                } else if (pairMenuPosition == 1) {
                    // Unpairing needs the kiti bind flag to be "01". Confirming the dialog hands
                    // the row to UnbindConfirmListener.
                    if ("01".equals(device.isKitiBind())) {
                        DialogFactory.newBuilder(page.getContext()).setMessage(R.string.unbind_mbox_kiti_msg)
                                .setConfirmButton(null, new UnbindConfirmListener(page, device)).createAlertDialog(true).show();
                    } else {
                        page.showToast(R.string.unbind_toast_cloud);
                    }
                } else if (pairMenuPosition == 2) {
                    // DeviceModeListener turns the chosen option into a showModeDialog call for
                    // this same position.
                    DialogFactory.newBuilder(page.getContext()).createMultiSelectDialog().setOnSelectChangeListener(new DeviceModeListener(this.page,device ,position)).show();
                }
                break;
        }
    }
}
