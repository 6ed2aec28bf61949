// Shared part of the AppLovin MAX stand-ins: a load (the banner view's too) fills unless `AppLovinSdk.fill` is
// false; a full-screen show reports displayed, the format's own callbacks and hidden, or fails while
// `AppLovinSdk.failShow` is true. Both post to the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.function.Supplier;

abstract class MaxFullScreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    L listener;

    MaxFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Posts a load to the listener that `listener` gives when it runs. */
    static void load(String adUnitId, Supplier<? extends MaxAdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener current = listener.get();
            if (current == null)
                return;
            if (AppLovinSdk.fill)
                current.onAdLoaded(new MaxAd());
            else
                current.onAdLoadFailed(adUnitId, new MaxError("No fill"));
        });
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(adUnitId, () -> listener);
    }

    /**
     * The real ad needs a finished load and reports hidden only when the user closes it; here all
     * callbacks run in one posted task.
     */
    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            MaxAd ad = new MaxAd();
            if (AppLovinSdk.failShow) {
                listener.onAdDisplayFailed(ad, new MaxError("Show failed"));
                return;
            }
            listener.onAdDisplayed(ad);
            displayed(ad);
            listener.onAdHidden(ad);
        });
    }

    /** The format's own callbacks between displayed and hidden; none by default. */
    void displayed(MaxAd ad) {
    }
}
