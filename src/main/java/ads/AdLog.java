package ads;

import android.util.Log;

/**
 * Wrapper over android.util.Log. logDebug and logError print nothing and return 0 while
 * debugEnabled is off, the default, so only logErrorAlways reaches logcat then.
 */
public class AdLog {

    // Switch to control debug log output
    public static boolean debugEnabled = false;

    /**
     * Logs a debug message when debug output is enabled, and returns its result
     */
    public static int logDebug(String tag, String msg) {
        return AdLog.debugEnabled ? Log.d(tag, msg) : 0;
    }

    /**
     * Logs an error message when debug output is enabled, and returns its result
     */
    public static int logError(String tag, String msg) {
        return AdLog.debugEnabled ? Log.e(tag, msg) : 0;
    }

    /**
     * Logs a warning message when debug output is enabled, and returns its result
     */
    public static int logWarning(String tag, String msg) {
        return AdLog.debugEnabled ? Log.w(tag, msg) : 0;
    }

    /**
     * Logs an error message regardless of the debug switch, and returns its result
     */
    public static int logErrorAlways(String tag, String msg) {
        return Log.e(tag, msg);
    }

    /**
     * Set debug log switch
     * @param debugEnabled boolean type, true for enabled, false for disabled
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        AdLog.debugEnabled = debugEnabled;
    }
}
