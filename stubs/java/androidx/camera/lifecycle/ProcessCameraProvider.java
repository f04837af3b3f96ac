// Stand-in for CameraX's ProcessCameraProvider (the phone's camera): binds use cases to one back camera that has no picture of its own.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** The use cases bound now; a host hands frames to the ImageAnalysis among them. */
    public final List<UseCase> bound = new ArrayList<>();

    /**
     * Here the future is always already done, holding one shared provider; in CameraX the future
     * completes only after the camera system has been initialized.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    /**
     * The owner and the selector are ignored, unlike CameraX, which ties the use cases to the
     * owner's lifecycle and picks the camera by the selector; each call here returns a new camera
     * with its own torch and zoom state.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return new BackCamera();
    }

    public void unbindAll() {
        bound.clear();
    }

    static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    static final class Zoom implements ZoomState {
        final float ratio;

        Zoom(float ratio) {
            // An out-of-range ratio is clamped to 1..4 and the zoom still changes, unlike CameraX,
            // whose setZoomRatio future fails with IllegalArgumentException and leaves the zoom as
            // it was.
            this.ratio = Math.max(1f, Math.min(4f, ratio));
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            return 4f;
        }

        @Override
        public float getMinZoomRatio() {
            return 1f;
        }

        @Override
        public float getLinearZoom() {
            return (ratio - 1f) / 3f;
        }
    }

    static final class BackCamera implements Camera, CameraControl, CameraInfo {
        final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        final MutableLiveData<ZoomState> zoom = new MutableLiveData<ZoomState>(new Zoom(1f));

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            set(torch, on ? 1 : 0);
            return new DoneFuture<>(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            set(zoom, new Zoom(ratio));
            return new DoneFuture<>(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return setZoomRatio(1f + 3f * linearZoom);
        }

        /**
         * Completes at once with null and focuses nothing, unlike CameraX, whose future completes
         * with a FocusMeteringResult.
         */
        @Override
        public ListenableFuture<Object> startFocusAndMetering(FocusMeteringAction action) {
            return new DoneFuture<>(null);
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public boolean hasFlashUnit() {
            return true;
        }
    }
}
