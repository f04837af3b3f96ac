/*
 * Runnable that opens a new socket to the intercom server and publishes its streams on the
 * activity.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.VoiceCallActivity;

import java.io.IOException;
import java.net.Socket;

public class VoiceCallSocketConnector implements Runnable {

    public final VoiceCallActivity activity;

    public VoiceCallSocketConnector(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 连接前关掉旧的socket
            VoiceCallActivity.closeSockets(activity, "连接前先关掉旧的socket");
            LogUtils.getInstance().write("VoiceCallActivity -> IP: www.intercom.example, PORT: 8099");
            // The Socket constructor resolves the host and connects before it returns, and throws
            // IOException if either step fails.
            activity.socket = new Socket("www.intercom.example", 8099);
            activity.inputStream = activity.socket.getInputStream();
            activity.outputStream = activity.socket.getOutputStream();
            // Message 41 is sent only after both streams are set, so its handler can use them.
            activity.handler.sendEmptyMessage(41);
        } catch (IOException e){
            LogUtils.getInstance().write("connectSocket->error:", e);
        } finally {
            // Message 40 is queued 3000 ms later whether the connect worked or failed.
            activity.handler.sendEmptyMessageDelayed(40, 3000);
        }
    }

}
