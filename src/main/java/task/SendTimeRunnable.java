package task;

import android.os.Message;

import com.caldalix.smart.service.SocketService;

/**
 * Sends the push-server time heartbeat. The heartbeat is sent again after 5 s (SocketService
 * HEART_BEAT) unless the server's ack removes that retry first; a write error goes back as
 * SEND_ERROR with the error text.
 */
public class SendTimeRunnable implements Runnable {
    private static final int HEART_BEAT = 104;
    private static final int SEND_ERROR = 107;
    private static final long ACK_TIMEOUT = 5000;

    public final SocketService service;

    public SendTimeRunnable(SocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // Armed before the write, so an ack that comes back at once still finds it to remove.
            service.handler.sendEmptyMessageDelayed(HEART_BEAT, ACK_TIMEOUT);
            service.outputStream.write(SocketService.buildTimePacket(service));
            service.outputStream.flush();
        } catch (Exception e) {
            service.handler.removeMessages(HEART_BEAT);
            Message message = new Message();
            message.what = SEND_ERROR;
            message.obj = e.getMessage();
            service.handler.sendMessage(message);
        }
    }
}
