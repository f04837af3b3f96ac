package com.caldalix.smart.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.DefaultCameraScan;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.UIEvent;

public class ScanActivity extends BaseScanActivity {
    public ImageView backButton2;
    public ImageView messageButton;

    public int actionType = 0;

    @Override
    public void initListeners() {
        setOnClick(backButton2);
        setOnClick(messageButton);
    }

    @Override
    public void startScanning() {
        // 初始化控件和变量
        this.backButton2 = (ImageView) findView(R.id.back_button2);
        this.messageButton = (ImageView) findView(R.id.messageButton);
        TextView scanTitle = (TextView) findView(R.id.scan_title);
        actionType = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            scanTitle.setText(R.string.title_scan);
        } else {
            scanTitle.setText(title);
        }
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
        if (TextUtils.isEmpty(rawResult)) {
            showToast(R.string.invalid_qr_code_info);
            return;
        }
        ((DefaultCameraScan) captureManager).setAnalyzeImage(false);
        String[] result = rawResult.split("\n");
        for (String r : result) {
            LogUtils.getInstance().write("扫描结果: r = " + r);
        }
        switch (result[0]) {
            case "02":
            case "03":
            case "16":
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
                    boolean equals = "06".equals(result[0]);
                    DialogFactory.newBuilder(this)
                            .setTitle(R.string.prompt)
                            .setMessage(equals ? R.string.ble_sub : R.string.ble_gateway)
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
                ((DefaultCameraScan) captureManager).setAnalyzeImage(true);
                break;
        }
    }

    public final void startDeviceTypeActivity(int actionType, String[] result) {
        Intent intent = new Intent(this, DeviceTypeActivity.class);
        intent.putExtra("type", actionType);
        intent.putExtra("deviceType", result[0]);
        boolean isNewDevice = false;
        String province = "";
        String paymentMode = "";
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
                paymentMode = result[5];
                break;
            default:
                break;
        }
        if ("10000".equals(province)) {
            province = "";
        }
        intent.putExtra("isNewDevice", isNewDevice);
        intent.putExtra("provinceCode", province);
        intent.putExtra("colorType", paymentMode);
        startActivity(intent);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.back_button2) {
            boolean r = this.isTaskRoot();//isTaskRoot: 判断当前activity是否是在根任务中
            if (r) {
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
            messageButton.setImageResource(R.drawable.ic_message);
            openActivity(UserMsgActivity.class, false);
        }
    }

    @Override
    public void onEvent(UIEvent uiEvent) {
        super.onEvent(uiEvent);
        if (uiEvent.getFlag() != 4) {
            return;
        }
        MsgManager msgManager = MsgManager.getInstance();
        if (msgManager.mNormalMsg) {
            messageButton.setImageResource(R.drawable.ic_message2);
        }
    }
}
