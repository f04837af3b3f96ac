/*
 * Glide target that the photo screen uses to write a loaded image to storage and report whether
 * the write worked.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.ShowPhotoActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Load target that saves the loaded bitmap through FileUtil, then tells whether it was saved.
 */
public class ShowPhotoSaveCallback extends CustomTarget<Bitmap> {

    public final ShowPhotoActivity activity;

    public ShowPhotoSaveCallback(ShowPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Saving runs as soon as Glide delivers the bitmap. A successful save toasts directly,
        // while a failure is handed to SaveFailedRunnable through runOnUiThread.
        if (FileUtil.saveCapture(activity, resource)) {
            activity.showToast(R.string.save_successful);
        } else {
            activity.runOnUiThread(new SaveFailedRunnable(this));
        }
    }

    /**
     * The bitmap is not kept after saving, so there is nothing to release when the load is
     * cleared.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        // NOOP
    }
}
