/*
 * Captures a frame from the monitor's video view to a file and rotates the saved image by an angle
 * chosen from the device type. It then overwrites the same file with the rotated JPEG. The path is
 * emitted once and the stream completes. Rotation is best effort: any failure while decoding,
 * rotating or writing is printed, and the path is still emitted.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.activity.MonitorActivity;

import java.io.File;
import java.io.FileOutputStream;

public class CaptureImageTask implements ObservableOnSubscribe<String> {

    public final MonitorActivity activity;

    public CaptureImageTask(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws InterruptedException {

        String path = activity.videoView.captureImage(FileUtil.getCapturePath());
        // The thread waits 200 ms before decoding the file. An interrupt here leaves subscribe as
        // an InterruptedException.
        Thread.sleep(200);
        Bitmap bitmap = null, rotateBitmap = null;
        try {
            int degree = 0;
            // A null deviceType makes the string switch throw. The catch below absorbs that, and
            // the capture stays unrotated.
            switch (activity.deviceType) {
                case "09":
                case "17":
                case "14":
                    degree = 270;
                    break;
                case "15":
                case "10":
                    degree = 90;
                    break;
                default:
                    degree = 180;
                    break;
            }
            // decodeFile returns null when the file cannot be decoded. The getWidth call below
            // then throws, and the unrotated file is emitted.
            bitmap = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            // The rotation pivots on the centre, and createBitmap sizes the result to the rotated
            // bounds, so a 640x480 frame turned 90 or 270 degrees becomes 480x640.
            matrix.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // 保存到本地
            File capture = new File(path);
            FileOutputStream out = new FileOutputStream(capture);
            // The file at path is overwritten in place at the highest JPEG quality, so after
            // success the emitted path names the rotated image.
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (rotateBitmap != null) {
                    rotateBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        emitter.onNext(path);
        emitter.onComplete();
    }
}
