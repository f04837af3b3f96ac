/*
 * Passes touches inside a dialog's content view through and hands a copy of any other touch to the
 * dialog. The content bounds are shifted by the left and top taken from the constructor's rect,
 * and after performClick the dialog's onTouchEvent decides the result.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int touchSlop;
    public final int top;
    public final int left;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        left = rect.left;
        top = rect.top;
        ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
        touchSlop = vc.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        //判断Touch事件坐标点是否落在content区域
        RectF rect = new RectF(left + contentView.getLeft(),
                top + contentView.getTop(),
                left + contentView.getLeft() + contentView.getWidth(),
                top + contentView.getTop() + contentView.getHeight());
        // With left 100 and content at 0 that is 500 wide, x from 100 up to 600 counts as inside,
        // and false lets the touch proceed normally.
        if (rect.contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent copyEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copyEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { //小于 28 的版本就模拟点击坐标
            copyEvent.setAction(MotionEvent.ACTION_DOWN);
            // Below API 28 the copy becomes ACTION_DOWN placed more than touchSlop pixels above
            // and left of the origin, overriding the ACTION_OUTSIDE set just before.
            copyEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(copyEvent);
    }
}
