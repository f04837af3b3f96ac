/*
 * Checks the monitor screen opened from a monitor push: the live video plays, the listen request
 * gives a toast for the lock's answer, an offline device offers a retry, and leaving while the
 * stream buffers does not reopen it. openFromMessage goes through the real path of login, push,
 * message list and tapping the row's button, then opens the activity the tap started. Each test
 * finishes the activity and shuts the SDK down itself instead of destroying the activity.
 */
package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.waitFor;
import static com.caldalix.smart.VideoCallTest.confirm;
import static com.caldalix.smart.VideoCallTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.caldalix.smart.activity.MonitorActivity;
import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.run.Host;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.widget.FunVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.PushServer;

/** Monitor: a monitor message opens the live view of the device; open and talk requests. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Before
    public void standIns() throws Exception {
        // Reuses the stub setup of the video-call tests.
        new VideoCallTest().standIns();
    }

    @After
    public void stopServices() {
        // Stops the services a login started, so none run on into the next test.
        Host.stopServices();
    }

    /** The owner gets a monitor message for the lock, opens the messages and taps it. */
    static MonitorActivity openFromMessage(String phone, String deviceCode) throws Exception {
        PushChannelTest.loginWithPushChannel(phone);
        // A monitor push of type 19, naming the device whose live view should open.
        PushServer.push(phone, "{\"pushType\":\"19\",\"content\":\"Someone waits at the door\",\"deviceCode\":\"" + deviceCode + "\"}");
        Activity messages = Host.open(UserMsgActivity.class.getName(), new Intent());
        RecyclerView list = messages.findViewById(2131296789);
        // The list fills in after the activity opens, so the test waits for a row before tapping.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(2131296382).performClick();
        // The tap only asks for MonitorActivity; Host.open below then creates it from that intent.
        Intent monitor = shadowOf(messages).getNextStartedActivity();
        return (MonitorActivity) Host.open(monitor.getComponent().getClassName(), monitor);
    }

    /** Asks for the open (listen), confirms, and returns the toast of the answer; the screen then ends. */
    static String listen(MonitorActivity monitor) throws Exception {
        // Cleared so that only the toast for this answer is read.
        ShadowToast.reset();
        monitor.findViewById(R.id.listenButton).performClick();
        confirm();
        waitFor(() -> !toastText().isEmpty());
        // The button is usable again once the answer has arrived.
        assertTrue(monitor.listenButton.isEnabled());
        monitor.finish(); // not destroyed: that would end the process
        monitor.shutdownSdk();
        return toastText();
    }

    @Test
    public void monitorMessageOpensTheLiveViewAndSendsTheOpenRequest() throws Exception {
        MonitorActivity monitor = openFromMessage("91231103", "AB000003");

        waitFor(() -> monitor.videoView.isPlaying());
        // The text shows the device's name from the stub, not a time.
        assertEquals("BackDoor", monitor.timeText.getText().toString());
        // A LIVE-coloured background marks the live view.
        assertEquals(FunVideoView.LIVE, ((ColorDrawable) monitor.videoView.getBackground()).getColor());

        assertEquals(monitor.getString(R.string.monitor_requested), listen(monitor));
    }

    @Test
    public void aLockThatDoesNotAnswerGives3003AndTheButtonBack() throws Exception {
        MonitorActivity monitor = openFromMessage("91231104", "AB000004");
        waitFor(() -> monitor.videoView.isPlaying());

        // This lock does not answer the request, so the toast is the unsupported-request text.
        assertEquals(monitor.getString(R.string.monitor_request_unsupported), listen(monitor));
    }

    @Test
    public void anOfflineDeviceOffersRetry() throws Exception {
        FunSupport.getInstance().offlineDevices.add("XMSNAB000003");
        MonitorActivity monitor = openFromMessage("91231103", "AB000003");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(monitor.getString(R.string.text_device_offline), shadowOf(offline).getMessage().toString());

        // Clears the offline mark before retrying, so the retry opens the stream.
        FunSupport.getInstance().offlineDevices.clear();
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> monitor.videoView.isPlaying());
        assertTrue(monitor.videoView.isPlaying());
        monitor.finish();
        monitor.shutdownSdk();
    }

    @Test
    public void leavingWhileTheStreamStillBuffersDoesNotReopenIt() throws Exception {
        MonitorActivity monitor = openFromMessage("91231103", "AB000003");
        waitFor(() -> monitor.videoView.isPlaying());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(monitor);
        // With no info listener the stream opened on return stays buffering, which is the case
        // under test.
        monitor.videoView.setOnInfoListener(null); // the stream opened on return does not end buffering
        host.callActivityOnResume(monitor);
        assertTrue(monitor.videoView.isPlaying());

        host.callActivityOnPause(monitor);
        // Runs four seconds of main-thread work after the second pause; any pending reopen would
        // run in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The paused screen is not playing, so the buffering stream was not opened again.
        assertFalse(monitor.videoView.isPlaying());
        monitor.finish();
        monitor.shutdownSdk();
    }
}
