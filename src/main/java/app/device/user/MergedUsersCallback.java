/*
 * Combines one reply holding both the kiti and the mbox user lists into the fragment's single
 * list. Each kiti user with a phone is looked up in the mbox list: a match becomes one type 3 row
 * and the mbox entry is removed, while a miss becomes a type 1 row. Mbox entries left over
 * afterwards become type 2 rows, so kiti-derived rows always come before mbox-only ones. The list
 * is sent to the handler as 200, and failures as 201.
 */
package app.device.user;

import android.text.TextUtils;

import com.caldalix.common.util.GsonUtil;
import com.caldalix.common.util.HandlerUtil;
import com.caldalix.smart.entity.User;
import com.caldalix.smart.entity.UserAllBean;

import java.util.List;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MergedUsersCallback implements ResponseCallback {

    public final UserListFragment fragment;

    public MergedUsersCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMsg) {
        // As in the single-device callbacks, error text "100" reruns loadUsers instead of
        // reporting 201.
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
                UserAllBean bean = GsonUtil.toObj(json.toString(), UserAllBean.class);
                UserAllBean.DataBean dataBean = bean.getData();
                // The device codes come once from the data level and are stamped on every row,
                // unlike KitiUsersCallback, which reads each entry's own device code.
                String kitiCode = dataBean.getKitiCode();
                String mboxCode = dataBean.getMboxCode();
                List<UserAllBean.DataBean.KitiUserBean> kitiUsers = dataBean.getKitiUser();
                List<UserAllBean.DataBean.MboxUserBean> mboxUsers = dataBean.getMboxUser();
                // users present on both devices are matched by phone number
                for (int i = 0; i < kitiUsers.size(); i++) {
                    UserAllBean.DataBean.KitiUserBean it = kitiUsers.get(i);
                    String kitiPhone = it.getPhone();
                    if (!TextUtils.isEmpty(kitiPhone)) {
                        boolean intersect = false;
                        UserAllBean.DataBean.MboxUserBean matchingMboxUser = null;
                        // A linear search for the first mbox entry with an equal userPhone, so
                        // matching costs up to kiti size times mbox size comparisons.
                        for (int j = 0; j < mboxUsers.size(); j++) {
                            UserAllBean.DataBean.MboxUserBean mboxUser = mboxUsers.get(j);
                            if (kitiPhone.equals(mboxUser.getUserPhone())) {
                                matchingMboxUser = mboxUser;
                                intersect = true;
                                break;
                            }
                        }
                        if (intersect) {
                            // A merged row takes its names, type, care and status from the kiti
                            // entry, and only createTime and the mbox code from the mbox side.
                            User user = new User()
                                    .setUserType(3)
                                    .setKitiCode(kitiCode)
                                    .setUserCode(it.getUserCode())
                                    .setUserName(it.getUserName())
                                    .setRemarkName(it.getRemarkName())
                                    .setType(it.getType())
                                    .setPhone(it.getPhone())
                                    .setIsCare(it.getIsCare())
                                    .setStatus(it.getStatus())
                                    .setMboxCode(mboxCode)
                                    .setCreateTime(matchingMboxUser.getCreateTime());
                            fragment.users.add(user);
                            // Removing the matched mbox entry keeps it out of the type 2 loop
                            // below and stops a second kiti entry with the same phone from
                            // matching it again. Example: kiti phones A, B and mbox phones B, C
                            // give A as type 1, B as type 3, then C as type 2.
                            mboxUsers.remove(matchingMboxUser);
                        } else {
                            User user = new User()
                                    .setUserType(1)
                                    .setKitiCode(kitiCode)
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
                }
                for (int i = 0; i < mboxUsers.size(); i++) {
                    UserAllBean.DataBean.MboxUserBean it = mboxUsers.get(i);
                    String mboxPhone = it.getUserPhone();
                    // Blank mbox phones are skipped here too; they could not have matched, since
                    // blank kiti phones were skipped above.
                    if (!TextUtils.isEmpty(mboxPhone)) {
                        User user = new User()
                                .setUserType(2)
                                .setCreateTime(it.getCreateTime())
                                .setMboxCode(mboxCode)
                                .setUserCode(it.getUserCode())
                                .setRemarkName(it.getRemarkName())
                                .setPhone(mboxPhone);
                        fragment.users.add(user);
                    }
                }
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
