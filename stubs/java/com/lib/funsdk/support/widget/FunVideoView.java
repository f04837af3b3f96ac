// Stand-in for FunSDK's live video view (vendor SDK, in no registry): a plain frame, grey when idle and teal while live; opening a stream reports buffering and then playing.
package com.lib.funsdk.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FunVideoView extends View {
    /** The placeholder colour of a live picture; the view is dark grey when nothing plays. */
    public static final int LIVE = 0xFF00796B;
    /** Quarter turns the picture is shown with. */
    public final int rotation;
    public String devSn;
    public int channel;
    public boolean playing;
    public boolean mediaSound = true;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;

    public FunVideoView(Context context, int rotation) {
        super(context);
        this.rotation = rotation;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    /** Opens the stream of a module (by serial or address); buffering starts and ends on the main thread. */
    public void setRealDevice(String devSn, int channel) {
        this.devSn = devSn;
        this.channel = channel;
        if (devSn == null) {
            if (errorListener != null) {
                errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
            }
            return;
        }
        playing = true;
        setBackgroundColor(LIVE);
        if (preparedListener != null) {
            preparedListener.onPrepared(null);
        }
        if (infoListener != null) {
            infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (playing && infoListener != null) {
                    infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
        setBackgroundColor(Color.DKGRAY);
    }

    public void stopRecordVideo() {
    }

    public void setMediaSound(boolean on) {
        mediaSound = on;
    }

    /** Saves the current frame (320 x 240, the live colour, a light block at its top left) as a JPEG at path; null when nothing plays. */
    public String captureImage(String path) {
        if (!playing || path == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(LIVE);
        Paint light = new Paint();
        light.setColor(Color.WHITE);
        new Canvas(frame).drawRect(0, 0, frame.getWidth() / 4f, frame.getHeight() / 4f, light);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            frame.recycle();
        }
    }
}
