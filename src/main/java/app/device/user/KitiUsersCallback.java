/*
 * Fills the fragment's shared user list from a kiti device user reply and hands it to the fragment
 * handler. On respCode "00" the list is cleared, the JSON is parsed into UserBean, and each entry
 * with a phone becomes a type 1 User. The filled list goes out as message 200, while other codes
 * and transport errors go out as 201.
 */
package app.device.user;

import android.text.TextUtils;

import com.caldalix.common.util.GsonUtil;
import com.caldalix.common.util.HandlerUtil;
import com.caldalix.smart.entity.User;
import com.caldalix.smart.entity.UserBean;

import java.util.List;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class KitiUsersCallback implements ResponseCallback {

    public final UserListFragment fragment;

    public KitiUsersCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMsg) {
        // An error text of exactly "100" reruns the whole loadUsers selection instead of showing a
        // toast; any other text becomes a 201 toast.
        if (errorMsg.equals("100")) {
            UserListFragment.loadUsers(fragment);
        } else {
            HandlerUtil.sendMessage(fragment.handler,
                    201, errorMsg);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if (respCode.equals("00")) {
                fragment.users.clear();
                UserBean bean = GsonUtil.toObj(json.toString(), UserBean.class);
                List<UserBean.DataBean> dataBeans = bean.getData();
                for (int i = 0; i < dataBeans.size(); i++) {
                    UserBean.DataBean it = dataBeans.get(i);
                    String phone = it.getPhone();
                    // Entries with a null or empty phone are dropped, so a reply of three entries
                    // with one blank phone yields two rows.
                    if (!TextUtils.isEmpty(phone)) {
                        User user = new User()
                                .setUserType(1)
                                .setKitiCode(it.getDeviceCode())
                                .setUserCode(it.getUserCode())
                                .setUserName(it.getUserName())
                                .setRemarkName(it.getRemarkName())
                                .setType(it.getType())
                                .setPhone(it.getPhone())
                                .setIsCare(it.getIsCare())
                                .setStatus(it.getStatus());
                        fragment.users.add(user);
                    }
                }
                // The message carries the same list object the fragment owns, so the handler's
                // reassignment keeps the adapter on it.
                HandlerUtil.sendMessage(fragment.handler, 200, fragment.users);
            } else {
                HandlerUtil.sendMessage(fragment.handler, 201, respMsg);
            }
        } catch (JSONException e) {
            // A reply without respCode or respMsg ends here and sends no message.
            e.printStackTrace();
        }
    }
}
