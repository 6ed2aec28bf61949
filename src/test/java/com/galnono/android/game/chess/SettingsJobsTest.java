/*
 * Robolectric tests of the main screen's settings and reward features. Each test starts
 * ChessActivity fresh and checks both the views and what GamePrefs or HeartManager stored. Before
 * each test the ad and heart singletons are rebuilt and the policy is marked accepted; after each
 * test the activity is finished and destroyed. Helpers fake the outside world: online gives the
 * active network internet, installMarket adds the store package, and day builds the day-index
 * strings in which the login streak is stored. Most clicks here go straight to performClick, with
 * idle only where timers or posted work matter.
 */
package com.galnono.android.game.chess;

import static com.galnono.android.game.chess.ScreenTests.idle;
import static com.galnono.android.game.chess.ScreenTests.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import app.dialog.CustomDialog;
import app.dialog.DailyLoginDialog;
import app.dialog.DiamondDialog;
import app.dialog.HeartManager;
import app.dialog.InputDialog;
import app.dialog.NoNetworkDialog;
import app.dialog.PolicyDialog;
import app.dialog.ReviewDialog;
import app.dialog.SettingsDialog;
import app.dialog.StatisticsDialog;
import app.dialog.SwitchItem;
import app.dialog.TextItem;
import chess.game.GamePrefs;
import dialog.ButtonItem;
import util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Calendar;

