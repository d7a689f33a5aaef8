/*
 * Date helpers over SimpleDateFormat with three shared pattern strings. They format with a given
 * pattern, count days between dates, check for an age above 30 days, and parse text, returning
 * null rather than throwing. Each call creates its own formatter in the default locale.
 */
package app.util;

import io.sentry.android.core.SentryLogcatAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Public and non-final, so assigning it changes what formatDateTime and parseDateTime use.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm";

    public static String datePattern = "yyyy-MM-dd";

    public static String frenchDatePattern = "dd/MM/yyyy";

    public static String format2(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** format2 under the name the Kotlin screens call. */
    public static String formatDate(Date date, String pattern) {
        return format2(date, pattern);
    }

    public static String formatDateTime(Date date) {
        return format2(date, dateTimePattern);
    }

    /**
     * Whole days from d1 to d2, truncated toward zero: 36 hours gives 1, and d2 before d1 gives a
     * negative count.
     */
    public static Integer daysBetween(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * d1 is in epoch milliseconds; true only past 30 whole days, so 30 days and 23 hours gives
     * false.
     */
    public static boolean isOlderThanMonth(long d1) {
        Date d2 = new Date();
        return TimeUnit.DAYS.convert(d2.getTime() - d1, TimeUnit.MILLISECONDS) > 30;
    }

    /**
     * Returns null when the text does not match the pattern, after logging the parser's message to
     * logcat through Sentry's adapter.
     */
    public static Date parseDate(String date, String pattern) {
        Date parsedDate = null;
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            parsedDate = format.parse(date);
        } catch (ParseException e) {
            SentryLogcatAdapter.d(DateUtils.class.getName(), e.getMessage()); // Log exception
        }
        return parsedDate;
    }

    public static Date parseDateTime(String date) {
        return parseDate(date, dateTimePattern);
    }

}
