// Stand-in for the Yandex Mobile Ads banner size.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    /**
     * Ignores the context and width, unlike Yandex Mobile Ads, which sizes the banner from them.
     */
    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize();
    }
}