/**
 * The main screen's settings, statistics, night mode, hearts, diamonds, rating, policy, no-network gate and
 * recommend button, driven through ChessActivity as App starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private ActivityController<ChessActivity> controller;
    private ChessActivity activity;

    @Before
    public void freshState() {
        // the ad core and the heart singletons outlive one test's application; earlier activities' ad
        // observers would answer this test's ads too
        ScreenTests.restartAds();
        ScreenTests.freshHearts();
        // Marks the policy accepted so its dialog does not come up first; policyShowsUntilAccepted
        // turns this off for itself.
        GamePrefs.get().setPolicyDlgShown(true);
    }

    /** The activity leaves as it would on a back press, taking its ad observer and theme listener with it. */
    @After
    public void finish() {
        // Skipped when the test never started the activity.
        if (controller != null) {
            activity.finish();
            controller.pause().stop().destroy();
        }
    }

    /** Starts the main screen and runs it past the splash and the first timer ticks. */
    private void start() {
        controller = ScreenTests.start(null);
        activity = controller.get();
    }

    /** Robolectric's default network lacks the internet capability, so the app sees itself offline until this. */
    private static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Sets the capabilities on the network that is already active, so checks of the active
        // network report internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    private static void installMarket() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }

    private SettingsDialog openSettings() {
        // No idle is needed; the settings dialog is showing straight after the click.
        activity.menuSetting.performClick();
        return shown(SettingsDialog.class);
    }

    /**
     * Day index of the day that lies daysAgo days back, as a string. For example, day(2) + "-" +
     * day(1) is the stored form of a two-day streak ending yesterday.
     */
    private static String day(int daysAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return "" + TimeUtils.dayIndex(date.getTimeInMillis());
    }

    private long diamonds() {
        return GamePrefs.get().getDiamonds();
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void settingsWriteSwitchesAndSideAndTheVersionOpensOnFiveTaps() {
        start();
        SettingsDialog settings = openSettings();
        // While a dialog is open the activity is not idle; after the dismiss and a short idle it
        // is idle again.
        assertFalse(activity.idle);

        ((SwitchItem) settings.items.get(0)).switchWidget.switchView.performClick();
        ((SwitchItem) settings.items.get(1)).switchWidget.switchView.performClick();
        // Items 0 and 1 are the sound and animation switches, and one click each turns both off.
        assertFalse(GamePrefs.get().isSoundEnabled());
        assertFalse(GamePrefs.get().isAnimationOn());

        ButtonItem playAs = (ButtonItem) settings.items.get(2);
        // Play as opens a second SettingsDialog of sides. Its row 1 stores 1 and shows the black
        // label on the button.
        playAs.button.performClick();
        SettingsDialog sides = shown(SettingsDialog.class);
        ((ButtonItem) sides.items.get(1)).button.performClick();
        assertEquals(1, GamePrefs.get().getPlayAs());
        assertEquals(activity.getString(R.string.lib_black), playAs.buttonText.getText().toString());

        // Item 8 is the version text; five clicks in a row open versionDialog.
        TextItem version = (TextItem) settings.items.get(8);
        for (int i = 0; i < 5; i++) {
            version.getTextView().performClick();
        }
        assertTrue(activity.versionDialog.isShowing());
        activity.versionDialog.dismiss();

        settings.dismiss();
        idle(100);
        assertTrue(activity.idle);
    }

    @Test
    public void hintLevelTakesOnlyOneToTwelve() {
        start();
        ButtonItem hint = (ButtonItem) openSettings().items.get(3);
        hint.button.performClick();
        InputDialog input = shown(InputDialog.class);
        // A non-number, 0 and 13 are each refused: the dialog stays open and the level stays at
        // its default of 9.
        for (String refused : new String[]{"x", "0", "13"}) {
            input.inputField.setText(refused);
            input.confirmText.performClick();
            assertTrue(input.isShowing());
        }
        assertEquals(9, GamePrefs.get().getHintLevel());
        // 12, the top of the range, is taken; the dialog closes and the button shows it.
        input.inputField.setText("12");
        input.confirmText.performClick();
        assertFalse(input.isShowing());
        assertEquals(12, GamePrefs.get().getHintLevel());
        assertEquals("12", hint.buttonText.getText().toString());
    }

    @Test
    public void statisticsResetClearsAllFourLevels() {
        // Every level from 1 to 4 gets non-zero wins, losses and best time, so the reset has to
        // clear each one.
        for (int level = 1; level <= 4; level++) {
            GamePrefs.get().setWinTimes(level, level);
            GamePrefs.get().setLoseTimes(level, 2);
            GamePrefs.get().setMinTime(level, 30);
        }
        start();
        ((ButtonItem) openSettings().items.get(4)).button.performClick();
        StatisticsDialog statistics = shown(StatisticsDialog.class);
        // v_ok asks first; confirming the CustomDialog clears every level and closes the
        // statistics.
        statistics.findViewById(R.id.v_ok).performClick();
        shown(CustomDialog.class).confirmText.performClick();

        assertFalse(statistics.isShowing());
        for (int level = 1; level <= 4; level++) {
            assertEquals(0, GamePrefs.get().getWinTimes(level));
            assertEquals(0, GamePrefs.get().getLoseTimes(level));
            assertEquals(0, GamePrefs.get().getMinTime(level));
        }
    }

    @Test
    public void nightModeIsRestoredAtStartAndToggles() {
        GamePrefs.get().setNightMode(true);
        start();
        // When night mode is on, nightView shows this mask colour; when it is off, the colour is
        // 0.
        int mask = activity.getColor(R.color.night_mode_mask);
        assertEquals(mask, ((ColorDrawable) activity.nightView.getBackground()).getColor());

        // Each click on menu_night flips both the stored flag and the overlay colour.
        activity.findViewById(R.id.menu_night).performClick();
        assertFalse(GamePrefs.get().isNightMode());
        assertEquals(0, ((ColorDrawable) activity.nightView.getBackground()).getColor());
        activity.findViewById(R.id.menu_night).performClick();
        assertTrue(GamePrefs.get().isNightMode());
        assertEquals(mask, ((ColorDrawable) activity.nightView.getBackground()).getColor());
    }

    @Test
    public void heartsAreBoughtWithDiamondsOrWonByAVideoAndRecoverWithACountdown() {
        start();
        HeartManager.getInstance().setHeartNumber(3);
        idle(1000);
        // At 3 hearts the recovery countdown runs, and one second in it reads 09:59.
        assertEquals("09:59", text(R.id.tv_heart_time));

        activity.heartView.performClick();
        // vConfirm2 pays for a heart with diamonds, leaving 8, and closing the dialog sets
        // activity.heartDialog to null.
        activity.heartDialog.vConfirm2.performClick();
        idle(100);
        assertEquals(8, diamonds());
        assertEquals(4, HeartManager.getInstance().getHeartNumber());
        assertEquals("4", text(R.id.tv_heart_num));
        assertNull(activity.heartDialog);

        activity.heartView.performClick();
        assertTrue(activity.heartDialog.vConfirm1.isEnabled());
        // vConfirm1 is enabled and its reward adds one heart, making 5.
        activity.heartDialog.vConfirm1.performClick();
        idle(100);
        assertEquals(5, HeartManager.getInstance().getHeartNumber());
        assertEquals("5", text(R.id.tv_heart_num));
    }

    @Test
    public void buyingAHeartWithoutDiamondsOffersDiamonds() {
        start();
        // With 1 diamond the purchase does not go through: hearts stay at 3 and the diamond dialog
        // is offered instead.
        GamePrefs.get().setDiamonds(1);
        HeartManager.getInstance().setHeartNumber(3);
        activity.heartView.performClick();
        activity.heartDialog.vConfirm2.performClick();
        assertEquals(3, HeartManager.getInstance().getHeartNumber());
        assertTrue(shown(DiamondDialog.class).isShowing());
    }

    @Test
    public void dailyLoginRewardsTheStreakAndTheDiamondVideoGivesTwo() {
        // Logins on the last two days are stored as dash-joined day indexes, so today is day 3 of
        // the streak.
        GamePrefs.get().putString("KEY_SAVED_REWARD_DAYS", day(2) + "-" + day(1));
        online();
        start();
        DailyLoginDialog daily = shown(DailyLoginDialog.class);
        assertEquals(3, daily.currentDay);
        // Claiming adds today's index to the stored streak and brings the diamonds to 13.
        daily.confirmText.performClick();
        idle(100);
        assertEquals(13, diamonds());
        assertEquals(day(2) + "-" + day(1) + "-" + day(0), GamePrefs.get().getStringOr("KEY_SAVED_REWARD_DAYS", ""));

        // The diamond video then adds 2, shown as 15.
        activity.findViewById(R.id.v_diamond).performClick();
        shown(DiamondDialog.class).confirmView.performClick();
        idle(100);
        assertEquals(15, diamonds());
        assertEquals("15", text(R.id.tv_diamond_num));
    }

    @Test
    public void streakStartsOverAfterAGapOrAWeekAndPaysOncePerDay() {
        // Days 3 and 2 ago leave out yesterday, so the streak starts over at day 1.
        GamePrefs.get().putString("KEY_SAVED_REWARD_DAYS", day(3) + "-" + day(2));
        online();
        start();
        assertEquals(1, shown(DailyLoginDialog.class).currentDay);
        shown(DailyLoginDialog.class).dismiss();

        // Seven straight days ending yesterday: after a full week the streak starts over at day 1
        // and the stored string becomes today alone.
        StringBuilder week = new StringBuilder(day(7));
        for (int i = 6; i >= 1; i--) {
            week.append('-').append(day(i));
        }
        GamePrefs.get().putString("KEY_SAVED_REWARD_DAYS", week.toString());
        // A pause and resume checks the login again without building a new activity.
        controller.pause().resume();
        idle(1500);
        assertEquals(1, shown(DailyLoginDialog.class).currentDay);
        shown(DailyLoginDialog.class).dismiss();
        assertEquals(day(0), GamePrefs.get().getStringOr("KEY_SAVED_REWARD_DAYS", ""));

        // Clears the record of shown dialogs so the check below sees only what the second resume
        // shows; today is already paid, so nothing is.
        ShadowDialog.reset();
        controller.pause().resume();
        idle(1500);
        assertNull(shown(DailyLoginDialog.class));
    }

    @Test
    public void reviewIsAskedOnceAfterMoreThanThreeWinsAndFiveStarsOpenTheStore() {
        installMarket();
        GamePrefs.get().setAnimationOn(false);
        // Two wins are stored before three more, so the review is asked only on the second pass
        // (the fourth win) and not on the third.
        GamePrefs.get().setWinTimes(1, 2);
        start();
        activity.game.againstComputer = true;
        activity.game.level = 1;
        for (int win = 1; win <= 3; win++) {
            // Ends the level-1 game against the computer in the model with 1, then has the
            // activity handle the end.
            activity.game.endGame(1);
            activity.endGame();
            idle(1000);
            assertEquals(win == 2, shown(ReviewDialog.class) != null);
            if (win == 2) {
                // The fifth star opens this package's market page and stores 5 under KEY_STAR.
                shown(ReviewDialog.class).starViews.get(4).performClick();
                assertEquals("market://details?id=" + activity.getPackageName(),
                        shadowOf(activity).getNextStartedActivity().getDataString());
                assertEquals(5, GamePrefs.get().getIntOr("KEY_STAR", 0));
                // Clears the record of shown dialogs so the next pass's check does not find the
                // old review dialog.
                ShadowDialog.reset();
            }
        }
    }

    @Test
    public void policyShowsUntilAccepted() {
        GamePrefs.get().setPolicyDlgShown(false);
        start();
        PolicyDialog policy = shown(PolicyDialog.class);
        assertTrue(policy.isShowing());
        // Accepting stores the flag, so after a full finish and a new start no policy dialog is
        // shown.
        policy.tvConfirm.performClick();
        assertTrue(GamePrefs.get().isPolicyDlgShown());

        ShadowDialog.reset();
        finish();
        start();
        assertNull(shown(PolicyDialog.class));
    }

    @Test
    public void offlineAfterTheGraceHoursTheNoNetworkDialogHoldsTheGameBack() {
        // First launch was 25 hours ago and online() is never called, so the app starts offline
        // past its grace period.
        GamePrefs.get().setFirstLaunchTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
        start();
        NoNetworkDialog noNetwork = shown(NoNetworkDialog.class);
        // The confirm button starts disabled and this is the only dialog shown; after 3000 ms it
        // is enabled.
        assertFalse(noNetwork.tvConfirm.isEnabled());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        idle(3000);
        assertTrue(noNetwork.tvConfirm.isEnabled());
        noNetwork.tvConfirm.performClick();
        idle(100);
        assertFalse(noNetwork.isShowing());
        // Once it is dismissed, the new-game SettingsDialog comes up.
        assertTrue(shown(SettingsDialog.class).isShowing());
    }

    @Test
    public void recommendOpensTheStore() {
        installMarket();
        start();
        // With the store package installed, the recommend icon is visible and opens this package's
        // store page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_game_icon).getVisibility());
        activity.menuRecommend.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
