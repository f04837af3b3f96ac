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
        WifiManager mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();

        // Android reports the SSID wrapped in double quotes, so they are stripped before it is
        // looked up and sent.
        String ssid = mWifiInfo.getSSID().replace("\"", "");

        LogUtils.getInstance().write("ssid = " + ssid);

        int retryCount = 10;
        ScanResult result = activity.getScanResultWithRetry(ssid, 10);
        // One initial lookup plus up to 10 retries, each after a 1 s sleep. If all fail, the
        // thrown exception reaches the observer's onError.
        while (result == null && retryCount > 0) {
            Thread.sleep(1_000);
            result = activity.getScanResultWithRetry(ssid, 10);
            retryCount--;
        }
        if (result == null) {
            throw new Exception(activity.getString(R.string.no_have_current_wifi));
        }
        LogUtils.getInstance().write("startQuickSetting: scanResult.capabilities = " + result.capabilities);
        int flag = MyUtils.getEncrypPasswordType(result.capabilities);
        String prefix = activity.passwordEdit.getText().toString().trim();

        StringBuffer sb = new StringBuffer();
        // Fields are joined without separators. Example: ssid "home", password "abc", flag 2 give
        // "S:homeP:abcT:2".
        sb.append("S:").append(ssid).append("P:").append(prefix).append("T:").append(flag);

        StringBuffer sbinfo = new StringBuffer();
        String subMask = "255.255.255.0";
        int netmask = mDhcpInfo.netmask;
        // A netmask of 0 falls back to 255.255.255.0.
        if (netmask == 0) {
            subMask = "255.255.255.0";
        } else {
            subMask = MyUtils.formatIpAddress(netmask);
        }

        String mac = mWifiInfo.getMacAddress();
        sbinfo.append("gateway:").append(MyUtils.formatIpAddress(mDhcpInfo.gateway)).append(" ip:").append(MyUtils.formatIpAddress(mDhcpInfo.ipAddress)).append(" submask:").append(subMask).append(" dns1:").append(MyUtils.formatIpAddress(mDhcpInfo.dns1)).append(" dns2:").append(MyUtils.formatIpAddress(mDhcpInfo.dns2)).append(" mac:").append(mac).append(" ");
        XMWifiInfo wifiInfo = new XMWifiInfo(ssid, sb.toString(), sbinfo.toString(), MyUtils.formatIpAddress(mDhcpInfo.gateway), flag, 0, mac, -1, prefix);

        // Exactly one value is emitted, then the stream completes.
        ObservableEmitter<XMWifiInfo> createEmitter = emitter;
        createEmitter.onNext(wifiInfo);
        createEmitter.onComplete();
    }
}
