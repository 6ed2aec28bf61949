/*
 * Base class for one product's ad setup: its instance fields read ad unit and app id strings by
 * key from an InnerInfo, which is created by the first lookup and bound to the AdManager
 * singleton. attachActivity stores the activity and, on the first call, runs initProxyGroups. That
 * builds one ProxyGroup per proxy type from the subclass's getEntrances, fills each entrance with
 * unit ids from the remote unit config or from the defaults here, and registers the groups with
 * AdManager. The show, readiness, weight and lifecycle methods then forward to that AdManager. The
 * static appContext and collectionBaseIdMap are shared by every instance.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdLog;
import ads.InnerInfo;
import ads.config.NativeAdStyle;
import remoteconfig.RemoteConfig;
import ads.report.AdReporter;
import app.ads.AdEventObserver;

/**
 * Instance field initializers call getAdUnitId, which builds the InnerInfo from the static
 * appContext. So init(Context) must run before any subclass is constructed; otherwise ensureAdInfo
 * hands InnerInfo a null context.
 */
public abstract class AbsProductBaseAd {
    /**
     * Width of each collection's entranceType range; the bases in collectionBaseIdMap are 1000
     * apart, so a larger value would make neighbouring ranges overlap and a smaller one would
     * leave gaps between them.
     */
    public static int entranceRange = 1000;
    public static Context appContext;
    /**
     * Maps a collectionAppId to the lowest entranceType it may use, read by isValidEntrance; the
     * static block fills keys 1 to 20.
     */
    public static HashMap<Integer, Integer> collectionBaseIdMap;

    /**
     * Set only by attachActivity and passed to every showAdInternal and showComposedAd call, so it
     * stays null until attachActivity runs.
     */
    public Activity activity;

    // proxy ad unit
    public String admobRewardedAdId = getAdUnitId("ADMOB_AD_ID_REWARDED");
    /**
     * Each initializer in this block looks up its key through getAdUnitId; a key that InnerInfo
     * lacks, or a lookup that throws, leaves the field as an empty string.
     */
    public String admobInterstitialAdId = getAdUnitId("ADMOB_AD_ID_INTERSTITIAL");
    public String admobBannerAdId = getAdUnitId("ADMOB_AD_ID_BANNER");
    public String admobNativeAdId = getAdUnitId("ADMOB_AD_ID_NATIVE");
    public String admobOpenAdId = getAdUnitId("ADMOB_AD_ID_OPEN");

    /**
     * In getDefaultAdUnitIds each _HIGH id is placed before its plain counterpart in the same
     * array.
     */
    public String admobRewardedHighAdId = getAdUnitId("ADMOB_AD_ID_REWARDED_HIGH");
    public String admobInterstitialHighAdId = getAdUnitId("ADMOB_AD_ID_INTERSTITIAL_HIGH");
    public String admobBannerHighAdId = getAdUnitId("ADMOB_AD_ID_BANNER_HIGH");
    public String admobNativeHighAdId = getAdUnitId("ADMOB_AD_ID_NATIVE_HIGH");
    public String admobOpenHighAdId = getAdUnitId("ADMOB_AD_ID_OPEN_HIGH");

    public String facebookRewardedAdId = getAdUnitId("FACEBOOK_AD_ID_REWARDED");
    public String facebookInterstitialAdId = getAdUnitId("FACEBOOK_AD_ID_INTERSTITIAL");
    public String facebookBannerAdId = getAdUnitId("FACEBOOK_AD_ID_BANNER");

    public String facebookRewardedHighAdId = getAdUnitId("FACEBOOK_AD_ID_REWARDED_HIGH");
    public String facebookInterstitialHighAdId = getAdUnitId("FACEBOOK_AD_ID_INTERSTITIAL_HIGH");
    public String facebookBannerHighAdId = getAdUnitId("FACEBOOK_AD_ID_BANNER_HIGH");

    /**
     * The *AppId fields are not unit ids; getProductAppId wraps them in an AppIdHolder for the
     * matching ProxyGroup.
     */
    public String unityAppId = getAdUnitId("UNITY_APP_ID");
    public String unityInterstitialAdId = getAdUnitId("UNITY_AD_ID_INTERSTITIAL");
    public String unityRewardedAdId = getAdUnitId("UNITY_AD_ID_REWARDED");
    public String unityBannerAdId = getAdUnitId("UNITY_AD_ID_BANNER");
    public String unityNativeAdId = getAdUnitId("UNITY_AD_ID_NATIVE");

