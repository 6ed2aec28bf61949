/*
 * Base for an ad proxy that keeps its ad wrappers in six maps, one per ad type, each keyed by
 * entrance type, and records show, open, impression and click stats per type and entrance pair.
 * setup must come first, because init walks the entrances it stores and calls the subclass's
 * per-type init method for each. init then loads at once unless preload mode is on; in preload
 * mode, loading waits for onActivityStart. Loading, readiness checks and showing all find wrappers
 * through getAdsByType. loadAd and isAdLoaded first check AdPreference priority and probability
 * settings, matched against this proxy's one-letter code.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ads.AdInvalidClickMonitor;
import ads.AdLog;
import ads.AdPreference;
import ads.AdToast;
import ads.AdUnitTimeBlockChecker;
import ads.core.AdEntrance;
import ads.core.AdManager;
import ads.core.AdStatsRecord;
import ads.core.AppIdHolder;
import ads.module.AdModuleResources;
import ads.config.NativeAdStyle;
import app.analytics.AnalyticsTracker;

import com.galnono.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AdProxy {
    /**
     * loadAd and isAdLoaded do nothing while this is false; showAd and hasAd do not read it.
     */
    public boolean enabled = true;
    /**
     * When true, init and setEnabled skip their loads and only onActivityStart loads; when false,
     * onActivityStart does no loading.
     */
    public boolean preloadMode = false;
    /**
     * Wrappers for ad type 0 keyed by entrance type; the maps for types 1 to 5 follow the same
     * pattern, and all are read through getAdsByType.
     */
    public HashMap<Integer, AdWrapper[]> adsOfType0 = new HashMap<>();
    public HashMap<Integer, AdWrapper[]> adsOfType1 = new HashMap<>();
    public HashMap<Integer, AdWrapper[]> adsOfType2 = new HashMap<>();
    public HashMap<Integer, AdWrapper[]> adsOfType3 = new HashMap<>();
    public HashMap<Integer, AdWrapper[]> adsOfType4 = new HashMap<>();
    public HashMap<Integer, AdWrapper[]> adsOfType5 = new HashMap<>();
    /**
     * Stats per type and entrance pair, keyed by the "type_enType" string from buildKey; entries
     * are added lazily by getOrCreateStats.
     */
    public HashMap<String, AdStatsRecord> statsByKey = new HashMap<>();

    public AdProxyListener listener;
    public boolean loadOnStart = true;
    public boolean showOnReady = true;
    public boolean trackStats = true;
    public boolean checkPriority = true;
    public boolean checkProbability = true;

    public int collectionId;
    public Activity activity;
    public List<AdEntrance> entrances;
    public boolean isTest = false;
    public boolean initialized = false;

    public AppIdHolder appIdHolder;

    public abstract int getProxyType();

    public abstract void initAdsOfType1(int entranceType, String[] unitIds);

    public abstract void initAdsOfType3(int entranceType, String[] unitIds);

    public abstract void initAdsOfType2(int entranceType, String[] unitIds, AdEntrance adEntrance);

    public abstract void initAdsOfType4(int entranceType, String[] unitIds);

    public abstract void initAdsOfType5(int entranceType, String[] unitIds);

    public abstract void initAdsOfType0(int entranceType, String[] unitIds);

    public abstract void onResume();

    public abstract void onPause();

    public abstract String getProxyName();



    public boolean isAvailable() {
        return true;
    }

    /**
     * AdManager logs analytics only for proxies that support preloading.
     */
    public boolean supportsPreload() {
        return true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Priority and preload config strings are searched for this letter. A type 1 proxy gives 'F',
     * so the priority string "FU" admits it and "U" does not. Types 4 and 10 both give 'T', and
     * any unlisted type gives 'A'.
     */
    public char getProxyCode() {
        switch (this.getProxyType()) {
            case -1:
                return '0';
            case 1:
                return 'F';
            case 2:
                return 'U';
            case 3:
                return 'H';
            case 4:
                return 'T';
            case 5:
                return 'I';
            case 6:
                return 'P';
            case 7:
                return 'S';
            case 8:
                return 'V';
            case 9:
                return 'Y';
            case 10:
                return 'T';
            default:
                return 'A';
        }
    }

    /**
     * A null config means no proxy preloads this pair. Otherwise the test is a substring match on
     * the code letter, so "FU" lets both the 'F' and the 'U' proxies preload.
     */
    public boolean canPreload(int type, int enType) {
        String preloadProxy = AdPreference.getInstance().getPreloadConfig(type, enType);
        if (preloadProxy == null) {
            return false;
        } else {
            boolean support = preloadProxy.contains("" + this.getProxyCode());
            if (support) {
                AdLog.logError("AdProxy", "isSupportPreload to preload adType " + type + ", entranceType" + enType + ", preloadProxy " + preloadProxy);
            }

            return support;
        }
    }

    /**
     * Checks run in order: disabled, fresh install, priority, probability. An empty or null
     * priority string admits every proxy.
     */
    public void loadAd(int type, int enType) {
        if (!this.enabled) {
            AdLog.logError("AdProxy", "ad load disalbed.");
        } else if (AdManager.getInstance().isFreshInstall()) {
            AdLog.logError("AdProxy", "loadAd ad removed .");
        } else {
            String prior = AdPreference.getInstance().getPriorityConfig(type, enType);
            if (!TextUtils.isEmpty(prior) && !prior.contains("" + this.getProxyCode())) {
                AdLog.logError("AdProxy", "loadAd priority forbidden " + prior +
                        ", " + this.getProxyCode() + ", adType " + type + ", enType " + enType);
            } else {
                float initProb = AdPreference.getInstance().getInitProb(type, enType);
                float incProb = AdPreference.getInstance().getIncProb(type, enType);
                // Loading goes ahead if either probability is positive. For example, init 0 with
                // inc 0.2 still loads, while zero or negative values in both stop it.
                if (initProb > 0.0F || incProb > 0.0F) {
                    AdWrapper[] wrappers = this.getAdsByType(type, enType);
                    if (wrappers != null && wrappers.length != 0) {
                        // Each wrapper's exception is swallowed, so one failing load does not keep
                        // the later wrappers from loading.
                        for (AdWrapper w : wrappers) {
                            try {
                                w.load();
                            } catch (Exception ignored) {
                            }
                        }

                        AdLog.logError("AdProxy", "load ad adType " + type + ", entrance type " + enType);
                    }

                } else {
                    AdLog.logError("AdProxy", "disable load ad for 0 prob: adType " + type + "entrance type " + enType);
                }
            }
        }
    }

    /**
     * The first time a pair is touched, this stores an empty record, so the record methods always
     * have something to write to. The getters use getStats instead and report 0 for pairs never
     * touched.
     */
    public final AdStatsRecord getOrCreateStats(int type, int enType) {
        AdStatsRecord record = this.getStats(type, enType);
        if (record == null) {
            record = new AdStatsRecord();
            this.statsByKey.put(this.buildKey(type, enType), record);
        }
        return record;
    }

    /**
     * init and onActivityStart read the entrances stored here. init returns early with a warning
     * if the list is null or empty.
     */
    public void setup(AppIdHolder holder, List<AdEntrance> entrances, boolean preloadMode) {
        this.entrances = entrances;
        this.appIdHolder = holder;
        this.preloadMode = preloadMode;
    }

    /**
     * Only a positive collection id triggers work. In preload mode, each entrance tied to that
     * collection that passes the time-block checker and canPreload goes to isAdLoaded for its side
     * effect of calling load on every wrapper that is not ready; the boolean result is dropped.
     */
    public void onActivityStart(Activity activity, int collectionId) {
        this.activity = activity;
        this.collectionId = collectionId;

        if (collectionId > 0) {
            if (this.entrances != null) {
                AdLog.logError("AdProxy", "start app in collection " + this.collectionId);

                for (AdEntrance one : this.entrances) {
                    if (this.preloadMode && one.collectionAppId == this.collectionId
                            && AdUnitTimeBlockChecker.getInstance().canShowNow(one.adType, one.entranceType) && canPreload(one.adType, one.entranceType)) {
                        this.isAdLoaded(one.adType, one.entranceType);
                    }
                }
            }
        }

    }

    /**
     * Drops null and empty entries and keeps the order: {"a", "", null, "b"} becomes {"a", "b"},
     * and an input holding only blanks gives an empty array.
     */
    public String[] filterEmptyStrings(String[] ids) {
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                result.add(id);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * A new show clears every other timestamp and the counter, so no duration mixes values from an
     * earlier show.
     */
    public void recordShowTime(int type, int enType, long time) {
        AdStatsRecord record = this.getOrCreateStats(type, enType);

        record.showTime = time;
        record.openTime = 0L;
        record.impressionTime = 0L;
        record.clickTime = 0L;
        record.clickCount = 0;
    }

    /**
     * Example: after a show, the count and click time are both 0. Clicks at 5000 and 6000 bring
     * the count to 2, and a repeated click at 6000 leaves it at 2.
     */
    public void recordClick(int type, int enType, long time) {
        AdStatsRecord record = this.getOrCreateStats(type, enType);
        // The counter goes up only when the time is later than the stored click time. An equal or
        // earlier time replaces the timestamp without counting.
        if (time > record.clickTime) {
            record.clickCount++;
        }
        record.clickTime = time;
    }

    public void recordImpressionTime(int type, int enType, long time) {
        this.getOrCreateStats(type, enType).impressionTime = time;
    }

    public void recordOpenTime(int type, int enType, long time) {
        this.getOrCreateStats(type, enType).openTime = time;
    }

    /**
     * Returns 0 unless both times are set; a show at 1000 and an open at 1800 give 800. Because
     * recordShowTime zeroes the open time, this stays 0 until recordOpenTime runs after the latest
     * show.
     */
    public long getShowToOpenDuration(int type, int enType) {
        long startTime = this.getShowTime(type, enType);
        long endTime = this.getOpenTime(type, enType);
        return startTime > 0L && endTime > 0L ? endTime - startTime : 0L;
    }

    public long getShowTime(int type, int enType) {
        AdStatsRecord record = this.getStats(type, enType);
        return record != null ? record.showTime : 0L;
    }

    public int getClickCount(int type, int enType) {
        AdStatsRecord record = this.getStats(type, enType);
        // This is the counter that recordClick increments.
        return record != null ? record.clickCount : 0;
    }

    public long getClickTime(int type, int enType) {
        AdStatsRecord record = this.getStats(type, enType);
        return record != null ? record.clickTime : 0L;
    }

    public long getImpressionTime(int type, int enType) {
        AdStatsRecord record = this.getStats(type, enType);
        return record != null ? record.impressionTime : 0L;
    }

    public long getOpenTime(int type, int enType) {
        AdStatsRecord record = this.getStats(type, enType);
        return record != null ? record.openTime : 0L;
    }

    /**
     * Unlike getOrCreateStats, this returns null for a pair with no record and never creates one.
     */
    public final AdStatsRecord getStats(int type, int enType) {
        String key = this.buildKey(type, enType);
        return this.statsByKey.get(key);
    }

    /**
     * Type 1 with entrance 3 gives "1_3". The separator keeps type 1 with entrance 23 apart from
     * type 12 with entrance 3.
     */
    public final String buildKey(int type, int enType) {
        return type + "_" + enType;
    }

    public void setListener(AdProxyListener listener) {
        this.listener = listener;
    }

    /**
     * Types 0 to 5 each pick their own map; any other type gives null. An entrance with no entry
     * also gives null, which every caller in this class treats like an empty array.
     */
    public AdWrapper[] getAdsByType(int type, int enType) {
        if (type == 0) {
            return this.adsOfType0.get(enType);
        } else if (type == 1) {
            return this.adsOfType1.get(enType);
        } else if (type == 2) {
            return this.adsOfType2.get(enType);
        } else if (type == 3) {
            return this.adsOfType3.get(enType);
        } else if (type == 4) {
            return this.adsOfType4.get(enType);
        } else {
            return type == 5 ? this.adsOfType5.get(enType) : null;
        }
    }

    public long getImpressionToClickDuration(int type, int enType) {
        long startTime = this.getImpressionTime(type, enType);
        long endTime = this.getClickTime(type, enType);
        // Impression to click. With an impression at 3000 and a click at 3900, the result is 900.
        return startTime > 0L && endTime > 0L ? endTime - startTime : 0L;
    }

    public long getOpenToImpressionDuration(int type, int enType) {
        long impressionTime = this.getImpressionTime(type, enType);
        long openTime = this.getOpenTime(type, enType);
        // Open to impression. An open at 2000 and an impression at 2500 give 500.
        return impressionTime > 0L && openTime > 0L ? impressionTime - openTime : 0L;
    }

    /**
     * The flag is set only after a full pass. An early return for missing entrances therefore
     * leaves a later call free to retry, while a completed pass turns repeat calls into no-ops.
     */
    public void init(boolean isTest) {
        if (this.initialized) {
            return;
        }
        AdLog.logError("AdProxy", "init: " + this.getProxyCode() + ", isTest " + isTest);
        this.isTest = isTest;
        if (this.entrances == null || this.entrances.size() == 0) {
            AdLog.logWarning("AdProxy", "need to register ad infos");
            return;
        }

        for (AdEntrance one : this.entrances) {
            String[] unitIds = one.unitIds;
            if (unitIds == null) {
                continue;
            }
            // Unknown ad types reach the default's continue, which skips both the init call and
            // the load below.
            switch (one.adType) {
                case 0:
                    // Type 0 entrances are skipped when AdUtils reports no rewarded-ad support.
                    // Type 1 entrances are skipped in that case only when this proxy's type is 2.
                    if (!AdUtils.isDeviceSupportRewardedAd()) {
                        AdLog.logError("AdProxy", "Rewarded Ad not support entranceType " + one.entranceType + ", unitId " + one.unitIds);
                        continue;
                    }
                    this.initAdsOfType0(one.entranceType, one.unitIds);
                    break;
                case 1:
                    if (!AdUtils.isDeviceSupportRewardedAd() && this.getProxyType() == 2) {
                        AdLog.logError("AdProxy", "unity Interstitial Ad not support " + one.entranceType + ", unitId " + one.unitIds);
                        continue;
                    }
                    this.initAdsOfType1(one.entranceType, one.unitIds);
                    break;
                case 2:
                    this.initAdsOfType2(one.entranceType, unitIds, one);
                    break;
                case 3:
                    this.initAdsOfType3(one.entranceType, unitIds);
                    break;
                case 4:
                    this.initAdsOfType4(one.entranceType, unitIds);
                    break;
                case 5:
                    this.initAdsOfType5(one.entranceType, unitIds);
                    break;
                default:
                    continue;
            }

            // Outside preload mode, pairs that canPreload allows start loading right away.
            if (!this.preloadMode && canPreload(one.adType, one.entranceType)) {
                this.loadAd(one.adType, one.entranceType);
            }
        }
        this.initialized = true;
    }

    /**
     * Besides answering, this call starts loading: every wrapper that is not ready gets load, even
     * after a ready one is found, because the loop never breaks. It returns false when
     * AdInvalidClickMonitor bans this proxy type, when the proxy is disabled, on a fresh install,
     * when the priority string excludes this proxy, or when both probabilities are exactly 0.
     */
    public boolean isAdLoaded(int type, int enType) {
        if (!AdInvalidClickMonitor.isTypeBanned(this.getProxyType()) && this.enabled) {
            if (AdManager.getInstance().isFreshInstall()) {
                AdLog.logError("AdProxy", "isAdLoaded ad removed");
                return false;
            } else {
                String prior = AdPreference.getInstance().getPriorityConfig(type, enType);
                if (!TextUtils.isEmpty(prior) && !prior.contains("" + this.getProxyCode())) {
                    AdLog.logError("AdProxy", "isAdLoaded priority forbidden " + prior +
                            ", " + this.getProxyCode() + ", adType " + type + ", enType " + enType);
                    return false;
                } else {
                    float initProb = AdPreference.getInstance().getInitProb(type, enType);
                    float incProb = AdPreference.getInstance().getIncProb(type, enType);
                    // Only exact zeros stop here, whereas loadAd also stops when both
                    // probabilities are negative.
                    if (initProb == 0.0F && incProb == 0.0F) {
                        AdLog.logError("AdProxy", "isAdLoaded disable load ad for 0 prob: adType " + type + "entrance type " + enType);
                        return false;
                    } else {
                        AdWrapper[] wrappers = this.getAdsByType(type, enType);
                        if (wrappers != null && wrappers.length != 0) {
                            boolean loaded = false;
                            for (AdWrapper w : wrappers) {
                                if (w.isReady()) {
                                    loaded = true;
                                } else {
                                    w.load();
                                }
                            }

                            return loaded;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } else {
            AdLog.logError("AdProxy", "isAdLoaded adbanned, proxyType " + this.getProxyType());
            return false;
        }
    }

    public void setNativeAdStyle(int type, int enType, NativeAdStyle style) {
        AdWrapper[] wrappers = this.getAdsByType(type, enType);
        if (wrappers != null && wrappers.length != 0) {
            for (AdWrapper w : wrappers) {
                w.setNativeAdStyle(style);
            }

        }
    }

    /**
     * Wrappers are tried in array order. Each not-ready wrapper before the first ready one is
     * asked to load, and the first ready one is shown. True comes back as soon as the show is
     * posted to the UI thread, before it runs. No enabled, priority or probability check is made
     * here.
     */
    public boolean showAd(final Activity activity, final ViewGroup viewGroup, final int type, final int enType) {
        AdWrapper[] wrappers = this.getAdsByType(type, enType);
        if (wrappers != null && wrappers.length != 0) {
            for (final AdWrapper w : wrappers) {
                if (w.isReady()) {
                    // Only types 0 and 1 show the hint toast, and only while AdToast has it
                    // enabled.
                    if ((type == 1 || type == 0) && AdToast.adToastEnabled) {
                        AdToast.showToastById(AdModuleResources.admodule_ad_hint, 0);
                    }

                    AdUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            // Recording the show time resets the other stats for this pair.
                            AdProxy.this.recordShowTime(type, enType, System.currentTimeMillis());
                            w.show(activity, viewGroup);
                        }
                    });
                    return true;
                }

                w.load();
            }

            return false;
        } else {
            // A pair with no wrappers is reported as an analytics event, not through AdLog.
            AnalyticsTracker.getInstance().logEvent("admodule_ad_show_error_wrapper", null);
            return false;
        }
    }

    /**
     * Relies on canShow, which rolls a fresh random number per wrapper and ignores readiness, so
     * results vary from call to call. Two wrappers at probability 0.5 give true about 75% of the
     * time (1 - 0.5 x 0.5).
     */
    public boolean hasAd(int type, int enType) {
        AdWrapper[] wrappers = this.getAdsByType(type, enType);
        if (wrappers != null && wrappers.length != 0) {
            for (AdWrapper w : wrappers) {
                if (w.canShow()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Only a change from false to true on an initialized proxy triggers loading. Outside preload
     * mode, each entrance that passes canPreload and the time-block checker goes through
     * isAdLoaded to start its wrappers loading. Any exception is printed and swallowed, and the
     * flag is assigned again afterwards.
     */
    public void setEnabled(boolean enabled) {
        try {
            boolean wasEnabled = this.enabled;
            this.enabled = enabled;

            if (!wasEnabled && enabled && initialized) {
                // start load current valid ad after enable
                for (AdEntrance one : entrances) {
                    if (!this.preloadMode && canPreload(one.adType, one.entranceType) && AdUnitTimeBlockChecker.getInstance().canShowNow(one.adType, one.entranceType)) {
                        this.isAdLoaded(one.adType, one.entranceType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.enabled = enabled;
    }

}
