/*
 * Works with days as yyyyMMdd numbers in the default time zone and formats durations.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DAY_FORMAT = "yyyyMMdd";
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The local date of millis as a number, e.g. 20240131.
     */
    public static long dayIndex(long millis) {
        // Locale.US keeps the digits ASCII, so parseLong never meets other numerals.
        return Long.parseLong(new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date(millis)));
    }

    /**
     * Whole days between two dayIndex values given as strings.
     */
    public static long daysBetween(String day1, String day2) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
        long millis = format.parse(day1).getTime() - format.parse(day2).getTime();
        // Rounded, so a day with a daylight-saving shift still counts as one.
        return Math.abs(Math.round((double) millis / DAY_MILLIS));
    }

    /**
     * Seconds as minutes and seconds, e.g. 600 gives "10:00".
     */
    public static String formatDuration(long seconds) {
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
