package com.caldalix.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * @description：EditText InputMethodManager引起的内存泄漏处理
 */
public class ReflectHelper {

    /**
     * 反射修复 InputMethodManager 内存泄露方法
     *
     * @param context
     */
    public static void fixInputMethodManagerLeak(Context context) {
        // Uses this context's own input method manager, not the application one.
        if (context == null) {
            return;
        }

        // mCurRootView, mServedView, mNextServedView 都是 InputMethodManager 持有的 View 引用

        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field = null;
        Object value = null;
        // Missing fields on a platform throw, get caught below, and the loop moves on to the next
        // name.
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                field = imm.getClass().getDeclaredField(fieldName);
                if (field.isAccessible() == false) {
                    field.setAccessible(true);
                }
                value = field.get(imm);
                if (value != null && value instanceof View) {
                    View view = (View) value;
                    // Compared by identity, so only views created from this exact context are
                    // released.
                    if (view.getContext() == context) { // 被 InputMethodManager 持有引用的 context 是想要目标销毁的
                        field.set(imm, null); // 置空，破坏掉 path to gc 节点
                    } else {
                        // 不是想要目标销毁的，不要处理，也不用继续for循环了
                        // The first field holding another context's view ends the loop; later
                        // fields are left untouched.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
