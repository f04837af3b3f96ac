/*
 * Drives MainActivity, logged in through the stub server, to check the bottom navigation against
 * the pager, the add button's camera-permission path, the unread-message icon, being sent back to
 * login, and the no-network retry dialog. The helpers are shared with other test classes: start()
 * logs in and builds the activity from the intent the login page returns, list() waits for the
 * device page to load, and swipeLeft() fakes a finger drag. The notice test pauses and resumes the
 * activity twice, because the server's notice must show only on the first return. The cache test
 * hooks RxJava subscriptions to record on which thread the weekly clear delivers its result, and
 * takes the hook off again in finally.
 */
package com.caldalix.smart;

import com.caldalix.smart.run.AppSession;
import static com.caldalix.smart.AccountTest.login;
import static com.caldalix.smart.AccountTest.waitFor;
import static com.caldalix.smart.DeviceListTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.apconfig.PreferenceHelper;
import app.device.ui.DeviceListFragment;
import app.dialog.RationaleDialog;

import com.caldalix.common.dialog.NoticeDialog;
import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.ScanActivity;
import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.UIEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.plugins.RxJavaPlugins;

import stub.server.AppServer;

/** Main screen, server notice on return from the background, weekly cache clear: from login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The account that each test here logs in with.
     */
    private static final String PHONE = "91230606";

    @Rule
    public final AppSession session = new AppSession();

    /** Logs in and starts the main screen that the login page asks for, as the host does. */
    static ActivityController<MainActivity> start() throws Exception {
        Intent main = login(PHONE, "abc123");
        // setup() takes the activity through create, start and resume, as a launch does.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    static DeviceListFragment list(MainActivity activity) throws Exception {
        // Takes the first fragment to be the device list and waits until it has loaded its two
        // devices, the count the tests here rely on.
        DeviceListFragment page = (DeviceListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.devices.size() == 2);
        return page;
    }

    static int icon(MainActivity activity) {
        // Gives the resource id the icon's drawable was created from, so it can be compared with
        // the mipmap ids.
        return shadowOf(activity.msgIcon.getDrawable()).getCreatedFromResId();
    }

    /** Swipes the pager one page to the left as a finger would. */
    static void swipeLeft(View pager) {
        // Trace: down at x=300, then moves every 20 px from 280 to 20, each 20 ms later, then up
        // at x=20 300 ms after the down, so 280 px to the left in 300 ms, which is enough for the
        // pager to change page.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 280; x >= 20; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 200, 0));
        // Runs 600 ms of frames so the page-settling animation finishes before the asserts.
        frames(pager, 600);
    }

    @Test
    public void tabsFollowTheNavigationAndTheSwipe() throws Exception {
        MainActivity main = start().get();
        list(main);
        assertEquals(main.getString(R.string.tab_devices), main.titleBar.getText().toString());

        main.bottomNavigation.findViewById(R.id.navigation_temp).performClick();
        frames(main.viewPager, 600);
        // The temporary-password item opens page 2, and its title hides the back icon.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.temp_pwd), main.titleBar.getText().toString());
        assertEquals(View.GONE, main.ivBack.getVisibility());

        swipeLeft(main.viewPager);
        // The swipe goes from page 2 to page 3, and the bottom navigation follows the pager to the
        // door-card item.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(R.id.navigation_doorcard, main.bottomNavigation.getSelectedItemId());
        assertEquals(main.getString(R.string.tab_door), main.titleBar.getText().toString());

        main.bottomNavigation.findViewById(R.id.navigation_mailbox).performClick();
        frames(main.viewPager, 600);
        assertEquals(0, main.viewPager.getCurrentItem());
        // On the mailbox page the icon is shown again, unlike on the temporary-password page
        // above.
        assertEquals(View.VISIBLE, main.ivBack.getVisibility());
    }

    @Test
    public void addButtonOpensTheScannerAfterTheCameraPermission() throws Exception {
        MainActivity main = start().get();

        // The icon serves as the add button; it first shows a rationale dialog, and only its
        // confirm button asks for the camera.
        main.ivBack.performClick();
        ((RationaleDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_confirm).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the permission request by itself, so the test delivers the
        // grant directly, with 400 as the request code.
        main.onRequestPermissionsResult(400, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner is opened with type 1 and the add-device title.
        assertEquals(1, scanner.getIntExtra("type", 0));
        assertEquals(main.getString(R.string.add_device), scanner.getStringExtra("title"));
    }

    @Test
    public void messageIconShowsUnreadAndOpensTheMessages() throws Exception {
        MainActivity main = start().get();
        assertEquals(R.mipmap.icon_user_msg, icon(main));

        // What the push receiver does when a message arrives.
        MsgManager.getInstance().addPushId(7, 1);
        EventBus.getDefault().post(new UIEvent(4));
        assertEquals(R.mipmap.icon_user_msg_has, icon(main));

        main.msgIcon.performClick();
        assertEquals(UserMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the messages turns the icon back to its no-unread image.
        assertEquals(R.mipmap.icon_user_msg, icon(main));
    }

    @Test
    public void aSessionTakenOverElsewhereGoesBackToLogin() throws Exception {
        Intent main = login(PHONE, "abc123");
        // Another install has logged in to the account since: this install's mark no longer holds.
        PreferenceHelper.putString("appUnique", "another-install");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The check finishes after setup returns, so the test waits for a started activity before
        // reading it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsTheRetryDialogAndRetryLoadsTheList() throws Exception {
        Intent main = login(PHONE, "abc123");
        // Keeps the current network so it can be restored before the retry.
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the activity shows its retry AlertDialog instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Restores the network before pressing retry, so that the retry loads the two devices.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, list(activity).devices.size());
    }

    @Test
    public void theServersNoticeShowsOnceAfterTheAppComesBack() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        list(main);
        // The receiver that notices the return to the foreground is registered as not exported.
        assertTrue("only the app sends it", shadowOf(main.getApplication()).getRegisteredReceivers().stream().anyMatch(
                r -> r.broadcastReceiver == main.foregroundReceiver && (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        // The stub server answers notice.do with this notice until it is set back to null in
        // finally, so later tests get none.
        AppServer.notice("||Maintenance|The service stops tonight");
        try {
            // Pausing and stopping, then starting and resuming, is the trip to the background and
            // back.
            controller.pause().stop();
            // Cleared so that only dialogs shown after the return count.
            ShadowDialog.reset();
            controller.start().resume();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice instanceof NoticeDialog);
            assertTrue(((android.widget.TextView) notice.findViewById(R.id.tv_content)).getText().toString().contains("The service stops tonight"));
            notice.findViewById(R.id.btn_cancel).performClick();
            assertFalse(notice.isShowing());

            controller.pause().stop();
            ShadowDialog.reset();
            controller.start().resume();
            // The second answer of notice.do takes well under this.
            long until = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > until);
            // After the notice has been dismissed once, a second return shows no dialog at all.
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            AppServer.notice(null);
        }
    }

    @Test
    public void cacheIsClearedOnceAWeekOnTheIoScheduler() throws Exception {
        // A log file dated long ago, named in the same form the log writer uses.
        File oldLog = new File(FileUtil.getLogDir(), "appLog-20-01-01.txt");
        File temp = new File(FileUtil.getCapturePath());
        assertTrue(oldLog.createNewFile() && temp.createNewFile());
        // Eight days before now, so the last clear is more than a week old.
        long lastWeek = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        PreferenceHelper.put("clear_cache_time", lastWeek);
        List<String> threads = new CopyOnWriteArrayList<>();
        // Notes the thread on which each run of the task hands its result to MainActivity's subscriber.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> !(observer instanceof LambdaObserver) ? observer : new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                // Only Boolean values are recorded, which are taken as the clear task's result.
                if (value instanceof Boolean) threads.add(Thread.currentThread().getName());
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
        try {
            start();
            waitFor(() -> threads.size() == 1);
            // Schedulers.io() threads are named RxCachedThreadScheduler-n, so this shows the
            // result came on the IO scheduler.
            assertTrue(threads.get(0), threads.get(0).startsWith("RxCachedThreadScheduler"));
            assertFalse(oldLog.exists());
            assertFalse(temp.exists());
            long cleared = PreferenceHelper.getLong("clear_cache_time", 0L);
            // The clear stores a new time, later than the one put in above.
            assertTrue(cleared > lastWeek);

            // Within the week nothing is cleared.
            assertTrue(temp.createNewFile());
            // The second start still runs the task, so two results are recorded, but with the
            // stored time under a week old it deletes nothing and leaves the time unchanged.
            start();
            waitFor(() -> threads.size() == 2);
            assertTrue(temp.exists());
            assertEquals(cleared, PreferenceHelper.getLong("clear_cache_time", 0L));
        } finally {
            // Takes off the subscribe hook so other tests are not wrapped.
            RxJavaPlugins.reset();
        }
    }
}
