/*
 * Lists the app languages with a check mark on the current one and saves a new choice. The stored
 * "current_language_index" picks the checked row; tapping a different row writes that index and
 * the matching LANGUAGE_CODES entry, then reopens MainActivity. Rows come from the
 * language_public_labels array, and LANGUAGE_CODES is read at the same position, so both must stay
 * in the same order and the label array must not have more than three entries.
 */
package com.caldalix.smart.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;

import app.apconfig.PreferenceHelper;

public class LanguageSettingActivity extends BaseTitleActivity {

    public ListView listView;

    /**
     * Position of the checked row, copied into adapter.selected after each change.
     */
    public int selectedIndex;


    /**
     * Index-aligned with the label array: 0 is "zh_TW", 1 is "zh_CN", 2 is "en".
     */
    public final static String[] LANGUAGE_CODES = {"zh_TW", "zh_CN", "en"};

    public LanguageAdapter adapter;


    @Override
    public void initData() {
        final String[] labels = getResources().getStringArray(R.array.language_public_labels);

        // Defaults to 0, so with nothing saved the first row, "zh_TW", shows as checked.
        selectedIndex = PreferenceHelper.sharedPreferences.getInt("current_language_index", 0);
        adapter = new LanguageAdapter(this, labels, selectedIndex);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing, so MainActivity is not
                // reopened.
                if (position != selectedIndex) {
                    selectedIndex = position;

                    PreferenceHelper.put("current_language_index", position);
                    PreferenceHelper.put("current_language", LANGUAGE_CODES[selectedIndex]);
                    // The adapter field is set directly, then notifyDataSetChanged redraws the
                    // rows to move the check mark.
                    adapter.selected = selectedIndex;
                    adapter.notifyDataSetChanged();
                    // goto main page
                    Intent intent = new Intent(context, MainActivity.class);
                    // MainActivity is opened with isMainPage set to false.
                    intent.putExtra("isMainPage", false);
                    openActivity(intent);
                }
            }
        });
    }


    @Override
    public void initViews() {

        setTitleText(R.string.menu_new_language);

        listView = findView(R.id.list);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_language_setting;
    }


    public static class LanguageAdapter extends BaseAdapter {
        public final String[] labels;
        public int selected;
        public final LayoutInflater inflater;

        public LanguageAdapter(Context context, String[] labels, int selected) {
            this.labels = labels;
            this.selected = selected;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused; the holder caches their child views in the
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_language, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.label);
                holder.checkView = convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(labels[position]);
            if (position == selected) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so every row lays out the
                // same.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        public static class ViewHolder {
            public TextView titleView;
            public ImageView checkView;
        }
    }
}