    public String huaweiAppId = getAdUnitId("HUAWEI_APP_ID");
    public String huaweiInterstitialAdId = getAdUnitId("HUAWEI_AD_ID_INTERSTITIAL");
    public String huaweiRewardedAdId = getAdUnitId("HUAWEI_AD_ID_REWARDED");
    public String huaweiBannerAdId = getAdUnitId("HUAWEI_AD_ID_BANNER");
    public String huaweiNativeAdId = getAdUnitId("HUAWEI_AD_ID_NATIVE");

    public String toutiaoAppId = getAdUnitId("TOUTIAO_APP_ID");
    public String toutiaoInterstitialAdId = getAdUnitId("TOUTIAO_AD_ID_INTERSTITIAL");
    public String toutiaoRewardedAdId = getAdUnitId("TOUTIAO_AD_ID_REWARDED");
    public String toutiaoBannerAdId = getAdUnitId("TOUTIAO_AD_ID_BANNER");
    public String toutiaoNativeAdId = getAdUnitId("TOUTIAO_AD_ID_NATIVE");

    public String pangleAppId = getAdUnitId("PANGLE_APP_ID");
    public String pangleInterstitialAdId = getAdUnitId("PANGLE_AD_ID_INTERSTITIAL");
    public String pangleRewardedAdId = getAdUnitId("PANGLE_AD_ID_REWARDED");
    public String pangleBannerAdId = getAdUnitId("PANGLE_AD_ID_BANNER");
    public String pangleNativeAdId = getAdUnitId("PANGLE_AD_ID_NATIVE");
    public String pangleOpenAdId =  getAdUnitId("PANGLE_AD_ID_OPEN");

    public String ironsourceAppId = getAdUnitId("IRONSOURCE_APP_ID");
    public String ironsourceInterstitialAdId = getAdUnitId("IRONSOURCE_AD_ID_INTERSTITIAL");
    public String ironsourceRewardedAdId = getAdUnitId("IRONSOURCE_AD_ID_REWARDED");
    public String ironsourceBannerAdId = getAdUnitId("IRONSOURCE_AD_ID_BANNER");

    public String applovinInterstitialAdId = getAdUnitId("APPLOVIN_AD_ID_INTERSTITIAL");
    public String applovinRewardedAdId = getAdUnitId("APPLOVIN_AD_ID_REWARDED");
    public String applovinBannerAdId = getAdUnitId("APPLOVIN_AD_ID_BANNER");

    /**
     * startAppId is proxy type 7's app id, while that type's default unit ids are the literal
     * dummy strings below.
     */
    public String startAppId = getAdUnitId("START_APP_ID");
    /**
     * These three are fixed strings rather than InnerInfo lookups, and only proxy type 7's
     * defaults use them.
     */
    public String interstitialDummyId = "inter_dummy";
    public String rewardedDummyId = "rewarded_dummy";
    public String bannerDummyId = "banner_dummy";

    public String hisavanaAppId = getAdUnitId("HISAVANA_APP_ID");
    public String hisavanaInterstitialAdId = getAdUnitId("HISAVANA_AD_ID_INTERSTITIAL");
    public String hisavanaRewardedAdId = getAdUnitId("HISAVANA_AD_ID_REWARDED");
    public String hisavanaBannerAdId = getAdUnitId("HISAVANA_AD_ID_BANNER");
    public String hisavanaOpenAdId = getAdUnitId("HISAVANA_AD_ID_OPEN");

    public String yandexInterstitialAdId = getAdUnitId("YANDEX_AD_ID_INTERSTITIAL");
    public String yandexRewardedAdId = getAdUnitId("YANDEX_AD_ID_REWARDED");
    public String yandexBannerAdId = getAdUnitId("YANDEX_AD_ID_BANNER");
    public String yandexOpenAdId = getAdUnitId("YANDEX_AD_ID_OPEN");

