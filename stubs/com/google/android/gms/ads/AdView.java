// Stand-in for the Google Mobile Ads banner view: a placeholder saying "Ad"; a load fills unless `MobileAds.fill` is false.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
    }

    /**
     * Ignored here, as is setAdUnitId; Google's AdView throws on loadAd when either is unset.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (adListener == null)
                return;
            if (MobileAds.fill)
                adListener.onAdLoaded();
            else
                adListener.onAdFailedToLoad(new LoadAdError("No fill"));
        });
    }
}
