/*
 * Parses scanned QR text as lines whose first line is a device type code, and opens
 * DeviceTypeActivity with a configuration type chosen from the code group and the screen's "type"
 * extra. Modes 0 and 1 share one set of types and mode 2 uses another. Analysis is paused before
 * routing and resumed only for an unknown code. The message button reflects the MsgManager
 * normal-message flag, both at start and on UI events with flag 4.
 */
package com.caldalix.smart.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.UIEvent;

public class ScanActivity extends BaseScanActivity {
    public ImageView titleBackButton;
    public ImageView messageButton;

    /**
     * Read from the "type" extra. It decides the message button, the configuration type passed on,
     * and where back goes.
     */
    public int actionType = 0;

    @Override
    public void initListeners() {
        setOnClick(titleBackButton);
        setOnClick(messageButton);
    }

    @Override
    public void startScanning() {
        // 初始化控件和变量
        this.titleBackButton = findView(R.id.back_button2);
        this.messageButton = findView(R.id.messageButton);
        TextView scanTitle = findView(R.id.scan_title);
        actionType = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            scanTitle.setText(R.string.title_scan);
        } else {
            scanTitle.setText(title);
        }
        // Only mode 0 shows the message button. The icon switches to the unread variant when
        // MsgManager has a normal message.
        if (actionType == 0) {
            showView(messageButton);
            MsgManager msgManager = MsgManager.getInstance();
            if (msgManager.mNormalMsg) {
                messageButton.setImageResource(R.drawable.ic_message2);
            }
        }
    }

    @Override
    public void handleScanResult(String rawResult) {
        // An empty result shows a toast and leaves analysis running, so scanning simply continues.
        if (TextUtils.isEmpty(rawResult)) {
            showToast(R.string.invalid_qr_code_info);
            return;
        }
        // Paused for every non-empty result. Only the default branch resumes it, so a recognized
        // code, the mode-2 prompt, or a mode outside 0 to 2 leaves scanning stopped.
        captureManager.setAnalyzeImage(false);
        // Lines are split on "\n". Example: "03\nA\nB\nC" gives four parts, with "03" as the type
        // and "C" later read as the province.
        String[] result = rawResult.split("\n");
        for (String line : result) {
            LogUtils.getInstance().write("扫描结果: r = " + line);
        }
        switch (result[0]) {
            case "02":
            case "03":
            case "16":
                // "02" is rewritten to "03", so DeviceTypeActivity receives "03" for both.
                if ("02".equals(result[0])) {
                    result[0] = "03";
                }
                if (actionType == 0 || actionType == 1) {
                    startDeviceTypeActivity(103, result);
                } else if (actionType == 2) {
                    startDeviceTypeActivity(102, result);
                }
                break;
            case "04":
            case "13":
                if (actionType == 0 || actionType == 1) {
                    startDeviceTypeActivity(105, result);
                } else if (actionType == 2) {
                    startDeviceTypeActivity(104, result);
                }
                break;
            case "06":
            case "12":
                if (actionType == 0 || actionType == 1) {
                    startDeviceTypeActivity(107, result);
                } else if (actionType == 2) {
                    // In mode 2 these codes start no activity; a prompt is shown instead, its
                    // message chosen by whether the code was "06".
                    boolean isSubDevice = "06".equals(result[0]);
                    DialogFactory.newBuilder(this)
                            .setTitle(R.string.prompt)
                            .setMessage(isSubDevice ? R.string.ble_sub : R.string.ble_gateway)
                            .createAlertDialog(false)
                            .show();
                }
                break;
            case "09":
            case "10":
            case "14":
            case "15":
            case "17":
                if (actionType == 0 || actionType == 1) {
                    startDeviceTypeActivity(109, result);
                } else if (actionType == 2) {
                    startDeviceTypeActivity(108, result);
                }
                break;
            default:
                showToast(R.string.invalid_qr_code_info);
                captureManager.setAnalyzeImage(true);
                break;
        }
    }

    /**
     * The line count sets the extras. Four lines give only a province. Five lines add isNewDevice
     * true. Six lines also take colorType from the last line. Other counts keep the defaults, and
     * the fifth line is never read. Example: "09\na\nb\n10000\nc\nd" gives isNewDevice true,
     * province "" and colorType "d".
     */
    public final void startDeviceTypeActivity(int configType, String[] result) {
        Intent intent = new Intent(this, DeviceTypeActivity.class);
        intent.putExtra("type", configType);
        intent.putExtra("deviceType", result[0]);
        boolean isNewDevice = false;
        String province = "";
        String colorType = "";
        switch (result.length) {
            case 4:
                province = result[3];
                break;
            case 5:
                isNewDevice = true;
                province = result[3];
                break;
            case 6:
                isNewDevice = true;
                province = result[3];
                colorType = result[5];
                break;
            default:
                break;
        }
        // A province of "10000" is sent as an empty string.
        if ("10000".equals(province)) {
            province = "";
        }
        intent.putExtra("isNewDevice", isNewDevice);
        intent.putExtra("provinceCode", province);
        intent.putExtra("colorType", colorType);
        startActivity(intent);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.back_button2) {
            // Mode 0 always goes to FirstActivity with isLogout true. Other modes open
            // FirstActivity only when this is the task root, because there is nothing below to
            // return to; otherwise they just finish.
            boolean taskRoot = this.isTaskRoot();//isTaskRoot: 判断当前activity是否是在根任务中
            if (taskRoot) {
                if (actionType == 0) {
                    openActivityWithExtra(FirstActivity.class, "isLogout", Boolean.TRUE, true);
                } else {
                    openActivity(FirstActivity.class, true);
                }
            } else {
                if (actionType == 0) {
                    openActivityWithExtra(FirstActivity.class, "isLogout", Boolean.TRUE, true);
                } else {
                    finish();
                }
            }
        } else if (v.getId() == R.id.messageButton) {
            // The plain icon is restored before opening the message list, which clears the unread
            // look.
            messageButton.setImageResource(R.drawable.ic_message);
            openActivity(UserMsgActivity.class, false);
        }
    }

    @Override
    public void onEvent(UIEvent uiEvent) {
        super.onEvent(uiEvent);
        // super.onEvent runs for every event, but only flag 4 refreshes the message icon. Other
        // flags return here.
        if (uiEvent.getFlag() != 4) {
            return;
        }
        MsgManager msgManager = MsgManager.getInstance();
        if (msgManager.mNormalMsg) {
            messageButton.setImageResource(R.drawable.ic_message2);
        }
    }
}
