package com.caldalix.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.caldalix.smart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of seven check boxes, Sunday first, so a box's index is the Date.getDay value of its day.
 */
public class WeekdaySelector extends LinearLayout {

    public final String[] dayNames;
    public final List<CheckBox> checkBoxes = new ArrayList<>();

    public WeekdaySelector(Context context) {
        this(context, null);
    }

    public WeekdaySelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayNames = context.getResources().getStringArray(R.array.week_names);
        for (String dayName : dayNames) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(dayName);
            addView(checkBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            checkBoxes.add(checkBox);
        }
    }

    /** Indexes (0 Sunday to 6 Saturday) of the checked days, in week order. */
    public List<Integer> getSelectedList() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                selected.add(i);
            }
        }
        return selected;
    }

    /** The same indexes as text, as the server takes them in custzWeekDays. */
    public List<String> getSelectedListParams() {
        List<String> params = new ArrayList<>();
        for (Integer day : getSelectedList()) {
            params.add(String.valueOf(day));
        }
        return params;
    }
}
