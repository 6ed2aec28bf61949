// Stand-in for a Yandex Mobile Ads load error (the stand-ins report "No fill" with it).
package com.yandex.mobile.ads.common;

/**
 * Lacks the error code and getters of the Yandex class.
 */
public class AdRequestError {
    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
