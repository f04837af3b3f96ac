/*
 * Runs an incoming video intercom call. It reads the box, lock and voice codes from a pushed JSON
 * message or from intent extras, asks for camera, audio and storage permissions, then asks MboxApi
 * for the call status through VideoCallStateCallback. The WeakHandler's numbered messages drive
 * the socket steps on ThreadUtil workers: 40 retries SocketConnectTask, 41 starts VideoPlayThread
 * and moves to check-in, 42 sends check-in, 44 sends the call command and 45 asks the FunSupport
 * SDK for device status. Once the device reports online, FunVideoView plays its stream and
 * TalkManager starts two-way talk. Failure paths go through endCall and safeBack; onDestroy
 * releases the SDK and runs hangupTask, which ends the process.
 */
package com.caldalix.smart.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.caldalix.common.pcm.Cmd;
import com.caldalix.common.pcm.DataResolve;
import com.caldalix.common.pcm.VideoPlayThread;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.FileUtil;
import com.caldalix.common.util.NetTools;
import com.caldalix.common.util.PlayerManager;
import com.caldalix.common.util.ThreadUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.JPushFcmMsgEntity;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;

import app.callback.VideoCallResponseHandler;
import app.callback.UnlockCommandSender;
import app.callback.SocketConnectTask;
import app.callback.CheckInSender;
import app.callback.CallKeepAliveSender;
import app.callback.VideoCallRetryCallback;
import app.callback.HeartbeatRunnable;
import app.callback.VideoCallStateCallback;
import app.callback.VideoCallConfirmClickListener;
import app.callback.ConfirmDialogListener;
import app.callback.LoadingTimeoutListener;

import app.dalnelio.api.MboxApi;
import app.dalnelio.api.DeviceApi;

