// Shared part of the Yandex Mobile Ads full-screen ad stand-ins (app-open, interstitial, rewarded): show, posted to
// the main looper, reports shown, impression, the reward (rewarded ads) and dismissed.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd<L extends FullScreenAd.EventListener> {
    private L listener;

    /** The event listener's callbacks, shared by the formats' event listeners. */
    public interface EventListener {
        void onAdShown();

        void onAdFailedToShow(AdError adError);

        void onAdDismissed();

        void onAdClicked();

        void onAdImpression(ImpressionData impressionData);
    }

    public void setAdEventListener(L listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Displays nothing and ignores the activity; unlike Yandex Mobile Ads, it never fails and
        // the same ad shows again.
        new Handler(Looper.getMainLooper()).post(() -> {
            L l = listener;
            if (l == null)
                return;
            l.onAdShown();
            l.onAdImpression(new ImpressionData());
            rewarded(l);
            l.onAdDismissed();
        });
    }

    /** Between the impression and the dismissal; only the rewarded format has something to report. */
    protected void rewarded(L listener) {
    }
}
