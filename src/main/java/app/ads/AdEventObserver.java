package app.ads;

/**
 * Receives lifecycle events for an ad type and entrance pair, including reward.
 */
public interface AdEventObserver {
    void onAdLoadStart(int adType, int entranceType);

    void onAdLoadSuccess(int adType, int entranceType);

    void onAdLoadFailed(int adType, int entranceType);

    void onAdShow(int adType, int entranceType);

    void onAdClick(int adType, int entranceType);

    void onAdClose(int adType, int entranceType);

    void onAdReward(int adType, int entranceType);
}
