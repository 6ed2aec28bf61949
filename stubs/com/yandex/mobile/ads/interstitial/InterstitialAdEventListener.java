// Stand-in for the Yandex Mobile Ads interstitial event listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullScreenAd;

public interface InterstitialAdEventListener extends FullScreenAd.EventListener {
}
