// Stand-in for a Yandex Mobile Ads show error (passed to the failed-to-show callbacks only).
package com.yandex.mobile.ads.common;

public class AdError {
}
