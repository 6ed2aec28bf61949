// Stand-in for Yandex Mobile Ads impression data (passed to the impression callbacks only).
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
