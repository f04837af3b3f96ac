// Stand-in for the HTTP library's global settings: network check, TLS socket factory and default timeouts.
package http;

import javax.net.ssl.SSLSocketFactory;

import config.ConfigLoader;

public class SettingsPage {
    public final ConfigLoader configLoader;
    public final SSLSocketFactory sslSocketFactory;
    public final int connectTimeout;
    public final int readTimeout;

    public SettingsPage(Builder builder, Object unused) {
        configLoader = builder.configLoader;
        sslSocketFactory = builder.sslSocketFactory;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static class Builder {
        public ConfigLoader configLoader;
        public SSLSocketFactory sslSocketFactory;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;

        public Builder(Object unused) {
        }
    }
}
