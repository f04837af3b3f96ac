/*
 * Response callback that ignores both outcomes: the constructor keeps nothing from the activity it
 * receives, and success and error replies are both dropped.
 */
package app.callback;

import com.caldalix.smart.activity.MBoxWifiConfigOkActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

/**
 * 无操作回调
 */
public class EmptyWifiConfigOkCallback implements ResponseCallback {

    public EmptyWifiConfigOkCallback(MBoxWifiConfigOkActivity activity) {

    }

    @Override
    public void onSuccess(JSONObject json) {
        // DO NOTHING
    }

    @Override
    public void onError(String message) {
        // DO NOTHING
    }
}
