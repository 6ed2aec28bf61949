// Stand-in for the Google Mobile Ads native ad loader; a load fills unless `MobileAds.fill` is false.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private volatile boolean loading;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** May be called off the main thread; the callbacks arrive on it. */
    public void loadAd(AdRequest request) {
        loading = true;
        // Unlike Google Mobile Ads, no impression or click ever follows a load.
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (MobileAds.fill) {
                if (nativeAdListener != null)
                    nativeAdListener.onNativeAdLoaded(new NativeAd());
                if (adListener != null)
                    adListener.onAdLoaded();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError("No fill"));
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
