/*
 * Receives the option picked in the multi-select dialog for a paired row and builds a new
 * PushllDevice holding only the chosen codes: type 4 for the mbox, 3 for the kiti, or 5 for both.
 * That object and the original row's position go to showModeDialog, whose confirm sends exactly
 * those codes through updateDeviceConfig. After success, DeviceRemoveCallback updates the row at
 * that position. The default check still reads the original row's flags: its mbox flag for option
 * 2, its kiti flag otherwise.
 */
package app.device.ui;

import android.widget.RadioGroup;

import com.caldalix.common.dialog.MultiSelectDialog;
import com.caldalix.smart.entity.PushllDevice;

public class DeviceModeListener implements MultiSelectDialog.OnSelectChangeListener {

    public final DeviceListFragment page;
    public final PushllDevice device;
    public final int position;

    public DeviceModeListener(DeviceListFragment page, PushllDevice device, int position) {
        this.page = page;
        this.device = device;
        this.position = position;
    }

    @Override
    public void onSelect(RadioGroup group, int checkedId) {
        PushllDevice device = new PushllDevice();
        // checkedId values other than 0, 1 and 2 do nothing, and the tapped row itself is never
        // altered here.
        switch (checkedId) {
            case 2:
                // only the mbox
                device.setDeviceType(4);
                device.setmBoxCode(this.device.getmBoxCode());
                if ("01".equals(this.device.ismBoxDefault())) {
                    page.showModeDialog(position, device, 0);
                } else {
                    page.showModeDialog(position, device, 2);
                }
                break;
            case 1:
                // only the kiti
                device.setDeviceType(3);
                device.setKitiCode(this.device.getKitiCode());
                // The dialog type picks the message: 0 is the default-device message, 1 kiti, 2
                // mbox, 3 kiti plus mbox.
                if ("01".equals(this.device.isKitiDefault())) {
                    page.showModeDialog(position, device, 0);
                } else {
                    page.showModeDialog(position, device, 1);
                }
                break;
            case 0:
                // kiti and mbox together
                device.setDeviceType(5);
                device.setKitiCode(this.device.getKitiCode());
                device.setmBoxCode(this.device.getmBoxCode());
                if ("01".equals(this.device.isKitiDefault())) {
                    page.showModeDialog(position, device, 0);
                } else {
                    page.showModeDialog(position, device, 3);
                }
                break;
        }
    }
}
