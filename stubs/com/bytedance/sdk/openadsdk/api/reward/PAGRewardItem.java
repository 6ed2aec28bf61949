// Stand-in for a Pangle reward (passed to the reward callback only).
package com.bytedance.sdk.openadsdk.api.reward;

/**
 * Empty here; Pangle's reward item also has a reward amount and name.
 */
public class PAGRewardItem {
}
