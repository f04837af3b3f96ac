package app.callback;

import android.content.Intent;
import android.location.Location;

import com.caldalix.smart.activity.MBoxWifiConfigDeviceResetActivity;
import com.caldalix.smart.activity.MBoxWifiConnectActivity;

/**
 * Takes the Wi-Fi name, password and location (null when none came) on to the reset guide, which
 * leads to the configuration screen. The camera-module types (106 to 109) first load the network
 * details that quick config needs.
 */
public class LocationCallback {
    public final MBoxWifiConnectActivity activity;
    public final String ssid;
    public final String password;

    public LocationCallback(MBoxWifiConnectActivity activity, String ssid, String password) {
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }

    public void onLocation(Location location) {
        activity.hideLoading();
        Intent intent = activity.getIntent().setClass(activity, MBoxWifiConfigDeviceResetActivity.class);
        intent.putExtra("wifi", ssid);
        intent.putExtra("wifiPwd", password);
        intent.putExtra("coordinate", location == null ? "" : location.getLongitude() + "," + location.getLatitude());
        int type = activity.connectType;
        if (type == 106 || type == 107 || type == 108 || type == 109) {
            MBoxWifiConnectActivity.loadWifiInfo(activity, intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
