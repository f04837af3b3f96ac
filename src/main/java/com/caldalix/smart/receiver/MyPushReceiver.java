/*
 * Handles the app's internal push broadcasts from JPushMsgReceiver, plus one action that only
 * opens MainActivity. For push actions it unpacks the Bundle made by buildBundle, saves the device
 * fields in preferences and drops everything when no user phone is saved. It then routes by
 * action: received runs pushReceived and a sound, clicked opens the matching screen through
 * showUI, and pass-through deduplicates by push type, posts its own notification, then runs
 * pushReceived and a sound. The context field is set at the start of onReceive and the helper
 * methods read it, so they depend on onReceive running first.
 */
package com.caldalix.smart.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import config.AppConfig;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.AppUtil;
import com.caldalix.common.util.Tools;
import com.caldalix.common.util.NotificationUtil;
import com.caldalix.smart.MyApplication;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.activity.VideoCallActivity;
import com.caldalix.smart.activity.VoiceCallActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.NotifyMsg;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.service.WorkService;

import app.apconfig.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyPushReceiver extends BroadcastReceiver {

    /**
     * Assigned on every onReceive. cancelNotification, showUI and playRingtone all read it instead
     * of taking a parameter.
     */
    public Context context;

    /**
     * Packs the push fields under fixed keys that onReceive reads back. The boxDeviceCode
     * parameter is stored under the key mboxDeviceCode.
     */
    public static Bundle buildBundle(int notifyId, long pushTime, String pushType, String alert, String deviceType, String lockType, String kitiDeviceCode, String boxDeviceCode, String voiceCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("notifyId", notifyId);
        bundle.putLong("pushTime", pushTime);
        bundle.putString("pushType", pushType);
        bundle.putString("alert", alert);
        bundle.putString("deviceType", deviceType);
        bundle.putString("lockType", lockType);
        bundle.putString("kitiDeviceCode", kitiDeviceCode);
        bundle.putString("mboxDeviceCode", boxDeviceCode);
        bundle.putString("voiceCode", voiceCode);
        return bundle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;
        // This action carries no push bundle, so it is handled and returned before the extras are
        // read.
        if (action.equals("com.astm.intelligent.action.main")) {
            boolean isShow = intent.getBooleanExtra("isShow", false);
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("isShow", isShow);
            mainIntent.putExtra("title", title);
            mainIntent.putExtra("content", content);
            context.startActivity(mainIntent);
            return;
        }
        // For every other action the extras are expected to come from buildBundle. A missing key
        // yields 0 for the numbers and null for the strings.
        Bundle bundle = intent.getExtras();
        int notifyId = bundle.getInt("notifyId", 0);
        long pushTime = bundle.getLong("pushTime", 0);
        String pushType = bundle.getString("pushType");
        String alert = bundle.getString("alert");
        String deviceType = bundle.getString("deviceType");
        String lockType = bundle.getString("lockType");
        String kitiDeviceCode = bundle.getString("kitiDeviceCode");
        String mboxDeviceCode = bundle.getString("mboxDeviceCode");
        String voiceCode = bundle.getString("voiceCode");
        // The device fields are saved before the login check, so even a dropped push overwrites
        // the stored values. The pass-through path reads LOCK_CODE, MBOX_CODE and VOICE_CODE back
        // from here.
        PreferenceHelper.putString("DEVICE_TYPE", deviceType);
        PreferenceHelper.putString("LOCK_TYPE", lockType);
        PreferenceHelper.putString("LOCK_CODE", kitiDeviceCode);
        PreferenceHelper.putString("MBOX_CODE", mboxDeviceCode);
        PreferenceHelper.putString("VOICE_CODE", voiceCode);

        //未登录的消息不用处理
        if (TextUtils.isEmpty(PreferenceHelper.getString("userPhone", ""))) {
            cancelNotification(notifyId);
            LogUtils.getInstance().write("MyPushReceiver->onReceive: 未登录，推送不处理");
            return;
        }

        LogUtils.getInstance().write("MyPushReceiver->onReceive: onReceive: " + action + " notifyId: " + notifyId + " pushTime: " + pushTime + " alert: " + alert + " deviceType: " + deviceType + " lockType: " + lockType + " kitiDeviceCode: " + kitiDeviceCode + " mBoxDeviceCode: " + mboxDeviceCode + " voiceCode: " + voiceCode);
        // Without a push type nothing can be routed, so the push is ignored after logging. An
        // action not listed in the switch below also has no effect.
        if (TextUtils.isEmpty(pushType))
            return;
        switch (action) {
            case "com.astm.intelligent.pushReceived":
                pushReceived(pushType, pushTime, notifyId, alert, deviceType, kitiDeviceCode, mboxDeviceCode);
                playRingtone("com.astm.intelligent.pushReceived", pushType);
                break;
            case "com.astm.intelligent.pushClicked":
                showUI(pushType);
                break;
            case "com.astm.intelligent.pushPassThrough":
                // isOverTime marks a push that must skip pushReceived and the sound: either a
                // duplicate or an expired call.
                boolean isOverTime = false;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // AppConfig.PUSH_MAPS keeps the last push seen for each type. Example: type 02 is
                // stored at time 5000. A second type 02 at 5600 differs by 600 ms, which is under
                // 1000, so it counts as already delivered: the entry is removed and the old
                // notifyId is cancelled. A push at 7000 instead differs by 2000, so the entry is
                // updated.
                NotifyMsg item = AppConfig.PUSH_MAPS.get(pushType);
                if (item != null) {
                    if (Math.abs(pushTime - item.getPushTime()) < 1000) {// 消息已推送
                        isOverTime = true;
                        AppConfig.PUSH_MAPS.remove(pushType);
                        notificationManager.cancel(item.getNotifyId());
                        LogUtils.getInstance().write(String.format("消息已推送: (%s) -> %s", Build.MANUFACTURER + "", item.toString()));
                    } else {// 消息更新
                        item.setPushType(pushType);
                        item.setPushTime(pushTime);
                        item.setNotifyId(notifyId);
                        LogUtils.getInstance().write("消息更新 -> " + item.toString());
                    }
                } else {// 消息第一次推送
                    item = new NotifyMsg(pushType, pushTime, notifyId);
                    AppConfig.PUSH_MAPS.put(pushType, item);
                    LogUtils.getInstance().write("消息第一次推送 -> " + item.toString());
                }

                // Call types 10 and 21 older than AppConfig.getCallTimeout(deviceType) get no
                // notification. Every other push, duplicates included, reaches the notification
                // code below.
                if (("10".equals(pushType) || "21".equals(pushType)) && System.currentTimeMillis() - pushTime > AppConfig.getCallTimeout(deviceType)) {
                    LogUtils.getInstance().write("通话消息已过时");
                    isOverTime = true;
                } else {
                    Class cls;
                    // The tap target follows the push type. For types 10 and 21, device type 04
                    // picks the voice call screen and any other device type picks the video one.
                    // Type 09 goes to FirstActivity, 02 and 28 go to MainActivity, and anything
                    // else goes to UserMsgActivity.
                    switch (pushType) {
                        case "10"://通话
                        case "21":
                            cls = deviceType.equals("04") ? VoiceCallActivity.class : VideoCallActivity.class;
                            break;
                        case "09"://设备异地登录
                            cls = FirstActivity.class;
                            break;
                        case "02":
                        case "28":
                            cls = MainActivity.class;
                            break;
                        default:
                            cls = UserMsgActivity.class;
                            break;
                    }

                    Intent notificationIntent = new Intent(context, cls);
                    if ("02".equals(pushType) ||
                            "28".equals(pushType)) {
                        // navIndex 1 matches what showUI passes for the same types, so a tap and a
                        // direct open land on the same tab.
                        notificationIntent.putExtra("navIndex", 1);
                    }
                    if (pushType.equals("10") || pushType.equals("21")) {
                        notificationIntent.putExtra("mDeviceType", deviceType);
                        notificationIntent.putExtra("mLockType", lockType);
                        // These codes are read back from preferences, which were written from this
                        // same push's bundle at the start of onReceive.
                        notificationIntent.putExtra("mLockCode", PreferenceHelper.getString("LOCK_CODE", ""));
                        notificationIntent.putExtra("mBoxCode", PreferenceHelper.getString("MBOX_CODE", ""));
                        notificationIntent.putExtra("mVoiceCode", PreferenceHelper.getString("VOICE_CODE", ""));
                    }
                    // PendingIntent identity ignores extras, so with request code 0 each target
                    // activity shares one PendingIntent. FLAG_UPDATE_CURRENT then gives older
                    // notifications for that activity the extras of the newest one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // Types 09, 10 and 21 get level 3 and the rest get 2. NotificationUtil turns
                    // the level into a channel on Android O and later, or into a priority before
                    // that.
                    int importance = 2;
                    if (pushType.equals("09")
                            || pushType.equals("10")
                            || pushType.equals("21")) {
                        importance = 3;
                    }
                    String channelId = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channelId = NotificationUtil.getChannelId(importance);
                    }
                    Notification.Builder builder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder = new Notification.Builder(context, channelId);
                    } else {
                        builder = new Notification.Builder(context).setPriority(NotificationUtil.getPriority(importance));
                    }
                    builder.setContentTitle(context.getString(R.string.app_name))
                            .setContentText(alert)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)//点击通知后自动清除
                            .setContentIntent(pendingIntent);
                    if (pushType.equals("10") || pushType.equals("21")) {
                        builder.setCategory(Notification.CATEGORY_CALL);
                    }

                    // Posting under the push's notifyId lets cancelNotification and the dedup
                    // branch remove it later by the same id.
                    notificationManager.notify(notifyId, builder.build());
                }

                // Duplicates and expired calls stop here, so they neither update MsgManager nor
                // play a sound.
                if (isOverTime) {
                    return;
                }

                pushReceived(pushType, pushTime, notifyId, alert, deviceType, kitiDeviceCode, mboxDeviceCode);
                playRingtone("com.astm.intelligent.pushPassThrough", pushType);
                break;
        }
    }

    /**
     * Uses the context field set in onReceive.
     */
    public final void cancelNotification(int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    /**
     * Moves a push into app state. Call types may start WorkService and the call screen. Type 09
     * logs the user out through showUI. Types 02 and 28, and every other type, are queued in
     * MsgManager and announced with UIEvent 4 over EventBus.
     */
    public final void pushReceived(String pushType, long pushTime, int notifyId, String alert, String deviceType, String kitiDeviceCode, String mboxDeviceCode) {
        LogUtils.getInstance().write("MyPushReceiver->pushReceived->pushType = " + pushType + ", pushTime = " + pushTime);
        switch (pushType) {
            case "10"://通话
            case "21":
                // 语音或视频通话进程存活即视为正在通话
                String packageName = MyApplication.instance.getPackageName();
                LogUtils.getInstance().write("isOnCall: pkgName = " + packageName);
                boolean isVoiceCall = AppUtil.isProcessAlive(MyApplication.instance, packageName + ":callVoice");
                boolean isVideoCall = AppUtil.isProcessAlive(MyApplication.instance, packageName + ":callVideo");
                LogUtils.getInstance().write("isOnCall: isVoiceCall = " + isVoiceCall);
                LogUtils.getInstance().write("isOnCall: isVideoCall = " + isVideoCall);
                boolean isOnCall = isVoiceCall || isVideoCall;

                if (!isOnCall) {//不是正在通话中
                    LogUtils.getInstance().write("MyPushReceiver->pushReceived: 信箱请求通话");
                    // The timeout is checked here as well because the received action reaches this
                    // method without the pass-through check.
                    if (System.currentTimeMillis() - pushTime > AppConfig.getCallTimeout(deviceType)) {
                        cancelNotification(notifyId);
                        LogUtils.getInstance().write("MyPushReceiver->pushReceived: 超过接听时间，不处理");
                        return;
                    }

                    String userPhone = UserInfo.getInstance().getUserPhone();
                    LogUtils.getInstance().write("MyPushReceiver->pushReceived: userPhone = " + userPhone);
                    if (!TextUtils.isEmpty(userPhone)) {
                        //避免通话界面多次弹出
                        Class callScreen = deviceType.equals("04") ? VoiceCallActivity.class : VideoCallActivity.class;
                        // If that call screen is already in front, the new notification is
                        // cancelled and the method returns before any MsgManager state changes.
                        if (AppUtil.isActivityForeground(context, callScreen.getName())) {
                            cancelNotification(notifyId);
                            LogUtils.getInstance().write("MyPushReceiver->pushReceived: CallActivity already running");
                            return;
                        }

                        // The device type picks the MsgManager message kind: 04, 05, or anything
                        // else.
                        if (deviceType.equals("04")) {
                            MsgManager.getInstance().addPushId(notifyId, MsgManager.MSG_CALL_TALK);
                        } else if (deviceType.equals("05")) {
                            MsgManager.getInstance().addPushId(notifyId, MsgManager.MSG_CALL_NO_TALK);
                        } else {
                            MsgManager.getInstance().addPushId(notifyId, MsgManager.MSG_CALL_NONE);
                        }
                        // These shared MsgManager fields are written before WorkService is started
                        // and before showUI opens the call screen.
                        MsgManager.getInstance().mDeviceType = deviceType;
                        MsgManager.getInstance().mKitiDeviceCode = kitiDeviceCode;
                        MsgManager.getInstance().mBoxDeviceCode = mboxDeviceCode;

                        LogUtils.getInstance().write("MyPushReceiver->pushReceived: WorkService->start");
                        Intent intent = new Intent(context, WorkService.class)
                                .putExtra("play", true)
                                .putExtra("deviceType", deviceType);
                        context.startService(intent);
                        LogUtils.getInstance().write("MyPushReceiver->pushReceived: WorkService->end");
                        showUI(pushType);
                    } else {
                        cancelNotification(notifyId);
                        LogUtils.getInstance().write("MyPushReceiver->pushReceived: userPhone is null");
                    }

                } else {//正在通话中
                    // While a call is in progress the push is only logged, and its notification is
                    // left in place.
                    LogUtils.getInstance().write("MyPushReceiver->pushReceived: 信箱正在通话中，请稍后再拨");
                }
                break;
            case "09"://设备异地登录
                // If FirstActivity is already in front, only the notification is cleared and no
                // logout runs.
                if (AppUtil.isActivityForeground(context, FirstActivity.class.getName())) {
                    cancelNotification(notifyId);
                    return;
                }
                // ACTION_CALL_TIMEOUT goes out app-wide before the alert is stored and showUI logs
                // the user out.
                context.getApplicationContext().sendBroadcast(new Intent("ACTION_CALL_TIMEOUT"));
                MsgManager.getInstance().mAlert = alert;
                MsgManager.getInstance().addPushId(notifyId, MsgManager.MSG_ACCOUNT);
                showUI(pushType);
                break;
            case "02":
            case "28":
                MsgManager.getInstance().addPushId(notifyId, MsgManager.MSG_RECORD);
                EventBus.getDefault().post(new UIEvent(4));
                break;
            default:
                MsgManager.getInstance().addPushId(notifyId, MsgManager.MSG_NORMAL);
                EventBus.getDefault().post(new UIEvent(4));
                break;
        }
    }

    /**
     * Opens the screen for a push type, using the context field set in onReceive.
     */
    public final void showUI(String pushType) {
        LogUtils.getInstance().write("MyPushReceiver->showUI: pushType = " + pushType);
        Intent intent;
        switch (pushType) {
            case "10"://通话
            case "21":
                // The device is woken and unlocked before the call activity is started.
                Tools.wakeUpAndUnlock(context);
                LogUtils.getInstance().write("MyPushReceiver->showUI: CallActivity-start");
                AppConfig.startCallActivity(context);
                LogUtils.getInstance().write("MyPushReceiver->showUI: CallActivity-end");
                break;
            case "09"://设备异地登录
                intent = new Intent(context, FirstActivity.class);
                // CLEAR_TASK removes the existing task so FirstActivity is left alone in it.
                // UIEvent 10 is posted before the start, and logout runs after it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                EventBus.getDefault().post(new UIEvent(10));
                context.startActivity(intent);
                MyApplication.instance.logout(true, "账号下线");
                break;
            case "02":
            case "28":
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("navIndex", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                intent = new Intent(context, UserMsgActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Alarm types 14 and 19 always broadcast ACTION_WARNING instead of playing a sound. Other
     * types play a sound only on the pass-through action, so the received action stays silent
     * here.
     */
    public final void playRingtone(String action, String pushType) {
        boolean isAlarm = pushType.equals("14") ||
                pushType.equals("19");
        if (isAlarm) {
            context.getApplicationContext().sendBroadcast(new Intent("ACTION_WARNING"));
        } else {
            if (action.equals("com.astm.intelligent.pushPassThrough")) {
                try {
                    // The user's notification sound plays through MediaPlayer and is released when
                    // playback completes. If any step throws, for example when create returns null
                    // for a uri it cannot play, the default notification ringtone is tried
                    // instead. A second failure is only logged.
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                    MediaPlayer player = MediaPlayer.create(context, uri);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                } catch (Exception e) {
                    LogUtils.getInstance().write("通过媒体通道播放报错", e);
                    try {
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
                        ringtone.play();
                    } catch (Exception ringtoneError) {
                        LogUtils.getInstance().write("通过铃声通道播放报错", ringtoneError);
                    }
                }
            }
        }
    }

}
