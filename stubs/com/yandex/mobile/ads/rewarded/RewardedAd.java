// Stand-in for a Yandex Mobile Ads rewarded ad: show reports shown, impression, the reward and dismissed.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.ImpressionData;

public class RewardedAd {
    private RewardedAdEventListener listener;

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedAdEventListener l = listener;
            if (l == null)
                return;
            l.onAdShown();
            l.onAdImpression(new ImpressionData());
            l.onRewarded(new Reward());
            l.onAdDismissed();
        });
    }
}
