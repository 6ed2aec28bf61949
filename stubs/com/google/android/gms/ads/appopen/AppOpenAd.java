// Stand-in for a Google Mobile Ads app-open ad: a load fills unless `MobileAds.fill` is false; show reports
// shown, impression and dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        // The ad unit id, request and orientation are ignored here.
        postLoad(() -> loadCallback.onAdLoaded(new AppOpenAd()),
                loadAdError -> loadCallback.onAdFailedToLoad(loadAdError));
    }

    public void show(Activity activity) {
        postShow(null);
    }
}
