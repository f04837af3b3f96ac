package app.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.activity.ShowPhotoActivity;

import a3.c_2;
import b3.b_2;

/**
 * Load target that saves the loaded bitmap through FileUtil, then posts a follow-up to the UI
 * thread.
 */
public class ShowPhotoSaveCallback extends c_2 {

    public final ShowPhotoActivity activity;

    public ShowPhotoSaveCallback(ShowPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(Object resource, b_2 transition) {
        // The resource is cast to Bitmap, so the load must be requested as a bitmap.
        Bitmap bitmap = (Bitmap) resource;
        FileUtil.saveCapture(activity, bitmap);
        activity.runOnUiThread(new ProgressFailRunnable(this));
    }

    @Override
    public void f(Drawable placeholder) {
        // NOOP
    }
}
