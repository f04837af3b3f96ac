package app.ui;

import android.view.View;

import com.caldalix.smart.entity.PushllDevice;

/**
 * Reports a tap on a combined row's delete view with the row position.
 */
public class DeviceDeleteListener implements View.OnClickListener {

    public final int position;
    public final DeviceAdapter adapter;

    public DeviceDeleteListener(DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            PushllDevice device = adapter.devices.get(position);
            adapter.listener.onDeviceAction(position, device);
        }
    }
}
