/*
 * Wraps the Unity Ads SDK so it can serve as an AdProxy, with each configured ad unit id held in a
 * slot object. Banner and inline banner slots own a BannerView, while interstitial and rewarded
 * slots use the SDK's static load and show calls. The initAdsOfType methods build one slot per id
 * and store the slot arrays by entrance type. init starts the SDK once, and slots can load only
 * after the SDK reports it is initialized. Full-screen readiness lives in loadedPlacements, which
 * the load listener fills and the show listener empties, while currentSlot routes show callbacks
 * back to the slot that started the show.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnono.AdUtils;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import ads.AdLog;
import ads.core.AdEntrance;

import java.util.LinkedList;

public class UnityAdsNetwork extends AdProxy {
    /**
     * Holds the placement ids the SDK reported as loaded and not yet shown or failed, each at most
     * once; full-screen slots check for their unitId here to decide readiness and whether show may
     * go ahead.
     */
    public LinkedList<String> loadedPlacements = new LinkedList<>();

    public UnityAdsNetwork(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStart(Activity activity, int collectionId) {
        // Re-runs init only when the initialized flag is already set, reusing the stored isTest;
        // inside init, UnityAds.initialize is skipped if the SDK is already up.
        if (initialized)
            init(isTest);
        super.onActivityStart(activity, collectionId);
    }

    public class BannerSlot extends AdWrapper {
        public BannerView bannerView;
        public boolean bannerLoaded;

        public BannerSlot(int type, String id) {
            // The 3 passed up is this slot's adType; the view is built right away but stays null
            // if the proxy has no activity yet, in which case load and show try creating it again.
            super(3, type, id);
            createBannerView();
        }

        @Override
        public boolean isReady() {
            return bannerLoaded;
        }

        @Override
        public void load() {
            // Recreates a missing view so a slot built before an activity existed can still load;
            // if the activity is still null, nothing loads.
            if (bannerView == null) {
                createBannerView();
            }
            if (bannerView != null) {
                bannerView.load();
            }
        }

        @Override
        public void show(Activity activity, ViewGroup parent) {
            if (bannerView == null) {
                createBannerView();
            }
            if (bannerView != null) {
                try {
                    // Clearing the container first keeps only this banner in it; a failure here is
                    // printed and the banner is still added.
                    parent.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AdLog.logError("UnityAd", "banner show");
                // An Android view can have only one parent, so the banner is detached from any
                // earlier container before addView, which would otherwise throw.
                AdUtils.removeViewParent(bannerView);

                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // The banner wraps its content and is pinned to the bottom centre of the
                // container.
                fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                parent.addView(bannerView, fl);
            }
        }

        public final void createBannerView() {
            AdLog.logError("UnityAd", "BannerAdWrapper createBannerView " + activity);
            // Without an activity no BannerView can be built, so bannerView keeps its previous
            // value.
            if (activity == null) {
                return;
            }
            // getDynamicSize picks a banner size for the activity's screen; the listener below is
            // bound to this particular view instance.
            bannerView = new BannerView(activity, unitId, UnityBannerSize.getDynamicSize(activity));
            bannerView.setListener(new BannerView.IListener() {
                @Override
                public void onBannerClick(BannerView bannerView) {
                    if (listener != null) {
                        listener.onAdClicked(UnityAdsNetwork.this, adType, entranceType);
                    }
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                    // A load failure is only logged; the listener is not told and bannerLoaded
                    // keeps its previous value.
                    AdLog.logError("UnityAd", "onBannerFailedToLoad entranceId " + entranceType + ", info " + errorInfo.errorMessage);
                }

                @Override
                public void onBannerLeftApplication(BannerView bannerView) {

                }

                @Override
                public void onBannerLoaded(BannerView bannerView) {
                    AdLog.logError("UnityAd", "BannerAd onAdLoaded entranceId " + entranceType + ", adType " + adType);
                    // Ignore callbacks from a banner view that has since been replaced
                    if (bannerView != BannerSlot.this.bannerView)
                        return;
                    // In this file bannerLoaded is set only here, and isReady returns it, so a
                    // slot reports ready once its current view has loaded.
                    bannerLoaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(UnityAdsNetwork.this, adType, entranceType);
                    }
                }
            });
        }
    }

    public class InlineBannerSlot extends BannerSlot {
        public InlineBannerSlot(int type, String id) {
            super(type, id);
            // Overwrites the adType of 3 set by the BannerSlot constructor, so this slot reports
            // type 2 to the listener while keeping all banner behaviour.
            this.adType = 2;
        }
    }

    public class InterstitialSlot extends AdWrapper {
        public InterstitialSlot(int type, String id) {
            // Type 1 is the adType reported for interstitials, the same number loadListener uses
            // for the "video" placement.
            super(1, type, id);
        }

        @Override
        public boolean isReady() {
            // allowsShow is a hook that returns true here; a subclass returning false keeps the
            // slot not ready even when its placement has loaded.
            if (!allowsShow())
                return false;
            return loadedPlacements.contains(unitId);
        }

        @Override
        public void load() {

            // Before the SDK is initialized the request is dropped silently, so load must be
            // called again after initialization for this placement to fill.
            if (UnityAds.isInitialized()) {
                UnityAds.load(unitId, loadListener);
                AdLog.logDebug("UnityAd", "load Interstitial isTest " + isTest + ",entranceType" + entranceType + ", adId " + unitId);
            }
        }

        @Override
        public void show(Activity activity, ViewGroup parent) {


            // Shows on the proxy's stored activity rather than the argument; parent is unused
            // because the ad is full screen.
            if (loadedPlacements.contains(unitId) && UnityAdsNetwork.this.activity != null) {
                // Set before show because show callbacks carry only a placement id; currentSlot
                // lets them report this slot's adType and entranceType.
                currentSlot = this;
                UnityAds.show(UnityAdsNetwork.this.activity, unitId, new UnityAdsShowOptions(), showListener);
            } else {
                AdLog.logErrorAlways("UnityAd", "This Placement is not ready!");
            }
        }

        public boolean allowsShow() {
            return true;
        }
    }

    public class RewardedSlot extends AdWrapper {
        public RewardedSlot(int type, String id) {
            // Type 0 is the adType reported for rewarded slots, the same number loadListener uses
            // for the "rewardedVideo" placement.
            super(0, type, id);

        }

        @Override
        public boolean isReady() {
            // Unlike InterstitialSlot there is no allowsShow gate, so readiness depends only on
            // the SDK having loaded this placement.
            return loadedPlacements.contains(unitId);
        }


        @Override
        public void load() {

            // As on the interstitial path, nothing is requested until UnityAds reports it is
            // initialized.
            if (UnityAds.isInitialized()) {
                UnityAds.load(unitId, loadListener);

            }
        }

        @Override
        public void show(Activity activity, ViewGroup parent) {
            if (loadedPlacements.contains(unitId) && UnityAdsNetwork.this.activity != null) {
                currentSlot = this;
                UnityAds.show(UnityAdsNetwork.this.activity, unitId, new UnityAdsShowOptions(), showListener);
            } else {
                AdLog.logErrorAlways("UnityAd", "This Placement is not ready!");
            }
        }
    }

    @Override
    public void initAdsOfType1(int type, String[] ad_unit_id) {
        // Slot i wraps ad_unit_id[i]; an empty array stores an empty slot array, and a repeat call
        // for the same type puts a new array under that key.
        InterstitialSlot[] slots = new InterstitialSlot[ad_unit_id.length];
        for (int i = 0; i < ad_unit_id.length; i++) {
            slots[i] = new InterstitialSlot(type, ad_unit_id[i]);
        }
        adsOfType1.put(type, slots);
    }

    @Override
    public void initAdsOfType2(int type, String[] ad_unit_id, AdEntrance entrance) {
        // Each inline banner builds its BannerView in its constructor, so every id here creates a
        // view at once when an activity is set.
        InlineBannerSlot[] slots = new InlineBannerSlot[ad_unit_id.length];
        for (int i = 0; i < ad_unit_id.length; i++) {
            slots[i] = new InlineBannerSlot(type, ad_unit_id[i]);
        }
        adsOfType2.put(type, slots);
    }

    @Override
    public void initAdsOfType0(int type, String[] ad_unit_id) {
        RewardedSlot[] slots = new RewardedSlot[ad_unit_id.length];
        for (int i = 0; i < ad_unit_id.length; i++) {
            slots[i] = new RewardedSlot(type, ad_unit_id[i]);
        }
        adsOfType0.put(type, slots);
    }

    @Override
    public void initAdsOfType3(int type, String[] ad_unit_id) {
        BannerSlot[] slots = new BannerSlot[ad_unit_id.length];
        for (int i = 0; i < ad_unit_id.length; i++) {
            slots[i] = new BannerSlot(type, ad_unit_id[i]);
        }
        adsOfType3.put(type, slots);
    }

    @Override
    public void init(boolean isTest) {
        AdLog.logErrorAlways("UnityAd", "init enter " + activity);
        // super.init runs first, and initialize below reads this.isTest rather than the parameter,
        // so it uses the inherited field as that call leaves it.
        super.init(isTest);
        if (activity == null)
            return;
        AdLog.logErrorAlways("UnityAd", "init enter 2, isTest " + isTest);

        try {
            // A repeat init only logs because initialization is skipped once the SDK reports
            // initialized; the application context is passed instead of the activity.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity.getApplicationContext(), appIdHolder.appId, this.isTest,
                        new IUnityAdsInitializationListener() {
                            @Override
                            public void onInitializationComplete() {
                                AdLog.logError("UnityAd", "onInitializationComplete");
                            }

                            @Override
                            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                                AdLog.logError("UnityAd", "onInitializationFailed " + message);
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception from initialize is printed and swallowed, leaving the SDK
            // uninitialized and every later full-screen load a no-op.
            e.printStackTrace();
        }
    }


    public IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            AdLog.logError("UnityAd", "onUnityAdsAdLoaded " + placementId);
            Log.i("ad", "ad ready");
            // With no listener set, the placement is not added to loadedPlacements, so isReady
            // stays false for it.
            if (listener == null) return;
            if (!loadedPlacements.contains(placementId))
                loadedPlacements.add(placementId);

            // Placement ids match without regard to case; with adsOfType0 holding entrances 4 and
            // 7, a "RewardedVideo" load calls onAdLoaded twice, with (0, 4) and (0, 7); other ids
            // are recorded but raise no callback.
            if (placementId.equalsIgnoreCase("rewardedVideo")) {
                for (Integer entranceId : adsOfType0.keySet()) {
                    listener.onAdLoaded(UnityAdsNetwork.this, 0, entranceId);
                }
            } else if (placementId.equalsIgnoreCase("video")) {
                for (Integer entranceId : adsOfType1.keySet()) {
                    listener.onAdLoaded(UnityAdsNetwork.this, 1, entranceId);
                }
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // Failures are only logged; loadedPlacements is left as it is and no retry is
            // scheduled.
            AdLog.logError("UnityAd", "onUnityAdsFailedToLoad " + error);
        }
    };

    // Slot whose full-screen ad is currently being shown
    public AdWrapper currentSlot;
    public IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: ["
                    + error + "] " + message);
            // Dropping the id makes the slot not ready until a new load succeeds; currentSlot is
            // left unchanged.
            loadedPlacements.remove(placementId);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdLog.logError("UnityAd", "onUnityAdsShowStart " + placementId);
            if (listener == null) return;
            Log.i("ad", "ad start");
            // The opened event takes its adType, 0 or 1, from the placement id and its entrance
            // type from currentSlot; other placement ids raise no event.
            if (placementId.equalsIgnoreCase("rewardedVideo")) {
                if (currentSlot != null) {
                    listener.onAdOpened(UnityAdsNetwork.this, 0, currentSlot.entranceType);
                }
            } else if (placementId.equalsIgnoreCase("video")) {
                if (currentSlot != null) {
                    listener.onAdOpened(UnityAdsNetwork.this, 1, currentSlot.entranceType);
                }
            }
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            if (currentSlot != null && listener != null) {
                // Uses currentSlot's own adType, so clicks on any full-screen placement are
                // reported.
                listener.onAdClicked(UnityAdsNetwork.this, currentSlot.adType, currentSlot.entranceType);
            }
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            if (currentSlot != null) {
                AdLog.logError("UnityAd", "onUnityAdsShowComplete " + placementId + ", " + state + ", ettype " + currentSlot.entranceType);
            }
            // COMPLETED and SKIPPED both lead to onAdRewarded; any other completion state goes
            // straight to the close handling below.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                if (currentSlot != null && listener != null) {
                    listener.onAdRewarded(UnityAdsNetwork.this, currentSlot.adType, currentSlot.entranceType);
                }
            } else if (state == UnityAds.UnityAdsShowCompletionState.SKIPPED) {
                if (currentSlot != null && listener != null) {
                    listener.onAdRewarded(UnityAdsNetwork.this, currentSlot.adType, currentSlot.entranceType);
                }
            }
            // The shown ad is used up, so its id is removed before onAdClosed, and a listener
            // checking isReady inside that callback sees false.
            loadedPlacements.remove(placementId);
            if (currentSlot != null && listener != null) {
                listener.onAdClosed(UnityAdsNetwork.this, currentSlot.adType, currentSlot.entranceType);
                // Preload the next ad for this slot
                if (enabled) {
                    // Runs only while enabled is set, and goes through the slot's load, so nothing
                    // is requested if the SDK is not initialized.
                    currentSlot.load();
                }
                // currentSlot is cleared only when a listener is set; otherwise it still points at
                // the last slot shown.
                currentSlot = null;
            }
        }
    };

    @Override
    public String getProxyName() {
        // Returns fixed values that identify this proxy and depend on no state.
        return "Unity";
    }

    @Override
    public int getProxyType() {
        return 2;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void initAdsOfType4(int type, String[] ad_unit_id) {

    }

    @Override
    public void initAdsOfType5(int type, String[] ad_unit_id) {

    }
}
