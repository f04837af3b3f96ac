/*
 * Handles the reply to a delete request without going through the fragment's handler. It hides the
 * loading dialog, then either marks the user with status "01" and redraws its row, or shows the
 * error text. The row is kept in the list either way.
 */
package app.device.user;

import android.widget.Toast;

import com.caldalix.smart.R;
import com.caldalix.smart.entity.User;
import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class UserStatusCallback implements ResponseCallback {

    public final UserManageFragment fragment;
    public final User user;
    /**
     * The row index captured when the menu was tapped; it is used to redraw that row when the
     * reply arrives.
     */
    public final int position;

    public UserStatusCallback(UserManageFragment fragment, User user, int position) {
        this.fragment = fragment;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onError(String error) {
        fragment.hideLoading();
        ToastUtil.show(fragment.activity, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.hideLoading();

        try {
            String respCode = response.getString("respCode");
            String respMsg = response.getString("respMsg");

            if ("00".equals(respCode)) {
                // Status "01" makes UserMenuClickListener refuse further actions on this row;
                // redrawing it lets the adapter show the new status.
                user.setStatus("01");
                fragment.adapter.notifyItemChanged(position);
                fragment.showToast(R.string.user_deleted);

            } else {
                fragment.showToastMessage(respMsg);
            }
        } catch (Exception e) {
            fragment.showToastMessage(e.getMessage());
        }
    }
}
