/*
 * Robolectric tests that drive the ad layer through MenuConfig and check which ad events reach the
 * game for each ad type and entrance. Every callback an AdEventObserver receives is recorded as a
 * string. Each test first sets the static fill and failShow flags on the ad SDK classes, then
 * calls attach so the ad layer gets an activity, and only then asks for or shows ads. Between
 * steps it idles the main looper so posted callbacks run before the event list is asserted. The
 * After hook restores full fill and successful shows, because those flags are static and would
 * otherwise carry into the next test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnono.android.game.chess.R;
import com.galnono.android.game.chess.ScreenTests;
import com.galnono.android.game.library.ui.dialog.AdDialog;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.core.AdManager;
import app.ids.ViewIds;
import chess.game.MenuConfig;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Set only by attach; the test that shows an ad entry by hand passes it to show.
     */
    Activity activity;
    /**
     * Holds strings of the form "kind adType entranceType" in the order the callbacks arrived;
     * tests compare it to an exact list, so a missing, extra or reordered callback fails.
     */
    List<String> events = new ArrayList<>();

    @Before
    public void startAds() {
        // Runs before the observer is registered; events is an instance field, so it starts empty
        // for every test whatever this call resets.
        ScreenTests.restartAds();
        MenuConfig.getInstance().registerListener(new AdEventObserver() {
            @Override
            public void onAdOpened(int adType, int entranceType) {
                events.add("opened " + adType + " " + entranceType);
            }

            @Override
            public void onAdRewarded(int adType, int entranceType) {
                events.add("rewarded " + adType + " " + entranceType);
            }

            @Override
            public void onAdClosed(int adType, int entranceType) {
                events.add("closed " + adType + " " + entranceType);
            }

            @Override
            public void onAdShowFailed(int adType, int entranceType) {
                events.add("show failed " + adType + " " + entranceType);
            }
        });
    }

    @After
    public void fillAgain() {
        // These flags are static and outlive the test instance, so a no-fill or fail-show test
        // would otherwise change the next test's outcome; only the two failShow flags the tests
        // set are cleared.
        setFill(true);
        MobileAds.failShow = false;
        com.applovin.sdk.AppLovinSdk.failShow = false;
    }

    /**
     * Applies one fill value to all six SDK classes at once; a test that wants a single network to
     * fill calls this with false and then turns that one flag back on.
     */
    static void setFill(boolean fill) {
        MobileAds.fill = fill;
        com.facebook.ads.AudienceNetworkAds.fill = fill;
        com.applovin.sdk.AppLovinSdk.fill = fill;
        com.bytedance.sdk.openadsdk.api.init.PAGSdk.fill = fill;
        com.unity3d.ads.UnityAds.fill = fill;
        com.yandex.mobile.ads.common.MobileAds.fill = fill;
    }

    void attach() {
        // setup takes the activity through create, start and resume, so the ad layer is handed a
        // running activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuConfig.getInstance().attachActivity(activity);
        // Lets work that attach posted to the main looper run before the test asks whether an ad
        // is ready.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdsAtHeartAndDiamondReachTheObserver() {
        attach();
        // Each show is followed by an idle, so its open, reward and close callbacks are recorded
        // before the next entrance is shown and the six events stay in order.
        for (int entrance : new int[]{8009, 8010}) {
            assertTrue(MenuConfig.getInstance().hasAd(0, entrance));
            // Types 0 and 1 are both offered, but the expected events name only type 0, so one
            // show produces exactly one open, reward and close triple.
            assertTrue(MenuConfig.getInstance().showAdFromList(new int[]{0, 1}, entrance));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("opened 0 8009", "rewarded 0 8009", "closed 0 8009",
                "opened 0 8010", "rewarded 0 8010", "closed 0 8010"), events);
    }

    /**
     * Shows a single ad type at an entrance, asserts that the request was accepted, and flushes
     * the looper so the result callback is recorded before the next call.
     */
    void showAt(int type, int entrance) {
        assertTrue(MenuConfig.getInstance().showAdFromList(new int[]{type}, entrance));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adMobShowFailuresReachTheObserver() {
        // Fill stays on, so loads succeed and showAdFromList still returns true; the failure
        // reaches the test only through onAdShowFailed.
        MobileAds.failShow = true;
        attach();
        showAt(1, 8008);
        showAt(0, 8009);
        // No entrance of the game takes a rewarded interstitial; its unit is shown by hand.
        AdProxy admob = AdManager.getInstance().adProvider.adapters.get(0);
        // Registers a type 5 unit for entrance 8009, then takes its first wrapper; the idle after
        // load lets the load finish, so show acts on a loaded entry.
        admob.initAdsOfType5(8009, new String[]{"admob-rewarded-interstitial"});
        AdWrapper entry = admob.getAdsByType(5, 8009)[0];
        entry.load();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is reported with type 5 and the entrance the unit was registered for, which
        // gives the third expected event.
        entry.show(activity, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show failed 1 8008", "show failed 0 8009", "show failed 5 8009"), events);
    }

    @Test
    public void appLovinShowFailuresReachTheObserver() {
        // Every network is turned off and then AppLovin alone is turned back on, so any recorded
        // event can only come from AppLovin.
        setFill(false);
        com.applovin.sdk.AppLovinSdk.fill = true;
        com.applovin.sdk.AppLovinSdk.failShow = true;
        attach();
        // AppLovin loads nothing before its SDK is up; asking for an ad loads it.
        MenuConfig.getInstance().hasAd(1, 8008);
        // The return values are ignored; the idle that follows lets both loads finish before the
        // shows.
        MenuConfig.getInstance().hasAd(0, 8009);
        shadowOf(Looper.getMainLooper()).idle();
        showAt(1, 8008);
        showAt(0, 8009);

        assertEquals(Arrays.asList("show failed 1 8008", "show failed 0 8009"), events);
    }

    @Test
    public void withNoFillNothingShows() {
        // With every network empty, neither the listed-type show nor the banner group request
        // succeeds.
        setFill(false);
        attach();
        FrameLayout banner = new FrameLayout(activity);

        assertFalse(MenuConfig.getInstance().hasAd(0, 8009));
        assertFalse(MenuConfig.getInstance().showAdFromList(new int[]{0, 1}, 8009));
        assertFalse(MenuConfig.getInstance().showAdInGroup(banner, 3, 8000));
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after the idle, so a banner view added by posted work would also be caught.
        assertEquals(0, banner.getChildCount());
        // Failing for lack of fill fires no onAdShowFailed, unlike the show failures in the tests
        // above.
        assertTrue(events.isEmpty());
    }

    @Test
    public void crossPromotionShowsASiblingGameNotInstalled() {
        // Marks eight sibling games as installed, so the in-house dialog has only the checkers
        // game left to offer, as the name assertion below expects.
        for (String packageName : new String[]{AdDialog.PACKAGE_NAME_SUDOKU, AdDialog.PACKAGE_NAME_COLOR_LINES,
                AdDialog.PACKAGE_NAME_REVERSI, AdDialog.PACKAGE_NAME_FOUR, AdDialog.PACKAGE_NAME_MAHJONG,
                AdDialog.PACKAGE_NAME_LINK, AdDialog.PACKAGE_NAME_SOLITAIRE, AdDialog.PACKAGE_NAME_MINESWEEPER}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        setFill(false);
        attach();
        // With no network filling, the in-house proxy takes the entrance; the rule lets it show at every roll.
        AdManager.getInstance().updateAdRule("{\"rule\":[{\"country\":\"*\",\"ad\":\"AFUPYT0\",\"adprob\":["
                + "{\"adtype\":0,\"ettype\":8009,\"probinit\":1,\"weight\":1,\"fvadonlineprob\":1,\"fvadofflineprob\":1}]}]}");
        // Advances the main looper's clock by three seconds, so tasks the rule update posted with
        // a delay of up to that run before the show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(MenuConfig.getInstance().showAdFromList(new int[]{0, 1}, 8009));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.checkers_app_name),
                ((TextView) dialog.findViewById(ViewIds.tv_name)).getText().toString());
        // Clicking install ends the promotion; the in-house ad then reports open, reward and close
        // like a network ad, and logs a click under the Analytics tag.
        dialog.findViewById(ViewIds.tv_install).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("opened 0 8009", "rewarded 0 8009", "closed 0 8009"), events);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.startsWith("fvad_dialog_click")));
    }
}
