// Stand-in for a Yandex Mobile Ads reward (passed to the reward callback only).
package com.yandex.mobile.ads.rewarded;

/**
 * Carries no amount or type, unlike the Yandex reward.
 */
public class Reward {
}
