/*
 * Adapts the Yandex Mobile Ads SDK to the AdProxy base class. init starts the SDK, and the
 * initAdsOfType methods turn id arrays into rewarded, interstitial, banner and app-open unit
 * wrappers, stored in the inherited adsOfType maps under their entrance type and switched to the
 * demo ids when isTest is set. App-open and banner units each own their SDK loader or view and
 * report to the proxy listener directly. Rewarded and interstitial units instead fetch a static
 * loader by ad id through getOrCreate. That loader holds the loaded SDK ad and fans its events out
 * to every attached ProviderListener, tagged with the entrance type given to the last show, and
 * each unit forwards only events whose tag equals its own entrance type.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdLog;
import ads.core.AdEntrance;
import com.galnono.AdUtils;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;
import remoteconfig.RemoteConfig;

/**
 * The four static unit ids are the demo units that replace every configured id in test mode. The
 * per-format init methods fill the inherited adsOfType0, 1, 3 and 4 maps.
 */
public class YandexAds extends AdProxy {
    /**
     * Used to start the SDK, to build every loader and banner view, and to read display metrics
     * for the banner size.
     */
    public Context context;
    /**
     * Static so that the static RewardedLoader and InterstitialLoader can read it through
     * isInitialized. Every load path returns early while it is false.
     */
    public static boolean sdkInitialized = false;
    public static String rewardedUnitId = "demo-rewarded-yandex";
    public static String interstitialUnitId = "demo-interstitial-yandex";
    public static String appOpenUnitId = "demo-appopenad-yandex";
    public static String bannerUnitId = "demo-banner-yandex";
    public static boolean isInitialized() {
        return sdkInitialized;
    }
    /**
     * Points at the rewarded or interstitial unit whose ad has opened, and is reset to null when
     * that ad closes.
     */
    public AdWrapper currentAd = null;
    public YandexAds(Context context) {
        this.context = context;
    }

    /**
     * The flag is raised right after MobileAds.initialize is called, not inside its completion
     * callback, so loads are allowed before the SDK reports completion. It is also raised before
     * super.init(test) runs.
     */
    @Override
    public void init(boolean test) {
        MobileAds.initialize(context, () -> {
            onInitSucceeded();
        });
        sdkInitialized = true;
        super.init(test);
    }

    /**
     * Static and free of instance state, so the initialize lambda only logs here and changes
     * nothing.
     */
    public static void onInitSucceeded() {
        String tag = "YandexAd";
        AdLog.logError(tag, "init succeed");
    }

    /**
     * Builds one InterstitialUnit per id returned by filterEmptyStrings. For example, with two ids
     * in test mode both units load interstitialUnitId, while their tags keep the two configured
     * ids for logging.
     */
    @Override
    public void initAdsOfType1(int type, String[] adIds) {
        String[] actualAdIds = filterEmptyStrings(adIds);
        // In test mode every unit id is replaced by the demo unit
        if (this.isTest) {
            for (int i = 0; i < actualAdIds.length; i++) {
                actualAdIds[i] = interstitialUnitId;
            }
        }

        // An empty id list yields an empty array, which is still stored for this type.
        AdWrapper[] ads = new InterstitialUnit[actualAdIds.length];
        for (int i = 0; i < ads.length; i++) {
            ads[i] = new InterstitialUnit(type, actualAdIds[i]);
            // The tag comes from another filterEmptyStrings(adIds) call rather than from
            // actualAdIds, because in test mode actualAdIds holds only demo ids. Index i matches
            // only while both calls give the same length and order.
            ads[i].tag = filterEmptyStrings(adIds)[i];
        }
        // Keyed by entrance type, so a second call for the same type replaces the earlier units.
        adsOfType1.put(type, ads);
    }

