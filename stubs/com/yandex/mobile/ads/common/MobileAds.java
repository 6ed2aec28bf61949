// Stand-in for the Yandex Mobile Ads SDK entry point: initialisation and the test switch `fill`.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Loads fill while true; false makes every load report no fill. */
    public static boolean fill = true;

    public static void initialize(Context context, InitializationListener listener) {
        // Calls back without any SDK setup, unlike Yandex Mobile Ads.
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
