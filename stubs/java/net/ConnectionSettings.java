// Stand-in for the HTTP library's constructor marker that net.HttpConnectionFactory.Builder takes (always null).
package net;

public final class ConnectionSettings {
    private ConnectionSettings() {
    }
}
