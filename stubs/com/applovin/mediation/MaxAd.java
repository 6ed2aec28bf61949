// Stand-in for an AppLovin MAX ad (passed to the listeners).
package com.applovin.mediation;

public class MaxAd {
}
