/*
 * Bottom-sheet listener that passes the chosen repeat option's position to the page's
 * selectRepeatMode; the item name is not read.
 */
package app.device.ui;

import com.caldalix.common.listener.ItemSelectedListener;

public class RepeatModeListener implements ItemSelectedListener {
    public final TempPasswordFragment page;

    public RepeatModeListener(TempPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(String name, int position) {
        page.selectRepeatMode(position);
    }
}
