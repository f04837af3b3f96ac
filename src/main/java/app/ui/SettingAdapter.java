/*
 * RecyclerView adapter for a settings list with a single row layout. Each row shows the entity's
 * icon and title resource ids, and a tap sends the entity's type to OnSettingClickListener through
 * SettingClickListener.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.R;
import com.caldalix.smart.entity.SettingEntity;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter {

    public final List<SettingEntity> settings;
    public final LayoutInflater inflater;
    /**
     * Checked at bind time: rows bound while this is null get no click handler, so set it before
     * the list is shown or rebind afterwards.
     */
    public OnSettingClickListener listener;

    public SettingAdapter(Context context, List<SettingEntity> settingList) {
        inflater = LayoutInflater.from(context);
        this.settings = settingList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_setting, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingViewHolder viewHolder = (SettingViewHolder) holder;
        final SettingEntity entity = settings.get(position);
        // getIconId and getTxtId are used as resource ids, for setImageResource and setText(int).
        viewHolder.iconView.setImageResource(entity.getIconId());
        viewHolder.titleView.setText(entity.getTxtId());
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new SettingClickListener(this, position, entity));
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public SettingViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_setting_icon);
            titleView = itemView.findViewById(R.id.tv_setting_title);
        }
    }

    /**
     * Receives the type of the tapped setting.
     */
    public interface OnSettingClickListener {

        void onSettingClick(SettingEntity.EntityType settingType);
    }
}
