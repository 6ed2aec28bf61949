/*
 * Forwards the country lookup, delayed posting and callback removal to AdUtils.
 */
package util;

import android.content.Context;

import com.galnono.AdUtils;

public class UiUtils {

    public static String getCountry(Context context) {
        return AdUtils.getCountryZipCode(context);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Runs the runnable after delayMillis on the AdUtils handler.
        AdUtils.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        AdUtils.removeOnUiThread(runnable);
    }
}
