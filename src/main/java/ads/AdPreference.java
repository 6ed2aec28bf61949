/*
 * Wraps one SharedPreferences file as a lazily created singleton holding ad settings and counters:
 * global values under fixed keys, per-proxy counters under a key plus _ plus proxy type, and
 * per-unit values under keys built from type, entrance and a suffix. init must store the context
 * before the first getInstance, because the prefs field reads appContext when the instance is
 * built. Getters supply defaults for absent keys, and several setters drop out-of-range values so
 * the default or the last good value stays. Most writes use commit, which writes at once;
 * setDailyClickCount uses apply.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnono.AdUtils;

import java.util.List;
import java.util.Map;

import app.ads.AdProxy;

public class AdPreference {
    public static String prefsName = "AdPreference";
    public static Context appContext;
    public static AdPreference instance;
    /**
     * Evaluated when the instance is constructed, so appContext must already be set by init.
     */
    public SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    public static String adInitTimeKey = "ad_init_time";
    public static String schemaDailyKey = "schema_daily";
    public static String adBlockHourKey = "ad_block_hour";
    public static String adBlockMinutesKey = "ad_block_minutes";
    public static String adInitProbKey = "ad_init_prob";
    public static String adToastKey = "ad_toast";
    public static String nativeAdTimeoutKey = "native_ad_timeout";
    public static String playingTimeKey = "playing_time";
    public static String fvAdListKey = "fv_ad_list";
    public static String restoreVersionKey = "restore_version";
    public static String remoteFetchTimeKey = "remote_fetch_time";
    public static String invalidClickTimeKey = "invalid_click_time";
    public static String invalidClickImpTimeKey = "invalid_click_imp_time";

    /**
     * Per-proxy keys get _type appended, e.g. invalid_click_count_new_1 for proxy type 1.
     */
    public static String invalidClickCountKey = "invalid_click_count_new";
    public static String invalidClickImpCountKey = "invalid_click_count_imp";

    public static String invalidClickThresholdKey = "invalid_click_threshold";
    public static String onceClickThresholdKey = "once_click_threshold";
    public static String adBanTimeKey = "ad_ban_time";
    public static String adBanTimestampKey = "ad_ban_timestamp";
    public static String adRemovedKey = "ad_removed";
    public static String adClickDailyKey = "ad_click_daily";
    public static String adClickDailyMaxKey = "ad_click_daily_max";
    public static String adClickDailySendTimeKey = "ad_click_daily_send_time";
    public static String adClickMonitorKey = "ad_click_monitor";
    public static String adPauseLimitTimeKey = "ad_pause_limit_time";
    public static String adCountryKey = "ad_country";
    public static String adCountryTimestampKey = "ad_country_timestamp";

    /**
     * A missing init is only logged; the singleton is created on the first call and reused after
     * that.
     */
    public static AdPreference getInstance() {
        if (appContext == null) {
            AdLog.logErrorAlways("AdPreference", "must call init first");
        }
        if (instance == null) {
            instance = new AdPreference();
        }

        return instance;
    }

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Values of zero or below are ignored, so the default of 3 or the last positive value stays.
     */
    public void setOnceClickThreshold(long once) {
        if (once > 0) {
            prefs.edit().putLong(onceClickThresholdKey, once).commit();
        }
    }

    /**
     * Stored as long; callers here cast it to int.
     */
    public long getInvalidBackCount(int proxyType) {
        return prefs.getLong(invalidClickCountKey + "_" + proxyType, 0);
    }

    public void setPlayingTime(long time) {
        prefs.edit().putLong(playingTimeKey, time).commit();
    }

    public long getInvalidImpCount(int proxyType) {
        return prefs.getLong(invalidClickImpCountKey + "_" + proxyType, 0);
    }

    public void setProxyAdBanTimestamp(int proxyType, long time) {
        AdLog.logError("AdPreference", "setProxyAdBanTimestamp " + time + ", proxyType " + proxyType);
        prefs.edit().putLong(adBanTimestampKey + "_" + proxyType, time).commit();
    }

    public long getInvalidClickImpTime() {
        return prefs.getLong(invalidClickImpTimeKey, 0);
    }

    public void setRemoteFetchTime(long time) {
        prefs.edit().putLong(remoteFetchTimeKey, time).commit();
    }

    public void setRestoreVersion(long version) {
        prefs.edit().putLong(restoreVersionKey, version).commit();
    }

    /**
     * Defaults to 1, so a single invalid return bans unless a higher value is set.
     */
    public long getInvalidClickThreshold() {
        return prefs.getLong(invalidClickThresholdKey, 1);
    }

    /**
     * Time away in ms below which a return counts as invalid; 3000 by default.
     */
    public long getInvalidClickTime() {
        return prefs.getLong(invalidClickTimeKey, 3000);
    }

    public long getCountryTimestamp() {
        return prefs.getLong(adCountryTimestampKey, 0);
    }

    public int getNativeAdTimeout() {
        return prefs.getInt(nativeAdTimeoutKey, 5 * 60);
    }

    public long getOnceClickThreshold() {
        return prefs.getLong(onceClickThresholdKey, 3);
    }

    public long getPlayingTime() {
        return prefs.getLong(playingTimeKey, 0);
    }

    public long getProxyAdBanTimestamp(int proxyType) {
        return prefs.getLong(adBanTimestampKey + "_" + proxyType, 0);
    }

    public long getRemoteFetchTime() {
        return prefs.getLong(remoteFetchTimeKey, 0);
    }

    public long getRestoreVersion() {
        return prefs.getLong(restoreVersionKey, 0);
    }

    /**
     * Read-modify-write of the per-proxy daily count as an int, e.g. stored 4 becomes 5; it shares
     * its key with getDailyClickCount.
     */
    public void incrementDailyClickCount(int proxyType) {
        prefs.edit().putInt(adClickDailyKey + "_" + proxyType,
                prefs.getInt(adClickDailyKey + "_" + proxyType, 0) + 1).commit();
    }

    public void markAdInitProbDone() {
        prefs.edit().putBoolean(adInitProbKey, true).commit();
    }

    public boolean isAdInitProbDone() {
        return prefs.getBoolean(adInitProbKey, false);
    }

    public boolean isAdRemoved() {
        return prefs.getBoolean(adRemovedKey, false);
    }

    public boolean isAdToast() {
        return prefs.getBoolean(adToastKey, false);
    }

    /**
     * Removes every key ending in _cur, such as those written by setCurProb, so getCurProb falls
     * back to getInitProb afterwards. All removals go through one editor and one commit.
     */
    public void clearCurKeys() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            Map<String, ?> map = prefs.getAll();
            for (String key : map.keySet()) {
                if (key.endsWith("_cur")) {
                    editor.remove(key);
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdBanTime(long time) {
        AdLog.logError("AdPreference", "setAdBanTime " + time);
        prefs.edit().putLong(adBanTimeKey, time).commit();
    }

    public void setBlockHour(long hour) {
        prefs.edit().putLong(adBlockHourKey, hour).commit();
    }

    public void setBlockMinutes(long minutes) {
        prefs.edit().putLong(adBlockMinutesKey, minutes).commit();
    }

    public void setAdClickMonitorState(String state) {
        prefs.edit().putString(adClickMonitorKey, state).commit();
    }

    public void setColdStartBlock(int adType, int entrance, long time) {
        prefs.edit().putLong(buildTypeKey(entrance, "coldstartblock"), time).commit();
    }

    /**
     * apply writes in the background, unlike the commit calls in the other setters here.
     */
    public void setDailyClickCount(int proxyType, int count) {
        prefs.edit().putInt(adClickDailyKey + "_" + proxyType, count).apply();
    }

   /**
    * Zeroes the daily count of each listed proxy; an exception part-way leaves the earlier proxies
    * already reset.
    */
   public void resetDailyClickCounts(List<AdProxy> proxies) {
        try {
            for (AdProxy proxy : proxies) {
                setDailyClickCount(proxy.getProxyType(), 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Zero is rejected, keeping the default of 10 or the previous maximum.
     */
    public void setAdDailyClickMax(int count) {
        AdLog.logError("AdPreference", "setAdDailyClickMax " + count);
        if (count == 0) {
            AdLog.logError("AdPreference", "setAdDailyClickMax invalid 0");
            return;
        }

        prefs.edit().putInt(adClickDailyMaxKey, count).commit();
    }

    /**
     * e.g. type 1, entrance 2 and suffix interval give 1_2_interval.
     */
    public final String buildKey(int adType, int entrance, String suffix) {
        return adType + "_" + entrance + "_" + suffix;
    }

    public void setAdClickDailySendTime(long time) {
        prefs.edit().putLong(adClickDailySendTimeKey, time).commit();
    }

    public final String buildTypeKey(int proxytype, String suffix) {
        return proxytype + "_" + suffix;
    }

    public void setAdInitTime(long time) {
        prefs.edit().putLong(adInitTimeKey, time).commit();
    }

    /**
     * 24 * 60 * 60 * 1000 / 2 is 43200000 ms, 12 hours, which fits in an int.
     */
    public long getAdBanTime() {
        return prefs.getLong(adBanTimeKey, 24 * 60 * 60 * 1000 / 2);
    }

    /**
     * Negative intervals are ignored; the getter defaults to 200.
     */
    public void setAdInterval(int adType, int entrance, long interval) {
        if (interval < 0) {
            return;
        }

        prefs.edit().putLong(buildKey(adType, entrance, "interval"), interval).commit();
    }

    public long getBlockHour() {
        return prefs.getLong(adBlockHourKey, 2);
    }

    public void setPauseLimitTime(long time) {
        prefs.edit().putLong(adPauseLimitTimeKey, time).commit();
    }

    /**
     * Defaults to AF, which AdInvalidClickMonitor.init reads as types 0 and 1.
     */
    public String getAdClickMonitorState() {
        return prefs.getString(adClickMonitorKey, "AF");
    }

    public void setPlayingBlock(int adType, int entrance, long time) {
        prefs.edit().putLong(buildTypeKey(entrance, "playingblock"), time).commit();
    }

    /**
     * Returns -1 when unset; AdUnitTimeBlockChecker treats a negative value as no unit block.
     */
    public long getColdStartBlock(int adType, int entrance) {
        return prefs.getLong(buildTypeKey(entrance, "coldstartblock"), -1);
    }

    /**
     * A null schema is ignored, so the getter keeps returning the last stored value or null.
     */
    public void setPreloadConfig(int adType, int entrance, String schema) {
        if (schema == null) {
            return;
        }

        String key = buildKey(adType, entrance, "preload");
        prefs.edit().putString(key, schema).commit();
    }

    public int getDailyClickCount(int proxyType) {
        return prefs.getInt(adClickDailyKey + "_" + proxyType, 0);
    }

    public void setCurProb(int adType, int entrance, float prob) {
        prefs.edit().putFloat(buildKey(adType, entrance, "cur"), prob).commit();
    }

    public int getAdClickDailyMax() {
        return prefs.getInt(adClickDailyMaxKey, 10);
    }

    public void setIncProb(int adType, int entrance, float prob) {
        prefs.edit().putFloat(buildKey(adType, entrance, "inc"), prob).commit();
    }

    public long getAdClickDailySendTime() {
        return prefs.getLong(adClickDailySendTimeKey, 0);
    }

    public void setInitProb(int adType, int entrance, float prob) {
        prefs.edit().putFloat(buildKey(adType, entrance, "init"), prob).commit();
    }

    public long getAdInitTime() {
        return prefs.getLong(adInitTimeKey, 0);
    }

    public void setPriorityConfig(int adType, int entrance, String schema) {
        if (schema == null) {
            return;
        }

        String key = buildKey(adType, entrance, "priority");
        prefs.edit().putString(key, schema).commit();
    }

    public long getAdInterval(int adType, int entrance) {
        return prefs.getLong(buildKey(adType, entrance, "interval"), 200);
    }

    public void setAdRemoved(boolean removed) {
        prefs.edit().putBoolean(adRemovedKey, removed).commit();
    }

    public long getPauseLimitTime() {
        return prefs.getLong(adPauseLimitTimeKey, 0);
    }

    public void setSchemaDailyTime(long time) {
        prefs.edit().putLong(schemaDailyKey, time).commit();
    }

    public long getPlayingBlock(int adType, int entrance) {
        return prefs.getLong(buildTypeKey(entrance, "playingblock"), -1);
    }

    public void setAdToast(boolean toast) {
        prefs.edit().putBoolean(adToastKey, toast).commit();
    }

    public String getPreloadConfig(int adType, int entrance) {
        return prefs.getString(buildKey(adType, entrance, "preload"), null);
    }

    /**
     * Negative weights are ignored; the getter defaults to 0.5.
     */
    public void setWeight(int adType, int entrance, float weight) {
        if (weight < 0) {
            return;
        }

        String key = buildKey(adType, entrance, "weight");
        prefs.edit().putFloat(key, weight).commit();
    }

    /**
     * Falls back to the stored init probability when no current value exists, and that falls back
     * to 0.
     */
    public float getCurProb(int adType, int entrance) {
        return prefs.getFloat(buildKey(adType, entrance, "cur"), getInitProb(adType, entrance));
    }

    public void setAdCountry(String country) {
        prefs.edit().putString(adCountryKey, country).commit();
    }

    public float getIncProb(int adType, int entrance) {
        return prefs.getFloat(buildKey(adType, entrance, "inc"), 0);
    }

    public void setFvAdList(String list) {
        prefs.edit().putString(fvAdListKey, list).commit();
    }

    public void setFvOfflineProb(int adType, int entrance, float fvprob) {
        prefs.edit().putFloat(buildKey(adType, entrance, "fvofflineprob"), fvprob).commit();
    }

    public float getInitProb(int adType, int entrance) {
        return prefs.getFloat(buildKey(adType, entrance, "init"), 0);
    }

    public void setFvOnlineProb(int adType, int entrance, float fvprob) {
        prefs.edit().putFloat(buildKey(adType, entrance, "fvonlineprob"), fvprob).commit();
    }

    public String getPriorityConfig(int adType, int entrance) {
        return prefs.getString(buildKey(adType, entrance, "priority"), null);
    }

    public long getSchemaDailyTime() {
        return prefs.getLong(schemaDailyKey, 0);
    }

    public void setInvalidBackCount(int proxyType, long count) {
        prefs.edit().putLong(invalidClickCountKey + "_" + proxyType, count).commit();
    }

    public float getWeight(int adType, int entrance) {
        return prefs.getFloat(buildKey(adType, entrance, "weight"), 0.5f);
    }

    public void setInvalidImpCount(int proxyType, long count) {
        prefs.edit().putLong(invalidClickImpCountKey + "_" + proxyType, count).commit();
    }

    public long getBlockMinutes() {
        return prefs.getLong(adBlockMinutesKey, 0);
    }

    public void setInvalidClickImpTime(long time) {
        prefs.edit().putLong(invalidClickImpTimeKey, time).commit();
    }

    /**
     * The default is computed by AdUtils on every call, even when a stored country exists.
     */
    public String getCountry() {
        return prefs.getString(adCountryKey, AdUtils.getCountryZipCode(appContext));
    }

    /**
     * Values of zero or below are ignored, keeping the default of 1 or the last positive value.
     */
    public void setInvalidClickThreshold(long count) {
        if (count > 0) {
            prefs.edit().putLong(invalidClickThresholdKey, count).commit();
        }
    }

    public String getFvAdList() {
        return prefs.getString(fvAdListKey, "");
    }

    public void setInvalidClickTime(long time) {
        prefs.edit().putLong(invalidClickTimeKey, time).commit();
    }

    public float getFvOfflineProb(int adType, int entrance) {
        return prefs.getFloat(buildKey(adType, entrance, "fvofflineprob"), 0);
    }

    public void setCountryTimestamp(long time) {
        prefs.edit().putLong(adCountryTimestampKey, time).commit();
    }

    public float getFvOnlineProb(int adType, int entrance) {
        return prefs.getFloat(buildKey(adType, entrance, "fvonlineprob"), 0);
    }

    /**
     * Values of zero or below are ignored; the getter defaults to 300.
     */
    public void setNativeAdTimeout(int timeout) {
        if (timeout <= 0) {
            return;
        }

        prefs.edit().putInt(nativeAdTimeoutKey, timeout).commit();
    }
}
