/*
 * Receives the result of one AP-mode configuration run and turns it into UI on the activity held
 * by the target's listener. onSubscribe first tears down any earlier run through ApConfigSession,
 * then records its own disposable so that a later run or stopConfig can cancel it. onNext and
 * onError each end in either a device connection or an error dialog.
 */
package app.apconfig;

import app.callback.APModeGuideListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.APModeGuideActivity;

public class ApConfigObserver implements Observer<ApConfigSession.ConnectResult> {

    public final ApConfigSession.ConfigTarget target;

    public ApConfigObserver(ApConfigSession.ConfigTarget target) {
        this.target = target;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Order matters: stopConfig clears runDisposable, so it has to run before the new
        // disposable is stored, or it would cancel this very run.
        ApConfigSession.stopConfig();
        ApConfigSession.runDisposable = d;
        LogUtils.getInstance().write("startConfig: 开始");
    }

    @Override
    public void onNext(ApConfigSession.ConnectResult connectResult) {
        APModeGuideListener listener = (APModeGuideListener)target;
        if (listener != null) {
            LogUtils.getInstance().write("APModeGuideActivity->connect: "+ connectResult.toString());
            if (connectResult.isSuccess)  {
                // The assignment inside the call stores the MAC as the activity's deviceCode and
                // passes that same value on. The Wi-Fi name and password are saved only on
                // success.
                APModeGuideActivity.connectDevice(listener.activity, listener.activity.deviceCode = connectResult.mac);
                PreferenceHelper.put(listener.activity.wifiName, listener.activity.wifiPassword);
            } else {
                APModeGuideActivity.showErrorDialog(listener.activity,listener.activity.getString(R.string.connect_device_failed));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        APModeGuideListener listener = (APModeGuideListener)target;
        if (listener != null) {
            APModeGuideActivity activity = listener.activity;
            // The text is the localized failure string, a colon, then the exception message.
            APModeGuideActivity.showErrorDialog(activity,String.format("%s: %s",activity. getString(R.string. connect_failed), e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
