/*
 * Guides the phone through sending Wi-Fi credentials to a device and then binding that device to
 * the account. initViews reads the intent extras, chiefly configType and deviceType, and these
 * drive the images and texts set by updateViewForState. Next works only once the agreement row is
 * ticked, and it then starts either a FunSDK quick config (configType 106 to 109) or an EspTouch
 * task. FunSDK reports the configured device to onDeviceWiFiConfigSetted, which, depending on
 * configType, opens the result screen at once or binds through MboxApi or DeviceApi, retrying
 * every two seconds on one shared retryCount. Bind failures end in showError; bind successes stop
 * progressDialog and then call openResultActivity.
 */
package com.caldalix.smart.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cjl.funsdk.XMWifiInfo;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceWiFiConfigListener;
import com.lib.funsdk.support.models.FunDevice;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;

import app.callback.WifiConfigConnectTask;
import app.callback.WifiConfigDialogListener;
import app.callback.WifiConfigFailTimeoutTask;
import app.callback.WifiConfigSaveTask;
import app.callback.WifiConfigStopTimeoutTask;

import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.BindMbox;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.MboxApi;

import app.wifi.EspTouchConfigTask;
import app.wifi.WifiSnapshot;

import app.apconfig.PreferenceHelper;

import config.AppConfig;

import net.rentarex.ResponseCallback;

import widget.LinkSpan;
import widget.WifiSelectPopup;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity Name : 魔盒配置页面
 */
public class MBoxWifiConfigActivity extends BaseTitleActivity implements OnFunDeviceWiFiConfigListener {

    /**
     * Header tip, created in initViews only for deviceType "02", "03" or "16" in XM mode; onSelect
     * replaces its text with the step picked in tipDialog.
     */
    public TextView tipText;
    /**
     * Stays null unless tipText was created, so initListeners attaches the step listener only in
     * that case.
     */
    public WifiSelectPopup tipDialog;

    /**
     * Compared against strings such as "02" or "13" to choose the tip header, the status image
     * size in showStatus and the span in showLinkText.
     */
    public String deviceType;
    public String provinceCode;
    public String coordinate;
    /**
     * Empty until onDeviceWiFiConfigSetted builds it from the device MAC; openResultActivity
     * passes it on.
     */
    public String deviceCode = "";
    public String wifiName;
    /**
     * Sent to the EspTouch task, and stored with wifiName in PreferenceHelper once FunSDK reports
     * a device.
     */
    public String wifiPassword;
    public String colorType;
    /**
     * Stays -1 until initViews reads the "type" extra. Codes 102 to 109 choose the texts in
     * updateViewForState, 106 to 109 use FunSDK quick config, and 103, 105, 107 and 109 count as
     * XM mode.
     */
    public int configType = -1;
    public boolean isNewDevice;
    /**
     * Tracks the agreement for the row toggle in onViewClick; resetControls clears it together
     * with the box.
     */
    public boolean agreed = false;
    /**
     * Shared by scheduleRetry and scheduleRetryXm; showError sets it back to 0.
     */
    public int retryCount = 0;

    public Button nextButton;
    public ProgressDialog progressDialog;
    public MboxApi mboxApi;
    public DeviceApi deviceApi;
    /**
     * Holds the ssid, bssid and context that the EspTouch task uses, and the running task, so that
     * releaseResources and showError can cancel it.
     */
    public WifiSnapshot configHelper;
    public WifiManager wifiManager;
    public int networkId;
    /**
     * FunSDK quick-config parameters taken from the intent in initData.
     */
    public XMWifiInfo xmWifiInfo;

    public LinearLayout agreeLayout;
    public CheckBox agreeCheckBox;
    public GifImageView statusImage;
    public TextView messageText;
    public TextView linkText;
    public TextView hintText;
    public TextView secondaryText;

    /**
     * Next sets this to false; both retry schedulers give up when it is true.
     */
    public boolean cancelled = false;
    /**
     * 0 means smart config and 1 means AP mode; tipDialog's onSelect sets it, and Next branches on
     * it.
     */
    public int stepState = 0;

