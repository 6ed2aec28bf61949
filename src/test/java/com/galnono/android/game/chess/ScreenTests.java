/*
 * Static helpers shared by the screen tests. They reset process-wide singletons so each test's new
 * Application gets fresh ad, config and heart state, start ChessActivity, and drive it with clicks
 * and board taps. Every action helper idles the main looper afterwards, so posted work and delays
 * run before the caller asserts.
 */
package com.galnono.android.game.chess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import ads.AdInvalidClickMonitor;
import ads.AdPreference;
import ads.AdShowDecider;
import ads.core.AdManager;
import app.ads.AdProvider;
import app.dialog.HeartManager;
import app.dialog.HeartPrefs;
import chess.game.MenuConfig;
import remoteconfig.RemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** What the tests share: fresh app statics for each test's application, and driving the main screen. */
public class ScreenTests {
    /**
     * The ad core keeps its state in statics, set up once per process by App.onCreate. Each test has an Application
     * of its own, so the start is made again for it, without the units the networks share by unit id.
     */
    public static void restartAds() {
        AdManager.initialized = false;
        AdManager.instance = null;
        MenuConfig.instance = null;
        AdPreference.instance = null;
        RemoteConfig.instance = null;
        AdShowDecider.instance = null;
        AdInvalidClickMonitor.monitoredTypes.clear();
        AdProvider.providers.clear();
        // Every singleton is cleared first, so this init builds against the current test's
        // application and not a previous one.
        MenuConfig.init(RuntimeEnvironment.getApplication());
    }

    /** The heart singletons outlive one test's application. */
    public static void freshHearts() {
        HeartPrefs.PrefsHolder.instance = new HeartPrefs(RuntimeEnvironment.getApplication());
        HeartManager.HeartManagerHolder.instance = new HeartManager();
    }

    /** Starts the main screen (past the splash) with the given launch intent, or as the launcher does with null. */
    static ActivityController<ChessActivity> start(Intent intent) {
        // setup() runs the activity through create, start and resume; the 2000 ms idle then
        // carries it past the splash.
        ActivityController<ChessActivity> controller = Robolectric.buildActivity(ChessActivity.class, intent).setup();
        idle(2000);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last dialog of that kind showing, or null. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog backwards, so the latest dialog of that type that is still
        // showing wins and dismissed ones are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Taps board cells as the board hands them on to the game. */
    static void tap(ChessActivity activity, int... cells) {
        for (int i = 0; i < cells.length; i += 2) {
            // Goes through the board's listener instead of touch events, so cells are board
            // coordinates. cells must hold an even count, or indexing i + 1 runs past the end.
            activity.board.listener.onPointSelected(new Point(cells[i], cells[i + 1]));
            // Lets each selection or move and its follow-up settle before the next cell.
            idle(1500);
        }
    }

    /** Clicks a view a user could click: it has to be enabled. */
    static void click(View view) {
        // Failing on a disabled view keeps tests from pressing what a user could not.
        assertTrue(view.isEnabled());
        view.performClick();
        idle(1500);
    }
}
