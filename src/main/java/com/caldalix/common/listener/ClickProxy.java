package com.caldalix.common.listener;

import android.view.View;

public class ClickProxy implements View.OnClickListener{
    private View.OnClickListener origin;
    private long lastClick = 0;
    private IAgain mIAgain;
    private long times = 1000;

    public ClickProxy(View.OnClickListener origin){
        this.origin = origin;
    }

    // 自定义时间间隔
    public ClickProxy(View.OnClickListener origin, long times, IAgain mIAgain){
        this.origin = origin;
        this.mIAgain = mIAgain;
        this.times = times;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClick >= times){
            origin.onClick(v);
            lastClick = System.currentTimeMillis();
        } else {
            if (mIAgain != null) mIAgain.onAgain();
        }
    }

    public interface IAgain{
        void onAgain();
    }

}
