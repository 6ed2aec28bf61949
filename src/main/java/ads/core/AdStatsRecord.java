package ads.core;

/**
 * The show, open, impression and click times of one ad format and entrance, and its click count.
 * Plain holder with no logic; every field starts at zero.
 */
public class AdStatsRecord {
    public long showTime;
    public long openTime;
    public long impressionTime;
    public long clickTime;
    public int clickCount;
}
