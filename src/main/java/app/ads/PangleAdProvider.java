/*
 * Connects the Pangle SDK to the app's AdProxy scheme by turning configured id arrays into
 * per-entrance entries for rewarded (adType 0), interstitial (1), banner (3) and app open (4) ads.
 * init starts the SDK asynchronously and sets the static sdkInitialized flag on success; each load
 * path checks that flag first and returns without a request until it is set. Banner and app open
 * entries hold their SDK ad object themselves. Interstitial and rewarded entries delegate to a
 * unit obtained through getOrCreate by ad id, and that unit passes each SDK callback to every
 * registered ProviderListener. A unit's state field holds the entranceType passed to show, and
 * entry listeners drop callbacks whose entranceType differs from their own, except onAdLoaded,
 * which they do not filter.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdLog;
import ads.core.AdEntrance;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.galnono.AdUtils;

public class PangleAdProvider extends AdProxy {

    /**
     * Static, so every provider instance and both unit classes read the same value; within this
     * code only the init success callback sets it, and nothing here sets it back to false.
     */
    public static boolean sdkInitialized;
    /**
     * Each initAdsOfType method puts its matching test id in place of every configured id when
     * isTest is set.
     */
    public static String testRewardedAdId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String testInterstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String testBannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    public static String testAppOpenAdId = "YOUR_APP_OPEN_AD_UNIT_ID";

    /**
     * Passed to PAGSdk.init and to the unit constructors; the inner entry classes read it while
     * they are constructed, so the constructor must have set it before any initAdsOfType call.
     */
    public Context context;

    public static boolean isInitialized() {
        return sdkInitialized;
    }

    /**
     * Returns its argument unchanged, so a caller can set and test the flag in one expression.
     */
    public static boolean setInitialized(boolean initialized) {
        sdkInitialized = initialized;
        return initialized;
    }

    /**
     * Banner entry built with adType 3 that owns its PAGBannerAd directly; bannerAd stays null
     * until a load succeeds and is cleared again on dismissal, and isReady reports exactly that.
     */
    public class BannerEntry extends AdWrapper {
        public PAGBannerAd bannerAd;

        public BannerEntry(int entranceType, String adId) {
            super(3, entranceType, adId);
        }

        /**
         * Requests one fixed 320x50 banner. Returns without a request if the SDK is not
         * initialised or unitId is empty; onError below only logs, so no listener learns that a
         * banner load failed.
         */
        @Override
        public void load() {
            if (!isInitialized()) {
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                return;
            }

            AdLog.logDebug(getProxyName(), "load banner isTest " + isTest + ", adId " + unitId);
            PAGBannerAd.loadAd(unitId,
                    new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50),
                    new PAGBannerAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGBannerAd pagBannerAd) {
                            // The ad is stored before the interaction listener is attached and
                            // before onAdLoaded is sent, so isReady is already true when the
                            // listener hears about the load.
                            BannerEntry.this.bannerAd = pagBannerAd;
                            bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                                @Override
                                public void onAdShowed() {
                                    // One SDK show event is reported to the listener as both an
                                    // open and an impression.
                                    AdLog.logDebug(getProxyName(), "BannerAd onAdOpened orgAdId " + tag);
                                    if (listener != null) {
                                        listener.onAdOpened(PangleAdProvider.this, 3, entranceType);
                                        listener.onAdImpression(PangleAdProvider.this, 3, entranceType);
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    AdLog.logError(getProxyName(), "BannerAd onAdClicked");
                                    if (listener != null) {
                                        listener.onAdClicked(PangleAdProvider.this, 3, entranceType);
                                    }
                                }

                                @Override
                                public void onAdDismissed() {
                                    // Clearing bannerAd makes isReady false; nothing in this entry
                                    // starts a new load after dismissal, so the caller has to call
                                    // load again.
                                    listener.onAdClosed(PangleAdProvider.this, 3, entranceType);
                                    BannerEntry.this.bannerAd = null;
                                }
                            });

                            AdLog.logError(getProxyName(), "BannerAd onAdLoaded, orgAdId " + tag);
                            if (listener != null) {
                                listener.onAdLoaded(PangleAdProvider.this, 3, entranceType);
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            AdLog.logDebug(getProxyName(), "BannerAd onError errorCode=" + errCode);
                        }
                    });
        }

        @Override
        public void show(Activity activity, ViewGroup layout) {
            if (bannerAd != null) {
                try {
                    layout.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AdLog.logError(getProxyName(), "banner show");
                View bannerContainer = bannerAd.getBannerView();
                // Detaches the banner view from any earlier parent, because Android's addView
                // throws if the child still has a parent, which happens when the same banner is
                // shown again in a different layout.
                AdUtils.removeViewParent(bannerContainer);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                // Full width, content height, placed at the bottom centre; the gravity takes
                // effect when layout arranges children as a FrameLayout does.
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layout.addView(bannerContainer, params);
            }
        }

        @Override
        public boolean isReady() {
            // isEnabled is a hook that returns true here, so readiness depends only on whether a
            // banner is held.
            if (!isEnabled()) {
                return false;
            }
            return bannerAd != null;
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Interstitial entry built with adType 1 that shares an InterstitialUnit for its id and turns
     * unit callbacks into listener calls carrying this entry's adType and entranceType.
     */
    public class InterstitialEntry extends AdWrapper {
        public InterstitialUnit unit;

        public InterstitialEntry(int entranceType, String unitId) {
            super(1, entranceType, unitId);
            // Each new entry calls addListener with a new listener, so with k entries on the same
            // id the unit calls k listeners, and each of them forwards onAdLoaded without
            // filtering.
            unit = InterstitialUnit.getInstance(context, unitId);
            unit.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onAdLoaded(int adType) {
                    try {
                        AdLog.logError(getProxyName(), "InterstitialAd onAdLoaded entranceType=" + entranceType + " adID=" + unitId + ", orgAdId" + tag);
                        if (listener != null) {
                            listener.onAdLoaded(PangleAdProvider.this, InterstitialEntry.this.adType, entranceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderOpened(int adType, int entranceType) {
                    try {
                        // The unit passes its state, which holds the entranceType given to show;
                        // e.g. after show with entranceType 2, only entries whose entranceType is
                        // 2 forward the open.
                        if (entranceType != InterstitialEntry.this.entranceType)
                            return;

                        AdLog.logError(getProxyName(), "InterstitialAd onAdOpened orgAdId " + tag + ", entranceType " + entranceType);
                        if (listener != null)
                            listener.onAdOpened(PangleAdProvider.this, InterstitialEntry.this.adType, InterstitialEntry.this.entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int adType, int entranceType) {
                    try {
                        if (entranceType != InterstitialEntry.this.entranceType) {
                            return;
                        }
                        AdLog.logError(getProxyName(), "InterstitialAd onAdClosed");
                        // The unit has already cleared its ad, so reloading here refills it for
                        // the next show, but only while the provider-level enabled flag is set.
                        listener.onAdClosed(PangleAdProvider.this, InterstitialEntry.this.adType, InterstitialEntry.this.entranceType);
                        if (PangleAdProvider.this.enabled)
                            load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For interstitials the reward is signalled from onProviderImpression below
                // instead of here.
                @Override
                public void onProviderRewarded(int adType, int entranceType) {
                }

                @Override
                public void onProviderImpression(int adType, int entranceType) {
                    try {
                        if (entranceType != InterstitialEntry.this.entranceType)
                            return;

                        AdLog.logError(getProxyName(), "InterstitialAd onAdImpression " + entranceType);
                        if (listener != null) {
                            // An impression is forwarded as both onAdImpression and onAdRewarded,
                            // so a caller waiting for a reward from an interstitial receives it
                            // once the ad is shown.
                            listener.onAdImpression(PangleAdProvider.this, InterstitialEntry.this.adType, InterstitialEntry.this.entranceType);
                            listener.onAdRewarded(PangleAdProvider.this, InterstitialEntry.this.adType, InterstitialEntry.this.entranceType);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderShowFailed(int adType, int entranceType) {
                    if (entranceType != InterstitialEntry.this.entranceType) {
                        return;
                    }

                    if (listener != null)
                        listener.onAdShowFailed(PangleAdProvider.this, InterstitialEntry.this.adType, InterstitialEntry.this.entranceType);
                }

                @Override
                public void onProviderClicked(int adType, int entranceType) {
                    try {
                        if (entranceType != InterstitialEntry.this.entranceType) {
                            return;
                        }
                        AdLog.logError(getProxyName(), "InterstitialAd onLeftApplication orgAdId " + tag + ", entranceType " + entranceType);
                        if (listener != null)
                            listener.onAdClicked(PangleAdProvider.this, InterstitialEntry.this.adType, InterstitialEntry.this.entranceType);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void load() {
            unit.loadAd();

            AdLog.logDebug(getProxyName(), "load Interstitial isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup layout) {
            AdLog.logError("ad", "ad show interstitial");
            // Hands entranceType to the unit, which stores it as state; the callbacks that follow
            // carry it back so this entry's filters accept them. The unit calls show on its ad
            // directly, so isReady must be true first.
            unit.show(activity, layout, entranceType);
        }


        @Override
        public boolean canShow() {
            // While an ad from the shared unit is on screen, state holds the showing entranceType;
            // e.g. after a show with entranceType 3, every entry on that unit fails canShow until
            // dismissal resets state to 0.
            return super.canShow() && unit.isIdle();
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            return unit.isAdReady();
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Wraps one PAGInterstitialAd per ad id and passes its events to all registered
     * ProviderListeners, using type 1 and the current state as the entranceType. loading blocks
     * overlapping requests, interstitialAd holds the loaded ad until dismissal, and state holds
     * the entranceType of the show in progress, or 0 when idle.
     */
    public static class InterstitialUnit extends AdProvider {
        public PAGInterstitialAd interstitialAd;
        public int state;
        public boolean loading;

        public static InterstitialUnit getInstance(final Context context, final String name) {
            // The factory ignores the key it receives and builds the unit from the captured name,
            // the same id that was passed to getOrCreate.
            return (InterstitialUnit) getOrCreate(name, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    return new InterstitialUnit(context, name);
                }
            });
        }

        public InterstitialUnit(Context context, String name) {
            super(context, name, 1);
            AdLog.logError("PangleAd", "IntersitialAdUnitProcessor create adId " + name);
        }

        public boolean isIdle() {
            return state == 0;
        }

        public boolean isAdReady() {
            return interstitialAd != null;
        }

        /**
         * On success the callback clears loading, keeps the ad, attaches the interaction listener
         * and then notifies onAdLoaded; on error it clears loading, the ad and state and notifies
         * no listener.
         */
        public void loadAd() {
            if (!isInitialized())
                return;

            if (loading) {
                return;
            }

            if (TextUtils.isEmpty(name))
                return;

            // Set before the request, so a second call during the request returns at the guard
            // above; both SDK callbacks clear it again.
            loading = true;
            AdLog.logError("PangleAd", "IntersitialAdUnitProcessor load " + name);
            PAGInterstitialAd.loadAd(name,
                    new PAGInterstitialRequest(),
                    new PAGInterstitialAdLoadListener() {

                        @Override
                        public void onAdLoaded(final PAGInterstitialAd interstitialAd) {
                            loading = false;
                            InterstitialUnit.this.interstitialAd = interstitialAd;
                            interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                                @Override
                                public void onAdShowed() {
                                    for (ProviderListener lis : listeners) {
                                        // state was set by show just before the SDK show call, so
                                        // these events carry the entranceType of the entry that
                                        // asked for the show.
                                        lis.onProviderOpened(type, state);
                                        lis.onProviderImpression(type, state);
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    AdLog.logError("PangleAd", "IntersitialAdUnitProcessor onAdClicked ");
                                    for (ProviderListener lis : listeners) {
                                        lis.onProviderClicked(type, state);
                                    }
                                }

                                @Override
                                public void onAdDismissed() {
                                    // The ad is cleared before the listeners run, so isAdReady is
                                    // false and loading is false when an entry reloads from
                                    // onProviderClosed, and a new request can start.
                                    InterstitialUnit.this.interstitialAd = null;
                                    try {
                                        for (ProviderListener lis : listeners) {
                                            lis.onProviderClosed(type, state);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // state is reset only after the loop because the listeners
                                    // filter the close by it; resetting first would hand them 0.
                                    state = 0;
                                }
                            });

                            for (ProviderListener lis : listeners) {
                                lis.onAdLoaded(type);
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            loading = false;
                            interstitialAd = null;
                            state = 0;
                            AdLog.logError("PangleAd", "IntersitialAdUnitProcessor onAdFailedToLoad " + errCode);
                        }
                    });
        }

        public void show(Activity activity, ViewGroup layout, int state) {
            // Records the caller's entranceType before calling the SDK so that every event of this
            // show is attributed to it; interstitialAd must already be loaded.
            this.state = state;
            interstitialAd.show(activity);
        }
    }

    /**
     * App open entry built with adType 4 that owns its PAGAppOpenAd. showing blocks a second show
     * of the same ad, and lastLoadTime is used to expire a loaded ad in isReady.
     */
    public class AppOpenEntry extends AdWrapper {
        public PAGAppOpenAd appOpenAd;
        public boolean showing;
        public long lastLoadTime;

        public AppOpenEntry(int entranceType, String adId) {
            super(4, entranceType, adId);
        }

        @Override
        public void load() {
            if (!isInitialized())
                return;
            if (TextUtils.isEmpty(unitId))
                return;

            PAGAppOpenRequest request = new PAGAppOpenRequest();
            // Bounds the request with the SDK's timeout setting, using the value 3000.
            request.setTimeout(3000);
            PAGAppOpenAd.loadAd(unitId, request, new PAGAppOpenAdLoadListener() {

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // A failed load is reported as onAdShowFailed, and showing is cleared so that
                    // a later show is not blocked.
                    listener.onAdShowFailed(PangleAdProvider.this, 4, entranceType);
                    appOpenAd = null;
                    showing = false;
                }

                @Override
                public void onAdLoaded(final PAGAppOpenAd appOpenAd) {
                    appOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            listener.onAdOpened(PangleAdProvider.this, 4, entranceType);
                            listener.onAdImpression(PangleAdProvider.this, 4, entranceType);
                        }

                        @Override
                        public void onAdClicked() {
                            listener.onAdClicked(PangleAdProvider.this, 4, entranceType);
                        }

                        @Override
                        public void onAdDismissed() {
                            // Dismissal clears the ad and showing and immediately requests a new
                            // ad, so the entry refills itself after each show.
                            AppOpenEntry.this.appOpenAd = null;
                            listener.onAdClosed(PangleAdProvider.this, 4, entranceType);
                            showing = false;
                            load();
                        }
                    });
                    AdLog.logError(getProxyName(), "OpenAd onAdLoaded entranceType=" + entranceType + " adID=" + unitId + ", orgAdId" + tag);
                    // Stored after its interaction listener is attached and before onAdLoaded is
                    // sent, so isReady can pass when the listener is called.
                    AppOpenEntry.this.appOpenAd = appOpenAd;
                    if (listener != null)
                        listener.onAdLoaded(PangleAdProvider.this, 4, entranceType);

                    // lastLoadTime still holds the request time here, so the log shows the load
                    // duration, e.g. a request at t and a load at t+800 logs 800; it is then reset
                    // to the load time, from which isReady measures expiry.
                    AdLog.logError(getProxyName(), "OpenAd load time " + (System.currentTimeMillis() - lastLoadTime));
                    lastLoadTime = System.currentTimeMillis();
                }
            });

            AdLog.logDebug(PangleAdProvider.this.getProxyName(), "load OpenAd isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
            // Marks when the request went out for the duration log in onAdLoaded; until a load
            // succeeds, isReady also measures age from this time.
            lastLoadTime = System.currentTimeMillis();
        }

        @Override
        public void show(Activity activity, ViewGroup layout) {
            Log.i("ad", "ad show openAd");
            if (!showing) {
                Log.e("ad", "openAd is Showing");
                appOpenAd.show(activity);
                showing = true;
            }
        }

        @Override
        public boolean isReady() {
            // isSessionValid is a hook that returns true here.
            if (!isSessionValid()) {
                return false;
            }

            // a loaded app open ad is treated as expired after four hours
            if (System.currentTimeMillis() - lastLoadTime >= 4 * 3600L * 1000L) {
                Log.e("PangleAd", "OpenAd timeout");
                return false;
            }

            return appOpenAd != null;
        }

        public boolean isSessionValid() {
            return true;
        }
    }

    /**
     * Wraps one PAGRewardedAd per ad id with type 0. It has the same loading, state and dismissal
     * handling as InterstitialUnit, and it also forwards earned rewards and reports load errors to
     * listeners as show failures.
     */
    public static class RewardedUnit extends AdProvider {
        public PAGRewardedAd rewardedAd;
        public int state;
        public boolean loading;

        public static RewardedUnit getInstance(final Context context, final String name) {
            // As in InterstitialUnit, the factory builds from the captured name and ignores the
            // key argument.
            return (RewardedUnit) getOrCreate(name, new ProviderFactory() {
                @Override
                public AdProvider createProvider(String key) {
                    return new RewardedUnit(context, name);
                }
            });
        }

        public RewardedUnit(Context context, String name) {
            super(context, name, 0);
            AdLog.logError("PangleAd", "RewardedAdUnitProcessor create adId " + name);

        }

        public boolean isIdle() {
            return state == 0;
        }

        public boolean isAdReady() {
            return rewardedAd != null;
        }

        public void loadAd() {
            if (!isInitialized())
                return;

            if (loading)
                return;

            if (TextUtils.isEmpty(name))
                return;
            // Set before the request so overlapping calls return at the guard above; both
            // callbacks clear it.
            loading = true;
            AdLog.logError("PangleAd", "RewardedAdUnitProcessor load adId " + name);
            PAGRewardedRequest request = new PAGRewardedRequest();
            PAGRewardedAd.loadAd(name, request, new PAGRewardedAdLoadListener() {

                @Override
                public void onError(int errCode, String errMsg) {
                    loading = false;
                    rewardedAd = null;
                    // state is reset before the loop, so listeners receive entranceType 0 and only
                    // a RewardedEntry whose own entranceType is 0 forwards this failure.
                    state = 0;
                    AdLog.logError("PangleAd", "RewardedAdUnitProcessor onAdFailedToShowFullScreenContent " + errCode);
                    for (ProviderListener lis : listeners) {
                        lis.onProviderShowFailed(type, state);
                    }
                }

                @Override
                public void onAdLoaded(final PAGRewardedAd rewardedAd) {
                    loading = false;
                    RewardedUnit.this.rewardedAd = rewardedAd;
                    rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {

                        @Override
                        public void onAdShowed() {
                            for (ProviderListener lis : listeners) {
                                lis.onProviderOpened(type, state);
                                lis.onProviderImpression(type, state);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            for (ProviderListener lis : listeners) {
                                lis.onProviderClicked(type, state);
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            // The ad is cleared before the listeners run so a reload from
                            // onProviderClosed can start, and state is reset only after them
                            // because they filter the close by it.
                            RewardedUnit.this.rewardedAd = null;
                            for (ProviderListener lis : listeners) {
                                lis.onProviderClosed(type, state);
                            }
                            state = 0;
                        }

                        // The reward is forwarded through onProviderRewarded, which
                        // RewardedEntry passes on as listener.onAdRewarded. A failed reward is
                        // not forwarded.
                        @Override
                        public void onUserEarnedReward(PAGRewardItem rewardItem) {
                            for (ProviderListener lis : listeners) {
                                lis.onProviderRewarded(type, state);
                            }
                        }

                        @Override
                        public void onUserEarnedRewardFail(int code, String msg) {

                        }
                    });

                    for (ProviderListener lis : listeners) {
                        lis.onAdLoaded(type);
                    }
                }
            });
        }

        public void show(Activity activity, ViewGroup layout, int state) {
            // Records the caller's entranceType as state before the SDK show; rewardedAd must
            // already be loaded.
            this.state = state;
            rewardedAd.show(activity);
        }
    }

    /**
     * Rewarded entry built with adType 0 that shares a RewardedUnit for its id and turns unit
     * callbacks into listener calls carrying this entry's adType and entranceType.
     */
    public class RewardedEntry extends AdWrapper {
        public RewardedUnit unit;

        public RewardedEntry(int entranceType, String unitId) {
            super(0, entranceType, unitId);
            // Each entry calls addListener with its own new listener; onAdLoaded below is
            // forwarded by every entry on the unit, while the other callbacks are filtered by
            // entranceType.
            unit = RewardedUnit.getInstance(context, unitId);
            unit.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onAdLoaded(int adType) {
                    AdLog.logError(getProxyName(), "RewardedAd onAdLoaded entranceType=" + entranceType + " adID=" + unitId + ", orgAdId" + tag);
                    if (listener != null) {
                        listener.onAdLoaded(PangleAdProvider.this, RewardedEntry.this.adType, entranceType);
                    }
                }

                @Override
                public void onProviderOpened(int adType, int entranceType) {
                    try {
                        if (entranceType != RewardedEntry.this.entranceType)
                            return;

                        AdLog.logError(getProxyName(), "Rewarded onAdOpened " + entranceType + ", orgAdId " + tag);
                        if (listener != null)
                            listener.onAdOpened(PangleAdProvider.this, RewardedEntry.this.adType, RewardedEntry.this.entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int adType, int entranceType) {
                    try {
                        if (entranceType != RewardedEntry.this.entranceType)
                            return;

                        AdLog.logError(getProxyName(), "Rewarded onAdClosed " + entranceType);
                        listener.onAdClosed(PangleAdProvider.this, RewardedEntry.this.adType, RewardedEntry.this.entranceType);
                        // The reload after close refills the shared unit, and only while the
                        // provider-level enabled flag is set.
                        if (PangleAdProvider.this.enabled)
                            load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderRewarded(int adType, int entranceType) {
                    // Only entries whose entranceType matches the one passed to show forward the
                    // reward, so entries on other entrances that share the unit grant nothing.
                    if (entranceType != RewardedEntry.this.entranceType)
                        return;

                    AdLog.logError(getProxyName(), "Rewarded onRewarded type " + entranceType);
                    if (listener != null)
                        listener.onAdRewarded(PangleAdProvider.this, RewardedEntry.this.adType, RewardedEntry.this.entranceType);
                }

                @Override
                public void onProviderImpression(int adType, int entranceType) {
                    if (entranceType != RewardedEntry.this.entranceType)
                        return;

                    AdLog.logError(getProxyName(), "Rewarded onAdImpression");
                    if (listener != null)
                        listener.onAdImpression(PangleAdProvider.this, RewardedEntry.this.adType, RewardedEntry.this.entranceType);
                }

                @Override
                public void onProviderShowFailed(int adType, int entranceType) {
                    if (entranceType != RewardedEntry.this.entranceType)
                        return;

                    if (listener != null)
                        listener.onAdShowFailed(PangleAdProvider.this, RewardedEntry.this.adType, RewardedEntry.this.entranceType);
                }

                @Override
                public void onProviderClicked(int adType, int entranceType) {
                    try {
                        if (entranceType != RewardedEntry.this.entranceType)
                            return;

                        AdLog.logError(getProxyName(), "Rewarded onLeftApplication type " + entranceType);
                        if (listener != null)
                            listener.onAdClicked(PangleAdProvider.this, RewardedEntry.this.adType, RewardedEntry.this.entranceType);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void load() {
            // Unlike InterstitialEntry.load, this returns early when the provider is disabled,
            // before the unit's own guards are reached.
            if (!PangleAdProvider.this.enabled)
                return;
            unit.loadAd();
            AdLog.logDebug(getProxyName(), "load reward isTest " + isTest + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup layout) {
            Log.i("ad", "ad show reward");
            // The unit stores entranceType as its state so that the callbacks of this show pass
            // this entry's filters.
            unit.show(activity, layout, entranceType);
        }

        @Override
        public boolean canShow() {
            // Blocks a show while the shared unit holds a non-zero state from another show, until
            // dismissal resets it to 0.
            return super.canShow() && unit.isIdle();
        }

        @Override
        public boolean isReady() {
            if (!isEnabled()) {
                return false;
            }

            return unit.isAdReady();
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * context must be set here before any initAdsOfType call, since the entry constructors read
     * it.
     */
    public PangleAdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void initAdsOfType2(int entranceType, String[] adIds, AdEntrance entrance) {

    }

    /**
     * Builds banner entries (adType 3) from the non-empty ids and stores them in adsOfType3 under
     * entranceType. In test mode every id becomes testBannerAdId.
     */
    @Override
    public void initAdsOfType3(int entranceType, String[] tag) {
        // adIds may be overwritten in test mode, so the tags below are read from a separate
        // filterEmptyStrings(tag) call instead of from adIds.
        String[] adIds = filterEmptyStrings(tag);
        if (isTest) {
            for (int j = 0; j < adIds.length; j++) {
                adIds[j] = testBannerAdId;
            }
        }

        BannerEntry[] entries = new BannerEntry[adIds.length];
        for (int j = 0; j < adIds.length; j++) {
            entries[j] = new BannerEntry(entranceType, adIds[j]);
            // the tag keeps the id as it was passed in
            entries[j].tag = filterEmptyStrings(tag)[j];
        }

        // Replaces any entries stored earlier for the same entranceType.
        adsOfType3.put(entranceType, entries);
    }

    /**
     * Builds interstitial entries and stores them in adsOfType1 under entranceType. In test mode
     * every id becomes the same test id, so all entries share one unit.
     */
    @Override
    public void initAdsOfType1(int entranceType, String[] tag) {
        String[] adIds = filterEmptyStrings(tag);
        if (isTest) {
            for (int j = 0; j < adIds.length; j++) {
                adIds[j] = testInterstitialAdId;
            }
        }

        InterstitialEntry[] entries = new InterstitialEntry[adIds.length];
        for (int j = 0; j < adIds.length; j++) {
            // Each constructor obtains the unit and calls addListener on it, so calling this
            // method again for the same ids adds further listeners even though the map keeps only
            // the new entries.
            entries[j] = new InterstitialEntry(entranceType, adIds[j]);
            // In test mode adIds[j] is testInterstitialAdId while the tag keeps the configured id
            // at the same index.
            entries[j].tag = filterEmptyStrings(tag)[j];
        }

        // Replaces any interstitial entries stored earlier for the same entranceType.
        adsOfType1.put(entranceType, entries);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Builds app open entries and stores them in adsOfType4 under entranceType. In test mode every
     * id becomes testAppOpenAdId.
     */
    @Override
    public void initAdsOfType4(int entranceType, String[] tag) {
        String[] adIds = filterEmptyStrings(tag);
        if (isTest) {
            for (int j = 0; j < adIds.length; j++) {
                adIds[j] = testAppOpenAdId;
            }
        }

        AppOpenEntry[] entries = new AppOpenEntry[adIds.length];
        for (int j = 0; j < adIds.length; j++) {
            // App open entries hold their own ad, so each entry here issues its own requests even
            // when several ids are the same.
            entries[j] = new AppOpenEntry(entranceType, adIds[j]);
            // In test mode adIds[j] is testAppOpenAdId while the tag keeps the configured id at
            // the same index.
            entries[j].tag = filterEmptyStrings(tag)[j];
        }

        adsOfType4.put(entranceType, entries);
    }

    /**
     * Builds rewarded entries and stores them in adsOfType0 under entranceType. In test mode every
     * id becomes testRewardedAdId, so all entries share one unit.
     */
    @Override
    public void initAdsOfType0(int entranceType, String[] tag) {
        String[] adIds = filterEmptyStrings(tag);
        if (isTest) {
            for (int j = 0; j < adIds.length; j++) {
                adIds[j] = testRewardedAdId;
            }
        }

        RewardedEntry[] entries = new RewardedEntry[adIds.length];
        for (int j = 0; j < adIds.length; j++) {
            // As with interstitials, each constructor calls addListener on the unit for its id, so
            // repeated calls for the same ids add further listeners.
            entries[j] = new RewardedEntry(entranceType, adIds[j]);
            // In test mode adIds[j] is testRewardedAdId while the tag keeps the configured id at
            // the same index.
            entries[j].tag = filterEmptyStrings(tag)[j];
        }

        adsOfType0.put(entranceType, entries);
    }

    @Override
    public void initAdsOfType5(int entranceType, String[] tag) {

    }


    @Override
    public void init(boolean test) {
        // The superclass init runs first, before the app id is chosen and the SDK is started.
        super.init(test);
        String appId = appIdHolder.appId;
        // Test mode uses a separate app id, and the same flag turns on SDK debug logging through
        // debugLog(test) below.
        if (test) {
            appId = "YOUR_PANGLE_TEST_APP_ID";
        }

        PAGConfig config = new PAGConfig.Builder().appId(appId).debugLog(test).build();

        // Init completes asynchronously; loads issued before success() return without requesting.
        // fail() leaves sdkInitialized false and nothing here retries.
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                AdLog.logError(getProxyName(), "pangle init success: ");
                // From here on, loads issued by any entry or unit send real requests.
                setInitialized(true);
            }

            @Override
            public void fail(int code, String msg) {
                // Only the code is logged; msg is ignored and sdkInitialized stays false.
                AdLog.logError(getProxyName(), "pangle init fail: " + code);
            }
        });
    }

    @Override
    public String getProxyName() {
        // Used as the log tag by the entry classes through getProxyName().
        return "PangleAd";
    }

    @Override
    public int getProxyType() {
        return 10;
    }
}
