/*
 * Turns the record-list reply into handler messages for RecordFragment: what 200 carries the
 * "data" array when respCode is "00", and what 201 carries the server message, the network error
 * or a parse error's message. The fragment's list changes only through these handler messages.
 */
package app.device.ui;

import com.caldalix.common.util.HandlerUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordLoadCallback implements ResponseCallback {
    public final RecordFragment fragment;

    public RecordLoadCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        HandlerUtil.sendMessage(fragment.handler, 201, error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // 获取返回的respCode和message信息
            String returnCode = response.getString("respCode");
            String returnMsg = response.getString("respMsg");
            // Any code other than "00" is reported as 201 with respMsg.
            if (returnCode.equals("00")) {
                JSONArray result = response.getJSONArray("data");
                HandlerUtil.sendMessage(fragment.handler, 200, result);
            } else {
                HandlerUtil.sendMessage(fragment.handler, 201, returnMsg);
            }
        } catch (JSONException e) {
            // A malformed response is reported as an error, which ends the spinner or load-more.
            e.printStackTrace();
            onError(e.getMessage());
        }
    }
}
