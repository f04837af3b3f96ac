// Stand-in for the HTTP library's entry point (no registry serves the library): holds the global settings.
package http;

public class HttpClient {

    private static HttpConfig settings = new HttpConfig(new HttpConfig.Builder());

    public static void init(HttpConfig config) {
        settings = config;
    }

    public static HttpConfig getSettings() {
        return settings;
    }
}
