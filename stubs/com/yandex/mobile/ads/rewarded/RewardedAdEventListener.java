// Stand-in for the Yandex Mobile Ads rewarded event listener.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullScreenAd;

public interface RewardedAdEventListener extends FullScreenAd.EventListener {
    void onRewarded(Reward reward);
}
