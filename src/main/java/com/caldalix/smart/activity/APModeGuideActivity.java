/*
 * Walks the user through joining the phone to a lock's own access-point Wi-Fi, then sends the home
 * Wi-Fi name and password over it. initData reads the device details and Wi-Fi credentials from
 * the launching intent. The settings button opens the system Wi-Fi screen, and returning from it
 * reveals the connect button. The connect button checks the current SSID, shows a progress dialog
 * and runs ApConfigSender off the main thread. The static helpers take the activity and work on
 * its public fields (progressDialog, retryCount, cancelled) for the bind, retry and failure steps.
 */
package com.caldalix.smart.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.smart.R;

import app.dalnelio.api.DeviceApi;
import app.apconfig.ApConfigObserver;
import app.apconfig.ApConfigSender;
import app.apconfig.ApConfigSession;
import app.callback.APModeGuideListener;
import app.callback.ApModeConnectRunnable;
import app.callback.ApModeGuideHelpClickListener;
import app.callback.ApModeResponseHandler;
import app.callback.ConnectTimeoutRunnable;
import app.callback.WifiSettingsClickListener;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class APModeGuideActivity extends BaseTitleActivity {
    public Button wifiSettingsButton;
    public Button connectButton;
    public ProgressDialog progressDialog;

    public String deviceType;
    public String provinceCode;
    public String coordinate;
    public String colorType;

    public String wifiName;
    public String wifiPassword;
    public String deviceCode;
    public int retryCount = 0;
    public boolean cancelled = false;

    /**
     * progressDialog must already exist, and it is created only in the connect branch of
     * onViewClick. Zeroing retryCount before stopping the config session gives any later attempt
     * the full retry budget. The confirm button hands the activity to
     * ApModeGuideHelpClickListener.
     */
    public static void showErrorDialog(APModeGuideActivity activity, CharSequence message) {
        activity.retryCount = 0;
        activity.progressDialog.stopLoading();
        ApConfigSession.stopConfig();
        DialogFactory.newBuilder(activity.context)
                .setTitle(R.string.ap_failed_to_connect_to_smart_lock)
                .setMessage(message)
                .setCancelButton(R.string.emotion_apology, null)
                .setConfirmButton(R.string.contact_us, new ApModeGuideHelpClickListener(activity))
                .createAlertDialog(true)
                .show();
    }

    /**
     * Binds sn to the current user with the type, province, coordinate and color read in initData,
     * passing null as the third argument; the reply goes to an ApModeResponseHandler that holds
     * both the activity and sn.
     */
    public static void connectDevice(APModeGuideActivity activity, String sn) {
        DeviceApi.DeviceApiHolder.instance.bindDevice(activity.userCode, sn, null, activity.deviceType, activity.provinceCode, activity.coordinate, activity.colorType, new ApModeResponseHandler(activity, sn));
    }

    public static boolean scheduleRetry(APModeGuideActivity activity, String sn) {
        // The post-increment compares the old count: from 0, calls see 0 through 19 and post
        // retries, so at most 20 are scheduled 3000 ms apart, and the 21st call returns false. The
        // count still grows when cancelled is true, and then nothing is posted.
        if (activity.retryCount++ < 20 && !activity.cancelled) {
            activity.getWindow().getDecorView().postDelayed(new ApModeConnectRunnable(activity, sn), 3000);
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras leave these fields null; the wifi and wifiPwd values are the credentials
        // handed to ApConfigSender.
        deviceType = intent.getStringExtra("deviceType");
        provinceCode = intent.getStringExtra("provinceCode");
        coordinate = intent.getStringExtra("coordinate");
        colorType = intent.getStringExtra("colorType");
        wifiName = intent.getStringExtra("wifi");
        wifiPassword = intent.getStringExtra("wifiPwd");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_mode_guide;
    }

    @Override
    public void initListeners() {
        setOnClick(wifiSettingsButton);
        setOnClick(connectButton);
    }

    @Override
    public void initViews() {
        setTitleText("");
        wifiSettingsButton = findView(R.id.open_wifi_settings_btn);
        connectButton = findView(R.id.connect_device_btn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so coming back from the settings screen by any route
        // shows the connect button.
        if (requestCode == 101) {
            wifiSettingsButton.setText(R.string.ap_wifi_settings_button_text_opened);
            connectButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.open_wifi_settings_btn) {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 101);
        } else if (id == R.id.connect_device_btn) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String connectedSsid = wifiManager != null ? wifiManager.getConnectionInfo().getSSID() : null;
            // getSSID wraps a readable SSID in double quotes, so the first and last characters are
            // dropped: "\"SMART_LOCK_A\"" becomes SMART_LOCK_A before the prefix test.
            if (connectedSsid != null && connectedSsid.startsWith("\"")) {
                connectedSsid = connectedSsid.substring(1, connectedSsid.length() - 1);
            }
            // The phone has to be joined to the lock's own access point
            if (connectedSsid == null || !connectedSsid.startsWith("SMART_LOCK")) {
                DialogFactory.newBuilder(this)
                        .setMessage(R.string.enable_settings_error_msg)
                        .setConfirmButton(R.string.connect_wifi, new WifiSettingsClickListener(this))
                        .createAlertDialog(true)
                        .show();
            } else {
                // The dialog runs ConnectTimeoutRunnable if loading is still active after 90
                // seconds.
                progressDialog = DialogFactory.newBuilder(context)
                        .setMessage(R.string.ap_connecting)
                        .createProgressDialog(true)
                        .startLoading(90 * 1000, new ConnectTimeoutRunnable(this));
                progressDialog.show();
                // Reset for each attempt, so an earlier cancel or spent retry count does not block
                // the new one.
                cancelled = false;
                retryCount = 0;
                ApConfigSender sender = new ApConfigSender(wifiName, wifiPassword, 60000);
                // The sender runs on the io scheduler, and its events arrive on the main thread at
                // an ApConfigObserver wrapping an APModeGuideListener for this activity.
                Observable.create(sender)
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler.Schedulers.mainThread())
                        .subscribe(new ApConfigObserver(new APModeGuideListener(APModeGuideActivity.this)));
            }
        }
    }
}
