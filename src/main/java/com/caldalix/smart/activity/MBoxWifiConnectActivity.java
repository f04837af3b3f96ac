/*
 * Wi-Fi settings screen where the user confirms the phone's current network and enters its
 * password before setup continues. Location and phone-state permissions are requested after
 * layout: granting them re-runs onResume to fill in the SSID and any password saved for it, and
 * refusing them closes the screen. Pressing connect checks the input, then starts a location
 * lookup through LocationHelper whose LocationCallback carries the SSID and password onward.
 * onDestroy stops that lookup and disposes any held subscription. A static helper scans Wi-Fi off
 * the main thread and hands the result to WifiConfigCallback, and getScanResultWithRetry repeats a
 * scan-result lookup by SSID.
 */
package com.caldalix.smart.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.funsdk.support.utils.DeviceWifiManager;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;

import app.callback.LocationCallback;
import app.callback.WifiConfigCallback;
import app.callback.WifiScanTask;
import app.callback.NoLocationTask;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.wifi.WifiSnapshot;

import app.apconfig.PermissionRequester;
import app.apconfig.PreferenceHelper;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：配置WiFi页面
 */
public class MBoxWifiConnectActivity extends BaseTitleActivity {

    public EditText ssidEdit;
    public EditText passwordEdit;
    public Button connectButton;

    public ImageView lockIcon;
    public ImageView signalIcon;
    public ImageView eyeIcon;
    public ImageView settingsIcon;

    public LinearLayout wifiLayout;
    /**
     * Tracks whether the password is shown as plain text; each eye-icon click flips it.
     */
    public boolean passwordVisible = false;
    /**
     * Copied from the "type" extra in initViews, staying -1 when the extra is absent.
     */
    public int connectType = -1; // 无效值

