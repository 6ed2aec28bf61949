// Stand-in for a Google Mobile Ads reward (passed to the reward callback only).
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; Google's reward item has an amount and a type.
 */
public class RewardItem {
}
