/*
 * Builds the XMWifiInfo for the phone's current Wi-Fi network. It reads the SSID, DHCP data and
 * MAC from WifiManager, and polls the activity for a matching scan result to learn the encryption
 * type. These are combined with the password typed on screen into a config string and a network
 * info string. If the network cannot be found, an Exception with a localized message is thrown,
 * which reaches the observer's onError.
 */
package app.callback;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.cjl.funsdk.XMWifiInfo;
import com.lib.funsdk.support.utils.MyUtils;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConnectActivity;

public class WifiScanTask implements ObservableOnSubscribe<XMWifiInfo> {

    public final MBoxWifiConnectActivity activity;

    public WifiScanTask(MBoxWifiConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<XMWifiInfo> emitter) throws Exception {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

        // getSSID wraps the name in double quotes when it can be read as UTF-8, so the quotes are
        // removed: "Home" becomes Home.
        String ssid = connectionInfo.getSSID().replace("\"", "");

        LogUtils.getInstance().write("ssid = " + ssid);

        // At most eleven lookups are made: the first one, then up to ten more one second apart,
        // each passing 10 to getScanResultWithRetry. A null after the last lookup ends the stream
        // with an error.
        int retryCount = 10;
        ScanResult result = activity.getScanResultWithRetry(ssid, 10);
        while (result == null && retryCount > 0) {
            Thread.sleep(1_000);
            result = activity.getScanResultWithRetry(ssid, 10);
            retryCount--;
        }
        if (result == null) {
            throw new Exception(activity.getString(R.string.no_have_current_wifi));
        }
        LogUtils.getInstance().write("startQuickSetting: scanResult.capabilities = " + result.capabilities);
        // The encryption type code taken from the capabilities string goes into both the config
        // string and XMWifiInfo.
        int flag = MyUtils.getEncrypPasswordType(result.capabilities);
        String password = activity.passwordEdit.getText().toString().trim();

        StringBuffer config = new StringBuffer();
        // For SSID Home, password abc and type 1, this gives S:HomeP:abcT:1.
        config.append("S:").append(ssid).append("P:").append(password).append("T:").append(flag);

        StringBuffer netInfo = new StringBuffer();
        String subMask = "255.255.255.0";
        int netmask = dhcpInfo.netmask;
        // A netmask of zero from DHCP falls back to 255.255.255.0.
        if (netmask == 0) {
            subMask = "255.255.255.0";
        } else {
            subMask = MyUtils.formatIpAddress(netmask);
        }

        String mac = connectionInfo.getMacAddress();
        // Each address is converted from DHCP's int form by formatIpAddress, and the string ends
        // with a space after the MAC.
        netInfo.append("gateway:").append(MyUtils.formatIpAddress(dhcpInfo.gateway)).append(" ip:").append(MyUtils.formatIpAddress(dhcpInfo.ipAddress)).append(" submask:").append(subMask).append(" dns1:").append(MyUtils.formatIpAddress(dhcpInfo.dns1)).append(" dns2:").append(MyUtils.formatIpAddress(dhcpInfo.dns2)).append(" mac:").append(mac).append(" ");
        XMWifiInfo wifiInfo = new XMWifiInfo(ssid, config.toString(), netInfo.toString(), MyUtils.formatIpAddress(dhcpInfo.gateway), flag, 0, mac, -1, password);

        // Exactly one value is emitted, then the stream completes.
        emitter.onNext(wifiInfo);
        emitter.onComplete();
    }
}
