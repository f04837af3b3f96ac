/*
 * Exercises the shared dialogs on a LoginActivity under Robolectric; most are built through
 * DialogFactory's builder, shown, driven by clicks on their view ids and judged by the texts they
 * show and what their listeners record. The login test uses StandIns.start() and AccountTest's
 * typing and waiting helpers to see the LoadingDialog open on a real login click and close when
 * the answer arrives. The AlertActivity tests follow the started activity through Host.next or the
 * application's queue of started activities. The progress test advances the main looper clock to
 * reach a 40 s timeout.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldalix.common.dialog.AlertActivity;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.InputDialog;
import com.caldalix.common.dialog.LoadingDialog;
import com.caldalix.common.dialog.MenuDialog;
import com.caldalix.common.dialog.NoticeDialog;
import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.common.dialog.ShareTypeDialog;
import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.LoginActivity;
import com.caldalix.smart.activity.ScanActivity;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.apconfig.PreferenceHelper;
import app.callback.LogoutConfirmClickListener;
import app.callback.ScanActivityOpenClickListener;

/** The shared dialogs, opened as the screens that use them open them. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    /**
     * Built and set up with each test instance; closePage runs the rest of its lifecycle after the
     * test.
     */
    private final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    private final LoginActivity page = controller.get();

    /** Closed after each test as the host closes a page, so that it leaves the app's event bus. */
    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }
    /**
     * Listeners append here in order, so one equality check covers the whole sequence of picks in
     * a test.
     */
    private final List<String> picked = new ArrayList<>();

    private static String text(Dialog dialog, int id) {
        // Throws if the id is missing from the dialog's views or is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void loggingInShowsTheLoadingDialogUntilTheServerAnswers() throws Exception {
        // Started before the click so the login request gets an answer, which is what closes the
        // loading dialog below.
        StandIns.start();
        PreferenceHelper.putBoolean("isAgreePrivate", true);
        AccountTest.type(page, R.id.login_phone, "91231201");
        AccountTest.type(page, R.id.login_password, "abc123");
        ((CheckBox) page.findViewById(R.id.login_agree_check)).setChecked(true);

        page.findViewById(R.id.btn_login).performClick();

        // Right after the click the latest dialog must be a LoadingDialog that is showing the
        // signing-in text.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals(page.getString(R.string.signing_in), text(loading, R.id.tv_content));
        // waitFor polls until the dialog closes; the assertion after it fails if the wait gave up
        // first.
        AccountTest.waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void alertDialogShowsItsTextsAndRunsTheConfirmListener() throws Exception {
        // A phone is set first so that the empty string checked later shows the logout listener
        // cleared it.
        UserInfo.getInstance().setUserPhone("91231202");
        Dialog logout = DialogFactory.newBuilder(page).setTitle(R.string.prompt).setMessage(R.string.quit)
                .setConfirmButton(R.string.confirm, new LogoutConfirmClickListener(page)).createAlertDialog(true);
        logout.show();
        assertEquals(page.getString(R.string.prompt), text(logout, R.id.tv_title));
        assertEquals(page.getString(R.string.quit), text(logout, R.id.tv_content));
        assertEquals(View.VISIBLE, logout.findViewById(R.id.btn_cancel).getVisibility());

        // The confirm click dismisses the dialog and runs LogoutConfirmClickListener, which clears
        // the phone and starts FirstActivity with isLogout set to true.
        logout.findViewById(R.id.btn_confirm).performClick();

        assertFalse(logout.isShowing());
        assertEquals("", UserInfo.getInstance().getUserPhone());
        Intent first = shadowOf(page).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("isLogout", false));

        // The builder takes plain strings in place of resource ids for both message and button.
        Dialog scan = DialogFactory.newBuilder(page).setMessage("scan again")
                .setConfirmButton("OK", new ScanActivityOpenClickListener(page)).createAlertDialog(false);
        scan.show();
        assertEquals(View.GONE, scan.findViewById(R.id.btn_cancel).getVisibility());
        scan.findViewById(R.id.btn_confirm).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertActivityShowsTitleAndContentUntilClosed() throws Exception {
        // Given the activity as context here; the next test gives the application.
        AlertActivity.showAlert(page, "Call ended", "The device hung up");

        // The result is cast to AlertActivity so its views can be read directly.
        AlertActivity alert = (AlertActivity) Host.next(page);

        assertEquals("Call ended", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The device hung up", ((TextView) alert.findViewById(R.id.tv_content)).getText().toString());
        // Back is ignored: the alert stays open until its close button is pressed.
        alert.onBackPressed();
        assertFalse(alert.isFinishing());
        alert.findViewById(R.id.btn_close).performClick();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void alertActivityOpensFromTheApplicationContext() {
        // From the application context the start is recorded on the application, not on page.
        AlertActivity.showAlert(page.getApplication(), "Call ended", "The device hung up");

        Intent alert = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
    }

    @Test
    public void inputDialogHandsOnTheTypedTextUpToItsMaxLength() {
        // setMaxLength(8) caps the field, so typing "Front door 2" (12 characters) leaves its
        // first 8, "Front do", which is what the listener receives.
        InputDialog input = DialogFactory.newBuilder(page).createInputDialog().setDialogTitle("Remark")
                .setHint("name").setMaxLength(8).setOnInputListener((dialog, text) -> {
                    picked.add(text);
                    // The listener closes the dialog itself; the dismissed state checked below
                    // comes from this call.
                    dialog.dismiss();
                });
        input.show();
        EditText field = input.findViewById(R.id.edt_content);
        assertEquals("Remark", text(input, R.id.tv_title));
        assertEquals("name", field.getHint().toString());

        field.setText("Front door 2");
        input.findViewById(R.id.btn_confirm).performClick();

        assertEquals(List.of("Front do"), picked);
        assertFalse(input.isShowing());
    }

    @Test
    public void progressDialogRunsItsTimeoutUnlessStopped() {
        ProgressDialog progress = DialogFactory.newBuilder(page).setMessage(R.string.activity_manage_door_opening_msg)
                .createProgressDialog(true);
        progress.show();
        // The timeout records elapsed uptime in whole seconds; idleFor moves the looper clock, so
        // after 41 s the 40000 ms callback sees 40000 elapsed and 40000 / 1000 gives 40.
        long start = SystemClock.uptimeMillis();
        progress.startLoading(40000, () -> picked.add("timeout after " + (SystemClock.uptimeMillis() - start) / 1000 + " s"));
        assertEquals(page.getString(R.string.activity_manage_door_opening_msg), text(progress, R.id.tv_content));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(List.of("timeout after 40 s"), picked);

        // A second timeout is started and stopped at once; the 41 s idle after it must add
        // nothing, and stopLoading also leaves the dialog closed.
        progress.startLoading(40000, () -> picked.add("late"));
        progress.stopLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(List.of("timeout after 40 s"), picked);
        assertFalse(progress.isShowing());
    }

    @Test
    public void listDialogsReportThePickedItem() {
        Dialog sheet = DialogFactory.newBuilder(page).createBottomSheetDialog()
                .setItems(new String[]{"Save", "Share"}).setItemSelectedListener((item, i) -> picked.add(item + i));
        sheet.show();
        ListView rows = sheet.findViewById(R.id.ll_window);
        // Clicking position 1 passes "Share" with index 1, recorded as Share1, and closes the
        // sheet.
        rows.performItemClick(null, 1, 1);
        assertFalse(sheet.isShowing());

        MenuDialog menu = DialogFactory.newBuilder(page).createMenuDialog()
                .setItems(new String[]{"Lock", "Mailbox", "Both\nlock and mailbox\nof this door"})
                .setItemSelectedListener((item, i) -> picked.add(item.substring(0, 4) + i));
        menu.show();
        LinearLayout window = menu.findViewById(R.id.ll_window);
        // Three items give five children, with the third item at child 4.
        assertEquals(5, window.getChildCount());
        Button both = (Button) window.getChildAt(4);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, both.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, both.getLayoutParams().height);
        // Measured at an exact 200 px width and free height, the three-line label must wrap to at
        // least three lines and the row must be at least line count times line height tall.
        both.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue("a row is as high as its text: " + both.getLineCount() + " lines of " + both.getLineHeight() + " in " + both.getMeasuredHeight(),
                both.getLineCount() >= 3 && both.getMeasuredHeight() >= both.getLineCount() * both.getLineHeight());
        // The listener keeps the first 4 characters of the item, so the multi-line label is
        // recorded as Both2.
        both.performClick();
        assertFalse(menu.isShowing());

        Dialog select = DialogFactory.newBuilder(page).createMultiSelectDialog()
                .setOnSelectChangeListener((group, position) -> picked.add("mode" + position));
        select.show();
        ((RadioButton) select.findViewById(R.id.radio_2)).setChecked(true);
        select.findViewById(R.id.btn_access).performClick();

        assertEquals(List.of("Share1", "Both2", "mode1"), picked);
        assertFalse(select.isShowing());
    }

    @Test
    public void noticeDialogShowsConfirmOnlyWithAListener() {
        // Without a confirm listener the confirm button and the top image are both GONE.
        NoticeDialog notice = DialogFactory.newBuilder(page).setTitle("Notice").setMessage("Service will stop tonight")
                .createNoticeDialog(false);
        notice.show();

        assertEquals("Service will stop tonight", text(notice, R.id.tv_content));
        assertEquals(View.GONE, notice.findViewById(R.id.btn_access).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.iv_top).getVisibility());
        DialogInterface.OnClickListener confirm = (dialog, which) -> picked.add("confirmed" + which);
        // Pressing confirm hands the listener BUTTON_POSITIVE as which.
        NoticeDialog withConfirm = DialogFactory.newBuilder(page).setConfirmButton("OK", confirm).createNoticeDialog(true);
        withConfirm.show();
        withConfirm.findViewById(R.id.btn_access).performClick();
        assertEquals(List.of("confirmed" + DialogInterface.BUTTON_POSITIVE), picked);
    }

    @Test
    public void shareTypeDialogTakesPhoneRegionAndShareMode() {
        ShareTypeDialog share = DialogFactory.newBuilder(page).setTitle("Share").createShareTypeDialog()
                .setOnCheckedListener((dialog, index, region, phone) -> picked.add(index + " +" + region + " " + phone));
        share.show();
        // showItem(2) selects a share mode and returns the dialog so the phone can be set; the
        // region code starts at +86.
        share.showItem(2).setPhone("91231203");
        assertEquals("+86", text(share, R.id.tv_select));

        share.findViewById(R.id.tv_select).performClick();
        // Tapping the region text opens a second dialog whose list has "+886 Taiwan" at position
        // 3.
        Dialog regions = ShadowDialog.getLatestDialog();
        ListView list = regions.findViewById(R.id.listView);
        assertEquals("+886 Taiwan", list.getAdapter().getItem(3).toString());
        // Picking it closes the region list and writes only the code back into tv_select.
        list.performItemClick(null, 3, 3);
        assertFalse(regions.isShowing());
        assertEquals("+886", text(share, R.id.tv_select));
        share.findViewById(R.id.btn_confirm).performClick();

        // The listener receives the mode index, the region without its plus sign (the test adds
        // it) and the phone; showItem(2) gives index SHARE_MBOX.
        assertEquals(List.of(ShareTypeDialog.SHARE_MBOX + " +886 91231203"), picked);
    }
}
