package task;

import android.os.Message;

import com.caldalix.smart.service.SocketService;

/**
 * Sends the push-server login frame. The login is asked again after 5 s (SocketService
 * RELOGIN) unless the server's ack removes that retry first; a write error goes back as
 * SEND_ERROR with the error text.
 */
public class HandshakeTask implements Runnable {
    private static final int RELOGIN = 102;
    private static final int SEND_ERROR = 107;
    private static final long ACK_TIMEOUT = 5000;

    public final SocketService service;

    public HandshakeTask(SocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // Armed before the write, so an ack that comes back at once still finds it to remove.
            service.handler.sendEmptyMessageDelayed(RELOGIN, ACK_TIMEOUT);
            service.outputStream.write(SocketService.buildLoginPacket(service));
            service.outputStream.flush();
        } catch (Exception e) {
            service.handler.removeMessages(RELOGIN);
            Message message = new Message();
            message.what = SEND_ERROR;
            message.obj = e.getMessage();
            service.handler.sendMessage(message);
        }
    }
}