    /**
     * This initializer runs after the ad unit fields above, so ensureAdInfo has to go through
     * AdManager.getInstance() instead of this field.
     */
    public AdManager adManager = AdManager.getInstance();
    /**
     * This field must stay without an initializer. ensureAdInfo already assigned it while the
     * fields above were initialized, and an explicit "= null" here would run afterwards and drop
     * that info.
     */
    public InnerInfo adInfo;

    static {
        // Each key k from 1 to 20 maps to k * 1000, so collectionAppId 7 starts at 7000.
        collectionBaseIdMap = new HashMap<>();
        collectionBaseIdMap.put(1, 1000);
        collectionBaseIdMap.put(2, 2000);
        collectionBaseIdMap.put(3, 3000);
        collectionBaseIdMap.put(4, 4000);
        collectionBaseIdMap.put(5, 5000);
        collectionBaseIdMap.put(6, 6000);
        collectionBaseIdMap.put(7, 7000);
        collectionBaseIdMap.put(8, 8000);
        collectionBaseIdMap.put(9, 9000);
        collectionBaseIdMap.put(10, 10000);
        collectionBaseIdMap.put(11, 11000);
        collectionBaseIdMap.put(12, 12000);
        collectionBaseIdMap.put(13, 13000);
        collectionBaseIdMap.put(14, 14000);
        collectionBaseIdMap.put(15, 15000);
        collectionBaseIdMap.put(16, 16000);
        collectionBaseIdMap.put(17, 17000);
        collectionBaseIdMap.put(18, 18000);
        collectionBaseIdMap.put(19, 19000);
        collectionBaseIdMap.put(20, 20000);
    }

    public boolean isSupported(){
        return false;
    }

    /**
     * Chooses the built-in unit id arrays for a proxy type by testing each known value in turn; 0
     * and any unlisted value fall through to the admob* arrays at the end. For example proxyType 1
     * yields rewarded units {facebookRewardedHighAdId, facebookRewardedAdId}, and like types 2 to
     * 7 it uses the four-argument constructor, which has no open-unit argument.
     */
    public AdUnitIds getDefaultAdUnitIds(int proxyType){

        if(1 == proxyType){
            return new AdUnitIds(
                    new String[]{facebookRewardedHighAdId, facebookRewardedAdId}, // rewards
                    new String[]{facebookInterstitialHighAdId,facebookInterstitialAdId},//interstitials
                    null, // natives
                    new String[]{facebookBannerHighAdId, facebookBannerAdId} // banners
            );
        }

        if(2 == proxyType){
            return new AdUnitIds(
                    new String[]{unityRewardedAdId}, // rewards
                    new String[]{unityInterstitialAdId},//interstitials
                    new String[]{unityNativeAdId}, // natives
                    new String[]{unityBannerAdId} // banners
            );
        }

        if(3 == proxyType){
            return new AdUnitIds(
                    new String[]{huaweiRewardedAdId}, // rewards
                    new String[]{huaweiInterstitialAdId},//interstitials
                    new String[]{huaweiNativeAdId}, // natives
                    new String[]{huaweiBannerAdId} // banners
            );
        }

        if(4 == proxyType){
            return new AdUnitIds(
                    new String[]{toutiaoRewardedAdId}, // rewards
                    new String[]{toutiaoInterstitialAdId},//interstitials
                    new String[]{toutiaoNativeAdId}, // natives
                    new String[]{toutiaoBannerAdId} // banners
            );
        }

        // Types 5, 6 and 7 pass an empty natives array, while type 1 passes null;
        // getInnerProxyAdUnitIds copies a default only into a null config slot, so for type 1 a
        // missing remote native list stays null.
        if(5 == proxyType){
            return new AdUnitIds(
                    new String[]{ironsourceRewardedAdId}, // rewards
                    new String[]{ironsourceInterstitialAdId},//interstitials
                    new String[]{}, // natives
                    new String[]{ironsourceBannerAdId} // banners
            );
        }

        if(6 == proxyType){
            return new AdUnitIds(
                    new String[]{applovinRewardedAdId}, // rewards
                    new String[]{applovinInterstitialAdId},//interstitials
                    new String[]{}, // natives
                    new String[]{applovinBannerAdId} // banners
            );
        }

        if(7 == proxyType){
            return new AdUnitIds(
                    new String[]{rewardedDummyId}, // rewards
                    new String[]{interstitialDummyId},//interstitials
                    new String[]{}, // natives
                    new String[]{bannerDummyId} // banners
            );
        }
        if(8 == proxyType){
            return new AdUnitIds(
                    new String[]{hisavanaRewardedAdId}, // rewards
                    new String[]{hisavanaInterstitialAdId},//interstitials
                    new String[]{}, // natives
                    new String[]{hisavanaBannerAdId}, // banners
                    new String[]{hisavanaOpenAdId} // open
            );
        }

        if(9 == proxyType){
            return new AdUnitIds(
                    new String[]{yandexRewardedAdId}, // rewards
                    new String[]{yandexInterstitialAdId},//interstitials
                    new String[]{}, // natives
                    new String[]{yandexBannerAdId}, // banners
                    new String[]{yandexOpenAdId} // open
            );
        }

        if(10 == proxyType){
            return new AdUnitIds(
                    new String[]{pangleRewardedAdId}, // rewards
                    new String[]{pangleInterstitialAdId},//interstitials
                    new String[]{}, // natives
                    new String[]{pangleBannerAdId}, // banners
                    new String[]{pangleOpenAdId} // open
            );
        }

        // Type -1 is the local group; every list is empty, so its entrances end up with empty unit
        // id arrays.
        if(-1 == proxyType){
            return new AdUnitIds(
                    new String[]{}, // rewards
                    new String[]{},//interstitials
                    new String[]{}, // natives
                    new String[]{}, // banners
                    new String[]{} // open
            );
        }

        // Reached for proxyType 0 and for any value not tested above, such as 11.
        return new AdUnitIds(
                new String[]{admobRewardedHighAdId, admobRewardedAdId}, // rewards
                new String[]{admobInterstitialHighAdId,admobInterstitialAdId},//interstitials
                new String[]{admobNativeHighAdId, admobNativeAdId}, // natives
                new String[]{admobBannerHighAdId, admobBannerAdId}, // banners
                new String[]{admobOpenHighAdId, admobOpenAdId} // open
        );
    }

