// Stand-in for the Yandex Mobile Ads app-open loader: a load fills unless `MobileAds.fill` is false.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.FullScreenAdLoader;

public class AppOpenAdLoader extends FullScreenAdLoader<AppOpenAd, AppOpenAdLoadListener> {
    public AppOpenAdLoader(Context context) {
        super(AppOpenAd::new);
    }
}
