package listeners;

import app.device.ui.DeviceListFragment;

/**
 * Whoever waits for the device list that MainActivity.requestDeviceList loads: the device list
 * page that shows it.
 */
public class AccessCallbackHolder {
    public final DeviceListFragment fragment;

    public AccessCallbackHolder(DeviceListFragment fragment) {
        this.fragment = fragment;
    }
}
