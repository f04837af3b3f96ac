/*
 * Receives push-service callbacks and turns them into app actions. Alias results are split by the
 * sequence number given when the alias call was made: 1 is only logged, 2 retries a failed alias
 * set, and 3 reports the outcome to the UI over EventBus. Notification callbacks go through
 * handleNotify, which parses the extras JSON, repacks the fields with MyPushReceiver.buildBundle
 * and sends an explicit broadcast to MyPushReceiver, where the real handling happens. The static
 * retry counter is shared by resetAndSetAlias and the alias callback.
 */
package com.caldalix.smart.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.JsonUtil;
import com.caldalix.smart.MyApplication;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class JPushMsgReceiver extends JPushMessageReceiver {
    /**
     * Count of failed alias sets under sequence 2 in the current cycle. It is static so it
     * outlives receiver instances, and it goes back to 0 on success, on giving up, or through
     * resetAndSetAlias.
     */
    public static int aliasRetryCount;

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.getInstance().write("onMobileNumberOperatorResult: " + jPushMessage.toString());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.getInstance().write("onCheckTagOperatorResult: " + jPushMessage.toString());
    }

    /**
     * 当调用JPushInterface.setTags();和deleteTags()方法时执行的回调
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.getInstance().write("onTagOperatorResult: " + jPushMessage.toString());
    }

    /**
     * Starts a fresh alias attempt with the retry budget restored. Only sequence 2 is retried in
     * onAliasOperatorResult, so a caller that wants automatic retries must pass 2.
     */
    public static void resetAndSetAlias(Context context, int sequence, String alias) {
        aliasRetryCount = 0;
        JPushInterface.setAlias(context, sequence, alias);
    }

    /**
     * 别名回调
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.getInstance().write("onAliasOperatorResult: " + jPushMessage.toString());
        int sequence = jPushMessage.getSequence();
        switch (sequence) {
            case 1:
                LogUtils.getInstance().write("onAliasOperatorResult->删除Alias: " + jPushMessage.getErrorCode());
                break;
            case 2:
                // The logged attempt number is the counter plus one, so the first result after a
                // reset logs 1.
                LogUtils.getInstance().write("onAliasOperatorResult->设置Alias: " + jPushMessage.getErrorCode() + ", " + (aliasRetryCount + 1));
                // A non-zero error code counts as a failure and the alias is set again with
                // sequence 2, so this branch sees the next result too. Trace from 0: failures 1 to
                // 9 leave the counter below 10 and retry, and the tenth failure resets it and
                // stops. That gives at most ten results per cycle. The retry reads the alias from
                // UserInfo.getAppUnique rather than reusing the value first passed.
                if (jPushMessage.getErrorCode() != 0) {
                    aliasRetryCount++;
                    if (aliasRetryCount < 10) {
                        JPushInterface.setAlias(MyApplication.instance, 2, UserInfo.getInstance().getAppUnique(MyApplication.instance));
                    } else {
                        aliasRetryCount = 0;
                    }
                } else {
                    aliasRetryCount = 0;
                }
                break;
            case 3:
                // Posts UIEvent 17 carrying true only when the error code is 0.
                EventBus.getDefault().post(new UIEvent(17, jPushMessage.getErrorCode() == 0));
                LogUtils.getInstance().write("onAliasOperatorResult->登录前设置Alias: " + jPushMessage.getErrorCode());
                break;
            default:
                break;
        }
    }

    /**
     * The state argument picks the broadcast action: 0 is received, 1 is clicked and 2 is
     * pass-through. Any other value leaves the action empty.
     */
    public final void handleNotify(Context context, NotificationMessage message, int state) {
        LogUtils.getInstance().write("JPushReceiver->handleNotify->type = " + state);
        try {
            // With no extras there is nothing to route on, so the push is dropped before any JSON
            // parsing.
            if (TextUtils.isEmpty(message.notificationExtras))
                return;
            String alert = message.notificationContent;
            int notifyId = message.notificationId;
            // A malformed extras string throws JSONException here. It is caught below and handling
            // ends with no broadcast.
            JSONObject jsonObject = new JSONObject(message.notificationExtras);
            int nType = JsonUtil.getInt(jsonObject, "nType");
            // Extras with nType 1 are dropped before the notification is cleared or any broadcast
            // is sent.
            if (nType == 1) {
                return;
            }
            // On arrival the push service's own notification is removed, because MyPushReceiver
            // posts its own notification under the same notifyId on the pass-through path.
            if (state == 2) {
                JPushInterface.clearNotificationById(context, notifyId);
            }
            long time = JsonUtil.getLong(jsonObject, "time");
            String pushType = JsonUtil.getString(jsonObject, "pushType");
            String deviceType = JsonUtil.getString(jsonObject, "deviceType");
            String lockType = JsonUtil.getString(jsonObject, "lockType");
            String kitiDeviceCode = JsonUtil.getString(jsonObject, "kitiDeviceCode");
            String mboxDeviceCode = JsonUtil.getString(jsonObject, "mboxDeviceCode");
            String voiceCode = JsonUtil.getString(jsonObject, "voiceCode");
            Bundle bundle = MyPushReceiver.buildBundle(notifyId, time, pushType, alert, deviceType, lockType, kitiDeviceCode, mboxDeviceCode, voiceCode);
            String action = "";
            if (state == 0) {
                action = "com.astm.intelligent.pushReceived";
            } else if (state == 1) {
                action = "com.astm.intelligent.pushClicked";
            } else if (state == 2) {
                action = "com.astm.intelligent.pushPassThrough";
            }
            Intent intent = new Intent(action);
            // Setting an explicit component means only this package's MyPushReceiver gets the
            // broadcast.
            intent.setComponent(new ComponentName(context.getPackageName(), MyPushReceiver.class.getName()));
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            LogUtils.getInstance().write("JPushReceiver->handleNotify: " + bundle.toString());
        } catch (JSONException e) {
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Opening a notification maps to state 1, the clicked action.
        handleNotify(context, message, 1);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Arrival is passed as state 2, the pass-through path, not as 0.
        handleNotify(context, message, 2);
    }

}
