// Stand-in for CameraX's UseCase (the phone's camera): what a bound camera is used for.
package androidx.camera.core;

public abstract class UseCase {
}
