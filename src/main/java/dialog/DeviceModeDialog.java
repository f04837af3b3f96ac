/*
 * Shows a pairing list in a plain Dialog whose whole content is one ListView. setDevices fills the
 * list through BoxCodeAdapter and wires the tap handler. The device type passed in decides both
 * which partner type the adapter displays and which listener method receives the tapped row's
 * code.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import app.ui.BoxCodeAdapter;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.PushllDevice;

import java.util.List;

/**
 * Lists the devices a row can be paired with. For a lock (type 3) these are mailboxes, for a
 * mailbox locks; the picked partner's code goes to selectListener.
 */
public class DeviceModeDialog extends Dialog {

    public interface OnDeviceSelectListener {
        void onMboxSelected(int position, String mBoxCode);

        void onKitiSelected(int position, String kitiCode);
    }

    public OnDeviceSelectListener selectListener;
    public final ListView listView;

    public DeviceModeDialog(Context context) {
        super(context);
        setTitle(R.string.pair);
        listView = new ListView(context);
        setContentView(listView);
    }

    public void setDevices(final int type, final List<PushllDevice> devices) {
        // The adapter is given the opposite type. TYPE_KITI shows the rows as TYPE_MBOX. Any other
        // type, TYPE_GROUP included, shows them as TYPE_KITI.
        listView.setAdapter(new BoxCodeAdapter(getContext(), devices, type == PushllDevice.TYPE_KITI ? PushllDevice.TYPE_MBOX : PushllDevice.TYPE_KITI));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes on every tap, even when no selectListener is set to take the
            // choice.
            dismiss();
            if (selectListener == null) {
                return;
            }
            if (type == PushllDevice.TYPE_KITI) {
                // position indexes the devices list passed to setDevices, so that list must not
                // change while the dialog is open.
                selectListener.onMboxSelected(position, devices.get(position).getmBoxCode());
            } else {
                selectListener.onKitiSelected(position, devices.get(position).getKitiCode());
            }
        });
    }
}
