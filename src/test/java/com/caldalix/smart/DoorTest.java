/*
 * Checks the remote-open flow on the door tab of MainActivity for accounts whose protection mode
 * is ALL, LOCK or MAILBOX, logging in through RecordTest.openMain and selecting the tab with
 * RecordTest.tab. confirm answers the open question, checks that the progress dialog shows and the
 * open button is disabled while the request runs, then waits for the result toast and returns the
 * question and toast texts. The AppSession rule wraps every test.
 */
package com.caldalix.smart;

import com.caldalix.smart.run.AppSession;
import static com.caldalix.smart.AccountTest.waitFor;
import static com.caldalix.smart.RecordTest.openMain;
import static com.caldalix.smart.RecordTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalix.smart.activity.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.device.ui.DoorPage;
import dialog.ListDialog;

/** Remote open: lock, mailbox or a chooser by the protection mode; success and 3003 toasts. */
@RunWith(RobolectricTestRunner.class)
public class DoorTest {

    /**
     * Applied as a JUnit rule, so whatever AppSession prepares and releases surrounds each test
     * here.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Confirms the open question (returning it) and waits for the toast of the answer (returned after it). */
    static String[] confirm(DoorPage door) throws Exception {
        Dialog question = ShadowDialog.getLatestDialog();
        String asked = ((TextView) question.findViewById(R.id.tv_content)).getText().toString();
        // Clearing the toast record first makes the wait below see only the toast from this open.
        ShadowToast.reset();
        question.findViewById(R.id.btn_confirm).performClick();
        // Checked straight after the click, before any answer has been handled.
        assertTrue("40 s progress", door.progressDialog.isShowing());
        assertFalse(door.openButton.isEnabled());
        // waitFor polls until a toast exists; the open button must be enabled again by then.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(door.openButton.isEnabled());
        // The toast text is read from R.id.message inside the toast's own view.
        return new String[]{asked, ((TextView) toast.getView().findViewById(R.id.message)).getText().toString()};
    }

    @Test
    public void withLockAndMailboxAChooserOpensEitherOne() throws Exception {
        MainActivity main = openMain("91230706");
        DoorPage door = tab(main, R.id.navigation_doorcard, 3);
        assertEquals(MainActivity.ProtectionMode.ALL, main.protectionMode);

        door.openButton.performClick();
        // With both devices the open button shows a chooser listing the lock first and the mailbox
        // second; each position leads to that device's question.
        ListDialog chooser = (ListDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lock-A7000006", chooser.listView.getAdapter().getItem(0));
        assertEquals("Mailbox-A7000007", chooser.listView.getAdapter().getItem(1));
        chooser.listView.performItemClick(null, 0, 0);
        assertArrayEquals(new String[]{"Open the door now?", "The door is open"}, confirm(door));

        door.openButton.performClick();
        ((ListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
        assertArrayEquals(new String[]{"Open the mailbox now?", "The mailbox is open"}, confirm(door));
    }

    @Test
    public void aLockAloneOpensAtOnceAndADeviceThatDoesNotAnswerGives3003() throws Exception {
        MainActivity main = openMain("91230702");
        DoorPage door = tab(main, R.id.navigation_doorcard, 3);
        assertEquals(MainActivity.ProtectionMode.LOCK, main.protectionMode);

        door.openButton.performClick();

        assertArrayEquals(new String[]{"Open the door now?", "The lock is offline"}, confirm(door));
        // the answer ended the 40 s progress: no failure toast follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        // Only the toast read in confirm was shown, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aMailboxAloneOpensTheMailbox() throws Exception {
        MainActivity main = openMain("91230703");
        DoorPage door = tab(main, R.id.navigation_doorcard, 3);
        assertEquals(MainActivity.ProtectionMode.MAILBOX, main.protectionMode);

        // With only a mailbox no chooser appears: the click goes straight to the mailbox question.
        door.openButton.performClick();

        assertArrayEquals(new String[]{"Open the mailbox now?", "The mailbox is open"}, confirm(door));
    }
}
