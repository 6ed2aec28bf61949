// Stand-in for the Unity Ads SDK entry point: initialisation, load, show and the test switch `fill`. A load fills
// unless `fill` is false; show reports show start and completion (COMPLETED).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    /** Loads fill while true; false makes every load report no fill. */
    public static boolean fill = true;
    private static boolean initialized;

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED, SKIPPED
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        // Initialisation always succeeds here, unlike Unity Ads, which can report failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill)
                listener.onUnityAdsAdLoaded(placementId);
            else
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Nothing is displayed and the ad always completes here, unlike Unity Ads, which shows
            // a full-screen ad.
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
