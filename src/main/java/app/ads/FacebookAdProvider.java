/*
 * Adapts Audience Network rewarded, interstitial and banner ads to the AdProxy contract. Each
 * register method turns every ad id into a wrapper that creates its SDK object at once. It files
 * the array by entrance in the map for that kind: rewarded in adsOfType0, interstitial in
 * adsOfType1, the banner variant in adsOfType2 and plain banners in adsOfType3. Each wrapper sends
 * SDK callbacks to the provider's shared listener, tagged with this provider, an ad type and the
 * wrapper's entranceType. Interstitial and rewarded wrappers request a new ad after being closed
 * while the provider is enabled. init skips its SDK set-up when initialized is already set.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.galnono.AdUtils;
import ads.AdLog;
import ads.core.AdEntrance;

/**
 * Audience Network backend for AdProxy. Each register method builds one wrapper per ad id, keeps
 * the ids in their given order, and stores the array under the given entranceType in its own
 * adsOfType map.
 */
public class FacebookAdProvider extends AdProxy {
    /**
     * Read by each wrapper's constructor and by init; wrappers build their SDK objects from it
     * when created, so it must be set before any register method runs.
     */
    public Context context;

    public FacebookAdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public String getProxyName() {
        return "Facebook";
    }

    @Override
    public int getProxyType() {
        // Provider type 1 identifies this network; FvAdProvider reports -1.
        return 1;
    }

    @Override
    public void initAdsOfType0(int entranceType, String[] adids) {
        // The array's runtime type is FacebookRewardedAd[] though it is held as AdWrapper[], so
        // only rewarded wrappers can be stored in it. An empty adids still stores an empty array
        // under entranceType.
        AdWrapper[] ads = new FacebookRewardedAd[adids.length];
        for (int i = 0; i < adids.length; i++) {
            ads[i] = new FacebookRewardedAd(entranceType, adids[i]);
        }
        this.adsOfType0.put(entranceType, ads);
    }

    @Override
    public void initAdsOfType1(int entranceType, String[] adids) {
        AdWrapper[] ads = new FacebookInterstitialAd[adids.length];
        for (int i = 0; i < adids.length; i++) {
            ads[i] = new FacebookInterstitialAd(entranceType, adids[i]);
        }
        this.adsOfType1.put(entranceType, ads);
    }

    @Override
    public void initAdsOfType2(int entranceType, String[] adids, AdEntrance entrance) {
        AdWrapper[] ads = new FacebookBannerAdVariant[adids.length];
        for (int i = 0; i < adids.length; i++) {
            ads[i] = new FacebookBannerAdVariant(entranceType, adids[i], entrance);
        }
        this.adsOfType2.put(entranceType, ads);
    }

    @Override
    public void initAdsOfType3(int entranceType, String[] adids) {
        AdWrapper[] ads = new FacebookBannerAd[adids.length];
        for (int i = 0; i < adids.length; i++) {
            ads[i] = new FacebookBannerAd(entranceType, adids[i]);
        }
        this.adsOfType3.put(entranceType, ads);
    }

    @Override
    public void init(boolean istest) {
        // Returns early when initialized is already set, so repeated calls do not run the SDK
        // set-up again.
        if (this.initialized) {
            return;
        }
        AudienceNetworkAds.initialize(context);
        AdSettings.setTestMode(istest);
        // Integration errors are reported through the ad listeners' onError callbacks, where each
        // wrapper logs them.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);

        // The Audience Network settings are applied before the shared AdProxy set-up runs.
        super.init(istest);
    }

    @Override
    public void initAdsOfType4(int entranceType, String[] adids) {

    }

    @Override
    public void initAdsOfType5(int entranceType, String[] adids) {

    }

    /**
     * Banner that reports itself as ad type 2. Its constructor overwrites adType after the banner
     * constructor has run, so every callback inherited from FacebookBannerAd passes 2 to the
     * listener.
     */
    public class FacebookBannerAdVariant extends FacebookBannerAd {

        public FacebookBannerAdVariant(int entranceType, String adID, AdEntrance entrance) {
            super(entranceType, adID);
            this.adType = 2;
        }
    }

    /**
     * Wraps a 50 dp high AdView. The view and its listener are created once in the constructor and
     * reused by every load; loaded and loading track the single request in flight.
     */
    public class FacebookBannerAd extends AdWrapper {
        public AdView adView;
        public AdListener listener;
        /**
         * Set only by onAdLoaded and cleared at the start of each load, so isReady is false while
         * a reload is pending, even if an earlier banner was shown.
         */
        public boolean loaded = false;
        public boolean loading;

