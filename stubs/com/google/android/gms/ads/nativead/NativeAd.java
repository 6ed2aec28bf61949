// Stand-in for a Google Mobile Ads native ad (handed to the loaded callback and shown by TemplateView).
package com.google.android.gms.ads.nativead;

/**
 * No headline, body or media here, unlike Google's native ad.
 */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public void destroy() {
    }
}
