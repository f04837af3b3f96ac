// Stand-in for the HTTP library's entry point (no registry serves the library): holds the global settings.
package http;

public class HttpClient {

    private static SettingsPage settings = new SettingsPage(new SettingsPage.Builder(null), null);

    public static void init(SettingsPage page) {
        settings = page;
    }

    public static SettingsPage getSettings() {
        return settings;
    }
}
