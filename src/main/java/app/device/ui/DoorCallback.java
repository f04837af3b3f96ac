/*
 * Turns the reply to a remote door-open request into a toast. Every reply first re-enables the
 * page's buttons and closes its progress dialog, and the isLock flag picks between lock and
 * detection wording.
 */
package app.device.ui;

import android.content.Context;

import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorCallback implements ResponseCallback {
    public final DoorPage page;
    public final boolean isLock;

    public DoorCallback(DoorPage page, boolean isLock) {
        this.page = page;
        this.isLock = isLock;
    }

    @Override
    public void onError(String msg) {
        // An error restores the page before showing the message text as it came, so the buttons
        // stay usable after a failed request.
        page.setButtonsEnabled(true);
        DoorPage.dismissProgress(page);

        Context context = this.page.activity;
        ToastUtil.showWithLayout(context, msg, R.layout.toast_error);
    }

    @Override
    public void onSuccess(JSONObject object) {
        this.page.setButtonsEnabled(true);
        try {
            // getString throws JSONException when either key is missing; the catch then only
            // prints the trace, so dismissProgress below is skipped and no toast appears, although
            // the buttons were already re-enabled.
            String respCode = object.getString("respCode");
            String respMsg = object.getString("respMsg");

            DoorPage.dismissProgress(page);

            // "00" means success, "3003" gets a fixed local message, and any other code shows the
            // server's respMsg.
            if (respCode.equals("00")) {
                int successMsg = isLock
                        ? R.string.activity_manage_door_open_lock_success
                        : R.string.activity_manage_door_open_detection_success;

                Context context = this.page.activity;
                ToastUtil.showWithLayout(context, context.getString(successMsg), R.layout.toast_success);
            } else if (respCode.equals("3003")) {
                int errorMsg = isLock
                        ? R.string.activity_manage_door_open_lock_fail_3003
                        : R.string.activity_manage_door_open_detection_fail_3003;

                Context context = this.page.activity;
                ToastUtil.showWithLayout(context, context.getString(errorMsg), R.layout.toast_error);
            }else {
                Context context = this.page.activity;
                ToastUtil.showWithLayout(context, respMsg, R.layout.toast_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
