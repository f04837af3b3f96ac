package com.caldalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * description ：软键盘操作工具类
 */
public class KeyboardUtil {

    /**
     * Must stay volatile: without it the double-checked locking below could hand another thread a
     * partly built instance.
     */
    private volatile static KeyboardUtil mInstance;

    private KeyboardUtil() {

    }

    public static KeyboardUtil getInstance() {
        if (mInstance == null) {
            synchronized (KeyboardUtil.class) {
                if (mInstance == null) {
                    mInstance = new KeyboardUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 隐藏输入法
     *
     * @param ac
     */
    public void hideSoftInput(Activity ac) {

        if (ac == null) {
            return;
        }

        // peekDecorView returns null rather than creating the decor view, so this does nothing
        // before the window content exists.
        View view = ac.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) ac.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED, as
            // showSoftInput below does.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示输入法
     *
     * @param ac
     */
    public void showSoftInput(Activity ac) {

        if (ac == null) {
            return;
        }

        View view = ac.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) ac.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 切换输入法,若之前是显示，则返回隐藏状态，若之前是隐藏，则返回显示状态
     *
     * @param context
     */
    public void toggleSoftInput(Context context) {

        // No null check here: a null context throws NullPointerException.
        InputMethodManager inputmanger = (InputMethodManager) context.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
