// Stand-in for a Yandex Mobile Ads rewarded ad: show reports shown, impression, the reward and dismissed.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullScreenAd;

public class RewardedAd extends FullScreenAd<RewardedAdEventListener> {
    @Override
    protected void rewarded(RewardedAdEventListener listener) {
        listener.onRewarded(new Reward());
    }
}
