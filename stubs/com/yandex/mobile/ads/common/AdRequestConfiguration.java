// Stand-in for a Yandex Mobile Ads full-screen request for one ad unit.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {

    public static class Builder {
        /**
         * The ad unit id is dropped here, so every request looks the same to the loaders.
         */
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