    /**
     * Same pattern as the interstitial init, but with RewardedUnit and rewardedUnitId.
     */
    @Override
    public void initAdsOfType0(int type, String[] adIds) {
        String[] actualAdIds = filterEmptyStrings(adIds);
        if (this.isTest) {
            for (int i = 0; i < actualAdIds.length; i++) {
                actualAdIds[i] = rewardedUnitId;
            }
        }
        AdWrapper[] ads = new RewardedUnit[actualAdIds.length];
        for (int i = 0; i < ads.length; i++) {
            ads[i] = new RewardedUnit(type, actualAdIds[i]);
            // Keeps the configured id as the tag even when the unit loads the demo id.
            ads[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType0.put(type, ads);
    }

    @Override
    public void initAdsOfType5(int type, String[] adIds) {

    }

    /**
     * Wraps one app-open unit under format code 4. Unlike the rewarded and interstitial units, it
     * owns its loader, the loaded ad, the load timestamp and a showing flag, and it calls the
     * proxy listener itself.
     */
    public class AppOpenUnit extends AdWrapper {
        /**
         * Null until a load succeeds. It is reset to null when the ad is dismissed or fails to
         * show.
         */
        public AppOpenAd appOpenAd;
        /**
         * Set when a request starts and again when the ad arrives. isReady measures the ad's age
         * from this value.
         */
        public long loadTime;

        /**
         * Field initializers run before the constructor body, so the loader already exists when
         * the constructor attaches loadListener to it.
         */
        public AppOpenAdLoader loader = new AppOpenAdLoader(YandexAds.this.context);
        /**
         * True from onAdShown until the ad is dismissed or fails to show. show() refuses to start
         * while it is set.
         */
        public boolean showing;

        /**
         * Carries the entrance type and unit id only so the load callbacks can log them.
         */
        class AppOpenLoadListener implements AppOpenAdLoadListener {
            private int entranceType;
            private String unitId;

            AppOpenLoadListener(int entranceType, String unitId) {
                this.entranceType = entranceType;
                this.unitId = unitId;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.d("YandexAd", "OpenAd onAppOpenAdFailedToLoad errorCode=" + adRequestError.toString() +
                        " entranceType=" + entranceType + " adID=" + unitId);
            }


            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                AdLog.logError("YandexAd", "OpenAd onAdLoaded entranceType=" + entranceType + " adID=" + unitId
                        + ", orgAdId" + tag);
                if (listener != null) {
                    listener.onAdLoaded(YandexAds.this, 4, entranceType);
                }
                // Elapsed time is measured against the loadTime set in load(), before it is
                // overwritten below. A request made at 1000 ms that returns at 3500 ms logs 2500.
                AdLog.logError("YandexAd", "OpenAd load time " + (System.currentTimeMillis() - loadTime));
                AppOpenUnit.this.appOpenAd = appOpenAd;
                // Restarting loadTime on arrival makes the isReady timeout count from when the ad
                // arrived, not from when it was requested.
                loadTime = System.currentTimeMillis();
            }
        }

        public AppOpenAdLoadListener loadListener;

        /**
         * Format code 4 is passed to the base class. The same code is sent on every listener call
         * this unit makes.
         */
        public AppOpenUnit(int type, String adId) {
            super(4, type, adId);
            this.loadListener = new AppOpenLoadListener(type, adId);
            loader.setAdLoadListener(loadListener);
        }

        @Override
        public boolean isReady() {
            if (!isEnabled()) return false;
            // The product is int arithmetic and fits: 16000 * 60 = 960000, times 15 = 14,400,000
            // ms, which is four hours.
            final long timeout = 16000 * 60 * 15;
            // An ad loaded at time t counts as ready until t + 14,400,000 ms. Before any load,
            // loadTime is 0, so the difference is huge and this returns false even though
            // appOpenAd is null anyway.
            if (System.currentTimeMillis() - loadTime >= timeout) {
                Log.e("YandexAd", "OpenAd timeout");
                return false;
            }
            return appOpenAd != null;
        }

        @Override
        public void load() {
            // Skips the request until the SDK flag is set or when the unit id is empty. Unlike the
            // banner and the shared loaders, this method has no in-flight flag.
            if (!isInitialized() || TextUtils.isEmpty(unitId)) return;
            loader.loadAd(new AdRequestConfiguration.Builder(unitId).build());
            AdLog.logDebug("YandexAd", "load OpenAd isTest " + YandexAds.this.isTest + "," + "entranceType" + entranceType + ", adId " + unitId);
            // Stamped after the request is issued. onAdLoaded uses it to log how long the request
            // took.
            loadTime = System.currentTimeMillis();
        }

        @Override
        public void show(Activity activity, ViewGroup viewGroup) {
            Log.i("ad", "ad show openAd");
            // Stops a second show while the current ad is on screen. showing only becomes true
            // once the SDK reports onAdShown.
            if (showing) {
                Log.e("ad", "openAd is Showing");
                return;
            }

            // A new event listener is attached on every show, replacing any earlier one on the
            // same ad.
            AppOpenAdEventListener eventListener = new AppOpenAdEventListener() {
                @Override
                public void onAdShown() {
                    showing = true;
                    listener.onAdOpened(YandexAds.this, 4, entranceType);
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    listener.onAdShowFailed(YandexAds.this, 4, entranceType);
                    // A failed show drops the ad, so isReady stays false until something calls
                    // load again; unlike dismissal, nothing reloads here.
                    appOpenAd = null;
                    showing = false;
                }

                @Override
                public void onAdDismissed() {
                    // The ad is cleared and the proxy listener told before load() starts the next
                    // request. showing is reset last.
                    appOpenAd = null;
                    listener.onAdClosed(YandexAds.this, 4, entranceType);
                    load();
                    showing = false;
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked(YandexAds.this, 4, entranceType);
                }


                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {
                    listener.onAdImpression(YandexAds.this, 4, entranceType);
                }
            };
            // Expects a loaded ad, since appOpenAd is used without a null check; callers are meant
            // to check isReady first.
            appOpenAd.setAdEventListener(eventListener);
            // The ad is shown on the proxy's activity field; the activity argument of this method
            // is not passed to the SDK.
            appOpenAd.show(YandexAds.this.activity);
        }

        /**
         * Returns true, so readiness here depends only on the loaded ad and its age.
         */
        public boolean isEnabled() {
            return true;
        }

    }

    @Override
    public void onPause() {
    }

    @Override
    public String getProxyName() {
        return "Yandex";
    }
    @Override
    public int getProxyType() {
        return 9;
    }

    @Override
    public void onResume() {

    }

    /**
     * Same pattern as the other inits: in test mode every unit loads appOpenUnitId, while its tag
     * keeps the configured id.
     */
    @Override
    public void initAdsOfType4(int type, String[] adIds) {
        String[] actualAdIds = filterEmptyStrings(adIds);
        if (this.isTest) {
            for (int i = 0; i < actualAdIds.length; i++) {
                actualAdIds[i] = appOpenUnitId;
            }
        }
        AdWrapper[] ads = new AppOpenUnit[actualAdIds.length];
        for (int i = 0; i < ads.length; i++) {
            ads[i] = new AppOpenUnit(type, actualAdIds[i]);
            ads[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType4.put(type, ads);
    }

    /**
     * Builds one BannerUnit per id. Each unit creates its own BannerAdView in its constructor, so
     * this call also creates the views.
     */
    @Override
    public void initAdsOfType3(int type, String[] adIds) {
        String[] actualAdIds = filterEmptyStrings(adIds);
        if (this.isTest) {
            for (int i = 0; i < actualAdIds.length; i++) {
                actualAdIds[i] = bannerUnitId;
            }
        }

        AdWrapper[] ads = new BannerUnit[actualAdIds.length];
        for (int i = 0; i < ads.length; i++) {
            ads[i] = new BannerUnit(type, actualAdIds[i]);
            ads[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType3.put(type, ads);
    }

    @Override
    public void initAdsOfType2(int type, String[] adIds, AdEntrance entrance) {

    }


    /**
     * Static provider for one rewarded ad id under format code 0. It keeps the SDK loader and at
     * most one loaded ad, and it relays every SDK event to the inherited listeners list.
     * rewardedType holds the entrance type given to the last show so each event can be tagged with
     * it.
     */
    public static class RewardedLoader extends AdProvider {
        public RewardedAd rewardedAd;
        public RewardedAdLoader loader = null;
        public boolean loading;
        public int rewardedType;

        /**
         * getOrCreate is keyed by adId. The factory ignores its key argument and builds the loader
         * from the captured adId, which is the same value here.
         */
        public static RewardedLoader getInstance(Context context, String adId) {
            return (RewardedLoader)getOrCreate(adId, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    RewardedLoader loader = new RewardedLoader(context, adId);
                    return loader;
                }
            });
        }

        /**
         * Becomes true on a successful load and false again after the ad is dismissed, fails to
         * show or fails to load.
         */
        public boolean isLoaded() {
            return rewardedAd != null;
        }

        /**
         * The load listener is attached once, at construction, so every request made through this
         * loader reports to the same listener.
         */
        public RewardedLoader(Context context, String adId) {
            super(context, adId, 0);
            loader = new RewardedAdLoader(context);
            loader.setAdLoadListener(new RewardedAdLoadListener() {

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // Each attached listener receives onAdLoaded, so every RewardedUnit sharing
                    // this loader reports a loaded ad for its own entrance type.
                    RewardedLoader.this.rewardedAd = rewardedAd;
                    loading = false;

                    for (ProviderListener listener : listeners) {
                        listener.onAdLoaded(type);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // No listener is notified on failure. loading is cleared so the next load()
                    // call can retry.
                    AdLog.logError("YandexAd", "rewardAd onAdFailedToLoad " + adRequestError);
                    loading = false;
                    RewardedLoader.this.rewardedAd = null;
                    rewardedType = 0;
                }
            });

            AdLog.logError("YandexAd", "RewardedAdUnitProcessor create adId " + adId);
        }

        public void load() {

            // name is the id given to the base constructor and is used as the ad unit id. A
            // request already in flight makes repeated calls return early.
            if (!isInitialized() || loading || TextUtils.isEmpty(name)) return;
            // Raised before the request, so any call made before a load callback clears it returns
            // early.
            loading = true;
            AdRequestConfiguration configuration = new AdRequestConfiguration.Builder(name).build();
            loader.loadAd(configuration);
        }

        public void show(Activity activity, ViewGroup container, int type) {
            // With no loaded ad, this returns without notifying any listener, so the caller gets
            // no show-failed event.
            if (rewardedAd == null) {
                return;
            }

            // Loader events reach units through ProviderListener, and RewardedUnit passes each one
            // on to the proxy listener.
            rewardedAd.setAdEventListener(new RewardedAdEventListener() {
                @Override
                public void onAdShown() {
                    for(ProviderListener listener : listeners) {
                        // Every event carries rewardedType, which lets each attached unit discard
                        // events meant for another entrance type.
                        listener.onProviderOpened(RewardedLoader.this.type, rewardedType);
                    }
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // The ad is dropped before the listeners are told, so isLoaded is already
                    // false when they run. rewardedType is reset only after the fan-out, so the
                    // listeners still receive the type that was shown.
                    rewardedAd = null;
                    AdLog.logError("YandexAd", "RewardedAdUnitProcessor onAdFailedToShowFullScreenContent " + adError);

                    for(ProviderListener listener : listeners) {
                        listener.onProviderShowFailed(RewardedLoader.this.type, rewardedType);
                    }
                    rewardedType = 0;
                }

                @Override
                public void onAdDismissed() {
                    // Detaches this event listener before dropping the ad. The null check covers
                    // an ad that has already been cleared.
                    if (rewardedAd != null) {
                        rewardedAd.setAdEventListener(null);
                        rewardedAd = null;
                    }
                    for(ProviderListener listener : listeners) {
                        listener.onProviderClosed(RewardedLoader.this.type, rewardedType);
                    }
                    rewardedType = 0;
                }

                @Override
                public void onAdClicked() {
                    for(ProviderListener listener : listeners) {
                        listener.onProviderClicked(RewardedLoader.this.type, rewardedType);
                    }
                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {
                    for(ProviderListener listener : listeners) {
                        listener.onProviderImpression(RewardedLoader.this.type, rewardedType);
                    }
                }

                @Override
                public void onRewarded(@NonNull Reward reward) {
                    for(ProviderListener listener : listeners) {
                        // This is the only path that sends onProviderRewarded, and it is tagged
                        // like the other events, so only the unit that asked for the show grants
                        // the reward.
                        listener.onProviderRewarded(RewardedLoader.this.type, rewardedType);
                    }
                }


            });
            // Set after the event listener is attached but before show, so callbacks fired during
            // the show see it. For example, a unit with entranceType 2 makes every event carry 2,
            // and units of other types ignore them.
            rewardedType = type;
            rewardedAd.show(activity);

        }

    }

    /**
     * Rewarded slot under format code 0. Loading and showing are delegated to the shared
     * RewardedLoader, and this unit turns that loader's ProviderListener events into proxy
     * listener calls for its own entrance type.
     */
    public class RewardedUnit extends AdWrapper {
        public RewardedLoader rewardedLoader;

        public RewardedUnit(int type, String adId) {
            super(0, type, adId);
            // In test mode every rewarded unit passes the same demo id here, so they all ask
            // getInstance for that one id's loader.
            this.rewardedLoader = RewardedLoader.getInstance(YandexAds.this.context, adId);
            this.rewardedLoader.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onAdLoaded(int provider) {
                    // onAdLoaded has no type filter, so each unit on this loader reports the load
                    // under its own entrance type.
                    AdLog.logError("YandexAd", "RewardedAd onAdLoaded entranceType=" + entranceType + " adID=" + adId +
                            ", orgAdId" + tag);

                    if (listener != null) {
                        listener.onAdLoaded(YandexAds.this, adType, entranceType);
                    }
                }

                @Override
                public void onProviderOpened(int provider, int type) {
                    try {
                        // Several units can listen to one loader, so events tagged with another
                        // entrance type are ignored.
                        if (type != entranceType) {
                            return;
                        }
                        AdLog.logError("YandexAd", "Rewarded onAdOpened orgAdId " + entranceType + ", orgAdId " + tag);
                        currentAd = RewardedUnit.this;
                        if (listener != null) {
                            listener.onAdOpened(YandexAds.this, adType, entranceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int provider, int type) {
                    try {
                        if (type != entranceType) {
                            return;
                        }
                        // currentAd is cleared only when the close belongs to this unit. The next
                        // ad is requested only while the proxy is enabled.
                        currentAd = null;
                        AdLog.logError("YandexAd", "InterstitialAd onAdClosed");

                        listener.onAdClosed(YandexAds.this, adType, entranceType);
                        if (YandexAds.this.enabled) {
                            RewardedUnit.this.load();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onProviderRewarded(int provider, int type) {
                    // Logged before the type filter, so every attached unit writes this line for a
                    // single reward.
                    AdLog.logError("YandexAd", "onRewarded type " + entranceType);
                    if (type != entranceType) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdRewarded(YandexAds.this, adType, entranceType);
                    }
                }


                @Override
                public void onProviderShowFailed(int provider, int type) {
                    if (type != entranceType) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdShowFailed(YandexAds.this, adType, entranceType);
                    }
                }

                @Override
                public void onProviderImpression(int provider, int type) {
                    if (type != entranceType) {
                        return;
                    }
                    AdLog.logError("YandexAd", "Rewarded onAdImpression");
                    if (listener != null) {
                        listener.onAdImpression(YandexAds.this, adType, entranceType);
                    }
                }

                @Override
                public void onProviderClicked(int provider, int type) {
                    try {
                        if (type != entranceType) {
                            return;
                        }
                        AdLog.logError("YandexAd", "Rewarded onLeftApplication type " + entranceType);
                        if (listener != null) {
                            listener.onAdClicked(YandexAds.this, adType, entranceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }

        @Override
        public boolean isReady() {
            if (!isEnabled()) return false;
            // Readiness is the loader's loaded ad, which other units sharing the loader can
            // consume by showing it.
            return rewardedLoader.isLoaded();
        }

        @Override
        public void load() {
            // Returns early while the proxy is disabled. The loader then applies its own
            // initialization, in-flight and empty-id checks.
            if (!YandexAds.this.enabled) return;
            rewardedLoader.load();
            AdLog.logDebug("YandexAd", "load reward isTest " + YandexAds.this.isTest + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup viewGroup) {
            Log.i("ad", "ad show reward");
            // Passing entranceType is what tags the loader's events for this unit.
            rewardedLoader.show(activity, viewGroup, entranceType);
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Interstitial counterpart of RewardedLoader under format code 1. It is shared through
     * getOrCreate by ad id, holds at most one loaded ad, and tags every relayed event with
     * interstitialType.
     */
    public static class InterstitialLoader extends AdProvider {
        public InterstitialAd interstitialAd;
        public InterstitialAdLoader loader = null;
        public boolean loading;
        public int interstitialType;

        public boolean isLoaded() {
            return interstitialAd != null;
        }

        public static InterstitialLoader getInstance(Context context, String adId) {
            return (InterstitialLoader)getOrCreate(adId, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    // Like the rewarded factory, it ignores the key and uses the captured adId.
                    InterstitialLoader loader = new InterstitialLoader(context, adId);
                    return loader;
                }
            });
        }

        public InterstitialLoader(Context context, String adId) {
            super(context, adId, 1);
            this.loader = new InterstitialAdLoader(context);
            this.loader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Stores the ad and tells every attached unit, each of which reports a load
                    // under its own entrance type.
                    InterstitialLoader.this.interstitialAd = interstitialAd;
                    loading = false;
                    for (ProviderListener listener : listeners) {
                        listener.onAdLoaded(type);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // A failed load only resets state and logs. Attached units receive no event.
                    loading = false;
                    interstitialAd = null;
                    interstitialType = 0;

                    AdLog.logError("YandexAd", "interstitialAd onAdFailedToLoad " + adRequestError);
                }
            });

            AdLog.logError("YandexAd", "interstitialAd AdUnitProcessor create adId " + adId);
        }

        public void load() {

            // Same guards as the rewarded loader: SDK not flagged, a request in flight, or an
            // empty id.
            if (!isInitialized() || loading || TextUtils.isEmpty(name)) return;
            loading = true;
            AdRequestConfiguration configuration = new AdRequestConfiguration.Builder(name).build();
            this.loader.loadAd(configuration);
        }

        public void show(Activity activity, ViewGroup container, int type) {
            // Any exception from attaching the listener or showing is caught and printed, so
            // callers get no failure event from it.
            try {
                if (interstitialAd == null) {
                    AdLog.logError("YandexAd", "fail to show, mInterstitialAd is null" );
                    return;
                }
                // There is no reward event, so onProviderRewarded is never sent from here.
                interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdShown() {
                        for(ProviderListener listener : listeners) {
                            listener.onProviderOpened(InterstitialLoader.this.type, interstitialType);
                        }
                    }

                    @Override
                    public void onAdFailedToShow(@NonNull AdError adError) {
                        // The ad is cleared before the listeners run, and interstitialType is
                        // reset only after them so they see the shown type.
                        interstitialAd = null;
                        for(ProviderListener listener : listeners) {
                            listener.onProviderShowFailed(InterstitialLoader.this.type, interstitialType);
                        }
                        interstitialType = 0;
                    }
                    @Override
                    public void onAdDismissed() {
                        interstitialAd = null;
                        for(ProviderListener listener : listeners) {
                            listener.onProviderClosed(InterstitialLoader.this.type, interstitialType);
                        }
                        interstitialType = 0;
                    }

                    @Override
                    public void onAdClicked() {
                        for(ProviderListener listener : listeners) {
                            listener.onProviderClicked(InterstitialLoader.this.type, interstitialType);
                        }
                    }

                    @Override
                    public void onAdImpression(@Nullable ImpressionData impressionData) {
                        for(ProviderListener listener : listeners) {
                            listener.onProviderImpression(InterstitialLoader.this.type, interstitialType);
                        }
                    }
                });
                // Set just before show so the SDK callbacks tag events with the caller's entrance
                // type.
                interstitialType = type;
                interstitialAd.show(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Interstitial slot under format code 1. It shares an InterstitialLoader by ad id and forwards
     * that loader's events to the proxy listener when they carry its entrance type.
     */
    public class InterstitialUnit extends AdWrapper {
        public InterstitialLoader interstitialLoader;

        public InterstitialUnit(int type, String adId) {
            super(1, type, adId);
            this.interstitialLoader = InterstitialLoader.getInstance(YandexAds.this.context, adId);
            this.interstitialLoader.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onAdLoaded(int provider) {
                    AdLog.logError("YandexAd", "InterstitialAd onAdLoaded entranceType=" + entranceType + " adID=" + adId +
                            ", orgAdId" + tag);

                    if (listener != null) {
                        listener.onAdLoaded(YandexAds.this, adType, entranceType);
                    }
                }
                @Override
                public void onProviderOpened(int provider, int type) {
                    try {
                        if (type != entranceType) {
                            return;
                        }
                        // Records this unit as the open ad once the loader reports onAdShown for
                        // its entrance type.
                        currentAd = InterstitialUnit.this;
                        AdLog.logError("YandexAd", "InterstitialAd onAdOpened orgAdId " + tag);
                        if (listener != null) {
                            listener.onAdOpened(YandexAds.this, adType, entranceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int provider, int type) {
                    try {
                        // Cleared before the type check, so a close tagged with any entrance type
                        // on this loader clears currentAd.
                        currentAd = null;
                        if (type != entranceType) {
                            return;
                        }
                        AdLog.logError("YandexAd", "InterstitialAd onAdClosed");
                        // The next ad is requested only while the proxy is enabled. Exceptions
                        // thrown here are caught below.
                        listener.onAdClosed(YandexAds.this, adType, entranceType);
                        if (YandexAds.this.enabled) {
                            InterstitialUnit.this.load();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onProviderRewarded(int provider, int type) {
                }


                @Override
                public void onProviderShowFailed(int provider, int type) {
                    if (type != entranceType) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdShowFailed(YandexAds.this, adType, entranceType);
                    }
                }

                @Override
                public void onProviderImpression(int provider, int type) {
                    try {
                        if (type != entranceType) {
                            return;
                        }
                        // Besides the impression, the proxy listener also receives onAdRewarded
                        // for the same entrance type, as the comment below states.
                        AdLog.logError("YandexAd", "InterstitialAd onAdImpression " + type);
                        if (listener != null) {
                            listener.onAdImpression(YandexAds.this, adType, entranceType);
                            // An interstitial impression is also reported as a reward
                            listener.onAdRewarded(YandexAds.this, adType, entranceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClicked(int provider, int type) {
                    if (type != entranceType) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdClicked(YandexAds.this, adType, entranceType);
                    }
                }
            });
        }

        @Override
        public boolean isReady() {
            if (!isEnabled()) return false;
            return interstitialLoader.isLoaded();
        }

        @Override
        public void load() {
            // Unlike RewardedUnit.load, there is no enabled check here; only the loader's own
            // guards apply.
            interstitialLoader.load();
            AdLog.logDebug("YandexAd", "load Interstitial isTest " + YandexAds.this.isTest + "," + "entranceType" + entranceType + ", adId " + unitId);
        }



        @Override
        public void show(Activity activity, ViewGroup container) {
            AdLog.logDebug("YandexAd", "ad show interstitial");

            // The entrance type passed here becomes interstitialType, which decides which attached
            // unit handles the events.
            interstitialLoader.show(activity, container, entranceType);
        }

        public boolean isEnabled() {
            return true;
        }
    }



    /**
     * Banner slot under format code 3. It owns one BannerAdView, created and sized in the
     * constructor, and tracks its own loaded and loading flags instead of using a shared loader.
     */
    public class BannerUnit extends AdWrapper {
        public BannerAdView bannerView;

        public boolean loaded = false;
        public boolean loading = false;

        public BannerUnit(int type, String adId) {
            super(3, type, adId);
            // The view, its size and its unit id are fixed at construction. Later loads reuse this
            // one view.
            bannerView = new BannerAdView(YandexAds.this.context);
            bannerView.setAdSize(getAdSize());
            bannerView.setAdUnitId(adId);
            bannerView.setBannerAdEventListener(new BannerAdEventListener() {
                @Override
                public void onAdLoaded() {
                    // Marks the view ready and releases the in-flight flag so a later load() can
                    // run.
                    loaded = true;
                    loading = false;

                    AdLog.logError("YandexAd", "BannerAd onAdLoaded, orgAdId " + tag);
                    if (listener != null) {
                        listener.onAdLoaded(YandexAds.this, 3, entranceType);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // Only loading is cleared. loaded stays false from load(), so isReady reports
                    // false after a failed request.
                    AdLog.logDebug("YandexAd", "BannerAd onAdFailedToLoad errorCode=" + adRequestError);
                    loading = false;
                }

                @Override
                public void onAdClicked() {
                    AdLog.logError("YandexAd", "BannerAd onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked(YandexAds.this, 3, entranceType);
                    }
                }

                @Override
                public void onLeftApplication() {

                }

                @Override
                public void onReturnedToApplication() {

                }

                @Override
                public void onImpression(@Nullable ImpressionData impressionData) {
                    if (listener != null) {
                        listener.onAdImpression(YandexAds.this, 3, entranceType);
                    }
                }

             });
        }

        @Override
        public boolean isReady() {
            if (!isEnabled()) return false;
            // loaded is reset at the start of each load, so isReady is false while a reload is
            // pending.
            return loaded;
        }

        @Override
        public void load() {
            // The loading flag stops overlapping requests on the same view.
            if (!isInitialized() || loading || TextUtils.isEmpty(unitId)) return;
            loaded = false;
            loading = true;
            AdLog.logDebug("YandexAd", "load banner isTest " + YandexAds.this.isTest + ", adId " + unitId);
            // A remote config value of 0 for this key blocks banner requests. Any other value lets
            // the request go ahead.
            long enabledAdmob = RemoteConfig.getInstance().getLong("Ad_UnBlock_Admob_Banner").longValue();
            // When blocked, loading is reset so a later call can try again once the config
            // changes. No listener is notified.
            if (enabledAdmob == 0L) {
                AdLog.logError("YandexAd", "BannerAd blocked");
                loading = false;
                return;
            }
            bannerView.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void show(Activity activity, ViewGroup container) {
            if (bannerView != null) {
                try {
                    // Clears the container first, so the banner becomes its only child. A failure
                    // while removing views is printed and the show continues.
                    container.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdLog.logError("YandexAd", "banner show");
                // Detaches the view from any earlier parent, because a view that still has a
                // parent cannot be added to another container.
                AdUtils.removeViewParent(bannerView);
                // These are FrameLayout params, so the bottom-center gravity takes effect only
                // when the container is a FrameLayout. show does not check loaded.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                container.addView(bannerView, params);
            }
        }

        /**
         * The width in dp is the screen width in pixels divided by density, rounded. For example,
         * 1080 px at density 2.75 gives 392.7, so 393 is passed to stickySize.
         */
        public final BannerAdSize getAdSize() {
            DisplayMetrics displayMetrics = YandexAds.this.context.getResources().getDisplayMetrics();

            float density = displayMetrics.density;
            int adWidthPixels = displayMetrics.widthPixels;

            // widthPixels is an int and density a float, so the division is done in float before
            // rounding.
            int adWidth = Math.round(adWidthPixels / density);

            return BannerAdSize.stickySize(YandexAds.this.context, adWidth);

        }

        /**
         * Returns true, so isReady depends only on the loaded flag.
         */
        public boolean isEnabled() {
            return true;
        }
    }

}
