// Stand-in for an AppLovin MAX reward (passed to the reward callback only).
package com.applovin.mediation;

public class MaxReward {
}