    /**
     * The stepState value for which onSelect redraws the smart-config view.
     */
    public static final int SMART_CONFIG_STEP = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mbox_wifi_config;
    }

    @Override
    public boolean isTitleBarShown() {
        return true;
    }

    @Override
    public void initData() {
        mboxApi = MboxApi.MboxApiHolder.instance;
        deviceApi = DeviceApi.DeviceApiHolder.instance;
        // Only the FunSDK types read xm_wifi_info, and onViewClick uses xmWifiInfo only for these
        // same four types.
        if (configType == 106 || configType == 107 || configType == 109 ||
                configType == 108) {
            xmWifiInfo = getIntent().getParcelableExtra("xm_wifi_info");
            xmWifiInfo.toString();
        }
    }

    @Override
    public void initViews() {
        setTitle(R.string.device_config_3);
        deviceType = getIntent().getStringExtra("deviceType");
        provinceCode = getIntent().getStringExtra("provinceCode");
        coordinate = getIntent().getStringExtra("coordinate");
        colorType = getIntent().getStringExtra("colorType");
        wifiName = getIntent().getStringExtra("wifi");
        wifiPassword = getIntent().getStringExtra("wifiPwd");
        configType = getIntent().getIntExtra("type", -1);
        isNewDevice = getIntent().getBooleanExtra("isNewDevice", false);
        // The tip header and the tips icon appear only for these device types, and only in XM
        // mode.
        if (("02".equals(deviceType) || "03".equals(deviceType)
                || "16".equals(deviceType)) && isXmMode()) {
            tipText = new TextView(this);
            tipText.setText(R.string.devices_catchphrase);
            tipText.setTextSize(14);
            tipText.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            addHeaderView(tipText);
            // A tap on the tip opens the step popup (onViewClick, case btn_wifi_config_action).
            tipText.setId(R.id.btn_wifi_config_action);
            setOnClick(tipText);

            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.mipmap.ic_tips_default);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DpUtil.dp2px(this, 6);
            // Makes the base class's container visible and adds the tips icon to it.
            container.setVisibility(View.VISIBLE);
            container.addView(imageView, params);

            tipDialog = new WifiSelectPopup(this);
        }
        agreeLayout = findView(R.id.agree_layout);
        agreeCheckBox = findView(R.id.agree_check);
        statusImage = findView(R.id.image);
        messageText = findView(R.id.message);
        linkText = findView(R.id.link_text);
        hintText = findView(R.id.hint_text);
        secondaryText = findView(R.id.text_secondary);
        nextButton = findView(R.id.btn_next);
        // Next stays disabled until the agreement is ticked.
        nextButton.setEnabled(false);
        configHelper = new WifiSnapshot(this);
        // The network the phone is on now, joined again once smart config has succeeded.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        networkId = wifiManager.getConnectionInfo().getNetworkId();
        // Draws the first state; this also clears the agreement through resetControls.
        updateViewForState();
    }

    @Override
    public void initListeners() {
        setOnClick(nextButton);
        setOnClick(agreeLayout);
        setOnClick(agreeCheckBox);
        // Keeps Next in step with the box however the box changes, including setChecked calls from
        // resetControls and from the agreement row.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nextButton.setTextColor(Color.BLACK);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setTextColor(getResources().getColor(R.color.widget_text_default_disabled_holo_dark));
                    nextButton.setEnabled(false);
                }
            }
        });
        if (configType == 107
                || configType == 106
                || configType == 109
                || configType == 108) {
            // The matching removal happens in onDestroy.
            FunSupport.getInstance().registerOnFunDeviceWiFiConfigListener(this);
        }
        if (tipDialog != null) {
            tipDialog.listener = new WifiSelectPopup.OnSelectListener() {
                @Override
                public void onSelect(String message, int state) {
                    tipText.setText(message);
                    stepState = state;
                    // Any other state shows AP-mode guidance and clears the agreement, so the user
                    // must tick it again before Next opens APModeGuideActivity.
                    if (state == SMART_CONFIG_STEP) {
                        updateViewForState();
                    } else {
                        statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set_fail);
                        messageText.setText(Html.fromHtml(getString(R.string.gateway_binding_tip_ap)));
                        linkText.setText(R.string.switch_to_other);
                        secondaryText.setText(R.string.open_ap_mode);
                        resetControls();
                    }
                }
            };
        }
    }

    @Override
    public void onViewClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_wifi_config_action:
                tipDialog.show();
                break;
            case R.id.btn_next:
                // Clears cancelled so that the new attempt can retry.
                cancelled = false;
                // Next does nothing while the agreement is unticked.
                if (agreeCheckBox.isChecked()) {
                    switch (this.stepState) {
                        case 0:
                            if (configType == 107 ||
                                    configType == 106 ||
                                    configType == 109 ||
                                    configType == 108) {
                                // Both paths need configHelper to report a Wi-Fi connection first.
                                if (!configHelper.isConnected()) {
                                    showToast(R.string.mbox_wifi_not_connected);
                                } else {
                                    LogUtils.getInstance().write("开始配置 -> connectToXM");
                                    // If 60000 ms pass first, the progress dialog runs
                                    // WifiConfigStopTimeoutTask.
                                    progressDialog = DialogFactory.newBuilder(context)
                                            .setMessage(R.string.mbox_wifi_connecting)
                                            .createProgressDialog(true)
                                            .startLoading(60000, new WifiConfigStopTimeoutTask(this));
                                    progressDialog.show();
                                    // A thrown exception is only printed; the dialog then runs
                                    // until its timeout.
                                    try {
                                        FunSupport.getInstance()
                                                .startWiFiQuickConfig(xmWifiInfo.ssid, xmWifiInfo.data,
                                                        xmWifiInfo.info, xmWifiInfo.ip, xmWifiInfo.type,
                                                        xmWifiInfo.mode, xmWifiInfo.mac, xmWifiInfo.timeout);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (!configHelper.isConnected()) {
                                showToast(R.string.mbox_wifi_not_connected);
                            } else {
                                LogUtils.getInstance().write("开始配置 -> connect");
                                // The task's owner is the listener, so EspTouch results reach
                                // WifiConfigDialogListener, and the task is stored so that it can
                                // be cancelled later.
                                configHelper.listener = new WifiConfigDialogListener(this);
                                EspTouchConfigTask task = new EspTouchConfigTask(configHelper.context);
                                configHelper.configTask = task;
                                task.owner = configHelper.listener;
                                task.execute(configHelper.ssid, configHelper.bssid, wifiPassword, "NO",
                                        String.valueOf(1));
                                // The EspTouch path times out into WifiConfigFailTimeoutTask, not
                                // the stop task.
                                progressDialog = DialogFactory.newBuilder(context)
                                        .setMessage(R.string.mbox_wifi_connecting)
                                        .createProgressDialog(true)
                                        .startLoading(60000, new WifiConfigFailTimeoutTask(this));
                                progressDialog.show();
                            }
                            break;
                        case 1:
                            // Reuses this screen's intent, so every extra carries over to
                            // APModeGuideActivity.
                            startActivity(getIntent().setClass(context, APModeGuideActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                break;
            // A tap on the box itself ticks or unticks it; agreed follows, so that the row's next
            // tap toggles from there.
            case R.id.agree_check:
                agreed = agreeCheckBox.isChecked();
                break;
            case R.id.agree_layout:
                // The row flips agreed rather than reading the box, which is why a direct tap on
                // the box must also update agreed.
                if (!agreed) {
                    nextButton.setTextColor(Color.BLACK);
                    nextButton.setEnabled(true);
                    agreeCheckBox.setChecked(true);
                } else {
                    nextButton.setTextColor(getResources().getColor(R.color.widget_text_default_disabled_holo_dark));
                    nextButton.setEnabled(false);
                    agreeCheckBox.setChecked(false);
                }
                agreed = !agreed;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // FunSDK is set up before super.onCreate; a failure is only logged, so the screen
            // still opens.
            FunSupport.getInstance().init(this);
            LogUtils.getInstance().write("初始化FunSDK成功");
        } catch (Exception e) {
            LogUtils.getInstance().write("初始化FunSDK报错", e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void releaseResources() {
        // Cancels any running EspTouch task and stops the progress dialog's loading.
        if (configHelper.configTask != null) {
            configHelper.configTask.cancel(true);
        }
        if (progressDialog != null) {
            progressDialog.stopLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops the listener reference set when Next started EspTouch.
            if (configHelper != null) {
                configHelper.listener = null;
            }
            // Ends quick config and unregisters only for the types that registered in
            // initListeners.
            if (configType == 107
                    || configType == 106
                    || configType == 109
                    || configType == 108) {
                FunSupport.getInstance().stopWiFiQuickConfig();
                FunSupport.getInstance().removeOnFunDeviceWiFiConfigListener(this);
            }
            try {
                // Shuts FunSDK down for each destroy, matching the init in onCreate; errors here
                // are only logged.
                FunSupport.getInstance().term();
                LogUtils.getInstance().write("注销FunSDK成功");
            } catch (Exception e) {
                LogUtils.getInstance().write("注销FunSDK报错", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceWiFiConfigSetted(FunDevice device) {
        // A null device shows the camera-failure error, tagged where 11.
        if (device == null) {
            showError(getString(R.string.set_camera_failed),
                    getString(R.string.set_camera_failed), 11);
            return;
        }
        LogUtils.getInstance()
                .write("onDeviceWiFiConfigSetted: " + device.toString());
        String devMac = device.getDevMac();
        String devSn = device.getDevSn();
        // 106 and 108 go straight to the result screen with state 0 and no server bind; it reports
        // the position of "0000" + MAC. 107 binds through MboxApi, and 109 through DeviceApi. All of
        // these require progressDialog to have been created by a Next press.
        switch (configType) {
            case 106:
            case 108:
                // For example, MAC "AA:BB:CC:DD:EE:FF" gives "0000AABBCCDDEEFF".
                deviceCode = "0000" + devMac.replaceAll(":", "");
                progressDialog.stopLoading(new ProgressDialog.OnStopListener() {
                    @Override
                    public void onStop() {
                        openResultActivity(MBoxWifiConfigActivity.this, 0);
                    }
                });
                break;
            case 107:
                deviceCode = "0000" + devMac.replaceAll(":", "");
                bindMbox(deviceCode, devSn);
                break;
            case 109:
                deviceCode = "0000" + devMac.replaceAll(":", "");
                connectXm(deviceCode, devSn);
                break;
            default:
                break;
        }
        // Runs as soon as the device reports, whatever the type, before any bind result arrives.
        PreferenceHelper.put(wifiName, wifiPassword);
    }

    public final void updateViewForState() {
        // 102 and 103 show success text for new devices and guidance otherwise; 104 to 107 show
        // the password and link hints and reveal the container; 108 and 109 show success through
        // showStatus.
        switch (configType) {
            case 103:
                if (isNewDevice) {
                    showStatus(false, true);
                } else {
                    statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set);
                    messageText.setText(Html.fromHtml(getString(R.string.mbox_wifi_setting_new)));
                    linkText.setText(R.string.switch_to_other);
                    secondaryText.setText(R.string.open_ap_mode);
                }
                break;
            case 102:
                if (isNewDevice) {
                    showStatus(false, false);
                } else {
                    statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set);
                    messageText.setText(Html.fromHtml(getString(R.string.mbox_wifi_setting_360)));
                    linkText.setText(R.string.kt_switch_to_other);
                    secondaryText.setText(R.string.kt_open_ap_mode);
                }
                break;
            case 104:
            case 106:
                statusImage.setImageResource(R.drawable.wifi_config_status);
                messageText.setText(Html.fromHtml(getString(R.string.wifi_config_tip3)));
                showLinkText();
                secondaryText.setText(R.string.xm_wifi_password_err);
                hintText.setText(R.string.xm_bind_fail_hint_touch);
                findViewById(R.id.container).setVisibility(View.VISIBLE);
                break;
            case 105:
            case 107:
                statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set_fail_xm);
                messageText.setText(Html.fromHtml(getString(R.string.xm_bind_fail_xm)));
                showLinkText();
                secondaryText.setText(R.string.xm_wifi_password_err);
                hintText.setText(R.string.xm_bind_fail_hint_xm);
                findViewById(R.id.container).setVisibility(View.VISIBLE);
                break;
            case 108:
                showStatus(true, false);
                break;
            case 109:
                showStatus(true, true);
                break;
            default:
                break;
        }
        // Every redraw clears the agreement and disables Next.
        resetControls();
    }

    public final boolean isXmMode() {
        // XM mode chooses the tip header in initViews and the error dialog title in showError.
        if (this.configType == 103
                || this.configType == 105
                || this.configType == 109
                || this.configType == 107) {
            return true;
        }
        return false;
    }

    public final void resetControls() {
        nextButton.setTextColor(getResources().getColor(R.color.widget_text_default_disabled_holo_dark));
        nextButton.setEnabled(false);
        agreeCheckBox.setChecked(false);
        agreed = false;
    }

    public final void showStatus(boolean isOk, boolean isXm) {
        // Chooses a small, middle or big image by deviceType and a plain image for any other type.
        switch (deviceType) {
            case "10":
            case "15":
                statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set_ok_small);
                break;
            case "09":
            case "14":
            case "17":
                statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set_ok_middle);
                break;
            case "02":
            case "03":
            case "16":
                statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set_ok_big);
                break;
            default:
                statusImage.setImageResource(R.mipmap.ic_mbox_wifi_set_ok);
                break;
        }
        // isXm picks the text set, and isOk picks the mbox_ string over the xm_ one.
        if (isXm) {
            messageText.setText(Html.fromHtml(getString(isOk ? R.string.mbox_wifi_set_success_xm_360
                    : R.string.xm_wifi_set_success_xm_360)));
            linkText.setText(R.string.switch_to_other);
            secondaryText.setText(R.string.open_ap_mode);
        } else {
            messageText.setText(Html.fromHtml(getString(isOk ? R.string.mbox_wifi_set_success_kt_360
                    : R.string.xm_wifi_set_success_kt_360)));
            linkText.setText(R.string.kt_switch_to_other);
            secondaryText.setText(R.string.kt_open_ap_mode);
        }
    }

    public final void connectXm(final String code, final String serial) {
        // Sends the bind request to DeviceApi; the reply's respCode decides between success, retry
        // and the failure dialogs.
        deviceApi.bindDevice(userCode, code, serial, deviceType, provinceCode, coordinate, colorType, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    object.toString();
                    final String respCode = object.getString("respCode");
                    final String respMsg = object.getString("respMsg");
                    // "00" is success: loading stops, a toast shows, and the result screen opens
                    // with state 1.
                    if (respCode.equals("00")) {
                        progressDialog.stopLoading(new ProgressDialog.OnStopListener() {
                            @Override
                            public void onStop() {
                                showToast(R.string.mbox_wifi_set_success);
                                openResultActivity(MBoxWifiConfigActivity.this, 1);
                            }
                        });
                        return;
                    }

                    // These codes are retried; 5010 and 5048 are retried only for configType 109.
                    if (respCode.equals("5026")
                            || respCode.equals("5049")
                            || respCode.equals("5056")
                            || (respCode.equals("5010") && configType == 109)
                            || (respCode.equals("5048") && configType == 109)) {
                        if (!scheduleRetry(MBoxWifiConfigActivity.this, code, serial)) {
                            // The text includes the retry limit of 20 and the code.
                            showError(respMsg, String.format(getString(R.string.bind_fail_code_touch), 20, respCode),
                                    1);
                        }
                        return;
                    }

                    // 5048 reaches this branch only when configType isn't 109, because the branch
                    // above takes it for 109.
                    if (respCode.equals("5048")
                            || respCode.equals("5055")) {
                        showError(getString(R.string.xm_config_suspend_reason_1),
                                String.format(getString(R.string.bind_fail_code_touch_2), respCode), 2);
                        return;
                    }

                    // Any other code shows the server's message, tagged where 3.
                    showError(respMsg,
                            String.format(getString(R.string.bind_fail_code_touch_2), respCode), 3);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final String message) {
                // A failed request is retried on the same counter; once that counter is used up,
                // the error text itself also stands in for the code.
                if (!scheduleRetry(MBoxWifiConfigActivity.this, code, serial)) {
                    showError(message, String.format(getString(R.string.bind_fail_code_touch_2), message),
                            4);
                }
            }
        });
    }

    public static boolean scheduleRetry(
            MBoxWifiConfigActivity activity,
            String code,
            String serial) {
        // retryCount is post-incremented, so counts 0 to 19 each schedule a try and the 21st call
        // fails: 20 retries in all. cancelled stops retrying at once.
        if (activity.retryCount++ >= 20 || activity.cancelled) {
            return false;
        } else {
            // Posted on the decor view, so WifiConfigConnectTask runs on the main thread 2000 ms
            // later.
            activity.getWindow().getDecorView().postDelayed(
                    new WifiConfigConnectTask(activity, code, serial), 2000L);
            return true;
        }
    }

    public final void bindMbox(final String code, final String serial) {
        // Wraps the bind in BindMbox and hands it to getAccessToken; the callback below handles
        // MboxApi's reply.
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new BindMbox(mboxApi, code, serial, deviceType, provinceCode, coordinate, colorType, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    object.toString();
                    final String respCode = object.getString("respCode");
                    final String respMsg = object.getString("respMsg");
                    if (respCode.equals("00")) {
                        progressDialog.stopLoading(new ProgressDialog.OnStopListener() {
                            @Override
                            public void onStop() {
                                showToast(R.string.mbox_wifi_set_success);
                                openResultActivity(MBoxWifiConfigActivity.this, 1);
                            }
                        });
                        return;
                    }

                    // Like connectXm's retry list, but 5052 is added, and 5010 and 5048 are
                    // retried only for configType 107.
                    if (respCode.equals("5026") || respCode.equals("5049")
                            || respCode.equals("5052") || respCode.equals("5056")
                            || (respCode.equals("5010") && configType == 107)
                            || (respCode.equals("5048") && configType == 107)) {
                        if (!scheduleRetryXm(MBoxWifiConfigActivity.this, code, serial)) {
                            showError(respMsg, String.format(getString(R.string.retry_n_time_failed_1), 20, respCode),
                                    5);
                        }
                        return;
                    }

                    // 5048 for types other than 107 falls through to the general error below.
                    if (respCode.equals("5055")) {
                        showError(getString(R.string.xm_config_suspend_reason_1),
                                String.format(getString(R.string.bind_fail_code_xm), respCode), 6);
                        return;
                    }

                    showError(respMsg,
                            String.format(getString(R.string.bind_fail_code_xm), respCode), 7);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final String message) {
                if (!scheduleRetryXm(MBoxWifiConfigActivity.this, code, serial)) {
                    showError(message, String.format(getString(R.string.bind_fail_code_xm),
                            message), 8);
                }
            }
        }));
    }

    public static boolean scheduleRetryXm(
            MBoxWifiConfigActivity activity,
            String code,
            String serial) {
        // Uses the same counter and limit as scheduleRetry, but posts WifiConfigSaveTask.
        if (activity.retryCount++ >= 20 || activity.cancelled) {
            return false;
        } else {
            activity.getWindow().getDecorView().postDelayed(
                    new WifiConfigSaveTask(activity, code, serial), 2000L);
            return true;
        }
    }

    /**
     * Turns two string resources into text and passes them to showError.
     */
    public static void showErrorRes(
            MBoxWifiConfigActivity activity,
            int messageId,
            int debugResId,
            int where) {
        String message = activity.getString(messageId);
        String debug = activity.getString(debugResId);
        activity.showError(message, debug, where);
    }

    public static void openResultActivity(
            MBoxWifiConfigActivity activity,
            int state) {
        // Finishing means Back from the result screen does not return here; the result screen gets
        // the bind state in "type".
        activity.hideLoading();
        Intent intent = new Intent(activity.context, MBoxWifiConfigOkActivity.class);
        intent.putExtra("type", state);
        intent.putExtra("deviceType", activity.deviceType);
        intent.putExtra("deviceCode", activity.deviceCode);
        intent.putExtra("coordinate", activity.coordinate);
        activity.startActivity(intent);
        activity.finish();
    }

    public final void showError(
            CharSequence message,
            String debug,
            int where) {
        // where tags the calling branch in the log.
        LogUtils.getInstance().write(
                "MBoxWifiConfigActivity->message = " + message + ", defaultError = " + debug + ", where = " + where);
        // Resets the counter so that a later attempt gets its full 20 retries.
        retryCount = 0;
        // This requires progressDialog to exist, which means Next must have created it.
        progressDialog.stopLoading();
        if (configHelper.configTask != null) {
            configHelper.configTask.cancel(true);
        }
        // An empty server message falls back to the debug text.
        if (TextUtils.isEmpty(message)) {
            message = debug;
        }
        // The XM title is used only in XM mode.
        int dialogTitle = !isXmMode()
                ? R.string.mbox_wifi_set_fail
                : R.string.xm_bind_fail;
        DialogFactory.newBuilder(context)
                .setTitle(dialogTitle)
                .setMessage(message)
                .setCancelButton(R.string.btn_cancel_2, null)
                .setConfirmButton(R.string.need_help, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelpActivity.start(MBoxWifiConfigActivity.this,
                                AppConfig.buildUrl(getString(R.string.url_xm_help), true),
                                getString(R.string.need_help));
                    }
                }).createAlertDialog(true).show();
    }

    public final void showLinkText() {
        // 106 and 107 get plain HTML text; the other types get a tappable bracketed part.
        if (configType == 107 || configType == 106) {
            linkText.setText(Html.fromHtml(getString(R.string.xm_bind_fail_hint_4)));
        } else {
            boolean isType13 = "13".equals(deviceType);
            String message = getString(isType13 ? R.string.xm_bind_fail_hint_4_a13 : R.string.xm_bind_fail_hint_4_mbox);
            // The movement method lets ClickableSpan receive taps.
            linkText.setMovementMethod(LinkMovementMethod.getInstance());
            linkText.setText(message);
            // The message must contain "(" before ")". The span covers both brackets, hence
            // endIndex + 1.
            int startIndex = message.indexOf("(");
            int endIndex = message.indexOf(")");
            // For example, "Tap (here)" gives startIndex 4 and endIndex 9, so the span covers 4 to
            // 10, exactly "(here)".
            SpannableStringBuilder builder = new SpannableStringBuilder(linkText.getText());
            // deviceType "13" opens the reset screen; other types open the help URL.
            ClickableSpan clickableSpan = isType13 ? new ResetSpan() :
                    new LinkSpan(null, AppConfig.buildUrl(getString(R.string.url_xm_help), true));
            builder.setSpan(clickableSpan, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_active)),
                    startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkText.setText(builder);
            // Hides the highlight drawn when the span is pressed.
            linkText.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Opens MBoxWifiConfigDeviceResetActivity with this intent's extras; isFinish makes that
     * screen's Next close itself and return here.
     */
    public class ResetSpan extends ClickableSpan {
        ResetSpan() {
        }

        @Override
        public void onClick(View widget) {
            Intent intent = getIntent().setClass(MBoxWifiConfigActivity.this, MBoxWifiConfigDeviceResetActivity.class);
            intent.putExtra("isFinish", true);
            startActivity(intent);
        }
    }
}
