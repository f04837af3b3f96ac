/*
 * Wraps the click listener already set on a view in a ClickProxy with the default 1000 ms gap. It
 * does this by reading and replacing the listener held in the view's private listener-holder field
 * through reflection, so call it after setOnClickListener.
 */
package com.caldalix.common.listener;

import android.view.View;

import java.lang.reflect.Field;

/**
 * @desc: 处理按钮防重复点击
 */
public class ClickFilter {

    public static void setFilter(View view){

        try {
            Field field = View.class.getDeclaredField("mListenerInfo");
            field.setAccessible(true);
            Class<?> listenerInfoClz = field.getType();
            Object listenerInfo = field.get(view);
            Field click = listenerInfoClz.getField("mOnClickListener");
            View.OnClickListener originOnClickListener = (View.OnClickListener) click.get(listenerInfo);
            if (originOnClickListener == null) return;
            ClickProxy clickProxy = new ClickProxy(originOnClickListener);
            click.set(listenerInfo, clickProxy);
        } catch (Exception e){
            // Any reflection failure, including a view with no listener holder yet, is printed and
            // the view keeps its listener.
            e.printStackTrace();
        }

    }

}
