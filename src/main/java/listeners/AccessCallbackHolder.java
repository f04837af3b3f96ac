package listeners;

/**
 * Whoever waits for the device list that MainActivity.requestDeviceList loads. The device list page
 * hands in a DeviceListFragment.DeviceUpdateCallback.
 */
public interface AccessCallbackHolder {
}
