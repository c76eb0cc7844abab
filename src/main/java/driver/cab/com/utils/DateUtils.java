/*
 * Converts between the server's ISO-8601 strings, Date, Calendar and Joda DateTime values, and
 * renders them with fixed date patterns plus a time pattern chosen by the 12/24-hour setting.
 * Every formatter that takes a string parses it through one shared Joda parser, which yields a
 * DateTime in the device's default zone, then formats it with a pattern. The time patterns are
 * mutable statics: setTimeFormate rewrites them and must be called again after the setting
 * changes, or the formatters keep the old style. The comparison and span helpers work on raw
 * millisecond differences between two Dates.
 */
package driver.cab.com.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import driver.cab.com.MyApplication;

/**
 * Date helpers. The server sends and takes ISO-8601 strings in UTC (e.g. 2024-01-15T14:30:00.000Z);
 * they are shown in the device's zone. Times show as 12-hour ("02:30 PM") or as 24-hour military
 * time ("1430", "14:30" where a colon is asked for), after the "dateFormateb" setting (true = 12-hour).
 */
public class DateUtils {

    private static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Public and reassigned by setTimeFormate, so a caller that keeps a copy holds the style that
     * was current when it copied.
     */
    public static String TIME_FORMAT = "hh:mm a";
    private static String timeFormatWithColon = "hh:mm a";
    public static String TIME_FORMAT_WITH_SEC_N_COLLON = "hh:mm:ss a";
    public static String DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

    /**
     * Joda formatters are immutable, so one shared parser serves every call. It accepts an offset
     * such as Z in the text and converts the result to the default zone.
     */
    private static final DateTimeFormatter ISO_PARSER = ISODateTimeFormat.dateTimeParser();

    static {
        // If the application isn't there yet when the class loads, the 12-hour defaults stay until
        // setTimeFormate is called.
        if (MyApplication.getApplication() != null) {
            setTimeFormate();
        }
    }

