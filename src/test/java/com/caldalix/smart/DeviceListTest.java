/*
 * Logs in, opens the main screen and works its device list page by taps, swipes and dialogs, while
 * the server holds the devices of each test phone. open() waits for the first load; row() lets the
 * main looper run before looking a row up; menu() and find() reach a row's swipe menu items.
 * tapAndWait() and pair() reset the toasts and wait for the reply's toast, the new row count and
 * the end of the refresh. pull() drags the refresh layout and then calls its listener. Several
 * tests open the same phone again to check that the server kept a change.
 */
package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.login;
import static com.caldalix.smart.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.RationaleDialog;
import app.dalnelio.api.DeviceApi;
import app.device.ui.DeviceListFragment;

import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.PushllBean;
import com.caldalix.smart.entity.PushllDevice;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;
import com.caldalix.common.util.GsonUtil;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import dialog.DeviceModeDialog;

import net.rentarex.RequestClientTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Device list, default device, rename, pair and unpair, remove: from login, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Rule
    public final AppSession session = new AppSession();

    /** Logs in and opens the main screen as the login page asks; returns its device list page once loaded. */
    static DeviceListFragment open(String phone) throws Exception {
        // The login returns the intent for the main screen, and that screen is opened by the class
        // the intent names.
        Intent main = login(phone, "abc123");
        MainActivity activity = (MainActivity) Host.open(main.getComponent().getClassName(), main);
        // The first fragment of the main screen is the device list page.
        DeviceListFragment page = (DeviceListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Either rows or the empty view means the first load has ended.
        waitFor(() -> !page.devices.isEmpty() || page.emptyView.getVisibility() == View.VISIBLE);
        return page;
    }

    /** Draws the screen of the view frame by frame for the given time: smooth scrolls run only when drawn. */
    static void frames(View view, int ms) {
        View root = view.getRootView();
        // The bitmap takes the root's size, so the root has to be laid out with a non-zero width
        // and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // One frame every 50 ms from 0 to ms inclusive: ms = 200 draws 5 frames.
        for (int t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    static View row(DeviceListFragment page, int position) {
        // Lets pending layout run first; findViewByPosition gives null for a row not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean badge(DeviceListFragment page, int position) {
        return row(page, position).findViewById(R.id.tv_default_badge).getVisibility() == View.VISIBLE;
    }

    /** Swipes the row open and taps the item of its menu. */
    static void menu(DeviceListFragment page, int position, int item) {
        page.recyclerView.smoothOpenRightMenu(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu container may be the swipe_right view itself or inside it, so the tree is
        // searched from there.
        SwipeMenuView menu = find(row(page, position).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right));
        // Item 0 renames, 1 pairs or unpairs, and 2 removes, as the tests below use them.
        menu.getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SwipeMenuView find(View view) {
        if (view instanceof SwipeMenuView) return (SwipeMenuView) view;
        // Depth-first over the children; the first match is returned, and null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeMenuView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view of the latest dialog and waits until the list has the given number of rows after the reply. */
    static void tapAndWait(DeviceListFragment page, int id, int rows) throws Exception {
        // Clears earlier toasts so the wait needs the one from this reply.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0 && page.devices.size() == rows && !page.refreshLayout.isRefreshing());
    }

    /** Pairs the lock row at position with the only mailbox on offer, through the swipe menu. */
    static void pair(DeviceListFragment page, int position, int rows) throws Exception {
        menu(page, position, 1);
        ListView choices = ((DeviceModeDialog) ShadowDialog.getLatestDialog()).listView;
        ShadowToast.reset();
        // The test expects a single mailbox on offer, at position 0.
        shadowOf(choices).performItemClick(0);
        waitFor(() -> ShadowToast.shownToastCount() > 0 && page.devices.size() == rows && !page.refreshLayout.isRefreshing());
    }

    static int defaults(List<PushllDevice> rows) {
        int count = 0;
        for (PushllDevice d : rows) {
            // Mailbox rows (type 4) are counted by their mailbox default flag and other rows by
            // their lock flag; "01" means default.
            if ("01".equals(d.getDeviceType() == 4 ? d.ismBoxDefault() : d.isKitiDefault())) count++;
        }
        return count;
    }

    @Test
    public void emptyListOffersTheAddButton() throws Exception {
        DeviceListFragment page = open("91230607");

        // With no devices, the empty view replaces the list.
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(View.GONE, page.refreshLayout.getVisibility());
        page.addButton.performClick();
        assertTrue("the scanner's camera permission is asked", ShadowDialog.getLatestDialog() instanceof RationaleDialog);
    }

    @Test
    public void listShowsLockAndMailboxRowsAndAPullReloadsIt() throws Exception {
        DeviceListFragment page = open("91230604");
        assertEquals(1, page.devices.size());
        assertEquals(page.getString(R.string.smart_mailbox), text(row(page, 0), R.id.tv_device_title));
        assertEquals("A6000009", text(row(page, 0), R.id.tv_device_name));

        // The same account binds a lock from another phone; a pull on the list shows it here.
        RequestClientTest.Outcome bound = new RequestClientTest.Outcome();
        // Binds through the API directly, as another phone would, so the list only learns of it on
        // reload.
        DeviceApi.DeviceApiHolder.instance.bindDevice(page.userCode, "A6000008", "XMSN06000008", "02", "", "", "", bound);
        waitFor(() -> bound.reply != null);
        pull(page);
        waitFor(() -> page.devices.size() == 2);

        assertEquals(2, page.devices.size());
        // After the reload the new lock is row 0 without the badge, and the mailbox at row 1 keeps
        // it.
        assertEquals(page.getString(R.string.smart_Lock), text(row(page, 0), R.id.tv_device_title));
        assertEquals("GardenDoor", text(row(page, 0), R.id.tv_device_name));
        assertFalse(badge(page, 0));
        assertTrue(badge(page, 1));
    }

    @Test
    public void aDeviceAddedMeanwhileShowsWhenTheMainScreenIsBackInFront() throws Exception {
        // A controller is kept so the screen can be paused and resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, login("91230608", "abc123")).setup();
        DeviceListFragment page = (DeviceListFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE);

        // The add-device screens bind it, then bring the main screen (singleTask) back to the front.
        RequestClientTest.Outcome bound = new RequestClientTest.Outcome();
        DeviceApi.DeviceApiHolder.instance.bindDevice(page.userCode, "A6000014", "XMSN06000014", "02", "", "", "", bound);
        waitFor(() -> bound.reply != null);
        // Bringing the screen back to the front reloads the list without a pull.
        main.pause().resume();
        waitFor(() -> page.devices.size() == 1);

        assertEquals(1, page.devices.size());
        assertEquals(View.VISIBLE, page.refreshLayout.getVisibility());
    }

    /**
     * Drags the list down as a finger would, far enough to start a refresh. The spinner's animation
     * then calls the listener when it has been drawn to its end, which Robolectric's frames never
     * do: the test hands on to the listener as that animation would.
     */
    static void pull(DeviceListFragment page) throws Exception {
        SwipeRefreshLayout list = page.refreshLayout;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves the finger down in 30 px steps from y = 30 to y = 900, with the event times rising
        // along with it.
        for (int y = 30; y <= 900; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue("the pull starts the spinner", list.isRefreshing());
        // The listener is read by reflection from SwipeRefreshLayout's private field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    @Test
    public void tappingTheMailboxMakesItTheDefault() throws Exception {
        DeviceListFragment page = open("91230601");

        row(page, 1).performClick();
        // Also waits for the loading dialog to close, so the reply has been handled.
        waitFor(() -> !badge(page, 0) && badge(page, 1) && !page.loadingDialog.isShowing());

        assertFalse(badge(page, 0));
        assertTrue(badge(page, 1));
        assertEquals("A6000002", DeviceInfo.getInstance().getDefaultDevice().getmBoxCode());
        // A fresh login reads the devices from the server again, not from this page.
        DeviceListFragment again = open("91230601");
        assertFalse(badge(again, 0));
        assertTrue("the server keeps the choice", badge(again, 1));
    }

    @Test
    public void renameTheLockFromTheSwipeMenu() throws Exception {
        DeviceListFragment page = open("91230602");

        menu(page, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("Porch");
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertFalse(dialog.isShowing());
        assertEquals("Porch", text(row(page, 0), R.id.tv_device_name));
        // The new name is read back from the server after a fresh login.
        assertEquals("Porch", open("91230602").devices.get(0).getKitiName());
    }

    @Test
    public void nameDialogRefusesEmptyEmojiAndOverlongNames() throws Exception {
        DeviceListFragment page = open("91230602");
        menu(page, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_content);

        // An empty name is refused with the device_toast message.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(page.getString(R.string.device_toast), ShadowToast.getTextOfLatestToast());
        name.setText("Door \uD83D\uDE00");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // A name with an emoji is refused and the dialog stays open.
        assertEquals(page.getString(R.string.no_input), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        name.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        // The field keeps only the first 18 characters: A to R.
        assertEquals("ABCDEFGHIJKLMNOPQR", name.getText().toString());
    }

    @Test
    public void pairTheLockWithTheMailboxThenUnpair() throws Exception {
        DeviceListFragment page = open("91230605");
        assertEquals(2, page.devices.size());

        // The lock and the mailbox become one row of type 5, which shows the mailbox code.
        pair(page, 0, 1);
        assertEquals(5, page.devices.get(0).getDeviceType());
        assertEquals("A6000011", text(row(page, 0), R.id.tv_box_name));
        assertEquals(page.getString(R.string.bind_mbox_kiti_success), ShadowToast.getTextOfLatestToast());

        menu(page, 0, 1);
        tapAndWait(page, R.id.btn_confirm, 2);
        // Unpairing splits the row again: the lock is type 3 and the mailbox is type 4.
        assertEquals(3, page.devices.get(0).getDeviceType());
        assertEquals(4, page.devices.get(1).getDeviceType());
    }

    @Test
    public void removeTheMailboxOfAPairLeavesOneDefault() throws Exception {
        DeviceListFragment page = open("91230603");
        assertEquals(3, page.devices.size());
        pair(page, 1, 2);
        row(page, 1).performClick();
        // Makes the pair the default, waiting until row 0 has lost its badge.
        waitFor(() -> "01".equals(page.devices.get(1).isKitiDefault()) && !badge(page, 0));

        menu(page, 1, 2);
        Dialog choice = ShadowDialog.getLatestDialog();
        ((ViewGroup) choice.findViewById(R.id.radioGroup)).getChildAt(2).performClick();
        choice.findViewById(R.id.btn_access).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        // The mailbox goes and the lock stays as its own row of type 3.
        assertEquals(2, page.devices.size());
        assertEquals(3, page.devices.get(1).getDeviceType());
        assertEquals("the lock that stays keeps the default", "01", page.devices.get(1).isKitiDefault());
        assertEquals(1, defaults(page.devices));
        // Still one default after a fresh load from the server.
        assertEquals(1, defaults(open("91230603").devices));
    }

    @Test
    public void rowsFlattenSingleAndPairedDevices() {
        // Two lock entries, one of them paired with mailbox M2, a video lock and two mailboxes,
        // one of them paired with K2.
        String json = "{\"respCode\":\"00\",\"data\":{\"kiti\":["
                + "{\"deviceCode\":\"K1\",\"deviceName\":\"Lock\",\"deviceType\":\"02\",\"isBind\":\"01\",\"isDefault\":\"00\",\"mboxCode\":\"\"},"
                + "{\"deviceCode\":\"K2\",\"deviceName\":\"Pair\",\"deviceType\":\"02\",\"isBind\":\"01\",\"isDefault\":\"01\",\"mboxCode\":\"M2\"},"
                + "{\"deviceCode\":\"V3\",\"deviceName\":\"Video\",\"deviceType\":\"09\",\"isBind\":\"00\",\"isDefault\":\"00\",\"mboxCode\":\"\"}],"
                + "\"mbox\":[{\"code\":\"M1\",\"deviceType\":\"12\",\"isBind\":\"01\",\"isDefault\":\"00\",\"kitiDeviceCode\":\"\"},"
                + "{\"code\":\"M2\",\"deviceType\":\"13\",\"isBind\":\"01\",\"isDefault\":\"00\",\"kitiDeviceCode\":\"K2\"}],\"videoLock\":[]}}";

        List<PushllDevice> rows = DeviceInfo.getInstance().handleDevice(GsonUtil.toObj(json, PushllBean.class));

        List<String> seen = new ArrayList<>();
        for (PushllDevice d : rows) seen.add(d.getDeviceType() + ":" + d.getKitiCode() + "/" + d.getmBoxCode() + "/" + d.getmBoxType());
        // K1 is a lone lock row with empty mailbox fields, not null ones. K2 and M2 merge into one
        // type-5 row that takes M2's type 13, so M2 has no row of its own. The video lock V3 fills
        // the mailbox fields with its own code and type. M1 is a lone mailbox row.
        assertEquals(List.of("3:K1//", "5:K2/M2/13", "3:V3/V3/09", "4:/M1/12"), seen);
        // K2 is the only entry marked "01", so it becomes the default device.
        assertEquals("K2", DeviceInfo.getInstance().getDefaultDevice().getKitiCode());
    }
}
