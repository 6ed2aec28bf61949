/*
 * Wraps AppLovin MAX interstitial, rewarded and banner ads behind the AdProxy contract, using the
 * type codes 1, 3 and 0 respectively. Interstitial and rewarded units are each driven by one
 * processor per ad unit id, obtained through AdProvider.getOrCreate. Every entry built for that id
 * registers a listener on the processor. The processor's entranceType records which entrance asked
 * for the current show, so each entry forwards only its own callbacks to the proxy listener.
 * onActivityStart must run first: it stores the activity the processors build their ads with, and
 * it starts SDK initialization, which every load waits for.
 */
package app.ads;

import ads.AdLog;
import ads.core.AdEntrance;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.galnono.AdUtils;

public class AppLovinAdProvider extends AdProxy {
    /**
     * Static, so it is shared by every provider instance. It becomes true only inside the SDK
     * initialization callback, and each load returns early until then.
     */
    public static boolean sdkInitialized;
    /**
     * The last activity passed to onActivityStart. The interstitial and rewarded processors build
     * their MAX ad objects with it.
     */
    public static Activity currentActivity;

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Returns the value just stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setSdkInitialized(boolean initialized) {
        sdkInitialized = initialized;
        return sdkInitialized;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Passed to the processor factories so a processor created for a new ad unit id gets a
     * context.
     */
    public Context context;

    public AppLovinAdProvider(Context ctx) {
        this.context = ctx;
    }

    /**
     * One interstitial slot for a single entrance type. Several entries with different entrance
     * types can share the same InterstitialAdProcessor when they use the same unit id.
     */
    public class InterstitialEntry extends AdWrapper {
        public InterstitialAdProcessor interstitialProcessor;

        public InterstitialEntry(int entranceType, String adId) {
            super(1, entranceType, adId);
            // The processor is shared per adId, so this listener is added next to those of any
            // other entries for the same unit.
            interstitialProcessor = InterstitialAdProcessor.getInstance(context, adId);
            interstitialProcessor.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onAdLoaded(int providerType) {
                    // This callback does not check the entrance type, so every entry sharing the
                    // processor reports a load to the proxy listener.
                    AdLog.logError("AppLovinAd", "InterstitialAd onAdLoaded entranceType=" + entranceType + " adID=" + adId + ", orgAdId" + tag);
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdLoaded(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                }

                @Override
                public void onProviderClosed(int providerType, int enType) {
                    try {
                        // showingAd is cleared before the entrance check, so a close for any
                        // entrance on this processor clears it.
                        AppLovinAdProvider.this.showingAd = null;
                        if (enType != InterstitialEntry.this.entranceType)
                            return;
                        AppLovinAdProvider.this.listener.onAdClosed(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                        AdLog.logError("AppLovinAd", "InterstitialAd onAdClosed");
                        // Once the ad closes it is reloaded at once, but only while the provider
                        // is enabled, so the slot is ready for the next show.
                        if (AppLovinAdProvider.this.enabled)
                            load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProviderRewarded(int providerType, int enType) {

                }

                @Override
                public void onProviderImpression(int providerType, int enType) {
                    if (enType != InterstitialEntry.this.entranceType)
                        return;
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdImpression(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                }

                @Override
                public void onProviderShowFailed(int providerType, int enType) {
                    if (enType != InterstitialEntry.this.entranceType)
                        return;
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdShowFailed(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                }

                @Override
                public void onProviderOpened(int providerType, int enType) {
                    try {
                        if (enType != InterstitialEntry.this.entranceType)
                            return;
                        // Marks this entry as the ad currently on screen until the matching close
                        // arrives.
                        AppLovinAdProvider.this.showingAd = InterstitialEntry.this;
                        AdLog.logError("AppLovinAd", "InterstitialAd onAdOpened orgAdId " + tag);
                        if (AppLovinAdProvider.this.listener != null)
                            AppLovinAdProvider.this.listener.onAdOpened(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                        // The interstitial open is also reported to the listener as a reward,
                        // right after the open event.
                        if (AppLovinAdProvider.this.listener != null)
                            AppLovinAdProvider.this.listener.onAdRewarded(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProviderClicked(int providerType, int enType) {
                    if (enType != InterstitialEntry.this.entranceType)
                        return;
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdClicked(AppLovinAdProvider.this, adType, InterstitialEntry.this.entranceType);
                }
            });
        }

        @Override
        public boolean canShow() {
            // The shared processor must also be idle, meaning no other entrance is in the middle
            // of a show on the same unit.
            return super.canShow() && interstitialProcessor.isIdle();
        }

        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isReady() {
            // isEnabled always returns true here, so readiness depends only on the processor
            // having a loaded ad.
            if (!isEnabled())
                return false;
            return interstitialProcessor.isReady();
        }

        @Override
        public void load() {
            // The processor ignores this call while the SDK is not initialized or a load is
            // already running. The debug log below is written either way.
            interstitialProcessor.load();
            AdLog.logDebug("AppLovinAd", "load Interstitial isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup viewGroup) {
            Log.i("ad", "ad show interstitial");
            // The entrance type is handed to the processor so its later callbacks can be matched
            // back to this entry.
            interstitialProcessor.show(activity, viewGroup, entranceType);
        }
    }

    /**
     * Owns a single MaxInterstitialAd for one unit id, stored in the inherited name field. It fans
     * the SDK callbacks out to every registered entry listener. The field entranceType is 0 when
     * idle and holds the showing entrance otherwise.
     */
    public static class InterstitialAdProcessor extends AdProvider {
        public MaxInterstitialAd interstitialAd;
        public boolean loading;
        public boolean loaded;
        public int entranceType;

        public static InterstitialAdProcessor getInstance(final Context ctx, final String adId) {
            // Returns the processor already registered for adId, or builds one through the
            // factory. This is what lets several entries share one loaded ad.
            return (InterstitialAdProcessor) AdProvider.getOrCreate(adId, new AdProvider.ProviderFactory() {
                @Override
                public AdProvider createProvider(String id) {
                    return new InterstitialAdProcessor(ctx, adId);
                }
            });
        }

        public InterstitialAdProcessor(Context ctx, String adId) {
            super(ctx, adId, 1);
            AdLog.logError("AppLovinAd", "InterstitialAdUnitProcessor create adId " + adId);

        }

        public boolean isIdle() {
            // Entrance type 0 is used as the "no show in progress" marker. It is reset after a
            // hide, a display failure or a load failure.
            return entranceType == 0;
        }

        public final void createInterstitialAd() {
            // Needs getCurrentActivity to be non-null, so onActivityStart must have run before the
            // first load.
            interstitialAd = new MaxInterstitialAd(name, getCurrentActivity());
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    loading = false;
                    loaded = true;
                    // A load is broadcast to all listeners without an entrance type, because no
                    // show has been requested yet.
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onAdLoaded(type);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    for (AdProvider.ProviderListener listener : listeners) {
                        // Open and impression are both raised from the single displayed event, in
                        // that order, for each listener.
                        listener.onProviderOpened(type, entranceType);
                        listener.onProviderImpression(type, entranceType);
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loaded = false;
                    // The ad object is dropped after being shown, so the next load builds a fresh
                    // MaxInterstitialAd.
                    interstitialAd = null;
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderClosed(type, entranceType);
                    }
                    // The reset comes after the loop so that listeners still see the entrance that
                    // requested the show. Each entry uses it to decide whether the close is its
                    // own.
                    entranceType = 0;
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderClicked(type, entranceType);
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Clearing loading lets a later load call retry. No listener is notified of
                    // the failure, so entries only see it as isReady staying false.
                    loading = false;
                    loaded = false;
                    interstitialAd = null;
                    entranceType = 0;
                    AdLog.logError("AppLovinAd", "IntersitialAdUnitProcessor onAdLoadFailed " + error);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    interstitialAd = null;
                    loaded = false;
                    AdLog.logError("AppLovinAd", "IntersitialAdUnitProcessor onAdFailedToShowFullScreenContent " + error);
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderShowFailed(type, entranceType);
                    }
                    // As in onAdHidden, the reset happens after notifying so each listener can
                    // match the failure to its entrance.
                    entranceType = 0;
                }
            });
        }

        public boolean isReady() {
            // Both conditions are needed: loaded stays false until onAdLoaded, and the ad is
            // nulled after each show or failure.
            return interstitialAd != null && loaded;
        }

        public void load() {
            // The guard skips the load before SDK initialization, while a load is in flight, or
            // when the unit id is null or empty.
            if (!isSdkInitialized() || loading || TextUtils.isEmpty(name))
                return;

            // loading is set before the ad is created and the request starts. A second call before
            // the load callback therefore returns early.
            loading = true;
            if (interstitialAd == null)
                createInterstitialAd();
            interstitialAd.loadAd();

        }

        public void show(Activity activity, ViewGroup viewGroup, int entranceType) {
            try {
                // The entrance type is recorded before the null check. If no ad exists the
                // processor stays non-idle until a later hide or failure callback resets it.
                this.entranceType = entranceType;
                if (interstitialAd != null)
                    interstitialAd.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A banner slot for one entrance type. Unlike the full-screen types it owns its own MaxAdView
     * and is not shared between entries.
     */
    public class BannerAd extends AdWrapper {
        public MaxAdView bannerView;
        public boolean loaded = false;

        public BannerAd(int entranceType, String adId) {
            // Type code 3 is passed to the base class and repeated in every listener call below.
            super(3, entranceType, adId);
        }

        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            return loaded;
        }

        @Override
        public void load() {
            // Cleared first so isReady reports false while a reload is pending. It also stays
            // false if the load fails or the guard below returns.
            loaded = false;
            if (!isSdkInitialized() || TextUtils.isEmpty(unitId))
                return;
            AdLog.logDebug("AppLovinAd", "load banner isTest " + isTest + ", adId " + unitId);
            if (bannerView == null)
                createBannerView();
            bannerView.loadAd();
        }

        @Override
        public void show(Activity activity, ViewGroup viewGroup) {
            // Showing before any load has created the view does nothing, and the container is left
            // as it was.
            if (bannerView != null) {
                try {
                    // Clears the container so it ends up holding only this banner.
                    viewGroup.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdLog.logError("AppLovinAd", "banner show");
                // Detaches the banner from any previous parent first, since a view cannot be added
                // to a second parent.
                AdUtils.removeViewParent(bannerView);
                viewGroup.addView(bannerView);
            }
        }

        public final void createBannerView() {
            // Uses the activity field inherited from AdWrapper. The rewarded and interstitial
            // processors use the static current activity instead.
            bannerView = new MaxAdView(unitId, activity);
            // The banner height is 90 dp on tablets and 50 dp elsewhere, converted to pixels. The
            // width fills the container.
            int heightPx = AdUtils.dipToPx(activity, AdUtils.isTablet(activity) ? 90 : 50);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    heightPx
            );
            // Centers the banner inside a FrameLayout container.
            layoutParams.gravity = Gravity.CENTER;
            bannerView.setLayoutParams(layoutParams);

            bannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Marks the banner ready for isReady before telling the listener.
                    loaded = true;
                    AdLog.logError("AppLovinAd", "BannerAd onAdLoaded, orgAdId " + tag);
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdLoaded(AppLovinAdProvider.this, 3, entranceType);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AdLog.logDebug("AppLovinAd", "BannerAd onAdOpened orgAdId " + tag);
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdOpened(AppLovinAdProvider.this, 3, entranceType);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdLog.logError("AppLovinAd", "BannerAd onAdClosed");
                    // This call has no null check on the listener, unlike the other callbacks in
                    // this listener.
                    AppLovinAdProvider.this.listener.onAdClosed(AppLovinAdProvider.this, 3, entranceType);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdClicked(AppLovinAdProvider.this, 3, entranceType);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // A failed load is only logged. loaded stays false from load(), so the slot
                    // simply reports not ready.
                    AdLog.logDebug("AppLovinAd", "BannerAd onAdFailedToLoad errorCode=" + error);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (AppLovinAdProvider.this.listener != null)
                        AppLovinAdProvider.this.listener.onAdShowFailed(AppLovinAdProvider.this, 3, entranceType);
                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });
        }
    }

    /**
     * Rewarded counterpart of InterstitialEntry, with type code 0. It shares one
     * RewardedAdProcessor per unit id and filters callbacks by entrance type in the same way.
     */
    public class RewardedEntry extends AdWrapper {
        public RewardedAdProcessor rewardedProcessor;

        public RewardedEntry(int entranceType, String adId) {
            super(0, entranceType, adId);
            rewardedProcessor = RewardedAdProcessor.getInstance(context, adId);
            rewardedProcessor.addListener(new AdProvider.ProviderListener() {
                @Override
                public void onProviderOpened(int providerType, int enType) {
                    try {
                        if (enType != RewardedEntry.this.entranceType)
                            return;
                        AdLog.logError("AppLovinAd", "Rewarded onAdOpened orgAdId " + RewardedEntry.this.entranceType + ", orgAdId " + tag);
                        // Marks this entry as the on-screen ad. Unlike the interstitial, it does
                        // this only after the entrance check.
                        AppLovinAdProvider.this.showingAd = RewardedEntry.this;
                        if (listener != null)
                            listener.onAdOpened(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderClosed(int providerType, int enType) {
                    try {
                        if (enType != RewardedEntry.this.entranceType)
                            return;
                        // Here showingAd is cleared only when the close belongs to this entrance.
                        AppLovinAdProvider.this.showingAd = null;
                        AdLog.logError("AppLovinAd", "Rewarded onAdClosed");
                        listener.onAdClosed(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                        // Reloads after the close, so the next rewarded show has an ad ready while
                        // the provider is enabled.
                        if (AppLovinAdProvider.this.enabled)
                            load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProviderRewarded(int providerType, int enType) {
                    // The log is written before the entrance check, so every entry sharing the
                    // processor logs the reward, but only the matching one forwards it.
                    AdLog.logError("AppLovinAd", "onUserEarnedReward type " + RewardedEntry.this.entranceType);
                    if (enType != RewardedEntry.this.entranceType)
                        return;
                    if (listener != null)
                        listener.onAdRewarded(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                }

                @Override
                public void onProviderImpression(int providerType, int enType) {
                    try {
                        if (enType != RewardedEntry.this.entranceType)
                            return;
                        AdLog.logError("AppLovinAd", "Rewarded onAdImpression orgAdId " + RewardedEntry.this.entranceType + ", orgAdId " + tag);
                        if (listener != null)
                            listener.onAdImpression(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProviderShowFailed(int providerType, int enType) {
                    if (enType != RewardedEntry.this.entranceType)
                        return;
                    if (listener != null)
                        listener.onAdShowFailed(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                }

                @Override
                public void onProviderClicked(int providerType, int enType) {
                    if (enType != RewardedEntry.this.entranceType)
                        return;
                    if (listener != null)
                        listener.onAdClicked(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                }

                @Override
                public void onAdLoaded(int providerType) {
                    // Like the interstitial entry, this load callback is not filtered by entrance
                    // type.
                    AdLog.logError("AppLovinAd", "RewardedAd onAdLoaded entranceType=" + entranceType + " adID=" + adId + ", orgAdId" + tag);
                    if (listener != null)
                        listener.onAdLoaded(AppLovinAdProvider.this, adType, RewardedEntry.this.entranceType);
                }
            });
        }

        @Override
        public boolean canShow() {
            // Requires the shared rewarded processor to be idle, so two entrances cannot show the
            // same unit at once.
            return super.canShow() && rewardedProcessor.isIdle();
        }

        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;
            return rewardedProcessor.isReady();
        }

        @Override
        public void load() {
            // Unlike the interstitial entry, loading is skipped entirely while the provider is
            // disabled.
            if (!AppLovinAdProvider.this.enabled)
                return;
            rewardedProcessor.load();
            AdLog.logDebug("AppLovinAd", "load reward isTest " + isTest + ", adId " + unitId);
        }

        @Override
        public void show(Activity activity, ViewGroup viewGroup) {
            Log.i("ad", "ad show reward");
            rewardedProcessor.show(activity, viewGroup, entranceType);
        }
    }

    /**
     * Holds one MaxRewardedAd per unit id and broadcasts its callbacks, including onUserRewarded,
     * to every entry listener. The entranceType field follows the same rule: 0 when idle, the
     * showing entrance otherwise.
     */
    public static class RewardedAdProcessor extends AdProvider {
        public MaxRewardedAd rewardedAd;
        public boolean loading;
        public boolean loaded;
        public int entranceType;

        public static RewardedAdProcessor getInstance(final Context ctx, final String adId) {
            // Looks up or creates the shared processor for adId, so every RewardedEntry with the
            // same unit id reuses it.
            return (RewardedAdProcessor) AdProvider.getOrCreate(adId, new AdProvider.ProviderFactory() {
                @Override
                public AdProvider createProvider(String id) {
                    return new RewardedAdProcessor(ctx, adId);
                }
            });
        }

        public RewardedAdProcessor(Context ctx, String adId) {
            super(ctx, adId, 0);
        }

        /**
         * Returns false from the moment show records an entrance until a hide, a display failure
         * or a load failure resets it to 0.
         */
        public boolean isIdle() {
            return entranceType == 0;
        }

        public final void createRewardedAd() {
            // The MAX rewarded ad comes from the SDK's getInstance for this unit id and the
            // activity stored by onActivityStart.
            rewardedAd = MaxRewardedAd.getInstance(name, getCurrentActivity());
            AdLog.logError("AppLovinAd", "RewardedAdUnitProcessor create adId " + name);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    loading = false;
                    loaded = true;
                    for (AdProvider.ProviderListener listener : listeners) {
                        // Every entry listener hears about the load. Each one then reports it to
                        // the proxy under its own entrance type.
                        listener.onAdLoaded(type);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderOpened(type, entranceType);
                        listener.onProviderImpression(type, entranceType);
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loaded = false;
                    rewardedAd = null;
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderClosed(type, entranceType);
                    }
                    // Reset after the close loop, so the entry that requested the show still
                    // recognises its entrance.
                    entranceType = 0;
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderClicked(type, entranceType);
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    loading = false;
                    loaded = false;
                    rewardedAd = null;
                    entranceType = 0;
                    // Clearing loading lets a later load call retry. Listeners are not told about
                    // the failure.
                    AdLog.logError("AppLovinAd", "IntersitialAdUnitProcessor onAdLoadFailed " + error);
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // Reward events carry the current entrance type, so only the entry that
                    // requested the show passes the reward on.
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderRewarded(type, entranceType);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    rewardedAd = null;
                    loaded = false;
                    for (AdProvider.ProviderListener listener : listeners) {
                        listener.onProviderShowFailed(type, entranceType);
                    }
                    // Reset after notifying, so the failing entrance is still visible to the
                    // listeners.
                    entranceType = 0;
                    AdLog.logError("AppLovinAd", "IntersitialAdUnitProcessor onAdFailedToShowFullScreenContent " + error);
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }
            });
        }

        public boolean isReady() {
            // Both checks are needed because the ad is nulled after each hide or failure, and
            // loaded only turns true after a load succeeds.
            return rewardedAd != null && loaded;
        }

        public void load() {
            // Same guard as the interstitial processor: the SDK must be initialized, no load may
            // be in flight, and the unit id must be non-empty.
            if (!isSdkInitialized() || loading || TextUtils.isEmpty(name))
                return;

            // The ad object is created here only if none exists, so one that survived earlier
            // loads is reused.
            if (rewardedAd == null)
                createRewardedAd();
            loading = true;
            rewardedAd.loadAd();

        }

        public void show(Activity activity, ViewGroup viewGroup, int entranceType) {
            try {
                // Stores the requesting entrance so every callback during this show is tagged with
                // it.
                this.entranceType = entranceType;
                if (rewardedAd != null)
                    rewardedAd.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The entry whose full-screen ad is currently displayed, or null. Entry listeners set it on
     * open and clear it on close.
     */
    public AdWrapper showingAd = null;

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void init(boolean isTest) {
        super.init(isTest);
    }

    @Override
    public void onActivityStart(Activity act, int collectionId) {
        super.onActivityStart(act, collectionId);
        // Stored before initialization so the processors, and the debugger below, have an activity
        // to use.
        currentActivity = act;
        // Initialization is requested only while the flag is false. The flag turns true inside the
        // callback, so loads before that point return early.
        if (!isSdkInitialized()) {
            // Selects MAX as the mediation provider, which is done before initializing the SDK.
            AppLovinSdk.getInstance(act.getApplicationContext()).setMediationProvider("max");
            AppLovinSdk.initializeSdk(act.getApplicationContext(),
                    new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                            AdLog.logError("AppLovinAd", "init succeed");
                            setSdkInitialized(true);
                            // In test mode the mediation debugger opens as soon as initialization
                            // completes.
                            if (isTest)
                                AppLovinSdk.getInstance(getCurrentActivity()).showMediationDebugger();
                        }
                    }
            );
        }
    }

    @Override
    public void initAdsOfType5(int type, String[] ids) {

    }

    @Override
    public void initAdsOfType0(int type, String[] ids) {
        // One RewardedEntry is built per id returned by filterEmptyStrings, and all of them share
        // the given entrance type.
        String[] filteredIds = filterEmptyStrings(ids);
        RewardedEntry[] rads = new RewardedEntry[filteredIds.length];
        for (int i = 0; i < filteredIds.length; ++i) {
            rads[i] = new RewardedEntry(type, filteredIds[i]);
            // The unit id is kept as the tag that the log lines print.
            rads[i].tag = filteredIds[i];
        }
        // The array is stored under the entrance type in the base class's map, replacing any
        // earlier array for that type.
        this.adsOfType0.put(type, rads);

    }

    @Override
    public void initAdsOfType4(int type, String[] ids) {

    }

    @Override
    public void initAdsOfType1(int type, String[] ids) {
        // Same construction as the rewarded case: one InterstitialEntry per filtered id, each
        // tagged with its unit id.
        String[] filteredIds = filterEmptyStrings(ids);
        InterstitialEntry[] iads = new InterstitialEntry[filteredIds.length];
        for (int i = 0; i < filteredIds.length; ++i) {
            iads[i] = new InterstitialEntry(type, filteredIds[i]);
            iads[i].tag = filteredIds[i];
        }
        this.adsOfType1.put(type, iads);
    }

    @Override
    public void initAdsOfType3(int type, String[] ids) {
        // Each filtered id gets its own BannerAd. No processor is involved, because banner views
        // are not shared.
        String[] filteredIds = filterEmptyStrings(ids);
        BannerAd[] rads = new BannerAd[filteredIds.length];
        for (int i = 0; i < filteredIds.length; ++i) {
            rads[i] = new BannerAd(type, filteredIds[i]);
            rads[i].tag = filteredIds[i];
        }
        this.adsOfType3.put(type, rads);
    }

    @Override
    public void initAdsOfType2(int type, String[] ids, AdEntrance entrance) {

    }

    @Override
    public String getProxyName() {
        return "AppLovinAd";
    }

    @Override
    public int getProxyType() {
        // The numeric code that identifies this proxy to the base AdProxy framework.
        return 6;
    }

}
