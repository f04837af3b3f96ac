/*
 * Reads the current telephony call state on each broadcast. It sends ACTION_CALL_RINGING app-wide
 * when the phone is ringing and also when it is off-hook, and sends nothing when idle.
 */
package com.caldalix.smart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 监听电话的拨打情况
 */
public class PhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取系统电话服务
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //获取电话状态
        int state = tm.getCallState();
        if (state == TelephonyManager.CALL_STATE_RINGING) {//来电响铃时
            context.getApplicationContext().sendBroadcast(new Intent("ACTION_CALL_RINGING"));

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {//摘机通话时
            context.getApplicationContext().sendBroadcast(new Intent("ACTION_CALL_RINGING"));
        }
    }

}
