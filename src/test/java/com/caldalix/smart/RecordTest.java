/*
 * Drives the records tab of the main screen under Robolectric. Each test logs in with a phone
 * number and opens MainActivity, then switches tabs by clicking bottom navigation items and reads
 * or triggers the fragment's list. openMain, tab, pull and rows are public or package static
 * helpers, and each waits through AccountTest.waitFor for a condition. Order matters: a tab must
 * be opened before its fragment's fields are read, and pull needs the refresh layout to have its
 * listener already set.
 */
package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.dalnelio.api.DeviceApi;
import app.device.ui.DeviceListFragment;
import app.device.ui.RecordFragment;
import app.device.ui.TempPasswordFragment;
import net.rentarex.ResponseCallback;

/** Records tab, from login through the main screen, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * A JUnit rule, built anew for each test instance; what it prepares and releases is decided by
     * AppSession.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Logs in (password abc123) and opens the main screen once its device list has come. */
    public static MainActivity openMain(String phone) throws Exception {
        // login returns the intent of the screen that login would start, and its component names
        // the activity that Host.open builds.
        Intent intent = AccountTest.login(phone, "abc123");
        MainActivity main = (MainActivity) Host.open(intent.getComponent().getClassName(), intent);
        // While the title progress view is visible the device list is still loading; waiting until
        // it is gone or invisible lets callers read the list state.
        waitFor(() -> main.titleProgress.getVisibility() != View.VISIBLE);
        return main;
    }

    /** Taps a bottom navigation item and returns the page it shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F tab(MainActivity main, int itemId, int page) throws Exception {
        // Clicking the view with the item's id selects that navigation item the way a tap does.
        main.findViewById(itemId).performClick();
        // A condition that is already true is passed only to let the click's queued work run
        // before the fragment list is read.
        waitFor(() -> true);
        // page is the index in the fragment manager's list, not the menu position. The cast is
        // unchecked, so a wrong F fails only where the caller assigns the result.
        return (F) main.getSupportFragmentManager().getFragments().get(page);
    }

    /** Pulls a list down as a finger does: the spinner shows and the page's listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // reads it; if that field is absent, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) does not call the listener, so the spinner is set first and
        // onRefresh is then called by hand, in the order a real drag produces.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of rows from..to-1 as the list shows them, scrolling to each. */
    static List<String> rows(RecordFragment records, int from, int to) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // Each position is scrolled into view first because RecyclerView binds holders only
            // near the visible range; without this, findViewHolderForAdapterPosition returns null
            // for off-screen rows and the next line throws.
            records.recyclerView.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder row = records.recyclerView.findViewHolderForAdapterPosition(i);
            // The text is read from the rendered row view, so it checks the adapter's formatting
            // rather than the raw record fields.
            texts.add(((TextView) row.itemView.findViewById(R.id.tv_record_content)).getText().toString());
        }
        return texts;
    }

    @Test
    public void recordsComeTenAPageRefreshWithMoreAtTheEndAndEachTypeInItsTemplate() throws Exception {
        MainActivity main = openMain("91230701");
        // The records tab is fragment 1 in the manager's list.
        RecordFragment records = tab(main, R.id.navigation_record, 1);
        waitFor(() -> !records.records.isEmpty());

        assertEquals(10, records.records.size());
        // A pull goes back to the first page: pageIndex is 1 and there are again ten records, so a
        // refresh replaces the list instead of appending to it.
        pull(records.refreshLayout);
        waitFor(() -> !records.refreshLayout.isRefreshing());
        assertEquals(1, records.pageIndex);
        assertEquals(10, records.records.size());

        // newest first; two events of one second are two rows
        assertEquals(List.of("Care alert, shake: a user no longer followed", "Care alert, missed shake: 91230705",
                "Care alert, low battery: You", "Care alert, out of area: 91230705", "Care alert, shake: 91230705",
                "The door was opened from inside", "91230705 opened the door with a temporary password",
                "Missed shake alarm of the person in care", "Out-of-area alarm of the person in care",
                "Low battery alarm of the person in care"), rows(records, 0, 10));
        // getOpenTime is kept as a formatted string to the second, compared here exactly.
        assertEquals("2026-01-05 21:00:01", records.records.get(0).getOpenTime());

        // No scroll is issued here, because rows(records, 0, 10) already scrolled to position 9,
        // the last row, and that brings the next page. Eighteen means the second page brought
        // eight records, fewer than ten.
        waitFor(() -> records.records.size() > 10);
        assertEquals(18, records.records.size());
        assertEquals(List.of("Out-of-area alarm from 91230705", "Low battery alarm", "91230705 missed a shake alarm",
                "Shake alarm from You", "You opened the door", "Care alert, missed shake: a user no longer followed"),
                rows(records, 10, 16));
    }

    @Test
    public void aPullThatFailsEmptiesTheShownRecords() throws Exception {
        MainActivity main = openMain("91230701");
        RecordFragment records = tab(main, R.id.navigation_record, 1);
        waitFor(() -> !records.records.isEmpty());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity shadow reports no connection, which makes the
        // pull below fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(records.refreshLayout);
        waitFor(() -> !records.refreshLayout.isRefreshing());
        // One more pass after the spinner stops lets the adapter's change reach the RecyclerView
        // layout before its children are counted.
        waitFor(() -> true);
        // getChildCount counts laid-out row views, so this checks what is on screen, not just the
        // records list.
        assertEquals("no row stays on screen", 0, records.recyclerView.getChildCount());
    }

    @Test
    public void withNoDeviceTheTabsSayNoDeviceThenWorkOnceOneIsAdded() throws Exception {
        MainActivity main = openMain("91230704");
        // Toasts from login and earlier screens are cleared, so the wait below counts only what
        // the records tab shows.
        ShadowToast.reset();
        RecordFragment records = tab(main, R.id.navigation_record, 1);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(main.getString(R.string.no_device), ShadowToast.getTextOfLatestToast());
        TempPasswordFragment temp = tab(main, R.id.navigation_temp, 2);
        // Without a device the generate button has no click listener at all, so a click would do
        // nothing.
        assertFalse(temp.generateButton.hasOnClickListeners());

        // the lock is added (the add-device screen's bind) and the device list reloads
        DeviceListFragment list = tab(main, R.id.navigation_mailbox, 0);
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads; a plain local could not be assigned inside the callback.
        boolean[] bound = {false};
        // Binds the lock directly through DeviceApi for the logged-in user's code, as the
        // add-device screen would.
        DeviceApi.DeviceApiHolder.instance.bindDevice(UserInfo.getInstance().getUserCode(), "A7000005", "XMSN07000005", "02",
                "", "", "", new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // Only respCode "00" counts as a successful bind.
                        bound[0] = "00".equals(json.optString("respCode"));
                    }

                    // Errors are ignored, so a failed bind leaves bound false and the wait below
                    // is never satisfied.
                    @Override
                    public void onError(String message) {
                    }
                });
        waitFor(() -> bound[0]);
        // The pull reloads the device list; protectionMode becoming LOCK shows that MainActivity
        // has taken in the new lock.
        pull(list.refreshLayout);
        waitFor(() -> main.protectionMode == MainActivity.ProtectionMode.LOCK);

        // records still refers to the fragment fetched earlier, so this relies on the manager
        // showing that same instance again.
        tab(main, R.id.navigation_record, 1);
        waitFor(() -> !records.records.isEmpty());
        assertEquals(1, records.records.size());
        assertEquals("Low battery alarm", rows(records, 0, 1).get(0));
        tab(main, R.id.navigation_temp, 2);
        // The click works now because the button gained a listener once a device existed; the
        // ticker ends up showing six digits.
        temp.generateButton.performClick();
        waitFor(() -> temp.passwordTicker.getText().length() == 6);
        assertTrue(temp.passwordTicker.getText().matches("\\d{6}"));
    }
}
