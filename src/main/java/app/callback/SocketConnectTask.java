/*
 * Opens a new TCP connection for the video call. It closes any earlier socket, connects to the
 * fixed host and port, stores the socket and both streams on the activity, and then posts message
 * 41. Message 40 is posted three seconds after every attempt, whether it succeeded or failed.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.VideoCallActivity;

import java.io.IOException;
import java.net.Socket;

public class SocketConnectTask implements Runnable {

    public final VideoCallActivity activity;

    public SocketConnectTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            VideoCallActivity.closeConnection(activity, "连接前先关掉旧的socket");
            LogUtils.getInstance().write("VideoCallActivity -> IP: server.example, PORT: 8099");
            activity.socket = new Socket("server.example", 8099);
            activity.inputStream = activity.socket.getInputStream();
            activity.outputStream = activity.socket.getOutputStream();
            // 41 is sent only after both streams are assigned, so a handler that reacts to it
            // finds outputStream set.
            activity.handler.sendEmptyMessage(41);
        } catch (IOException e) {
            LogUtils.getInstance().write("connectSocket->error:", e);
        } finally {
            // scheduled again after every attempt, successful or not
            activity.handler.sendEmptyMessageDelayed(40, 3000);
        }
    }
}
