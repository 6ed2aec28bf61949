package app.ads;

/**
 * Static hooks, one per observer event except reward. Every body is empty, so a call has no
 * effect.
 */
public final class AdEventHandlers {
    public static void handleAdLoadStart(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void handleAdLoadSuccess(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void handleAdLoadFailed(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void handleAdShow(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void handleAdClick(AdEventObserver observer, int adType, int entranceType) {
    }

    public static void handleAdClose(AdEventObserver observer, int adType, int entranceType) {
    }
}
