/*
 * Checks user management, opened from the settings tab, with its two pages: the lock's users and
 * the users the lock and mailbox are shared with. Rows are found by phone in each fragment's users
 * list and changed through the swipe menu and the confirm dialog. The assertions then wait for the
 * server's answer to change that list. Sharing starts from the contacts picker, answered by the
 * Contacts provider, and the share mode follows from which devices the default device has bound.
 * The help guide is found as a child of the window's decor view.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.activity.UserManageActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.User;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.ReadOnlyProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.device.user.UserListFragment;
import app.device.user.UserManageFragment;

import com.sbingo.guide.GuideView;

import static org.robolectric.Shadows.shadowOf;

/** Lock users, shared users, share: user management opened from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class UserManageTest {

    @Rule
    public final AppSession session = new AppSession();

    /** From login through the settings tab to the user management screen. */
    public static UserManageActivity userManage(String phone) throws Exception {
        // Logs in with the phone, opens the settings tab and taps the user management row; that
        // returns the intent which Host.open turns into the activity.
        Intent page = SettingsTest.tapRow(SettingsTest.settingsTab(phone), R.string.user_manager);
        return (UserManageActivity) Host.open(page.getComponent().getClassName(), page);
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(UserManageActivity activity, Class<F> type) {
        // Returns the first attached fragment of the given type; the AssertionError makes a
        // missing page fail the test at once.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int row(List<User> users, String phone) {
        for (int i = 0; i < users.size(); i++) {
            // phone.equals keeps a user with no phone from matching; -1 means the phone is not in
            // the list.
            if (phone.equals(users.get(i).getPhone())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps an item of a row's swipe menu (0 remark, 1 delete). */
    static void tapMenu(RecyclerView list, int position, int item) throws Exception {
        list.scrollToPosition(position);
        // Waits until the scrolled row has a view holder, since it stays null until the row is
        // laid out.
        AccountTest.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The menu items are the children of the swipe_right layout, in order: 0 remark, 1 delete.
        ViewGroup menu = list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        menu.getChildAt(item).performClick();
    }

    /** Types into the dialog on screen and confirms it. */
    static void confirm(String text) {
        // null only confirms, as for the delete dialog, which takes no text.
        if (text != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_content)).setText(text);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void lockUsersAreRemarkedAndDeleted() throws Exception {
        UserManageFragment lock = fragment(userManage("91230801"), UserManageFragment.class);
        AccountTest.waitFor(() -> row(lock.users, "91230804") >= 0);

        tapMenu(lock.recyclerView, row(lock.users, "91230804"), 0);
        confirm("Nanny");
        // The remark is saved on the server, so the list is polled until it comes back.
        AccountTest.waitFor(() -> "Nanny".equals(lock.users.get(row(lock.users, "91230804")).getRemarkName()));
        assertEquals("Nanny", lock.users.get(row(lock.users, "91230804")).getRemarkName());

        // The index is kept because deleting a lock user keeps the row and only changes its status
        // to 01.
        int nanny = row(lock.users, "91230804");
        tapMenu(lock.recyclerView, nanny, 1);
        confirm(null);
        AccountTest.waitFor(() -> "01".equals(lock.users.get(nanny).getStatus()));
        assertEquals(lock.getString(R.string.user_deleted), ShadowToast.getTextOfLatestToast());

        // A second delete of the same row only shows deleting_user.
        tapMenu(lock.recyclerView, nanny, 1);
        assertEquals(lock.getString(R.string.deleting_user), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedUserMayNotDeleteLockUsers() throws Exception {
        UserManageFragment lock = fragment(userManage("91230802"), UserManageFragment.class);
        AccountTest.waitFor(() -> row(lock.users, "91230805") >= 0);

        // Phone 91230802 is a shared user, so delete is refused with no_power_to_delete.
        tapMenu(lock.recyclerView, row(lock.users, "91230805"), 1);

        assertEquals(lock.getString(R.string.no_power_to_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedUsersOfLockAndMailboxAreMergedRemarkedAndDeleted() throws Exception {
        UserManageActivity activity = userManage("91230801");
        // The shared users page is the second page of the pager.
        activity.viewPager.setCurrentItem(1);
        UserListFragment shared = fragment(activity, UserListFragment.class);
        AccountTest.waitFor(() -> row(shared.users, "91230803") >= 0);
        // merged by phone: on both devices type 3, on the mailbox only type 2
        assertEquals(3, shared.users.get(row(shared.users, "91230807")).getUserType());
        assertEquals(2, shared.users.get(row(shared.users, "91230803")).getUserType());

        tapMenu(shared.recyclerView, row(shared.users, "91230803"), 0);
        // Nine characters are entered, and the saved remark keeps the first eight.
        confirm("Postwoman");
        AccountTest.waitFor(() -> "Postwoma".equals(shared.users.get(row(shared.users, "91230803")).getRemarkName()));
        assertEquals("at most 8 characters", "Postwoma", shared.users.get(row(shared.users, "91230803")).getRemarkName());

        tapMenu(shared.recyclerView, row(shared.users, "91230807"), 1);
        confirm(null);
        // Unlike on the lock page, deleting a shared user removes the row, while the other shared
        // user stays.
        AccountTest.waitFor(() -> row(shared.users, "91230807") < 0);
        assertEquals(-1, row(shared.users, "91230807"));
        assertFalse(row(shared.users, "91230803") < 0);
    }

    /** The phone's contacts, as the host would give them: one contact with this number. */
    public static class Contacts extends ReadOnlyProvider {
        /**
         * Static so the test can set it before the provider is queried.
         */
        static String number;

        /**
         * Ignores the URI, projection, selection and order, and returns one NUMBER column with a
         * single row holding the number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{number});
            return cursor;
        }

        /**
         * Reports every URI as a single phone number item.
         */
        @Override
        public String getType(Uri uri) {
            return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        }
    }

    @Test
    public void theLockIsSharedWithAContactsNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority, so the picker's result URI is answered by this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.number = "+86 9123-0806";
        UserManageActivity activity = userManage("91230801");
        UserManageFragment lock = fragment(activity, UserManageFragment.class);
        AccountTest.waitFor(() -> !lock.users.isEmpty());

        activity.findViewById(R.id.rl_container).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Answers the picker with a contacts data URI, which the screen then looks up for the
        // number.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));

        Dialog share = ShadowDialog.getLatestDialog();
        // The number +86 9123-0806 becomes 91230806: the prefix, the space and the dash are
        // dropped.
        assertEquals("the country prefix goes", "91230806", ((EditText) share.findViewById(R.id.et_phone)).getText().toString());
        assertTrue("lock, mailbox and both", share.findViewById(R.id.rb_shareAll).isShown());
        share.findViewById(R.id.btn_confirm).performClick();

        // Confirming shares the lock with the number; the lock list reloads and then holds it.
        AccountTest.waitFor(() -> row(lock.users, "91230806") >= 0);
        assertTrue("the lock users reload", row(lock.users, "91230806") >= 0);
    }

    static UserManageActivity shareScreenFor(String kitiCode, String kitiBind, String mboxCode, String mboxBind) throws Exception {
        // The chained setters put both codes and bind flags on the default device before a fresh
        // screen opens, so shareMode is worked out from them.
        DeviceInfo.getInstance().defaultDevice.setKitiCode(kitiCode).setKitiBind(kitiBind).setmBoxCode(mboxCode).setmBoxBind(mboxBind);
        return (UserManageActivity) Host.open(UserManageActivity.class.getName(), new Intent());
    }

    @Test
    public void shareTypeFollowsTheBoundDevices() throws Exception {
        // Bind flags 01 on both devices with different codes give 0, the same code on both gives
        // 1, the lock alone gives 1, the mailbox alone gives 2, and flags 00 on both give -1.
        assertEquals("lock, mailbox or both", 0, shareScreenFor("A8000001", "01", "A8000002", "01").shareMode);
        assertEquals("a video lock is its own mailbox", 1, shareScreenFor("A8000003", "01", "A8000003", "01").shareMode);
        assertEquals(1, shareScreenFor("A8000001", "01", "", "").shareMode);
        assertEquals(2, shareScreenFor("", "", "A8000002", "01").shareMode);
        UserManageActivity shared = shareScreenFor("A8000001", "00", "A8000002", "00");
        assertEquals(-1, shared.shareMode);

        // With share mode -1, the share row shows sharemode_none and starts no picker.
        shared.findViewById(R.id.rl_container).performClick();

        assertEquals(shared.getString(R.string.sharemode_none), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(shared).getNextStartedActivityForResult());
    }

    static GuideView guide(Activity activity) {
        // The guide is added to the decor view, so only its direct children are searched; null
        // when none is shown.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theGuideShowsOnceAndAgainFromTheHelpIcon() throws Exception {
        UserManageActivity activity = shareScreenFor("A8000001", "01", "", "");
        assertTrue("the back arrow stays", activity.findViewById(R.id.left_image_btn) != null);
        // Selecting the second tab shows the guide the first time.
        activity.tabLayout.getTabAt(1).select();
        assertTrue(guide(activity) != null);

        guide(activity).performClick();
        assertEquals(null, guide(activity));
        // Leaving the tab and selecting it again does not bring the guide back.
        activity.tabLayout.getTabAt(0).select();
        activity.tabLayout.getTabAt(1).select();
        assertEquals("once per version", null, guide(activity));

        // The help icon shows the guide again.
        activity.helpImage.performClick();
        assertTrue(guide(activity) != null);
    }
}
