// Stand-in for a Yandex Mobile Ads interstitial: show reports shown, impression and dismissed.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullScreenAd;

public class InterstitialAd extends FullScreenAd<InterstitialAdEventListener> {
}
