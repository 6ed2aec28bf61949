package util;

public class TimeFormatter {

    public static String format(long seconds) {
        return TimeUtils.formatDuration(seconds);
    }
}
