// Stand-in for the AppLovin SDK entry point: initialisation and the test switches `fill` and `failShow`.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Loads fill while true; false makes every load report no fill. */
    public static boolean fill = true;
    /** True makes every full-screen show fail. */
    public static boolean failShow = false;

    private static final AppLovinSdk instance = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /**
     * Only posts the callback with an empty configuration; the real call initialises the SDK
     * first.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public void showMediationDebugger() {
    }
}
