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

    public static final int DEFAULT_TYPE = 0;

    public EditText ssidEdit;
    public EditText passwordEdit;
    public Button connectButton;

    public ImageView lockIcon;
    public ImageView signalIcon;
    public ImageView eyeIcon;
    public ImageView settingsIcon;

    public LinearLayout wifiLayout;
    public boolean passwordVisible = false;
    public int connectType = -1; // 无效值

    public WifiSnapshot wifiHelper;
    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mbox_wifi_connect;
    }


    @Override
    public void initAfterLayout() {
        permissionRequester.setRationale(R.string.common_permission_location_rationale);
        permissionRequester.setPermissionNames(new int[]{R.string.common_permission_location_rationale_names});
        PermissionRequester requester = permissionRequester;
        requester.permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        requester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Calling onResume again refreshes the SSID and saved password, which need the
                // location permission that was just granted.
                onResume();
            }

            @Override
            public void onCancel() {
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

        connectButton = (Button) findView(R.id.btn_connect);
        lockIcon = (ImageView) findView(R.id.iv_lock);
        signalIcon = (ImageView) findView(R.id.iv_signal);
        eyeIcon = (ImageView) findView(R.id.iv_eye);
        settingsIcon = (ImageView) findView(R.id.iv_wifi);
        wifiLayout = (LinearLayout) findView(R.id.ll_wifi_info);
        ssidEdit = (EditText) findView(R.id.et_wifi_ssid);
        passwordEdit = (EditText) findView(R.id.et_wifi_password);

        lockIcon.getDrawable().setAlpha(150);
        signalIcon.getDrawable().setAlpha(150);

        // The SSID cannot be typed. Tapping it opens the system Wi-Fi settings, and onResume picks
        // up the new network on return.
        ssidEdit.setFocusable(false);
        ssidEdit.setClickable(true);

        // -1 means the "type" extra was not supplied.
        connectType = getIntent().getIntExtra("type", -1);
        wifiHelper = new WifiSnapshot(this);
    }

    public LocationHelper locationHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        wifiHelper.ssid = wifiHelper.helper.getSsid();
        wifiHelper.wifiInfo = wifiHelper.helper.getWifiInfo();
        ssidEdit.setText(wifiHelper.ssid);
        // The SSID is read again just before it is used as the key for the saved password. An
        // unknown SSID gives an empty password.
        wifiHelper.ssid = wifiHelper.helper.getSsid();
        wifiHelper.wifiInfo = wifiHelper.helper.getWifiInfo();
        String password = PreferenceHelper.getString(wifiHelper.ssid, "");
        passwordEdit.setText(password);
        // Moves the cursor to the end of the restored password.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_wifi_ssid:
            case R.id.iv_wifi:
            case R.id.ll_wifi_info:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.iv_eye:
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
                String ssid = ssidEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // The permission is checked before the password. The SSID is not checked, so an
                // empty SSID still goes through.
                if (!wifiHelper.isPermissionGranted()) {
                    showToast(R.string.common_permission_fail);
                } else if (TextUtils.isEmpty(password)) {
                    showToast(R.string.smart_input_password);
                } else {
                    showLoading(R.string.tip_please_wait);
                    if (locationHelper == null) {
                        locationHelper = new LocationHelper(this);
                    }
                    LocationHelper helper = locationHelper;
                    LocationCallback callback = new LocationCallback(this, ssid, password);
                    // A second tap during a pending request returns here without starting another
                    // one. The earlier callback still holds the first tap's SSID and password.
                    if (helper.isRequesting) {
                        break;
                    }
                    helper.isRequesting = true;
                    // Location request timeout of 30 * 1000 = 30000 ms, i.e. 30 seconds.
                    helper.timeoutMillis = 30 * 1000L;
                    helper.callback = callback;
                    // getProviders(true) lists only enabled providers. Network is added before
                    // gps, and any other provider is ignored.
                    List<String> providers = helper.locationManager.getProviders(true);
                    helper.providers = new ArrayList<>();
                    if (providers.contains("network")) {
                        helper.providers.add("network");
                    }
                    if (providers.contains("gps")) {
                        helper.providers.add("gps");
                    }
                    for (String provider : helper.providers) {
                        LocationHelper.log("getProviders: " + provider);
                    }
                    List<String> usableProviders = helper.providers;
                    if (usableProviders != null && !usableProviders.isEmpty()) {
                        // 256 starts the location request on the helper's handler
                        helper.handler.sendEmptyMessage(256);
                        break;
                    }
                    // With no usable provider the flag is cleared so a later tap can retry, and
                    // the callback is run on the UI thread straight away.
                    helper.isRequesting = false;
                    LocationHelper.log("getLocation: No location provider");
                    callback.activity.runOnUiThread(new NoLocationTask(callback));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs a WifiScanTask for the activity and passes its result, along with the intent, to
     * WifiConfigCallback.
     */
    public static void loadWifiInfo(MBoxWifiConnectActivity activity, Intent intent) {
        WifiScanTask wifiScanTask = new WifiScanTask(activity);
        Observable.create(wifiScanTask).subscribeOn(Schedulers.io()).observeOn(scheduler.Schedulers.mainThread()).subscribe(new WifiConfigCallback(activity, intent));
    }

    /**
     * Tries up to n + 1 lookups with no delay between them, recursing once per retry; for example,
     * n = 2 means at most 3 lookups. With n <= 0 it makes a single lookup. It returns null if
     * every lookup misses.
     */
    public final ScanResult getScanResultWithRetry(String ssidStr, int n) {
        ScanResult scanResult = DeviceWifiManager.getInstance(this).getCurScanResult(ssidStr);
        if (scanResult == null && n > 0) {
            LogUtils.getInstance().write("getScanResult == null, n = " + n + ", thread = " + Thread.currentThread().getName());
            scanResult = getScanResultWithRetry(ssidStr, n - 1);
        }
        return scanResult;
    }
}
