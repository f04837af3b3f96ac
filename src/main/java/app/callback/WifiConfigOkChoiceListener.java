/*
 * Receives the device picked in the choice dialog and sends a bind request between that device and
 * the newly configured one, first fetching an access token.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;

import app.dalnelio.api.MboxApi;
import app.dalnelio.api.MboxBindRequest;

import app.dialog.DeviceChoiceDialog;

public class WifiConfigOkChoiceListener implements DeviceChoiceDialog.OnDeviceChoiceListener {

    public final MBoxWifiConfigOkActivity activity;

    public WifiConfigOkChoiceListener(MBoxWifiConfigOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryChoice(int type, String parentCode) {
        MBoxWifiConfigOkActivity activity = this.activity;
        String deviceCode = activity.deviceCode;
        // Loading is shown here and hidden by WifiConfigOkCallback when the reply or error
        // arrives.
        activity.showLoading(R.string.loading_tip);
        MboxApi api = MboxApi.MboxApiHolder.instance;
        // On a primary choice the picked parentCode is the first argument and this screen's device
        // code the second.
        api.accessTokens.getAccessToken(new MboxBindRequest(api, parentCode, deviceCode
            , new WifiConfigOkCallback(activity)));
    }

    @Override
    public void onSecondaryChoice(int type, String secCode) {
        MBoxWifiConfigOkActivity activity = this.activity;
        String deviceCode = activity.deviceCode;
        activity.showLoading(R.string.loading_tip);
        MboxApi api = MboxApi.MboxApiHolder.instance;
        // The order is swapped compared with onPrimaryChoice: this device's code goes first and
        // the picked secCode second.
        api.accessTokens.getAccessToken(new MboxBindRequest(api, deviceCode, secCode
            , new WifiConfigOkCallback(activity)));
    }

}
