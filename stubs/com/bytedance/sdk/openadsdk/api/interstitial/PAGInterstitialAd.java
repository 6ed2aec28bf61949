// Stand-in for a Pangle interstitial: a load fills unless `PAGSdk.fill` is false; show reports showed and
// dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGInterstitialAd extends PAGFullScreenAd<PAGInterstitialAdInteractionListener> {
    public static void loadAd(String adUnitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        postLoad(() -> listener.onAdLoaded(new PAGInterstitialAd()), () -> listener.onError(1, "No fill"));
    }

    @Override
    protected void shown() {
        listener.onAdShowed();
        listener.onAdDismissed();
    }
}
