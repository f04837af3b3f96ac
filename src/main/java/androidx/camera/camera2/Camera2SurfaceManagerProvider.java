/*
 * Supplies CameraX with a Camera2-based CameraDeviceSurfaceManager through one shared provider
 * object, turning a camera-unavailable failure during construction into an initialization failure.
 */
package androidx.camera.camera2;

import android.content.Context;

import java.util.Set;

import androidx.camera.camera2.internal.Camera2DeviceSurfaceManager;

import androidx.camera.core.InitializationException;
import androidx.camera.core.CameraUnavailableException;

import androidx.camera.core.impl.CameraDeviceSurfaceManager;

public final class Camera2SurfaceManagerProvider implements CameraDeviceSurfaceManager.Provider {
    /**
     * The class has no state, so one shared instance serves every caller.
     */
    public static final Camera2SurfaceManagerProvider INSTANCE = new Camera2SurfaceManagerProvider();

    @Override
    public final CameraDeviceSurfaceManager newInstance(Context context, Object cameraManager, Set set) throws InitializationException {
        try {
            return new Camera2DeviceSurfaceManager(context, cameraManager, set);
        } catch (CameraUnavailableException e) {
            // The method declares only InitializationException, so the camera failure is wrapped
            // with the original exception kept as its cause.
            throw new InitializationException(e);
        }
    }
}
