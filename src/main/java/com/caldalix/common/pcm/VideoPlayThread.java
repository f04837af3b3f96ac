/*
 * Reads framed packets from a socket stream on its own thread through DataResolve and turns reply
 * commands into handler messages for check-in, call answer, heartbeat and unlock. When
 * subpackaging ends without a normal stop, run asks the handler to reconnect and waits on
 * reConnectState. Another thread then calls restartPlay with a new stream, or cancel to give up.
 */
package com.caldalix.common.pcm;

import android.os.Message;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.WeakHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class VideoPlayThread extends Thread implements DataResolve.OnSubpackageListener {
    private static final String TAG = VideoPlayThread.class.getName();
    /**
     * Set to null when run finishes, so onReceive drops any packet delivered afterwards.
     */
    private WeakHandler mWeakHandler;
    private InputStream mInputStream;

    /**
     * Latches on the first accepted call reply, so CALL_SUCCESS goes out once and later call
     * replies are ignored.
     */
    private volatile boolean mIsAccessCall = false;

    public VideoPlayThread(Socket socket, WeakHandler handler) {
        this.mWeakHandler = handler;
        try {
            mInputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        LogUtils.getInstance().write("VideoPlayThread->分包线程开始->" + Thread.currentThread().getName());
        while (true) {
            // This thread is passed in as the packet listener; on return, isNormalStop tells a
            // deliberate stop from a dropped connection.
            DataResolve.startSubpackage(mInputStream, this);
            if (DataResolve.isNormalStop) {
                break;
            } else {
                mWeakHandler.sendEmptyMessage(PcmConfig.SOCKET_RECONNECT);
                LogUtils.getInstance().write("VideoPlayThread->Socket重连");
            }
            //状态描述：0-重连中，1-重连失败，2-重连成功
            while (reConnectState == 0) {
            }
            if (reConnectState == 1) {
                LogUtils.getInstance().write("VideoPlayThread->Socket重连失败跳出循环，结束分包，并退出通话");
                break;
            }
            if (reConnectState == 2) {
                // Back to 0 so that the next drop waits again instead of restarting at once.
                reConnectState = 0;
                LogUtils.getInstance().write("VideoPlayThread->Socket重连成功，重新开始分包");
            }
        }
        printError("播放结束！");
        mWeakHandler = null;
        LogUtils.getInstance().write("VideoPlayThread->分包线程结束->" + Thread.currentThread().getName());
    }

    private void stopPlay() {
        // Writing 1 releases run's wait loop, so the thread exits instead of waiting for a
        // reconnect.
        reConnectState = 1;
        if (mWeakHandler != null) mWeakHandler.removeMessages(PcmConfig.ABORT_HANG_UP);
    }

    public void cancel() {
        printError("停止播放...");
        stopPlay();
        DataResolve.stopSubpackage();
    }

    @Override
    public void onReceive(byte[] packet) {
        if (mWeakHandler == null) return;
        if (packet.length < 100) {
            String hex = ConvertUtil.encodeByBytes(packet);
            printError("onReceive->pkg length: " + packet.length + " " + hex);
        }

        // Byte 13 holds the command code and byte 15 the result flag, 0x01 for success and 0x00
        // for failure.
        byte command = packet[13];
        switch (command) {
            case (byte) 0X41://登记 下位机给应答
                if (packet[15] == 0X01) {//登记成功
                    printError("登记成功");
                    mWeakHandler.sendEmptyMessage(PcmConfig.CHECK_IN_SUCCESS);
                } else if (packet[15] == 0X00) {//登记失败
                    printError("登记失败");
                }
                break;
            case (byte) 0X43://呼叫 下位机给应答
                if (mIsAccessCall) {
                    return;
                }
                if (packet[15] == 0X01) {//接听成功
                    printError("接听成功");
                    mIsAccessCall = true;
                    mWeakHandler.sendEmptyMessage(PcmConfig.CALL_SUCCESS);
                } else if (packet[15] == 0X00) {//接听失败
                    printError("接听失败");
                    Message message = Message.obtain();
                    message.what = PcmConfig.CALL_FAILED;
                    message.arg1 = 2;
                    mWeakHandler.sendMessage(message);
                }
                break;
            case (byte) 0X48://心跳包
                mWeakHandler.sendEmptyMessage(PcmConfig.HEARTBEAT);
                // Each heartbeat pushes ABORT_HANG_UP 12000 ms out, so it fires only after 12 s
                // with no heartbeat.
                mWeakHandler.removeMessages(PcmConfig.ABORT_HANG_UP);
                mWeakHandler.sendEmptyMessageDelayed(PcmConfig.ABORT_HANG_UP, 12000);
                break;
            case (byte) 0X21://开锁 下位机给应答
                if (packet[15] == 0X01) {//开锁成功
                    printError("开锁成功");
                    mWeakHandler.sendEmptyMessage(PcmConfig.OPEN_SUCCESS);
                } else if (packet[15] == 0X00) {//开锁失败
                    printError("开锁失败");
                    mWeakHandler.sendEmptyMessage(PcmConfig.OPEN_FAILED);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Written by restartPlay and stopPlay from other threads and read by run's wait loop.
     */
    private volatile int reConnectState = 0;

    public void restartPlay(InputStream inputStream) {
        // The stream is swapped in before the state becomes 2, so run resumes reading from the new
        // stream.
        mInputStream = inputStream;
        //状态描述：0-重连中，1-重连失败，2-重连成功
        reConnectState = 2;
    }

    private void printError(String msg) {
    }

}
