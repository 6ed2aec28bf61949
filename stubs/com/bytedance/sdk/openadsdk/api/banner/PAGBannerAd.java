// Stand-in for a Pangle banner: a load fills unless `PAGSdk.fill` is false; its view is a placeholder saying "Ad".
package com.bytedance.sdk.openadsdk.api.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {
    private final TextView bannerView;

    private PAGBannerAd() {
        bannerView = new TextView(PAGSdk.context);
        bannerView.setText("Ad");
    }

    public static void loadAd(String adUnitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.fill)
                listener.onAdLoaded(new PAGBannerAd());
            else
                listener.onError(1, "No fill");
        });
    }

    /**
     * Ignored here, so no showed, clicked or dismissed callback ever comes, unlike the real
     * banner.
     */
    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
    }

    public View getBannerView() {
        return bannerView;
    }
}
