// Stand-in for the Yandex Mobile Ads rewarded loader: a load fills unless `MobileAds.fill` is false.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.FullScreenAdLoader;

public class RewardedAdLoader extends FullScreenAdLoader<RewardedAd, RewardedAdLoadListener> {
    public RewardedAdLoader(Context context) {
        super(RewardedAd::new);
    }
}
