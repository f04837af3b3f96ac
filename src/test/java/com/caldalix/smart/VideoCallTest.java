package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.caldalix.smart.activity.BaseTitleActivity;
import com.caldalix.smart.activity.VideoCallActivity;
import com.caldalix.smart.receiver.MyPushReceiver;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.StandIns;
import com.lib.funsdk.support.widget.FunVideoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.apconfig.PreferenceHelper;
import app.dalnelio.api.MboxApi;
import net.rentarex.ResponseCallback;

/** J60 video call: a call push, the intercom relay, the camera SDK's live view, unlock, capture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallTest {

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * The device rings (its call is pending on the app server) and the push reaches the app as the
     * push channel hands it on; returns the call screen the app opened.
     */
    public static Activity ring(String deviceType, String kitiCode, String mboxCode) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL("https://www.service.example:8086/stub/ring.do").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"deviceCode\":\"" + mboxCode + "\",\"voiceCode\":\"01\"}").getBytes(StandardCharsets.UTF_8));
        }
        http.getInputStream().readAllBytes();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.astm.intelligent.pushPassThrough")
                .setComponent(new ComponentName(app, MyPushReceiver.class))
                .putExtras(MyPushReceiver.buildBundle((int) (System.currentTimeMillis() % 100000), System.currentTimeMillis(),
                        "10", "Someone is at the door", deviceType, deviceType, kitiCode, mboxCode, "01"));
        app.sendBroadcast(push);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started;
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
        assertNotNull(AccountTest.login("91231101", "abc123"));

        VideoCallActivity call = (VideoCallActivity) ring("09", "", "AB000001");

        waitFor(() -> call.playing && !((BaseTitleActivity) call).loadingDialog.isShowing() || call.isFinishing());
        assertEquals("GateCam", call.hintText.getText().toString());
        call.findViewById(R.id.connect).performClick();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirm(); // on mobile data the call asks first
        }
        waitFor(() -> call.videoView.isPlaying() && call.captureButton.isEnabled());
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_connected).getVisibility());
        assertEquals(FunVideoView.LIVE, ((ColorDrawable) call.videoView.getBackground()).getColor());

        ShadowToast.reset();
        call.findViewById(R.id.unlock).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(call.getString(R.string.openSuccess), toastText());

        ShadowToast.reset();
        call.findViewById(R.id.txt_capture).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(call.getString(R.string.capture_success), toastText());
        assertEquals("the first picture after connecting and the captured one", 2, album("AB000001").length());

        call.findViewById(R.id.close).performClick();
        assertTrue(call.isFinishing());
    }
}
