/*
 * Continues the Wi-Fi setup flow with a null location, which LocationCallback sends as an empty
 * coordinate.
 */
package app.callback;

/**
 * Goes on without a location.
 */
public final class NoLocationTask implements Runnable {
    public final LocationCallback callback;

    public NoLocationTask(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLocation(null);
    }
}
