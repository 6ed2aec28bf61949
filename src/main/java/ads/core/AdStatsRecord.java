package ads.core;

/**
 * Plain holder with no logic; every field starts at zero.
 */
public class AdStatsRecord {
    public long firstTime;
    public long secondTime;
    public long thirdTime;
    public long fourthTime;
    public int failCount;
}
