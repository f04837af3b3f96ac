/*
 * Runs a voice call to a device whose codes come from the launch intent, over a socket, with 8 kHz
 * mono 16-bit PCM recording and playback. A handler drives the call with integer message codes.
 * The call connects (40, three tries), builds the read and play threads (41), checks in (42, three
 * tries) and becomes ready (43). Then it sends the call command (44, retried through 46) and is
 * answered (45). Other codes cover lock opening, image capture with resends, reconnects and
 * timeouts. Socket writes run on a shared thread pool, and helper runnables work on this
 * activity's public fields. endCall stops the threads and leaves the screen; onDestroy then writes
 * the hangup command and calls System.exit(0).
 */
package com.caldalix.smart.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caldalix.common.dialog.AlertActivity;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.pcm.Cmd;
import com.caldalix.common.pcm.DataResolve;
import com.caldalix.common.pcm.VoicePlayThread;
import com.caldalix.common.pcm.ReadThread;
import com.caldalix.common.util.AppUtil;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.FileUtil;
import com.caldalix.common.util.NetTools;
import com.caldalix.common.util.NsUtil;
import com.caldalix.common.util.PlayerManager;
import com.caldalix.common.util.ThreadUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.CaptureRecord;
import com.caldalix.smart.entity.JPushFcmMsgEntity;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;

import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.MboxApi;

import app.callback.VoiceCaptureImageCallback;
import app.callback.VoiceCallCaptureSender;
import app.callback.VoiceCallCheckInSender;
import app.callback.VoiceCallRecordCheckTask;
import app.callback.VoiceCallRefreshRunnable;
import app.callback.VoiceCallRetryCallback;
import app.callback.VoiceCallSender;
import app.callback.VoiceCallSocketConnector;
import app.callback.VoiceCallStartClickListener;
import app.callback.VoiceCallStateCallback;

import app.apconfig.PermissionRequester;
import app.apconfig.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Set;

/**
 * Implements SensorEventListener so the proximity sensor can turn the screen off during an
 * answered call. It overrides the base class hooks getLayoutId, initViews, initListeners, initData
 * and releaseResources; the base class decides when they run.
 */
public class VoiceCallActivity extends BaseTitleActivity implements SensorEventListener {
    public Button callButton;
    public Button openLockButton;
    public TextView hangupText;
    public ImageView photoView;
    public ImageView thumbView;
    public TextView statusText;
    public TextView tipText;
    public Chronometer callTimer;
    public CheckBox speakerCheck;
    public ProgressDialog progressDialog;
    public TextView captureText;
    /**
     * Ends the call with an alert once 60 seconds pass with no activity. startCall posts it, each
     * touch-down during a call posts it again, and endCall removes it first so it cannot fire
     * after the call is ending.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            endCall(VoiceCallActivity.this.getString(R.string.device_no_reponse_and_auto_hand_up), true);
        }
    };
    public LinearLayout signalLayout;
    public LinearLayout hintLayout;
    public Button hangupButton;
    public Button reportButton;
    public AudioTrack audioTrack;
    /**
     * The default of 512 is replaced by AudioTrack.getMinBufferSize in initViews before the track
     * is built.
     */
    public int playBufferSize = 512;
    public Socket socket = null;
    public InputStream inputStream;
    public OutputStream outputStream;
    public AudioRecord audioRecord;
    /**
     * Replaced by AudioRecord.getMinBufferSize in initAudioRecord, which also sizes recordBuffer
     * to match.
     */
    public int recordBufferSize = 512;
    /**
     * Counts connect attempts made through message 40. Only message 53 resets it, so each
     * reconnect gets three fresh tries.
     */
    public int connectRetryCount = 0;
    /**
     * Counts check-in attempts made through message 42. It is reset together with
     * connectRetryCount in message 53.
     */
    public int checkInRetryCount = 0;
    /**
     * Counts lock-open timeouts (message 47) in a row. Messages 48 and 49 set it back to zero when
     * the device answers.
     */
    public int openNoRespCount = 0;
    /**
     * Set only by startCall. It decides whether touches re-arm the idle timeout, whether the
     * hangup command is written 50 times or once, and whether UIEvent(11) is posted when the lock
     * is opened.
     */
    public boolean inCall = false;
    /**
     * Set in message 41. Here it only controls whether a back press shows the hang-up hint.
     */
    public boolean callConnected = false;
    public VoicePlayThread playThread;
    public ReadThread readThread;
    /**
     * Sized in initAudioRecord and passed to the ReadThread together with audioRecord.
     */
    public byte[] recordBuffer;
    public DeviceApi deviceApi;
    public MboxApi mboxApi;
    public ThreadUtil threadPool;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public boolean sensorRegistered = false;
    /**
     * Cleared when a lock opening is confirmed. Message 47 sets it back at once, and message 54
     * sets it back six seconds after a 48 or 49 result. The capture button uses the same flag.
     */
    public boolean canOpenLock = true;
    /**
     * These command arrays are built by Cmd just before they are sent, and the sender runnables
     * read them from these fields. Each must therefore be assigned before its sender is queued.
     */
    public byte[] checkInCmd;
    public byte[] hangupCmd;
    public byte[] callCmd;
    public byte[] openLockCmd;
    /**
     * A capture resend (isNoResp true) writes these bytes again unchanged; only a new capture
     * request rebuilds them.
     */
    public byte[] captureCmdBytes;
    public byte[] captureLostCmd;
    /**
     * The codes default to empty strings, but onCreate may overwrite them with null when an intent
     * extra is absent.
     */
    public String deviceType = "";
    public String lockType = "";
    public String lockCode = "";
    public String mboxCode = "";
    public String voiceCode = "";
    public PlayerManager playerManager;
    public long lastActivityTime = 0L;
    public int audioSessionId = 0;
    public int audioSource;
    public int heartbeatCount = 0;
    /**
     * The ++ runs on every reportCallStatus call, so values 0 through 9 pass and at most ten
     * status requests go out.
     */
    public int statusUpdateCount = 0;
    /**
     * Allows two resends after a capture gets no answer: 0 and 1 resend, and 2 reports failure.
     */
    public int captureNoRespCount = 0;
    /**
     * Same two-resend limit as above, applied to lost-packet requests (message 61).
     */
    public int captureLostCount = 0;
    /**
     * Copied from message 60 (arg1 and obj) so the capture sender can read which packets to
     * request again.
     */
    public int captureLostFlag = 0;
    public Set<Integer> lostSerials;
    /**
     * Holds only the latest capture, because message 56 clears the list before adding. Taps on the
     * photo or thumbnail open its first entry.
     */
    public ArrayList<CaptureRecord> captureRecords;
    public File captureFile;
    /**
     * Set to 3 in message 56 just before each upload of a captured image.
     */
    public int captureRetryCount;
    public Intent broadcastIntent;
    /**
     * initViews may retry itself up to initRetryCount times. If every try fails, initOk becomes
     * false and initListeners and initData return at once.
     */
    public boolean initOk = true;
    public int initRetryCount = 3;