    /**
     * Reads the 12/24-hour setting into the time formats.
     */
    public static void setTimeFormate() {
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.DATE_FORMATE_TYPE, true)) {
            TIME_FORMAT = "hh:mm a";
            timeFormatWithColon = "hh:mm a";
            TIME_FORMAT_WITH_SEC_N_COLLON = "hh:mm:ss a";
        } else {
            TIME_FORMAT = "HHmm";
            timeFormatWithColon = "HH:mm";
            TIME_FORMAT_WITH_SEC_N_COLLON = "HH:mm:ss";
        }
        // DATE_TIME_FORMAT is a concatenation made once, so it has to be rebuilt here or it would
        // keep the previous time pattern.
        DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;
    }

    public static DateTime parseIso(String date) {
        // A string ending in Z at 14:30, read on a device at UTC-5, gives a DateTime at 09:30 in
        // that zone. Text that isn't ISO makes parseDateTime throw IllegalArgumentException.
        return ISO_PARSER.parseDateTime(date);
    }

    public static DateTime getDateTimeObject(String date) {
        return parseIso(date);
    }

    public static DateTime convertStringDateTimeToDateTime(String date) {
        return parseIso(date);
    }

    public static Date iSOStringToDate(String date) {
        return parseIso(date).toDate();
    }

    public static Date standardFormatDateObject(String date) {
        return parseIso(date).toDate();
    }

    /**
     * Parses an ISO string whose time is UTC.
     */
    public static Date getUTCDate(String date) {
        // withZoneUTC makes a string without an offset count as UTC time instead of device time.
        return ISO_PARSER.withZoneUTC().parseDateTime(date).toDate();
    }

    public static DateTime ConvertDateToDateTime(Date date) {
        return new DateTime(date);
    }

    public static String dateToISO(Date date) {
        // The Z is a quoted literal, so the output is only right because the formatter's zone is
        // set to UTC next. A new formatter is made per call because SimpleDateFormat isn't
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Date and time, e.g. 01/15/2024 02:30 PM. */
    public static String standardFormat(String date) {
        // With the 24-hour setting, the time part reads 1430 where the 12-hour setting gives 02:30
        // PM.
        return parseIso(date).toString(DATE_FORMAT + " " + TIME_FORMAT);
    }

    public static String standardFormatWithColon(String date) {
        // Same as standardFormat, except that the 24-hour setting gives 14:30 rather than 1430.
        return parseIso(date).toString(DATE_FORMAT + " " + timeFormatWithColon);
    }

    public static String standardFormatJustTime(String date) {
        return parseIso(date).toString(TIME_FORMAT);
    }

    public static String standardTimeFormat(String date) {
        return parseIso(date).toString(TIME_FORMAT);
    }

    public static String standardTimeFormatWithCollon(String date) {
        return parseIso(date).toString(timeFormatWithColon);
    }

    /** Date and time for receipts and trip details, e.g. Jan 15, 2024 02:30 PM. */
    public static String standardTimeFormate(String date) {
        return parseIso(date).toString("MMM dd, yyyy " + TIME_FORMAT);
    }

    public static String standardDateFormat(String date) {
        // Date only, in the default zone, so a UTC time just after midnight shows as the previous
        // day on devices west of UTC.
        return parseIso(date).toString(DATE_FORMAT);
    }

    public static String convertCoustomeDate(String date) {
        return parseIso(date).toString(DATE_FORMAT);
    }

    public static String changeDateFormateForTextView(String date) {
        return parseIso(date).toString("MMM dd, yyyy " + TIME_FORMAT);
    }

    public static String changeDateOnlyFormateForTextView(String date) {
        return parseIso(date).toString("MMM dd, yyyy");
    }

    public static String changeToDayFormat(String date) {
        // Day and month names follow the device's default locale.
        return parseIso(date).toString("EEEE, MMM dd, yyyy");
    }

    public static String dailyEarningItemFormat(String date) {
        return parseIso(date).toString("EEE, MMM dd");
    }

    public static String dailyHeadingFormat(DateTime date) {
        return date.toString("EEEE, MMM dd, yyyy");
    }

    public static String weeklyHeadingFormat(DateTime date) {
        return date.toString("MMM dd");
    }

    public static String monthlyHeadingFormat(DateTime date) {
        return date.toString("MMM dd");
    }

    public static String weeklyWithYearHeadingFormat(DateTime date) {
        return date.toString("MMM dd, yyyy");
    }

    public static String formatTime(DateTime date) {
        return date.toString(TIME_FORMAT);
    }

    public static String getParsedDateTimeString(Date date) {
        // The Date is shown in the default zone with the current time pattern.
        return new DateTime(date).toString(DATE_FORMAT + " " + TIME_FORMAT);
    }

    public static String getParsedTimeString(Date date) {
        return new DateTime(date).toString(TIME_FORMAT);
    }

    /** Date and time for notes, e.g. 01/15/2024 02:30 PM. */
    public static String getMyFormatedDateTimeString(Date date) {
        return new DateTime(date).toString(DATE_FORMAT + " " + TIME_FORMAT);
    }

    /** The member's date of birth as the server takes it, e.g. 1948-03-12. */
    public static String dateToSimpleDate(Date date) {
        // Locale.US keeps the digits Western whatever the device language; the day itself follows
        // the default zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String dateToSimpleDateYear(Date date) {
        return new SimpleDateFormat("yyyy", Locale.US).format(date);
    }

    /** Day key, e.g. 2024-01-15. */
    public static String getSimpleDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The day of the date at 00:00. */
    public static Calendar getDatePart(Date date) {
        Calendar cal = Calendar.getInstance();
        // Hours, minutes, seconds and milliseconds are cleared in the default zone, so the result
        // is local midnight of that day.
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /** Calendar days from start to end (0 = same day, 1 = end is tomorrow, -1 = yesterday). */
    public static long daysBetween(Date start, Date end) {
        // Both dates become local days first, so the time of day is ignored: 23:59 one evening to
        // 00:01 the next morning counts as 1.
        return Days.daysBetween(new LocalDate(start), new LocalDate(end)).getDays();
    }

    /** Today as the server numbers shift days: 0 = Sunday … 6 = Saturday. */
    public static int getCurrentDayOfWeek() {
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives the 0–6 range.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Today moved by the given years and months, back (isFuture false) or ahead. */
    public static Calendar dateAjustment(int years, int months, boolean isFuture) {
        int sign = isFuture ? 1 : -1;
        Calendar cal = Calendar.getInstance();
        // Years are added before months. Calendar pulls a day that doesn't exist in the target
        // month back to that month's last day, so the 31st moved by one month into a 30-day month
        // lands on the 30th.
        cal.add(Calendar.YEAR, sign * years);
        cal.add(Calendar.MONTH, sign * months);
        return cal;
    }

    public static double getMinsDifference(Date start, Date end) {
        // Signed and fractional: 90,000 ms gives 1.5, and an end before the start gives a negative
        // value.
        return (end.getTime() - start.getTime()) / 60000.0;
    }

    public static double getHoursDifference(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 3600000.0;
    }

    public static boolean greaterThan30Min(Date start, Date end) {
        return greaterThanXMins(start, end, 30);
    }

    public static boolean greaterThanXMins(Date start, Date end, int mins) {
        // The long literal makes the product long, so large counts don't overflow int. The test is
        // strict, so two times exactly 30 minutes apart are not more than 30 minutes apart.
        return end.getTime() - start.getTime() > mins * 60000L;
    }

    public static boolean greaterThanXHours(Date start, Date end, int hours) {
        return end.getTime() - start.getTime() > hours * 3600000L;
    }

    public static boolean greaterThanOrEqualXHours(Date start, Date end, int hours) {
        // Inclusive counterpart: two times exactly 2 hours apart pass for hours = 2.
        return end.getTime() - start.getTime() >= hours * 3600000L;
    }

    public static boolean greaterThanXMilliSecs(Date start, Date end, int millis) {
        return end.getTime() - start.getTime() > millis;
    }

    /** A duration as hours and minutes, e.g. 07:45. */
    public static String getDateFromMillis(long millis) {
        // Seconds are dropped and hours don't wrap at a day: 27,900,000 ms is 465 minutes, giving
        // 07:45, and 100 hours gives 100:00.
        long mins = millis / 60000;
        return String.format(Locale.US, "%02d:%02d", mins / 60, mins % 60);
    }

    /** Short time left from start to end for map labels, e.g. "1h 5m" or "12m". */
    public static String getTimeDiff(Date start, Date end) {
        // An end before the start clamps to 0m. For 65 minutes, 65/60 = 1 and 65%60 = 5, giving
        // "1h 5m".
        long mins = Math.max(0, (end.getTime() - start.getTime()) / 60000);
        return mins >= 60 ? (mins / 60) + "h " + (mins % 60) + "m" : mins + "m";
    }

    /**
     * Whether a trips page's group date (MM-dd-yyyy, as the server sends it) names another day
     * than the selected one (yyyy-MM-dd). A group date that doesn't read as a day counts as the
     * selected day.
     */
    public static boolean isOtherDay(String groupDate, String selectedDay) {
        try {
            // LocalDate.toString prints yyyy-MM-dd, which is what lets the parsed group date be
            // compared with selectedDay as text. A null selectedDay also lands in the catch and
            // gives false.
            return !selectedDay.equals(DateTimeFormat.forPattern("MM-dd-yyyy").parseLocalDate(groupDate).toString());
        } catch (Exception e) {
            return false;
        }
    }

    /** The span from start to end, e.g. "2 days 3 hrs 5 mins"; seconds only under a minute. */
    public static String printDifference(Date start, Date end) {
        return printSpan(end.getTime() - start.getTime());
    }

    /** As printDifference; empty for a span under a second. */
    public static String printDifferenceNew(Date start, Date end) {
        return printSpan(end.getTime() - start.getTime());
    }

    private static String printSpan(long millis) {
        // The sign is dropped, so an end before the start prints the same span as the reverse
        // order.
        long secs = Math.abs(millis) / 1000;
        // Example: 183,900 seconds is 2 days (172,800) with 11,100 left. That is 3 hours (10,800)
        // with 300 left, which is 5 minutes, giving "2 days 3 hrs 5 mins".
        long days = secs / 86400, hours = secs % 86400 / 3600, mins = secs % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append(days == 1 ? " day " : " days ");
        if (hours > 0) sb.append(hours).append(hours == 1 ? " hr " : " hrs ");
        if (mins > 0) sb.append(mins).append(mins == 1 ? " min " : " mins ");
        // Seconds appear only when every larger unit is zero, so 61 seconds prints "1 min" and 45
        // seconds prints "45 secs".
        if (sb.length() == 0 && secs > 0) sb.append(secs).append(secs == 1 ? " sec" : " secs");
        // trim removes the space each unit leaves after its label.
        return sb.toString().trim();
    }
}
