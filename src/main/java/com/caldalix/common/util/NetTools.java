/*
 * Tells whether the active network that NetUtil finds is a connected Wi-Fi link; it is false when
 * no network is active.
 */
package com.caldalix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTools {

    public static boolean isWifi(Context context) {
        NetworkInfo info = NetUtil.activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
