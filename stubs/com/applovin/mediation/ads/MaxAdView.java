// Stand-in for an AppLovin MAX banner view: a placeholder saying "Ad"; a load fills unless `AppLovinSdk.fill`
// is false.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        TextView text = new TextView(activity);
        text.setText("Ad");
        addView(text);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // One load per call; the real banner view also refreshes on its own.
        MaxFullScreenAd.load(adUnitId, () -> listener);
    }
}
