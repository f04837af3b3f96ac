/*
 * Shows a live video feed from a door device and lets the user take a snapshot, ask to open the
 * door, or request a call. initViews wires views, the broadcast receiver, audio focus and routing
 * and reads the intent extras, while initData builds the video view and asks for permissions, then
 * on grant queries call status through MonitorLockCallback. retryDeviceStatus asks FunSupport for
 * the device status and arms a 15 s connect timeout, and onDeviceStatusChanged either starts
 * playback or offers retry or close. startRealPlay arms a 3 s play timeout that reopens the stream
 * until onInfo reports buffering end, which cancels both timeouts and starts two-way talk.
 * Teardown unregisters everything, stops playback and talk, terminates the SDK and ends the
 * process.
 */
package com.caldalix.smart.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.utils.TalkManager;
import com.lib.funsdk.support.widget.FunVideoView;
import com.caldalix.common.dialog.AlertActivity;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.FileUtil;
import com.caldalix.common.util.PlayerManager;
import com.caldalix.common.util.ThreadUtil;
import com.caldalix.smart.R;

import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.MboxApi;

import app.callback.CaptureImageTask;
import app.callback.MonitorActionCallback;
import app.callback.MonitorCancelClickListener;
import app.callback.MonitorConfirmClickListener;
import app.callback.MonitorLockCallback;
import app.callback.MonitorUploadCallback;
import app.callback.MonitorCaptureConsumer;
import app.callback.MonitorTimeoutRunnable;

import java.io.File;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import rx.functions.RxFunctions;

import app.apconfig.PermissionRequester;

/**
 * Serves as the FunSupport device listener and as the prepared, error and info listener of the
 * video view; fields and static helpers are public and the callback classes are constructed with
 * this activity.
 */
