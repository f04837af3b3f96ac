package app.callback;

import android.content.Intent;
import android.provider.MediaStore;

import com.caldalix.smart.activity.BaseScanActivity;

import app.apconfig.PermissionRequester;

/**
 * Once the storage permission is granted, opens the gallery to pick an image to scan (request 1).
 */
public class ScanPermissionCallback implements PermissionRequester.PermissionCallback {
    public final BaseScanActivity activity;

    public ScanPermissionCallback(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCancel() {
    }
}
