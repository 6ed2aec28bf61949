/*
 * One lazily created shared tracker whose onAdLoaded only writes a debug log line.
 */
package ads;

import app.ads.AdProxy;

/**
 * Logs each ad that finished loading.
 */
public class AdLoadTracker {
    public static AdLoadTracker instance;

    public static AdLoadTracker getInstance() {
        if (instance == null) {
            instance = new AdLoadTracker();
        }
        return instance;
    }

    public void onAdLoaded(AdProxy proxy, int adType, int entrance) {
        // For proxy name "X", type 2 and entrance 8001 the message reads "X loaded 2_8001".
        AdLog.logDebug("AdLoadTracker", proxy.getProxyName() + " loaded " + adType + "_" + entrance);
    }
}
