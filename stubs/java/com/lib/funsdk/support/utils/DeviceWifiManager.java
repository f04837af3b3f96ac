// Stand-in for FunSDK's Wi-Fi helper (vendor SDK, in no registry): finds the scan result of a network.
package com.lib.funsdk.support.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class DeviceWifiManager {
    private final WifiManager wifiManager;

    private DeviceWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static DeviceWifiManager getInstance(Context context) {
        return new DeviceWifiManager(context);
    }

    /** The gateway of the current Wi-Fi network in dotted form, or null. */
    public String getGatewayIp() {
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        return dhcp == null ? null : MyUtils.formatIpAddress(dhcp.gateway);
    }

    /** The latest scan result whose SSID is ssid, or null. */
    public ScanResult getCurScanResult(String ssid) {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null && ssid != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result;
                }
            }
        }
        return null;
    }
}
