/*
 * Observer for the Wi-Fi settings stream that feeds the connect screen. On subscribe it stores the
 * Disposable on the activity and shows loading. A received XMWifiInfo is added to the prepared
 * intent under "xm_wifi_info" before that intent is started. An error is logged and shown as a
 * message.
 */
package app.callback;

import android.content.Intent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.cjl.funsdk.XMWifiInfo;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConnectActivity;

public class WifiConfigCallback implements Observer<XMWifiInfo> {

    public final MBoxWifiConnectActivity activity;
    public final Intent intent;

    public WifiConfigCallback(MBoxWifiConnectActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept on the activity so that it holds the handle needed to dispose this subscription.
        activity.disposable = d;
        activity.showLoading(R.string.loading_wifi_setting);
    }

    @Override
    public void onNext(XMWifiInfo wifiInfo) {
        activity.hideLoading();
        intent.putExtra("xm_wifi_info", wifiInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.getInstance().write("加载配置信息失败", new Exception(e));
        activity.hideLoading();
        activity.showErrorMessage(e.getMessage());
    }

    /**
     * There is nothing to do here, because loading was already hidden in onNext.
     */
    @Override
    public void onComplete() {

    }
}
