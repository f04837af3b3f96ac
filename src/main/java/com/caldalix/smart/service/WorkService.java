/*
 * Plays call and alarm sounds in a service, driven by start intents, broadcasts and EventBus
 * events. onStartCommand starts a looping ringtone, or a repeating vibration in vibrate and silent
 * modes, when the "play" extra is set and MsgManager reports a call. It also schedules a timeout
 * broadcast. actionReceiver starts the warning alarm, which stops itself after 15 s, and stops
 * either sound. Stopping the call sound posts a UIEvent with flag 6, which onEvent handles by
 * cancelling that type's notifications. The service keeps a binding to KeepLiveService and
 * restarts itself when destroyed.
 */
package com.caldalix.smart.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.AppUtil;
import com.caldalix.common.util.PlayerManager;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.UIEvent;

import java.io.IOException;
import java.util.List;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import aidl.IProcessService;
import config.AppConfig;

public class WorkService extends Service {

    /**
     * Handler message codes: MSG_VIBRATOR repeats the vibration, MSG_CALLING_TIMEOUT ends an
     * unanswered call, and MSG_WARNING stops the alarm.
     */
    private static final int MSG_VIBRATOR = 16;
    private static final int MSG_CALLING_TIMEOUT = 17;
    private static final int MSG_WARNING = 18;

    public WorkServiceBinder binder;

    public MediaPlayer ringtonePlayer;
    public MediaPlayer warningPlayer;
    public KeepLiveConnection keepLiveConnection;
    public Vibrator vibrator;

    /**
     * Holds the ringer mode read when the call sound started, so the stop path undoes the same
     * thing, ringtone or vibration, that was started.
     */
    public int ringerMode = AudioManager.RINGER_MODE_NORMAL;
    public Context appContext;

