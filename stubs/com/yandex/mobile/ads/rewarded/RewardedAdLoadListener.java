// Stand-in for the Yandex Mobile Ads rewarded load listener.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullScreenAdLoader;

public interface RewardedAdLoadListener extends FullScreenAdLoader.LoadListener<RewardedAd> {
}
