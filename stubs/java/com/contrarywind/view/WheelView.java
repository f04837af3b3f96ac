// Stand-in for the wheel picker library's WheelView (not on Maven Central): a wheel of items itemHeight pixels apart, scrolled by totalScrollY; it draws nothing of its own.
package com.contrarywind.view;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public OnItemSelectedListener onItemSelectedListener;
    /** Runs the scroll tasks; future is the one running now. */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public float itemHeight = 100f;
    public volatile float totalScrollY;

    public WheelView(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return Math.max(0, Math.round(totalScrollY / itemHeight));
    }

    /** Stops the running scroll task, if any. */
    public void cancelFuture() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
