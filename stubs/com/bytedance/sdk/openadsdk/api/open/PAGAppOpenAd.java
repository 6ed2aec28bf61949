// Stand-in for a Pangle app-open ad: a load fills unless `PAGSdk.fill` is false; show reports showed and
// dismissed.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGAppOpenAd {
    private PAGAppOpenAdInteractionListener listener;

    public static void loadAd(String adUnitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.fill)
                listener.onAdLoaded(new PAGAppOpenAd());
            else
                listener.onError(1, "No fill");
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            listener.onAdShowed();
            listener.onAdDismissed();
        });
    }
}
