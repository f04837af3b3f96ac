/*
 * Base screen for scanning barcodes, either live from the camera or from an image picked in the
 * gallery; subclasses supply handleScanResult and startScanning. initViews builds a
 * DefaultCameraScan on the preview with a single-code, centred decode area, calls startScanning,
 * then asks for camera permission. Camera decodes come back through onScanResultCallback. Picked
 * images go through two activity results: request 1 turns the chosen URI into a file path and
 * opens ImageCropActivity as request 4, and a result code of 20 for request 4 decodes the cropped
 * file on an io thread into ScanResultConsumer. onResume and onPause switch frame analysis on and
 * off, and onDestroy releases the camera.
 */
package com.caldalix.smart.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.PermissionUtils;
import com.caldalix.smart.R;

import app.callback.ScanResultConsumer;
import app.callback.ScanViewClickListener;
import image.DebugTag;
import rx.functions.RxFunctions;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import task.ImageDecodeTask;

public abstract class BaseScanActivity extends BaseTitleActivity implements CameraScan.OnScanResultCallback {

    /**
     * 相册中图片的地址
     */
    public String imagePath = "";

    /**
     * 拍照和分析.
     */
    public CameraScan captureManager;
    /**
     * These views are assigned in initViews and stay null before it runs.
     */
    public ImageView flashlightIcon;
    public View albumButton;
    public PreviewView previewView;
    public View backButton;

