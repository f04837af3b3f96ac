/*
 * Runs audio capture on its own thread by passing the recorder, buffer, device code and socket
 * output stream to DataResolve.startRecord, which returns when recording ends. After an abnormal
 * stop it sends SOCKET_RECONNECT to the handler and waits on reConnectState: restartRead supplies
 * a new stream and resumes recording, while cancel ends the loop.
 */
package com.caldalix.common.pcm;

import android.media.AudioRecord;
import android.os.Message;

import com.selnebex.common.R;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.WeakHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class ReadThread extends Thread implements DataResolve.OnRecordListener {
    private static final String TAG = ReadThread.class.getName();

    private WeakHandler mWeakHandler;

    private AudioRecord mAudioRecord;
    private OutputStream mOutputStream;

    private String mDeviceCode;

    private byte[] mRecordBuffer;

    /**
     * 0 means waiting for a reconnect outcome, 1 means stop, 2 means a new stream is ready;
     * volatile lets the wait loop in run see writes from other threads.
     */
    private volatile int reConnectState = 0;

    public ReadThread(Socket socket, WeakHandler weakHandler, AudioRecord audioRecord, byte[] recordBuffer, String deviceCode) {
        this.mWeakHandler = weakHandler;
        this.mAudioRecord = audioRecord;
        this.mRecordBuffer = recordBuffer;
        this.mDeviceCode = deviceCode;
        try {
            // If getOutputStream throws, mOutputStream stays null and is passed on to DataResolve
            // as is.
            mOutputStream = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopRead() {
        reConnectState = 1;
    }

    /**
     * Setting state 1 makes a run loop that is waiting for a reconnect leave the loop rather than
     * resume.
     */
    public void cancel() {
        printError("停止写入...");
        stopRead();
        DataResolve.stopRecord();
    }

    public void openMailbox(byte[] openGateBytes) {
        LogUtils.getInstance().write("openMailbox: " + ConvertUtil.encodeByBytes(openGateBytes));
        DataResolve.openMailbox(openGateBytes);
    }

    @Override
    public void run() {
        LogUtils.getInstance().write("ReadThread->录音线程开始->" + Thread.currentThread().getName());

        // startRecording throws IllegalStateException if the AudioRecord is not initialized; the
        // handler then gets INIT_RECORD_FAILED with a string resource id, and the thread ends
        // without recording.
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = PcmConfig.INIT_RECORD_FAILED;
            message.obj = R.string.init_record_failed;
            mWeakHandler.sendMessage(message);
            return;
        }

        do {
            DataResolve.startRecord(mDeviceCode, mOutputStream, mAudioRecord, mRecordBuffer, this);
            // isNormalStop is a static flag read after startRecord returns; true ends the thread
            // without any reconnect attempt.
            if (DataResolve.isNormalStop) {
                break;
            } else {
                mWeakHandler.sendEmptyMessage(PcmConfig.SOCKET_RECONNECT);
                LogUtils.getInstance().write("ReadThread->Socket重连");
                // Spins until another thread calls cancel, setting 1, or restartRead, setting 2.
                while (reConnectState == 0) {
                }
                if (reConnectState == 1) {
                    LogUtils.getInstance().write("ReadThread->Socket重连失败跳出循环，结束录音，并退出通话");
                    break;
                } else if (reConnectState == 2) {
                    // Reset to 0 so a later abnormal stop waits again; the next startRecord call
                    // uses the stream set by restartRead.
                    reConnectState = 0;
                    LogUtils.getInstance().write("ReadThread->Socket重连成功，重新开始录音");
                }
            }
        } while (true);

        printError("写入结束！");
        mWeakHandler = null;

        LogUtils.getInstance().write("ReadThread->录音线程结束->" + Thread.currentThread().getName());
    }

    private void printError(String s) {}

    @Override
    public void onRecord(byte[] data) {

    }

    /**
     * The stream is written before the volatile state write, so run sees the new stream once it
     * observes state 2.
     */
    public void restartRead(OutputStream outputStream) {
        this.mOutputStream = outputStream;
        reConnectState = 2;
    }
}