    /**
     * Runs the call's state machine. Worker threads and delayed posts report here by message code,
     * and every case may touch views or the shared fields.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.getInstance().write("VoiceCallActivity->handleMessage->msg = " + msg.what);
            // Once the activity is finishing, late messages from threads or timers are dropped
            // with false.
            if (context.isFinishing()) return false;
            switch (msg.what) {
                //与服务器建立连接
                case 40:
                    if (connectRetryCount++ < 3) {
                        threadPool.execute(new VoiceCallSocketConnector(VoiceCallActivity.this));
                    } else {
                        handler.removeMessages(40);
                        if (DataResolve.isNormalStop) {
                            endCall(VoiceCallActivity.this.getString(R.string.no_network_check_and_dial_again), true);
                        } else {
                            endCall(VoiceCallActivity.this.getString(R.string.reconnect_failed), true);
                        }
                    }
                    break;
                //连接建立成功，需要登记
                case 41:
                    // Pending connect retries are removed so that a successful link does not start
                    // a second connection.
                    handler.removeMessages(40);

                    // On the first link the ReadThread is created but not started; message 45
                    // starts it once the callee answers. On later links the existing thread
                    // switches to the new outputStream.
                    if (readThread == null) {
                        readThread = new ReadThread(socket, handler, audioRecord, recordBuffer, mboxCode);
                    } else {
                        readThread.restartRead(outputStream);
                    }

                    // The play thread starts at once so incoming data is handled before the call
                    // is answered. On a reconnect it is given the new inputStream.
                    if (playThread == null) {
                        playThread = new VoicePlayThread(socket, handler, audioTrack);
                        playThread.start();
                    } else {
                        playThread.restartPlay(inputStream);
                    }

                    callConnected = true;
                    // Check-in follows straight away on every new link.
                    handler.sendEmptyMessage(42);
                    break;
                //登记
                case 42:
                    // Same three-try pattern as message 40: counts 0, 1 and 2 send, and the fourth
                    // 42 ends the call.
                    if (checkInRetryCount++ < 3) {
                        //用户登记
                        checkInCmd = Cmd.checkInCmd(mboxCode, userCode);
                        String checkStr = ConvertUtil.encodeByBytes(checkInCmd);
                        LogUtils.getInstance().write("checkIn: " + checkStr);
                        // VoiceCallCheckInSender gets the activity, so checkInCmd has to be
                        // assigned before this line.
                        threadPool.execute(new VoiceCallCheckInSender(VoiceCallActivity.this));
                    } else {
                        handler.removeMessages(40);
                        handler.removeMessages(42);
                        if (DataResolve.isNormalStop) {
                            endCall(VoiceCallActivity.this.getString(R.string.register_failed_check_network), true);
                        } else {
                            endCall(VoiceCallActivity.this.getString(R.string.check_in_failed), true);
                        }
                    }
                    break;
                // Ready after connecting and checking in. Pending connect and check-in retries are
                // cleared. A false isNormalStop means this was a reconnect, so it is set back to
                // true. The call command itself is not sent here; only startCall sends it, through
                // message 44.
                case 43://连接成功并登记成功
                    hideLoading();
                    handler.removeMessages(40);
                    handler.removeMessages(42);
                    if (!DataResolve.isNormalStop) {
                        LogUtils.getInstance().write("VoiceCallActivity->重连并登记成功->isNormalStop = " + DataResolve.isNormalStop);
                        DataResolve.isNormalStop = true;
                    }
                    String userPhone = UserInfo.getInstance().getUserPhone();
                    LogUtils.getInstance().write("VoiceCallActivity->initData->userPhone = " + userPhone);
                    if (TextUtils.isEmpty(userPhone)) {
                        endCall(VoiceCallActivity.this.getString(R.string.username_or_password_wrong), true);
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        // CALL_STATE_OFFHOOK means a phone call is already active on the device,
                        // so this call is ended.
                        if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                            LogUtils.getInstance().write("CALL_STATE_OFFHOOK");
                            endCall(getString(R.string.toast_communicate), true);
                        }
                    }
                    break;
                case 44://发送呼叫命令
                    // Reset so that each startCall gets its own three tries in message 46.
                    callCmdCount = 0;
                    sendCallCmd(VoiceCallActivity.this);
                    break;
                case 45://对方已接听
                    // A pending send-failure message is dropped because the callee has answered.
                    handler.removeMessages(46);
                    LogUtils.getInstance().write("callSuccess");
                    readThread.start();
                    // The proximity listener is registered only after answering. sensorRegistered
                    // tells releaseResources to undo this step.
                    if ((sensorManager != null) && (proximitySensor != null)) {
                        sensorManager.registerListener(VoiceCallActivity.this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                        sensorRegistered = true;
                    }
                    break;
                case 46://命令发送失败
                    handler.removeMessages(46);
                    // arg1 1 means the send failed: ++callCmdCount < 3 passes at 1 and 2, so with
                    // the first send from 44 the command goes out three times. arg1 2 means the
                    // callee rejected the call. Any other value is ignored.
                    int type = msg.arg1;
                    if (type == 1) {
                        if (++callCmdCount < 3) {
                            sendCallCmd(VoiceCallActivity.this);
                        } else {
                            endCall(VoiceCallActivity.this.getString(R.string.call_failed), true);
                        }
                    } else if (type == 2) {
                        endCall(VoiceCallActivity.this.getString(R.string.call_rejected), true);
                    }
                    break;
                case 47:
                    LogUtils.getInstance().write("PcmConfig.OPEN_NO_RESP->开锁无回复->mOpenNoRespCount = " + openNoRespCount);
                    // Each timeout gives a warning and allows another try. The call ends only
                    // after the counter passes 0 through 999, that is on the 1001st timeout in a
                    // row.
                    if (openNoRespCount++ < 1000) {
                        showWarnToast(R.string.hint_operation_failed_try_again);
                        resetOpenLockStatus(VoiceCallActivity.this);
                        canOpenLock = true;
                    } else {
                        endCall(VoiceCallActivity.this.getString(R.string.no_open_confirm) + "(" + openNoRespCount + ")", true);
                    }
                    break;
                case 48:
                    // Acts only when deviceType is "04". For other types this message is ignored,
                    // and the 47 timeout stays pending.
                    if (!"04".equals(deviceType)) {
                        break;
                    }
                    showSuccessToast(R.string.open_mail_success);
                    openNoRespCount = 0;
                    handler.removeMessages(47);
                    openLockButton.setEnabled(true);
                    if (!inCall) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UIEvent(11));
                    }
                    // Lock opening and capture stay blocked for six more seconds after a result,
                    // until message 54 sets canOpenLock again.
                    handler.sendEmptyMessageDelayed(54, 6000);
                    break;
                case 49:
                    showWarnToast(R.string.toast_open_fail);
                    openNoRespCount = 0;
                    handler.removeMessages(47);
                    openLockButton.setEnabled(true);
                    handler.sendEmptyMessageDelayed(54, 6000);
                    LogUtils.getInstance().write("PcmConfig.OPEN_FAILED->开锁失败->mOpenNoRespCount = " + openNoRespCount);
                    break;
                case 50:
                case 51:
                    // msg.obj must be an Integer string-resource id. Its text is added in
                    // parentheses after the interrupted-call message.
                    int reasonRes = (Integer) msg.obj;
                    endCall(VoiceCallActivity.this.getString(R.string.call_interrupted) + "("
                            + VoiceCallActivity.this.getString(reasonRes) + ")", true);
                    break;
                case 52:
                    endCall(VoiceCallActivity.this.getString(R.string.talk_timeout), true);
                    break;
                // The loading dialog is shown and message 52 removed before the throttle check, so
                // even a dropped reconnect message cancels the talk timeout. Example: a reconnect
                // starts at 10000 ms; a 53 at 13000 ms is dropped, and one at 15001 ms is handled.
                // The reconnect also needs the socket and both streams to be non-null, and
                // closeSockets sets all three to null.
                case 53:
                    showLoading(R.string.reconnecting);
                    handler.removeMessages(52);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastReconnectTime < 5000L) {
                        LogUtils.getInstance().write("VoiceCallActivity->连续发送重连消息，5秒内只处理一条，其余的丢弃->1");
                        return true;
                    }
                    if (outputStream != null && inputStream != null && socket != null) {
                        // Both retry counters restart so the reconnect gets three connect tries
                        // and three check-in tries.
                        connectRetryCount = 0;
                        checkInRetryCount = 0;
                        lastReconnectTime = System.currentTimeMillis();
                        LogUtils.getInstance().write("VoiceCallActivity->收到重连消息，开始重连");
                        threadPool.execute(new VoiceCallSocketConnector(VoiceCallActivity.this));
                        break;
                    }
                    LogUtils.getInstance().write("VoiceCallActivity->连续发送重连消息，5秒内只处理一条，其余的丢弃->2");
                    return true;
                case 54:
                    canOpenLock = true;
                    break;
                case 55:
                    showInfoToast(R.string.network_unstable);
                    break;
                case 56:
                    VoicePlayThread.isCapture = false;
                    LogUtils.getInstance().write("VoiceCallActivity->CAPTURE_SUCCESS");
                    captureText.setEnabled(true);
                    showSuccessMessage(getString(R.string.capture_success));
                    // msg.obj must be the saved File. It is uploaded, kept as the only capture
                    // record and loaded into the thumbnail.
                    captureFile = (File) msg.obj;
                    captureRetryCount = 3;
                    mboxApi.saveCaptureImage(mboxCode, captureFile, new VoiceCallRetryCallback(VoiceCallActivity.this, captureFile));
                    captureRecords.clear();
                    captureRecords.add(new CaptureRecord().setImgUrl(captureFile.toString()));
                    com.bumptech.glide.Glide.with(VoiceCallActivity.this)
                            .load(captureFile.toString())
                            .centerCrop()
                            .placeholder(R.drawable.ic_mine_head_placeholder)
                            .into(thumbView);
                    // Success closes the capture exchange: both counters are reset and the pending
                    // no-response timers (59, 61) are removed.
                    captureNoRespCount = 0;
                    captureLostCount = 0;
                    handler.removeMessages(59);
                    handler.removeMessages(61);
                    break;
                case 57:
                    VoicePlayThread.isCapture = false;
                    LogUtils.getInstance().write("VoiceCallActivity->CAPTURE_FAILED->" + msg.obj);
                    captureText.setEnabled(true);
                    showErrorMessage(getString(R.string.capture_failed));
                    // Failure clears the same counters and timers as success, so the next request
                    // starts fresh.
                    captureNoRespCount = 0;
                    captureLostCount = 0;
                    handler.removeMessages(59);
                    handler.removeMessages(61);
                    break;
                case 58:
                    LogUtils.getInstance().write("VoiceCallActivity->CAPTURE_RESP");
                    // The device acknowledged the capture, so the 5-second timer armed by
                    // sendCaptureCmd is replaced with a 3-second one.
                    handler.removeMessages(59);
                    handler.removeMessages(61);
                    handler.sendEmptyMessageDelayed(59, 3000L);
                    break;
                case 59:
                    LogUtils.getInstance().write("VoiceCallActivity->CAPTURE_NO_RESP = " + captureNoRespCount);
                    // Counts 0 and 1 resend the same bytes (isNoResp true), and count 2 reports
                    // failure, so the request is sent three times at most.
                    if (captureNoRespCount++ < 2) {
                        sendCaptureCmd(true);
                    } else {
                        sendCaptureFailed(VoiceCallActivity.this, VoiceCallActivity.this.getString(R.string.update_capture_cmd_no_resp));
                    }
                    break;
                case 60:
                    captureLostFlag = msg.arg1;
                    // Unchecked cast: obj must be a Set of Integer packet serials.
                    lostSerials = (Set<Integer>) msg.obj;
                    handler.removeMessages(59);
                    handler.removeMessages(61);
                    // false tells the sender that this is a new lost-packet request, not a resend
                    // after no answer.
                    threadPool.execute(new VoiceCallCaptureSender(VoiceCallActivity.this, false));
                    break;
                case 61:
                    LogUtils.getInstance().write("VoiceCallActivity->CAPTURE_LOST_NO_RESP = " + captureLostCount);
                    // Counts 0 and 1 resend the lost-packet request, and count 2 reports failure.
                    if (captureLostCount++ < 2) {
                        threadPool.execute(new VoiceCallCaptureSender(VoiceCallActivity.this, true));
                    } else {
                        sendCaptureFailed(VoiceCallActivity.this, VoiceCallActivity.this.getString(R.string.update_capture_lost_cmd_no_resp));
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Starts at 0, so the first reconnect is never throttled: the current time is always far
     * beyond 5000 ms.
     */
    public long lastReconnectTime = 0L;
    /**
     * Registered in initViews for the headset-plug action and two app-defined actions, and
     * unregistered in releaseResources.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case Intent.ACTION_HEADSET_PLUG:
                    // A state of 1 means plugged in and 0 means unplugged; other values are
                    // ignored.
                    if (intent.hasExtra("state")) {
                        switch (intent.getIntExtra("state", 0)) {
                            case 1:
                                switchToHeadset();
                                break;
                            case 0:
                                // On unplug the route goes back to what the speaker toggle shows.
                                if (speakerCheck.isChecked()) {
                                    switchToSpeaker();
                                } else {
                                    switchToEarpiece();
                                }
                                break;
                        }
                    }
                    break;
                // The app-defined ringing action ends the call with the same busy message used
                // when a phone call is already off-hook.
                case "ACTION_CALL_RINGING":
                    endCall(VoiceCallActivity.this.getString(R.string.toast_communicate), true);
                    break;
                case "ACTION_CALL_TIMEOUT":
                    endCall(VoiceCallActivity.this.getString(R.string.no_response_and_call_hangup), true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Counts call-command retries. Message 44 resets it, and message 46 increments it before
     * comparing.
     */
    public int callCmdCount = 0;

