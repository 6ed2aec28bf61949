// Stand-in for the Yandex Mobile Ads interstitial loader: a load fills unless `MobileAds.fill` is false.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (MobileAds.fill)
                listener.onAdLoaded(new InterstitialAd());
            else
                listener.onAdFailedToLoad(new AdRequestError("No fill"));
        });
    }
}
