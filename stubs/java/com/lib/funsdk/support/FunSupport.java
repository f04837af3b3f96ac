// Stand-in for the camera module vendor's FunSDK (native SDK, in no registry): keeps the listeners and the quick-config request; the host plays the device.
package com.lib.funsdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.utils.DeviceWifiManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FunSupport {
    private static final FunSupport INSTANCE = new FunSupport();

    public Context context;
    public final List<OnFunDeviceWiFiConfigListener> wifiConfigListeners = new ArrayList<>();
    /** The running quick config as {ssid, data, info, ip, mac}; null when none runs. */
    public String[] quickConfig;
    public final List<OnFunDeviceListener> deviceListeners = new ArrayList<>();
    public FunLoginType loginType;
    /** Serials of the camera modules that are on line: those that finished quick config, or that the host put there. */
    public final Set<String> onlineDevices = new HashSet<>();

    public static FunSupport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void term() {
        quickConfig = null;
    }

    public void registerOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener listener) {
        if (!wifiConfigListeners.contains(listener)) {
            wifiConfigListeners.add(listener);
        }
    }

    public void removeOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener listener) {
        wifiConfigListeners.remove(listener);
    }

    public void registerOnFunDeviceListener(OnFunDeviceListener listener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void removeOnFunDeviceListener(OnFunDeviceListener listener) {
        deviceListeners.remove(listener);
    }

    public void setLoginType(FunLoginType loginType) {
        this.loginType = loginType;
    }

    public DeviceWifiManager getDeviceWifiManager() {
        return DeviceWifiManager.getInstance(context);
    }

    /** Serials of the camera modules that the host switched off; every other module with a serial is on line. */
    public final Set<String> offlineDevices = new HashSet<>();

    /** Reports the module's status to the listeners on the main thread. */
    public void requestDeviceStatus(FunDevType type, String devSn) {
        final FunDevice device = new FunDevice(null, devSn);
        device.devType = type;
        boolean online = onlineDevices.contains(devSn) || devSn != null && !devSn.isEmpty() && !offlineDevices.contains(devSn);
        device.devStatus = online ? FunDevStatus.STATUS_ONLINE : FunDevStatus.STATUS_OFFLINE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceListener listener : new ArrayList<>(deviceListeners)) {
                    listener.onDeviceStatusChanged(device);
                }
            }
        });
    }

    /** Lets the module go idle; it stays on line. */
    public void requestDevSleep(FunDevice device) {
    }

    /** The camera module in set-up mode near the phone (seed.txt holds "0000" + its MAC without colons). */
    public String moduleMac = "AA:00:00:00:00:02", moduleSn = "XMAA000002";

    /** The module hears the network ("S:<ssid>P:<password>T:<type>"), joins it and reports itself configured. */
    public void startWiFiQuickConfig(String ssid, String data, String info, String ip, int type, int mode, String mac, int timeout) {
        quickConfig = new String[]{ssid, data, info, ip, mac};
        if (data != null && data.startsWith("S:" + ssid + "P:")) {
            deviceConfigured(new FunDevice(moduleMac, moduleSn));
        }
    }

    public void stopWiFiQuickConfig() {
        quickConfig = null;
    }

    /** The device's part: a module that joined the network reports itself to the listeners on the main thread. */
    public void deviceConfigured(final FunDevice device) {
        quickConfig = null;
        onlineDevices.add(device.getDevSn());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceWiFiConfigListener listener : new ArrayList<>(wifiConfigListeners)) {
                    listener.onDeviceWiFiConfigSetted(device);
                }
            }
        });
    }
}
