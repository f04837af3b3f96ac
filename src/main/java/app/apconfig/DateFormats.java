package app.apconfig;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the temporary password page. The page shows and the API parses the same pattern;
 * compactFormat gives digits that compare as numbers (yyyyMMdd).
 */
public final class DateFormats {

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final DateFormat compactFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public interface DatePickCallback {
        void onDateSelected(Date date, String text);
    }

    private DateFormats() {
    }

    /**
     * An end date is valid when it is today or later.
     */
    public static boolean isValid(String endDate) {
        try {
            Date end = dateFormat.parse(endDate);
            String today = compactFormat.format(new Date());
            return Integer.parseInt(compactFormat.format(end)) >= Integer.parseInt(today);
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * Opens a date picker on the given date (today when it does not parse) and hands the picked
     * date and its text to the callback.
     */
    public static void showDatePicker(Context context, String title, String current, final DatePickCallback callback) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(current));
        } catch (ParseException | NullPointerException ignored) {
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            Date date = picked.getTime();
            callback.onDateSelected(date, dateFormat.format(date));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
