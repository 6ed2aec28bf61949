/*
 * Observer for ad events in which every event except close has a default that forwards to the
 * matching AdEventHandlers hook, whose bodies are empty. An implementer therefore has to supply
 * only onAdClosed.
 */
package app.ads;

public interface AdEventObserver {
    default void onAdImpression(int adType, int entranceType) {
        AdEventHandlers.onAdImpression(this, adType, entranceType);
    }

    default void onAdShowFailed(int adType, int entranceType) {
        AdEventHandlers.onAdShowFailed(this, adType, entranceType);
    }

    default void onAdRewarded(int adType, int entranceType) {
        AdEventHandlers.onAdRewarded(this, adType, entranceType);
    }

    default void onAdClicked(int adType, int entranceType) {
        AdEventHandlers.onAdClicked(this, adType, entranceType);
    }

    default void onAdLoaded(int adType, int entranceType) {
        AdEventHandlers.onAdLoaded(this, adType, entranceType);
    }

    default void onAdOpened(int adType, int entranceType) {
        AdEventHandlers.onAdOpened(this, adType, entranceType);
    }

    /**
     * This is the only abstract method, so the interface can be implemented with a lambda.
     */
    void onAdClosed(int adType, int entranceType);
}
