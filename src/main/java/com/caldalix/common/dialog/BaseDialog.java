/*
 * Base for the dialogs here; it fixes the order in which subclasses set up. The constructor
 * inflates getLayout() and calls initWindow and then initView. onCreate, run by the first show,
 * then calls initData and initEvent, so the views exist before any data or listeners touch them.
 */
package com.caldalix.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.selnebex.common.R;

public abstract class BaseDialog extends Dialog {
    //抽象的,让其实现
    public abstract int getLayout();

    public DialogFactory.Builder builder;

    public BaseDialog(DialogFactory.Builder builder) {
        super(builder.getContext(), R.style.style_dialog);
        this.builder = builder;
        init();
    }

    public BaseDialog(DialogFactory.Builder builder, int style) {
        super(builder.getContext(), style);
        this.builder = builder;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        Window window = getWindow();
        // With no window, nothing is inflated and initView never runs, which leaves the subclass
        // view fields null.
        if (window == null) {
            return;
        }
        setContentView(getLayout());
        // 初始化一些window属性,例如宽度,高度,以及背景等
        initWindow(window);
        // 初始化View
        initView();
    }

    public abstract void initWindow(Window window);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定数据
        initData();
//        订阅事件
        initEvent();
    }

    public void initView() {
//        可重写
    }

    public void initData() {
//        可重写
    }

    public void initEvent() {
//        可重写
    }

}
