package ads.core;

public class AdEntrance {
    /**
     * assignAdUnitIds reads this as the ad format, from 0 rewarded to 5 extra.
     */
    public int proxyType;
    public int entranceType;
    public String[] unitIds;
    /**
     * Defaults to 0, which skips the collection range check.
     */
    public int collectionAppId;


    public AdEntrance(int proxyType, int entranceType){
        this.proxyType = proxyType;
        this.entranceType = entranceType;
    }

    public void setAdUnitIds(String[] adUnitIds) {
        this.unitIds = adUnitIds;
    }
}
