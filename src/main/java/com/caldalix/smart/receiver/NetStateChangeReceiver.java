/*
 * Turns system Wi-Fi and connectivity broadcasts into app-level broadcasts, and ignores them in
 * any process other than the main one. Turning Wi-Fi on or off sends WIFI_OPEN or WIFI_CLOSE. A
 * network change sends NET_CONNECTED for mobile, WIFI_CONNECTED for Wi-Fi, or NET_DISCONNECTED
 * when no connected active network exists. A signal strength change sends nothing.
 */
package com.caldalix.smart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.caldalix.common.util.AppUtil;

/**
 * 方法说明：监听网络的改变广播
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtil.isMainProcess(context)) {
            return;
        }
        switch (intent.getAction()) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:// WIFI开关 关 wifi 状态发生改变或切换
                // A missing extra defaults to disabled and so yields WIFI_CLOSE. Intermediate
                // states such as enabling or disabling send nothing.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED)
                    context.sendBroadcast(new Intent("WIFI_CLOSE"));
                else if (wifiState == WifiManager.WIFI_STATE_ENABLED)
                    context.sendBroadcast(new Intent("WIFI_OPEN"));
                break;
            case WifiManager.RSSI_CHANGED_ACTION:// 接收信号强度发生改变时
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo.getBSSID() != null) {
                    // The RSSI is bucketed into four levels, 0 to 3, and only when a BSSID is
                    // present.
                    int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
                }
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:// 网络状态改变时
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A connected network of any type other than mobile or Wi-Fi matches no case and
                // sends nothing. A null or disconnected active network sends NET_DISCONNECTED.
                if (networkInfo != null && networkInfo.isConnected()) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE://已连接上移动网络
                            context.sendBroadcast(new Intent("NET_CONNECTED"));
                            break;
                        case ConnectivityManager.TYPE_WIFI://已连接上Wifi网络
                            context.sendBroadcast(new Intent("WIFI_CONNECTED"));
                            break;
                    }
                } else {
                    context.sendBroadcast(new Intent("NET_DISCONNECTED"));
                }
                break;
        }
    }

}
