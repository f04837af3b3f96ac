// Stand-in for the wheel picker library's inertia scroll (not on Maven Central): run every 5 ms after a fling, it moves the wheel at the fling speed, slowing down until it stops and reports the item it stopped on.
package wheelscroll;

import com.contrarywind.view.WheelView;

import ui.wheel.WheelItemRunnable;

public final class WheelScrollTask implements Runnable {
    public final WheelView wheelView;
    /** Pixels per second; a downward fling (positive) brings earlier items up. */
    public float velocity;

    public WheelScrollTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocity = velocityY;
    }

    @Override
    public void run() {
        if (Math.abs(velocity) < 20f) {
            wheelView.cancelFuture();
            if (wheelView.onItemSelectedListener != null) {
                wheelView.post(new WheelItemRunnable(wheelView));
            }
            return;
        }
        wheelView.totalScrollY = Math.max(0f, wheelView.totalScrollY - velocity * 0.005f);
        velocity *= 0.96f;
        wheelView.postInvalidate();
    }
}
