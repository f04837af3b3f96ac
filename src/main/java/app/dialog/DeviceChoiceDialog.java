package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.caldalix.smart.entity.PushllDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's devices that the new one can be paired with. Type 3 lists mailboxes (the pick
 * is the parent: onPrimaryChoice), type 4 locks (the pick is the second: onSecondaryChoice).
 */
public class DeviceChoiceDialog {
    public final Activity activity;
    public final TextView titleView;
    public OnDeviceChoiceListener listener;
    public int type;
    public final List<PushllDevice> devices = new ArrayList<>();

    public DeviceChoiceDialog(Activity activity) {
        this.activity = activity;
        titleView = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
    }

    public void setDevices(int type, List<PushllDevice> devices) {
        this.type = type;
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public void show() {
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            PushllDevice device = devices.get(i);
            names[i] = type == PushllDevice.TYPE_KITI ? device.getmBoxName() : device.getKitiName();
        }
        new AlertDialog.Builder(activity).setCustomTitle(titleView).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PushllDevice device = devices.get(which);
                if (listener == null) {
                    return;
                }
                if (type == PushllDevice.TYPE_KITI) {
                    listener.onPrimaryChoice(type, device.getmBoxCode());
                } else {
                    listener.onSecondaryChoice(type, device.getKitiCode());
                }
            }
        }).show();
    }

    public interface OnDeviceChoiceListener {
        void onPrimaryChoice(int type, String parentCode);

        void onSecondaryChoice(int type, String secCode);
    }
}
