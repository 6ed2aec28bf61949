/*
 * Compares the default locale's country code with CN, ignoring case; a locale with no country
 * gives false.
 */
package util;

import java.util.Locale;

public class RegionUtils {

    /**
     * Whether the device's region is mainland China.
     */
    public static boolean isChina() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
