// Stand-in for the Audience Network SDK entry point: initialisation and the test switch `fill`.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Loads fill while true; false makes every load report no fill. */
    public static boolean fill = true;

    /**
     * Does nothing here, unlike Audience Network, where this starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
