/*
 * One method with no return value; a lambda or method reference can implement it.
 */
package app.ads;

/**
 * Called when an ad of a type and entrance pair earns its reward.
 */
public interface AdRewardListener {
    void onAdRewarded(int type, int enType);
}
