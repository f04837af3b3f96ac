/*
 * Turns replies to the capture-record request into handler messages for CaptureRecordFragment:
 * what 200 carries the data array on success, and what 201 carries an error text.
 */
package app.device.user;

import com.caldalix.common.util.HandlerUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureRecordCallback implements ResponseCallback {

    public final CaptureRecordFragment captureFragment;

    public CaptureRecordCallback(CaptureRecordFragment fragment) {
        this.captureFragment = fragment;
    }

    @Override
    public void onError(String error) {
        HandlerUtil.sendMessage(captureFragment.handler, 201, error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // respMsg is read even on success, so a reply missing respCode or respMsg throws here.
            // The exception is only printed, no message is posted, and the fragment's spinner
            // keeps its state.
            String respCode = response.getString("respCode");
            String respMsg = response.getString("respMsg");

            // Only the code "00" counts as success; any other code passes the server's respMsg on
            // to be shown as a toast.
            if (respCode.equals("00")) {
                JSONArray data = response.getJSONArray("data");
                HandlerUtil.sendMessage(captureFragment.handler, 200, data);

            } else {
                HandlerUtil.sendMessage(captureFragment.handler, 201, respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