    /**
     * 扫描返回处理
     */
    public abstract void handleScanResult(String result);

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor, no rows or
     * no DATA column; the cursor is always closed.
     */
    public final String queryImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (null != cursor) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }

            cursor.close();
        }

        return path;
    }

    public abstract void startScanning();

    /**
     * Does nothing until initViews has set captureManager. When permission is missing it asks with
     * request code 134; onRequestPermissionsResult calls back here on a grant, and that second
     * pass starts the camera.
     */
    public void requestCameraPermission() {
        if (captureManager != null) {
            boolean isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                captureManager.startCamera();
            } else {
                DebugTag.getCallerTag();
                PermissionUtils.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 134);
            }
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Only the decoded text reaches the subclass; the rest of the zxing Result is dropped.
        this.handleScanResult(result.getText());
        return true;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initData() {
        permissionRequester.setRationale(R.string.permission_main_memory_title);
        permissionRequester.setPermissionNames(new int[]{R.string.electricity_permission_camera_message});
        // Android 13 (TIRAMISU) and later read gallery images with READ_MEDIA_IMAGES, while older
        // versions ask for both external storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.permissions = new String[] {Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissionRequester.permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    @Override
    public void initViews() {
        setImmersiveStatusBar();
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = 0;

        previewView = findViewById(R.id.preview_view);

        backButton = findViewById(R.id.left_button);
        flashlightIcon = findViewById(R.id.icon_light);
        albumButton = findViewById(R.id.album_button);
        // The same listener class serves the torch (kind 0) and the album (kind 1); back leaves.
        flashlightIcon.setOnClickListener(new ScanViewClickListener(this, 0));
        albumButton.setOnClickListener(new ScanViewClickListener(this, 1));
        backButton.setOnClickListener(v -> onBackPressed());

        // 初始化 CaptureManager
        DefaultCameraScan cameraScan = new DefaultCameraScan(this, previewView);
        captureManager = cameraScan;
        // This activity implements OnScanResultCallback, so decoded results arrive in onScanResultCallback.
        cameraScan.setOnScanResultCallback(this);
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.DEFAULT_HINTS);
        decodeConfig.setMultiDecode(false);
        // Only the centred 80% of the preview is decoded, because both offsets are 0, and
        // multi-decode is off, so a frame gives one code.
        decodeConfig.setAreaRectRatio(0.8f);
        decodeConfig.setAreaRectHorizontalOffset(0);
        decodeConfig.setAreaRectVerticalOffset(0);
        cameraScan.setVibrate(true);
        cameraScan.setNeedAutoZoom(true);
        cameraScan.setAnalyzer(new MultiFormatAnalyzer(decodeConfig));

        // startScanning runs after captureManager is set and before the permission check, so the
        // subclass hook can already use the scanner.
        startScanning();
        requestCameraPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two separate flows share this method: RESULT_OK with request 1 is the gallery pick, and
        // result code 20 with request 4 is the crop screen's answer.
        if (resultCode == RESULT_OK) {
            // 处理选择的照片
            if (requestCode == 1 && data != null) {
                hideLoading();

                // 获得选中图片的URI
                Uri uri = data.getData();

                // Worked cases: a media document "image:42" gives id 42 and selection "_id=42"; a
                // download "raw:/sdcard/Download/a.png" gives "/sdcard/Download/a.png"; "msf:17"
                // queries image 17 with no selection because the id is in the URI.
                String path;
                // No authority means a plain file URI. Media documents have ids like "type:id" and
                // are looked up by _id. Download documents have "raw:" paths, "msf:" media store ids
                // or numeric ids appended to public_downloads. Other document providers give a null
                // path.
                if (TextUtils.isEmpty(uri.getAuthority())) {
                    path = uri.getPath();
                } else if (DocumentsContract.isDocumentUri(this, uri)) {
                    // 如果是document类型的Uri，则通过document id处理

                    String docId = DocumentsContract.getDocumentId(uri);
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // 使用':'分割
                        String id = docId.split(":")[1];

                        // 选择出所有的"_id"是 id 的数据
                        // 获得图片路径
                        String selection = "_id=" + id;
                        path = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.startsWith("raw:")) {
                        // Newer Downloads providers give the file path itself as "raw:<path>".
                        path = docId.substring(4);
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.startsWith("msf:")) {
                        // They give a media store file as "msf:<id>", an id of the media store's images.
                        path = queryImagePath(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.valueOf(docId.substring(4))), null);
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        // The document id must be all digits here, because Long.valueOf throws on
                        // anything else.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads" + "/public_downloads"), Long.valueOf(docId));
                        path = queryImagePath(contentUri, null);
                    } else {
                        path = null;
                    }
                } else if ("content".equals(uri.getScheme())) {
                    // 如果是content类型的Uri, 则使用普通方式处理
                    path = queryImagePath(uri, null);
                } else {
                    path = null;
                }
                // A null path is still stored and passed as the "path" extra to the crop screen.
                imagePath = path;

                Intent intent = new Intent();
                intent.putExtra("path", imagePath);
                intent.setClass(BaseScanActivity.this, ImageCropActivity.class);
                // Request code 4 ties the crop result to the result-code-20 branch below.
                BaseScanActivity.this.startActivityForResult(intent, 4);
            }
        } else if (resultCode == 20) {
            if (requestCode == 4 && data != null) {
                String path = data.getStringExtra("path");
                // ImageDecodeTask decodes the cropped file on the io scheduler. ScanResultConsumer
                // kind 0 receives each emitted item and kind 1 receives the error, while
                // completion and subscription do nothing.
                ImageDecodeTask decodeTask = new ImageDecodeTask(this, path);
                Observable.create(decodeTask)
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler.Schedulers.mainThread())
                        .subscribe(new ScanResultConsumer(this, 0),
                                new ScanResultConsumer(this, 1),
                                RxFunctions.EMPTY_ACTION,
                                RxFunctions.EMPTY_CONSUMER);
            } else {
                // Any other request with code 20, or one with no data, only clears the loading
                // state.
                hideLoading();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Null when initViews never ran, hence the check before release.
        if (null != captureManager) {
            captureManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureManager != null) {
            // Pausing stops frame analysis without releasing the camera; onResume turns analysis
            // back on.
            captureManager.setAnalyzeImage(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is the code used in requestCameraPermission. A grant repeats that call, which now
        // starts the camera, and a refusal closes the screen.
        if (requestCode == 134) {
            boolean granted = PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults);
            if (granted) {
                requestCameraPermission();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (captureManager != null) {
            captureManager.setAnalyzeImage(true);
        }
    }
}
