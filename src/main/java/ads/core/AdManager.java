package ads.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galnono.AdInfoUtils;
import com.galnono.AdUtils;
import com.galnono.ad.AdNativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdBootstrap;
import ads.AdInvalidClickMonitor;
import ads.AdLoadTracker;
import ads.AdLog;
import ads.AdPreference;
import ads.AdShowDecider;
import ads.AdToast;
import ads.AdUnitTimeBlockChecker;
import ads.AdVersionController;
import ads.CountryDetector;
import ads.InnerInfo;
import app.analytics.AnalyticsTracker;
import app.ads.AdShownListener;
import app.ads.AdRewardListener;
import app.ads.AdEventObserver;
import app.ads.AdLoadListener;
import app.ads.AdProxy;
import app.ads.AdProxyListener;
import app.ads.AdStatusListener;
import remoteconfig.RemoteConfig;
import platform.PlatformHelper;
import ads.config.NativeAdStyle;

/**
 * 广告系统的统一门面与调度中心。
 * <p>
 * 单例模式，管理各广告适配器、广告配置规则（Remote Config）、展示概率、国家检测，以及广告事件监听的分发。
 * </p>
 */
public class AdManager {

    public static AdManager instance;
    public static Context appContext;
    public static boolean debug = true;
    public static boolean initialized = false;
    public static boolean monkeyTest = false;

    public Activity currentActivity;
    public AdProvider adProvider;

    public List<AdEventObserver> adListeners = new ArrayList<>();
    public List<AdLoadListener> loadListeners = new ArrayList<>();
    public List<AdRewardListener> rewardListeners = new ArrayList<>();
    public List<AdShownListener> shownListeners = new ArrayList<>();
    public List<AdStatusListener> closeListeners = new ArrayList<>();

    public String ruleJson;

    public long startMillis;
    public long sessionStartMillis = SystemClock.uptimeMillis(); //最后一次调用onResume的时间
    public long coldStartMillis = SystemClock.uptimeMillis(); //冷启动时间
    public boolean registered = false;
    public boolean registerFlag = false;
    public InnerInfo adInfo;

    public HashMap<Integer, AdUnitConfig> unitConfigs = new HashMap<>();
    public List<String> pendingKeys = new ArrayList<>();
    public boolean interstitialShowing = false;
    public boolean showBlocked = false;
    public long lastShowMillis = 0;
    public CountryDetector countryDetector;

    public class AdUnitConfig {
        public String[] rewardedUnits;
        public String[] interstitialUnits;
        public String[] nativeUnits;
        public String[] bannerUnits;
        public String[] openUnits;

        @Override
        public String toString() {
            // Only the four unit kinds are printed, each id followed by ';'. For example, rewarded
            // [a, b] gives "rewarded:a;b;".
            String str = "";
            if (rewardedUnits != null) {
                str += "rewarded:";
                for (String s : rewardedUnits) {
                    str += s + ";";
                }
            }
            if (interstitialUnits != null) {
                str += "\ninterstitial:";
                for (String s : interstitialUnits) {
                    str += s + ";";
                }
            }
            if (nativeUnits != null) {
                str += "\nnative:";
                for (String s : nativeUnits) {
                    str += s + ";";
                }
            }
            if (bannerUnits != null) {
                str += "\nbanner:";
                for (String s : bannerUnits) {
                    str += s + ";";
                }
            }

            return str;
        }
    }

    public class AdRuleConfig {
        public String proxyCodes = "";
        public String country = "";
        public String excludedCountries = "";
        /**
         * Holds the rule's "time" value, which is later read back as hours.
         */
        public long blockHours = 0;
        /**
         * Holds the rule's "minute_time" value, which is later read back as minutes.
         */
        public long blockMinutes = 0;
        public long restoreVersion = 0;
        public List<AdProbability> probabilities = null;

        public AdRuleConfig() {
        }
    }

