// Stand-in for CameraX's CameraUnavailableException (the phone's camera): the camera service cannot be reached.
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
}
