/*
 * Response callback that parses respCode and respMsg from a reply and acts on neither, so only a
 * reply missing either key has a visible effect: a printed stack trace.
 */
package app.callback;

import com.caldalix.smart.activity.BaseTitleActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IgnoringResponseCallback implements ResponseCallback {
    public IgnoringResponseCallback(BaseTitleActivity activity) {
        super();
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // getString throws JSONException when the key is absent, which is the case caught
            // below.
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if (respCode.equals("00")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {

    }
}
