// Stand-in for the Yandex Mobile Ads banner view: a placeholder saying "Ad"; a load fills unless
// `MobileAds.fill` is false.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
    }

    /**
     * The size is dropped here, unlike Yandex Mobile Ads.
     */
    public void setAdSize(BannerAdSize adSize) {
    }

    /**
     * The ad unit id is dropped too.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (MobileAds.fill)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(new AdRequestError("No fill"));
        });
    }
}