    /**
     * Returns null while a bound InnerInfo reports invalid, and assignAdUnitIds then leaves the
     * entrances without ids. While adInfo is still null the lookup goes ahead.
     */
    public final AdUnitIds getInnerProxyAdUnitIds(int proxyType){

        if(adInfo != null && !adInfo.isValid()){
            return null;
        }

        // The config is read from AdManager.getInstance() and can be null for a type it has no
        // entry for, in which case the defaults are returned as they stand.
        AdManager.AdUnitConfig config = AdManager.getInstance().getUnitConfig(proxyType);
        if(null == config){
            AdLog.logError("AbsProductBaseAd", "getInnerProxyAdUnitIds proxyType " + proxyType + ", use default ad unit");
            return getDefaultAdUnitIds(proxyType);
        }

        // fill units missing from the remote config with the defaults
        AdUnitIds adUnitIds = getDefaultAdUnitIds(proxyType);
        // Missing slots are written into the config object itself, so that object keeps the
        // defaults afterwards. The null check matters only for an override of getDefaultAdUnitIds,
        // since this class's version never returns null.
        if(null != adUnitIds){
            if(null == config.rewardedUnits){
                config.rewardedUnits = adUnitIds.rewardedUnits;
            }
            if(null == config.interstitialUnits){
                config.interstitialUnits = adUnitIds.interstitialUnits;
            }
            if(null == config.nativeUnits){
                config.nativeUnits = adUnitIds.nativeUnits;
            }
            if(null == config.bannerUnits){
                config.bannerUnits = adUnitIds.bannerUnits;
            }
            if(null == config.openUnits){
                config.openUnits = adUnitIds.openUnits;
            }
        }

        AdLog.logError("AbsProductBaseAd", "getInnerProxyAdUnitIds proxyType " + proxyType + ",  update adUnit \n" + config.toString());
        // Example: for proxyType 1 with a remote config that sets only rewardedUnits,
        // interstitials and banners come from the facebook* fields, natives stay null because the
        // type 1 default is null, and the remote rewarded list is kept.
        return new AdUnitIds(config.rewardedUnits, config.interstitialUnits, config.nativeUnits, config.bannerUnits, config.openUnits);
    }

