// Stand-in for CameraX's InitializationException (the phone's camera): CameraX could not be set up.
package androidx.camera.core;

public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
