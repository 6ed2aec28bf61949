// Shared part of the Google Mobile Ads full-screen stand-ins (interstitial, app-open, rewarded, rewarded
// interstitial): a load fills unless `MobileAds.fill` is false; show reports shown, impression, the reward (rewarded
// formats) and dismissed, or fails while `MobileAds.failShow` is true. Both post to the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    /** Posts a load: `filled` while `MobileAds.fill` is true, else `noFill` with a "No fill" error. */
    protected static void postLoad(Runnable filled, Consumer<LoadAdError> noFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.fill)
                filled.run();
            else
                noFill.accept(new LoadAdError("No fill"));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts a show; `rewardListener` is null for the formats without a reward. */
    protected void postShow(OnUserEarnedRewardListener rewardListener) {
        // No shown flag is kept, so showing twice repeats the callbacks; Google's ads fail a
        // second show.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failShow) {
                if (callback != null)
                    callback.onAdFailedToShowFullScreenContent(new AdError("Show failed"));
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (rewardListener != null)
                rewardListener.onUserEarnedReward(new RewardItem());
            // Dismissed comes at once here, not when the user closes the ad.
            if (callback != null)
                callback.onAdDismissedFullScreenContent();
        });
    }
}
