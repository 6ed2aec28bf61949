// Stand-in for the Yandex Mobile Ads app-open event listener.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.FullScreenAd;

public interface AppOpenAdEventListener extends FullScreenAd.EventListener {
}
