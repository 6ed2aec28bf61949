// Stand-in for a Google Mobile Ads rewarded ad: a load fills unless `MobileAds.fill` is false; show reports
// shown, impression, the reward and dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        postLoad(() -> loadCallback.onAdLoaded(new RewardedAd()),
                loadAdError -> loadCallback.onAdFailedToLoad(loadAdError));
    }

    /**
     * The activity is ignored, and the reward comes at once, with no video played.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        postShow(rewardListener);
    }
}