import app.apconfig.PermissionRequester;
import app.apconfig.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import rx.functions.RxFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class VideoCallActivity extends BaseTitleActivity implements OnFunDeviceListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    // 用于调用各种接口
    public MboxApi mboxApi;
    /**
     * mboxApi and this field are assigned only in initData, from the holders' static instances.
     * startLockOperation, uploadImage and the permission callback use them, so they are null until
     * initData has run.
     */
    public DeviceApi deviceApi;
    /**
     * Set in initViews. releaseResources, the headset receiver and the speaker and headset
     * switches all call it, so initViews must have reached that assignment first.
     */
    public PlayerManager playerManager;

    // 呼叫页控件
    public TextView messageText;
    public TextView hintText;
    public TextView detailText;
    public TextView hangupText;
    /**
     * Its top compound drawable shows the current audio route. Checked selects the speaker and
     * unchecked selects the earpiece, as set up in initListeners.
     */
    public CheckBox speakerCheckBox;
    /**
     * Disabled while a capture is rotated and uploaded; onUploadResult enables it again after
     * either outcome.
     */
    public TextView captureButton;

    // 呼叫页控件
    public LinearLayout callingLayout;
    public LinearLayout connectedLayout;
    /**
     * Answers the call through onCallAccepted. Off Wi-Fi, a confirm dialog comes first.
     */
    public Button connectButton;
    /**
     * Enabled or disabled by lockType in initViews. startLockOperation disables it while a
     * call-fail report is pending, and finishLockOperation enables it again.
     */
    public Button errorButton;

    // 开门相关控件
    public Button unlockButton;
    /**
     * Shares the hangup branch in onViewClick, so it ends the call without an alert.
     */
    public Button closeButton;
    // 计时器
    public Chronometer callTimer;

    // 呼叫超时
    public Runnable callTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Posted for three minutes by onCallAccepted and reposted on each touch-down. It fires
            // only after three minutes without a touch once the call is answered.
            endCall(getString(R.string.callTimeout), true);
        }
    };

    // 视频连接超时
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Armed for 15 s by requestDevice. It is removed when buffering ends in onInfo or when
            // the device reports a non-online status.
            LogUtils.getInstance().write("连接视频超时");
            endCall(getString(R.string.connect_video_timeout), true);
        }
    };

    // 平台推送或本页面传递数据
    public String deviceType = "", lockType = "", lockCode = "", boxCode = "", voiceCode = "";
    // 初始化页面失败时置为false
    public boolean initialized = true;
    /**
     * initViews retries itself while this value, read before the decrement, is above zero.
     * Starting at 3, that gives up to three retries after the first failure, or four attempts in
     * all.
     */
    public int initRetryCount = 3;

    //socket服务
    public Socket socket = null;
    /**
     * Closed and set to null by closeConnection. Case 53 refuses to reconnect while this field,
     * inputStream or socket is null.
     */
    public OutputStream outputStream;
    public InputStream inputStream;
    /**
     * Each buffer is filled from Cmd immediately before its sender task is queued with this
     * activity.
     */
    public byte[] callBytes, checkInBytes, hangupBytes, openLockBytes;
    /**
     * connectRetryCount limits case 40 and checkInRetryCount limits case 42, each to three tries.
     * callCmdCount limits call resends in case 46. openNoRespCount counts unanswered unlocks in
     * case 47 and is reset by cases 48 and 49.
     */
    public int connectRetryCount = 0, checkInRetryCount = 0, openNoRespCount = 0, callCmdCount = 0;
    /**
     * Set by onCallAccepted. It decides whether hangupTask writes the hangup command 50 times or
     * once, and it is passed into Cmd.hangupCmd. It also enables the idle timeout on touch and
     * suppresses the UIEvent posts after unlocks.
     */
    public boolean callAnswered = false;
    /**
     * Case 53 drops reconnect requests that arrive within 5000 ms of this time.
     */
    public long lastReconnectTime = 0;
    /**
     * Built only by the first message 41 on the current socket. Later 41s call restartPlay with
     * the current inputStream instead. endCall cancels it.
     */
    public VideoPlayThread playThread;

    /**
     * Handles the call's connection steps by message code. Branches that run out of retries or hit
     * a fatal state end the call through endCall.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 62 is left out of the log; every other code is written before being handled.
            if (msg.what != 62) {
                LogUtils.getInstance().write("VideoCallActivity->handleMessage->msg = " + msg.what);
            }
            // Once the activity is finishing, messages are returned unhandled, so no step starts
            // new socket work on a closing screen.
            if (context.isFinishing()) {
                return false;
            }

            switch (msg.what) {
                case 40:
                    // The count is post-incremented, so tries run while it reads 0, 1 and 2, and
                    // the fourth message ends the call. isNormalStop, set true in initData and
                    // after a check-in, chooses between the first-connect and reconnect failure
                    // texts.
                    if (connectRetryCount++ < 3) {
                        threadUtil.execute(new SocketConnectTask(VideoCallActivity.this));
                    } else {
                        handler.removeMessages(40);
                        if (DataResolve.isNormalStop) {
                            endCall(getString(R.string.network_timeout), true);
                        } else {
                            endCall(getString(R.string.reconnect_failed), true);
                        }
                    }
                    break;

                case 41:
                    // Removing pending 40s stops further connect retries. The first time through,
                    // the play thread is built on the socket. On a reconnect, the existing thread
                    // is given the new inputStream instead.
                    handler.removeMessages(40);
                    if (playThread == null) {
                        playThread = new VideoPlayThread(socket, handler);
                        playThread.start();
                    } else {
                        playThread.restartPlay(inputStream);
                    }
                    playing = true;
                    // Check-in follows at once, with its own three-try budget in case 42.
                    handler.sendEmptyMessage(42);
                    break;

                case 42:
                    // Same post-increment rule as case 40, giving three check-in attempts.
                    // checkInBytes is rebuilt from boxCode and userCode on each try.
                    if (checkInRetryCount++ < 3) {
                        checkInBytes = Cmd.checkInCmd(boxCode, userCode);
                        LogUtils.getInstance().write("checkIn: " + ConvertUtil.encodeByBytes(checkInBytes));
                        threadUtil.execute(new CheckInSender(VideoCallActivity.this));
                    } else {
                        handler.removeMessages(40);
                        handler.removeMessages(42);
                        if (DataResolve.isNormalStop) {
                            endCall(getString(R.string.login_failed), true);
                        } else {
                            endCall(getString(R.string.reconnect_login_failed), true);
                        }
                    }
                    break;

                case 43:
                    // Check-in succeeded: loading is hidden and pending connect and check-in
                    // retries are dropped. A reconnect flag is turned back to a normal stop, so
                    // later failures use the first-connect texts again.
                    LogUtils.getInstance().write("VideoCallActivity->checkIn->successfully");
                    hideLoading();
                    handler.removeMessages(40);
                    handler.removeMessages(42);
                    if (!DataResolve.isNormalStop) {
                        LogUtils.getInstance().write("VideoCallActivity->重连并登记成功->isNormalStop = " + DataResolve.isNormalStop);
                        DataResolve.isNormalStop = true;
                    }
                    String userPhone = UserInfo.getInstance().getUserPhone();
                    LogUtils.getInstance().write("VideoCallActivity->initData->userPhone = " + userPhone);
                    // An empty stored user phone ends the call, because no user is logged in.
                    if (TextUtils.isEmpty(userPhone)) {
                        endCall(getString(R.string.user_not_login), true);
                        break;
                    }
                    // 本机正在通话中
                    if (((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
                            .getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                        LogUtils.getInstance().write("CALL_STATE_OFFHOOK");
                        endCall(getString(R.string.error_local_phone_call), true);
                    }
                    break;

                case 44:
                    // Resetting the counter gives case 46 a fresh set of resends for this call
                    // command.
                    callCmdCount = 0;
                    sendCall(VideoCallActivity.this);
                    break;

                case 45:
                    // Removes any queued 46, so a late failure message can't resend or end the
                    // call after success.
                    handler.removeMessages(46);
                    LogUtils.getInstance().write("callSuccess");
                    requestDevice();
                    break;

                case 46:
                    handler.removeMessages(46);
                    // With arg1 1 the count is pre-incremented. Starting from 0 after case 44,
                    // resends happen at 1 and 2, and the third failure ends the call, for three
                    // sends in all. With arg1 2 the call ends at once; any other value does
                    // nothing.
                    int errorType = msg.arg1;
                    if (errorType == 1) {
                        if (++callCmdCount < 3) {
                            sendCall(VideoCallActivity.this);
                        } else {
                            endCall(getString(R.string.call_error), true);
                        }
                    } else if (errorType == 2) {
                        endCall(getString(R.string.call_video_error), true);
                    }
                    break;

                case 47:
                    // Posted 6000 ms after an unlock confirm, unless a reply removes it. Each
                    // no-reply re-enables unlock. After 1000 consecutive no-replies, with counts 0
                    // to 999, the next one ends the call and shows 1001 in brackets.
                    LogUtils.getInstance().write("PcmConfig.OPEN_NO_RESP->开锁无回复->mOpenNoRespCount = " + openNoRespCount);
                    if (openNoRespCount++ < 1000) {
                        showWarnToast(R.string.openNoResp);
                        resetOpenLock(VideoCallActivity.this);
                        canOpenLock = true;
                    } else {
                        endCall(getString(R.string.communication_exception) + "(" + openNoRespCount + ")", true);
                    }
                    break;

                case 49:
                    // A failure reply resets the no-reply count, cancels the pending 47 and
                    // re-enables the button. canOpenLock stays false until message 54 arrives 6000
                    // ms later, so clicks in that gap get the cooldown toast.
                    showWarnToast(R.string.openFailed);
                    openNoRespCount = 0;
                    handler.removeMessages(47);
                    unlockButton.setEnabled(true);
                    handler.sendEmptyMessageDelayed(54, 6000);
                    LogUtils.getInstance().write("PcmConfig.OPEN_FAILED->开锁失败->mOpenNoRespCount = " + openNoRespCount);
                    break;

                case 48:
                    showSuccessToast(R.string.openSuccess);
                    openNoRespCount = 0;
                    handler.removeMessages(47);
                    unlockButton.setEnabled(true);
                    // Unlock succeeded. Handling matches case 49, and when the call has not been
                    // answered a UIEvent with code 11 is also posted on EventBus.
                    if (!callAnswered) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UIEvent(11));
                    }
                    handler.sendEmptyMessageDelayed(54, 6000);
                    break;

                case 50:
                case 51:
                    // msg.obj must be an Integer string resource id. It is appended in brackets to
                    // the call-end text, and any other type fails the cast.
                    int resId = (int) msg.obj;
                    endCall(getString(R.string.callEnd) + "(" + getString(resId) + ")", true);
                    break;

                case 52:
                    endCall(getString(R.string.hangUp), true);
                    break;

                case 53:
                    // Loading is shown and any pending 52 is removed before the throttle check, so
                    // a dropped request still cancels a queued hangup. Example: reconnects at t
                    // and t+3000 ms, with the second dropped; one at t+6000 ms is accepted.
                    showLoading(R.string.device_call_end);
                    handler.removeMessages(52);
                    long diff = System.currentTimeMillis() - lastReconnectTime;
                    if (diff < 5000) {
                        LogUtils.getInstance().write("VideoCallActivity->连续发送重连消息，5秒内只处理一条，其余的丢弃->1");
                        return true;
                    }
                    // Requires all three socket fields. After closeConnection nulls them,
                    // reconnect requests are ignored.
                    if (outputStream == null || inputStream == null || socket == null) {
                        LogUtils.getInstance().write("VideoCallActivity->连续发送重连消息，5秒内只处理一条，其余的丢弃->2");
                        return true;
                    }
                    // Resets both counters so cases 40 and 42 get three tries again for this
                    // reconnect.
                    connectRetryCount = 0;
                    checkInRetryCount = 0;
                    lastReconnectTime = System.currentTimeMillis();
                    LogUtils.getInstance().write("VideoCallActivity->收到重连消息，开始重连");
                    threadUtil.execute(new SocketConnectTask(VideoCallActivity.this));
                    break;

                case 62:
                    // Each 62 queues one HeartbeatRunnable on the thread pool.
                    threadUtil.execute(new HeartbeatRunnable(VideoCallActivity.this));
                    break;

                case 55:
                    showInfoToast(R.string.request_timeout);
                    break;

                case 54:
                    // Ends the 6-second unlock cooldown started by case 48 or 49.
                    canOpenLock = true;
                    break;

                default:
                    break;

            }
            return true;
        }
    });

    /**
     * Set by case 41. While true, onBackPressed shows a toast.
     */
    public boolean playing = false;
    /**
     * Cooldown flag checked by the unlock click for device types other than 14 and 15. Cleared on
     * confirm; set again by cases 47 and 54.
     */
    public boolean canOpenLock = true;

    /**
     * Cancels the pending no-reply check and re-enables unlock; canOpenLock is left for the caller
     * to set.
     */
    public static void resetOpenLock(VideoCallActivity activity) {
        activity.handler.removeMessages(47);
        activity.unlockButton.setEnabled(true);
    }

    /**
     * 发送呼叫命令
     */
    public static void sendCall(VideoCallActivity activity) {
        // Loading is shown first. A missing or unconnected socket ends the call. Otherwise
        // callBytes is built from the box, user and voice codes, and CallKeepAliveSender is queued
        // on the pool.
        activity.showLoading(R.string.calling);
        Socket socket = activity.socket;
        if (socket == null) {
            activity.endCall(activity.getString(R.string.socket_not_created), true);
        } else if (!socket.isConnected()) {
            activity.endCall(activity.getString(R.string.socket_not_connected), true);
        } else {
            LogUtils.getInstance().write("sendCallCmdCount = " + activity.callCmdCount);
            activity.callBytes = Cmd.callCmd(activity.boxCode, activity.userCode, activity.voiceCode);
            LogUtils.getInstance().write("call: " + ConvertUtil.encodeByBytes(activity.callBytes));
            activity.threadUtil.execute(new CallKeepAliveSender(activity));
        }
    }

    /**
     * 提交报错或开门请求，并显示加载框
     */
    public static void startLockOperation(VideoCallActivity activity, boolean isCallFail, String deviceCode) {
        // The progress dialog's startLoading gets 40000 ms with a LoadingTimeoutListener. The
        // button matching isCallFail stays disabled until finishLockOperation. The request goes
        // through DeviceApi, and VideoCallResponseHandler receives the result.
        activity.progressDialog = DialogFactory.newBuilder(activity.context).setMessage(R.string.submitting)
                .createProgressDialog(false);
        activity.progressDialog.show();
        activity.progressDialog.startLoading(40000, new LoadingTimeoutListener(activity, isCallFail));
        if (isCallFail) {
            activity.errorButton.setEnabled(false);
        } else {
            activity.unlockButton.setEnabled(false);
        }
        activity.deviceApi.remoteOpenDoor(isCallFail, activity.userCode, deviceCode,
                new VideoCallResponseHandler(activity, isCallFail));
    }

    /**
     * 请求结束，恢复按钮并关闭加载框
     */
    public static void finishLockOperation(VideoCallActivity activity, boolean isCallFail) {
        // Undoes startLockOperation's button change. Clearing the dialog field makes a second call
        // skip stopLoading.
        if (isCallFail) {
            activity.errorButton.setEnabled(true);
        } else {
            activity.unlockButton.setEnabled(true);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.stopLoading();
            activity.progressDialog = null;
        }
    }

    // 线程池
    public ThreadUtil threadUtil;

    // 挂断任务
    public Runnable hangupTask = new Runnable() {
        @Override
        public void run() {
            // Runs on a pool thread queued by onDestroy. It builds the hangup command, arms
            // writeTimeoutTask, writes, cancels the timeout and schedules the close 500 ms later.
            // The finally block runs on every path, including the early return, and ends the
            // process with status 0.
            try {
                if (socket == null) {
                    LogUtils.getInstance().write("VideoCallActivity->onDestroy->socket == null");
                    return;
                }
                if (!socket.isClosed()) {
                    // The hangup command is built with callAnswered. An answered call has it
                    // written 50 times in a row; otherwise it is written once.
                    hangupBytes = Cmd.hangupCmd(boxCode, userCode, voiceCode, callAnswered);
                    LogUtils.getInstance().write("VideoCallActivity->hangupRunnable->开始写入挂断命令->" + ConvertUtil.encodeByBytes(hangupBytes));
                    // 开启一个超时机制
                    handler.postDelayed(writeTimeoutTask, 1500);
                    if (callAnswered) {
                        for (int i = 0; i < 50; i++) {
                            socket.getOutputStream().write(hangupBytes);
                            socket.getOutputStream().flush();
                        }
                    } else {
                        socket.getOutputStream().write(hangupBytes);
                        socket.getOutputStream().flush();
                    }
                    // 写入挂断命令正常，那么取消写入异常超时任务
                    handler.removeCallbacks(writeTimeoutTask);
                    // 设置写入挂断命令正常任务
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeConnection(VideoCallActivity.this, "normal hangup");
                        }
                    }, 500);
                    LogUtils.getInstance().write("VideoCallActivity->hangupRunnable->结束写入挂断命令->" + ConvertUtil.encodeByBytes(hangupBytes) + ", " + Thread.currentThread().getName());
                } else {
                    LogUtils.getInstance().write("VideoCallActivity->onDestroy->socket.isClosed");
                }
            } catch (Exception e) {
                // On a write failure, the timeout is cancelled and the connection is closed right
                // away.
                handler.removeCallbacks(writeTimeoutTask);
                closeConnection(VideoCallActivity.this, "error hangup");
            } finally {
                System.exit(0);// 退出进程
            }
        }
    };

    // 写入异常超时任务
    public Runnable writeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            closeConnection(VideoCallActivity.this, "writeTimeout hangup");
        }
    };

    /**
     * Closes the socket and then both streams. Any exception is swallowed. The finally block nulls
     * all three fields in every case, so sendCall and case 53 then see no connection.
     */
    public static void closeConnection(VideoCallActivity activity, String reason) {
        try {
            Socket socket = activity.socket;
            if (socket != null || activity.inputStream != null || activity.outputStream != null) {
                if (socket != null) {
                    socket.close();
                }
                if (activity.inputStream != null) {
                    activity.inputStream.close();
                }
                if (activity.outputStream != null) {
                    activity.outputStream.close();
                }
            }
        } catch (Exception e) {
        } finally {
            activity.socket = null;
            activity.inputStream = null;
            activity.outputStream = null;
        }
    }

    @Override
    public void releaseResources() {
        LogUtils.getInstance().write("VideoCallActivity->unregister->start");
        // A null token removes every pending callback and message, including the timeouts, retries
        // and delayed close.
        handler.removeCallbacksAndMessages(null);
        // 取消广播注册
        unregisterReceiver(headsetReceiver);
        switchToSpeaker();
        playerManager.abandonAudioFocus();
        FileUtil.deleteTempDir();
        LogUtils.getInstance().write("VideoCallActivity->unregister->end");
    }

    /**
     * Hides loading, sets the static isHangup flag, broadcasts ACTION_STOP_SOUND, cancels the play
     * thread and then leaves through safeBack. Exceptions are swallowed, so failure paths that
     * call this never receive one.
     */
    public final void endCall(final String msg, final boolean showAlert) {
        try {
            LogUtils.getInstance().write("VideoCallActivity->callEnd->msg->" + msg);
            hideLoading();
            DataResolve.isHangup = true;
            context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));
            if (playThread != null) {
                playThread.cancel();
            }
            safeBack(msg, showAlert);
        } catch (Exception e) {
        }
    }

    /**
     * Set to 3 before each upload in captureImage; nothing else in this class changes it.
     */
    public int uploadAttemptsLeft;

    /* 视频控件 */
    public FunVideoView videoView;

    /* SDK 设置参数所需参数 */
    // 设备序列号
    public String deviceSn;
    // 设备对象
    public FunDevice funDevice = null;
    // 请求状态的设备序列号
    public String funDeviceSn = null;
    // 设备类型
    public FunDevType devType = null;
    // 对讲管理器
    public TalkManager talkManager = null;

    /**
     * 释放SDK接口
     */
    public final void releaseFunSdk() {
        // ★ 1.注销相关的事件回调监听
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        // ★ 2.请求释放单个设备
        FunSupport.getInstance().requestDevSleep(funDevice);
        // ★ 3.停止播放视频
        stopPlayback();
        // ★ 4.停止对讲
        stopTalk();
        // ★ 5.注销SDK
        try {
            // term runs last, after listener removal, device sleep, playback stop and talk stop. A
            // failing term is logged instead of thrown.
            FunSupport.getInstance().term();
            LogUtils.getInstance().write("注销FunSDK成功");
        } catch (Exception e) {
            LogUtils.getInstance().write("注销FunSDK报错", e);
        }
    }

    /**
     * Set when the SDK reports the device online. onResume restarts playback only after that.
     */
    public boolean deviceReady = false;

    /**
     * 开始播放视频
     */
    public final void startPlayback() {

        // Starts playback, then posts a 3 s retry. The retry stops and starts again, which reposts
        // itself. This repeats until onInfo sees buffering end, or onPause, removes it.
        hideLoading();
        LogUtils.getInstance().write("playRealMedia: 正在打开摄像头...");
        setMessageText(getString(R.string.driver_opening));

        // A remote device is opened by its serial. Otherwise the gateway IP from the SDK's Wi-Fi
        // manager is used with the same channel.
        if (funDevice.isRemote) {
            videoView.setRealDevice(funDevice.getDevSn(), funDevice.CurrChannel);
        } else {
            String gatewayIp = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            videoView.setRealDevice(gatewayIp, funDevice.CurrChannel);
        }
        // 未在限制时间内开始播放则重新播放
        handler.postDelayed(playRealMediaTask, 3000);
    }

    /**
     * 延时重新播放视频
     */
    public Runnable playRealMediaTask = new Runnable() {
        @Override
        public void run() {
            stopPlayback();
            startPlayback();
        }
    };

    public final void requestDevice() {
        // funDevice is cleared so nothing uses the previous device until onDeviceStatusChanged
        // reports a matching serial. Each call, including the retry dialog's, posts another 15 s
        // connectTimeoutTask.
        funDevice = null;
        funDeviceSn = deviceSn;
        devType = FunDevType.EE_DEV_NORMAL_MONITOR;
        FunSupport.getInstance().requestDeviceStatus(devType, funDeviceSn);
        handler.postDelayed(connectTimeoutTask, 15000);
    }

    /**
     * stopPlayback：停止设备播放
     */
    public final void stopPlayback() {
        // Stopping playback also stops any recording and two-way talk, and does nothing before
        // initData has made the view.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.stopRecordVideo();
            stopTalk();
        }
    }


    public final void stopTalk() {
        // Does nothing until onDeviceStatusChanged has created talkManager. Media sound is turned
        // back on before the two-way talk threads are stopped.
        if (talkManager != null && videoView != null) {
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

    public final void safeBack(final String msg, final boolean showAlert) {
        // As the task root, the activity finishes and, 150 ms later, sends the main action
        // broadcast with isShow, title and content, so another screen can show the failure.
        // Otherwise AlertActivity shows it directly when showAlert is true, and then the activity
        // finishes.
        if (isTaskRoot()) {
            LogUtils.getInstance().write("VideoCallActivity->safeBack->isTaskRoot->true");
            if (TextUtils.isEmpty(UserInfo.getInstance().getUserPhone())) {
                LogUtils.getInstance().write("VideoCallActivity->safeBack->userPhone is null");
            } else {
                LogUtils.getInstance().write("VideoCallActivity->safeBack->userPhone is not null");
            }
            LogUtils.getInstance().write("VideoCallActivity->safeBack->sendBroadcast->REBOOT_ACTION");
            finish();
            //延迟发送广播
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Kept in a field only to build and send this broadcast.
                    broadcastIntent = new Intent("com.astm.intelligent.action.main");
                    broadcastIntent.putExtra("isShow", showAlert);
                    broadcastIntent.putExtra("title", getString(R.string.callFail));
                    broadcastIntent.putExtra("content", msg);
                    sendBroadcast(broadcastIntent);
                }
            }, 150);
        } else {
            LogUtils.getInstance().write("VideoCallActivity->safeBack->isTaskRoot->false");
            if (showAlert) {
                // 直接显示呼叫失败对话框
                AlertActivity.showAlert(VideoCallActivity.this, getString(R.string.callFail), msg);
            }
            finish();
        }
    }

    public Intent broadcastIntent;

    public final void setMessageText(String msg) {
        // Passing null hides the message line; onInfo does this once buffering ends.
        if (msg == null) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(msg);
            messageText.setVisibility(View.VISIBLE);
        }
    }


    public final void switchToHeadset() {
        // The route change and the icon change go together, so the checkbox icon always reflects
        // the route last chosen here.
        playerManager.changeToHeadsetMode();
        Drawable drawable = getResources().getDrawable(R.drawable.headset);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheckBox.setCompoundDrawables(null, drawable, null, null);
        LogUtils.getInstance().write("VoiceCallActivity->headSetMode");
    }

    public final void switchToSpeaker() {
        playerManager.changeToSpeakerMode();
        Drawable drawable = getResources().getDrawable(R.drawable.speaker);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheckBox.setCompoundDrawables(null, drawable, null, null);
        LogUtils.getInstance().write("VoiceCallActivity->speakerMode");
    }

    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For headset plug, state 1 selects headset and 0 selects speaker; a missing extra or
            // other value is ignored. The two custom actions end the call with their own texts.
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG:
                    if (intent.hasExtra("state")) {
                        int state = intent.getIntExtra("state", 0);
                        if (state == 1) {
                            switchToHeadset();
                        } else if (state == 0) {
                            switchToSpeaker();
                        }
                    }
                    break;

                case "ACTION_CALL_RINGING":
                    endCall(getString(R.string.error_local_phone_call), true);
                    break;

                case "ACTION_CALL_TIMEOUT":
                    endCall(getString(R.string.timeoutText), true);
                    break;

                default:
                    break;
            }
        }
    };

    /***********LoadingDialog****************/
    public ProgressDialog progressDialog;
    /**
     * Cleared on the first buffering end, so only one silent capture is taken per screen.
     */
    public boolean firstPlay = true;

    @SuppressLint("CheckResult")
    public final void captureImage(final boolean showResult) {
        // Capturing needs a playing video; otherwise a toast asks the user to wait.
        if (!videoView.isPlaying()) {
            showInfoToast(R.string.capture_fail_and_wait);
            return;
        }
        // The capture runs on an io thread. The saved image is rotated by device type and written
        // back over the same file as a quality-100 JPEG. The path is emitted even when rotation
        // fails, so an upload is still attempted.
        captureButton.setEnabled(false);

        ObservableOnSubscribe<String> observableSource = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws InterruptedException {
                String path = videoView.captureImage(FileUtil.getCapturePath());
                Thread.sleep(200);
                Bitmap original = null;
                Bitmap rotated = null;
                try {
                    int degree;
                    // These angles are in degrees. Types 09, 14 and 17 get 270, which matches
                    // rotation 3 in initData, and types 10 and 15 get 90. A 1280x720 capture of
                    // type 09 comes out 720x1280.
                    switch (deviceType) {
                        case "09":
                        case "14":
                        case "17":
                            degree = 270;
                            break;

                        case "10":
                        case "15":
                            degree = 90;
                            break;

                        default:
                            degree = 180;
                            break;

                    }
                    original = BitmapFactory.decodeFile(path);
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degree, (float) original.getWidth() / 2, (float) original.getHeight() / 2);
                    rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                    FileOutputStream output = new FileOutputStream(new File(path));
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (original != null) {
                            original.recycle();
                        }
                        if (rotated != null) {
                            rotated.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                emitter.onNext(path);
                emitter.onComplete();
            }
        };

        // Work runs on Schedulers.io, and the result consumer runs on the main-thread scheduler,
        // where it resets the attempt count to 3 and starts the upload.
        Observable.create(observableSource).subscribeOn(Schedulers.io()).observeOn(scheduler.Schedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String path) {
                        uploadAttemptsLeft = 3;
                        uploadImage(VideoCallActivity.this, path, showResult);
                    }
                },
                RxFunctions.ERROR_CONSUMER,
                RxFunctions.EMPTY_ACTION,
                RxFunctions.EMPTY_CONSUMER
        );
    }

    /**
     * 上传抓拍图片
     */
    public static void uploadImage(VideoCallActivity activity, String imagePath, boolean showResult) {
        // VideoCallRetryCallback gets the path and the flag so the result can reach
        // onUploadResult.
        activity.mboxApi.saveCaptureImage(activity.boxCode, new File(imagePath),
                new VideoCallRetryCallback(activity, imagePath, showResult));
    }

    /**
     * 处理上传结果
     */
    public static void onUploadResult(VideoCallActivity activity, boolean success, boolean showResult, String imagePath) {
        // The button is re-enabled on either result. Messages appear only for manual captures,
        // because the first-play capture passes false. The local file is deleted in both cases.
        activity.captureButton.setEnabled(true);
        if (success) {
            if (showResult) {
                activity.showSuccessMessage(activity.getString(R.string.capture_success));
            }
        } else {
            if (showResult) {
                activity.showErrorMessage(activity.getString(R.string.capture_fail));
            }
        }
        // 删除本地图片
        FunPath.deleteFile(imagePath);
    }

    /**
     * 当触摸时，重置计时器
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only after answering does a touch-down restart the three-minute idle timer. For example,
        // a touch at 2:59 moves the hangup to 5:59.
        if (event.getAction() == MotionEvent.ACTION_DOWN && callAnswered) {// 接通后，无操作3分钟，挂断电话
            handler.removeCallbacks(callTimeoutTask);
            handler.postDelayed(callTimeoutTask, 3 * 60 * 1000);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        LogUtils.getInstance().write("VideoCallActivity->getLayoutId");
        return R.layout.activity_videocall;
    }

    @Override
    public void initData() {
        // Skipped when initViews gave up, leaving no video view or listeners.
        if (!initialized) {
            return;
        }

        FrameLayout videoLayout = findViewById(R.id.playLayout);
        int rotation;
        // The rotation value counts quarter turns, logged as degrees. Types 09, 14 and 17 get 3
        // (270), types 10 and 15 get 1 (90), and others get 0.
        switch (deviceType) {
            case "09":
            case "14":
            case "17":
                rotation = 3;
                break;

            case "10":
            case "15":
                rotation = 1;
                break;

            default:
                rotation = 0;
                break;

        }
        LogUtils.getInstance().write("degree = " + rotation * 90);
        videoView = new FunVideoView(this, rotation);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoLayout.addView(videoView, 0, layoutParams);
        // The container's height is set to the screen width, giving a square video area.
        videoLayout.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);

        // 注册设备的连接状态事件
        FunSupport.getInstance().registerOnFunDeviceListener(this);
        // 设置登陆方式，本地登陆
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);

        LogUtils.getInstance().write("VideoCallActivity->initData->start");

        // Static flags outlive earlier instances, so each new call resets them.
        DataResolve.isNormalStop = true;
        DataResolve.isHangup = false;
        mboxApi = MboxApi.MboxApiHolder.instance;
        deviceApi = DeviceApi.DeviceApiHolder.instance;
        // 设置权限参数
        permissionRequester.setRationale(R.string.rationale);
        permissionRequester.setPermissionNames(new int[]{R.string.camera, R.string.record_audio, R.string.read_storage});
        // API 33 and later use READ_MEDIA_IMAGES; older versions ask for external storage read and
        // write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            permissionRequester.permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // On grant, loading is shown and the call status is requested; the flow continues in
        // VideoCallStateCallback. Cancelling ends the call with an alert.
        permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                showLoading(R.string.please_dial);
                mboxApi.getCallStatus(boxCode, new VideoCallStateCallback(VideoCallActivity.this));
                LogUtils.getInstance().write("VideoCallActivity->initData->end");
            }

            @Override
            public void onCancel() {
                endCall(getString(R.string.permission_deny), true);
            }
        });
    }

    @Override
    public void initListeners() {
        // Skipped when initViews gave up, so no click handlers are set on possibly missing views.
        if (!initialized) {
            return;
        }
        LogUtils.getInstance().write("VideoCallActivity->initListener->start");
        setOnClick(hangupText);
        setOnClick(speakerCheckBox);
        setOnClick(unlockButton);
        setOnClick(closeButton);
        setOnClick(connectButton);
        setOnClick(errorButton);
        setOnClick(captureButton);
        speakerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked selects the speaker. Unchecked selects the earpiece, which reuses the
                // headset icon.
                if (isChecked) {
                    switchToSpeaker();
                } else {
                    playerManager.changeToEarpieceMode();
                    Drawable drawable = getResources().getDrawable(R.drawable.headset);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    speakerCheckBox.setCompoundDrawables(null, drawable, null, null);
                    LogUtils.getInstance().write("VoiceCallActivity->earMode");
                }
            }
        });
        LogUtils.getInstance().write("VideoCallActivity->initListener->end");
    }

    @Override
    public void initViews() {
        try {
            LogUtils.getInstance().write("VideoCallActivity->initView->start");
            LinearLayout.LayoutParams params;
            setImmersiveStatusBar();
            // Zero top margin pairs with the immersive status bar so the title sits at the top
            // edge.
            params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.topMargin = 0;

            messageText = findView(R.id.displayText);
            hangupText = findView(R.id.txt_hangup);
            speakerCheckBox = findView(R.id.speakerCheckBox);

            unlockButton = findView(R.id.unlock);
            callingLayout = findView(R.id.layout_calling);
            connectedLayout = findView(R.id.layout_connected);
            closeButton = findView(R.id.close);
            connectButton = findView(R.id.connect);
            errorButton = findView(R.id.error);
            hintText = findView(R.id.hintText);
            detailText = findView(R.id.detailText);
            // Empty codes enable unlock and disable error. Differing codes enable unlock, and
            // enable error except for lock types 09, 10, 14, 15 and 17. Equal codes enable error,
            // and unlock only for lock types 14 and 15. Example: equal codes with type 02 leave
            // unlock disabled.
            if (TextUtils.isEmpty(boxCode) || TextUtils.isEmpty(lockCode)) {
                unlockButton.setEnabled(true);
                errorButton.setEnabled(false);
            } else {
                if (!boxCode.equals(lockCode)) {
                    unlockButton.setEnabled(true);
                    errorButton.setEnabled(
                            !("09".equals(lockType) || "17".equals(lockType)
                                    || "10".equals(lockType)
                                    || "14".equals(lockType)
                                    || "15".equals(lockType)
                            )
                    );
                } else {
                    unlockButton.setEnabled("14".equals(lockType) || "15".equals(lockType));
                    errorButton.setEnabled(true);
                }
            }
            captureButton = findView(R.id.txt_capture);

            threadUtil = ThreadUtil.getInstance();
            callTimer = findView(R.id.chronometer);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("ACTION_CALL_TIMEOUT");
            filter.addAction("ACTION_CALL_RINGING");
            // Unregistered in releaseResources; it carries headset plugs and the two custom call
            // actions.
            registerReceiver(headsetReceiver, filter);
            playerManager = PlayerManager.getInstance(this);
            playerManager.requestAudioFocus();

            showView(callingLayout);
            hideView(connectedLayout);
            LogUtils.getInstance().write("VideoCallActivity->initView->end");
        } catch (Exception e) {
            LogUtils.getInstance().write("VideoCallActivity->initView->retryInitCount = " + initRetryCount);
            // Retries by recursion while the count allows; each retry starts from the first lookup
            // again.
            if (initRetryCount-- > 0) {
                initViews();
            } else {
                // Marks the screen uninitialised so initData and initListeners return early, then
                // stops sounds and ends the call with the exception message.
                initialized = false;
                LogUtils.getInstance().write("VideoCallActivity->initView->崩溃", e);
                context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));
                endCall(e.getMessage(), true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes this screen. While playing, a toast is shown
        // instead.
        if (playing) {
            showInfoToast(R.string.callIsEnd);
            return;
        }
    }

    /**
     * 当Activity被初始化创建时候获取传递过来的值
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SDK init failures are logged and the screen still opens. All code fields are filled
        // before super.onCreate is called at the end.
        try {
            // 初始化设备SDK
            FunSupport.getInstance().init(this);
            LogUtils.getInstance().write("初始化FunSDK成功");
        } catch (Exception e) {
            LogUtils.getInstance().write("初始化FunSDK报错", e);
        }

        // 获取当前Window对象
        Window window = getWindow();
        // Lets the call screen appear over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // extras为空 直接返回
        if (getIntent().getExtras() == null) {
            // Without extras there are no codes to read: the screen is made without its data and
            // the call ends.
            initialized = false;
            super.onCreate(savedInstanceState);
            endCall("未知请求", true);
            return;
        }

        // 获取上一个意图传递的数据
        String jMessageExtra = getIntent().getExtras().getString("JMessageExtra");
        // A JSON message supplies the codes, and they are also saved to preferences. Without it,
        // the codes come from separate extras and nothing is saved.
        if (!TextUtils.isEmpty(jMessageExtra)) {
            JPushFcmMsgEntity jPushFcmMsgEntity = JSON.parseObject(jMessageExtra, JPushFcmMsgEntity.class);
            LogUtils.getInstance().write("Firebase ->" + jPushFcmMsgEntity.toString());
            deviceType = jPushFcmMsgEntity.getN_extras().getDeviceType();
            lockType = jPushFcmMsgEntity.getN_extras().getLockType();
            lockCode = jPushFcmMsgEntity.getN_extras().getKitiDeviceCode();
            boxCode = jPushFcmMsgEntity.getN_extras().getMboxDeviceCode();
            voiceCode = jPushFcmMsgEntity.getN_extras().getVoiceCode();

            // 将数据存入本地
            PreferenceHelper.putString("DEVICE_TYPE", jPushFcmMsgEntity.getN_extras().getDeviceType());
            PreferenceHelper.putString("LOCK_TYPE", jPushFcmMsgEntity.getN_extras().getLockType());
            PreferenceHelper.putString("LOCK_CODE", lockCode);
            PreferenceHelper.putString("MBOX_CODE", boxCode);
            PreferenceHelper.putString("VOICE_CODE", voiceCode);
        } else {
            LogUtils.getInstance().write("Firebase -> 没有通话推送下发");
            deviceType = getIntent().getStringExtra("mDeviceType");
            lockType = getIntent().getStringExtra("mLockType");
            lockCode = getIntent().getStringExtra("mLockCode");
            boxCode = getIntent().getStringExtra("mBoxCode");
            voiceCode = getIntent().getStringExtra("mVoiceCode");
        }
        LogUtils.getInstance().write("onCreate: mDeviceType = " + deviceType
                + ", mLockType = " + lockType
                + ", mLockCode = " + lockCode
                + ", mBoxCode = " + boxCode
                + ", mVoiceCode = " + voiceCode
        );
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The SDK is released first, then hangupTask is queued on the pool. Exceptions are ignored
        // so the log line is still written.
        super.onDestroy();
        try {
            releaseFunSdk();
            //开启挂断线程
            threadUtil.execute(hangupTask);
        } catch (Exception ignored) {
        }
        LogUtils.getInstance().write("VideoCallActivity->onDestroy->destroy VideoCallActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The retry would restart playback in the background; onResume posts it anew.
        handler.removeCallbacks(playRealMediaTask);
        // 停止播放相关资源
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the device reports online there is nothing to play, so resuming does nothing.
        if (deviceReady) {
            // 播放相关资源
            startPlayback();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.getInstance().write("VideoCallActivity->onNewIntent->reopen VideoCallActivity");
    }


    @Override
    public void onAPDeviceListChanged() {

    }

    @Override
    public void onDeviceAddedFailed(Integer errorCode) {

    }

    @Override
    public void onDeviceAddedSuccess() {

    }

    @Override
    public void onDeviceListChanged() {

    }

    @Override
    public void onDeviceRemovedFailed(Integer errorCode) {

    }

    @Override
    public void onDeviceRemovedSuccess() {

    }

    @Override
    public void onLanDeviceListChanged() {

    }

    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
        // Reports for other serials are ignored. When online, an empty or unknown type is filled
        // from the requested type, TalkManager is created, the device is marked ready and playback
        // starts.
        if (funDeviceSn != null && funDeviceSn.equals(funDevice.getDevSn())) {
            this.funDevice = funDevice;
            if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) {
                if (funDevice.devType == null || funDevice.devType == FunDevType.EE_DEV_UNKNOWN) {
                    funDevice.devType = devType;
                }
                talkManager = new TalkManager(deviceSn, null);
                deviceReady = true;
                hideLoading();
                startPlayback();
            } else {
                // 这里设备状态不是在线状态即可提示错误弹窗
                handler.removeCallbacks(connectTimeoutTask);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.error_connect)
                        .setNegativeButton(R.string.alertdialog_quit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestDevice();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The error text comes from the extra code through FunError. Returning true reports the
        // error as handled.
        String format = getResources().getString(R.string.play_failed_tips);
        String errorStr = FunError.getErrorStr(extra);
        showErrorMessage(format + " : " + errorStr);
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * 缓冲结束后开始对讲
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows a hint. Buffering end cancels the playback retry and the connect
        // timeout and clears the hint. The first time, it also takes a silent capture, then mutes
        // media sound and starts two-way talk.
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            setMessageText(getString(R.string.next_sentence_buffering));
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            handler.removeCallbacks(playRealMediaTask);
            // 取消视频连接超时任务
            handler.removeCallbacks(connectTimeoutTask);
            // 并且不需要“正在打开摄像头”提示了
            setMessageText(null);
            if (talkManager != null && videoView != null) {
                if (firstPlay) {
                    firstPlay = false;
                    captureImage(false);
                }
                videoView.setMediaSound(false);
                if (talkManager != null && videoView != null) {
                    talkManager.startTalkByDoubleDirection();
                }
            }
        }
        return true;
    }

    @Override
    public boolean isTitleBarShown() {
        return true;
    }

    @Override
    public void onViewClick(View v) {
        // Close and hangup end the call without an alert, because the user chose to end it.
        switch (v.getId()) {
            case R.id.close:
            case R.id.txt_hangup:
                endCall(getString(R.string.userHangUp), false);
                break;

            case R.id.connect:
                // Off Wi-Fi, answering needs a confirm dialog about mobile data.
                if (NetTools.isWifi(this)) {
                    onCallAccepted();
                } else {
                    DialogFactory.newBuilder(this)
                            .setTitle(R.string.kindly_reminder)
                            .setMessage(R.string.mobile_network_tips)
                            .setCancelButton(R.string.cancel, null)
                            .setConfirmButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onCallAccepted();
                                }
                            }).createAlertDialog(true).show();
                }
                break;

            case R.id.error:
                // Lock types 02, 03 and 16 get a different confirmation text; confirming is
                // handled by VideoCallConfirmClickListener.
                DialogFactory.newBuilder(context)
                        .setMessage((
                                "02".equals(lockType) || "03".equals(lockType) || "16".equals(lockType)
                        ) ? R.string.confirm_call_fail_li : R.string.confirm_call_fail)
                        .setConfirmButton(null, new VideoCallConfirmClickListener(this))
                        .createAlertDialog(true)
                        .show();

                break;

            case R.id.unlock:
                // Device types 14 and 15 confirm through ConfirmDialogListener without the
                // cooldown check. Other types need canOpenLock. On confirm they block further
                // unlocks, disable connect, arm the 6000 ms no-reply message 47, build
                // openLockBytes and queue UnlockCommandSender.
                if (deviceType.equals("14") || deviceType.equals("15")) {
                    DialogFactory.newBuilder(this)
                            .setMessage(R.string.confirm_open_lock)
                            .setConfirmButton(null, new ConfirmDialogListener(this))
                            .createAlertDialog(true)
                            .show();
                } else {
                    if (!canOpenLock) {
                        showWarnToast(R.string.cd_2s);
                        return;
                    }
                    DialogFactory.newBuilder(this)
                            .setMessage(R.string.confirm_open_lock)
                            .setConfirmButton(null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    canOpenLock = false;
                                    connectButton.setEnabled(false);
                                    unlockButton.setEnabled(false);
                                    handler.sendEmptyMessageDelayed(47, 6000);
                                    openLockBytes = Cmd.openLockCmd(boxCode, 6);
                                    threadUtil.execute(new UnlockCommandSender(VideoCallActivity.this));
                                    if (!callAnswered) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new UIEvent(11));
                                    }
                                }
                            })
                            .createAlertDialog(true)
                            .show();
                }
                break;

            case R.id.txt_capture:
                captureImage(true);
                break;

            default:
                break;

        }
    }

    public final void onCallAccepted() {
        // 隐藏屏幕上方电池电量
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any earlier idle timer is removed before the three-minute one is posted, so only one is
        // pending.
        handler.removeCallbacks(callTimeoutTask);
        // 接通后，无操作3分钟，挂断电话
        handler.postDelayed(callTimeoutTask, 3 * 60 * 1000);
        // 标记已接通，用于标识软件主动挂机下发命令
        callAnswered = true;

        //取消之前的所有通知
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Clears all of this app's notifications and stops the ringing sound.
            notificationManager.cancelAll();
        }
        context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));

        // Message 44 resets the resend count and sends the call command over the socket.
        handler.sendEmptyMessage(44);
        hideView(callingLayout);
        showView(connectedLayout);
        // The chronometer counts from the moment of answering.
        callTimer.setBase(SystemClock.elapsedRealtime());
        callTimer.start();
        // The audio route follows whether a wired headset is connected when the call is answered.
        if (playerManager.isWiredHeadsetOn()) {
            switchToHeadset();
        } else {
            switchToSpeaker();
        }
    }
}
