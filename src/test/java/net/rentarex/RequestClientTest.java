package net.rentarex;

import static com.caldalix.smart.AccountTest.login;
import static com.caldalix.smart.AccountTest.registerOrReset;
import static com.caldalix.smart.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.caldalix.smart.MyApplication;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.StandIns;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.apconfig.PreferenceHelper;
import app.dalnelio.api.UserApi;
import stub.server.AppServer;

/** The shared paths of RequestClient: no network, timeout, forced logout (1006), token re-check (2002), device codes. */
@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {

    /** What reached the caller: a reply, an error text, and the UI events posted on the way. */
    public static class Outcome implements ResponseCallback {
        public JSONObject reply;
        public String error;
        public final List<Integer> events = new ArrayList<>();

        @Override
        public void onSuccess(JSONObject json) {
            reply = json;
        }

        @Override
        public void onError(String message) {
            error = message;
        }

        @Subscribe
        public void onEvent(UIEvent event) {
            events.add(event.getFlag());
        }

        /**
         * A posted event counts as done because the forced-logout path ends with event 10 and no
         * reply or error.
         */
        boolean done() {
            return reply != null || error != null || !events.isEmpty();
        }
    }

    /**
     * loggedIn replaces this, so the reply and events of its warm-up request never reach a test's
     * assertions.
     */
    private Outcome outcome = new Outcome();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
    }

    @After
    public void tearDown() {
        // Only askForLockUsers registers the outcome, so tests that never call it have nothing to
        // unregister.
        if (EventBus.getDefault().isRegistered(outcome)) {
            EventBus.getDefault().unregister(outcome);
        }
    }

    /** A logged-in user whose access token the app holds from a first request. */
    private void loggedIn(String phone) throws Exception {
        assertTrue(registerOrReset(0, phone, "abc123", null));
        assertNotNull(login(phone, "abc123"));
        askForLockUsers();
        assertEquals("5014", outcome.reply.getString("respCode"));
        // Unregisters the warm-up outcome before the new one is made, so it stops collecting
        // events.
        tearDown();
        outcome = new Outcome();
    }

    private void askForLockUsers() throws Exception {
        EventBus.getDefault().register(outcome);
        UserApi.UserApiHolder.instance.getDeviceUser(UserInfo.getInstance().getUserCode(), "99999999", "01", outcome);
        waitFor(outcome::done);
    }

    @Test
    public void noNetworkAnswersAtOnceWithoutSending() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the client fails before sending, and the error is already set
        // when postJson returns, so no wait is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        new RequestClient().postJson("https://www.service.example:8086/notice.do", new JSONObject(), outcome);

        assertEquals(MyApplication.instance.getString(R.string.network_unavailable), outcome.error);
    }

    @Test
    public void serverThatNeverAnswersTimesOut() throws Exception {
        // Port 0 picks a free port; the socket accepts the connection but never answers, so the
        // client's wait ends in its timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            List<Socket> held = new ArrayList<>();
            Thread accept = new Thread(() -> {
                try {
                    held.add(silent.accept());
                } catch (Exception ignored) {
                }
            });
            accept.start();

            new RequestClient().postJson("https://www.service.example:" + silent.getLocalPort() + "/notice.do", new JSONObject(), outcome);
            waitFor(outcome::done);

            assertEquals(MyApplication.instance.getString(R.string.request_timeout), outcome.error);
        }
    }

    @Test
    public void unknownDeviceIsDeliveredAndMarksTheDeviceDataChanged() throws Exception {
        assertTrue(registerOrReset(0, "91230101", "abc123", null));
        assertNotNull(login("91230101", "abc123"));

        askForLockUsers();

        assertEquals("5014", outcome.reply.getString("respCode"));
        // The only event posted is flag 13, alongside the 5014 reply.
        assertEquals(List.of(13), outcome.events);
    }

    @Test
    public void expiredTokenIsRecheckedAndTheRequestSentAgain() throws Exception {
        loggedIn("91230102");
        AppServer.expireTokens();

        askForLockUsers();

        assertEquals("the resent request's answer", "5014", outcome.reply.getString("respCode"));
    }

    @Test
    public void tokenOfAResetAccountForcesLogout() throws Exception {
        loggedIn("91230103");
        // Resetting the account makes the held token invalid; the client then posts event 10
        // instead of delivering a reply.
        assertTrue(registerOrReset(1, "91230103", "new456", null));

        askForLockUsers();

        assertNull(outcome.reply);
        assertEquals(List.of(10), outcome.events);
    }
}
