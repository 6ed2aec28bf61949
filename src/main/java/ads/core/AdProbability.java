/*
 * The constructor sets only the fields every entry has; interval, playBlock and coldBlock keep
 * their -1 default, and fvOnlineProb and fvOfflineProb stay 0 unless assigned afterwards.
 */
package ads.core;

/**
 * One "adprob" entry of the ad rule, for one ad format and entrance. A negative interval, play
 * block or cold block means the rule gave none: the interval then stays as stored, and the blocks
 * are stored as unset.
 */
public class AdProbability {
    public int adType;
    public int etType;
    /**
     * The probabilities and weight are stored as given; nothing here checks that they lie between
     * 0 and 1.
     */
    public float initProb;
    public float incProb;
    public float weight;
    public String priority;
    public String preload;
    public long interval = -1;
    public long playBlock = -1;
    public long coldBlock = -1;
    public float fvOnlineProb;
    public float fvOfflineProb;

    public AdProbability(int adType, int etType, float initProb, float incProb, float weight, String priority, String preload) {
        this.adType = adType;
        this.etType = etType;
        this.initProb = initProb;
        this.incProb = incProb;
        this.weight = weight;
        this.priority = priority;
        this.preload = preload;
    }
}