    /**
     * The socket is checked before the command is built. A null socket ends the call as device not
     * found, and an unconnected socket ends it as timed out. Otherwise callCmd is built from the
     * mbox code, the user code and the voice code, and VoiceCallSender reads it from the activity
     * on the pool.
     */
    public static void sendCallCmd(VoiceCallActivity activity) {
        Socket socket = activity.socket;
        if (socket == null) {
            activity.endCall(activity.getString(R.string.not_found_device_please_call_agin), true);
        } else if (!socket.isConnected()) {
            activity.endCall(activity.getString(R.string.call_time_out_please_retry), true);
        } else {
            LogUtils.getInstance().write("sendCallCmdCount = " + activity.callCmdCount);
            activity.callCmd = Cmd.callCmd(activity.mboxCode, activity.userCode, activity.voiceCode);
            String callStr = ConvertUtil.encodeByBytes(activity.callCmd);
            LogUtils.getInstance().write("call: " + callStr);
            activity.threadPool.execute(new VoiceCallSender(activity));
        }
    }

    /**
     * Drops the pending lock-open timeout and re-enables the lock button. Messages 47 and 48 call
     * it, and 48 clears the flag itself.
     */
    public static void resetOpenLockStatus(VoiceCallActivity activity) {
        activity.handler.removeMessages(47);
        activity.openLockButton.setEnabled(true);
    }

