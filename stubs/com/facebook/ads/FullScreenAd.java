// Shared part of the Audience Network full-screen stand-ins (interstitial, rewarded video): a load fills unless
// `AudienceNetworkAds.fill` is false; a show after a fill posts the format's callbacks. Both post to the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    L listener;
    private boolean loaded;

    void load(L listener) {
        this.listener = listener;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = AudienceNetworkAds.fill;
            if (this.listener == null)
                return;
            if (loaded)
                this.listener.onAdLoaded(this);
            else
                this.listener.onError(this, new AdError(1, "No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; Audience Network turns it true once a loaded ad expires.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            shown();
        });
        return true;
    }

    /** The callbacks of a show, in order; `listener` is set. */
    abstract void shown();
}
