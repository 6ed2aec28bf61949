// Stand-in for a Yandex Mobile Ads app-open ad: show reports shown, impression and dismissed.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.FullScreenAd;

public class AppOpenAd extends FullScreenAd<AppOpenAdEventListener> {
}
