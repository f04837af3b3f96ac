package app.apconfig;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import com.caldalix.common.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.apache.commons.lang3.text.translate.EntityArrays;
import org.apache.commons.lang3.text.translate.JavaUnicodeEscaper;
import org.apache.commons.lang3.text.translate.LookupTranslator;

/**
 * Sends the Wi-Fi SSID and password to the device over TCP and emits one ConnectResult, or an
 * error if no device id was received.
 */
public class ApConfigSender implements ObservableOnSubscribe<ApConfigSession.ConnectResult> {

    public final String ssid;
    public final String password;
    public final int delay;
    /**
     * escapeJava without its unicode escapes of the characters above ASCII: a name or password in
     * Chinese, say, goes out as it is, as the device reads it.
     */
    static final CharSequenceTranslator ESCAPE = new LookupTranslator(new String[][]{{"\"", "\\\""}, {"\\", "\\\\"}})
            .with(new LookupTranslator(EntityArrays.JAVA_CTRL_CHARS_ESCAPE()), JavaUnicodeEscaper.below(32));

    public ApConfigSender(String ssid, String password, int delay) {
        this.ssid = ssid;
        this.password = password;
        this.delay = delay;
    }

    @SuppressLint("CheckResult")
    @Override
    public void subscribe(ObservableEmitter<ApConfigSession.ConnectResult> emitter) {
        // ESCAPE escapes quotes and backslashes so the values cannot break out of their quoted
        // fields. The log line below masks the password.
        String order = String.format("PUSHLLCONFIG=\"%s\",\"%s\"", ESCAPE.translate(ssid), ESCAPE.translate(password));
        LogUtils.getInstance().write(String.format("PUSHLLCONFIG=\"%s\",\"%s\"", ESCAPE.translate(ssid), "******"));
        PrintWriter writer = null;
        InputStream input = null;
        ApConfigSession.ConnectResult result = new ApConfigSession.ConnectResult();
        try {
            // closes the socket after the delay so that a blocking read gives up
            Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so the finally block and stopConfig can cancel the timer before it
                    // closes a later run's socket.
                    ApConfigSession.timerDisposable = d;
                }

                @Override
                public void onNext(Long tick) {
                    try {
                        if (ApConfigSession.socket!=null) ApConfigSession.socket.close();
                    } catch (Exception e1) {
                        LogUtils.getInstance().write("closeSocket",e1);
                    }
                    ApConfigSession.socket=null;
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });

            // Held in a static field so the timer and stopConfig can close it from other threads.
            ApConfigSession.socket = new Socket();
            // The device address is a setting (ap.device.host / ap.device.port); the defaults are the device's own.
            ApConfigSession.socket.connect(new InetSocketAddress(System.getProperty("ap.device.host", "192.168.10.1"), Integer.getInteger("ap.device.port", 9001)));
            writer = new PrintWriter(ApConfigSession.socket.getOutputStream());
            input = ApConfigSession.socket.getInputStream();
            writer.write(order);
            writer.flush();
            String reply = null;
            // DEVID replies record the MAC and reading goes on, unless the same reply already ends
            // with SUCCESS. The first other reply ends the loop. Reads of one byte or fewer are
            // skipped. The end of the stream is handled in the catch, as a close by the timer is.
            while (true) {
                byte[] buf = new byte[500];
                int count = input.read(buf);
                if (count < 0) {
                    throw new java.io.EOFException("closed by the device");
                }
                if (count > 1) {
                    reply = new String(buf, 0, count).trim();
                    LogUtils.getInstance().write("APConfig->subscribe: " + count);
                    LogUtils.getInstance().write("APConfig->subscribe: " + reply);
                    if (reply.startsWith("DEVID")) {
                        String[] parts = reply.split("=");
                        // A reply "DEVID=x" or "DEVID=x SUCCESS" gives mac "0000x". A DEVID reply
                        // with no '=' throws here and is handled in the catch.
                        result.mac = String.format("0000%s", parts[1].split("\\s|SUCCESS")[0]);
                        if (!reply.endsWith("SUCCESS")) continue;
                    }
                    break;
                }
            }
            // Success only if the reply that ended the loop ends with "SUCCESS".
            result.isSuccess = reply.endsWith("SUCCESS");
            emitter.onNext(result);
            emitter.onComplete();
        } catch (Exception e) {
            LogUtils.getInstance().write("connect socket", e);
            if (!emitter.isDisposed()) {
                // A failure after a DEVID reply, such as the timer closing the socket, still
                // counts as success with that MAC. Nothing is emitted once the subscriber has
                // disposed.
                if (TextUtils.isEmpty(result.mac)) emitter.onError(e);
                else {
                    result.isSuccess = true;
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        } finally {
            try {
                if (ApConfigSession.timerDisposable != null) ApConfigSession.timerDisposable.dispose();
                if (writer != null) writer.close();
                if (input != null) input.close();
                if (ApConfigSession.socket != null) ApConfigSession.socket.close();
            } catch (Exception e1) {
                LogUtils.getInstance().write("close socket error", e1);
            }
        }
        LogUtils.getInstance().write("startConfig: 结束");
    }
}
