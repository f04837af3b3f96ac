/*
 * RecyclerView adapter for temporary password rows. The constructor loads week names, status names
 * and the label and format strings from resources once; onBindViewHolder formats each bean into
 * the row's text views with them and attaches a PasswordLongClickListener holding the bean and
 * position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.R;
import com.caldalix.smart.entity.TempPwdEntity;

import java.util.List;

public class TempPwdAdapter extends RecyclerView.Adapter {

    public List<TempPwdEntity.DataBean> passwords;
    public LayoutInflater inflater;
    /**
     * Receives long presses; while null, long presses report nothing.
     */
    public PasswordActionListener listener;

    /**
     * weekNames is indexed by the numbers parsed from getCustzWeekDays, statusNames directly by
     * getStatus.
     */
    public String[] weekNames;
    public String[] statusNames;
    public String dateRangeLabel;
    public String customLabel;
    /**
     * Each format string below is applied with String.format to one value during binding.
     */
    public String typeFormat;
    public String startTimeFormat;
    public String endTimeFormat;
    public String weekdaysFormat;
    public String statusFormat;
    public String operatorFormat;

    public TempPwdAdapter(Context context, List<TempPwdEntity.DataBean> passwordList) {
        inflater = LayoutInflater.from(context);
        this.passwords = passwordList;

        weekNames = context.getResources().getStringArray(R.array.week_names);
        statusNames = context.getResources().getStringArray(R.array.temp_pwd_status);

        dateRangeLabel = context.getString(R.string.custom_datetime);
        customLabel = context.getString(R.string.custom_weekdays);
        typeFormat = context.getString(R.string.temp_pwd_type);
        startTimeFormat = context.getString(R.string.valid_time_1);
        endTimeFormat = context.getString(R.string.invalid_time_1);
        weekdaysFormat = context.getString(R.string.repeat_time);
        statusFormat = context.getString(R.string.current_status);
        operatorFormat = context.getString(R.string.operation_account);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_temp_pwd, parent, false);
        return new PasswordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PasswordViewHolder viewHolder = (PasswordViewHolder) holder;
        final TempPwdEntity.DataBean bean = passwords.get(position);

        viewHolder.passwordText.setText(bean.getPassword());
        // Type "01" is a date range; any other value, including null, counts as custom weekdays.
        String typeLabel = "01".equals(bean.getPwdType()) ? dateRangeLabel : customLabel;
        viewHolder.typeText.setText(String.format(typeFormat, typeLabel));
        viewHolder.startText.setText(String.format(startTimeFormat, bean.getStartTime()));
        viewHolder.endText.setText(String.format(endTimeFormat, bean.getEndTime()));
        // Date-range passwords hide the weekday line.
        if ("01".equals(bean.getPwdType())) {
            viewHolder.weekText.setVisibility(View.GONE);
        } else {
            viewHolder.weekText.setVisibility(View.VISIBLE);

            // Example: "{1,3,5}" loses its braces, splits into 1, 3 and 5, and becomes
            // weekNames[1], weekNames[3] and weekNames[5] joined by single spaces.
            String weekdays = bean.getCustzWeekDays();
            // Any exception while parsing, such as from a null string, a non-numeric piece or an
            // index outside weekNames, keeps the original string; an empty string fails parsing
            // and stays empty.
            try {
                String[] weekIndexesStr = weekdays.replaceAll("[{}]", "").split(",");
                // The last name is appended after the loop so no trailing space follows it; a
                // single value gives lastIndex 0 and skips the loop.
                int lastIndex = weekIndexesStr.length - 1;
                StringBuilder fullDays = new StringBuilder();
                for (int i = 0; i < lastIndex; i++) {
                    fullDays.append(weekNames[Integer.parseInt(weekIndexesStr[i])]).append(" ");
                }
                fullDays.append(weekNames[Integer.parseInt(weekIndexesStr[lastIndex])]);
                weekdays = fullDays.toString();
            } catch (Exception ignored) {
            }

            // weekdays now holds either the joined names or the untouched original value.
            viewHolder.weekText.setText(String.format(weekdaysFormat, weekdays));
        }
        // The status is used as a direct index into statusNames.
        viewHolder.statusText.setText(String.format(statusFormat, statusNames[bean.getStatus()]));
        // For status 2 or 3 the operator shown is getUpdateBy, otherwise getCreateBy.
        boolean isProxy = bean.getStatus() == 2 || bean.getStatus() == 3;
        viewHolder.operatorText.setText(String.format(operatorFormat, isProxy ? bean.getUpdateBy() : bean.getCreateBy()));

        // A new handler is attached on each bind, capturing this bean and position.
        viewHolder.itemView.setOnLongClickListener(new PasswordLongClickListener(this, bean, position));
    }

    @Override
    public int getItemCount() {
        return passwords.size();
    }

    /**
     * Static holder caching the seven text views of a row.
     */
    public static class PasswordViewHolder extends RecyclerView.ViewHolder {

        public TextView passwordText;
        public TextView typeText;
        public TextView statusText;
        public TextView startText;
        public TextView endText;
        public TextView weekText;
        public TextView operatorText;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            passwordText = itemView.findViewById(R.id.tv_password);
            typeText = itemView.findViewById(R.id.tv_pwd_type);
            startText = itemView.findViewById(R.id.tv_start_time);
            endText = itemView.findViewById(R.id.tv_end_time);
            weekText = itemView.findViewById(R.id.tv_weekdays);
            statusText = itemView.findViewById(R.id.tv_status);
            operatorText = itemView.findViewById(R.id.tv_operator);
        }
    }

    /**
     * Receives the position and password of a long-pressed row.
     */
    public interface PasswordActionListener {

        void onPasswordAction(int position, String password);
    }
}
