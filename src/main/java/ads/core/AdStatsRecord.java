package ads.core;

/**
 * Plain holder with no logic; every field starts at zero.
 */
public class AdStatsRecord {
    public long loadStartTime;
    public long loadEndTime;
    public long firstShowTime;
    public long lastShowTime;
    public int showCount;
}
