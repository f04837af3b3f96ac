// Stand-in for the HTTP library's request and its builder: address, method, headers, timeouts, tag and body.
package http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import manager.RequestManager;
import net.model.HttpHeaders;

public class HttpRequest {
    public final Url url;
    public final int method;
    public final HttpHeaders headers;
    public final int connectTimeout;
    public final int readTimeout;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final Object tag;
    public final RequestBody body;

    private HttpRequest(Builder builder, RequestBody body) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        sslSocketFactory = HttpClient.getSettings().sslSocketFactory;
        hostnameVerifier = null;
        tag = builder.tag;
        this.body = body;
    }

    public Url getUrl() {
        return url;
    }

    public static class Builder {
        public final Url url;
        public final int method;
        public final HttpHeaders headers = new HttpHeaders();
        public int connectTimeout;
        public int readTimeout;
        public Object tag;
        public final Params.Builder params = Params.newBuilder();
        public RequestBody body;

        public Builder(Url url, int method) {
            this.url = url;
            this.method = method;
            connectTimeout = HttpClient.getSettings().connectTimeout;
            readTimeout = HttpClient.getSettings().readTimeout;
            headers.set("Accept", "*/*");
            headers.set("Accept-Encoding", "gzip");
            headers.set("Connection", "keep-alive");
        }

        /**
         * Sends the request on a background thread; callback hears the reply text or the failure on
         * the main thread. The body is the one set, else the params as multipart/form-data.
         */
        public RequestCall perform(Callback<String> callback) {
            RequestBody requestBody = null;
            if (RequestMethod.allowBody(method)) {
                requestBody = body != null ? body : params.build();
                headers.set("Content-Type", requestBody.contentType());
                headers.set("Content-Length", String.valueOf(requestBody.length()));
            }
            HttpRequest request = new HttpRequest(this, requestBody);
            RequestCall call = new RequestCall(request, callback);
            RequestManager.getInstance().callHolder.map.put(request, call);
            call.start();
            return call;
        }
    }
}
