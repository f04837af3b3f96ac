// Stand-in for CameraX's Camera (the phone's camera, not served by Maven Central): its control and state.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
