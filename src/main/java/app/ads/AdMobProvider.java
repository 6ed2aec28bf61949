/*
 * Adapts the Google Mobile Ads SDK to the AdProxy contract, with one entry class per ad format.
 * Each initAdsOfTypeN call turns a list of unit ids into entries stored under an entrance type,
 * and those entries load, report readiness and show their format. Banner, native and app-open
 * entries call the SDK directly. Rewarded, interstitial and rewarded-interstitial entries delegate
 * to static unit objects that own the SDK ad and send its events to ProviderListeners, tagged with
 * the entrance type passed at show time. Every SDK event ends as a call on the proxy's listener
 * with this provider, the ad type number and the entrance type, and every load path does nothing
 * until init() has seen the SDK finish initializing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdLog;
import ads.AdPreference;
import ads.core.AdEntrance;
import ads.core.AdManager;
import adlayout.R;
import app.analytics.AnalyticsTracker;
import com.galnono.AdUtils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import remoteconfig.RemoteConfig;
import ads.config.NativeAdStyle;
import ads.config.AdEntranceWithConfig;

public class AdMobProvider extends AdProxy {

    /**
     * Static, so every provider instance and the static unit classes read the same flag. It is set
     * to true only from the MobileAds completion callback in init(). Every load path checks it,
     * directly or through its unit, and returns early while it is false, so loads requested before
     * completion are dropped rather than queued.
     */
    public static boolean sdkInitialized = false;
    /**
     * These ids replace every configured id in the matching initAdsOfTypeN method when isTest is
     * set. Each format uses its own field, chosen by the entry class built there.
     */
    public static String bannerTestAdId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialTestAdId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeTestAdId = "ca-app-pub-3940256099942544/2247696110";
    public static String appOpenTestAdId = "ca-app-pub-3940256099942544/1033173712";
    public static String rewardedInterTestAdId = "ca-app-pub-3940256099942544/5354046379";
    public static String rewardedTestAdId = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Kept from construction and used for every AdView, AdLoader, unit and app-open load this
     * provider creates.
     */
    public Context context;
    /**
     * Holds the entry whose full-screen ad is open. RewardedEntry and InterstitialEntry set it on
     * open and clear it on close. RewardedInterEntry and AppOpenEntry never touch it, so it stays
     * null while their ads are open.
     */
    public AdWrapper openRewardedEntry = null;

    public AdMobProvider(Context context) {
        this.context = context;
    }

    public static boolean isInitialized() {
        return sdkInitialized;
    }

    /**
     * Returns its argument, so a caller can store the flag and test it in one expression.
     */
    public static boolean setInitialized(boolean initialized) {
        sdkInitialized = initialized;
        return initialized;
    }

    /**
     * Builds one BannerEntry per id that filterEmptyStrings returns and stores the array under
     * entranceType in adsOfType3. In test mode every slot gets the banner test id, so two
     * configured ids give two entries that load the same test unit, while each entry's tag still
     * shows which configured id it stood for.
     */
    @Override
    public void initAdsOfType3(int entranceType, String[] adIds) {
        String[] ids = filterEmptyStrings(adIds);
        if (isTest) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = bannerTestAdId;
            }
        }

        BannerEntry[] entries = new BannerEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            entries[i] = new BannerEntry(entranceType, ids[i]);
            entries[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType3.put(entranceType, entries);
    }

    /**
     * Interstitial counterpart of the banner setup: the entries go into adsOfType1 and, in test
     * mode, all point at the interstitial test id. Constructing each entry obtains its
     * InterstitialUnit and registers a listener on it, so several entries built from the same id
     * all listen to whatever unit getOrCreate returns for that id.
     */
    @Override
    public void initAdsOfType1(int entranceType, String[] adIds) {
        String[] ids = filterEmptyStrings(adIds);
        if (isTest) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = interstitialTestAdId;
            }
        }

        InterstitialEntry[] entries = new InterstitialEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // tag keeps the id before the test swap and is used in the log lines below.
            entries[i] = new InterstitialEntry(entranceType, ids[i]);
            entries[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType1.put(entranceType, entries);
    }

    /**
     * Passes entrance on to every NativeEntry so the constructor can read autoRefresh and styles
     * when entrance is an AdEntranceWithConfig. Each entry builds its own AdLoader at once, even
     * though nothing is requested until load() runs.
     */
    @Override
    public void initAdsOfType2(int entranceType, String[] adIds, AdEntrance entrance) {
        String[] ids = filterEmptyStrings(adIds);
        if (isTest) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = nativeTestAdId;
            }
        }

        NativeEntry[] entries = new NativeEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            entries[i] = new NativeEntry(entranceType, ids[i], entrance);
            entries[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType2.put(entranceType, entries);
    }

    /**
     * App-open setup. The entries only build their load callback here; no request is made until
     * load() runs, and that waits for SDK initialization.
     */
    @Override
    public void initAdsOfType4(int entranceType, String[] adIds) {
        String[] ids = filterEmptyStrings(adIds);
        if (isTest) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = appOpenTestAdId;
            }
        }

        AppOpenEntry[] entries = new AppOpenEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            entries[i] = new AppOpenEntry(entranceType, ids[i]);
            entries[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType4.put(entranceType, entries);
    }

    /**
     * Rewarded-interstitial setup. Each entry obtains its RewardedInterUnit for the id and
     * subscribes to it in the constructor.
     */
    @Override
    public void initAdsOfType5(int entranceType, String[] adIds) {
        String[] ids = filterEmptyStrings(adIds);
        if (isTest) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = rewardedInterTestAdId;
            }
        }

        RewardedInterEntry[] entries = new RewardedInterEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            entries[i] = new RewardedInterEntry(entranceType, ids[i]);
            entries[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType5.put(entranceType, entries);
    }

    /**
     * Rewarded setup, stored in adsOfType0. Each entry obtains a RewardedUnit for its id and
     * registers a listener that filters events by the entry's entrance type.
     */
    @Override
    public void initAdsOfType0(int entranceType, String[] adIds) {
        String[] ids = filterEmptyStrings(adIds);
        if (isTest) {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = rewardedTestAdId;
            }
        }

        RewardedEntry[] entries = new RewardedEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            entries[i] = new RewardedEntry(entranceType, ids[i]);
            entries[i].tag = filterEmptyStrings(adIds)[i];
        }
        adsOfType0.put(entranceType, entries);
    }

    /**
     * The SDK reports completion through the callback. The flag is set and the base init is called
     * only there, so anything super.init starts already sees isInitialized() true. The request
     * configuration below is applied right after the initialize call, without waiting for
     * completion.
     */
    @Override
    public void init(boolean isTest) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdLog.logError("GoogleAd", "onInitializationCompletes");
                setInitialized(true);
                // Qualified super because the call sits inside the anonymous listener. isTest here
                // is the init parameter captured by the callback.
                AdMobProvider.super.init(isTest);
            }
        });
        // These devices are registered as test devices through RequestConfiguration and apply to
        // every request made after setRequestConfiguration.
        List<String> testDeviceIds = Arrays.asList("B425EB5291F950B993A5AF6E172584EB",
                "04C63C0F97683CA30E57C0CFCEFEDF1E", "C2328AC92FAAC83E07C968C3084EAB24",
                "5F7FB6BC312791992C16903AD7EF8733",
                "B1644C5DEFFC2FB5E4970821BACCEE25",
                "136E4F11C6CBFFBA012BCBA392E1F2FD",
                "0A0BD8C1A74EDF5E58E21F0DB4BA7ACF",
                "780AE34207499C5DA87D3BC4B2308B84");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    @Override
    public int getProxyType() {
        return 0;
    }

    @Override
    public String getProxyName() {
        return "Admob";
    }

    /**
     * Empty: no entry here pauses or resumes its ad views when the activity resumes.
     */
    @Override
    public void onResume() {
    }

    /**
     * Empty for the same reason; banner AdViews keep running across pauses.
     */
    @Override
    public void onPause() {
    }


    /**
     * Rewarded entry (type 0). Full-screen events arrive from a RewardedUnit through its
     * ProviderListener.
     */
    public class RewardedEntry extends AdWrapper {
        /**
         * Unit for this ad id. It owns the SDK RewardedAd and its loading state, and this entry
         * only forwards calls to it and listens to its events.
         */
        public RewardedUnit rewardedUnit;

        public RewardedEntry(int entrance, String adId) {
            super(0, entrance, adId);
            rewardedUnit = RewardedUnit.obtain(context, adId);
            // Each callback first drops events whose enType differs from this entry's
            // entranceType. The unit tags events with the entrance given to showAd, so only the
            // entry that started the show reacts to open, close, reward, impression, failure and
            // click.
            rewardedUnit.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onProviderOpened(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "Rewarded onAdOpened " + entranceType + ", orgAdId " + tag);
                        // Marks this entry as the open full-screen entry; the matching close below
                        // clears it again.
                        setOpenRewarded(RewardedEntry.this);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdOpened(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        // Order on close: clear the open entry, notify the listener, then request
                        // a new ad if the provider is still enabled. The unit has already dropped
                        // its ad, so isReady() stays false until that reload reports onAdLoaded.
                        setOpenRewarded(null);
                        AdLog.logError("GoogleAd", "Rewarded onAdClosed " + entranceType);
                        AdMobProvider.this.listener.onAdClosed(AdMobProvider.this, adType, entranceType);
                        if (AdMobProvider.this.enabled)
                            load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderRewarded(int unitType, int enType) {
                    if (enType != entranceType)
                        return;
                    AdLog.logError("GoogleAd", "Rewarded onRewarded type " + entranceType);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdRewarded(AdMobProvider.this, adType, entranceType);
                }

                @Override
                public void onProviderImpression(int unitType, int enType) {
                    if (enType != entranceType)
                        return;
                    AdLog.logError("GoogleAd", "Rewarded onAdImpression");
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdImpression(AdMobProvider.this, adType, entranceType);
                }

                @Override
                public void onProviderShowFailed(int unitType, int enType) {
                    if (enType != entranceType)
                        return;
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdShowFailed(AdMobProvider.this, adType, entranceType);
                }

                @Override
                public void onProviderClicked(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "Rewarded onLeftApplication type " + entranceType);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdClicked(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Not filtered by entrance. One unit load is reported by every entry listening on
                // the unit, each with its own entranceType.
                @Override
                public void onAdLoaded(int unitType) {
                    AdLog.logError("GoogleAd", "RewardedAd onAdLoaded entranceType=" + entrance + " adID=" + adId + ", orgAdId" + tag);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdLoaded(AdMobProvider.this, adType, entranceType);
                }

            });
        }

        @Override
        public boolean canShow() {
            // isDefaultType() is true while the unit has no show in progress, because rewardType
            // is 0 when idle. This blocks one entrance from showing while another entrance's show
            // is open. With entranceType 0, showAd stores 0, so the check stays true during that
            // show as well.
            return super.canShow() && rewardedUnit.isDefaultType();
        }

        @Override
        public boolean isReady() {
            // isEnabled() always returns true here, so readiness comes down to whether the unit
            // currently holds a loaded ad.
            if (!isEnabled())
                return false;
            return rewardedUnit.isLoaded();
        }

        @Override
        public void load() {
            // This entry checks the provider's enabled flag itself. The unit still ignores the
            // call before SDK init, while a request is running or with an empty id, yet the debug
            // line below is written either way.
            if (!AdMobProvider.this.enabled)
                return;
            rewardedUnit.loadAd();
            AdLog.logDebug("GoogleAd", "load reward isTest " + isTest + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup containerView) {
            Log.i("ad", "ad show reward");
            // Precondition: isReady() is true, because the unit calls show on its ad directly.
            // entranceType becomes the unit's rewardType and tags every event of this show.
            rewardedUnit.showAd(activity, containerView, entranceType);
        }

        public boolean isEnabled() {
            return true;
        }

    }

    /**
     * Native entry (type 2). Each successful load inflates a new frame holding a TemplateView
     * bound to the ad, and show() moves that frame into the caller's container. When autoRefresh
     * comes from an AdEntranceWithConfig, each show schedules one reload.
     */
    public class NativeEntry extends AdWrapper {
        /**
         * Replaced on each successful load together with frameView. show() moves frameView, not
         * the template, into the caller's container.
         */
        public TemplateView templateView;
        public NativeAd nativeAd;
        /**
         * Set only by onNativeAdLoaded and cleared at the start of every load(); isReady() returns
         * it as is.
         */
        public boolean loaded = false;
        /**
         * Built once in the constructor and reused for every request. Its isLoading() keeps load()
         * and the refresh timer from starting overlapping requests.
         */
        public AdLoader adLoader;
        public NativeAdStyle styles;
        public FrameLayout frameView;
        public boolean autoRefresh;
        /**
         * At most one pending refresh per entry. Each show() cancels the previous Timer before it
         * creates a new one.
         */
        public Timer refreshTimer;
        /**
         * True from the moment the timer starts a reload until the next AdListener.onAdLoaded;
         * while it is set, canShow() returns true.
         */
        public boolean refreshing;

        public NativeEntry(int entranceType, String adId, AdEntrance entrance) {
            super(2, entranceType, adId);
            // Any other entrance type leaves autoRefresh false and styles null, so buildStyles
            // falls back to its default template style and shows never schedule a refresh.
            if (entrance instanceof AdEntranceWithConfig) {
                autoRefresh = ((AdEntranceWithConfig) entrance).autoRefresh;
                this.styles = ((AdEntranceWithConfig) entrance).styles;
            }
            adLoader = new AdLoader.Builder(context, adId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAD) {
                            // The previous ad is destroyed before the reference is replaced. Its
                            // frame is about to be swapped for a new one, and a frame already in a
                            // container stays there until the next show().
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = nativeAD;

                            // A new frame is inflated without a parent for each ad. The template
                            // gets the current style first and then the ad.
                            frameView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ad_google_native_layout, null);
                            templateView = frameView.findViewById(R.id.my_template);
                            templateView.setStyles(buildStyles());
                            templateView.setNativeAd(nativeAd);
                            // loaded is set here, where the ad is bound, and not in
                            // AdListener.onAdLoaded, which only notifies and ends a refresh.
                            loaded = true;
                        }
                    })
                    .withAdListener(new AdListener() {

                        // Click, close and open events go to the listener with type 2 and this
                        // entry's entrance type; no event is filtered by entrance here, since the
                        // loader belongs to this entry alone.
                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                            super.onAdClicked();
                            if (AdMobProvider.this.listener != null)
                                AdMobProvider.this.listener.onAdClicked(AdMobProvider.this, 2, NativeEntry.this.entranceType);
                            AdLog.logError("GoogleAd", "native onAdClicked");
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            super.onAdClosed();
                            AdLog.logError("GoogleAd", "native onAdClosed");
                            if (AdMobProvider.this.listener != null)
                                AdMobProvider.this.listener.onAdClosed(AdMobProvider.this, 2, NativeEntry.this.entranceType);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(adError);
                            // A failure only logs. loaded stays false and refreshing keeps its
                            // value, so after a failed timed reload canShow() still returns true.
                            AdLog.logError("GoogleAd", "native onAdFailedToLoad");
                        }

                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            super.onAdLoaded();
                            AdLog.logError("GoogleAd", "native onAdLoaded orgAdId " + tag);
                            if (AdMobProvider.this.listener != null)
                                AdMobProvider.this.listener.onAdLoaded(AdMobProvider.this, 2, NativeEntry.this.entranceType);

                            // Ends a timed reload. From here canShow() depends only on the base
                            // rule again.
                            refreshing = false;
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                            super.onAdOpened();
                            AdLog.logError("GoogleAd", "native onAdOpened orgAdId " + tag);
                            if (AdMobProvider.this.listener != null)
                                AdMobProvider.this.listener.onAdOpened(AdMobProvider.this, 2, NativeEntry.this.entranceType);
                        }
                    })
                    .build();
        }

        /**
         * With no configured style, returns a template style with primary text size 12, secondary
         * 9 and corner radius 9. Otherwise every NativeAdStyle field is copied into the builder,
         * including colors and typeface.
         */
        public final NativeTemplateStyle buildStyles() {
            if (styles == null)
                return new NativeTemplateStyle.Builder()
                        .withPrimaryTextSize(12.0F)
                        .withSecondaryTextSize(9.0F)
                        .withCornerRadius(9.0F)
                        .build();
            return new NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(styles.backgroundColor)
                    .withPrimaryTextSize(styles.primaryTextSize)
                    .withPrimaryTextTypefaceColor(styles.primaryTextColor)
                    .withSecondaryTextSize(styles.secondaryTextSize)
                    .withSecondaryTextTypefaceColor(styles.secondaryTextColor)
                    .withCornerRadius(styles.cornerRadius)
                    .withTertiaryTextTypefaceColor(styles.tertiaryTextColor)
                    .withTypeface(styles.typeface)
                    .build();
        }

        @Override
        public boolean canShow() {
            // The OR with refreshing lets the entry keep showing while a timed reload runs, even
            // if super.canShow() returns false.
            return super.canShow() || refreshing;
        }

        @Override
        public boolean isReady() {
            return loaded;
        }

        @Override
        public void load() {
            // Cleared before the guards, so a call made before SDK init or during a running
            // request still makes isReady() false until onNativeAdLoaded runs.
            loaded = false;
            if (!isInitialized())
                return;
            if (adLoader.isLoading())
                return;
            adLoader.loadAd(new AdRequest.Builder().build());
            AdLog.logDebug("GoogleAd", "load native isTest " + isTest + ", adId " + unitId);
        }

        /**
         * Restyles the template that is currently bound, if any. Later loads pick up the new style
         * through buildStyles.
         */
        @Override
        public void setNativeAdStyle(NativeAdStyle styles) {
            this.styles = styles;
            if (templateView != null)
                templateView.setStyles(buildStyles());
        }

        @Override
        public void show(Activity activity, ViewGroup containerView) {
            // Does nothing until the first ad has loaded and built frameView.
            if (frameView == null)
                return;
            try {
                // The container is emptied first. The frame is then detached from any earlier
                // parent, because addView throws when the child already has a parent.
                containerView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AdUtils.removeViewParent(frameView);
                containerView.addView(frameView);
                // Refresh is scheduled only after the frame has been added, so the timer's
                // visibility check refers to this placement.
                if (autoRefresh) {
                    try {
                        if (refreshTimer != null)
                            refreshTimer.cancel();
                        // The delay is getNativeAdTimeout() times 1000 milliseconds; a value of 30
                        // schedules the reload 30,000 ms after this show. The task runs once, and
                        // nothing reschedules it except a later show().
                        refreshTimer = new Timer();
                        // Reload the ad later while it is still on screen.
                        refreshTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The Timer thread hands on to the UI thread. The reload happens
                                // only if the frame is still attached and visible and no request
                                // is in flight. Otherwise the timer ends and nothing is rescheduled.
                                AdUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (isViewReady() && !adLoader.isLoading()) {
                                            // refreshing is set before load() so canShow() stays
                                            // true while load() clears loaded.
                                            refreshing = true;
                                            load();
                                        }
                                    }
                                });
                            }
                        }, AdPreference.getInstance().getNativeAdTimeout() * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * True only when a frame exists, sits in some container and is itself VISIBLE. The
         * visibility of its ancestors is not checked.
         */
        public final boolean isViewReady() {
            return frameView != null && frameView.getParent() != null && frameView.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Interstitial entry (type 1). It handles the same ProviderListener events as RewardedEntry,
     * except that InterstitialUnit sends no reward event.
     */
    public class InterstitialEntry extends AdWrapper {
        /**
         * Unit for this ad id; it owns the SDK InterstitialAd and sends the events this entry
         * filters by entrance.
         */
        public InterstitialUnit interstitialUnit;

        public InterstitialEntry(int entrance, String adId) {
            super(1, entrance, adId);
            interstitialUnit = InterstitialUnit.obtain(context, adId);
            interstitialUnit.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onProviderOpened(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        // Same open-entry tracking as the rewarded entry, done here after the
                        // entrance check.
                        setOpenRewarded(InterstitialEntry.this);
                        AdLog.logError("GoogleAd", "InterstitialAd onAdOpened orgAdId " + tag + ", entranceType " + enType);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdOpened(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int unitType, int enType) {
                    try {
                        // openRewardedEntry is cleared before the entrance check, so a close from
                        // any entrance on this unit clears it. The reload is requested before the
                        // listener hears of the close, the reverse of the rewarded entry's order.
                        setOpenRewarded(null);
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "InterstitialAd onAdClosed");
                        if (AdMobProvider.this.enabled)
                            load();
                        AdMobProvider.this.listener.onAdClosed(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The unit never sends a reward event for interstitials; the empty handler only
                // completes the interface.
                @Override
                public void onProviderRewarded(int unitType, int enType) {
                }

                @Override
                public void onProviderImpression(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "InterstitialAd onAdImpression " + enType);
                        if (AdMobProvider.this.listener != null) {
                            // The listener receives onAdRewarded right after onAdImpression, so
                            // each interstitial impression is also reported as a reward for this
                            // entrance.
                            AdMobProvider.this.listener.onAdImpression(AdMobProvider.this, adType, entranceType);
                            AdMobProvider.this.listener.onAdRewarded(AdMobProvider.this, adType, entranceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderShowFailed(int unitType, int enType) {
                    if (enType != entranceType)
                        return;

                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdShowFailed(AdMobProvider.this, adType, entranceType);
                }

                @Override
                public void onProviderClicked(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "InterstitialAd onLeftApplication orgAdId " + tag + ", entranceType " + enType);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdClicked(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reported for every entry on the unit, like the rewarded entry's load event.
                @Override
                public void onAdLoaded(int unitType) {
                    try {
                        AdLog.logError("GoogleAd", "InterstitialAd onAdLoaded entranceType=" + entrance + " adID=" + adId + ", orgAdId" + tag);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdLoaded(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public boolean canShow() {
            // Same rule as the rewarded entry: no show while the unit is showing for another
            // entrance.
            return super.canShow() && interstitialUnit.isDefaultType();
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            return interstitialUnit.isLoaded();
        }

        @Override
        public void load() {
            // No enabled check here. The unit still refuses before SDK init, while a request is
            // running or with an empty id, and the debug line is written regardless.
            interstitialUnit.loadAd();
            AdLog.logDebug("GoogleAd", "load Interstitial isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup containerView) {
            AdLog.logError("ad", "ad show interstitial");
            // Precondition: isReady() is true; the unit calls show on its ad without a null check.
            interstitialUnit.showAd(activity, containerView, entranceType);
        }

        public boolean isEnabled() {
            return true;
        }

    }

    /**
     * Banner entry (type 3) that owns one AdView. load() requests into it, and show() moves the
     * same view into whichever container is passed.
     */
    public class BannerEntry extends AdWrapper {
        /**
         * Created once in the constructor with the standard banner size and this entry's id, then
         * reused for every load and show.
         */
        public AdView adView;
        public boolean loaded = false;

        public BannerEntry(int entrance, String adId) {
            super(3, entrance, adId);
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    AdLog.logError("GoogleAd", "BannerAd onAdClicked");
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdClicked(AdMobProvider.this, 3, entranceType);
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    AdLog.logError("GoogleAd", "BannerAd onAdClosed");
                    AdMobProvider.this.listener.onAdClosed(AdMobProvider.this, 3, entranceType);
                }

                // A failure only logs at debug level. loaded stays false until a later load
                // succeeds.
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    AdLog.logDebug("GoogleAd", "BannerAd onAdFailedToLoad errorCode=" + adError);
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdImpression(AdMobProvider.this, 3, entranceType);
                }

                // loaded is set before the listener runs, so a listener that checks isReady() from
                // onAdLoaded sees true.
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    loaded = true;
                    AdLog.logError("GoogleAd", "BannerAd onAdLoaded, orgAdId " + tag);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdLoaded(AdMobProvider.this, 3, entranceType);
                }

                @Override
                public void onAdOpened() {
                    AdLog.logDebug("GoogleAd", "BannerAd onAdOpened orgAdId " + tag);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdOpened(AdMobProvider.this, 3, entranceType);
                }
            });
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            return loaded;
        }

        @Override
        public void load() {
            // Cleared first, so even a skipped or blocked attempt leaves isReady() false.
            loaded = false;
            // Skips when the SDK is not initialized, the view already has a request running, or
            // the id is empty.
            if (!isInitialized() || adView.isLoading() || TextUtils.isEmpty(unitId))
                return;
            AdLog.logDebug("GoogleAd", "load banner isTest " + isTest + ", adId " + unitId);

            // A remote config value of 0 for "Ad_UnStat_Admob_Banner" turns on one analytics event
            // per load attempt. The event is logged before the block check below, so blocked
            // attempts are counted too.
            if (RemoteConfig.getInstance().getLong("Ad_UnStat_Admob_Banner") == 0) {
                Bundle bundle = new Bundle();
                // Joins the init and inc values for type 3 and this entrance with an underscore;
                // for example 50 and 10 give "50_10".
                bundle.putString("prob_init_inc", AdPreference.getInstance().getInitProb(3, entranceType) + "_" + AdPreference.getInstance().getIncProb(3, entranceType));
                bundle.putString("ad_id", unitId);
                bundle.putString("ad_config", AdManager.getInstance().getRuleJson());
                bundle.putBoolean("test", isTest);
                AnalyticsTracker.getInstance().logEvent("admob_banner_load", bundle);
                AdLog.logError("GoogleAd", "log event admob_banner_load " + ", bundle " + bundle.toString());
            }
            // A value of 0 for "Ad_UnBlock_Admob_Banner" stops the request after the event; any
            // other value lets it go ahead.
            if (RemoteConfig.getInstance().getLong("Ad_UnBlock_Admob_Banner") == 0) {
                AdLog.logError("GoogleAd", "BannerAd blocked");
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        @Override
        public void show(Activity activity, ViewGroup containerView) {
            if (adView == null)
                return;
            try {
                containerView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdLog.logError("GoogleAd", "banner show");
            // The banner is detached from its old parent, then added with wrap-content size and
            // bottom-centre gravity, which a FrameLayout container honours.
            AdUtils.removeViewParent(adView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            containerView.addView(adView, params);
        }

        public boolean isEnabled() {
            return true;
        }

    }

    /**
     * Rewarded interstitial entry (type 5). It handles the same ProviderListener events as
     * RewardedEntry. It has no canShow override, so the unit's rewardType is not checked here.
     */
    public class RewardedInterEntry extends AdWrapper {

        /**
         * Unit for this ad id; it sends the same events as the rewarded unit, including
         * onProviderRewarded.
         */
        public RewardedInterUnit rewardedInterUnit;

        public RewardedInterEntry(int entrance, String adId) {
            super(5, entrance, adId);
            rewardedInterUnit = RewardedInterUnit.obtain(context, adId);
            rewardedInterUnit.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onProviderOpened(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        // Unlike the rewarded and interstitial entries, opening does not record
                        // this entry in openRewardedEntry.
                        AdLog.logError("GoogleAd", "RewardedInter onAdOpened orgAdId " + entranceType + ", orgAdId " + tag);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdOpened(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        // Same order as the rewarded entry: the listener hears of the close first,
                        // then a reload follows if the provider is enabled.
                        AdLog.logError("GoogleAd", "RewardedInter onAdClosed");
                        AdMobProvider.this.listener.onAdClosed(AdMobProvider.this, adType, entranceType);
                        if (AdMobProvider.this.enabled)
                            load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderRewarded(int unitType, int enType) {
                    if (enType != entranceType)
                        return;
                    AdLog.logError("GoogleAd", "RewardedInteAd onRewarded " + entranceType);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdRewarded(AdMobProvider.this, adType, entranceType);
                }

                @Override
                public void onProviderImpression(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "RewardedInter onAdImpression");
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdImpression(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderShowFailed(int unitType, int enType) {
                    if (enType != entranceType)
                        return;
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdShowFailed(AdMobProvider.this, adType, entranceType);
                }

                @Override
                public void onProviderClicked(int unitType, int enType) {
                    try {
                        if (enType != entranceType)
                            return;
                        AdLog.logError("GoogleAd", "RewardedInteAd onLeftApplication" + entranceType);
                        if (AdMobProvider.this.listener != null)
                            AdMobProvider.this.listener.onAdClicked(AdMobProvider.this, adType, entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(int unitType) {
                    AdLog.logError("GoogleAd", "RewardedInteAd onAdLoaded entranceType=" + entrance + " adID=" + adId + ", orgAdId" + tag);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdLoaded(AdMobProvider.this, adType, entranceType);
                }
            });
        }

        /**
         * isEnabled() always returns true, so readiness is the unit's isLoaded().
         */
        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            return rewardedInterUnit.isLoaded();
        }

        @Override
        public void load() {
            // No enabled check here; the unit's own guards decide whether a request is made.
            rewardedInterUnit.loadAd();
            AdLog.logDebug("GoogleAd", "load rewaredInterAd isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup containerView) {
            Log.i("ad", "ad show RewardedInterAd");
            // Precondition: isReady() is true. The entrance type passed here tags every event of
            // this show, including the reward.
            rewardedInterUnit.showAd(activity, containerView, entranceType);
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * App-open entry (type 4) that loads AppOpenAd directly through the SDK, with no unit in
     * between. The loaded ad is kept until it is shown, or until it is four hours old, when
     * isReady() stops reporting it.
     */
    public class AppOpenEntry extends AdWrapper {
        public AppOpenAd appOpenAd;
        public AppOpenAd.AppOpenAdLoadCallback loadCallback;
        /**
         * Stamped when a request is sent and again when it succeeds. It starts at 0, so isReady()
         * returns false until a load has happened.
         */
        public long lastLoadTime;
        /**
         * True only between onAdShowedFullScreenContent and the dismissal or show failure that
         * follows.
         */
        public boolean showing;

        public AppOpenEntry(int entrance, String adId) {
            super(4, entrance, adId);
            // One callback is built per entry and passed to every AppOpenAd.load call, so
            // overlapping requests all land in the same fields.
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    AdLog.logError("GoogleAd", "OpenAd onAdLoaded entranceType=" + entrance + " adID=" + adId + ", orgAdId" + tag);
                    if (AdMobProvider.this.listener != null)
                        AdMobProvider.this.listener.onAdLoaded(AdMobProvider.this, 4, entranceType);
                    // Logs the time since load() stamped lastLoadTime, then re-stamps it at
                    // completion so the age check counts from here.
                    AdLog.logError("GoogleAd", "OpenAd load time " + (System.currentTimeMillis() - lastLoadTime));
                    AppOpenEntry.this.appOpenAd = appOpenAd;
                    lastLoadTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load keeps any earlier appOpenAd, and lastLoadTime still holds the
                    // request time.
                    Log.d("GoogleAd", "OpenAd onAppOpenAdFailedToLoad errorCode=" + loadAdError.toString() + " entranceType=" + entrance + " adID=" + adId);
                }
            };
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            // 4 * 60 * 60 * 1000 = 14,400,000 ms. An ad loaded 5 hours ago gives 18,000,000 ms, so
            // isReady() returns false even though appOpenAd is still held.
            if (System.currentTimeMillis() - lastLoadTime >= 4 * 60 * 60 * 1000) {
                Log.e("GoogleAd", "OpenAd timeout");
                return false;
            }
            return appOpenAd != null;
        }

        @Override
        public void load() {
            // Same guards as the banner except the running-request check, so two quick calls send
            // two requests and the later callback's ad replaces the earlier one.
            if (!isInitialized() || TextUtils.isEmpty(unitId))
                return;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            AdLog.logDebug("GoogleAd", "load OpenAd isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
            // Stamped at request time; a successful onAdLoaded overwrites it.
            lastLoadTime = System.currentTimeMillis();
        }

        @Override
        public void show(Activity activity, ViewGroup containerView) {
            Log.i("ad", "ad show openAd");
            // Blocks a second show only once the SDK has reported the first ad on screen; the flag
            // is still false between appOpenAd.show and that report.
            if (showing) {
                Log.e("ad", "openAd is Showing");
                return;
            }
            // A new callback is attached on every show, and each of its events goes straight to
            // the listener with type 4 and this entrance type.
            final FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Drops the shown ad, tells the listener, requests the next ad, and clears
                    // showing last.
                    appOpenAd = null;
                    AdMobProvider.this.listener.onAdClosed(AdMobProvider.this, 4, entranceType);
                    load();
                    showing = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show drops the ad without requesting another, so isReady() stays
                    // false until load() is called again.
                    AdMobProvider.this.listener.onAdShowFailed(AdMobProvider.this, 4, entranceType);
                    appOpenAd = null;
                    showing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    showing = true;
                    AdMobProvider.this.listener.onAdOpened(AdMobProvider.this, 4, entranceType);
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    AdMobProvider.this.listener.onAdImpression(AdMobProvider.this, 4, entranceType);
                }

                @Override
                public void onAdClicked() {
                    AdMobProvider.this.listener.onAdClicked(AdMobProvider.this, 4, entranceType);
                }
            };
            // Precondition: isReady() is true. appOpenAd is null before the first load, after
            // dismissal and after a failed show. The ad is shown on the proxy's activity.
            appOpenAd.setFullScreenContentCallback(callback);
            appOpenAd.show(AdMobProvider.this.activity);
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Only the rewarded and interstitial listeners call this, with their entry on open and null on
     * close.
     */
    private void setOpenRewarded(AdWrapper wrapper) {
        openRewardedEntry = wrapper;
    }

    /**
     * Holds one InterstitialAd for a unit id and turns its FullScreenContentCallback events into
     * ProviderListener calls. Each call carries the unit's type and the entrance type that showAd
     * stored in rewardType.
     */
    public static class InterstitialUnit extends AdProvider {
        /**
         * Non-null from a successful load until that ad is dismissed or fails to show; isLoaded()
         * reads only this.
         */
        public InterstitialAd interstitialAd;
        /**
         * Keeps loadAd from starting a second request; both load callbacks clear it.
         */
        public boolean loading;
        /**
         * Entrance type of the show in progress, or 0 when idle. It is reset after dismissal,
         * after a failed show and after a failed load.
         */
        public int rewardType;

        /**
         * Hands getOrCreate the ad id and a factory that builds a new InterstitialUnit. The
         * factory ignores its key argument and uses the captured adId and context.
         */
        public static InterstitialUnit obtain(Context context, String adId) {
            return (InterstitialUnit) getOrCreate(adId, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    return new InterstitialUnit(context, adId);
                }
            });
        }

        public InterstitialUnit(Context context, String name) {
            super(context, name, 1);
            AdLog.logError("GoogleAd", "IntersitialAdUnitProcessor create adId " + name);
        }

        public void loadAd() {
            // Returns without a request before SDK init, while a request is running, or with an
            // empty id.
            if (!isInitialized() || loading || TextUtils.isEmpty(name))
                return;
            loading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            // The callback arrives later. Until then loading stays true and any further loadAd
            // call returns at once.
            InterstitialAd.load(context, name, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loading = false;
                    // A failed load also clears rewardType, leaving the unit idle and unloaded.
                    interstitialAd = null;
                    rewardType = 0;
                    AdLog.logError("GoogleAd", "IntersitialAdUnitProcessor onAdFailedToLoad " + loadAdError);
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    loading = false;
                    InterstitialUnit.this.interstitialAd = interstitialAd;
                    // The content callback is attached as soon as the ad arrives, so it is in
                    // place before any showAd call can use the ad.
                    InterstitialUnit.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            AdLog.logError("GoogleAd", "IntersitialAdUnitProcessor onAdClicked ");
                            // The SDK click is passed on as onProviderClicked.
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderClicked(type, rewardType);
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad is dropped before listeners run, so a reload started from
                            // onProviderClosed is not skipped as already loaded.
                            InterstitialUnit.this.interstitialAd = null;
                            // The try wraps the whole loop: an exception from one listener skips
                            // the listeners after it, and rewardType is still reset afterwards.
                            try {
                                for (AdProvider.ProviderListener l : listeners)
                                    l.onProviderClosed(type, rewardType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            rewardType = 0;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            InterstitialUnit.this.interstitialAd = null;
                            AdLog.logError("GoogleAd", "IntersitialAdUnitProcessor onAdFailedToShowFullScreenContent " + adError);
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderShowFailed(type, rewardType);
                            }
                            rewardType = 0;
                        }

                        @Override
                        public void onAdImpression() {
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderImpression(type, rewardType);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Passed on as onProviderOpened, which entries treat as opened.
                            for (AdProvider.ProviderListener l : listeners)
                                l.onProviderOpened(type, rewardType);
                        }

                    });
                    // Listeners hear of the load only after the content callback is attached.
                    // onAdLoaded carries no entrance type, since no show has happened yet.
                    for (AdProvider.ProviderListener l : listeners) {
                        l.onAdLoaded(type);
                    }
                }
            });
        }

        public boolean isLoaded() {
            return interstitialAd != null;
        }

        /**
         * Precondition: isLoaded() is true, otherwise interstitialAd is null. rewardType is stored
         * before show so every callback of this show carries the caller's entrance type.
         * containerView is not used.
         */
        public void showAd(Activity activity, ViewGroup containerView, int rewardType) {
            this.rewardType = rewardType;
            interstitialAd.show(activity);
        }

        /**
         * True while no show is in progress, because rewardType returns to 0 after each show ends.
         */
        public boolean isDefaultType() {
            return rewardType == 0;
        }

    }

    /**
     * Holds one RewardedAd for a unit id and sends the same ProviderListener events as
     * InterstitialUnit. Earned rewards arrive as onProviderRewarded.
     */
    public static class RewardedUnit extends AdProvider {
        /**
         * Non-null from a successful load until that ad is dismissed or fails to show.
         */
        public RewardedAd rewardedAd;
        public boolean loading;
        /**
         * Entrance type of the show in progress, 0 when idle; the reward listener reads it when
         * the reward arrives.
         */
        public int rewardType;

        /**
         * Same pattern as the interstitial unit: getOrCreate gets the id and a factory for a new
         * RewardedUnit built from the captured adId.
         */
        public static RewardedUnit obtain(Context context, String adId) {
            return (RewardedUnit) getOrCreate(adId, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    return new RewardedUnit(context, adId);
                }
            });
        }

        public RewardedUnit(Context context, String name) {
            super(context, name, 0);
            AdLog.logError("GoogleAd", "RewardedAdUnitProcessor create adId " + name);
        }

        public void loadAd() {
            // Same guards as the interstitial unit: no request before SDK init, during a request
            // or with an empty id.
            if (!isInitialized() || loading || TextUtils.isEmpty(name))
                return;
            loading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, name, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clears the loading guard and the ad, and resets rewardType, so the next
                    // loadAd call starts a fresh request.
                    loading = false;
                    rewardedAd = null;
                    rewardType = 0;
                    AdLog.logError("GoogleAd", "RewardedAdUnitProcessor onAdFailedToLoad " + loadAdError);
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    loading = false;
                    RewardedUnit.this.rewardedAd = rewardedAd;
                    RewardedUnit.this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderClicked(type, rewardType);
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropped before listeners run, so a reload from onProviderClosed
                            // can proceed. rewardType is reset only after every listener has seen
                            // it.
                            RewardedUnit.this.rewardedAd = null;
                            for (AdProvider.ProviderListener l : listeners)
                                l.onProviderClosed(type, rewardType);
                            rewardType = 0;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show drops the ad and resets rewardType only after the
                            // listeners have seen it, leaving the unit free for loadAd.
                            RewardedUnit.this.rewardedAd = null;
                            AdLog.logError("GoogleAd", "RewardedAdUnitProcessor onAdFailedToShowFullScreenContent " + adError);
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderShowFailed(type, rewardType);
                            }
                            rewardType = 0;
                        }

                        @Override
                        public void onAdImpression() {
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderImpression(type, rewardType);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            for (AdProvider.ProviderListener l : listeners)
                                l.onProviderOpened(type, rewardType);
                        }

                    });
                    // Sent after the content callback is attached, so an entry that shows from
                    // onAdLoaded gets full events.
                    for (AdProvider.ProviderListener l : listeners) {
                        l.onAdLoaded(type);
                    }
                }
            });
        }

        public boolean isLoaded() {
            return rewardedAd != null;
        }

        /**
         * Precondition: isLoaded() is true. The reward listener reads the field, not the
         * parameter; it still holds this show's entrance when the reward arrives, because the
         * field is reset only on dismissal or a failed show.
         */
        public void showAd(Activity activity, ViewGroup containerView, int rewardType) {
            this.rewardType = rewardType;
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    for (AdProvider.ProviderListener l : listeners) {
                        l.onProviderRewarded(type, RewardedUnit.this.rewardType);
                    }
                }
            });
        }

        public boolean isDefaultType() {
            return rewardType == 0;
        }

    }

    /**
     * Holds one RewardedInterstitialAd for a unit id and sends the same ProviderListener events as
     * RewardedUnit. A failed load is not logged.
     */
    public static class RewardedInterUnit extends AdProvider {
        /**
         * Non-null from a successful load until that ad is dismissed or fails to show.
         */
        public RewardedInterstitialAd rewardedInterAd;
        public boolean loading;
        /**
         * Entrance type of the show in progress, 0 when idle. This unit has no isDefaultType, so
         * entries cannot query it.
         */
        public int rewardType;

        /**
         * Same getOrCreate pattern as the other units, building a RewardedInterUnit from the
         * captured adId.
         */
        public static RewardedInterUnit obtain(Context context, String adId) {
            return (RewardedInterUnit) getOrCreate(adId, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    return new RewardedInterUnit(context, adId);
                }
            });
        }

        public RewardedInterUnit(Context context, String name) {
            super(context, name, 5);
            AdLog.logError("GoogleAd", "RewardedInterAdUnitProcessor create adId " + name);
        }

        public void loadAd() {
            // Same guards as the other units; a skipped call leaves loading and the current ad
            // untouched.
            if (!isInitialized() || loading || TextUtils.isEmpty(name))
                return;
            loading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(context, name, adRequest, new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedInterstitialAd ad) {
                    loading = false;
                    rewardedInterAd = ad;

                    rewardedInterAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderClicked(type, rewardType);
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad is dropped before listeners run so a reload from
                            // onProviderClosed can proceed; rewardType resets only after every
                            // listener has seen it.
                            rewardedInterAd = null;
                            for (AdProvider.ProviderListener l : listeners)
                                l.onProviderClosed(type, rewardType);
                            rewardType = 0;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            rewardedInterAd = null;
                            AdLog.logError("GoogleAd", "RewardedInterAdUnitProcessor onAdFailedToShowFullScreenContent " + adError);
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderShowFailed(type, rewardType);
                            }
                            rewardType = 0;
                        }

                        @Override
                        public void onAdImpression() {
                            for (AdProvider.ProviderListener l : listeners) {
                                l.onProviderImpression(type, rewardType);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            for (AdProvider.ProviderListener l : listeners)
                                l.onProviderOpened(type, rewardType);
                        }

                    });
                    for (AdProvider.ProviderListener l : listeners) {
                        l.onAdLoaded(type);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loading = false;
                    rewardedInterAd = null;
                    rewardType = 0;
                }
            });
        }

        public boolean isLoaded() {
            return rewardedInterAd != null;
        }

        /**
         * Precondition: isLoaded() is true. The stored entrance tags every event of this show,
         * including onProviderRewarded, which reads the field when the reward arrives.
         */
        public void showAd(Activity activity, ViewGroup containerView, int rewardType) {
            this.rewardType = rewardType;
            rewardedInterAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    for (AdProvider.ProviderListener l : listeners) {
                        l.onProviderRewarded(type, RewardedInterUnit.this.rewardType);
                    }
                }
            });
        }
    }
}
