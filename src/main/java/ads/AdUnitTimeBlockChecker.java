/*
 * Decides whether an ad unit may show now by checking time blocks before handing off to
 * AdShowDecider. A unit's playing block and cold-start block from AdPreference require the session
 * time and the time since cold start to have reached them. Only when neither unit block is set
 * does the global remaining block time from AdManager apply.
 */
package ads;

import java.util.HashMap;

import ads.core.AdManager;

public class AdUnitTimeBlockChecker {
    public HashMap<String, Long> lastShownTimes = new HashMap<>();

    public static AdUnitTimeBlockChecker instance;

    public static AdUnitTimeBlockChecker getInstance() {
        if (instance == null) {
            instance = new AdUnitTimeBlockChecker();
        }
        return instance;
    }

    /**
     * Unit blocks come first and the global block only applies to units with neither block; e.g. a
     * playingblock of 60000 with 30000 ms of session returns false, and past that point the call
     * goes straight to AdShowDecider. Any exception allows the show.
     */
    public boolean canShowNow(int adType,  int entrance) {
        try {

        long playingBlockTime = AdPreference.getInstance().getPlayingBlock(adType, entrance);
        // An unset block is -1, so it passes as long as the elapsed time is not negative.
        if (AdManager.getInstance().getSessionMillis() < playingBlockTime) {
            AdLog.logError("AdUnitTimeBlockChecker", "canShowNow playBlock: playTime " + AdManager.getInstance().getSessionMillis() + ", playBlockTime " + playingBlockTime);
            return false;
        }

        long coldStartBlockTime = AdPreference.getInstance().getColdStartBlock(adType, entrance);
        if (AdManager.getInstance().getColdStartElapsedMillis() < coldStartBlockTime) {
            AdLog.logError("AdUnitTimeBlockChecker", "canShowNow coldBlock: coldStartTime " + AdManager.getInstance().getColdStartElapsedMillis()  + ", coldBlockTime time " + coldStartBlockTime);
            return false;
        }

        // The total play time block only applies when no unit block is configured
        if (playingBlockTime >= 0 || coldStartBlockTime >= 0) {
            return AdShowDecider.getInstance().canShow(adType, entrance);
        }

        // A positive remaining time blocks every unit that has no unit block of its own.
        long totalPlayTimeBlock = AdManager.getInstance().getBlockRemainingMillis();
        if (totalPlayTimeBlock > 0) {
            AdLog.logError("AdUnitTimeBlockChecker", "canShowNow TotalPlayTimeBlock:  " + totalPlayTimeBlock);
            return false;
        }

        return AdShowDecider.getInstance().canShow(adType, entrance);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
