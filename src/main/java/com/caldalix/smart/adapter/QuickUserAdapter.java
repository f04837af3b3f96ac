/*
 * Binds each User to a list row that shows an identifier, a name and a pointer label. The
 * identifier is the phone or, when there is none, the user code. The pointer column shows either a
 * device-mode label or a selected/unselected marker, depending on the userTypeMode flag fixed at
 * construction.
 */
package com.caldalix.smart.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.User;

import java.util.List;

public class QuickUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * When true, each row shows the user's type as a mode label; when false, it shows a coloured
     * selection state.
     */
    public final boolean userTypeMode;

    public QuickUserAdapter(List<User> users, boolean userTypeMode) {
        super(R.layout.quick_user_item, users);
        this.userTypeMode = userTypeMode;
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {
        String phone = item.getPhone();
        String id = item.getUserCode();
        String userName = item.getUserName();
        String remarkName = "";
        // The remark is wrapped in parentheses only when it exists, so a remark x is shown as (x).
        if (!TextUtils.isEmpty(item.getRemarkName())) {
            remarkName = "(" + item.getRemarkName() + ")";
        }
        if (!TextUtils.isEmpty(phone)) {
            helper.setText(R.id.tv_phone, phone);
        } else {
            helper.setText(R.id.tv_phone, id);
        }
        // With no remark, the plain user name is shown only for users that have no phone.
        if (!TextUtils.isEmpty(remarkName)) {
            helper.setText(R.id.tv_name, remarkName);
        } else if (TextUtils.isEmpty(phone)) {
            helper.setText(R.id.tv_name, userName);
        } else {
            helper.setText(R.id.tv_name, remarkName);
        }
        if (userTypeMode) {
            helper.setGone(R.id.tv_pointer, true);
            // Type 3 maps to mobile, 1 to computer and 2 to pager; any other type leaves the label
            // text unchanged.
            if (item.getUserType() == 3) {
                helper.setText(R.id.tv_pointer, R.string.mobile_mode);
            } else if (item.getUserType() == 1) {
                helper.setText(R.id.tv_pointer, R.string.computer_mode);
            } else if (item.getUserType() == 2) {
                helper.setText(R.id.tv_pointer, R.string.pager_mode);
            }
        } else {
            // Status "01" counts as selected and is drawn in the atc_orge colour. Every other
            // status, null included, shows the unselected label.
            if ("01".equals(item.getStatus())) {
                helper.setTextColor(R.id.tv_pointer, ContextCompat.getColor(helper.itemView.getContext(), R.color.atc_orge));
                helper.setText(R.id.tv_pointer, R.string.select);
            } else {
                helper.setTextColor(R.id.tv_pointer, ContextCompat.getColor(helper.itemView.getContext(), R.color.cansel_txt));
                helper.setText(R.id.tv_pointer, R.string.unselect);
            }
        }
    }
}