        public FacebookBannerAd(int type, String id) {
            super(3, type, id);
            adView = new AdView(FacebookAdProvider.this.context, id, AdSize.BANNER_HEIGHT_50);
            listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Clearing loading lets the next load call retry; loaded stays false because
                    // the load that started this request cleared it.
                    loading = false;
                    Log.d("FacebookAd", "BannerAd onAdFailedToLoad" +
                            " errorMsg=" + adError.getErrorMessage() + ", errorCode " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loaded = true;
                    loading = false;
                    AdLog.logError("FacebookAd", "BannerAd onAdLoaded");

                    if (FacebookAdProvider.this.listener != null) {
                        // Passes adType rather than a fixed 3, which is how the variant subclass
                        // is reported as type 2.
                        FacebookAdProvider.this.listener.onAdLoaded(FacebookAdProvider.this, adType, entranceType);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdClicked(FacebookAdProvider.this, adType, entranceType);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Each logged impression fires onAdOpened and then onAdImpression.
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdOpened(FacebookAdProvider.this, adType, entranceType);
                        FacebookAdProvider.this.listener.onAdImpression(FacebookAdProvider.this, adType, entranceType);
                    }
                }
            };
        }

        @Override
        public void load() {
            // A second load while a request is pending is ignored. Only onAdLoaded or onError
            // clear loading, so if neither fires the banner never starts another request.
            if (loading)
                return;

            loading = true;
            loaded = false;
            // The same listener instance is attached to every request.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
            AdLog.logDebug("FacebookAd", "load banner isTest " + isTest + ", adId " + unitId);
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;

            // isEnabled always returns true here, so readiness depends only on loaded.
            return loaded;
        }

