package com.caldalix.smart.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = 0;

        cropImageView = (CropImageView) findView(R.id.cropImageView);
        confirmButton = (Button) findView(R.id.btn_crop_confirm);
        cancelButton = (Button) findView(R.id.btn_crop_cancle);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        imagePath = getIntent().getStringExtra("path");
        //获取输入流
        Bitmap bitmap = null;
        if (imagePath != null) {
            try {
                FileInputStream fis = new FileInputStream(imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeStream(fis, null, options);
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (bitmap != null) {
            //先处理，然后传入
            //1.做缩放处理
            int requiredMaxWidth = screenWidth;
            int requiredMaxHeigth = screenHeight;
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            if (sourceWidth < requiredMaxWidth && sourceHeight < requiredMaxHeigth) {
                float scaleX = requiredMaxWidth * 1.0f / sourceWidth;
                float scaleY = requiredMaxHeigth * 1.0f / sourceHeight;
                float scale = Math.min(scaleX, scaleY);
                requiredMaxWidth = (int) (sourceWidth * scale);
                requiredMaxHeigth = (int) (sourceHeight * scale);
            } else if (sourceWidth > requiredMaxWidth) {//原图宽高大于最大宽高
                int sHeight = sourceHeight * requiredMaxWidth / sourceWidth;

                if (sHeight > requiredMaxHeigth) {
                    //继续等比例缩小
                    int sWidth = requiredMaxWidth * requiredMaxHeigth / sHeight;
                    sHeight = requiredMaxHeigth;
                    requiredMaxWidth = sWidth;
                }

                requiredMaxHeigth = sHeight;
            } else if (sourceHeight > requiredMaxHeigth) {
                int sWidth = sourceWidth * requiredMaxHeigth / sourceHeight;
                if (sWidth > requiredMaxWidth) {
                    //继续等比例缩小
                    int sHeight = requiredMaxWidth * requiredMaxHeigth / sWidth;
                    sWidth = requiredMaxWidth;
                    requiredMaxHeigth = sHeight;
                }

                requiredMaxWidth = sWidth;
            } else {
                requiredMaxWidth = sourceWidth;
                requiredMaxHeigth = sourceHeight;
            }

            Bitmap sourceBitmap = Bitmap.createScaledBitmap(bitmap, requiredMaxWidth, requiredMaxHeigth, false);
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            Matrix matrix1 = new Matrix();
            float scaleW1 = requiredMaxWidth * 1.0f / bitmapWidth;
            float scaleH1 = requiredMaxHeigth * 1.0f / bitmapHeight;
            matrix1.postScale(scaleW1, scaleH1);
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bitmapWidth, bitmapHeight,
                    matrix1, true);
            //1M以上做压缩
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos1);
            //如果大于1M 则压缩
            int quality = 50;
            while (baos1.toByteArray().length > 1048576 && quality > 0) {
                baos1.reset();
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos1);
                // Each pass compresses harder, so the loop ends.
                quality -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos1.toByteArray());
            Bitmap resultBitmap = BitmapFactory.decodeStream(isBm, null, null);

            String imagePath = this.imagePath;
            int degree = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                //读取图片中相机方向信息
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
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

            Matrix matrix2 = new Matrix();
            matrix2.postRotate(degree);

            System.out.println("angle2=" + degree);
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(),
                    matrix2, true);

            cropImageView.setImageBitmap(resultBitmap);
        }

        // square crop box
        cropImageView.setAspectRatio(1, 1);
        ToastUtil.show(context, context.getString(R.string.drag_box_to_adjust_pick_range), 1);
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
                    e.printStackTrace();
                }

                break;
            case R.id.btn_crop_cancle:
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
