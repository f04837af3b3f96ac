package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.activity.VideoCallActivity;
import com.lib.funsdk.support.widget.FunVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Video call: the capture is turned by device type before it is uploaded (pixels need native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureRotationTest {

    /**
     * The camera's frame is 320 x 240 with a light block at its top left; for each type, the corner the
     * block turns to in the file that goes to upload (the screen is never created, so never destroyed).
     */
    @Test
    public void theCaptureTurns270Or90Or180ByDeviceType() throws Exception {
        String[][] cases = {{"09", "bottomLeft"}, {"14", "bottomLeft"}, {"17", "bottomLeft"},
                {"10", "topRight"}, {"15", "topRight"}, {"04", "bottomRight"}};
        for (String[] c : cases) {
            VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class).get();
            call.deviceType = c[0];
            call.videoView = new FunVideoView(call, 0);
            call.videoView.playing = true;
            call.captureButton = new TextView(call);
            File dir = new File(FileUtil.getCapturePath()).getParentFile();
            FileUtil.deleteTempDir();

            call.captureImage(false);
            // The turned file is handed to the main thread for upload.
            for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            File[] files = dir.listFiles();
            assertEquals(1, files.length);
            Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
            boolean quarter = !c[1].equals("bottomRight");
            assertEquals(c[0], quarter ? 240 : 320, picture.getWidth());
            int x = c[1].equals("bottomLeft") ? 10 : picture.getWidth() - 10;
            int y = c[1].equals("topRight") ? 10 : picture.getHeight() - 10;
            assertTrue(c[0] + " " + c[1], Color.red(picture.getPixel(x, y)) > 200);
            shadowOf(Looper.getMainLooper().getQueue()).reset(); // the upload is not run here
        }
    }
}
