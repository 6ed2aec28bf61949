/*
 * Holds one ad placement: its format, entrance number, owning collection and the unit ids assigned
 * by assignAdUnitIds.
 */
package ads.core;

public class AdEntrance {
    /**
     * The ad format, from 0 rewarded to 5 extra.
     */
    public int adType;
    public int entranceType;
    public String[] unitIds;
    public int collectionAppId;


    public AdEntrance(int adType, int entranceType){
        this.adType = adType;
        this.entranceType = entranceType;
    }

    public void setAdUnitIds(String[] adUnitIds) {
        this.unitIds = adUnitIds;
    }
}