    /**
     * Holds the Wi-Fi helper together with the SSID and connection info last read in onResume.
     */
    public WifiSnapshot wifiSnapshot;
    /**
     * Disposed in onDestroy only if it is set and still active.
     */
    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mbox_wifi_connect;
    }


    @Override
    public void initAfterLayout() {
        permissionRequester.setRationale(R.string.common_permission_location_rationale);
        permissionRequester.setPermissionNames(new int[]{R.string.common_permission_location_rationale_names});
        // Assigned directly, replacing any earlier list, before requestPermissions reads it.
        permissionRequester.permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Calling onResume again re-reads the SSID and the saved password once the
                // permissions are granted.
                onResume();
            }

            @Override
            public void onCancel() {
                // Refusing the permissions closes the screen.
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        setOnClick(ssidEdit);
        setOnClick(connectButton);
        setOnClick(eyeIcon);
        setOnClick(settingsIcon);
        setOnClick(wifiLayout);
    }

    @Override
    public void initViews() {
        setTitleText(R.string.smart_ap_config);

        connectButton = findView(R.id.btn_connect);
        lockIcon = findView(R.id.iv_lock);
        signalIcon = findView(R.id.iv_signal);
        eyeIcon = findView(R.id.iv_eye);
        settingsIcon = findView(R.id.iv_wifi);
        wifiLayout = findView(R.id.ll_wifi_info);
        ssidEdit = findView(R.id.et_wifi_ssid);
        passwordEdit = findView(R.id.et_wifi_password);

        // An alpha of 150 out of 255 draws the lock and signal icons at about 59% opacity.
        lockIcon.getDrawable().setAlpha(150);
        signalIcon.getDrawable().setAlpha(150);

        // Not focusable, so tapping the SSID field opens system Wi-Fi settings through onViewClick
        // instead of bringing up the keyboard.
        ssidEdit.setFocusable(false);
        ssidEdit.setClickable(true);

        connectType = getIntent().getIntExtra("type", -1);
        wifiSnapshot = new WifiSnapshot(this);
    }

    /**
     * Created on the first valid connect click and reused afterwards; its isRequesting flag stops
     * lookups from overlapping.
     */
    public LocationHelper locationHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup errors are caught and printed so that they do not escape onDestroy after super
        // has already run.
        try {
            if (locationHelper != null) {
                locationHelper.stop();
            }
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    LogUtils.getInstance().write("onDestroy: disposable hasn't disposed");
                    disposable.dispose();
                } else {
                    LogUtils.getInstance().write("onDestroy: disposable has disposed");
                }
            } else {
                LogUtils.getInstance().write("onDestroy: disposable is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wifiSnapshot.ssid = wifiSnapshot.helper.getSsid();
        wifiSnapshot.wifiInfo = wifiSnapshot.helper.getWifiInfo();
        ssidEdit.setText(wifiSnapshot.ssid);
        // The SSID and connection info are read again after the text is set, so the password
        // lookup below uses the latest SSID.
        wifiSnapshot.ssid = wifiSnapshot.helper.getSsid();
        wifiSnapshot.wifiInfo = wifiSnapshot.helper.getWifiInfo();
        // Passwords are stored per SSID, so an SSID with nothing saved leaves the field empty.
        String password = PreferenceHelper.getString(wifiSnapshot.ssid, "");
        passwordEdit.setText(password);
        // Places the cursor after the last character.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_wifi_ssid:
            case R.id.iv_wifi:
            case R.id.ll_wifi_info:
                // All three views open system Wi-Fi settings, and a newly chosen network is picked
                // up when onResume runs on return.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.iv_eye:
                // The first click reveals the password and shows the open-eye icon; the next click
                // masks it again.
                if (!passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.ua_ap_icon_eye_on);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.ua_ap_icon_eye_off);
                }
                passwordVisible = !passwordVisible;
                passwordEdit.setSelection(passwordEdit.getText().length()); // 将光标移动到最后
                break;
            case R.id.btn_connect:
                // Both values are trimmed, so a password made only of spaces counts as empty
                // below.
                String ssid = ssidEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // Permission is checked before the password, so when permission is missing only
                // the permission toast appears.
                if (!wifiSnapshot.isPermissionGranted()) {
                    showToast(R.string.common_permission_fail);
                } else if (TextUtils.isEmpty(password)) {
                    showToast(R.string.smart_input_password);
                } else {
                    showLoading(R.string.tip_please_wait);
                    if (locationHelper == null) {
                        locationHelper = new LocationHelper(this);
                    }
                    LocationCallback callback = new LocationCallback(this, ssid, password);
                    // While a lookup is already running, this click goes no further and the
                    // callback just built is dropped.
                    if (locationHelper.isRequesting) {
                        break;
                    }
                    locationHelper.isRequesting = true;
                    // 30 * 1000L gives a 30000 ms limit for the location lookup.
                    locationHelper.timeoutMillis = 30 * 1000L;
                    locationHelper.callback = callback;
                    // getProviders(true) lists only enabled providers, and network is added before
                    // gps, so with both on the list is [network, gps]; any other provider is
                    // ignored.
                    List<String> providers = locationHelper.locationManager.getProviders(true);
                    locationHelper.providers = new ArrayList<>();
                    if (providers.contains("network")) {
                        locationHelper.providers.add("network");
                    }
                    if (providers.contains("gps")) {
                        locationHelper.providers.add("gps");
                    }
                    for (String provider : locationHelper.providers) {
                        LocationHelper.log("getProviders: " + provider);
                    }
                    if (locationHelper.providers != null && !locationHelper.providers.isEmpty()) {
                        // 256 starts the location request on the helper's handler
                        locationHelper.handler.sendEmptyMessage(256);
                        break;
                    }
                    // With no usable provider the flag is cleared so that a later click can try
                    // again, and NoLocationTask reports the failure on the UI thread.
                    locationHelper.isRequesting = false;
                    LocationHelper.log("getLocation: No location provider");
                    callback.activity.runOnUiThread(new NoLocationTask(callback));
                }
                break;
            default:
                break;
        }
    }

    public static void loadWifiInfo(MBoxWifiConnectActivity activity, Intent intent) {
        // The scan runs on an IO thread, and WifiConfigCallback receives its result on the main
        // thread together with the given intent.
        WifiScanTask wifiScanTask = new WifiScanTask(activity);
        Observable.create(wifiScanTask).subscribeOn(Schedulers.io()).observeOn(scheduler.Schedulers.mainThread()).subscribe(new WifiConfigCallback(activity, intent));
    }

    /**
     * Tries up to retries + 1 lookups with no delay between them, recursing once per retry; for
     * example, retries = 2 means at most 3 lookups. With retries <= 0 it makes a single lookup. It returns null if
     * every lookup misses.
     */
    public final ScanResult getScanResultWithRetry(String ssid, int retries) {
        ScanResult scanResult = DeviceWifiManager.getInstance(this).getCurScanResult(ssid);
        if (scanResult == null && retries > 0) {
            // With retries = 2 and every lookup missing, this logs n = 2 and then n = 1 before the
            // third lookup returns null.
            LogUtils.getInstance().write("getScanResult == null, n = " + retries + ", thread = " + Thread.currentThread().getName());
            scanResult = getScanResultWithRetry(ssid, retries - 1);
        }
        return scanResult;
    }
}
