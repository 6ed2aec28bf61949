// Stand-in for a Google Mobile Ads rewarded interstitial: a load fills unless `MobileAds.fill` is false; show
// reports shown, impression, the reward and dismissed.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        postLoad(() -> loadCallback.onAdLoaded(new RewardedInterstitialAd()),
                loadAdError -> loadCallback.onAdFailedToLoad(loadAdError));
    }

    /**
     * The activity is ignored, and the reward comes at once without the ad playing.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        postShow(rewardListener);
    }
}