    /**
     * 转发各广告渠道的事件回调。
     */
    public AdProxyListener adEventCallback = new AdProxyListener() {
        @Override
        public void onAdImpression(AdProxy proxy, int adType, int etType) {
            AdManager self = instance;
            if (self == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            proxy.recordImpressionTime(adType, etType, currentTime);

            // Listeners are notified before the preload check, so adapters without preload still
            // reach them. Only analytics is skipped.
            self.notifyAdImpression(adType, etType);

            // 丢弃不支持预加载的 Adapter 产生的统计
            if (!proxy.supportsPreload()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_channel", proxy.getProxyName());
            bundle.putString("ad_unit", adType + "_" + etType);

            long actOpenDura = proxy.getShowToOpenDuration(adType, etType);
            bundle.putLong("ad_act_open_dura", actOpenDura);

            long intervalTime = proxy.getOpenToImpressionDuration(adType, etType);
            bundle.putLong("ad_open_imp_dura", intervalTime);
            AnalyticsTracker.getInstance().logEvent("admodule_ad_impression", bundle);
        }

        @Override
        public void onAdShowFailed(AdProxy proxy, int adType, int etType) {
            AdManager self = instance;
            // Types 0 and 1 clear the full-screen flag even when no instance exists yet.
            if (adType == 0 || adType == 1) {
                interstitialShowing = false;
            }
            if (self == null) {
                return;
            }
            self.notifyShowFailed(adType, etType);

            // 丢弃不支持预加载的 Adapter 产生的统计
            if (!proxy.supportsPreload()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_channel", proxy.getProxyName());
            bundle.putString("ad_unit", adType + "_" + etType);
            AnalyticsTracker.getInstance().logEvent("admodule_ad_show_failed", bundle);
        }

        @Override
        public void onAdRewarded(AdProxy proxy, int adType, int etType) {
            AdManager self = instance;
            if (self == null) {
                return;
            }
            self.notifyAdRewardEarned(adType, etType);
        }

        @Override
        public void onAdClicked(AdProxy proxy, int adType, int etType) {
            try {
                AdManager self = instance;
                if (self == null) {
                    return;
                }
                proxy.recordClick(adType, etType, System.currentTimeMillis());

                self.notifyAdLeftApp(adType, etType);

                AdLog.logError("AdManager", "onAdLeftApplication " + adType + ", ettype " + etType);
                //丢弃不支持预加载的Adapter产生的统计
                if (!proxy.supportsPreload()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("ad_channel", proxy.getProxyName());
                bundle.putString("ad_unit", adType + "_" + etType);
                long actOpenDura = proxy.getShowToOpenDuration(adType, etType);
                bundle.putLong("ad_act_open_dura", actOpenDura);

                long intervalTime = proxy.getOpenToImpressionDuration(adType, etType);
                bundle.putLong("ad_open_imp_dura", intervalTime);
                // The impression-to-click duration is attached only to the first click of a show.
                if (proxy.getClickCount(adType, etType) == 1) {
                    bundle.putLong("ad_imp_click_dura", proxy.getImpressionToClickDuration(adType, etType));
                }

                // The click count is incremented for every proxy type before the cap check.
                AdPreference.getInstance().incrementDailyClickCount(proxy.getProxyType());
                long lastTime = AdPreference.getInstance().getAdClickDailySendTime();
                long dura = System.currentTimeMillis() - lastTime;
                // The daily cap is checked only for proxy type 0 and only within 24 h (86,400,000
                // ms) of the last daily send.
                if (dura < 24 * 3600 * 1000 && proxy.getProxyType() == 0) {
                    int countAllowed = AdPreference.getInstance().getAdClickDailyMax();
                    // The comparison is ==, so the ban event is logged only on the click that
                    // reaches the cap exactly, not on later ones.
                    if (AdPreference.getInstance().getDailyClickCount(proxy.getProxyType()) == countAllowed) {
                        AnalyticsTracker.getInstance().logEvent("admodule_ad_daily_click_ban", bundle);
                    }
                }

                AnalyticsTracker.getInstance().logEvent("admodule_ad_click", bundle);
                AdInvalidClickMonitor.onLeftApplication(proxy, adType, etType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdLoaded(AdProxy proxy, int adType, int etType) {
            AdManager self = instance;
            if (self == null) {
                return;
            }
            self.notifyAdLoaded(adType, etType);
            AdLoadTracker.getInstance().onAdLoaded(proxy, adType, etType);
            AdLog.logError("AdManager", "admanager onAdLoaded adType " + adType + ", ettype " + etType);
        }

        @Override
        public void onAdOpened(AdProxy proxy, int adType, int etType) {
            AdManager self = instance;
            if (self == null) {
                return;
            }
            proxy.recordOpenTime(adType, etType, System.currentTimeMillis());

            self.notifyAdShown(adType, etType);
            AdInvalidClickMonitor.onAdOpened(proxy, adType, etType);
            //丢弃不支持预加载的Adapter产生的统计
            if (!proxy.supportsPreload()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_channel", proxy.getProxyName());
            bundle.putString("ad_unit", adType + "_" + etType);
            AnalyticsTracker.getInstance().logEvent("admodule_ad_shown", bundle);
        }

        @Override
        public void onAdClosed(AdProxy proxy, int adType, int etType) {
            AdManager self = instance;
            if (adType == 0 || adType == 1) {
                interstitialShowing = false;
            }
            if (self == null) {
                return;
            }

            self.notifyAdClosed(adType, etType);
            AdInvalidClickMonitor.onAdClosed(proxy, adType, etType);

            AdShowDecider.getInstance().onAdClosed(proxy, adType, etType);
        }
    };
    public AdRuleConfig adRule;

    /**
     * Stored play time plus uptime since the last resume. For example, 60,000 stored plus 30,000
     * elapsed gives 90,000.
     */
    public long getSessionMillis() {
        long sum = AdPreference.getInstance().getPlayingTime();
        long elapsed = SystemClock.uptimeMillis() - sessionStartMillis;
        return sum + elapsed;
    }

    public long getBlockRemainingMillis() {
        // The cast to long happens before multiplying, so large hour values do not overflow int.
        // For example, 1000 hours is 3,600,000,000 ms, which is above the int maximum.
        long blockMillis = (long) AdPreference.getInstance().getBlockHour() * 3600 * 1000;
        long backupBlockMillis = (long) AdPreference.getInstance().getBlockMinutes() * 60 * 1000;
        // A positive minute setting replaces the hour setting. For example, 2 h (7,200,000 ms)
        // with 30 min set gives 1,800,000 ms.
        if (backupBlockMillis > 0) {
            blockMillis = backupBlockMillis;
        }

        long blockLeft = 0;
        long adbMins = 0;
        try {
            adbMins = RemoteConfig.getInstance().getLong("Ad_ADB_Block_Time_M");
            if (!AdUtils.isDebugOrInnerTest()) {
                // The ADB/USB window applies only when no hour or minute block is configured and
                // the remote minutes value is positive. It counts from the first-ever init
                // wall-clock time, not from play time.
                if (blockMillis == 0 && adbMins > 0) {
                    if (AdUtils.isAdbEnabled(appContext) || AdUtils.isUsbCharging(appContext)) {
                        // Converts minutes to ms: 10 becomes 600,000.
                        adbMins = adbMins * 60 * 1000;
                        AdLog.logError("AdManager", "set ADB block time mins " + adbMins);
                        long initTime = AdPreference.getInstance().getAdInitTime();
                        blockLeft = adbMins - (System.currentTimeMillis() - initTime);
                    } else {
                        blockLeft = blockMillis - getSessionMillis();
                    }
                } else {
                    blockLeft = blockMillis - getSessionMillis();
                }
            } else {
                blockLeft = blockMillis - getSessionMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!debug && blockLeft > 0) {
            return blockLeft;
        }

        return 0;
    }

    public final AdUnitConfig parseUnitConfig(JSONObject obj) {
        boolean hasConfig = false;
        AdUnitConfig config = new AdUnitConfig();

        try {
            String rewardedIds = obj.optString("rewarded");
            if (!TextUtils.isEmpty(rewardedIds)) {
                // split drops trailing empty items but keeps inner ones, so "a;b;" gives [a, b]
                // and "a;;b" gives [a, , b].
                config.rewardedUnits = rewardedIds.split(";");
                hasConfig = true;
            }

            String interstitialIds = obj.optString("interstitial");
            if (!TextUtils.isEmpty(interstitialIds)) {
                config.interstitialUnits = interstitialIds.split(";");
                hasConfig = true;
            }

            String nativeIds = obj.optString("native");
            if (!TextUtils.isEmpty(nativeIds)) {
                config.nativeUnits = nativeIds.split(";");
                hasConfig = true;
            }

            String bannerIds = obj.optString("banner");
            if (!TextUtils.isEmpty(bannerIds)) {
                config.bannerUnits = bannerIds.split(";");
                hasConfig = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }

        // Returns null when no known key had a value or parsing threw. A network with only blank
        // keys is therefore left out of the map.
        return hasConfig ? config : null;
    }

    /**
     * 获取已被解析生效的广告规则Json报文。
     */
    public String getRuleJson() {
        return ruleJson;
    }

    /**
     * 以缓存的概率增量回调 onWeightChanged。
     */
    public void refreshWeight(int type, int etType) {
        float weight = AdPreference.getInstance().getIncProb(type, etType);
        onWeightChanged(type, etType, weight);
    }

    public void onWeightChanged(int adType, int etType, float weight) {
    }

    public final void loadUnitConfigs() {
        try {
            // The value is a JSON object keyed by network name. Keys map to proxy types as
            // follows: admob 0, facebook 1, unity 2, huawei 3, toutiao 4, ironsource 5, applovin
            // 6, start 7, hisavana 8, yandex 9, pangle 10.
            String adUnitIds = RemoteConfig.getInstance().getString("ad_unit_ids");
            if (TextUtils.isEmpty(adUnitIds)) {
                return;
            }

            // Invalid JSON is caught below. Entries put before the failure stay in the map.
            JSONObject obj = new JSONObject(adUnitIds);

            if (obj.has("admob")) {
                JSONObject adObj = obj.getJSONObject("admob");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(0, config);
                }
            }
            if (obj.has("facebook")) {
                JSONObject adObj = obj.getJSONObject("facebook");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(1, config);
                }
            }
            if (obj.has("unity")) {
                JSONObject adObj = obj.getJSONObject("unity");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(2, config);
                }
            }

            if (obj.has("toutiao")) {
                JSONObject adObj = obj.getJSONObject("toutiao");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(4, config);
                }
            }

            if (obj.has("huawei")) {
                JSONObject adObj = obj.getJSONObject("huawei");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(3, config);
                }
            }

            if (obj.has("ironsource")) {
                JSONObject adObj = obj.getJSONObject("ironsource");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(5, config);
                }
            }

            if (obj.has("applovin")) {
                JSONObject adObj = obj.getJSONObject("applovin");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(6, config);
                }
            }

            if (obj.has("start")) {
                JSONObject adObj = obj.getJSONObject("start");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(7, config);
                }
            }

            if (obj.has("hisavana")) {
                JSONObject adObj = obj.getJSONObject("hisavana");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(8, config);
                }
            }

            if (obj.has("yandex")) {
                JSONObject adObj = obj.getJSONObject("yandex");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(9, config);
                }
            }

            if (obj.has("pangle")) {
                JSONObject adObj = obj.getJSONObject("pangle");
                AdUnitConfig config = parseUnitConfig(adObj);
                if (config != null) {
                    unitConfigs.put(10, config);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 供外部快速检测当前环境是否有可展示广告。
     */
    public boolean isEnabled() {
        // Also false in monkey mode, whatever the provider reports.
        return !monkeyTest && adProvider.isAnyReady();
    }

    public boolean isAdReady(int adType, int etType) {
        // The time block is checked before provider readiness, so a blocked unit reports not ready
        // even when loaded.
        if (!AdUnitTimeBlockChecker.getInstance().canShowNow(adType, etType)) {
            return false;
        }

        return adProvider.hasAdFor(adType, etType);
    }

    public boolean isFreshInstall() {
        return AdPreference.getInstance().isAdRemoved();
    }

    public final boolean isCountryAllowed(String countryCode) {
        // A missing code or a missing rule always means not allowed.
        if (TextUtils.isEmpty(countryCode) || adRule == null) {
            return false;
        }

        // Exclusion is checked before the "*" wildcard, so an excluded country stays blocked even
        // under "*".
        if (isCountryInList(adRule.excludedCountries, countryCode)) {
            return false;
        }

        if ("*".equalsIgnoreCase(adRule.country)) {
            return true;
        }

        return isCountryInList(adRule.country, countryCode);
    }

    public boolean isRegisterFlag() {
        return registerFlag;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isDebug() {
        return debug;
    }

    public void preloadAd(int adType, int etType) {
        // Preloading is skipped while ads are disabled or the unit is time-blocked.
        if (isEnabled() && AdUnitTimeBlockChecker.getInstance().canShowNow(adType, etType)) {
            adProvider.loadAdFor(adType, etType);
        }
    }

    /**
     * 广告关闭时分发给监听者。
     */
    public final void notifyAdClosed(final int adType, final int etType) {
        // pendingKeys changes on the calling thread, while listeners run later on the UI thread.
        pendingKeys.remove(makeAdKey(adType, etType));

        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AdEventObserver listener : adListeners) {
                        listener.onAdClosed(adType, etType);
                    }
                    for (AdStatusListener listener : closeListeners) {
                        listener.onAdClosed(adType, etType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告展示时分发给监听者。
     */
    public final void notifyAdShown(final int adType, final int etType) {
        // Keys are added on show and removed on close. List.remove drops one occurrence, so a unit
        // shown twice needs two closes to clear.
        pendingKeys.add(makeAdKey(adType, etType));

        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AdEventObserver listener : adListeners) {
                        listener.onAdOpened(adType, etType);
                    }
                    for (AdShownListener listener : shownListeners) {
                        listener.onAdShown(adType, etType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告展示失败时通知监听者。
     */
    public final void notifyShowFailed(final int adType, final int etType) {
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AdEventObserver listener : adListeners) {
                        listener.onAdShowFailed(adType, etType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告产生曝光时通知监听者。
     */
    public final void notifyAdImpression(final int adType, final int etType) {
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AdEventObserver listener : adListeners) {
                        listener.onAdImpression(adType, etType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 暂停时保存累计时长。
     */
    public void pauseAds() {
        if (sessionStartMillis > 0) {
            long millis = getSessionMillis();
            AdPreference.getInstance().setPlayingTime(millis);
        }

        adProvider.pauseAll();
        AnalyticsTracker.getInstance().onPause();
    }

    public void resumeAds() {
        AdLog.logError("AdManager", "Admanager onResume");
        long current = SystemClock.uptimeMillis();
        long timeLimit = AdPreference.getInstance().getPauseLimitTime();
        if (timeLimit > 0) {
            // Treats a pause longer than the limit as a cold start. The limit is off when it is 0
            // or below. This check must run before sessionStartMillis is overwritten, because it
            // measures the gap from the previous value.
            if (current - sessionStartMillis > timeLimit) {
                AdLog.logError("AdManager", "Reset cold start time: " + current + ", time " + (current - sessionStartMillis) + ", limit:" + AdPreference.getInstance().getPauseLimitTime());
                coldStartMillis = current;
            }
        }
        sessionStartMillis = current;
        adProvider.resumeAll();
        AnalyticsTracker.getInstance().onResume();
    }

    public final void reportNetworkState() {
        try {
            long lastTime = AdPreference.getInstance().getSchemaDailyTime();
            long dura = System.currentTimeMillis() - lastTime;
            if (dura > 24 * 3600 * 1000) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("network", AdUtils.isNetworkAvailable(appContext));

                AnalyticsTracker.getInstance().logEvent("ad_schema8", bundle);
                AdPreference.getInstance().setSchemaDailyTime(System.currentTimeMillis());

                if (!isDebug()) {
                    if (AdUtils.isAdbEnabled(appContext) && AdUtils.isUsbCharging(appContext)) {
                        AnalyticsTracker.getInstance().logEvent("admodule_adb_enabled", null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击离开应用时通知监听者。
     */
    public final void notifyAdLeftApp(final int adType, final int etType) {
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdEventObserver listener : adListeners) {
                    listener.onAdClicked(adType, etType);
                }
            }
        });
    }

    /**
     * 广告加载完成时通知监听者。
     */
    public void notifyAdLoaded(final int adType, final int etType) {
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Units currently time-blocked do not reach either listener list.
                    if (!AdUnitTimeBlockChecker.getInstance().canShowNow(adType, etType)) {
                        return;
                    }

                    for (AdEventObserver listener : adListeners) {
                        listener.onAdLoaded(adType, etType);
                    }
                    for (AdLoadListener listener : loadListeners) {
                        listener.onAdLoaded(adType, etType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加广告事件监听。
     */
    public void addAdListener(AdEventObserver listener) {
        if (listener != null) {
            adListeners.add(listener);
        }
    }

    /**
     * 移除广告事件监听。
     */
    public void removeAdListener(AdEventObserver listener) {
        // Removes every equal entry, because addAdListener accepts duplicates.
        if (listener != null) {
            Iterator<AdEventObserver> it = adListeners.iterator();
            while (it.hasNext()) {
                AdEventObserver current = it.next();
                if (current.equals(listener)) {
                    it.remove();
                }
            }
        }
    }

    public final void checkDailyClicks() {
        try {
            long lastTime = AdPreference.getInstance().getAdClickDailySendTime();
            long dura = System.currentTimeMillis() - lastTime;
            // Sends the click report only when the last send was one to two days ago (86,400,000
            // to 172,800,000 ms). A gap over two days resets the counts without reporting. A gap
            // under one day changes nothing.
            if (dura >= 1000L * 24 * 3600 && dura <= 2000L * 24 * 3600) {
                boolean hasClicks = false;
                Bundle bundle = new Bundle();
                for (AdProxy proxy : adProvider.getAdapters()) {
                    int dailyClickCount = AdPreference.getInstance().getDailyClickCount(proxy.getProxyType());
                    if (dailyClickCount > 0) {
                        bundle.putInt(proxy.getProxyName(), dailyClickCount);
                        hasClicks = true;
                    }
                }

                if (hasClicks) {
                    AnalyticsTracker.getInstance().logEvent("admodule_ad_daily_click", bundle);
                }

                AdPreference.getInstance().setAdClickDailySendTime(System.currentTimeMillis());
                AdPreference.getInstance().resetDailyClickCounts(adProvider.getAdapters());
                AdLog.logError("AdManager", "checkDailyInfo send daily click");
            } else if (dura > 2000L * 24 * 3600) {
                AdPreference.getInstance().setAdClickDailySendTime(System.currentTimeMillis());
                AdPreference.getInstance().resetDailyClickCounts(adProvider.getAdapters());
                AdLog.logError("AdManager", "checkDailyInfo clear daily info");
            }
            // Runs on every call but throttles itself to once per day through its own stored
            // timestamp.
            reportNetworkState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetCurProb(int adType, int etType) {
        // Resets the current probability to the stored initial value.
        AdPreference.getInstance().setCurProb(adType, etType, AdPreference.getInstance().getInitProb(adType, etType));
    }

    public final boolean isCountryInList(String list, String checkCountry) {
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(checkCountry)) {
            return false;
        }
        if (list == null) {
            return false;
        }
        try {
            // The list is comma-separated, with items trimmed and compared case-insensitively, so
            // "US, gb" matches "GB".
            String[] items = list.split(",");
            if (items != null) {
                for (String item : items) {
                    String code = item.trim();
                    AdLog.logError("AdManager", "check country " + code);
                    if (checkCountry.equalsIgnoreCase(code)) {
                        AdLog.logError("AdManager", "find same country " + code);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 获取全局唯一广告管理器实例。
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * 初始化广告总线，也是对外的生命周期接入口。
     */
    public static void initialize(Context context, boolean debugMode, boolean testing) {
        // Runs once. Later calls are ignored even with different arguments.
        if (initialized) return;

        appContext = context;
        debug = debugMode;
        monkeyTest = testing;
        AdLog.setDebugEnabled(debugMode);
        AdPreference.init(appContext);
        AdToast.init(appContext);
        AdBootstrap.init(appContext);
        PlatformHelper.init(appContext);

        // 0 means no init time was recorded yet. The first-ever value is kept across launches and
        // serves as the start of the ADB block window.
        long initTime = AdPreference.getInstance().getAdInitTime();
        if (initTime == 0) {
            AdPreference.getInstance().setAdInitTime(System.currentTimeMillis());
        }
        AdUtils.init(appContext);

        AnalyticsTracker.init(appContext, debugMode);
        // Remote config must be ready before initialized is set, because rule and unit lookups
        // read from it.
        RemoteConfig.init(appContext, debug);
        initialized = true;
        AdInvalidClickMonitor.init(appContext);
        AdNativeUtils.a(appContext);
        AdNativeUtils.b(appContext,
                "E/VNkTbN1xwqG8eihl0t/KfcB8znqVQJx4oNwED2JyMjiLophv/F+zkIQLxVyfp4xDFVQWXgDxb1WPpFEVk6FlLAZlnaojF043CrsJuXvZozZ27ZhjSAxzsnFHluc9QkhO1WYQcneqyVSLxC5TYeS3LzFh+otMnM37Q1vgArwKaHr3HhKYpdE4D1TNGYsU8px/rd7Wup6Lu/75SzQ5l3/fu8rKCzgK+kzJTWmJBtQFUaWwJTs9CEi9M5+cEN2MDfCPdAKkW+7H1uzd3J5OMwzaIvJqZpTkpQg2gBOPPc1esWoIZm0w1tOa5dVWDMda16SD4v825G2b6/04bd7kHg2pe3U5glfVLnnR0+RlpQORB4j7OMV/tk5Pa/Yvnt+pVtwGDvf76k0Dvlgj6CsytqpCOIuimG/8X7OQhAvFXJ+nicpHnisfLuLfpZ05sdR3yNB7o0MMoH5ZpS0SaFEg4Ytp13LQIAmxuCEVi6VkVOZt1tzIA6OlRCq86+xvoYpud8tLi9vPjlWBkOElbHPlS633fTXuieco2WUybikmomJN0eYpB3Lk0uf6PepJDCs+mpG3uC7cHPjzJuNUjlOlI5uZWWPEdtUmWC6QzayNDSqwV8JfBHuKlVSMBfvrkYOYoUgj42YbzHyqzZoqQnjaWskNYubXjl5n2K1j1HWQJ+PzUkpDu/eumDlDZ5ywCd8Rwje3x8U/UrKLY94XyvJkxtII8njA3oxfSFcgCn9QqocYTf1pFju3KEiUlB1sRMtBX4irIx9iiqH4YY7ZMFGUnuziVGSIMMb2yJ28+SAi2EarxxYr8AAkdvzEWTHsm4Q5NFU77/19vPKgPzVYvCFk8eXpV5Nrd4UsCSqtkApH7ecrEPGMqs4vsD1yMPBBTtvLyiNiyilKkVVh9ER41jsVv01iOQ7pGnaIcKSVNAoB64hYKRVs/z5I1vpiF1rfcmU7U6sHghhrnuX+znkKN1SDQbDVL5M1e8lkpEan4L8hrl1L1W4xXffPyb1nM7pj9HOoF0U77/19vPKgPzVYvCFk8eXq9j4YTG8MQZGfCvDXegY+SCGhWcHBTSqSn6r0onXwTiAFI057Fo+gZAiYUeRXkePjQY/cSjSm+kG++ssxb2KVjf1pFju3KEiUlB1sRMtBX4Xyi3Tvt9mJenPnWVAISxnyVGSIMMb2yJ28+SAi2EarxA2eQf/BTqgWtLIwEnHB657twBnYOvxZJQDGId0oNLnI9cVQqMPiFy8ts2AnwfXz94ND8p9XcKLI7sJ6o0HqE52OoPdjv8WooFdVFtiOy2Bi9YQQuJQWK7yMUc8IY+drgkZTPx7CizVYfOkCdF+m2h6Fp3pCu62wSt5osDmGJXTdey80E5mppw1Rb0UaYDcyr6QoFVWSJ73qUApG2orZVLQBI6FSbp48XeEziwsfuO0Sj8bQZNQahad/Ayfcwfr45Z1DryYlAP7wcYSiRg4oTCrg3GH5v7u27gPA87dPMH8ZZiiSgMt0HSziDTP6OnKjqBU0U8u+41yz+IJ02MmBTqXrATygi7BnKj4tufKvQnveYhm7xQaVfqrblFw/EVlcgdMiWWrx18RHWYlNdtxABUgT5IujSnuBrspuKbj4tYHpevX1MQ5hro1cfA4ypNdXMvS/TgXtUVadlbzJ5Ee8p5gLrxVsTJDw8lBYGXWxkDT0wW7zMVf7wl7ej94us/tyPEcCr+h3XG7rdpb3xFb8okDTF+2XnFfWolBtVPeOvNHiDx0UG/OOW5dr86mmmYaXZX48Tsuzs992Lb3aTRkFOkwTO5nzB82GujODZrkV/zCuShFIrnDHRgXdxdUsxuY9qcfQLqjt/vVG36OESlFrMoz4pRfkXfc8K1LLYaJm1acTDpxXaRieqVOVmKYKssXrSc2QNR6UjslRwdt2FaxRPM2gj9oupbH63AEnYcDuuMLNiW8dV65LjAQuXXAxQb37BB7d53K2NRSFeWKxOtAV6Dx4lJxfDrwSdzteKApt48/7TLEE4KEbmt0m+rPxrdHDgt2HqUokHWLT7OmFQ/6V2wXMQ+jB5xUUuy95TG8pMUl4O9HKZTCIR8Crb2REereZCjIVbK5HWgAVkujPFBlK/mHvQ/nAYp5cUC34iTixcfK/L0iFGJzV45a40Sp5qrdP6/wAyRBIm4ykTiPAKrXLxIWjofMqM8JMEvewF/Orm5MNQF39GXesITJ7ZD/P0qeq64bIF0vFTWW3tzMtQVncLHgAA0VKo2mPqUhooKsqF6uQtVNxSIHxP4tiXOcCLz1UlJIiYdNpXuFIPzgl5vbA/wXOVpluI7WDGFeq/v8bToHP50CQQBDNWxPFk5n7Rit9QDTllSStuxw/QGraCHjXlSHG6SyGlqUwNJhAOhFsJzmh8rPqV1LIpC2OLEIXNdQCCWMDLZLdfk2ZrzLukjIcZ77cD88F9gbG5VA1gQdYMRtqlWBDv3SjhqeO2Ue5z8ur3q0BCtZLMaEOSYsn4YWsAX+/xnDU7CfU2MhQg9pgLjuSFQmO/GwmarMPYOMqEicr41umZcYoXo2Re/MsA8cKK6xS1Pbge4MM4JwzIl1rUDXBpEvi2fno3usCyqhziaDwg1umZcYoXo2Re/MsA8cKK6JIXXVuy3mi/2v+nk+yJNIE3iLhDfAsvY8ZDp5FJzz6a10yR9Z/Mnm8sNq42kReSXpMVmSi8xwCCRcmCP0aC8ufMmDYO8Og0ic/WU0ajoj6/pMoFNMLSNtvo0r8XNW1e8Vc0bTOoo2y4qjg6LUGDtIwit2BcgHF+sqpHFgClyxFWISgd9YFXWcetlyqi2KKGGbdAKxOKDY2XqkSNEWT+CCmKUGFoP5XH27GviMjYZDfbczdhPCKycD96xepbst1CG+usC88MtY0vU4XRW44gQztJVSIwfEIQkXlVlqpX2GkiuEK169N6uFS/ggJ69uAoJp5FTtZ7LEJ78T6mh2ITG3yJ1//jqHGiO6jNaH4gTJBresskOAsUh6aZue2gso6tPurMJUzZi5m29WLeoqS9v+n3L8LQIuQUEDYi4qvMoJ67vXQqmMRQjxmjp2KJ4oMGvpviS3a4tUZz/q5QKhIRlYQaFfttp5j1j7ndLetghflYjEHzDk/HjxxXF7xpyR/stJCWJjz/Bg0cMZv58aOMQkfTZ7Y2Mr/WvmCKBT7d1etrAp+tI8512bmaTaOaKYvqim719U8AJIHqkEgn+P/lS/uJ4X7vJ6+IyJ3h4ccIcYEBMKj+WzA1S9yGAgm9U+Fpr8Zp178gHg6+EdQE5F634Z05FVyKM65XoZ0ZTsO/Ydmc=");
    }

    public long getColdStartElapsedMillis() {
        return SystemClock.uptimeMillis() - coldStartMillis;
    }

    /**
     * 按权重随机挑选一个广告类型，无命中时返回 -1。
     */
    public int pickWeightedAdType(int[] types, int placement) {
        int total = 100;
        Random r = new Random();
        // Draws a value from 1 to 100 and walks the cumulative weights scaled by 100. For example,
        // weights 0.3 and 0.5 give bounds 30 and 80, and a draw of 81 to 100 returns -1.
        int random = r.nextInt(total) + 1;
        int adType = -1;
        int consumed = 0;
        for (int type : types) {
            float probability = AdPreference.getInstance().getWeight(type, placement);
            AdLog.logError("AdManager", "getComposedAdType type " + type + ", weight " + probability + ", value " + random);

            // The running total is truncated to int after each step, so 0.333 adds 33. Weights
            // summing below 1 leave a share of draws with no pick.
            consumed = (int) (consumed + probability * total);
            if (random <= consumed) {
                adType = type;
                break;
            }
        }

        AdLog.logError("AdManager", "getComposedAdType is " + adType);
        return adType;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取当前展示概率。
     */
    public float getAdProbability(int type, int placement) {
        return AdPreference.getInstance().getCurProb(type, placement);
    }

    /**
     * Called after a remote config fetch: drops the unit configs, so the next getUnitConfig reads
     * them again.
     */
    public static void onConfigChanged() {
        if (instance != null) {
            instance.unitConfigs.clear();
        }
    }

    public AdUnitConfig getUnitConfig(int type) {
        // Reloads only while the map is empty. An empty or invalid remote value therefore causes a
        // reload attempt on every call.
        if (unitConfigs.isEmpty()) {
            loadUnitConfigs();
        }

        return unitConfigs.get(type);
    }

    public final String makeAdKey(int type, int placement) {
        // Gives keys like "2_5" for type 2, placement 5.
        return "" + type + "_" + placement;
    }

    public void setAdEnabled(int type, boolean enabled) {
        adProvider.setEnabledForType(type, enabled);
    }

    public AdManager() {
        // Uses the static appContext, so initialize must run before the first getInstance call.
        adProvider = AdProvider.createAdapter(appContext);
        adProvider.setListener(adEventCallback);
        // A monkey run forces monkeyTest even when initialize passed false. This disables
        // isEnabled and registerAdUnits.
        if (ActivityManager.isUserAMonkey()) {
            if (!monkeyTest) {
                monkeyTest = true;
            }
        }

        countryDetector = new CountryDetector(appContext, new CountryDetector.CountryListener() {
            @Override
            public void onCountryDetected(String newCountry) {
                try {
                    if (TextUtils.isEmpty(newCountry)) {
                        return;
                    }

                    boolean enabled = AdManager.this.isEnabled();
                    if (!enabled) {
                        return;
                    }

                    if (adRule == null || TextUtils.isEmpty(adRule.proxyCodes)) {
                        return;
                    }

                    // A disallowed country is only logged here. The current rule and ads are not
                    // changed.
                    if (!isCountryAllowed(newCountry)) {
                        AdLog.logError("AdManager", "onDiffCountryDetected block ad, country " + newCountry);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // In monkey mode startMillis stays 0.
        if (monkeyTest) {
            return;
        }
        startMillis = System.currentTimeMillis();
    }

    /**
     * 注册各广告渠道，并应用 RemoteConfig 中的广告规则。
     */
    public void registerAdUnits(List<ProxyGroup> groups, boolean allowCache) {
        // Registration happens at most once. Monkey mode never registers.
        if (monkeyTest || registered) {
            return;
        }

        for (ProxyGroup group : groups) {
            adProvider.setAdapterConfig(group.proxyType, group.appIdHolder, group.entrances, allowCache);
        }

        AdLog.logError("AdManager", "register: " + RemoteConfig.getInstance().getString(RemoteConfig.getAdRuleKey()));
        String adRule = RemoteConfig.getInstance().getString(RemoteConfig.getAdRuleKey());
        // The local adRule is the raw text and shadows the field. The field is set only inside
        // updateAdRule.
        if (adRule != null) {
            updateAdRule(adRule);
        }
        registered = true;
        // registerFlag records the allowCache value passed in.
        registerFlag = allowCache;
    }

    public final AdRuleConfig parseAdRule(String jsonText) {
        if (jsonText == null) {
            return null;
        }

        AdRuleConfig rule = new AdRuleConfig();
        try {
            List<AdProbability> probabilities = new ArrayList<>();
            String detectedCountry = countryDetector.getCountryCode();

            JSONObject obj = new JSONObject(jsonText);
            JSONArray ruleArray = obj.optJSONArray("rule");
            boolean isCountryMatched = false;

            // Rules are scanned in order. Only rules whose country list contains the detected
            // country, or whose country is exactly "*", are considered. A missing "rule" array
            // throws here, and the method returns null.
            for (int i = 0, c = ruleArray.length(); i < c; i++) {
                JSONObject item = ruleArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                String countryCode = item.optString("country");
                // Missing keys fall back to the value taken from the previously considered rule,
                // not to a fixed default.
                String proxyCodes = item.optString("ad", rule.proxyCodes);
                long blockHour = item.optLong("time", rule.blockHours);
                long blockMinutes = item.optLong("minute_time", rule.blockMinutes);
                long restoreVersion = item.optLong("restore_version", rule.restoreVersion);

                if (isCountryInList(countryCode, detectedCountry) || "*".equals(countryCode)) {
                    // 国家匹配或通配规则
                } else {
                    continue;
                }

                List<AdProbability> parseProbs = new ArrayList<>();
                boolean countryHit = isCountryInList(countryCode, detectedCountry);

                // Rule fields are taken from every considered rule until one names the detected
                // country explicitly. After that they are frozen. So a "*" rule placed first is
                // overwritten by a later country rule, but not the other way round.
                if (!isCountryMatched) {
                    rule.country = countryCode;
                    rule.proxyCodes = proxyCodes;
                    rule.blockHours = blockHour;
                    rule.blockMinutes = blockMinutes;
                    rule.restoreVersion = restoreVersion;
                }

                if (countryHit) {
                    isCountryMatched = true;
                }

                JSONArray probArray = item.optJSONArray("adprob");
                if (probArray != null && probArray.length() > 0) {
                    for (int j = 0, jc = probArray.length(); j < jc; j++) {
                        JSONObject probObj = probArray.optJSONObject(j);
                        if (probObj == null) continue;

                        int typeVal = probObj.optInt("adtype");
                        int typePlacement = probObj.optInt("ettype");
                        double initProb = 0;
                        if (probObj.has("probinit")) {
                            initProb = probObj.optDouble("probinit");
                        }

                        double incProb = 0;
                        if (probObj.has("probinc")) {
                            incProb = probObj.optDouble("probinc");
                        }

                        // -1 means the rule gave no weight, and applyAdProbabilities then keeps
                        // the stored weight.
                        double weight = -1;
                        if (probObj.has("weight")) {
                            weight = probObj.optDouble("weight");
                        }
                        String priority = probObj.optString("priority", null);
                        String preload = probObj.optString("preload", null);

                        AdProbability prob = new AdProbability(typeVal, typePlacement, (float) initProb, (float) incProb, (float) weight, priority, preload);
                        if (probObj.has("interval")) {
                            // Config values are in seconds and are stored in milliseconds, so
                            // "interval": 30 becomes 30000. The same applies to playblock and
                            // coldblock.
                            prob.interval = probObj.optLong("interval", 0) * 1000;
                        }

                        if (probObj.has("playblock")) {
                            prob.playBlock = probObj.optLong("playblock", 0) * 1000;
                        }

                        if (probObj.has("coldblock")) {
                            prob.coldBlock = probObj.optLong("coldblock", 0) * 1000;
                        }

                        if (probObj.has("fvadonlineprob")) {
                            prob.fvOnlineProb = (float) probObj.optDouble("fvadonlineprob");
                        }

                        if (probObj.has("fvadofflineprob")) {
                            prob.fvOfflineProb = (float) probObj.optDouble("fvadofflineprob");
                        }

                        parseProbs.add(prob);
                    }
                }

                AdLog.logError("AdManager", "updateAdRule:" + i + " " + countryCode + " " + proxyCodes + " " + blockHour + " CountryZipCode=" + detectedCountry + " " + probabilities.size());

                // The probability list is the last non-empty "adprob" list seen. The loop stops at
                // the first explicit country hit that has one. A hit with an empty list keeps
                // scanning and can pick up a later wildcard list.
                if (!parseProbs.isEmpty()) {
                    probabilities = parseProbs;
                }

                if (countryHit && !parseProbs.isEmpty()) {
                    break;
                }
            }

            rule.probabilities = probabilities;
            rule.excludedCountries = obj.optString("excludes");

            try {
                // An excluded detected country rejects the whole rule, so updateAdRule keeps the
                // previous rule in force.
                if (isCountryInList(rule.excludedCountries, detectedCountry)) {
                    AdLog.logError("AdManager", "exclude block country ad " + detectedCountry);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return rule;
    }

    /**
     * Synchronized so that concurrent rule updates do not interleave their preference writes. Each
     * stored value is written only when it differs.
     */
    public final synchronized void applyAdProbabilities(List<AdProbability> probabilities) {
        if (probabilities == null) {
            return;
        }

        Iterator<AdProbability> probIterator = probabilities.iterator();
        while (probIterator.hasNext()) {
            AdProbability prob = probIterator.next();
            if (AdPreference.getInstance().getInitProb(prob.adType, prob.etType) != prob.initProb) {
                AdPreference.getInstance().setInitProb(prob.adType, prob.etType, prob.initProb);
            }
            if (AdPreference.getInstance().getIncProb(prob.adType, prob.etType) != prob.incProb) {
                AdPreference.getInstance().setIncProb(prob.adType, prob.etType, prob.incProb);
            }

            // The current probability is raised to the new initial value when it is below it and
            // is never lowered here. For example, a stored current of 0.1 with a new initial of
            // 0.3 becomes 0.3, while 0.5 stays 0.5.
            if (AdPreference.getInstance().getCurProb(prob.adType, prob.etType) < prob.initProb) {
                AdPreference.getInstance().setCurProb(prob.adType, prob.etType, prob.initProb);
            }

            float currentWeight = AdPreference.getInstance().getWeight(prob.adType, prob.etType);
            // A negative weight, a null priority or preload, and a negative interval all leave the
            // stored value unchanged.
            if (prob.weight >= 0 && prob.weight != currentWeight) {
                AdPreference.getInstance().setWeight(prob.adType, prob.etType, prob.weight);
            }
            String priority = AdPreference.getInstance().getPriorityConfig(prob.adType, prob.etType);
            if (prob.priority != null && !prob.priority.equalsIgnoreCase(priority)) {
                AdPreference.getInstance().setPriorityConfig(prob.adType, prob.etType, prob.priority);
            }
            String preloadConfig = AdPreference.getInstance().getPreloadConfig(prob.adType, prob.etType);
            if (prob.preload != null && !prob.preload.equalsIgnoreCase(preloadConfig)) {
                AdPreference.getInstance().setPreloadConfig(prob.adType, prob.etType, prob.preload);
            }

            long interval = AdPreference.getInstance().getAdInterval(prob.adType, prob.etType);
            if (prob.interval >= 0 && prob.interval != interval) {
                AdPreference.getInstance().setAdInterval(prob.adType, prob.etType, prob.interval);
            }
            long playBlock = AdPreference.getInstance().getPlayingBlock(prob.adType, prob.etType);
            // Play and cold-start blocks are written whenever they differ. A rule entry without
            // these keys therefore replaces the stored value with whatever the AdProbability
            // object holds by default.
            if (prob.playBlock != playBlock) {
                AdPreference.getInstance().setPlayingBlock(prob.adType, prob.etType, prob.playBlock);
            }
            long coldBlock = AdPreference.getInstance().getColdStartBlock(prob.adType, prob.etType);
            if (prob.coldBlock != coldBlock) {
                AdPreference.getInstance().setColdStartBlock(prob.adType, prob.etType, prob.coldBlock);
            }

            if (AdPreference.getInstance().getFvOnlineProb(prob.adType, prob.etType) != prob.fvOnlineProb) {
                AdPreference.getInstance().setFvOnlineProb(prob.adType, prob.etType, prob.fvOnlineProb);
            }

            if (AdPreference.getInstance().getFvOfflineProb(prob.adType, prob.etType) != prob.fvOfflineProb) {
                AdPreference.getInstance().setFvOfflineProb(prob.adType, prob.etType, prob.fvOfflineProb);
            }
        }

        if (!AdPreference.getInstance().isAdInitProbDone()) {
            AdPreference.getInstance().markAdInitProbDone();
        }
    }

    /**
     * 接收从 RemoteConfig 配置中心下发的广告展示几率和黑名单规则 json
     */
    public void updateAdRule(String jsonText) {
        try {
            // An identical rule text, compared case-insensitively, is ignored. ruleJson is stored
            // only at the end, so a rejected or failed text is parsed again the next time it
            // arrives.
            if (jsonText == null || jsonText.equalsIgnoreCase(ruleJson)) {
                return;
            }

            AdRuleConfig updateRule = parseAdRule(jsonText);
            if (updateRule == null) {
                return;
            }

            // An empty ad type means ads are blocked for this rule. Nothing is applied and the
            // previous adRule stays.
            if (TextUtils.isEmpty(updateRule.proxyCodes)) {
                AdLog.logError("AdManager", "updateAdRule adRule block");
                return;
            }

            // The rule's "time" value is stored as block hours and "minute_time" as block minutes.
            AdPreference.getInstance().setBlockHour(updateRule.blockHours);
            AdPreference.getInstance().setBlockMinutes(updateRule.blockMinutes);
            applyAdProbabilities(updateRule.probabilities);
            // A changed restore version clears the current keys before the new version is stored.
            // An unchanged version keeps the accumulated state.
            if (AdPreference.getInstance().getRestoreVersion() != updateRule.restoreVersion) {
                AdPreference.getInstance().clearCurKeys();
                AdPreference.getInstance().setRestoreVersion(updateRule.restoreVersion);
            }

            // The field is assigned only after all preferences have been written, so readers never
            // see a rule whose probabilities are not yet stored.
            adRule = updateRule;
            adProvider.setSdkConfig(adRule.proxyCodes, debug);

            ruleJson = jsonText;

            AdLog.logError("AdManager", "updateAdRule " + (System.currentTimeMillis() - startMillis));
            AdLog.logError("AdManager", "updateAdRule: " + jsonText);
        } catch (Exception e) {
            e.printStackTrace();

            AnalyticsTracker.getInstance().logEvent("admodule_ad_config_error", null);
        }
    }

    public void updateFvAdList(String list) {
        try {
            String dest = null;
            if (TextUtils.isEmpty(list)) return;

            String detectedCountry = countryDetector.getCountryCode();
            String[] all = list.split(";");
            // Entries have the form "country:value" separated by ';'. An exact country match wins
            // and ends the scan. A "*" entry is used otherwise, and a later "*" replaces an
            // earlier one. For example, "*:a;US:b" with US gives "b".
            for (String each : all) {
                String[] items = each.split(":");
                // Entries without exactly one ':' are skipped.
                if (items.length != 2) {
                    continue;
                }

                if (items[0].trim().equalsIgnoreCase("*")) {
                    dest = items[1].trim();
                } else if (detectedCountry.equalsIgnoreCase(items[0].trim())) {
                    dest = items[1].trim();
                    break;
                }
            }

            // Nothing is stored when no entry matched, so the previous list stays.
            if (dest != null) {
                AdLog.logError("AdManager", "updateFvAdList dest " + dest);
                AdPreference.getInstance().setFvAdList(dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyAdRewardEarned(final int adType, final int etType) {
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AdEventObserver listener : adListeners) {
                        listener.onAdRewarded(adType, etType);
                    }
                    for (AdRewardListener listener : rewardListeners) {
                        listener.onAdRewarded(adType, etType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 展示广告。
     */
    public boolean showAd(final Activity act, ViewGroup container, int type, int placement) {
        return showAdInternal(act, container, type, placement, false);
    }

    public boolean showAdInternal(final Activity act, ViewGroup container, int type, int placement, boolean ignoreReadyState) {
        if (!AdUnitTimeBlockChecker.getInstance().canShowNow(type, placement)) {
            return false;
        }

        long curMillis = SystemClock.uptimeMillis();
        // Types 0 and 1 are full-screen. Another full-screen show is refused while the flag is set
        // and less than 2000 ms of uptime have passed since the last successful show. After 2000
        // ms the show proceeds even if the flag is still set.
        if ((type == 1 || type == 0) && interstitialShowing && curMillis - lastShowMillis < 2000) {
            showBlocked = true;
            AnalyticsTracker.getInstance().logEvent("admodule_ad_shown_block", null);
            AdLog.logError("AdManager", "showAd failed. Ad is showing now!!!");
            return false;
        }

        if (type == 1 || type == 0) {
            showBlocked = false;
        }
        boolean r = adProvider.showAd(act, container, type, placement, ignoreReadyState);
        if (r) {
            if (type == 1 || type == 0) {
                // The flag and timestamp are set only on a successful show. The proxy callbacks
                // clear the flag again.
                interstitialShowing = true;
                lastShowMillis = SystemClock.uptimeMillis();
            }

            AdShowDecider.getInstance().onAdShown(type, placement);
        }
        return r;
    }

    public boolean showComposedAd(Activity act, ViewGroup container, int[] candidates, int placement) {
        int type = pickWeightedAdType(candidates, placement);
        if (type < 0) {
            return false;
        }

        // The weighted pick is shown if it is ready. Otherwise it is preloaded and the other
        // candidates are tried.
        if (isAdReady(type, placement)) {
            return showAd(act, container, type, placement);
        }

        preloadAd(type, placement);

        // Only candidates with a positive stored weight are tried, in array order. The first ready
        // one is shown and the rest are asked to preload.
        for (int i : candidates) {
            if (i != type) {
                if (AdPreference.getInstance().getWeight(i, placement) > 0) {
                    if (isAdReady(i, placement)) {
                        AdLog.logError("AdManager", "showComposeAd alter " + i);
                        return showAd(act, container, i, placement);
                    } else {
                        preloadAd(i, placement);
                    }
                }
            }
        }

        // When nothing is ready this returns false, but the preload requests stay issued.
        AdLog.logError("AdManager", "showComposedAd not ad ready");
        return false;
    }

    public void setNativeAdStyle(int type, int placement, NativeAdStyle style) {
        // Styles are forwarded only for type 2 (native). Other types are ignored.
        if (type != 2) {
            return;
        }

        adProvider.setNativeAdStyle(type, placement, style);
    }

    /**
     * 绑定广告信息对象。
     */
    public void bindAdInfo(InnerInfo info) {
        adInfo = info;
        String msg = AdInfoUtils.sMsg;
        // Info is filled only when a message is available. Otherwise the object is bound as it
        // came.
        if (msg != null) {
            info.jsonText = msg;
            info.setLevel(AdInfoUtils.sType);
            info.parseJson();
        }
    }

    /**
     * 绑定当前Activity，并检查每日点击统计。
     */
    public void attachActivity(Activity act, int productId) {
        adProvider.setActivity(act, productId);
        AnalyticsTracker.getInstance().setActivity(act);
        // Daily click reporting is checked on every activity attach.
        checkDailyClicks();
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdVersionController.checkUpdate(act);
            }
        });

        countryDetector.refresh();
        // currentActivity is set last, after the provider, analytics and country refresh.
        currentActivity = act;
    }

}
