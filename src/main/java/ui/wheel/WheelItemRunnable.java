/*
 * Runnable that, when run, reports a WheelView's current item to its onItemSelectedListener.
 */
package ui.wheel;

import com.contrarywind.view.WheelView;

public class WheelItemRunnable implements Runnable {
    public final WheelView view;
    public WheelItemRunnable(WheelView view) {
        this.view = view;
    }
    @Override
    public void run() {
        view.onItemSelectedListener.onItemSelected(view.getCurrentItem());
    }
}
