/*
 * Click handler for a lock row: if the adapter's listener is set when tapped, it fetches the
 * device at the bound position and reports onDeviceClick with false.
 */
package app.ui;

import android.view.View;

import com.caldalix.smart.entity.PushllDevice;

public class KitiClickListener implements View.OnClickListener {

    public final DeviceAdapter adapter;
    public final int position;

    public KitiClickListener(DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            PushllDevice device = adapter.devices.get(position);
            adapter.listener.onDeviceClick(false, device);
        }
    }
}