        @Override
        public void show(Activity activity, ViewGroup parentView) {
            if (adView != null) {
                // removeViewParent is called first because an Android View can belong to only one
                // parent, and addView throws IllegalStateException for a view that still has one.
                AdUtils.removeViewParent(adView);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // The view is added whatever its load state; show does not check loaded.
                parentView.addView(adView, adParams);
            }
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Wraps one InterstitialAd per id. shown records whether the last show call succeeded and
     * holds canShow false until the ad is dismissed or reports an error. When loadAllowed is
     * false, load only logs and returns.
     */
    public class FacebookInterstitialAd extends AdWrapper {
        public InterstitialAd interstitialAd;
        public InterstitialAdListener listener;
        public boolean loadAllowed = true;
        public boolean loading = false;
        public boolean shown = false;
        /**
         * Wall-clock start of the latest load, used only to log the elapsed load time in
         * onAdLoaded.
         */
        public long loadStartTime;

        public FacebookInterstitialAd(int type, String id) {
            super(1, type, id);
            interstitialAd = new InterstitialAd(context, id);
            listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdOpened(FacebookAdProvider.this, 1, entranceType);
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    AdLog.logError("FacebookAd", "InterstitialAd onAdClosed");
                    // Dismissal clears shown so canShow allows the next show, then requests a
                    // fresh ad while the provider is enabled.
                    shown = false;

                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdClosed(FacebookAdProvider.this, 1, entranceType);
                    }
                    if (FacebookAdProvider.this.enabled) {
                        load();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("FacebookAd", "InterstitialAd onAdFailedToLoad" +
                            " errorMsg=" + adError.getErrorMessage() + ", errorCode " + adError.getErrorCode()
                            + " entranceType=" + type + " adID=" + id);
                    // A failure clears both flags, so a later load can run and canShow no longer
                    // blocks.
                    loading = false;
                    shown = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loading = false;
                    AdLog.logError("FacebookAd", "InterstitialAd onAdLoaded" + " entranceType=" + type + " adID=" + id);

                    if (FacebookAdProvider.this.listener != null) {
                        // Interstitial callbacks always report ad type 1, not the adType field.
                        FacebookAdProvider.this.listener.onAdLoaded(FacebookAdProvider.this, 1, entranceType);
                    }

                    // For example, a load stamped at 1000 ms that completes at 3500 ms logs 2500.
                    AdLog.logError("FacebookAd", "InterstitialAd load time " + (System.currentTimeMillis() - loadStartTime));
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdClicked(FacebookAdProvider.this, 1, entranceType);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdImpression(FacebookAdProvider.this, 1, entranceType);
                        FacebookAdProvider.this.listener.onAdRewarded(FacebookAdProvider.this, 1, entranceType);
                    }
                }

            };
        }

        @Override
        public void load() {
            // Checked before the loading guard, so a blocked load leaves any pending request as it
            // is.
            if (!loadAllowed) {
                AdLog.logError("FacebookAd", "loadAd block!!!");
                return;
            }
            if (loading) {
                return;
            }

            loading = true;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            AdLog.logDebug("FacebookAd", "load Interstitial isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
            // Stamped after loadAd returns, so the logged load time starts after the call itself.
            loadStartTime = System.currentTimeMillis();
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;

            // Readiness comes from the SDK: the ad must have loaded and not have been invalidated
            // since.
            return interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
        }

        @Override
        public void show(Activity activity, ViewGroup parentView) {
            Log.i("ad", "ad show interstitial");
            // show returns whether the SDK started the display; a false result leaves canShow true
            // so another show can be tried.
            shown = interstitialAd.show();
        }

        @Override
        public boolean canShow() {
            return shown == false;
        }

        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Wraps one RewardedVideoAd per id. Like the interstitial, it requests a new ad after closing
     * while the provider is enabled, but it has no show gate of its own.
     */
    public class FacebookRewardedAd extends AdWrapper {
        public RewardedVideoAd rewardedAd;
        public RewardedVideoAdListener listener;
        public boolean loading;
        public long loadStartTime;
        /**
         * Stamped at each impression.
         */
        public long lastShownTime;

        public FacebookRewardedAd(int type, String id) {
            super(0, type, id);
            rewardedAd = new RewardedVideoAd(FacebookAdProvider.this.context, id);
            listener = new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    loading = false;
                    AdLog.logError("FacebookAd", "onRewardedAdFailedToLoad" + " type " + entranceType + ", errorMsg " + adError.getErrorMessage() +
                            ", errorCode " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loading = false;
                    AdLog.logError("FacebookAd", "onRewardedAdLoaded type " + entranceType);
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdLoaded(FacebookAdProvider.this, 0, entranceType);
                    }
                    AdLog.logError("FacebookAd", "RewardedAd load time " + (System.currentTimeMillis() - loadStartTime));
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdClicked(FacebookAdProvider.this, 0, entranceType);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    AdLog.logError("FacebookAd", "onRewardedAdOpened type " + entranceType);
                    lastShownTime = System.currentTimeMillis();
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdOpened(FacebookAdProvider.this, 0, entranceType);
                        FacebookAdProvider.this.listener.onAdImpression(FacebookAdProvider.this, 0, entranceType);
                    }
                }

                @Override
                public void onRewardedVideoClosed() {
                    AdLog.logError("FacebookAd", "onRewardedAdClosed type " + entranceType);
                    if (FacebookAdProvider.this.listener != null) {
                        FacebookAdProvider.this.listener.onAdClosed(FacebookAdProvider.this, 0, entranceType);
                    }

                    if (FacebookAdProvider.this.enabled) {
                        // Reloading after close keeps an ad ready for the next request; the
                        // loading guard in load stops this from starting a second request while
                        // one is pending.
                        load();
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    AdLog.logError("FacebookAd", "onUserEarnedReward type " + entranceType);
                    if (FacebookAdProvider.this.listener != null) {
                        // Completion of the video is what reports the reward, separately from the
                        // impression and close callbacks.
                        FacebookAdProvider.this.listener.onAdRewarded(FacebookAdProvider.this, 0, entranceType);
                    }
                }

            };
        }

        @Override
        public void load() {
            // Ignored while a request is pending; onAdLoaded and onError are the only places that
            // clear loading.
            if (loading) {
                return;
            }

            loading = true;
            rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(listener).build());
            AdLog.logDebug("FacebookAd", "load reward isTest " + isTest + ", adId " + unitId);
            loadStartTime = System.currentTimeMillis();
        }

        @Override
        public boolean isReady() {
            if (!isEnabled())
                return false;

            // Same SDK readiness check as the interstitial; show itself does not repeat it.
            return rewardedAd.isAdLoaded() && !rewardedAd.isAdInvalidated();
        }

        @Override
        public void show(Activity activity, ViewGroup parentView) {
            Log.i("ad", "ad show reward");
            // The result of show is not kept; no flag changes here, and the close callback drives
            // the reload.
            rewardedAd.show();
        }

        public boolean isEnabled() {
            return true;
        }
    }

}
