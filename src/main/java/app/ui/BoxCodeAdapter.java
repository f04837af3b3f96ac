/*
 * BaseAdapter showing one code string per device. The type passed at construction decides the text
 * for every row: TYPE_KITI shows LOCK- followed by getKitiCode, any other type shows MAILBOX-
 * followed by getmBoxCode. Row views are reused through a holder kept in each view's tag.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldalix.smart.R;
import com.caldalix.smart.entity.PushllDevice;

import java.util.List;

public class BoxCodeAdapter extends BaseAdapter {

    public List<PushllDevice> devices;
    public LayoutInflater inflater;
    public int type;

    public BoxCodeAdapter(Context context, List<PushllDevice> deviceList, int type) {
        inflater = LayoutInflater.from(context);
        this.devices = deviceList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeViewHolder viewHolder;
        // Only a fresh view is inflated and given a holder; a recycled view already carries one in
        // its tag.
        if (convertView == null) {
            viewHolder = new CodeViewHolder();
            convertView = inflater.inflate(R.layout.item_box_code, parent, false);
            viewHolder.codeText = convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CodeViewHolder) convertView.getTag();
        }

        if (type == PushllDevice.TYPE_KITI) {
            // For a code of 12 this shows LOCK-12.
            viewHolder.codeText.setText(String.format("LOCK-%s", devices.get(position).getKitiCode()));
        } else {
            viewHolder.codeText.setText(String.format("MAILBOX-%s", devices.get(position).getmBoxCode()));
        }

        return convertView;
    }

    public class CodeViewHolder {

        public TextView codeText;
    }
}
