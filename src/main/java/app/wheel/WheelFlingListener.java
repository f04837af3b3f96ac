/*
 * Turns a fling on a WheelView into inertial scrolling by replacing the scroll task on the view's
 * executor with a WheelScrollTask.
 */
package app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

import wheelscroll.WheelScrollTask;

import java.util.concurrent.TimeUnit;

public final class WheelFlingListener
  extends GestureDetector.SimpleOnGestureListener
{
  public final WheelView wheelView;
  
  public WheelFlingListener(WheelView wheelView)
  {
    this.wheelView = wheelView;
  }
  
  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Cancelling first stops the previous scroll task before the new one replaces the future.
    wheelView.cancelFuture();
    // restart the inertia scroll with the vertical fling velocity, stepping every 5 ms
    wheelView.future = wheelView.executor.scheduleWithFixedDelay(new WheelScrollTask(wheelView, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
    // Returning true marks the fling as consumed.
    return true;
  }
}