    /**
     * Clears the capture flag at once on the calling thread, then posts message 57. This lets the
     * pool thread in sendCaptureCmd report failures.
     */
    public static void sendCaptureFailed(VoiceCallActivity activity, String reason){
        VoicePlayThread.isCapture = false;
        Message msg = Message.obtain();
        msg.what = 57;
        msg.obj = reason;
        activity.handler.sendMessage(msg);
    }

    /**
     * The counter is incremented before the finishing check, so calls made after the tenth also
     * count. No request is sent while the activity is finishing.
     */
    public static void reportCallStatus(VoiceCallActivity activity) {
        if (activity.statusUpdateCount++ < 10 && !activity.context.isFinishing()) {
            activity.mboxApi.captureRecord(activity.mboxCode, "1", "1", new VoiceCaptureImageCallback(activity));
        }
    }

    /**
     * Schedules VoiceCallRefreshRunnable one second later on the window's decor view, unless the
     * activity is finishing.
     */
    public static void postStatusRefresh(VoiceCallActivity activity) {
        if (!activity.context.isFinishing()) {
            activity.getWindow().getDecorView().postDelayed(new VoiceCallRefreshRunnable(activity), 1000L);
        }
    }

    /**
     * Re-enables the report button and stops the dialog. The field is then set to null, so a
     * second call leaves the dialog alone.
     */
    public static void onReportFinished(VoiceCallActivity activity) {
        activity.reportButton.setEnabled(true);
        if (activity.progressDialog != null) {
            activity.progressDialog.stopLoading();
            activity.progressDialog = null;
        }
    }

