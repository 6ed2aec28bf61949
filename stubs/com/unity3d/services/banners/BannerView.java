// Stand-in for the Unity Ads banner view: a placeholder saying "Ad"; a load fills unless `UnityAds.fill` is false.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        // The placement id and size are ignored, and the view only holds a fixed text, unlike
        // Unity Ads.
        super(activity);
        TextView text = new TextView(activity);
        text.setText("Ad");
        addView(text);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (UnityAds.fill)
                listener.onBannerLoaded(this);
            else
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill"));
        });
    }
}
