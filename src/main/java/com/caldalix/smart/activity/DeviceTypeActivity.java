package com.caldalix.smart.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldalix.smart.R;

/**
 * The device read from the QR code. Next goes on to the Wi-Fi details with the scan's extras
 * (type, deviceType, isNewDevice, provinceCode, colorType).
 */
public class DeviceTypeActivity extends BaseTitleActivity {
    public Button nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_type;
    }

    @Override
    public void initViews() {
        setTitle(R.string.device_config_3);
        TextView message = findView(R.id.message);
        message.setText(getIntent().getStringExtra("deviceType"));
        nextButton = findView(R.id.btn_next);
    }

    @Override
    public void initListeners() {
        setOnClick(nextButton);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_next) {
            startActivity(getIntent().setClass(this, MBoxWifiConnectActivity.class));
        }
    }
}