    /**
     * Closes the socket first, then the streams. An exception skips the remaining closes, but the
     * finally block always sets all three fields to null. Message 53 checks those nulls to refuse
     * a reconnect.
     */
    public static void closeSockets(VoiceCallActivity activity, String reason) {
        try {
            if (activity.socket != null || activity.inputStream != null || activity.outputStream != null) {
                if (activity.socket != null) activity.socket.close();
                if (activity.inputStream != null) activity.inputStream.close();
                if (activity.outputStream != null) activity.outputStream.close();
            }
        } catch (Exception e) {
        } finally {
            activity.socket = null;
            activity.inputStream = null;
            activity.outputStream = null;
        }
    }

    /**
     * Steps run in order. The idle timeout is removed, isHangup is set for other threads, a
     * stop-sound broadcast is sent, and both threads are cancelled before leaving. Exceptions are
     * swallowed so callers never see a failure. The socket stays open here; hangupRunnable writes
     * the hangup and closes it from onDestroy.
     */
    public final void endCall(String msg, boolean showAlert) {
        try {
            //结束通话的界面的时候，就删除掉结束通话的定时器
            handler.removeCallbacks(timeoutRunnable);
            LogUtils.getInstance().write("VoiceCallActivity->callEnd->msg->" + msg);
            hideLoading();
            DataResolve.isHangup = true;
            context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));
            if (playThread != null) playThread.cancel();
            if (readThread != null) readThread.cancel();
            exitActivity(msg, showAlert);
        } catch (Exception e) {
        }
    }

    /**
     * isNoResp false starts a new request: the counters are reset, the play thread data is cleared
     * and a fresh command is built. isNoResp true resends the stored bytes. Both paths arm the
     * 5-second no-response message 59.
     */
    public final void sendCaptureCmd(boolean isNoResp){
        VoicePlayThread.isCapture = true;
        captureText.setEnabled(false);
        if (!isNoResp) {
            captureNoRespCount = 0;
            captureLostCount = 0;
        }
        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isNoResp) {
                        if (playThread != null) playThread.resetData();
                        captureCmdBytes = Cmd.captureCmd(mboxCode);
                        // Byte 4 of the command is stored in VoicePlayThread.serial. The widening
                        // to int and the cast back to byte keep the value unchanged.
                        int serial = captureCmdBytes[4];
                        VoicePlayThread.serial = (byte) serial;
                        LogUtils.getInstance().write("capture->serial = " + serial);
                    }
                    String captureStr = ConvertUtil.encodeByBytes(captureCmdBytes);
                    LogUtils.getInstance().write("captureCmd: " + captureStr);
                    // With a null stream nothing is written, but message 59 is still armed, so the
                    // no-response path ends the attempt.
                    if (outputStream != null) outputStream.write(captureCmdBytes);
                    if (!isNoResp) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showSuccessToast(R.string.capture_request_success);
                            }
                        });
                    }
                    // This runs on the pool thread; the handler carries the timeout back to its
                    // own thread.
                    handler.sendEmptyMessageDelayed(59, 5000L);
                } catch (IOException e) {
                    LogUtils.getInstance().write("capture->error", e);
                    // The exception message fills the placeholder in the failure text.
                    String msg = String.format(getString(R.string.update_capture_request_failed), e.getMessage());
                    sendCaptureFailed(VoiceCallActivity.this, msg);
                }
            }
        });
    }

    /**
     * Bounds must be set because setCompoundDrawables draws the drawable at the bounds it is
     * given.
     */
    public final void switchToEarpiece() {
        playerManager.changeToEarpieceMode();
        Drawable drawable = getResources().getDrawable(R.drawable.selector_ear_mode);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheck.setCompoundDrawables(null, drawable, null, null);
        LogUtils.getInstance().write("VoiceCallActivity->earMode");
    }

    /**
     * Uses the same earpiece icon as switchToEarpiece; only the audio route differs.
     */
    public final void switchToHeadset() {
        playerManager.changeToHeadsetMode();
        Drawable drawable = getResources().getDrawable(R.drawable.selector_ear_mode);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheck.setCompoundDrawables(null, drawable, null, null);
        LogUtils.getInstance().write("VoiceCallActivity->headSetMode");
    }

    /**
     * Returns any existing recorder, so a failed build must set the field to null before a retry.
     * The buffer is the platform minimum for 8000 Hz, mono, 16-bit input, and the source is
     * VOICE_COMMUNICATION. An echo canceller and a noise suppressor are attached to its session
     * only when NsUtil reports them available and create returns non-null.
     */
    public AudioRecord initAudioRecord() {
        if(audioRecord!=null) return audioRecord;
        recordBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recordBuffer = new byte[recordBufferSize];
        audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        audioRecord = new AudioRecord(audioSource, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
        audioSessionId = audioRecord.getAudioSessionId();
        if (NsUtil.isAECAvailable()) {
            AcousticEchoCanceler aec = AcousticEchoCanceler.create(audioSessionId);
            if (aec != null) aec.setEnabled(true);
        }
        if (NsUtil.isNSAvailable()) {
            NoiseSuppressor ns = NoiseSuppressor.create(audioSessionId);
            if (ns != null) ns.setEnabled(true);
        }

        return audioRecord;
    }

    /**
     * When this activity is the root of its task, it finishes and 150 ms later broadcasts isShow,
     * title and content so another component can show the message. Otherwise the alert is started
     * here, only when showAlert is set, before finish.
     */
    public final void exitActivity(String msg, boolean showAlert) {
        if(this.isTaskRoot()) {
            LogUtils.getInstance().write("VoiceCallActivity->safeBack->isTaskRoot->true");
            String userPhone = UserInfo.getInstance().getUserPhone();
            if (TextUtils.isEmpty(userPhone)) {
                LogUtils.getInstance().write("VoiceCallActivity->safeBack->userPhone is null");
            } else {
                LogUtils.getInstance().write("VoiceCallActivity->safeBack->userPhone is not null");
            }
            LogUtils.getInstance().write("VoiceCallActivity->safeBack->sendBroadcast->REBOOT_ACTION");
            finish();
            handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    broadcastIntent = new Intent("com.astm.intelligent.action.main");
                    broadcastIntent.putExtra("isShow",showAlert);
                    broadcastIntent.putExtra("title",getString(R.string.main_tip));
                    broadcastIntent.putExtra("content",msg);
                    sendBroadcast(broadcastIntent);
                }
            },150);
        } else {
            LogUtils.getInstance().write("VoiceCallActivity->safeBack->isTaskRoot->false");
            if(showAlert){
                AlertActivity.showAlert(this,getString(R.string.main_tip),msg);
            }
            finish();
        }
    }

    /**
     * Sets the speaker route and icon. releaseResources calls it as well.
     */
    public final void switchToSpeaker() {
        playerManager.changeToSpeakerMode();
        Drawable drawable = getResources().getDrawable(R.drawable.selector_loudspeaker_mode);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        speakerCheck.setCompoundDrawables(null, drawable, null, null);
        LogUtils.getInstance().write("VoiceCallActivity->speakerMode");
    }

    /**
     * Restarts the 60-second idle timer and marks the call active. It cancels all notifications,
     * stops the ringing sound, queues the call command and swaps the layouts. The chronometer
     * starts from now, and audio goes to a plugged-in headset or to the earpiece.
     */
    public final void startCall() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 60000L);
        inCall = true;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
        context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));
        handler.sendEmptyMessage(44);
        hideView(signalLayout);
        showView(hintLayout);
        callTimer.setBase(SystemClock.elapsedRealtime());
        callTimer.start();
        if (playerManager.isWiredHeadsetOn()) {
            switchToHeadset();
        } else {
            switchToEarpiece();
        }
    }

    /**
     * Only ACTION_DOWN during a call pushes the idle timeout back to a full 60 seconds. The event
     * is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (inCall) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 60000);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        LogUtils.getInstance().write("VoiceCallActivity->getLayoutId");
        return R.layout.activity_video_call;
    }

    /**
     * The DataResolve flags are reset before anything else, so later messages start from a normal,
     * not-hung-up state. Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES; older versions
     * ask for read and write external storage. When permission is granted, loading is shown and
     * the call status is requested; a refusal ends the call.
     */
    @Override
    public void initData() {
        if(!initOk) return;
        LogUtils.getInstance().write("VoiceCallActivity->initData->start");
        DataResolve.isNormalStop = true;
        DataResolve.isHangup = false;
        mboxApi = MboxApi.MboxApiHolder.instance;
        deviceApi = DeviceApi.DeviceApiHolder.instance;
        permissionRequester.setRationale(R.string.permissions_title);
        permissionRequester.setPermissionNames(new int[]{R.string.permission_camera, R.string.permission_microphone, R.string.permission_storage});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES"};
        } else {
            permissionRequester.permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {

            @Override
            public void onGranted() {
                showLoading(R.string.connect_device_please_wait);
                mboxApi.getCallStatus(mboxCode, new VoiceCallStateCallback(VoiceCallActivity.this));
                LogUtils.getInstance().write("VoiceCallActivity->initData->end");
            }

            @Override
            public void onCancel() {
                endCall(getString(R.string.receive_denied), true);
            }
        });
    }

    /**
     * Sends clicks from these views to onViewClick.
     */
    @Override
    public void initListeners() {
        if(!initOk) return;
        LogUtils.getInstance().write("VoiceCallActivity->initListener->start");
        setOnClick(hangupText);
        setOnClick(photoView);
        setOnClick(thumbView);
        setOnClick(speakerCheck);
        setOnClick(openLockButton);
        setOnClick(hangupButton);
        setOnClick(callButton);
        setOnClick(reportButton);
        setOnClick(captureText);
        LogUtils.getInstance().write("VoiceCallActivity->initListener->end");
    }

    /**
     * On any exception the method calls itself again. initRetryCount-- > 0 passes at 3, 2 and 1,
     * so there are four tries in all. At 0, initOk is cleared, the sound is stopped and the call
     * ends with the exception's message.
     */
    @Override
    public void initViews() {
        try {
            LogUtils.getInstance().write("VoiceCallActivity->initView->start");
            hideTitleBar();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.topMargin = 0;

            photoView = findView(R.id.photoView);
            thumbView = findView(R.id.thumbView);
            hangupText = findView(R.id.hangupText);
            speakerCheck = findView(R.id.speakerCheck);
            openLockButton = findView(R.id.openLockButton);
            signalLayout = findView(R.id.signalLayout);
            hintLayout = findView(R.id.hintLayout);
            hangupButton = findView(R.id.hangupButton);
            callButton = findView(R.id.call_button);
            reportButton = findView(R.id.report_button);
            statusText = findView(R.id.statusText);
            tipText = findView(R.id.tip_text);
            // If both codes are present and differ, the lock button is enabled, and the report
            // button is enabled unless lockType is 09, 17, 10, 14 or 15. If the codes are equal,
            // lock opening is disabled and reporting is enabled. If either code is empty, only
            // lock opening is enabled.
            if(!TextUtils.isEmpty(mboxCode) && !TextUtils.isEmpty(lockCode)){
                if(!mboxCode.equals(lockCode)) {
                    openLockButton.setEnabled(true);
                    reportButton.setEnabled(!("09".equals(lockType)||"17".equals(lockType)||"10".equals(lockType)||"14".equals(lockType)||"15".equals(lockType)));
                }else{
                    openLockButton.setEnabled(false);
                    reportButton.setEnabled(true);
                }
            }else{
                openLockButton.setEnabled(true);
                reportButton.setEnabled(false);
            }
            captureText = findView(R.id.captureText);

            threadPool = ThreadUtil.getInstance();
            sensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }
            callTimer = findView(R.id.chronometer);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("ACTION_CALL_TIMEOUT");
            filter.addAction("ACTION_CALL_RINGING");
            registerReceiver(headsetReceiver, filter);
            playerManager = PlayerManager.getInstance(this);
            playerManager.requestAudioFocus();
            // A half-built recorder is released and set to null before the exception is rethrown.
            // Otherwise initAudioRecord would return it unchanged on the retry.
            try {
                initAudioRecord();
            } catch (Exception e) {
                LogUtils.getInstance().write("VoiceCallActivity->initView->initAudioRecord", e);
                if (audioRecord != null) audioRecord.release();
                audioRecord = null;
                throw e;
            }
            try {
                // The track plays on the voice-call stream in streaming mode, with the minimum
                // buffer for 8000 Hz, mono, 16-bit output.
                if (audioTrack == null) {
                    playBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, playBufferSize, AudioTrack.MODE_STREAM);
                    audioTrack.setStereoVolume(1.0f, 1.0f);
                }
            } catch (Exception e) {
                LogUtils.getInstance().write("VoiceCallActivity->initView->initAudioTrack", e);
                if (audioTrack != null) audioTrack.release();
                audioTrack = null;
                throw e;
            }
            captureRecords = new ArrayList<>();

            showView(signalLayout);
            hideView(hintLayout);
            LogUtils.getInstance().write("VoiceCallActivity->initView->end");
        } catch (Exception e) {
            LogUtils.getInstance().write("VoiceCallActivity->initView->retryInitCount = " + initRetryCount);
            if(initRetryCount-->0){
                initViews();
            } else {
                initOk = false;
                LogUtils.getInstance().write("VoiceCallActivity->initView->崩溃", e);
                context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));
                endCall(e.getMessage(), true);
            }
        }
    }

    /**
     * super is never called, so back never leaves this screen. The hint appears only after a link
     * has been made.
     */
    @Override
    public void onBackPressed() {
        if(callConnected)
            showInfoToast(R.string.do_hang_up);
    }

    /**
     * The window may show over the lock screen. Without extras, initOk is cleared and the call
     * ends as an unknown request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.getInstance().write("VoiceCallActivity->onCreate->create VoiceCallActivity");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (getIntent().getExtras() == null) {
            // No codes to read: the screen is made without its data and the call ends.
            initOk = false;
            super.onCreate(savedInstanceState);
            endCall("未知请求", true);
            return;
        }
        // A pushed JSON message in "JMessageExtra" takes priority. Its codes are copied into
        // fields and also saved in preferences. Without it, the codes come from separate extras.
        String jMessage = getIntent().getExtras().getString("JMessageExtra");
        if (!TextUtils.isEmpty(jMessage)) {
            JPushFcmMsgEntity jPushEntity = JSON.parseObject(jMessage, JPushFcmMsgEntity.class);
            LogUtils.getInstance().write("Firebase ->" + jPushEntity.toString());
            deviceType = jPushEntity.getN_extras().getDeviceType();
            lockType = jPushEntity.getN_extras().getLockType();
            lockCode = jPushEntity.getN_extras().getKitiDeviceCode();
            mboxCode = jPushEntity.getN_extras().getMboxDeviceCode();
            voiceCode = jPushEntity.getN_extras().getVoiceCode();
            PreferenceHelper.putString("DEVICE_TYPE",jPushEntity.getN_extras().getDeviceType());
            PreferenceHelper.putString("LOCK_TYPE",jPushEntity.getN_extras().getLockType());
            PreferenceHelper.putString("LOCK_CODE",lockCode);
            PreferenceHelper.putString("MBOX_CODE",mboxCode);
            PreferenceHelper.putString("VOICE_CODE",voiceCode);
        } else {
            LogUtils.getInstance().write("Firebase -> 没有通话推送下发");
            deviceType = getIntent().getStringExtra("mDeviceType");
            lockType = getIntent().getStringExtra("mLockType");
            lockCode = getIntent().getStringExtra("mLockCode");
            mboxCode = getIntent().getStringExtra("mBoxCode");
            voiceCode = getIntent().getStringExtra("mVoiceCode");
        }
        LogUtils.getInstance().write("onCreate: mDeviceType = " + deviceType + ", mLockType = "
                + lockType + ", mLockCode = " + lockCode + ", mBoxCode = " + mboxCode + ", mVoiceCode = "+voiceCode);
        super.onCreate(savedInstanceState);
    }

    /**
     * The hangup is written on the pool. hangupRunnable ends with System.exit(0), so the process
     * stops after that attempt.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            threadPool.execute(hangupRunnable);
        } catch (Exception e) {
        }
        LogUtils.getInstance().write("VoiceCallActivity->onDestroy->destroy VoiceCallActivity");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.getInstance().write("VoiceCallActivity->onNewIntent->reopen VoiceCallActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.getInstance().write("VoiceCallActivity->onPause->pause VoiceCallActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.getInstance().write("VoiceCallActivity->onRestart->restart VoiceCallActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.getInstance().write("VoiceCallActivity->onResume->resume VoiceCallActivity");
    }

    /**
     * A reading of 0.0 means an object is at the sensor, so the screen is turned off; any other
     * reading turns it back on.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] == 0.0) {
                AppUtil.disableScreen(context, "VoiceCallActivity");
            } else {
                AppUtil.enableScreen(context, "VoiceCallActivity");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.getInstance().write("VoiceCallActivity->onStart->start VoiceCallActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.getInstance().write("VoiceCallActivity->onStop->stop VoiceCallActivity");
    }

    /**
     * Runs only when a socket exists and is still open. writeTimeoutRunnable is armed for 1.5 s,
     * so a write that blocks gets its socket closed. During a call the command is written and
     * flushed 50 times, otherwise once. The finally block calls System.exit(0) whichever branch
     * ran.
     */
    public Runnable hangupRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (socket != null) {
                    if (!socket.isClosed()) {
                        // The command includes inCall, so it differs between a call that was
                        // started and one that never left the waiting screen.
                        hangupCmd = Cmd.hangupCmd(mboxCode, userCode, voiceCode, inCall);
                        String hangupStr = ConvertUtil.encodeByBytes(hangupCmd);
                        LogUtils.getInstance().write("VoiceCallActivity->hangupRunnable->开始写入挂断命令->" + hangupStr);
                        handler.postDelayed(writeTimeoutRunnable, 1500);
                        //在通话中->发送多次挂断命令
                        if (inCall) {
                            for (int j = 0; j < 50; j++) {
                                socket.getOutputStream().write(hangupCmd);
                                socket.getOutputStream().flush();
                            }
                        } else {
                            socket.getOutputStream().write(hangupCmd);
                            socket.getOutputStream().flush();
                        }
                        handler.removeCallbacks(writeTimeoutRunnable);
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                closeSockets(VoiceCallActivity.this, "normal hangup");
                            }
                        }, 500);
                        LogUtils.getInstance().write("VoiceCallActivity->hangupRunnable->结束写入挂断命令->" + ConvertUtil.encodeByBytes(hangupCmd) + ", " + Thread.currentThread().getName());
                    } else {
                        LogUtils.getInstance().write("VoiceCallActivity->onDestroy->socket.isClosed");
                    }
                } else {
                    LogUtils.getInstance().write("VoiceCallActivity->onDestroy->socket == null");
                }
            } catch (Exception e) {
                // After a failed write the sockets are closed at once instead of after the 500 ms
                // delay.
                handler.removeCallbacks(writeTimeoutRunnable);
                closeSockets(VoiceCallActivity.this, "error hangup");
            } finally {
                System.exit(0);
            }
        }
    };

    /**
     * Closing the socket from another thread makes a blocked write throw, which sends
     * hangupRunnable into its catch block.
     */
    public Runnable writeTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            closeSockets(VoiceCallActivity.this, "writeTimeout hangup");
        }
    };

    /**
     * Hang-up controls end the call without an alert.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.hangupButton:
            case R.id.hangupText:
                endCall(getString(R.string.hang_up), false);
                break;
            case R.id.call_button:
                // On Wi-Fi the call starts at once; on other networks a dialog asks the user
                // before starting it.
                if (NetTools.isWifi(this)) {
                    startCall();
                } else {
                    DialogFactory.newBuilder(this)
                            .setTitle(R.string.warm_tip)
                            .setMessage(R.string.prompt_call_with_mobile_internet)
                            .setCancelButton(R.string.cancel, null)
                            .setConfirmButton(R.string.continue_call, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startCall();
                                }
                            }).createAlertDialog(true).show();
                }
                break;
            case R.id.report_button:
                DialogFactory.newBuilder(context)
                        .setMessage(R.string.text_fault_warn)
                        .setConfirmButton(null, new VoiceCallStartClickListener(this))
                        .createAlertDialog(true).show();
                break;
            case R.id.openLockButton:
                // Lock opening is blocked while a previous attempt or its six-second cooldown is
                // running.
                if(canOpenLock) {
                    DialogFactory.newBuilder(this)
                            .setMessage(R.string.text_unlock_warn)
                            .setConfirmButton(null, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After confirming, both the call and lock buttons are
                                    // disabled, and message 47 is armed to fire after six seconds
                                    // with no result. The command uses the mbox code and the value
                                    // 4. If recording has not started, VoiceCallRecordCheckTask
                                    // runs 1.5 s later; otherwise the read thread sends the
                                    // command.
                                    canOpenLock = false;
                                    callButton.setEnabled(false);
                                    openLockButton.setEnabled(false);
                                    handler.sendEmptyMessageDelayed(47,6000);
                                    openLockCmd = Cmd.openLockCmd(mboxCode,4);
                                    if(!DataResolve.isStartRecord){
                                        handler.postDelayed(new VoiceCallRecordCheckTask(VoiceCallActivity.this),1500);
                                    }else {
                                        if (readThread != null) {
                                            readThread.openMailbox(openLockCmd);
                                        }
                                    }
                                    if (!inCall) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new UIEvent(11));
                                    }
                                }
                            }).createAlertDialog(true).show();
                }else{
                    showWarnToast(R.string.toast_open_fail_and_try_again);
                }
                break;
            case R.id.speakerCheck:
                if (speakerCheck.isChecked()) {
                    switchToSpeaker();
                } else {
                    switchToEarpiece();
                }
                break;
            case R.id.photoView:
            case R.id.thumbView:
                // Nothing happens until a capture has succeeded.
                if (captureRecords.size() == 0) break;
                String photoUrl = captureRecords.get(0).getImgUrl();
                Intent intent = new Intent(VoiceCallActivity.this, ShowPhotoActivity.class);
                intent.putExtra("url", photoUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.in_bottom_top, R.anim.out_bottom_top);
                break;
            case R.id.captureText:
                // Capture uses the same canOpenLock gate as lock opening, so it is refused while a
                // lock attempt is pending.
                if(canOpenLock) {
                    sendCaptureCmd(false);
                }else{
                    showWarnToast(R.string.toast_open_fail_and_try_again);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty body; SensorEventListener requires this method.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Always true.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * All handler callbacks and messages are removed first, so no pending step touches the audio
     * objects after release. The wake lock and sensor listener are undone only when message 45
     * registered them. The audio route returns to the speaker and audio focus is given up. Both
     * audio objects are released and set to null even when release throws, and the temporary
     * directory is deleted.
     */
    @Override
    public void releaseResources() {
        LogUtils.getInstance().write("VoiceCallActivity->unregister->start");
        //首先移除所有消息，然后注销广播接收器
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(headsetReceiver);
        //判断是否注册传感器->接听通话发出之后->释放电源锁
        if (sensorRegistered) {
            AppUtil.releaseWakeLock();
            sensorManager.unregisterListener(this);
        }
        switchToSpeaker();
        playerManager.abandonAudioFocus();
        //释放录音器并置空
        try {
            if (audioRecord != null) {
                audioRecord.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().write("releaseAudioRecord->error:", e);
        } finally {
            audioRecord = null;
        }
        //释放放音器并置空
        try {
            if (audioTrack != null) {
                audioTrack.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().write("releaseAudioTrack->error:", e);
        } finally {
            audioTrack = null;
        }
        FileUtil.deleteTempDir();
        LogUtils.getInstance().write("VoiceCallActivity->unregister->end");
    }
}
