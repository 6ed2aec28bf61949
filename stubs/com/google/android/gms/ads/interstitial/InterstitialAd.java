// Stand-in for a Google Mobile Ads interstitial: a load fills unless `MobileAds.fill` is false; show reports
// shown, impression and dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        postLoad(() -> loadCallback.onAdLoaded(new InterstitialAd()),
                loadAdError -> loadCallback.onAdFailedToLoad(loadAdError));
    }

    /**
     * The activity is ignored here; nothing is drawn on screen.
     */
    public void show(Activity activity) {
        postShow(null);
    }
}
