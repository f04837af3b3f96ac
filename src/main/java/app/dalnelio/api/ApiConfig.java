package app.dalnelio.api;

/**
 * Constructor marker of the API classes; their single instances are made with null.
 */
public final class ApiConfig {
    private ApiConfig() {
    }
}
