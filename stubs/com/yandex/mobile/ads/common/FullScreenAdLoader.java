// Shared part of the Yandex Mobile Ads full-screen loader stand-ins (app-open, interstitial, rewarded): a load,
// posted to the main looper, fills unless `MobileAds.fill` is false.
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class FullScreenAdLoader<A, L extends FullScreenAdLoader.LoadListener<A>> {
    private final Supplier<A> newAd;
    private L listener;

    /** The load listener's callbacks, shared by the formats' load listeners. */
    public interface LoadListener<A> {
        void onAdLoaded(A ad);

        void onAdFailedToLoad(AdRequestError error);
    }

    protected FullScreenAdLoader(Supplier<A> newAd) {
        this.newAd = newAd;
    }

    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            // The request is ignored: whether a load fills depends only on MobileAds.fill, not on
            // the ad unit.
            if (MobileAds.fill)
                listener.onAdLoaded(newAd.get());
            else
                listener.onAdFailedToLoad(new AdRequestError("No fill"));
        });
    }
}
