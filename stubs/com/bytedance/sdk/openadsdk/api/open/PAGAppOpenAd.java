// Stand-in for a Pangle app-open ad: a load fills unless `PAGSdk.fill` is false; show reports showed and
// dismissed.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGAppOpenAd extends PAGFullScreenAd<PAGAppOpenAdInteractionListener> {
    public static void loadAd(String adUnitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        postLoad(() -> listener.onAdLoaded(new PAGAppOpenAd()), () -> listener.onError(1, "No fill"));
    }

    @Override
    protected void shown() {
        listener.onAdShowed();
        listener.onAdDismissed();
    }
}
