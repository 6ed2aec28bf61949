/*
 * Checks the ad stack end to end under Robolectric, with one fake network in place of the real
 * ones. Each test starts from restarted ads, an attached plain activity and an initialised
 * FakeNetwork. It then feeds in rules, remote config values or lifecycle events and asserts
 * through MenuConfig, AdPreference and AdInvalidClickMonitor. The fake's shows post their open and
 * close events to the main looper, so tests idle that looper before checking anything that follows
 * a show.
 */
package ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.galnono.android.game.chess.ChessActivity;
import com.galnono.android.game.chess.ScreenTests;
import com.galnono.android.game.library.ui.dialog.VersionUpdateDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ads.AdInvalidClickMonitor;
import ads.AdPreference;
import ads.AdVersionController;
import app.ads.AdProxy;
import app.ads.AdWrapper;
import app.ids.XmlIds;
import chess.game.MenuConfig;
import remoteconfig.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {
    ActivityController<Activity> controller;
    FakeNetwork admob;

    @Before
    public void startAdsAndAttach() {
        ScreenTests.restartAds();

        admob = new FakeNetwork();
        // Clearing the adapters leaves the fake as the only network, so every lookup and show in
        // these tests goes to it.
        AdManager.getInstance().adProvider.adapters.clear();
        AdManager.getInstance().adProvider.adapters.add(admob);
        AdManager.getInstance().adProvider.setListener(AdManager.getInstance().adEventCallback);
        controller = Robolectric.buildActivity(Activity.class).setup();
        MenuConfig.getInstance().attachActivity(controller.get());
        // init comes last, once the fake is the only adapter, its listener is set and an activity
        // is attached.
        admob.init(false);
    }

    @Test
    public void defaultRuleAndUnitIdsReachEachUnit() {
        AdPreference prefs = AdPreference.getInstance();
        // No rule is loaded in this test, so these values are the defaults in effect after the
        // restart.
        assertEquals(1f, prefs.getInitProb(3, 8000), 0);
        assertEquals(1f, prefs.getWeight(0, 8009), 0);
        assertEquals(0f, prefs.getWeight(1, 8009), 0);
        assertEquals(30000, prefs.getAdInterval(1, 8001));
        // unitIdsOf reads the entrances the fake was initialised with, so this checks which unit
        // ids reached each pair of type and entrance.
        assertArrayEquals(new String[]{"admob-interstitial-placeholder"}, admob.unitIdsOf(1, 8001));
        assertArrayEquals(new String[]{"admob-banner-placeholder"}, admob.unitIdsOf(3, 8000));
        assertArrayEquals(new String[]{"pangle-banner-placeholder"}, AdManager.getInstance().getUnitConfig(10).bannerUnits);
    }

    @Test
    public void remoteConfigFetchSetsTheAdLimits() {
        RemoteConfig config = RemoteConfig.getInstance();
        config.setDefaults(XmlIds.chess_remote_config_defaults);
        config.fetch();
        // Idling the main looper runs any work the fetch posted there, so the limits are set
        // before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        // 30 * 60 * 1000 is 1800000 milliseconds.
        assertEquals(30 * 60 * 1000, AdPreference.getInstance().getPauseLimitTime());
        assertEquals(1000, AdPreference.getInstance().getInvalidClickImpTime());
    }

    @Test
    public void gatingFollowsTheRule() {
        // Each adprob entry configures one pair of type and entrance: probinit 1 or 0, a
        // playblock, a probinc, or the weights that the list check below relies on.
        AdManager.getInstance().updateAdRule("{\"rule\":[{\"country\":\"*\",\"ad\":\"A\",\"adprob\":["
                + "{\"adtype\":1,\"ettype\":8001,\"probinit\":1},"
                + "{\"adtype\":1,\"ettype\":8002,\"probinit\":0},"
                + "{\"adtype\":1,\"ettype\":8004,\"probinit\":1,\"playblock\":600},"
                + "{\"adtype\":1,\"ettype\":8006,\"probinit\":0,\"probinc\":0.5},"
                + "{\"adtype\":1,\"ettype\":8008,\"probinit\":1,\"weight\":0},"
                + "{\"adtype\":0,\"ettype\":8008,\"probinit\":1,\"weight\":1}]}]}");
        MenuConfig ads = MenuConfig.getInstance();

        assertTrue(ads.hasAd(1, 8001));
        assertTrue(ads.showAd(1, 8001));
        assertEquals("1_8001", admob.shown.get(0));
        // The show posted its open and close events; idling runs them, so that show has finished
        // before the next checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.hasAd(1, 8002));
        assertFalse(ads.hasAd(1, 8004));
        // 8006 starts at probinit 0 like 8002 but adds probinc 0.5; it reports an ad, yet the show
        // is refused.
        assertTrue(ads.hasAd(1, 8006));
        assertFalse(ads.showAd(1, 8006));
        // For 8008 the type 1 entry has weight 0 and the type 0 entry has weight 1, so from the
        // list {1, 0} the shown ad is type 0, recorded second as "0_8008".
        assertTrue(ads.showAdFromList(new int[]{1, 0}, 8008));
        assertEquals("0_8008", admob.shown.get(1));
    }

    @Test
    public void ruleTimeBlocksUnitsWithoutBlocksOfTheirOwn() {
        // The rule-level time applies to 8001, which has no playblock of its own. 8002's own
        // playblock 0 takes its place, so only 8002 stays available.
        AdManager.getInstance().updateAdRule("{\"rule\":[{\"country\":\"*\",\"ad\":\"A\",\"time\":1,\"adprob\":["
                + "{\"adtype\":1,\"ettype\":8001,\"probinit\":1},"
                + "{\"adtype\":1,\"ettype\":8002,\"probinit\":1,\"playblock\":0}]}]}");

        assertFalse(MenuConfig.getInstance().hasAd(1, 8001));
        assertTrue(MenuConfig.getInstance().hasAd(1, 8002));
    }

    @Test
    public void quickReturnFromAClickedAdBansTheNetwork() {
        assertTrue(MenuConfig.getInstance().hasAd(1, 8001));
        // Opening and clicking mark the ad as clicked. Pausing, stopping and at once restarting
        // the activity stands in for leaving through the ad and coming straight back.
        AdManager.getInstance().adEventCallback.onAdOpened(admob, 1, 8001);
        AdManager.getInstance().adEventCallback.onAdClicked(admob, 1, 8001);
        controller.pause().stop();
        controller.start().resume();

        assertFalse(MenuConfig.getInstance().hasAd(1, 8001));
        // the return is handled: the next one is not taken for another click-driven leave
        assertEquals(0, AdInvalidClickMonitor.getBackTime());
        assertFalse(AdInvalidClickMonitor.isAdClicked());
    }

    @Test
    public void aRequiredUpdateShowsTheVersionDialogOnTheMainScreen() {
        ActivityController<ChessActivity> chess = Robolectric.buildActivity(ChessActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Writing into values sets the Ad_Version_Control entry that the update check reads; this
        // JSON requires an update to version 2.
        FirebaseRemoteConfig.getInstance().values.put("Ad_Version_Control", "{\"RequireUpdate\":1,\"Version\":2,"
                + "\"UpdateMessage\":{\"en\":\"A new version\"},\"MarketUrl\":\"market://details?id=x\"}");
        // the plain activity started above owns the check; the main screen is the first in the app
        AdVersionController.activityHash = -1;

        AdVersionController.checkUpdate(chess.get());

        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        chess.get().finish();
        chess.pause().stop().destroy();
    }

    /** A network that answers every unit id it is given with one filled wrapper. */
    static class FakeNetwork extends AdProxy {
        List<String> shown = new ArrayList<>();

        /**
         * Returns the unit ids of the first entrance that matches both type and entrance, or null
         * when the fake was given none.
         */
        String[] unitIdsOf(int type, int entrance) {
            for (AdEntrance entrance1 : entrances) {
                if (entrance1.adType == type && entrance1.entranceType == entrance) {
                    return entrance1.unitIds;
                }
            }
            return null;
        }

        void add(HashMap<Integer, AdWrapper[]> ads, final int type, int entranceType, String[] unitIds) {
            // Only unitIds[0] is used, giving one wrapper per entrance; an empty array would throw
            // ArrayIndexOutOfBoundsException.
            ads.put(entranceType, new AdWrapper[]{new AdWrapper(type, entranceType, unitIds[0]) {
                @Override
                public boolean isReady() {
                    // Always ready, and load does nothing, so no request is ever made.
                    return true;
                }

                @Override
                public void load() {
                }

                @Override
                public void show(Activity activity, ViewGroup viewGroup) {
                    shown.add(adType + "_" + entranceType);
                    // The open and close events are posted, not called directly, so they run only
                    // when the main looper is idled.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        listener.onAdOpened(FakeNetwork.this, adType, entranceType);
                        listener.onAdClosed(FakeNetwork.this, adType, entranceType);
                    });
                }
            }});
        }

        @Override
        public int getProxyType() {
            return 0;
        }

        @Override
        public String getProxyName() {
            return "Fake";
        }

        @Override
        public void initAdsOfType0(int entranceType, String[] unitIds) {
            add(adsOfType0, 0, entranceType, unitIds);
        }

        @Override
        public void initAdsOfType1(int entranceType, String[] unitIds) {
            add(adsOfType1, 1, entranceType, unitIds);
        }

        @Override
        public void initAdsOfType2(int entranceType, String[] unitIds, AdEntrance adEntrance) {
            add(adsOfType2, 2, entranceType, unitIds);
        }

        @Override
        public void initAdsOfType3(int entranceType, String[] unitIds) {
            add(adsOfType3, 3, entranceType, unitIds);
        }

        /**
         * Types 4 and 5 get no wrappers, so this fake never serves them.
         */
        @Override
        public void initAdsOfType4(int entranceType, String[] unitIds) {
        }

        @Override
        public void initAdsOfType5(int entranceType, String[] unitIds) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    }
}