    /**
     * Builds groups for proxy types 0, 1, 2, 5, 6, 7, 8, 9, 10 and -1, in that order, and
     * registers them all in one registerAdUnits call.
     */
    public final void initProxyGroups(){
        List<ProxyGroup> proxies = new ArrayList<>();

        // admob
        List<AdEntrance> admobEntrances = getEntrances();
        // getEntrances is called again for every group, and assignAdUnitIds writes ids onto the
        // entrance objects themselves. Each group keeps its own ids only if every call returns new
        // AdEntrance objects; shared objects would be left with the last group's ids.
        assignAdUnitIds(admobEntrances, getInnerProxyAdUnitIds(0));
        // Types 0 and 1 get a null app id holder, the same result getProductAppId gives for them.
        proxies.add(new ProxyGroup(0, null, admobEntrances));

        // facebook
        List<AdEntrance> facebookEntrances = getEntrances();
        assignAdUnitIds(facebookEntrances, getInnerProxyAdUnitIds(1));
        proxies.add(new ProxyGroup(1, null, facebookEntrances));

        // unity
        List<AdEntrance> unityEntrances = getEntrances();
        assignAdUnitIds(unityEntrances, getInnerProxyAdUnitIds(2));
        proxies.add(new ProxyGroup(2, getProductAppId(2), unityEntrances));

        // ironsource
        List<AdEntrance> ironsourceEntrances = getEntrances();
        assignAdUnitIds(ironsourceEntrances, getInnerProxyAdUnitIds(5));
        proxies.add(new ProxyGroup(5, getProductAppId(5), ironsourceEntrances));

        // applovin
        List<AdEntrance> applovinEntrances = getEntrances();
        assignAdUnitIds(applovinEntrances, getInnerProxyAdUnitIds(6));
        proxies.add(new ProxyGroup(6, getProductAppId(6), applovinEntrances));

        // startapp
        List<AdEntrance> startappEntrances = getEntrances();
        assignAdUnitIds(startappEntrances, getInnerProxyAdUnitIds(7));
        proxies.add(new ProxyGroup(7, getProductAppId(7), startappEntrances));

        // hisavana
        List<AdEntrance> hisavanaEntrances = getEntrances();
        assignAdUnitIds(hisavanaEntrances, getInnerProxyAdUnitIds(8));
        proxies.add(new ProxyGroup(8, getProductAppId(8), hisavanaEntrances));

        // Yandex
        List<AdEntrance> yandexEntrances = getEntrances();
        assignAdUnitIds(yandexEntrances, getInnerProxyAdUnitIds(9));
        proxies.add(new ProxyGroup(9, getProductAppId(9), yandexEntrances));

        // pangle
        List<AdEntrance> pangleEntrances = getEntrances();
        assignAdUnitIds(pangleEntrances, getInnerProxyAdUnitIds(10));
        proxies.add(new ProxyGroup(10, getProductAppId(10), pangleEntrances));

        List<AdEntrance> localEntrances = getEntrances();
        assignAdUnitIds(localEntrances, getInnerProxyAdUnitIds(-1));
        // getProductAppId(-1) returns null, so the local group carries no app id.
        proxies.add(new ProxyGroup(-1, getProductAppId(-1), localEntrances));

        RemoteConfig configManager = RemoteConfig.getInstance();
        // The remote-config defaults are set before registerAdUnits hands the groups to AdManager.
        configManager.setDefaultsResId(getRemoteConfigDefaults());
        // isAutoLoad comes from the subclass and is handed to AdManager together with every group.
        adManager.registerAdUnits(proxies, isAutoLoad());
    }

    /**
     * Wraps the matching *AppId field for types 2, 4, 5, 7, 8 and 10; every other type, for
     * example 6 or 9, gets null.
     */
    public AppIdHolder getProductAppId(int proxyType) {
        if(2 == proxyType){
            return new AppIdHolder(unityAppId);
        }
        if(4 == proxyType){
            return new AppIdHolder(toutiaoAppId);
        }
        if(5 == proxyType){
            return new AppIdHolder(ironsourceAppId);
        }

        if( 7 == proxyType){
            return new AppIdHolder(startAppId);
        }

        if(8 == proxyType){
            return new AppIdHolder(hisavanaAppId);
        }

        if(10 == proxyType){
            return new AppIdHolder(pangleAppId);
        }
        return null;
    }

