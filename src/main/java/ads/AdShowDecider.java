/*
 * Maps "type_entrance" keys to SystemClock uptime in one shared map; shows and closes both store
 * the current uptime, and canShow compares the time since then with AdPreference's interval for
 * that pair.
 */
package ads;

import android.os.SystemClock;

import java.util.HashMap;

import app.ads.AdProxy;

/**
 * Keeps one ad format and entrance from showing again within its interval (AdPreference, set by
 * the rule's "interval"), counted from its last show or close.
 */
public class AdShowDecider {
    public static AdShowDecider instance;
    public HashMap<String, Long> lastShownTimes = new HashMap<>();

    public static AdShowDecider getInstance() {
        if (instance == null) {
            instance = new AdShowDecider();
        }
        return instance;
    }

    public boolean canShow(int adType, int entrance) {
        Long last = lastShownTimes.get(adType + "_" + entrance);
        // A pair never shown passes at once; otherwise, with last 10000, now 40000 and interval
        // 30000, 30000 >= 30000 gives true.
        return last == null || SystemClock.uptimeMillis() - last >= AdPreference.getInstance().getAdInterval(adType, entrance);
    }

    public void onAdShown(int adType, int entrance) {
        lastShownTimes.put(adType + "_" + entrance, SystemClock.uptimeMillis());
    }

    public void onAdClosed(AdProxy proxy, int adType, int entrance) {
        lastShownTimes.put(adType + "_" + entrance, SystemClock.uptimeMillis());
    }
}
