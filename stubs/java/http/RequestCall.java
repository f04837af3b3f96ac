// Stand-in for the HTTP library's running call: sends one request on a background thread and can be cancelled.
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import manager.RequestManager;
import net.HttpConnectionFactory;
import net.HttpResponse;

public class RequestCall implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "http-request");
        thread.setDaemon(true);
        return thread;
    });
    private static final HttpConnectionFactory FACTORY = new HttpConnectionFactory(new HttpConnectionFactory.Builder());

    private final HttpRequest request;
    private final Callback<String> callback;
    private volatile HttpResponse response;
    private volatile boolean canceled;

    RequestCall(HttpRequest request, Callback<String> callback) {
        this.request = request;
        this.callback = callback;
    }

    void start() {
        EXECUTOR.execute(this);
    }

    /** Stops the call; its callback hears an exception whose text holds "Canceled". */
    public void cancel() {
        canceled = true;
        HttpResponse open = response;
        if (open != null) {
            open.close();
        }
    }

    @Override
    public void run() {
        boolean connected = false;
        try {
            if (canceled) {
                throw new IOException("Canceled");
            }
            NetworkChecker network = HttpClient.getSettings().network;
            if (network != null && !network.isAvailable()) {
                throw new IOException("Network is unavailable");
            }
            response = FACTORY.open(request);
            connected = true;
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (request.body != null) {
                try (OutputStream out = response.connection.getOutputStream()) {
                    request.body.writeTo(out);
                }
            }
            String text;
            try (InputStream in = response.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                text = bytes.toString(charset(response.connection.getContentType()).name());
            }
            deliver(text, null);
        } catch (Exception e) {
            Exception error = e;
            if (canceled) {
                error = new IOException("Canceled", e);
            } else if (e instanceof SocketTimeoutException) {
                error = new SocketTimeoutException((connected ? "read" : "connect") + " timeout: " + e.getMessage());
                error.initCause(e);
            }
            deliver(null, error);
        } finally {
            RequestManager.getInstance().callHolder.map.remove(request);
            HttpResponse open = response;
            if (open != null) {
                open.close();
            }
        }
    }

    private void deliver(final String text, final Exception error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onResponse(new Response<String, String>(text));
            } else {
                callback.onException(error);
            }
        });
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (Exception ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
