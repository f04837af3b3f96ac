/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager, reached from a
 * lazily created singleton. Showing and hiding act on an activity's decor view and its window
 * token, and do nothing for a null activity.
 */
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
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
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
     * @param activity
     */
    public void hideSoftInput(Activity activity) {

        if (activity == null) {
            return;
        }

        // peekDecorView returns null while the window has no decor view yet, so calling this
        // before the activity's view exists does nothing and does not create that view.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示输入法
     *
     * @param activity
     */
    public void showSoftInput(Activity activity) {

        if (activity == null) {
            return;
        }

        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 切换输入法,若之前是显示，则返回隐藏状态，若之前是隐藏，则返回显示状态
     *
     * @param context
     */
    public void toggleSoftInput(Context context) {

        // Unlike the other two methods, this one does not check for a null context, so a null
        // context throws NullPointerException.
        InputMethodManager inputManager = (InputMethodManager) context.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
