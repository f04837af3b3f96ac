// Stand-in for CameraX's CameraDeviceSurfaceManager (the phone's camera): what picks the surfaces of each camera, made by a Provider.
package androidx.camera.core.impl;

import android.content.Context;

import androidx.camera.core.InitializationException;

import java.util.Set;

public interface CameraDeviceSurfaceManager {

    interface Provider {
        CameraDeviceSurfaceManager newInstance(Context context, Object cameraManager, Set<String> availableCameraIds) throws InitializationException;
    }
}
