// Stand-in for a Yandex Mobile Ads app-open ad: show reports shown, impression and dismissed.
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.ImpressionData;

public class AppOpenAd {
    private AppOpenAdEventListener listener;

    public void setAdEventListener(AppOpenAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppOpenAdEventListener l = listener;
            if (l == null)
                return;
            l.onAdShown();
            l.onAdImpression(new ImpressionData());
            l.onAdDismissed();
        });
    }
}
