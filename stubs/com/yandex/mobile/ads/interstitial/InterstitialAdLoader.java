// Stand-in for the Yandex Mobile Ads interstitial loader: a load fills unless `MobileAds.fill` is false.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.FullScreenAdLoader;

public class InterstitialAdLoader extends FullScreenAdLoader<InterstitialAd, InterstitialAdLoadListener> {
    public InterstitialAdLoader(Context context) {
        super(InterstitialAd::new);
    }
}
