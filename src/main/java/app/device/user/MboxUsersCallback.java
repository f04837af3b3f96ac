/*
 * Builds the fragment's user list from an mbox user reply and posts it to the fragment handler. A
 * "00" reply clears the shared list, parses it into UserBean and turns each entry with a userPhone
 * into a type 2 User. The list goes out as 200, and other codes and errors go out as 201.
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

public class MboxUsersCallback implements ResponseCallback {

    public final UserListFragment fragment;

    public MboxUsersCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMsg) {
        // Error text "100" reruns loadUsers to pick and send the request again rather than
        // reporting a 201.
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
                    // Mbox entries carry the phone in userPhone rather than phone, and blank ones
                    // are skipped. createTime is kept here, but user name, type, care and status
                    // are not set for these rows.
                    String phone = it.getUserPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        User user = new User()
                                .setUserType(2)
                                .setCreateTime(it.getCreateTime())
                                .setMboxCode(it.getDeviceCode())
                                .setUserCode(it.getUserCode())
                                .setRemarkName(it.getRemarkName())
                                .setPhone(it.getUserPhone());
                        fragment.users.add(user);
                    }
                }
                HandlerUtil.sendMessage(fragment.handler, 200, fragment.users);
            } else {
                HandlerUtil.sendMessage(fragment.handler,
                        201, respMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
