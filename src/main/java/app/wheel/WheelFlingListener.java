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
  
  public WheelFlingListener(WheelView paramWheelView)
  {
    this.wheelView = paramWheelView;
  }
  
  @Override
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    WheelView localWheelView = this.wheelView;
    localWheelView.cancelFuture();
    // restart the inertia scroll with the vertical fling velocity, stepping every 5 ms
    localWheelView.future = localWheelView.executor.scheduleWithFixedDelay(new WheelScrollTask(localWheelView, paramFloat2), 0L, 5L, TimeUnit.MILLISECONDS);
    return true;
  }
}
