package net.melroro;

import android.content.Context;

import java.util.Set;

import androidx.camera.camera2.internal.Camera2DeviceSurfaceManager;

import androidx.camera.core.InitializationException;
import androidx.camera.core.CameraUnavailableException;

import androidx.camera.core.impl.CameraDeviceSurfaceManager;

public final class ConnectionFactory implements CameraDeviceSurfaceManager.Provider {
    public static final ConnectionFactory INSTANCE = new ConnectionFactory();

    @Override
    public final CameraDeviceSurfaceManager newInstance(Context context, Object obj, Set set) throws InitializationException {
        try {
            return new Camera2DeviceSurfaceManager(context, obj, set);
        } catch (CameraUnavailableException e) {
            throw new InitializationException(e);
        }
    }
}
