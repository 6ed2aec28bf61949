// Stand-in for the Audience Network banner view: a placeholder saying "Ad"; a load fills unless
// `AudienceNetworkAds.fill` is false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    /**
     * The placement id and size are ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        // Unlike Audience Network, no impression or click ever follows a load here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener == null)
                return;
            if (AudienceNetworkAds.fill)
                config.listener.onAdLoaded(this);
            else
                config.listener.onError(this, new AdError(1, "No fill"));
        });
    }
}