    /**
     * Runs on the main thread. For flag 6 the event data is a message type, and every notification
     * id MsgManager stored for that type is cancelled, then cleared so it is not cancelled twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent event) {
        if (event.getFlag() == 6) {
            int type = (Integer) event.getData();
            List pushIds = MsgManager.getInstance().getPushId(type);
            if (pushIds != null && pushIds.size() > 0) {
                NotificationManager notificationManager = (NotificationManager) this.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                for (int i = 0; i < pushIds.size(); i++) {
                    notificationManager.cancel((Integer) pushIds.get(i));
                }

                MsgManager.getInstance().clearPushId(type);
            }
        }

    }


    /**
     * MSG_VIBRATOR re-posts itself, giving a 500 ms pulse every 1.5 s until the message is
     * removed.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIBRATOR:
                    vibrator.vibrate(500L);
                    handler.sendEmptyMessageDelayed(MSG_VIBRATOR, 1500L);
                    break;
                case MSG_CALLING_TIMEOUT:
                    LogUtils.getInstance().write("MSG_CALLING_TIMEOUT");
                    // Broadcasts ACTION_CALL_TIMEOUT, the same action actionReceiver listens for
                    // to stop the call sound.
                    Intent intent = new Intent("ACTION_CALL_TIMEOUT");
                    appContext.getApplicationContext().sendBroadcast(intent);
                    break;
                case MSG_WARNING:
                    stopWarningSound(WorkService.this);
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    /**
     * Removes any pending auto-stop, then stops the alarm. prepare() is called right after stop()
     * because a stopped MediaPlayer must be prepared again before start() can replay it.
     */
    public static void stopWarningSound(WorkService service) {
        service.handler.removeMessages(MSG_WARNING);
        if (null != service.warningPlayer && service.warningPlayer.isPlaying()) {
            service.warningPlayer.stop();

            try {
                service.warningPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            LogUtils.getInstance().write("WorkService->action:" + action);
            switch (action) {
                case "ACTION_WARNING":
                    try {
                        // Starts the looping alarm and schedules its automatic stop 15000 ms
                        // later. start() on a player in the wrong state throws
                        // IllegalStateException, which is caught here.
                        if (null != warningPlayer) {
                            warningPlayer.start();
                        }
                        handler.sendEmptyMessageDelayed(MSG_WARNING, 15000L);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                case "ACTION_WARNING_STOP":
                    stopWarningSound(WorkService.this);
                    break;
                    case "ACTION_STOP_SOUND":
                    case "ACTION_CALL_TIMEOUT":
                        // Removing every message also cancels the vibration loop, the call timeout
                        // and any pending alarm auto-stop.
                        handler.removeCallbacksAndMessages(null);
                        // The ringtone is only stopped in normal ringer mode, and it is prepared
                        // again so the next call can start it.
                        if (ringerMode != AudioManager.RINGER_MODE_VIBRATE && ringerMode != AudioManager.RINGER_MODE_SILENT) {
                            if(null != ringtonePlayer && ringtonePlayer.isPlaying()) {
                                ringtonePlayer.stop();

                                try {
                                    ringtonePlayer.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            handler.removeMessages(MSG_VIBRATOR);
                        }

                        // Posts flag 6 with the call-talk type so that onEvent clears the call
                        // notifications.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UIEvent(6, MsgManager.MSG_CALL_TALK));
                        break;
                default:
                    break;
                }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        // Both players are created once from raw resources and set to loop, so each keeps playing
        // until stopped explicitly.
        super.onCreate();
        LogUtils.getInstance().write("WorkService->onCreate->start");
        this.appContext = this.getApplicationContext();
        this.vibrator = (Vibrator) this.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (null == this.ringtonePlayer) {
            this.ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
            this.ringtonePlayer.setLooping(true);
        }

        if (null == this.warningPlayer) {
            this.warningPlayer = MediaPlayer.create(this, R.raw.alarm);
            this.warningPlayer.setLooping(true);
        }

        if (null == this.binder) {
            this.binder = new WorkServiceBinder();
        }

        this.keepLiveConnection = new KeepLiveConnection();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_STOP_SOUND");
        intentFilter.addAction("ACTION_CALL_TIMEOUT");
        intentFilter.addAction("ACTION_WARNING");
        intentFilter.addAction("ACTION_WARNING_STOP");
        intentFilter.addAction("action_on_foreground");
        intentFilter.addAction("action_on_background");
        // Registered as not exported, so only broadcasts from this app are received. EventBus
        // registration is what lets onEvent receive UIEvents.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        LogUtils.getInstance().write("WorkService->onCreate->end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.getInstance().write("WorkService->onDestroy->start");
        // Players are stopped and released, then nulled so later handler or receiver calls see
        // null instead of a released player.
        if (null != this.ringtonePlayer) {
            if (this.ringtonePlayer.isPlaying()) {
                this.ringtonePlayer.stop();
            }

            this.ringtonePlayer.release();
            ringtonePlayer = null;
        }

        if (null != this.warningPlayer) {
            if (this.warningPlayer.isPlaying()) {
                this.warningPlayer.stop();
            }

            this.warningPlayer.release();
            warningPlayer = null;
        }
        handler.removeMessages(MSG_VIBRATOR);
        unbindService(keepLiveConnection);
        unregisterReceiver(actionReceiver);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // After its own cleanup the service starts itself again.
        AppUtil.startService(this, WorkService.class);
        LogUtils.getInstance().write("WorkService->onDestroy->end");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.getInstance().write("WorkService->onStartCommand->start");
        // Binds KeepLiveService on every start. A null intent, meaning a system restart, gives
        // isPlay false and deviceType "04".
        bindService(new Intent(this, KeepLiveService.class), this.keepLiveConnection, BIND_IMPORTANT);
        boolean isPlay = false;
        if (null != intent) {
            isPlay = intent.getBooleanExtra("play", false);
        }

        String deviceType;
        if (null != intent) {
            deviceType = intent.getStringExtra("deviceType");
        } else {
            deviceType = "04";
        }


        // Sound starts only when the intent asks to play and MsgManager has a call message
        // flagged. The timeout length comes from AppConfig for the device type.
        if (isPlay && MsgManager.getInstance().mCallMsg) {
            this.ringerMode = PlayerManager.getInstance(this).getRingerMode();
            if (this.ringerMode != AudioManager.RINGER_MODE_VIBRATE && this.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                if (null != this.ringtonePlayer && !this.ringtonePlayer.isPlaying()) {
                    this.ringtonePlayer.start();
                }
            } else {
                this.vibrator.vibrate(500L);
                this.handler.sendEmptyMessageDelayed(MSG_VIBRATOR, 1500L);
            }

            this.handler.sendEmptyMessageDelayed(MSG_CALLING_TIMEOUT, AppConfig.getCallTimeout(deviceType));
        }

        LogUtils.getInstance().write("WorkService->onStartCommand->end");
        // START_REDELIVER_INTENT makes the system redeliver the last intent if the service is
        // killed, so the play and deviceType extras are available again.
        return START_REDELIVER_INTENT;
    }


    /**
     * When the KeepLiveService connection drops, onServiceDisconnected binds again with the same
     * connection object.
     */
    public class KeepLiveConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Intent keepLiveIntent = new Intent(WorkService.this, KeepLiveService.class);
            WorkService.this.bindService(keepLiveIntent, keepLiveConnection, BIND_IMPORTANT);
        }
    }

    /**
     * Binder returned from onBind; through the IProcessService interface it reports the name
     * "WorkService".
     */
    public class WorkServiceBinder extends IProcessService.Stub {
        @Override
        public String getServiceName() {
            return "WorkService";
        }
    }

}
