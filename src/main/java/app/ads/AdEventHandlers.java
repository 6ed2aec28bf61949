package app.ads;

/**
 * Static hooks, one per observer event except close. Every body is empty, so a call has no
 * effect.
 */
public final class AdEventHandlers {
    public static void onAdImpression(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void onAdShowFailed(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void onAdRewarded(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void onAdClicked(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void onAdLoaded(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void onAdOpened(AdEventObserver observer, int adType, int entranceType) {
    }
}
