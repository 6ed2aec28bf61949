/*
 * The arrays are stored by reference, so changing one after construction changes what this object
 * holds; any of them is null when the caller passes null.
 */
package ads.core;

/**
 * The unit ids of one network by ad format. The four-argument form leaves openUnits null, and
 * extraUnits is never set.
 */
public class AdUnitIds {
    public String[] rewardedUnits;
    public String[] interstitialUnits;
    public String[] nativeUnits;
    public String[] bannerUnits;
    public String[] openUnits;
    public String[] extraUnits;

    public AdUnitIds(String[] rewardedUnits, String[] interstitialUnits, String[] nativeUnits, String[] bannerUnits) {
        this.rewardedUnits = rewardedUnits;
        this.interstitialUnits = interstitialUnits;
        this.nativeUnits = nativeUnits;
        this.bannerUnits = bannerUnits;
    }

    public AdUnitIds(String[] rewardedUnits, String[] interstitialUnits, String[] nativeUnits, String[] bannerUnits, String[] openUnits) {
        // Runs the four-argument constructor first, then sets openUnits, the only field this form
        // adds.
        this(rewardedUnits, interstitialUnits, nativeUnits, bannerUnits);
        this.openUnits = openUnits;
    }
}
