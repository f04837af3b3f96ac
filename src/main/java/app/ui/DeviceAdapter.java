/*
 * RecyclerView adapter listing devices with two row layouts chosen by each device's getDeviceType.
 * TYPE_KITI and TYPE_MBOX rows use item_device with DeviceViewHolder; every other type uses
 * item_device_pair with PairViewHolder. Binding fills the texts and default badge and attaches
 * click handlers that hold this adapter and the bound position; they read the listener field at
 * click time, so it can be set after binding. Single rows report onDeviceClick, combined rows
 * report onDeviceAction.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.R;
import com.caldalix.smart.entity.PushllDevice;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PushllDevice> devices;
    public LayoutInflater inflater;
    /**
     * Receives row taps; while null, the click handlers ignore taps.
     */
    public OnDeviceActionListener listener;

    public DeviceAdapter(Context context, List<PushllDevice> deviceList) {
        this.devices = deviceList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the device type returned by getItemViewType.
        if (viewType == PushllDevice.TYPE_KITI || viewType == PushllDevice.TYPE_MBOX) {
            View view = inflater.inflate(R.layout.item_device, parent, false);
            return new DeviceViewHolder(view);
        }
        // Any other type, including unknown ones, gets the pair layout.
        View view = inflater.inflate(R.layout.item_device_pair, parent, false);
        return new PairViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return devices.get(position).getDeviceType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the list, so it matches the holder as long as the list has
        // not changed since the holder was created.
        int viewType = devices.get(position).getDeviceType();
        // device types: 3 lock, 4 mailbox, 5 lock and mailbox
        switch (viewType) {
            case PushllDevice.TYPE_MBOX:
            case PushllDevice.TYPE_KITI:
                DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
                if (viewType == PushllDevice.TYPE_MBOX) {
                    viewHolder.titleText.setText(R.string.smart_mailbox);
                    viewHolder.nameText.setText(devices.get(position).getmBoxName());
                    // The badge shows only when the flag equals "01"; null or any other value
                    // hides it.
                    viewHolder.defaultBadge.setVisibility("01".equals(devices.get(position).ismBoxDefault()) ? View.VISIBLE : View.GONE);
                    // The position is fixed at bind time, so the handler looks up whatever device
                    // is at that index when tapped.
                    viewHolder.itemView.setOnClickListener(new MailboxClickListener(this, position));
                } else {
                    viewHolder.titleText.setText(R.string.smart_Lock);
                    viewHolder.nameText.setText(devices.get(position).getKitiName());
                    viewHolder.defaultBadge.setVisibility("01".equals(devices.get(position).isKitiDefault()) ? View.VISIBLE : View.GONE);
                    viewHolder.itemView.setOnClickListener(new KitiClickListener(this, position));
                }
                break;
            // A combined row shows the lock name and the mailbox name, and its badge follows the
            // lock's default flag.
            case PushllDevice.TYPE_GROUP:
                PairViewHolder pairViewHolder = (PairViewHolder) holder;
                pairViewHolder.defaultBadge.setVisibility("01".equals(devices.get(position).isKitiDefault()) ? View.VISIBLE : View.GONE);
                pairViewHolder.nameText.setText(devices.get(position).getKitiName());
                pairViewHolder.boxNameText.setText(devices.get(position).getmBoxName());
                // Row, edit and delete taps all call onDeviceAction with the same position and
                // device, so the receiver gets identical calls from each.
                pairViewHolder.itemView.setOnClickListener(new DeviceSelectListener(this, position));
                pairViewHolder.editView.setOnClickListener(new DeviceEditListener(this, position));
                pairViewHolder.deleteView.setOnClickListener(new DeviceDeleteListener(this, position));
                break;
            // Types other than these three are left unbound.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Holder for single lock or mailbox rows, caching its three text views.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView nameText;
        public TextView defaultBadge;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_device_title);
            nameText = itemView.findViewById(R.id.tv_device_name);
            defaultBadge = itemView.findViewById(R.id.tv_default_badge);
        }
    }

    /**
     * Holder for combined rows: the badge, the two name texts and the edit and delete views.
     */
    public class PairViewHolder extends RecyclerView.ViewHolder {

        public TextView defaultBadge;
        public View editView;
        public View deleteView;
        public TextView nameText;
        public TextView boxNameText;

        public PairViewHolder(View itemView) {
            super(itemView);
            defaultBadge = itemView.findViewById(R.id.tv_default_badge);
            editView = itemView.findViewById(R.id.iv_device_edit);
            nameText = itemView.findViewById(R.id.tv_kiti_name);
            deleteView = itemView.findViewById(R.id.iv_device_delete);
            boxNameText = itemView.findViewById(R.id.tv_box_name);
        }
    }

    public interface OnDeviceActionListener {

        /**
         * boxType is true for a tap on a mailbox row and false for a lock row.
         */
        void onDeviceClick(boolean boxType, PushllDevice device);

        /**
         * Gets the position of the row.
         */
        void onDeviceAction(int position, PushllDevice device);
    }
}