    /**
     * Gives each entrance the unit id array for its adType. A null adUnitIds, which
     * getInnerProxyAdUnitIds returns while adInfo is invalid, or a null list leaves the entrances
     * as they were. setAdUnitIds stores the array reference, so all entrances of one adType in a
     * group share the same array object.
     */
    public final void assignAdUnitIds(List<AdEntrance> entrances, AdUnitIds adUnitIds) {

        if(null == adUnitIds || null == entrances){
            return;
        }

        for(AdEntrance entrance : entrances){

            // An entrance outside its collection range is only logged, plus a toast when
            // isDebug() is true. It still receives unit ids below.
            if(!isValidEntrance(entrance)){
                String error = "invalid entranceType " + entrance.entranceType + ", collectionAppId " + entrance.collectionAppId;
                AdLog.logErrorAlways("AbsProductBaseAd", error);
                if(adManager.isDebug()){
                    // The toast uses the static appContext, so it relies on init having run.
                    Toast.makeText(appContext, error, Toast.LENGTH_LONG).show();
                }
            }


            // The entrance's ad format: 0 rewarded, 1 interstitial, 2 native, 3 banner, 4 open,
            // 5 extra. Any other value leaves adUnitIds unchanged.
            switch (entrance.adType){
                case 0:
                    entrance.setAdUnitIds(adUnitIds.rewardedUnits);
                    break;
                case 1:
                    entrance.setAdUnitIds(adUnitIds.interstitialUnits);
                    break;
                case 2:
                    entrance.setAdUnitIds(adUnitIds.nativeUnits);
                    break;

                case 3:
                    entrance.setAdUnitIds(adUnitIds.bannerUnits);
                    break;

                case 4:
                    entrance.setAdUnitIds(adUnitIds.openUnits);
                    break;

                case 5:
                    entrance.setAdUnitIds(adUnitIds.extraUnits);
                    break;

                default:
                    break;
            }
        }
    }

    // an entrance of a collection app must lie within that app's entrance range
    public final boolean isValidEntrance(AdEntrance entrance) {
        // A collectionAppId of zero, which is an int field's value when nothing assigns it, or any
        // negative value skips the range check and counts as valid.
        if(entrance.collectionAppId <= 0) return true;

        int base = collectionBaseIdMap.get(entrance.collectionAppId);
        // The upper end is exclusive: collectionAppId 3 gives base 3000 and accepts entranceType
        // 3000 to 3999.
        if(entrance.entranceType < base || entrance.entranceType >= base + entranceRange) return false;

        return true;
    }

    public void setNativeAdStyle(int adType, int entranceType, NativeAdStyle style){
        if(adManager == null) return;
        adManager.setNativeAdStyle(adType, entranceType, style);
    }

    /**
     * Shortcut that shows with no container and force false, via showAdInGroup and then
     * showAdWithOptions.
     */
    public boolean showAd(int adType, int entranceType){
        return showAdInGroup(null, adType, entranceType);
    }

    public boolean showAdInGroup(ViewGroup group, int adType, int entranceType){
        return showAdWithOptions(group, adType, entranceType, false);
    }

    /**
     * Uses the activity stored by attachActivity; force is passed to showAdInternal unchanged.
     */
    public boolean showAdWithOptions(ViewGroup group, int adType, int entranceType, boolean force){
        if(adManager == null) return false;
        return adManager.showAdInternal(activity, group, adType, entranceType, force);
    }

    /**
     * Hands the whole adTypes array to showComposedAd for one entrance, with the stored activity.
     */
    public boolean showAdInGroupFromList(ViewGroup group, int[] adTypes, int entranceType){
        if(adManager == null) return false;
        return adManager.showComposedAd(activity, group, adTypes, entranceType);
    }

    public boolean showAdFromList(int[] adTypes, int entranceType){
        return showAdInGroupFromList(null, adTypes, entranceType);
    }

    /**
     * Returns AdManager's current probability for this format and entrance; unlike its neighbours
     * it has no null check on adManager.
     */
    public float getRatio(int adType, int entranceType){
        return adManager.getAdProbability(adType, entranceType);
    }

