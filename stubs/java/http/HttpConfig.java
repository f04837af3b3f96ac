// Stand-in for the HTTP library's global settings: network check, TLS socket factory and default timeouts.
package http;

import javax.net.ssl.SSLSocketFactory;

public class HttpConfig {
    public final NetworkChecker network;
    public final SSLSocketFactory sslSocketFactory;
    public final int connectTimeout;
    public final int readTimeout;

    public HttpConfig(Builder builder) {
        network = builder.network;
        sslSocketFactory = builder.sslSocketFactory;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static class Builder {
        public NetworkChecker network;
        public SSLSocketFactory sslSocketFactory;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;

        public Builder() {
        }
    }
}
