/*
 * String formatting for dates, order numbers and prices. Most date methods parse the input with
 * one SimpleDateFormat, reprint it with another, and return "-" when parsing fails.
 * formatBasicDate also reports the failure to Crashlytics, while the others only log it.
 * Formatters are created per call.
 */
package app.util;

import logging.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalizedFormatter {

    /**
     * The trailing z reads and writes a general time-zone name.
     */
    public static String isoDateTimePattern = "yyyy-MM-dd'T'HH:mm:ssz";

    public static String formatDayAndMonth(Date date, Locale locale) {
        // Full weekday, two-digit day and full month name in the given locale's language.
        DateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM", locale);
        return dateFormat.format(date);
    }

    public static String formatIsoDateTime(Date date) {
        return new SimpleDateFormat(isoDateTimePattern, Locale.getDefault()).format(date);
    }

    /**
     * Converts year-month-day text to day/month/year with French-locale formatters. Any exception,
     * including one from a null input, is logged and recorded as a non-fatal in Crashlytics, and
     * "-" is returned.
     */
    public static String formatBasicDate(String date) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        String formattedDate;
        try {

            formattedDate = output.format(input.parse(date));


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(String.format("%s %s", "formatBasicDate exception", e.getLocalizedMessage()));
            FirebaseCrashlytics.getInstance().recordException(new Exception(String.format("%s %s", "formatBasicDate exception", e.getLocalizedMessage())));
            formattedDate =   "-";
        }

        return formattedDate;
    }

    public static String formatFrenchDate(String date, boolean onlyDate) {
        // onlyDate expects a plain date; otherwise the ISO pattern with time zone. Either way the
        // output keeps only day, month and year.
        String pattern = onlyDate ? "yyyy-MM-dd" : isoDateTimePattern;
        SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String s;
        try {
            s = output.format(input.parse(date));
        } catch (ParseException e) {
            Logger.log("Exception caught %s", e.getLocalizedMessage());
            s = "-";
        }
        return s;
    }

    /**
     * formatFrenchDate for a date that may be missing: a null date gives "-" like one that does not
     * parse.
     */
    public static String formatDateFromIso8601(String date, boolean onlyDate) {
        return date == null ? "-" : formatFrenchDate(date, onlyDate);
    }

    public static String formatLongDate(String date, boolean onlyDate) {
        String pattern = onlyDate ? "yyyy-MM-dd" : isoDateTimePattern;
        SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.getDefault());
        // Without onlyDate, the month is spelled out in the default locale's language.
        String outPattern = onlyDate ? "dd/MM/yyyy" : "dd MMMM yyyy";
        SimpleDateFormat output = new SimpleDateFormat(outPattern, Locale.getDefault());
        String s;
        try {
            s = output.format(input.parse(date));
        } catch (ParseException e) {
            Logger.log("Exception caught %s", e.getLocalizedMessage());
            s = "-";
        }
        return s;
    }

    public static String formatOrderNumber(Long orderId) {
        // A null id prints as "N° null".
        return String.format(Locale.getDefault(), "N° %s", String.valueOf(orderId));
    }

    public static String formatPrice(Double price) {
        // Two decimals in the default locale, so 12.5 shows as "12.50 €" or "12,50 €" depending on
        // the locale's decimal separator.
        return String.format(Locale.getDefault(), "%.02f €", price);
    }
}
