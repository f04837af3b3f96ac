/*
 * Checks the screen that lists a device's temporary passwords, opened from the tab's floating
 * button. Passwords are first made through the tab, and one is marked used on the server with
 * AppServer.typeOnKeypad. The list then opens behind a password prompt and fills dataList only
 * after the right password. Rows are checked by their status and operator text, and deleting a
 * valid password through its long-press menu turns its status to 4. On a shared device the button
 * shows a toast instead of opening the list.
 */
package com.caldalix.smart;

import static com.caldalix.smart.AccountTest.waitFor;
import static com.caldalix.smart.RecordTest.openMain;
import static com.caldalix.smart.RecordTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalix.smart.activity.TempPwdBrowserActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.ui.TempPasswordFragment;
import stub.server.AppServer;

/** List of temporary passwords: account password first, the rows with their states, long-press delete. */
@RunWith(RobolectricTestRunner.class)
public class TempPwdBrowserTest {

    @Rule
    public final AppSession session = new AppSession();

    /**
     * Clicks generate and waits for a ticker value different from the one before, so two calls in
     * a row return two different passwords.
     */
    static String oneTimePassword(TempPasswordFragment temp) throws Exception {
        String before = temp.passwordTicker.getText();
        temp.generateButton.performClick();
        waitFor(() -> temp.passwordTicker.getText() != null && !temp.passwordTicker.getText().equals(before));
        return temp.passwordTicker.getText();
    }

    /** The list's row of a password: its status and operator lines. */
    static String row(TempPwdBrowserActivity list, String password) throws Exception {
        for (int i = 0; i < list.dataList.size(); i++) {
            if (list.dataList.get(i).getPassword().equals(password)) {
                // Scrolls first because findViewHolderForAdapterPosition gives null for a row that
                // is not laid out.
                list.recyclerView.scrollToPosition(i);
                waitFor(() -> true);
                android.view.View item = list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                return ((TextView) item.findViewById(R.id.tv_status)).getText() + " | " + ((TextView) item.findViewById(R.id.tv_operator)).getText();
            }
        }
        // null when no row holds the password.
        return null;
    }

    /**
     * Unlike row, this does not scroll, so the row must already be laid out; returns null when the
     * password is absent.
     */
    static android.view.View item(TempPwdBrowserActivity list, String password) {
        for (int i = 0; i < list.dataList.size(); i++) {
            if (list.dataList.get(i).getPassword().equals(password)) return list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    static TempPwdBrowserActivity openList(MainActivity main, TempPasswordFragment temp) throws Exception {
        temp.fab.performClick();
        // Host.next returns the activity that the main screen started.
        return (TempPwdBrowserActivity) Host.next(main);
    }

    @Test
    public void afterTheAccountPasswordTheListShowsStatesAndDeletesALivePassword() throws Exception {
        MainActivity main = openMain("91230707");
        TempPasswordFragment temp = tab(main, R.id.navigation_temp, 2);
        String used = oneTimePassword(temp), live = oneTimePassword(temp);
        // The server marks the first password as used on device A7000008, which the list later
        // shows as its operator.
        assertTrue(AppServer.typeOnKeypad("A7000008", used));

        TempPwdBrowserActivity list = openList(main, temp);
        // The list opens behind a password prompt; a wrong password gives phone_pwd_error and
        // leaves the prompt open for a second try.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edt_content)).setText("abc124");
        ask.findViewById(R.id.btn_confirm).performClick();
        assertEquals(list.getString(R.string.phone_pwd_error), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.edt_content)).setText("abc123");
        ask.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !list.dataList.isEmpty());

        // The used password shows the device as its operator, and the live one shows the account's
        // phone.
        assertEquals("Status: Used | By: A7000008", row(list, used));
        assertEquals("Status: Valid | By: 91230707", row(list, live));
        item(list, used).performLongClick();
        // Long-pressing a used password opens no menu, so the latest dialog is still the password
        // prompt.
        assertSame(ask, ShadowDialog.getLatestDialog());

        // Item 0 of the live password's menu leads to a confirm dialog, which is then accepted.
        item(list, live).performLongClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ll_window)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Waits until the row's status is 4, shown as Deleted; the row stays in the list.
        waitFor(() -> list.dataList.stream().anyMatch(p -> p.getPassword().equals(live) && p.getStatus() == 4));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Status: Deleted | By: 91230707", row(list, live));
    }

    @Test
    public void cancellingThePasswordClosesTheList() throws Exception {
        MainActivity main = openMain("91230707");
        TempPwdBrowserActivity list = openList(main, tab(main, R.id.navigation_temp, 2));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        // Cancelling the prompt finishes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aSharedDeviceHasNoTemporaryPasswords() throws Exception {
        MainActivity main = openMain("91230705");
        TempPasswordFragment temp = tab(main, R.id.navigation_temp, 2);
        ShadowToast.reset();

        temp.fab.performClick();

        // Phone 91230705 has a shared device, so the button shows device_not_support and starts no
        // activity.
        assertEquals(main.getString(R.string.device_not_support), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
