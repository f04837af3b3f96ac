/*
 * Click handler that passes the bound setting entity's type to the adapter's listener;
 * SettingAdapter attaches it only when that listener is non-null at bind time.
 */
package app.ui;

import android.view.View;

import com.caldalix.smart.entity.SettingEntity;

public class SettingClickListener implements View.OnClickListener {

    public final SettingAdapter adapter;
    public final SettingEntity entity;

    public SettingClickListener(SettingAdapter adapter, int position, SettingEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSettingClick(entity.getType());
    }
}