public class MonitorActivity extends BaseTitleActivity implements OnFunDeviceListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public TextView timeText;
    public TextView tipText;
    public TextView exitView;
    public TextView snapshotView;
    public CheckBox speakerCheckBox;
    public Button talkButton;
    public Button listenButton;

    public ThreadUtil threadUtil;
    public FunVideoView videoView;
    public PlayerManager playerManager;
    public String deviceType = "";
    public String deviceSn;
    /**
     * Sent with the call-status query and with every capture upload; replaced from the "mLockCode"
     * extra in initViews.
     */
    public String lockCode = "";

    /**
     * Set by startTalkRequest and cleared by stopTalkRequest, so null means no door or talk
     * request is pending.
     */
    public ProgressDialog progressDialog;

    // 视频连接超时: 提示用户并关闭页面
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.getInstance().write("连接视频超时");
            // Posted 15000 ms after retryDeviceStatus and removed on buffering end or an offline
            // report, so it fires only when neither arrives in time.
            finishWithAlert(MonitorActivity.this, getString(R.string.text_device_connect_failed), true);
        }
    };

    public Runnable exitTask = new Runnable() {

        @Override
        public void run() {
            // Ends the whole process; onDestroy runs this on the ThreadUtil executor after the SDK
            // has been shut down.
            System.exit(0);
        }
    };


    /**
     * Registered in initViews and unregistered in releaseResources; reacts to headset plugging and
     * to two app-defined call actions.
     */
    public BroadcastReceiver callReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull makes an intent without an action throw here instead of falling
            // through to default.
            switch (Objects.requireNonNull(intent.getAction())) {
                case Intent.ACTION_HEADSET_PLUG: {
                    // State 1 (plugged) routes audio to the headset, 0 routes to the speaker; a
                    // missing extra or any other value leaves routing unchanged.
                    if (intent.hasExtra("state")) {
                        int state = intent.getIntExtra("state", 0);
                        if (state == 1) {
                            switchToHeadsetMode();
                        } else if (state == 0) {
                            switchToSpeakerMode();
                        }
                    }
                }
                break;

                // Call timeout and ringing both close the screen, each with its own alert text.
                case "ACTION_CALL_TIMEOUT":
                    finishWithAlert(MonitorActivity.this, getString(R.string.text_call_timeout), true);
                    break;

                case "ACTION_CALL_RINGING":
                    finishWithAlert(MonitorActivity.this, getString(R.string.text_call_ringing), true);
                    break;
                default:
            }
        }
    };

    /**
     * Hides loading, optionally shows an alert through AlertActivity, then finishes; an exception
     * at any step is swallowed and the later steps, finish included, are skipped.
     */
    public static void finishWithAlert(MonitorActivity activity, String message, boolean showAlert) {
        try {
            activity.hideLoading();
            if (showAlert) {
                AlertActivity.showAlert(activity, activity.getString(R.string.text_dialog_title_msg), message);
            }
            activity.finish();
        } catch (Exception ignore) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor;
    }

    @Override
    public void initListeners() {
        // setOnClick sends these clicks to onViewClick.
        setOnClick(exitView);
        setOnClick(speakerCheckBox);
        setOnClick(talkButton);
        setOnClick(listenButton);
        setOnClick(snapshotView);
        // Checked routes sound to the speaker with the speaker icon; unchecked routes it to the
        // earpiece with the earpiece icon.
        speakerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchToSpeakerMode();
                } else {
                    playerManager.changeToEarpieceMode();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_earpiece);
                    // setCompoundDrawables draws with the bounds as given, so without setBounds
                    // the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    speakerCheckBox.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.snapshotView:
                // Snapshots need a playing stream; otherwise a toast is shown and the button stays
                // enabled.
                if (!videoView.isPlaying()) {
                    showToast(R.string.play_failed);
                    break;
                }
                // Stays disabled until onCaptureUploaded enables it again after the upload result.
                snapshotView.setEnabled(false);
                CaptureImageTask captureImageTask = new CaptureImageTask(this);
                // 在 IO 线程截图, 主线程处理结果
                Observable.create(captureImageTask).subscribeOn(Schedulers.io()).observeOn(scheduler.Schedulers.mainThread()).subscribe(new MonitorCaptureConsumer(this),
                        RxFunctions.ERROR_CONSUMER, RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_CONSUMER
                );
                break;
            case R.id.listenButton:
                // The confirm action of the open-door prompt is handed to
                // MonitorConfirmClickListener, which gets this activity.
                DialogFactory.newBuilder(context)
                        .setMessage(R.string.open_the_door_tip)
                        .setConfirmButton(null, new MonitorConfirmClickListener(this))
                        .createAlertDialog(true)
                        .show();
                break;
            case R.id.talkButton:
                // The confirm action of the call prompt is handed to MonitorCancelClickListener,
                // which gets this activity.
                DialogFactory.newBuilder(this)
                        .setMessage(R.string.call_tip)
                        .setConfirmButton(null, new MonitorCancelClickListener(this))
                        .createAlertDialog(true)
                        .show();
                break;
            case R.id.exitView: {
                // Closes without an alert; SDK teardown follows through onDestroy.
                try {
                    hideLoading();
                    finish();
                } catch (Exception ignore) {
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        FrameLayout videoWrapper = findViewById(R.id.videoWrapper);
        int deviceStyle;
        // Maps the device type code to a FunVideoView style: "09", "14" and "17" give 3, "10" and
        // "15" give 1, any other code gives 0; for example "15" yields style 1.
        switch (deviceType) {
            case "09":
            case "14":
            case "17":
                deviceStyle = 3;
                break;
            case "10":
            case "15":
                deviceStyle = 1;
                break;
            default:
                deviceStyle = 0;
                break;
        }

        videoView = new FunVideoView(this, deviceStyle);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 places the video under any views already inside the wrapper.
        videoWrapper.addView(videoView, 0, params);
        // Height is set to the screen width for a square area, e.g. a 1080 px wide screen gives a
        // 1080 px tall video.
        videoWrapper.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;

        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        // The listener is registered here so the status replies requested later reach
        // onDeviceStatusChanged.
        FunSupport.getInstance().registerOnFunDeviceListener(this);
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
        permissionRequester.setRationale(R.string.talk_ability);
        permissionRequester.setPermissionNames(new int[]{R.string.wnd_permission_apply_camera, R.string.wnd_permission_apply_talk, R.string.wnd_permission_apply_storage});
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // From API 33 the two storage permissions are replaced by READ_MEDIA_IMAGES, leaving three
        // permissions to match the three names set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        }
        permissionRequester.permissions = permissions;
        permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // After every permission is granted, loading is shown and the call status for
                // lockCode is queried; MonitorLockCallback receives the result with this activity.
                showLoading(R.string.talking);
                MboxApi.MboxApiHolder.instance.getCallStatus(lockCode, new MonitorLockCallback(MonitorActivity.this));
            }

            @Override
            public void onCancel() {
                // Refusing the permissions closes the screen with an alert.
                finishWithAlert(MonitorActivity.this, getString(R.string.cant_talk), true);
            }
        });
    }

    @Override
    public boolean isTitleBarShown() {
        return true;
    }

    @Override
    public void initViews() {
        setImmersiveStatusBar();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // Top margin is cleared for the title layout after the immersive status bar is applied.
        params.topMargin = 0;
        tipText = findView(R.id.tipText);
        exitView = findView(R.id.exitView);
        speakerCheckBox = findView(R.id.speakerCheckBox);
        talkButton = findView(R.id.talkButton);
        listenButton = findView(R.id.listenButton);
        timeText = findView(R.id.timeText);
        snapshotView = findView(R.id.snapshotView);
        threadUtil = ThreadUtil.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("ACTION_CALL_TIMEOUT");
        intentFilter.addAction("ACTION_CALL_RINGING");
        registerReceiver(callReceiver, intentFilter);
        playerManager = PlayerManager.getInstance(this);
        // Audio focus taken here is given back in releaseResources; the starting route follows
        // whether a wired headset is plugged in.
        playerManager.requestAudioFocus();
        if (playerManager.isWiredHeadsetOn()) {
            switchToHeadsetMode();
        } else {
            switchToSpeakerMode();
        }
        // Replaces the "" default; initData uses it to choose the video style.
        deviceType = getIntent().getStringExtra("mDeviceType");
        lockCode = getIntent().getStringExtra("mLockCode");
    }

    /**
     * Also called from releaseResources so audio is left on the speaker.
     */
    public final void switchToSpeakerMode() {
        playerManager.changeToSpeakerMode();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_speaker);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheckBox.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Headset routing shares the earpiece icon with earpiece mode.
     */
    public final void switchToHeadsetMode() {
        playerManager.changeToHeadsetMode();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_earpiece);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheckBox.setCompoundDrawables(null, drawable, null, null);
    }



    /**
     * Shows a progress dialog, disables the button of the chosen action (listen for open door,
     * talk otherwise) and sends remoteOpenDoor with the flag; the answer goes to
     * MonitorActionCallback.
     */
    public static void startTalkRequest(MonitorActivity activity, boolean isOpenDoor, String deviceCode) {
        activity.progressDialog = DialogFactory.newBuilder(activity.context).setMessage(R.string.requesting).createProgressDialog(false);
        activity.progressDialog.show();
        // After 40000 ms without an answer, MonitorTimeoutRunnable takes over for this action.
        activity.progressDialog.startLoading(40000L, new MonitorTimeoutRunnable(activity, isOpenDoor));
        if (isOpenDoor) {
            activity.listenButton.setEnabled(false);
        } else {
            activity.talkButton.setEnabled(false);
        }
        DeviceApi.DeviceApiHolder.instance.remoteOpenDoor(isOpenDoor, activity.userCode, deviceCode, new MonitorActionCallback(activity, isOpenDoor));
    }

    /**
     * Undoes startTalkRequest for the same action; the null check makes a second call skip the
     * dialog step, e.g. when both a timeout and an answer arrive.
     */
    public static void stopTalkRequest(MonitorActivity activity, boolean isOpenDoor) {
        if (isOpenDoor) {
            activity.listenButton.setEnabled(true);
        } else {
            activity.talkButton.setEnabled(true);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.stopLoading();
            activity.progressDialog = null;
        }
    }

    @Override
    public void releaseResources() {
        unregisterReceiver(callReceiver);
        switchToSpeakerMode();
        playerManager.abandonAudioFocus();
        FileUtil.deleteTempDir();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Failures of SDK init are swallowed so the screen still opens.
            FunSupport.getInstance().init(this);
        } catch (Exception ignore) {

        }
        // Lets the window appear over the lock screen and in fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If shutdownSdk throws, exitTask is not run.
        try {
            shutdownSdk();
            threadUtil.execute(exitTask);
        } catch (Exception ignore) {
        }
    }

    public final void shutdownSdk() {
        // The listener goes first so no status callbacks arrive during teardown; requestDevSleep
        // receives currentDevice even when it is still null.
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        FunSupport.getInstance().requestDevSleep(currentDevice);
        stopPlayback();
        stopTalk();
        try {
            // A failing term is only logged.
            FunSupport.getInstance().term();
            LogUtils.getInstance().write("注销FunSDK成功");
        } catch (Exception e) {
            LogUtils.getInstance().write("注销FunSDK报错", e);
        }
    }

    /**
     * Set by onDeviceStatusChanged for the tracked serial; startRealPlay reads it.
     */
    public FunDevice currentDevice = null;
    /**
     * The serial that onDeviceStatusChanged filters on; set only by retryDeviceStatus.
     */
    public String currentDeviceSn = null;
    /**
     * Fallback type copied onto the device when the SDK reports none or unknown.
     */
    public FunDevType devType = null;
    public TalkManager talkManager = null;
    /**
     * Becomes true once the device is online; onResume restarts playback only then.
     */
    public boolean deviceReady = false;
    public int uploadAttemptsLeft;


    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showTip(getString(R.string.buffering));
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Buffering end means the stream runs, so both the play and connect timeouts are
            // cancelled.
            getWindow().getDecorView().removeCallbacks(playTimeoutTask);
            getWindow().getDecorView().removeCallbacks(connectTimeoutTask);
            showTip(null);
            if (talkManager != null && videoView != null) {
                // The video's own sound is muted and two-way talk starts only when a TalkManager
                // exists.
                videoView.setMediaSound(false);
                if (talkManager != null && videoView != null) {
                    talkManager.startTalkByDoubleDirection();
                }
            }
        }
        return true;
    }

    // 播放未在规定时间内开始缓冲结束时, 重新打开视频
    public Runnable playTimeoutTask = new Runnable() {

        @Override
        public void run() {
            // startRealPlay posts this task again after 3000 ms, so the stream is reopened every 3
            // s until buffering end or onPause removes it.
            stopPlayback();
            startRealPlay();
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onDeviceListChanged() {
    }

    @Override
    public void onLanDeviceListChanged() {

    }

    @Override
    public void onAPDeviceListChanged() {

    }

    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
        // Reports for other serials are ignored, as are all reports while currentDeviceSn is null.
        if (currentDeviceSn != null && currentDeviceSn.equals(funDevice.getDevSn())) {
            currentDevice = funDevice;
            if (FunDevStatus.STATUS_ONLINE == funDevice.devStatus) {
                if (funDevice.devType == null || funDevice.devType == FunDevType.EE_DEV_UNKNOWN) {
                    funDevice.devType = devType;
                }
                // TalkManager is built from deviceSn; talk itself begins in onInfo at buffering
                // end.
                talkManager = new TalkManager(deviceSn, null);
                deviceReady = true;
                hideLoading();
                startRealPlay();
            } else {
                // The offline dialog replaces the connect timeout; OK finishes, Retry calls
                // retryDeviceStatus, which arms the timeout again, and the dialog cannot be
                // cancelled, forcing one choice.
                getWindow().getDecorView().removeCallbacks(connectTimeoutTask);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.text_device_offline)
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.action_retry,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        retryDeviceStatus(MonitorActivity.this);
                                    }
                                })
                        .setCancelable(false).create().show();
            }
        }
    }

    @Override
    public void onDeviceAddedSuccess() {

    }

    @Override
    public void onDeviceAddedFailed(Integer errorCode) {

    }

    @Override
    public void onDeviceRemovedSuccess() {

    }

    @Override
    public void onDeviceRemovedFailed(Integer errorCode) {

    }



    @Override
    public void onPause() {
        super.onPause();
        // The play timeout would open the stream again in the background; onResume posts it anew.
        getWindow().getDecorView().removeCallbacks(playTimeoutTask);
        // Also stops recording and talk.
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the device is online there is no currentDevice to play.
        if (deviceReady)
            startRealPlay();
    }

    /**
     * Needs a non-null currentDevice; remote devices are addressed by serial, local ones by the
     * Wi-Fi gateway IP, both on the device's current channel.
     */
    public final void startRealPlay() {
        hideLoading();
        LogUtils.getInstance().write("playRealMedia: 正在打开摄像头...");
        showTip(getString(R.string.connectting));
        if (currentDevice.isRemote) {
            videoView.setRealDevice(currentDevice.getDevSn(), currentDevice.CurrChannel);
        } else {
            String gatewayIp = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            videoView.setRealDevice(gatewayIp, currentDevice.CurrChannel);
        }

        // Video sound is on while connecting; onInfo mutes it when talk starts.
        videoView.setMediaSound(true);
        // Arms the 3000 ms play timeout handled by playTimeoutTask.
        getWindow().getDecorView().postDelayed(playTimeoutTask, 3000L);
    }

    public final void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.stopRecordVideo();
            stopTalk();
        }
    }

    /**
     * Restores video sound, stops both talk directions and the talk thread, and sends the stop
     * command; talkManager is kept, so a later buffering end can start talk again.
     */
    public final void stopTalk() {
        if (talkManager != null) {
            if (videoView != null) {
                videoView.setMediaSound(true);
                if (talkManager != null && videoView != null) {
                    talkManager.stopTalkByDoubleDirection();
                    if (talkManager != null) {
                        talkManager.stopTalkThread();
                        talkManager.sendStopTalkCommand();
                    }
                }
            }
        }
    }


    public final void showTip(String text) {
        // Null hides the tip view; any other text shows it.
        if (text == null) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(text);
            tipText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The SDK error text for extra is appended to the generic message, and true marks the
        // error handled.
        String error = getResources().getString(R.string.err_info);
        showErrorMessage(error + " : " + FunError.getErrorStr(extra));
        return true;
    }


    public static void uploadCaptureImage(MonitorActivity activity, String path, boolean notifyUser) {
        // Uploads the capture under lockCode; MonitorUploadCallback carries the path and
        // notifyUser on to the result handling.
        MboxApi.MboxApiHolder.instance.saveCaptureImage(activity.lockCode, new File(path), new MonitorUploadCallback(activity, path, notifyUser));
    }

    /**
     * Enables the snapshot button again, shows a message only when notifyUser is set, and deletes
     * the local file whether or not the upload succeeded.
     */
    public static void onCaptureUploaded(MonitorActivity activity, boolean success, boolean notifyUser, String path) {
        activity.snapshotView.setEnabled(true);
        if (success) {
            if (notifyUser) {
                activity.showSuccessMessage(activity.getString(R.string.success_code));
            }
        } else if (notifyUser) {
            activity.showErrorMessage(activity.getString(R.string.err_code));
        }
        FunPath.deleteFile(path);
    }

    /**
     * Clears the current device, tracks deviceSn, defaults the type to a normal monitor, requests
     * its status and arms the 15000 ms connect timeout.
     */
    public static void retryDeviceStatus(MonitorActivity activity) {
        activity.currentDevice = null;
        activity.currentDeviceSn = activity.deviceSn;
        activity.devType = FunDevType.EE_DEV_NORMAL_MONITOR;
        FunSupport.getInstance().requestDeviceStatus(activity.devType, activity.currentDeviceSn);
        activity.getWindow().getDecorView().postDelayed(activity.connectTimeoutTask, 15000L);
    }
}