    public boolean hasAd(int adType, int entranceType){
        if(adManager == null) return false;
        return adManager.isAdReady(adType, entranceType);
    }

    /**
     * Stops at the first ready ad type. An empty array yields false.
     */
    public boolean hasAnyAd(int[] adTypes, int entranceType){
        for (int adType: adTypes){
            if(hasAd(adType, entranceType)) return true;
        }
        return false;
    }

    public void onPause(){
        if(adManager == null) return;
        adManager.pauseAds();
    }

    public void onResume(){
        if(adManager == null) return;
        adManager.resumeAds();
    }

    /**
     * Calls refreshWeight for every entrance getEntrances returns. A null list or an exception
     * from any call stops the remaining entrances, and the error is only printed.
     */
    public void applyAllEntrances(){
        try {
            for(AdEntrance entrance:getEntrances()){
                applyEntrance(entrance.adType, entrance.entranceType);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void applyEntrance(int adType, int entranceType){
        if(adManager == null) return;
        adManager.refreshWeight(adType, entranceType);
    }

    /**
     * Runs at most once per instance, on the first field initializer, so later lookups reuse the
     * same InnerInfo. Each new instance creates its own InnerInfo and binds it to the AdManager
     * singleton.
     */
    public final void ensureAdInfo(){
        if(adInfo == null){
            adInfo = new InnerInfo(appContext);
            AdManager.getInstance().bindAdInfo(adInfo);
        }
    }

    /**
     * Called from the field initializers before the constructor body runs; an exception from
     * ensureAdInfo or getInfo is printed and, like a missing key, produces an empty string.
     */
    public String getAdUnitId(String idKey){
        try{

            ensureAdInfo();
            if(adInfo != null){
                String adId = adInfo.getInfo(idKey);
                if(adId != null){
                    return adId;
                }
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }

        return "";
    }

    /**
     * Calls resetCurProb for each entrance from a new getEntrances call; a null list returns
     * early, and an exception stops the rest and is only printed.
     */
    public void cleanupEntrances(){
        try {
            List<AdEntrance> entrances = getEntrances();
            if(entrances == null) return;
            for(AdEntrance entrance: entrances){
                adManager.resetCurProb(entrance.adType, entrance.entranceType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The listener is added to the AdManager held in adManager, which is the shared singleton
     * object.
     */
    public void registerListener(AdEventObserver listener){
        if(adManager == null) return;
        adManager.addAdListener(listener);
    }

    public void unregisterListener(AdEventObserver listener){
        if(adManager == null) return;
        adManager.removeAdListener(listener);
    }

    /**
     * Sets the appContext read by ensureAdInfo and by the invalid-entrance toast. It must run
     * before any subclass is constructed.
     */
    public static void init(Context context){
        appContext = context;
        AdManager.initialize(context, false, false);
    }

    /**
     * Resource id passed to RemoteConfig.setDefaultsResId, both in attachActivity and in
     * initProxyGroups.
     */
    public abstract int getRemoteConfigDefaults();

    /**
     * Value handed to registerAdUnits with the proxy groups.
     */
    public abstract boolean isAutoLoad();

    /**
     * Passed with the activity to AdManager.attachActivity.
     */
    public abstract int getProductId();

    /**
     * Called once per proxy group by initProxyGroups and again by applyAllEntrances and
     * cleanupEntrances; unit ids are written onto the objects it returns.
     */
    public abstract List<AdEntrance> getEntrances();

    /**
     * Null here; attachActivity passes the result to AdReporter.setLogTag.
     */
    public String getLogTag(){
        return null;
    }

    /**
     * AdManager gets the activity and product id before any groups exist; RemoteConfig defaults
     * are set before the registration check, so on the first attach setDefaultsResId runs twice,
     * once here and once in initProxyGroups.
     */
    public  void attachActivity(Activity activity){
        this.activity = activity;
        adManager.attachActivity(activity, getProductId());

        RemoteConfig.getInstance().setDefaultsResId(getRemoteConfigDefaults());
        // Groups are built only while AdManager reports no registration, so later attaches just
        // update the activity, the defaults and the reporter.
        if(!adManager.isRegistered()) {
            initProxyGroups();
        }
        AdReporter.getInstance().setLogTag(getLogTag());
        AdReporter.getInstance().setActivity(activity);
    }
}
