// Stand-in for the Yandex Mobile Ads interstitial load listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullScreenAdLoader;

public interface InterstitialAdLoadListener extends FullScreenAdLoader.LoadListener<InterstitialAd> {
}
