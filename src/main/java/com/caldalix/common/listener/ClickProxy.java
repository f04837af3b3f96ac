/*
 * Forwards a click to the wrapped listener only when at least the interval has passed since the
 * last forwarded click. A rejected click goes to the optional IAgain callback instead.
 */
package com.caldalix.common.listener;

import android.view.View;

public class ClickProxy implements View.OnClickListener{
    private View.OnClickListener origin;
    private long lastClick = 0;
    private IAgain againListener;
    private long interval = 1000;

    public ClickProxy(View.OnClickListener origin){
        this.origin = origin;
    }

    // 自定义时间间隔
    public ClickProxy(View.OnClickListener origin, long interval, IAgain againListener){
        this.origin = origin;
        this.againListener = againListener;
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        // lastClick starts at 0, so the first click always passes, and it is stamped after the
        // handler returns. Example with 1000 ms: a click at 5000 passes, and one at 5600 is
        // dropped because 600 < 1000.
        if (System.currentTimeMillis() - lastClick >= interval){
            origin.onClick(v);
            lastClick = System.currentTimeMillis();
        } else {
            if (againListener != null) againListener.onAgain();
        }
    }

    public interface IAgain{
        void onAgain();
    }

}
