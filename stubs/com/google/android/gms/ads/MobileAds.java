// Stand-in for the Google Mobile Ads SDK entry point: initialisation and the test switches `fill` and `failShow`.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Loads fill while true; false makes every load report no fill. */
    public static boolean fill = true;
    /** True makes every full-screen show fail. */
    public static boolean failShow = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /**
     * Ignored here, so test device ids take no effect; Google applies them to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
