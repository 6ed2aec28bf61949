// Stand-in for a Pangle rewarded ad: a load fills unless `PAGSdk.fill` is false; show reports showed, the
// reward and dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGRewardedAd extends PAGFullScreenAd<PAGRewardedAdInteractionListener> {
    public static void loadAd(String adUnitId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        postLoad(() -> listener.onAdLoaded(new PAGRewardedAd()), () -> listener.onError(1, "No fill"));
    }

    @Override
    protected void shown() {
        // Unlike Pangle, showed, reward and dismissed come back to back here.
        listener.onAdShowed();
        listener.onUserEarnedReward(new PAGRewardItem());
        listener.onAdDismissed();
    }
}
