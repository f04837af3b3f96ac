package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.waitFor;
import static com.caldalix.smart.VideoCallTest.confirm;
import static com.caldalix.smart.VideoCallTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Message;

import com.caldalix.common.pcm.PkgUtils;
import com.caldalix.common.pcm.VoicePlayThread;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.activity.ShowPhotoActivity;
import com.caldalix.smart.activity.VoiceCallActivity;
import com.caldalix.smart.run.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;


/** Voice call: a mailbox's call push, audio both ways, unlock and a capture in chunks through the intercom relay. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    @Before
    public void standIns() throws Exception {
        new VideoCallTest().standIns();
        // The phone's microphone: 40 ms of a quiet tone per read, as fast as a real one.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeping sizeInBytes / 16 ms paces reads like a live microphone: a 640-byte
                    // read takes 40 ms.
                    Thread.sleep(sizeInBytes / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < sizeInBytes; i++) {
                    // The tone repeats 0..31, so recorded audio is never silent and never random.
                    audioData[offsetInBytes + i] = (byte) (i % 32);
                }
                return sizeInBytes;
            }
        });
    }

    @Test
    public void mailboxCallPlaysTheRelaysAudioUnlocksAndCapturesInChunks() throws Exception {
        AtomicInteger played = new AtomicInteger();
        // Every byte written to any AudioTrack is counted, which is how relay audio is detected
        // without a real speaker.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));

        VoiceCallActivity call = (VoiceCallActivity) VideoCallTest.ring("91231102", "AB000002");

        waitFor(() -> call.callConnected && !((com.caldalix.smart.activity.BaseTitleActivity) call).loadingDialog.isShowing());
        assertEquals("MAILBOX_POSTBOX", call.statusText.getText().toString());
        // The mailbox's picture of the caller arrives asynchronously after connecting, so the list
        // is polled until it has one.
        waitFor(() -> !call.captureRecords.isEmpty());
        assertTrue("the mailbox's picture of the caller shows", call.captureRecords.get(0).getImgUrl().startsWith("https://"));
        call.findViewById(R.id.call_button).performClick();
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
            confirm(); // on mobile data the call asks first
        }
        // More than 3200 bytes played means audio kept flowing, not a single buffer.
        waitFor(() -> played.get() > 3200);
        assertTrue("the relay's audio plays", played.get() > 3200);

        call.findViewById(R.id.captureText).performClick();
        waitFor(() -> toastText().equals(call.getString(R.string.capture_success)));
        assertEquals(call.getString(R.string.capture_success), toastText());
        waitFor(() -> call.captureText.isEnabled());
        assertTrue(call.captureFile.length() > 0);
        org.json.JSONArray album = VideoCallTest.album("AB000002");
        // The upload can lag behind the toast, so the album is re-read up to 50 times until it
        // holds two pictures.
        for (int i = 0; i < 50 && album.length() < 2; i++) {
            album = VideoCallTest.album("AB000002");
        }
        assertEquals("the caller's picture and the captured one", 2, album.length());

        call.findViewById(R.id.thumbView).performClick();
        Intent photo = shadowOf(call).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The thumbnail opens the photo viewer on the file just captured, passed as the url extra.
        assertEquals(call.captureFile.toString(), photo.getStringExtra("url"));

        ShadowToast.reset();
        call.findViewById(R.id.openLockButton).performClick();
        confirm();
        waitFor(() -> !toastText().isEmpty());
        assertEquals(call.getString(R.string.open_mail_success), toastText());
        // The call is ended and its sockets closed by hand because the screen is not destroyed.
        call.endCall("test ends", false);
        VoiceCallActivity.closeSockets(call, "test ends");
    }

    @After
    public void hangUp() {
        Host.stopServices();
    }

    /** A capture chunk 0x24 [total, index, bytes] with the request's serial. */
    static byte[] chunk(byte serial, int total, int index, byte[] jpeg, int size) {
        // Chunks are 1-based: with a 100-byte JPEG and size 34, index 3 takes bytes 68 to 100, a
        // 32-byte slice, in a 34-byte payload.
        int from = (index - 1) * size, to = Math.min(jpeg.length, index * size);
        byte[] payload = new byte[to - from + 2];
        payload[0] = (byte) total;
        payload[1] = (byte) index;
        System.arraycopy(jpeg, from, payload, 2, to - from);
        return PkgUtils.createCmd(serial, "AB000002", 0x24, payload);
    }

    @Test
    public void captureChunksAreJoinedAfterTheLostOneIsAskedForAgain() throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        // len / 3 + 1 makes three chunks always cover the whole picture, e.g. 100 bytes gives 34,
        // 34 and 32.
        int size = bytes.length / 3 + 1;
        List<Message> messages = new ArrayList<>();
        WeakHandler handler = new WeakHandler(msg -> messages.add(Message.obtain(msg)));
        VoicePlayThread thread = new VoicePlayThread(new Socket(), handler, null);
        // The static capture flag and serial must be set before feeding chunks, since only chunks
        // whose serial matches are taken.
        VoicePlayThread.isCapture = true;
        VoicePlayThread.serial = 9;

        thread.onReceive(chunk((byte) 9, 3, 1, bytes, size));
        thread.onReceive(chunk((byte) 7, 3, 2, bytes, size)); // another request's chunk is not this picture's
        thread.onReceive(chunk((byte) 9, 3, 3, bytes, size));
        // After 2 s with chunk 2 missing, the thread is expected to post message 60 naming the
        // lost indexes as a set in obj; the sole missing index here is 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Message lost = messages.get(messages.size() - 1);
        assertEquals(60, lost.what);
        assertEquals(1, lost.arg1);
        assertEquals(new HashSet<>(Set.of(2)), lost.obj);
        // Resending chunk 2 with the right serial completes the set, and message 56 must carry the
        // saved file.
        thread.onReceive(chunk((byte) 9, 3, 2, bytes, size));
        waitFor(() -> messages.get(messages.size() - 1).what == 56);
        assertTrue("the joined picture is saved", ((File) messages.get(messages.size() - 1).obj).length() > 0);
    }

    @Test
    public void aCaptureThatDoesNotDecodeIsReportedAsFailed() throws Exception {
        // Robolectric decodes any bytes by default; this makes undecodable bytes fail as on a
        // device.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a phone: no picture of bytes that are none
        List<Message> messages = new ArrayList<>();
        WeakHandler handler = new WeakHandler(msg -> messages.add(Message.obtain(msg)));
        VoicePlayThread thread = new VoicePlayThread(new Socket(), handler, null);
        VoicePlayThread.isCapture = true;
        VoicePlayThread.serial = 9;

        byte[] notAPicture = "not a picture".getBytes();
        // A single chunk (total 1, index 1) is already complete, so decoding runs at once and must
        // fail with message 57 and clear the capture flag.
        thread.onReceive(chunk((byte) 9, 1, 1, notAPicture, notAPicture.length));
        waitFor(() -> messages.stream().anyMatch(m -> m.what == 57));

        assertTrue("the capture failed", messages.stream().anyMatch(m -> m.what == 57));
        assertFalse(VoicePlayThread.isCapture);
    }

    @Test
    public void withoutExtrasTheScreenEndsAndUnpluggingRestoresTheRoute() throws Exception {
        // With no extras the screen must finish in onCreate.
        VoiceCallActivity empty = Robolectric.buildActivity(VoiceCallActivity.class).create().get();
        assertTrue(empty.isFinishing());

        // Microphone permission is denied for this screen, and only the audio route is examined.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class,
                new Intent().putExtra("mDeviceType", "04").putExtra("mBoxCode", "AB000002")).create().get();
        AudioManager audio = (AudioManager) call.getSystemService(android.content.Context.AUDIO_SERVICE);
        call.speakerCheck.setChecked(true);
        call.switchToSpeaker();
        // Plugging a headset in (state 1) must turn the speaker off.
        call.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!audio.isSpeakerphoneOn());
        // Unplugging (state 0) turns the speaker back on because the speaker box is still checked.
        call.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the speaker is back after unplugging", audio.isSpeakerphoneOn());
        call.finish(); // not destroyed: that would end the process
    }
}
