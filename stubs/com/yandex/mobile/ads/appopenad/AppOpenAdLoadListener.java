// Stand-in for the Yandex Mobile Ads app-open load listener.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.FullScreenAdLoader;

public interface AppOpenAdLoadListener extends FullScreenAdLoader.LoadListener<AppOpenAd> {
}
