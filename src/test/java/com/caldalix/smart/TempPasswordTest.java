/*
 * Drives the temporary password tab of the main screen by picking a repeat mode in a bottom sheet,
 * dates in date pickers and weekdays in checkboxes, then pressing generate. A press counts as
 * accepted when it shows no toast, after which a new six-digit password appears in the ticker. A
 * refused press shows the toast of its rule and leaves the ticker as it was. The weekly password
 * is then read back from the server through FindTempPwd to check its stored type and weekdays.
 */
package com.caldalix.smart;

import com.caldalix.smart.run.AppSession;
import static com.caldalix.smart.AccountTest.waitFor;
import static com.caldalix.smart.RecordTest.openMain;
import static com.caldalix.smart.RecordTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.caldalix.smart.activity.main.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.FindTempPwd;
import app.device.ui.TempPasswordFragment;
import net.rentarex.ResponseCallback;

/** Temporary password tab: one-time and weekly passwords, and the checks of the dates and weekdays. */
@RunWith(RobolectricTestRunner.class)
public class TempPasswordTest {

    @Rule
    public final AppSession session = new AppSession();

    /** Picks a repeat mode in the bottom sheet: 0 once, 1 date range, 2 weekly. */
    static void repeat(TempPasswordFragment temp, int mode) {
        // Opens the sheet; the list item at position mode is then clicked, with the same value
        // passed as its id.
        temp.repeatRow.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ll_window)).performItemClick(null, mode, mode);
    }

    /** Picks the day that is the given number of days from today in the row's date picker. */
    static void pick(View row, int daysFromToday) {
        row.performClick();
        // Today plus daysFromToday, so -1 is yesterday and 14 is two weeks on; Calendar rolls the
        // month and year over as needed.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the picked date reaches the row before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the press shows no toast, otherwise the text of the latest toast; toasts
     * are reset first so an earlier one is never read.
     */
    static String generate(TempPasswordFragment temp) {
        ShadowToast.reset();
        temp.generateButton.performClick();
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void oneTimeThenWeeklyPasswordRollIntoTheTicker() throws Exception {
        MainActivity main = openMain("91230706");
        TempPasswordFragment temp = tab(main, R.id.navigation_temp, 2);

        // One-time mode needs no dates, so the first press is accepted.
        assertEquals(null, generate(temp));
        // The password arrives later, so the test waits for the ticker to fill.
        waitFor(() -> temp.passwordTicker.getText() != null);
        String once = temp.passwordTicker.getText();
        assertTrue(once.matches("\\d{6}"));
        assertEquals(main.getString(R.string.pwd_validity), temp.statusText.getText().toString());

        repeat(temp, 2);
        assertEquals("Weekly", temp.repeatModeText.getText().toString());
        assertEquals(View.VISIBLE, temp.weekdaySelector.getVisibility());
        pick(temp.endDateRow, 14);
        temp.weekdaySelector.checkBoxes.get(1).performClick();
        temp.weekdaySelector.checkBoxes.get(3).performClick();
        assertEquals(null, generate(temp));
        // Waits until the ticker no longer shows the one-time password, which means the weekly one
        // has come back.
        waitFor(() -> !once.equals(temp.passwordTicker.getText()));
        assertTrue(temp.passwordTicker.getText().matches("\\d{6}"));
        assertEquals(main.getString(R.string.pwd_status), temp.statusText.getText().toString());

        // the server keeps the weekly password with Monday and Wednesday (custzWeekDays [1, 3])
        JSONObject[] list = {null};
        // The server's list of temporary passwords for this device is fetched with a fresh access
        // token; the reply goes into a one-element array because the callback can only write
        // through an effectively final variable.
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new FindTempPwd(DeviceApi.DeviceApiHolder.instance, "A7000006",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        list[0] = json;
                    }

                    @Override
                    public void onError(String message) {
                    }
                }));
        waitFor(() -> list[0] != null);
        // The first entry of data must be the weekly password just made.
        JSONObject weekly = list[0].getJSONArray("data").getJSONObject(0);
        assertEquals(temp.passwordTicker.getText(), weekly.getString("password"));
        assertEquals("02", weekly.getString("pwdType"));
        assertEquals("{1,3}", weekly.getString("custzWeekDays"));
    }

    @Test
    public void wrongDatesAndWeekdaysAreRefusedWithTheirMessages() throws Exception {
        MainActivity main = openMain("91230706");
        TempPasswordFragment temp = tab(main, R.id.navigation_temp, 2);
        // Kept so the end can show that no refused press made a password.
        String before = temp.passwordTicker.getText();

        repeat(temp, 1);
        // Date range mode hides the weekday selector; with no end date set, the press is refused
        // with temp_txt_2.
        assertEquals(View.GONE, temp.weekdaySelector.getVisibility());
        assertEquals(main.getString(R.string.temp_txt_2), generate(temp));
        pick(temp.endDateRow, -1);
        assertEquals(main.getString(R.string.temp_txt_2_1), generate(temp));
        // Start and end on the same day, three days on, is refused with temp_txt_3.
        pick(temp.startDateRow, 3);
        pick(temp.endDateRow, 3);
        assertEquals(main.getString(R.string.temp_txt_3), generate(temp));

        repeat(temp, 2);
        // In weekly mode an end one day on gives temp_txt_3_1, and an end two days on gives
        // temp_txt_4.
        pick(temp.endDateRow, 1);
        assertEquals(main.getString(R.string.temp_txt_3_1), generate(temp));
        pick(temp.endDateRow, 2);
        assertEquals(main.getString(R.string.temp_txt_4), generate(temp));
        // today to the day after tomorrow holds three weekdays; the one four days on is not among them
        int outside = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + 4) % 7;
        temp.weekdaySelector.checkBoxes.get(outside).performClick();
        // The refusal names the day in brackets, taken from dayNames at the same index.
        assertEquals(main.getString(R.string.temp_txt_6) + " [ " + temp.weekdaySelector.dayNames[outside] + " ] ", generate(temp));
        assertEquals("nothing was made", before, temp.passwordTicker.getText());
    }
}
