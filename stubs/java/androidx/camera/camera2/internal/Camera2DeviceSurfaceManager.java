// Stand-in for CameraX's Camera2DeviceSurfaceManager (the phone's camera through camera2): keeps the cameras it was given; it has no picture of its own.
package androidx.camera.camera2.internal;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;

import java.util.Set;

public final class Camera2DeviceSurfaceManager implements CameraDeviceSurfaceManager {
    public final Context context;
    public final Object cameraManager;
    public final Set<String> cameraIds;

    public Camera2DeviceSurfaceManager(Context context, Object cameraManager, Set<String> availableCameraIds) throws CameraUnavailableException {
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraIds = availableCameraIds;
    }
}
