/*
 * Turns each Record into one list row that shows its open time and an HTML-rendered sentence
 * describing the event. The sentence template is chosen from string resources by the record's
 * two-digit type code. Most templates are filled with a display name chosen per row: a shared self
 * label when the record's phone matches the logged-in user's phone from UserInfo, otherwise the
 * remark name or the phone. The self label is resolved once at construction, while each row's text
 * is rebuilt every time the list binds it.
 */
package com.caldalix.smart.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.Record;
import com.caldalix.smart.entity.UserInfo;

import java.util.List;

public class QuickRecordAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    /**
     * Every string lookup during binding goes through this fragment, so rows can only be bound
     * while it is attached to a context.
     */
    public Fragment                fragment;
    public String                  selfLabel;

    public QuickRecordAdapter(Fragment fragment, List<Record> records) {
        super(R.layout.quick_record_item, records);
        this.fragment = fragment;
        // Read once here, because Fragment.getString needs an attached fragment. The adapter
        // therefore has to be created after attachment.
        selfLabel = fragment.getString(R.string.record_self);
    }

    @Override
    public void convert(BaseViewHolder helper, Record record) {
        String opType = record.getType();
        String phone = record.getUserPhone();
        String remarkName = record.getRemarkName();
        String openTime = record.getOpenTime();
        String operateContent = "";
        String currentUser = UserInfo.getInstance().getUserPhone();
        // A record without a remark falls back to its raw phone number, so the name slot is filled
        // whenever a phone is present.
        if (TextUtils.isEmpty(remarkName)) {
            remarkName = phone;
        }
        // Compared with the logged-in phone on every bind, so a change of user shows up once rows
        // are rebound.
        boolean isSelf = phone.equals(currentUser);

        // A code with no case leaves operateContent empty, so the row shows only its date. For
        // example, type "02" whose phone equals the current user's formats record_alarm_shack with
        // selfLabel; with another phone it uses the remark, or the phone when no remark is set.
        switch (opType) {
            case "01":
                operateContent = fragment.getString(R.string.record_alarm_normal);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            case "02":
                operateContent = fragment.getString(R.string.record_alarm_shack);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            // Unlike its neighbours, this case always inserts remarkName, even for the user's own
            // record.
            case "03":
                operateContent = fragment.getString(R.string.record_alarm_miss_shack);
                operateContent = String.format(operateContent, remarkName);
                break;
            // No argument is formatted into this resource, so it is shown word for word, as in
            // cases 06, 07, 08 and 10.
            case "04":
                operateContent = fragment.getString(R.string.record_alarm_low_battery);
                break;
            case "05":
                operateContent = fragment.getString(R.string.record_alarm_out_of_area);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            case "06":
                operateContent = fragment.getString(R.string.record_alarm_victim_batter);
                break;
            case "07":
                operateContent = fragment.getString(R.string.record_alarm_victim_out_of_area);
                break;
            case "08":
                operateContent = fragment.getString(R.string.record_alarm_victim_miss_shack);
                break;
            case "09":
                operateContent = fragment.getString(R.string.record_type_09);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            case "10":
                operateContent = fragment.getString(R.string.record_type_10);
                break;
            case "11":
                operateContent = fragment.getString(R.string.record_attention_shack);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            case "12":
                operateContent = fragment.getString(R.string.record_attention_out_of_area);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            case "13":
                operateContent = fragment.getString(R.string.record_attention_low_battery);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            case "14":
                operateContent = fragment.getString(R.string.record_attention_miss_shack);
                operateContent = String.format(operateContent, isSelf ? selfLabel : remarkName);
                break;
            // Codes 15 to 18 reuse the templates of 11 to 14 but insert attention_unsub_label
            // instead of a person's name.
            case "15":
                operateContent = fragment.getString(R.string.record_attention_shack);
                operateContent = String.format(operateContent, fragment.getString(R.string.attention_unsub_label));
                break;
            case "16":
                operateContent = fragment.getString(R.string.record_attention_out_of_area);
                operateContent = String.format(operateContent, fragment.getString(R.string.attention_unsub_label));
                break;
            case "17":
                operateContent = fragment.getString(R.string.record_attention_low_battery);
                operateContent = String.format(operateContent, fragment.getString(R.string.attention_unsub_label));
                break;
            case "18":
                operateContent = fragment.getString(R.string.record_attention_miss_shack);
                operateContent = String.format(operateContent, fragment.getString(R.string.attention_unsub_label));
                break;
        }
        helper.setText(R.id.tv_date, openTime);
        // Parsed as HTML, so markup inside the string resources is rendered rather than shown as
        // literal tags.
        helper.setText(R.id.tv_record_content, Html.fromHtml(operateContent));
    }
}
