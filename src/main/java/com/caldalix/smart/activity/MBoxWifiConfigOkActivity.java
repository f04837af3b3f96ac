/*
 * Confirmation screen shown once a device's Wi-Fi setup has finished, where the intent's "type"
 * extra picks the follow-up work. With 0, initViews sends the device code and coordinate through a
 * position request started from an access-token lookup. With 1, the user's device list is fetched
 * from a runnable posted to the decor view. The home button opens MainActivity and the back key is
 * swallowed.
 */
package com.caldalix.smart.activity;

import android.view.View;
import android.widget.Button;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;

import app.callback.EmptyWifiConfigOkCallback;
import app.callback.WifiDeviceListCallback;

import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.DevicePositionRequest;

public class MBoxWifiConfigOkActivity extends BaseTitleActivity {

    public String deviceType = "";//设备类型
    public String deviceCode = "";//设备编码

    /**
     * Read from the "type" extra with default 0, so an intent without it takes the
     * position-request branch.
     */
    public int type;

    public Button homeButton;
    public String coordinate = "";

    @Override
    public void initAfterLayout() {
        // Posting to the decor view defers the device-list request to a later turn of the main
        // thread's message queue instead of running it during setup.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    DeviceApi.DeviceApiHolder.instance.getUserDevices(userCode, new WifiDeviceListCallback(MBoxWifiConfigOkActivity.this));
                }
            }
        });

    }

    @Override
    public void initListeners() {
        setOnClick(homeButton);
    }

    @Override
    public void initViews() {
        hideBackButton();
        type = getIntent().getIntExtra("type", 0);
        homeButton = findView(R.id.btn_home);
        deviceType = getIntent().getStringExtra("deviceType");
        deviceCode = getIntent().getStringExtra("deviceCode");
        coordinate = getIntent().getStringExtra("coordinate");
        if (type == 0) {
            DeviceApi deviceApi = DeviceApi.DeviceApiHolder.instance;
            // The DevicePositionRequest, holding the API, device code and coordinate, is handed to
            // the access-token lookup, and EmptyWifiConfigOkCallback is attached for its result.
            AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new DevicePositionRequest(deviceApi, deviceCode, coordinate, new EmptyWifiConfigOkCallback(this)));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mbox_wifi_config_ok;
    }

    /**
     * Empty and without a call to super, so pressing back does nothing and this screen is left
     * only through the home button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_home) {
            openActivity(MainActivity.class, true);
        }
    }

}
