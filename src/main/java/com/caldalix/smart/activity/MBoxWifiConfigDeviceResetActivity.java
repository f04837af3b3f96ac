/*
 * Shows device-reset instructions for the given configType and lets the user continue once they
 * tick the agreement row. The checkbox itself is disabled, so only taps on agree_layout flip
 * agreed, and with it Next. Next finishes this screen when the intent carries isFinish, as
 * ResetSpan sets it, returning to the config screen beneath; otherwise it starts
 * MBoxWifiConfigActivity with the same intent and its extras.
 */
package com.caldalix.smart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalix.smart.R;

import com.bumptech.glide.Glide;

/**
 * Activity Name : 设备重置
 */
public class MBoxWifiConfigDeviceResetActivity extends BaseTitleActivity {

    public ImageView iconImage;
    public TextView titleText;
    public LinearLayout agreeLayout;
    public CheckBox agreeCheckBox;
    public Button nextButton;

    public boolean agreed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mbox_wifi_config_wifi_ok;
    }

    @Override
    public boolean isTitleBarShown() {
        return true;
    }

    @Override
    public void initViews() {
        setTitle(R.string.device_config_3);
        iconImage = findView(R.id.image);
        titleText = findView(R.id.message);
        agreeLayout = findView(R.id.agree_layout);
        agreeCheckBox = findView(R.id.agree_check);
        nextButton = findView(R.id.btn_next);
        // The box only mirrors agreed; the row's tap handler changes it.
        agreeCheckBox.setEnabled(false);
        nextButton.setTextColor(getResources().getColor(R.color.widget_text_default_disabled_holo_dark));
        nextButton.setEnabled(false);
        agreeCheckBox.setChecked(false);
        int configType = getIntent().getIntExtra("type", -1);
        // The same resource loads as a Drawable for 106 and 107 and as a GIF for 108 and 109; 104
        // and 105 keep the layout's image.
        Integer loadingDrawable = R.drawable.modling_loading;
        switch (configType) {
            case 104:
            case 105:
                titleText.setText(R.string.device_wifi_set_file_kt_2);
                break;
            case 106:
            case 107:
                {
                    Glide.with(this).as(Drawable.class).load(loadingDrawable).centerCrop().into(iconImage);
                    boolean isType12 = "12".equals(getIntent().getStringExtra("deviceType"));
                    titleText.setText(isType12 ? R.string.device_wifi_set_file_mbox :
                        R.string.device_wifi_set_file);
                    break;
                }
            case 108:
            case 109:
                {
                    Glide.with(this).asGif().load(loadingDrawable).centerCrop().into(iconImage);
                    titleText.setText(R.string.device_existing_file);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void initListeners() {
        setOnClick(agreeLayout);
        setOnClick(nextButton);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.agree_layout:
                // Each row tap flips agreed, and Next and the box follow it.
                agreed = !agreed;
                if (agreed) {
                    nextButton.setTextColor(Color.BLACK);
                    nextButton.setEnabled(true);
                    agreeCheckBox.setChecked(true);
                } else {
                    nextButton.setTextColor(getResources().getColor(R.color.widget_text_default_disabled_holo_dark));
                    nextButton.setEnabled(false);
                    agreeCheckBox.setChecked(false);
                }
                break;
            case R.id.btn_next:
                Intent intent = getIntent();
                // isFinish is present when this screen was opened from MBoxWifiConfigActivity's
                // ResetSpan.
                if (intent.getBooleanExtra("isFinish", false)) {
                    finish();
                } else {
                    // Reuses the incoming intent, so configType and the other extras reach the
                    // config screen unchanged.
                    intent.setClass(view.getContext(), MBoxWifiConfigActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
