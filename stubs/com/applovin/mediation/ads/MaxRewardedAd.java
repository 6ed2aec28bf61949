// Stand-in for an AppLovin MAX rewarded ad: a load fills unless `AppLovinSdk.fill` is false; show reports
// displayed, the reward and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullScreenAd<MaxRewardedAdListener> {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Gives a new ad on every call, while the real method shares one instance per ad unit.
        return new MaxRewardedAd(adUnitId);
    }

    @Override
    void displayed(MaxAd ad) {
        listener.onUserRewarded(ad, new MaxReward());
    }
}
