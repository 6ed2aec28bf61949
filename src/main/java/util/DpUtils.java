/*
 * Converts a whole dp value to whole pixels with the framework's own conversion.
 */
package util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp to pixels on the system display metrics, so it works before any activity exists (ChessActivity
 * calls it from its static initializer).
 */
public class DpUtils {

    public static int dp(int dp) {
        // The cast truncates: at density 2.625, dp(3) is 7, not 7.875.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
