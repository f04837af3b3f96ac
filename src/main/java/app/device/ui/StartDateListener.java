/*
 * Date-picker callback that copies the formatted text of the picked date into the
 * temporary-password page's start date field.
 */
package app.device.ui;

import app.apconfig.DateFormats;

import java.util.Date;

public class StartDateListener implements DateFormats.DatePickCallback {
    public final TempPasswordFragment page;

    public StartDateListener(TempPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void onDateSelected(Date date, String text) {
        page.startDateText.setText(text);
    }
}
