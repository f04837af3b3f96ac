/*
 * Reads framed packets from a call socket on its own thread and acts on each by type: audio goes
 * to an AudioTrack, command replies become handler messages, and image-capture packets are
 * reassembled into a bitmap file. run() hands the stream to DataResolve, which calls onReceive per
 * packet. When reading stops abnormally, it requests a reconnect and waits for restartPlay or
 * cancel to change reConnectState. Capture state, including the static serial and isCapture flags,
 * the packet map and the missing-serial set, is shared by the reading thread, a handler-posted
 * retry task and an RxJava io thread. resetData empties that state.
 */
package com.caldalix.common.pcm;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.media.AudioTrack;
import android.os.Message;
import android.util.SparseArray;

import com.selnebex.common.R;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.FileUtil;
import com.caldalix.common.util.WeakHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VoicePlayThread extends Thread implements DataResolve.OnSubpackageListener{

    private static final String TAG = VoicePlayThread.class.getName();

    /**
     * Set by an answer reply with status 1 or by the first audio packet; once true, later answer
     * replies are ignored.
     */
    private volatile boolean mIsAccessCall = false;
    private WeakHandler mWeakHandler;

    private InputStream mInputStream;
    private AudioTrack mAudioTrack;
    private int capturePkgSize;
    private int currentPkgSerial;
    //图片截图
    private File mCaptureFile;
    // 图片数据包集合
    private SparseArray<byte[]> captures;

    private Set<Integer> serials;
    private static final int BLOCK_PERIOD = 12000;
    /**
     * 0 while reading or awaiting reconnect, 1 after stopPlay, 2 after restartPlay; volatile
     * because run() polls it while other threads write it.
     */
    private volatile int reConnectState = 0;

    /**
     * Identifier of the current capture request, matched against byte 4 of capture packets;
     * resetData puts it back to -1.
     */
    public static volatile byte serial = -1;

    //视频抓拍标识
    public static volatile boolean isCapture = false;

    public VoicePlayThread(Socket socket, WeakHandler weakHandler, AudioTrack audioTrack) {

        this.mWeakHandler = weakHandler;
        this.mAudioTrack = audioTrack;

        try {
            mInputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Runs when no capture packet arrived in time; asks for the missing packets again
    private Runnable resendLostTask = new Runnable() {
        @Override
        public void run() {

            if (mWeakHandler == null) {
                return;
            }
            if (serials.size() == 0) return;
            //数据包丢失
            LogUtils.getInstance().write("lostNum: " + serials.size());
            // Post-increment makes the first four firings see 0 to 3 and send resend requests; the
            // fifth firing without new packets fails the capture.
            if (lostCount++ > 3) {
                resetData();
                captureResult("重传三次失败");
            } else {
                StringBuilder sb = new StringBuilder();
                for (int next : serials) {
                    sb.append(next + ", ");
                }
                LogUtils.getInstance().write("lostSerials: " + sb.toString());
                Message message = new Message();
                message.what = PcmConfig.CAPTURE_LOST_RESP;
                message.arg1 = serials.size();
                // The set itself is sent, not a copy, so it keeps shrinking as packets arrive on
                // the reading thread.
                message.obj = serials;
                mWeakHandler.sendMessage(message);
            }

        }
    };

    private int lostCount = 0;

    @SuppressLint("CheckResult")
    private void appendCaptureBytes(byte[] data) {
        if (data.length < 18) {
            return;
        }
        // Bytes are signed, so a count above 127 reads negative and is dropped; with count 3,
        // serial 2 passes, serial 0 or 4 does not.
        int pkgSize = data[15];
        int pkgSerial = data[16];
        if (pkgSize <= 0 || pkgSerial < 1 || pkgSerial > pkgSize) {
            return;
        }
        // While a capture still lacks packets, a packet claiming a different total is dropped.
        if (serials != null && serials.size() != 0 && pkgSize != capturePkgSize) {
            return;
        }
// 收到数据包后，就移除之前的消息
        mWeakHandler.removeMessages(PcmConfig.CAPTURE_NO_RESP);
        mWeakHandler.removeMessages(PcmConfig.CAPTURE_LOST_NO_RESP);
        mWeakHandler.removeCallbacks(resendLostTask);
        // Each accepted packet restarts the 2000 ms (12000 / 6) timer, so resendLostTask runs only
        // after a two-second gap.
        mWeakHandler.postDelayed(resendLostTask, BLOCK_PERIOD / 6);

        capturePkgSize = pkgSize;
        currentPkgSerial = pkgSerial;
        //总包数和当前第几包数据
        if (captures == null) {
            captures = new SparseArray<>();
        }

        if (serials == null) {
            serials = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }

        //判断有没有丢包
        if (serials.size() == 0) {
            // First packet of a new capture marks every serial missing; total 3 arriving as serial
            // 2 leaves {1, 3} after the removal below.
            for (int i = 1; i <= capturePkgSize; i++) {
                serials.add(i);
            }
        }

        serials.remove(currentPkgSerial);
        captures.append(currentPkgSerial, data);

        if (serials.size() == 0) {
            // Decoding and file writing run on the RxJava io scheduler, off the socket-reading
            // thread.
            io.reactivex.Observable.just(1)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(value -> {
                        saveCapture();
                    }, rx.functions.RxFunctions.ERROR_CONSUMER, rx.functions.RxFunctions.EMPTY_ACTION, rx.functions.RxFunctions.EMPTY_CONSUMER);
        }

        LogUtils.getInstance().write("图片数据: " + capturePkgSize + "->" + currentPkgSerial + "->" + ConvertUtil.encodeByBytes(data));
    }


    private void saveCapture() {
        byte[] bytes;
        ByteArrayOutputStream out;
        try {
            out = new ByteArrayOutputStream();
            for (int i = 1; i <= capturePkgSize ; i++) {
                // Each packet contributes the bytes after its 17-byte header, minus the last byte:
                // a 1018-byte packet adds 1000 bytes.
                out.write(captures.get(i), 17, captures.get(i).length - 18);
            }

            bytes = out.toByteArray();
            String fileName = FileUtil.saveTempBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            mCaptureFile = new File(fileName);
            Message message = new Message();
            message.what = PcmConfig.CAPTURE_SUCCESS;
            message.obj = mCaptureFile;
            mWeakHandler.sendMessage(message);
            resetData();

        } catch (Exception e) {
            e.printStackTrace();
            resetData();
            captureResult(new StringBuilder().append("saveCapture: ").append("保存图片异常 ").append(e).toString());
        }
    }

    /**
     * stopPlay ends any pending reconnect wait in run(), then DataResolve is asked to stop
     * reading.
     */
    public void cancel() {
        printError("停止播放...");
        stopPlay();

        DataResolve.stopSubpackage();
    }

    private void captureResult(String obj) {
        isCapture = false;
        Message message = Message.obtain();
        message.what = PcmConfig.CAPTURE_FAILED;
        message.obj = obj;
        mWeakHandler.sendMessage(message);
    }

    /**
     * State 1 makes run() break out instead of resuming after a reconnect wait; the pending
     * hang-up timer is dropped.
     */
    private void stopPlay() {
        reConnectState = 1;
        if (mWeakHandler != null) {
            mWeakHandler.removeMessages(PcmConfig.ABORT_HANG_UP);
        }
    }

    @Override
    public void run() {
        LogUtils.getInstance().write("VoicePlayThread->分包线程开始->" + Thread.currentThread().getName());

        try {
            // If the track cannot start, the failure is reported with a string resource id and the
            // socket is never read.
            mAudioTrack.play();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = PcmConfig.INIT_TRACK_FAILED;
            message.obj = R.string.init_track_failed;
            mWeakHandler.sendMessage(message);
            return;
        }

        do {
            DataResolve.startSubpackage(mInputStream, this);
            if (DataResolve.isNormalStop) {
                break;
            } else {
                mWeakHandler.sendEmptyMessage(PcmConfig.SOCKET_RECONNECT);
                LogUtils.getInstance().write("VoicePlayThread->Socket重连");
                // Spins until restartPlay sets 2 or stopPlay sets 1.
                while (reConnectState == 0) {
                }
                if (reConnectState == 1) {
                    LogUtils.getInstance().write("VoicePlayThread->Socket重连失败跳出循环，结束分包，并退出通话");
                    break;
                } else if (reConnectState == 2) {
                    reConnectState = 0;
                    LogUtils.getInstance().write("VoicePlayThread->Socket重连成功，重新开始分包");
                }
            }
        } while (true);

        printError("播放结束！");
        // With the handler cleared, onReceive and resendLostTask return early from now on.
        mWeakHandler = null;

        LogUtils.getInstance().write("VoicePlayThread->分包线程结束->" + Thread.currentThread().getName());

    }

    public void resetData() {
        serial = -1;
        lostCount = 0;
        if (captures != null) {
            captures.clear();
        }
        if (serials != null) {
            serials.clear();
        }
    }

    @Override
    public void onReceive(byte[] data) {
        if (mWeakHandler == null) return;
        if (data.length < 100) {
            printError("onReceive->pkg length: " + data.length + " " + ConvertUtil.encodeByBytes(data));
        }

        // Byte 13 holds the packet type; unlisted values are ignored.
        switch (data[13]) {
            case 33:
                if (data[15] == 1) {
                    //开锁成功
                    printError("开锁成功");
                    mWeakHandler.sendEmptyMessage(PcmConfig.OPEN_SUCCESS);
                } else if (data[15] == 0) {
                    printError("开锁失败");
                    mWeakHandler.sendEmptyMessage(PcmConfig.OPEN_FAILED);
                }
                break;
            case 67:
                if (mIsAccessCall) return;
                if (data[15] == 1) {
                    printError("接听成功");
                    mIsAccessCall = true;
                    mWeakHandler.sendEmptyMessage(PcmConfig.CALL_SUCCESS);
                } else if (data[15] == 0) {
                    printError("接听失败");
                    Message msg = Message.obtain();
                    msg.what = PcmConfig.CALL_FAILED;
                    msg.arg1 = 2;
                    mWeakHandler.sendMessage(msg);
                }

                break;
            case 65:
                if (data[15] == 1) {
                    printError("登记成功");
                    mWeakHandler.sendEmptyMessage(PcmConfig.CHECK_IN_SUCCESS);
                } else if (data[15] == 0) {
                    printError("登记失败");
                }
                break;

            case 36:
                if (isCapture) {
                    //判断是不是当前的连接
                    if (data[4] == serial) {
                        appendCaptureBytes(data);
                    } else {
                        LogUtils.getInstance().write("VoicePlayThread->onReceive->序列号 = " + data[4] + ", serial = " + serial);
                    }

                } else {
                    // A capture packet arriving outside a capture request clears any partial
                    // capture.
                    LogUtils.getInstance().write("isCapture(0x24) = false");
                    resetData();
                }


                break;

            case 35:
                if (isCapture) {
                    //判断是不是当前的连接
                    if (data[4] == VoicePlayThread.serial) {
                        if (data[15] == 1) {
                            LogUtils.getInstance().write("请求抓拍回复->成功");
                            mWeakHandler.sendEmptyMessage(PcmConfig.CAPTURE_RESP);
                        } else {
                            captureResult("请求抓拍回复->失败");
                        }
                    } else {
                        LogUtils.getInstance().write("序列号 = " + data[4] + ", serial = " + VoicePlayThread.serial);
                    }

                } else {
                    LogUtils.getInstance().write("isCapture(0x23) = false");
                }


                break;


            //音频播放
            case 50:
                if (!mIsAccessCall) {
                    printError("未收到接听回复，收到语音数据后，视为接听");
                    mIsAccessCall = true;
                    mWeakHandler.sendEmptyMessage(PcmConfig.CALL_SUCCESS);
                }
                // playing
                mAudioTrack.write(data, 15, data.length - 16);
                mWeakHandler.removeMessages(PcmConfig.ABORT_HANG_UP);
                // Each audio packet pushes ABORT_HANG_UP 12000 ms ahead, so it fires only after 12
                // s without audio.
                mWeakHandler.sendEmptyMessageDelayed(PcmConfig.ABORT_HANG_UP, BLOCK_PERIOD);

                break;
        }
    }

    /**
     * The new stream is stored before the volatile write of 2, so run() reads it when it resumes.
     */
    public void restartPlay(InputStream inputStream) {
        this.mInputStream = inputStream;
        reConnectState = 2;
    }

    private void printError(String s) {}
}
