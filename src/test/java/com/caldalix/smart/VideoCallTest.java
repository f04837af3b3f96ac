/*
 * Exercises a video call from the ring to hang-up, and the intercom relay's frame format
 * underneath it. ring logs in with the push channel and asks the stub server to ring a device. It
 * then drains the started activities until it finds a call screen and opens it, and VoiceCallTest
 * reuses it along with confirm, toastText and album. The lower tests drive the frame builder and
 * splitter, the play thread's heartbeat timer and the screen's early exits directly, with
 * Robolectric's main looper standing in for time.
 */
package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldalix.common.pcm.Cmd;
import com.caldalix.common.pcm.DataResolve;
import com.caldalix.common.pcm.PcmConfig;
import com.caldalix.common.pcm.PkgUtils;
import com.caldalix.common.pcm.VideoPlayThread;
import com.caldalix.common.util.ConvertUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.activity.BaseTitleActivity;
import com.caldalix.smart.activity.VideoCallActivity;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.StandIns;
import com.lib.funsdk.support.widget.FunVideoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.apconfig.PreferenceHelper;
import app.dalnelio.api.MboxApi;
import net.rentarex.ResponseCallback;

/** Video call: a call push, the intercom relay, the camera SDK's live view, unlock, capture. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Ends what a test's call left running (its screen is not destroyed: that ends the process). */
    @After
    public void hangUp() {
        // Services are stopped after each test so a call's threads and sockets do not carry into
        // the next test.
        Host.stopServices();
    }

    /**
     * Logs the owner in with the push channel, then the device rings: its call is pending on the app
     * server, which pushes it to the phone; returns the call screen the app opened.
     */
    public static Activity ring(String phone, String deviceCode) throws Exception {
        PushChannelTest.loginWithPushChannel(phone);
        // The stub server's ring endpoint makes a call pending for the device, and the server then
        // pushes it to the logged-in phone.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL("https://www.service.example:8086/stub/ring.do").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // The body is built by string concatenation, so deviceCode must not contain quotes or
            // backslashes or the JSON breaks.
            out.write(("{\"deviceCode\":\"" + deviceCode + "\",\"voiceCode\":\"01\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the request before the test waits for the app's reaction.
        http.getInputStream().readAllBytes();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started;
        // Every started activity is taken off the queue until one whose class name ends in
        // CallActivity, so a video or a voice call screen both match; if none matches, null is
        // returned and the caller's cast or use fails.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            String name = started.getComponent().getClassName();
            if (name.endsWith("CallActivity")) {
                return Host.open(name, started);
            }
        }
        return null;
    }

    /** Confirms the app's latest dialog. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Handles both toast kinds: a custom view is read through its R.id.message text, a plain toast
     * through Robolectric's latest text, and "" comes back when no toast exists so callers can
     * compare without a null check.
     */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() != null ? ((TextView) toast.getView().findViewById(R.id.message)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** The device's pictures in the album, as the app reads them. */
    public static JSONArray album(String deviceCode) throws Exception {
        AtomicReference<JSONArray> album = new AtomicReference<>();
        // The query is asynchronous; only onSuccess fills the reference, so on an error it stays
        // null and waitFor keeps polling.
        MboxApi.MboxApiHolder.instance.captureRecord(deviceCode, "10", "1", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                album.set(result.optJSONArray("data"));
            }

            @Override
            public void onError(String error) {
            }
        });
        waitFor(() -> album.get() != null);
        return album.get();
    }

    @Test
    public void callPushOpensTheVideoCallThatConnectsUnlocksAndCaptures() throws Exception {
        // The album is counted before the call so the later check is relative to whatever pictures
        // the stub already holds.
        VideoCallActivity call = (VideoCallActivity) ring("91231101", "AB000001");
        int pictures = album("AB000001").length();

        // Parsed as (playing and loading hidden) or finishing, so a screen that ends early stops
        // the wait instead of waiting for playback that never starts.
        waitFor(() -> call.playing && !((BaseTitleActivity) call).loadingDialog.isShowing() || call.isFinishing());
        assertEquals("GateCam", call.hintText.getText().toString());
        call.findViewById(R.id.connect).performClick();
        // The confirm dialog appears only on some networks, so it is confirmed only when one is
        // showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirm(); // on mobile data the call asks first
        }
        waitFor(() -> call.videoView.isPlaying() && call.captureButton.isEnabled());
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_connected).getVisibility());
        // The video view's background must be the SDK's LIVE colour, which shows the live view
        // replaced the placeholder.
        assertEquals(FunVideoView.LIVE, ((ColorDrawable) call.videoView.getBackground()).getColor());

        // Toasts are reset before each action so the wait sees this action's toast, not an earlier
        // one.
        ShadowToast.reset();
        call.findViewById(R.id.unlock).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(call.getString(R.string.openSuccess), toastText());

        ShadowToast.reset();
        call.findViewById(R.id.txt_capture).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(call.getString(R.string.capture_success), toastText());
        // Two pictures are expected: per the assertion message, one taken on connecting and the
        // one just captured.
        assertEquals("the first picture after connecting and the captured one", pictures + 2, album("AB000001").length());

        call.findViewById(R.id.close).performClick();
        assertTrue(call.isFinishing());
        // Since the screen is never destroyed, the SDK and the relay connection are released by
        // hand.
        call.releaseFunSdk();
        VideoCallActivity.closeConnection(call, "test ends");
    }

    @Test
    public void framesCarryLengthSerialIdCommandAndTwoCrcsAndBadOnesAreSkipped() throws Exception {
        // The CRC-8 used by the frames is checked against the standard check input "123456789",
        // whose result must be 0x83.
        assertEquals((byte) 0x83, PkgUtils.getCRC8("123456789".getBytes(StandardCharsets.US_ASCII)));
        byte[] checkIn = PkgUtils.createCmd((byte) 2, "12345678", 0x40, PkgUtils.hexStringToByteArray("0000ABCD00", 5));
        // The 21-byte frame reads: header 55 aa, length 0x13 (19, the bytes after the header),
        // serial 00 02, the id "12345678" packed as hex digits into eight bytes with leading
        // zeros, command 0x40 at index 13, a CRC byte b6, the five-byte payload, and a closing CRC
        // byte f6.
        assertEquals("55aa1300020000000012345678" + "40b6" + "0000abcd00" + "f6", ConvertUtil.encodeByBytes(checkIn).toLowerCase());
        DataResolve.isNormalStop = true;
        // Index 13 is the command byte in every frame, so each builder is checked by that byte
        // alone.
        assertEquals(0x40, Cmd.checkInCmd("12345678", "0000ABCD")[13]);
        assertEquals("hang-up after answering", 0x34, Cmd.hangupCmd("12345678", "10000001", "01", true)[13]);
        assertEquals("hang-up before answering", 0x44, Cmd.hangupCmd("12345678", "10000001", "01", false)[13]);

        byte[] badPayload = PkgUtils.createCmd((byte) 3, "12345678", 0x41, new byte[]{1});
        // Flipping the low bit of the closing CRC byte leaves the length intact but breaks the
        // check, so the splitter must drop exactly this frame.
        badPayload[badPayload.length - 1] ^= 1;
        byte[] beat = PkgUtils.createCmd((byte) 5, "12345678", 0x48, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Leading junk, including a lone 0x55 that could start a header, must be skipped before
        // the first real frame.
        stream.write(new byte[]{0x55, 0x11, 0x55});
        stream.write(checkIn);
        stream.write(badPayload);
        stream.write(beat);
        List<byte[]> frames = new ArrayList<>();
        DataResolve.startSubpackage(new ByteArrayInputStream(stream.toByteArray()), frames::add);

        // Of the junk and three frames, only the check-in and the heartbeat survive, byte for byte
        // and in order.
        assertEquals(2, frames.size());
        assertArrayEquals(checkIn, frames.get(0));
        assertArrayEquals(beat, frames.get(1));
    }

    @Test
    public void withoutAHeartbeatFor12SecondsTheCallHangsUp() throws Exception {
        List<Integer> messages = new ArrayList<>();
        WeakHandler handler = new WeakHandler(msg -> messages.add(msg.what));
        VideoPlayThread thread = new VideoPlayThread(new Socket(), handler);
        byte[] beat = PkgUtils.createCmd((byte) 5, "AB000001", 0x48, null);

        // Each heartbeat is answered at once and restarts the silence timer; the fake main looper
        // advances time without real waiting.
        thread.onReceive(beat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11900));
        thread.onReceive(beat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11900));
        assertEquals("each heartbeat is answered", List.of(PcmConfig.HEARTBEAT, PcmConfig.HEARTBEAT), messages);
        // 11.9 s after the second beat no hang-up has fired, but 200 ms later (12.1 s of silence)
        // the abort must be the third message, so the limit lies between these two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PcmConfig.ABORT_HANG_UP, (int) messages.get(2));
    }

    @Test
    public void aDeviceThatIsNotCallingEndsTheScreenAsBusy() throws Exception {
        AccountTest.login("91231103", "abc123");
        // Type 02 with a device that is not ringing must make the screen give up by itself.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, new Intent()
                .putExtra("mDeviceType", "02").putExtra("mBoxCode", "AB000003")).setup().get();
        waitFor(call::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent alert = shadowOf(call).getNextStartedActivity();
        // As the task's root the screen sends its message to the main screen by broadcast, so the
        // latest broadcast is read and its content extra must be the busy text.
        if (alert == null) { // as the task's root the screen hands its message to the main screen
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            alert = sent.get(sent.size() - 1);
        }
        assertEquals(call.getString(R.string.device_busy), alert.getStringExtra("content"));
    }

    @Test
    public void withoutExtrasTheScreenEnds() {
        // Created with no extras at all, the screen must finish in onCreate.
        assertTrue(Robolectric.buildActivity(VideoCallActivity.class).create().get().isFinishing());
    }
}
