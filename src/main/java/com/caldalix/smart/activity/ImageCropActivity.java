/*
 * Loads the image file named in the "path" extra, fits it to the screen, caps its JPEG size,
 * corrects EXIF rotation and shows it in a square CropImageView. Confirm saves the cropped region
 * through FileUtil.saveTempBitmap and returns its path under the same "path" extra with result
 * code 20; cancel returns code 20 with no data. Back presses are swallowed, so the two buttons are
 * the only way out.
 */
package com.caldalix.smart.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.R;
import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageCropActivity extends BaseTitleActivity {

    //外部传入的imagePath
    public String imagePath;
    public Button cancelButton;
    public Button confirmButton;
    public CropImageView cropImageView;

    /**
     * Display size in pixels; the loaded bitmap is fitted inside these bounds.
     */
    public int screenWidth;
    public int screenHeight;

    @Override
    public void initListeners() {
        setOnClick(confirmButton);
        setOnClick(cancelButton);
    }

    @Override
    public void initViews() {

        hideBackButton();
        // Sets the top margin to zero on the title bar's existing layout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = 0;

        cropImageView = findView(R.id.cropImageView);
        confirmButton = findView(R.id.btn_crop_confirm);
        cancelButton = findView(R.id.btn_crop_cancle);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        imagePath = getIntent().getStringExtra("path");
        //获取输入流
        Bitmap bitmap = null;
        // With no path, or if decoding fails, bitmap stays null and the crop view is left empty;
        // the aspect ratio and toast below still apply.
        if (imagePath != null) {
            try {
                FileInputStream input = new FileInputStream(imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half the width and half the height, a quarter of the pixels, before
                // any other scaling.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeStream(input, null, options);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (bitmap != null) {
            //先处理，然后传入
            //1.做缩放处理
            int requiredMaxWidth = screenWidth;
            int requiredMaxHeight = screenHeight;
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            // With a 1080 by 1920 screen, a 540 by 960 image that is smaller on both sides scales
            // up by min(2, 2) to 1080 by 1920, and a too-wide 2000 by 1000 image becomes 1080 by
            // 540 in the next branch.
            if (sourceWidth < requiredMaxWidth && sourceHeight < requiredMaxHeight) {
                float scaleX = requiredMaxWidth * 1.0f / sourceWidth;
                float scaleY = requiredMaxHeight * 1.0f / sourceHeight;
                float scale = Math.min(scaleX, scaleY);
                requiredMaxWidth = (int) (sourceWidth * scale);
                requiredMaxHeight = (int) (sourceHeight * scale);
            } else if (sourceWidth > requiredMaxWidth) {//原图宽高大于最大宽高
                int scaledHeight = sourceHeight * requiredMaxWidth / sourceWidth;

                if (scaledHeight > requiredMaxHeight) {
                    //继续等比例缩小
                    int scaledWidth = requiredMaxWidth * requiredMaxHeight / scaledHeight;
                    scaledHeight = requiredMaxHeight;
                    requiredMaxWidth = scaledWidth;
                }

                requiredMaxHeight = scaledHeight;
            } else if (sourceHeight > requiredMaxHeight) {
                // Example: a 600 by 3000 image on a 1080 by 1920 screen gives width 600*1920/3000
                // = 384, which fits, so it becomes 384 by 1920.
                int scaledWidth = sourceWidth * requiredMaxHeight / sourceHeight;
                if (scaledWidth > requiredMaxWidth) {
                    //继续等比例缩小
                    int scaledHeight = requiredMaxWidth * requiredMaxHeight / scaledWidth;
                    scaledWidth = requiredMaxWidth;
                    requiredMaxHeight = scaledHeight;
                }

                requiredMaxWidth = scaledWidth;
            } else {
                // Reached when neither side exceeds its bound and at least one equals it; the size
                // is kept.
                requiredMaxWidth = sourceWidth;
                requiredMaxHeight = sourceHeight;
            }

            Bitmap sourceBitmap = Bitmap.createScaledBitmap(bitmap, requiredMaxWidth, requiredMaxHeight, false);
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            Matrix scaleMatrix = new Matrix();
            float scaleW = requiredMaxWidth * 1.0f / bitmapWidth;
            float scaleH = requiredMaxHeight * 1.0f / bitmapHeight;
            scaleMatrix.postScale(scaleW, scaleH);
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bitmapWidth, bitmapHeight,
                    scaleMatrix, true);
            //1M以上做压缩
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 80, compressed);
            //如果大于1M 则压缩
            int quality = 50;
            // The first pass is at quality 80; while the result exceeds 1048576 bytes (1 MiB), it
            // retries at 50, 40, 30, 20 and 10, then keeps whatever the last pass produced.
            while (compressed.toByteArray().length > 1048576 && quality > 0) {
                compressed.reset();
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, compressed);
                // Each pass compresses harder, so the loop ends.
                quality -= 10;
            }
            ByteArrayInputStream compressedInput = new ByteArrayInputStream(compressed.toByteArray());
            // The shown bitmap is decoded from the compressed bytes, so the crop result carries
            // the JPEG loss.
            Bitmap resultBitmap = BitmapFactory.decodeStream(compressedInput, null, null);

            int degree = 0;
            try {
                // Orientation is read from the original file; imagePath is non-null here because a
                // bitmap was decoded from it, and an IOException leaves degree at 0.
                ExifInterface exifInterface = new ExifInterface(imagePath);
                //读取图片中相机方向信息
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotations are mapped; mirrored or unknown orientations
                // leave the image unrotated.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        degree = 0;
                        break;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(degree);

            System.out.println("angle2=" + degree);
            // A rotation of 90 or 270 swaps the width and height of the result.
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(),
                    rotateMatrix, true);

            cropImageView.setImageBitmap(resultBitmap);
        }

        // square crop box
        cropImageView.setAspectRatio(1, 1);
        ToastUtil.show(context, context.getString(R.string.drag_box_to_adjust_pick_range), Toast.LENGTH_LONG);
    }


    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_crop_confirm:
                try {
                    Bitmap bitmap = cropImageView.getCroppedImage();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    //创建cacheFile
                    String path = FileUtil.saveTempBitmap(bitmap);
                    setResult(20, getIntent().putExtra("path", path));
                    finish();


                } catch (Exception e) {
                    // If cropping or saving throws, the activity stays open and no result is set.
                    e.printStackTrace();
                }

                break;
            case R.id.btn_crop_cancle:
                // Cancel also uses code 20, so callers tell the two cases apart by the missing
                // data intent.
                setResult(20, null);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back press is ignored while cropping
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }


}
