/*
 * Robolectric tests for heart bookkeeping in HeartManager and for the buttons of HeartDialog.
 * restartAfter imitates a pause followed by a later resume: it saves the count and the remaining
 * time, and backdates the saved timestamp. It then replaces the singleton and lets
 * refreshRecoverMillis count the time away. Each test starts from freshHearts with a limit of 10.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galnono.android.game.chess.ScreenTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.dialog.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class HeartsTest {
    /**
     * Time in milliseconds to recover one heart; the worked numbers in these tests are multiples
     * of it.
     */
    private static final long PERIOD = 600000;

    @Before
    public void freshHearts() {
        ScreenTests.freshHearts();
        HeartManager.setMaxHearts(10);
    }

    /**
     * Saves hearts and time left as onPause does, as if saved agoMillis ago, and reads them back
     * the way onResume does after a restart.
     */
    private HeartManager restartAfter(long hearts, long leftMillis, long agoMillis) {
        HeartManager.getInstance().setHeartNumber(hearts);
        HeartManager.getInstance().setRecoverMillis(leftMillis, false);
        HeartManager.getInstance().persist();
        // Backdates the save time, so the new instance sees agoMillis of absence without the test
        // having to wait.
        HeartPrefs.getInstance().putLong("KEY_HEART_SAVED_TIME", System.currentTimeMillis() - agoMillis);
        // A new instance holds nothing in memory and must rebuild its state from what persist
        // stored.
        HeartManager.HeartManagerHolder.instance = new HeartManager();
        HeartManager.getInstance().refreshRecoverMillis(true);
        return HeartManager.getInstance();
    }

    @Test
    public void heartsRecoverWhileAwayAndPersist() {
        HeartManager hearts = restartAfter(3, 200000, 1000000);
        // 1000000 ms away plus the 400000 ms already run of the period: two hearts, 400000 ms left
        assertEquals(5, hearts.getHeartNumber());
        // The one-second tolerance covers wall-clock time passing while the test runs.
        assertTrue(Math.abs(hearts.recoverMillis - 400000) < 1000);

        // a second resume counts the time away only once
        long left = hearts.recoverMillis;
        assertEquals(left, hearts.refreshRecoverMillis(true));
        assertEquals(5, hearts.getHeartNumber());

        // A fresh instance reads 5, so the recovered count was stored and not only held in memory.
        HeartManager.HeartManagerHolder.instance = new HeartManager();
        assertEquals(5, HeartManager.getInstance().getHeartNumber());
    }

    @Test
    public void recoveryStopsAtTheDefaultButKeepsGrantedHearts() {
        // Eight hearts and ten periods away would make 18, but recovery stops at the default of
        // 10; 13 is already above it and is kept as it is.
        assertEquals(10, restartAfter(8, PERIOD, 10 * PERIOD).getHeartNumber());
        assertEquals(13, restartAfter(13, PERIOD, 10 * PERIOD).getHeartNumber());
    }

    @Test
    public void grantsCountFromTheStoredHeartsUpToTenOverTheDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeartManager.getInstance().setHeartNumber(15);
        // 15 plus 8 would be 23, but grants are capped at 20, ten over the default.
        HeartManager.getInstance().grantHearts(activity, "Gift", 8);
        assertEquals(20, HeartManager.getInstance().getHeartNumber());
    }

    @Test
    public void heartDialogButtonsFollowTheAdAndTheHeartCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // With no ad available the ad button is off while buy stays on; 61000 ms is shown as
        // 01:01.
        HeartDialog noAd = new HeartDialog(activity, 3, 61000, HeartManager.defaultHeartNumber, false);
        noAd.setWatchAdListener(v -> calls.add("ad"));
        noAd.setBuyListener(v -> calls.add("buy"));
        assertFalse(noAd.vConfirm1.isEnabled());
        assertTrue(noAd.vConfirm2.isEnabled());
        assertEquals("01:01", noAd.tvHeartTime.getText().toString());
        noAd.vConfirm2.performClick();
        assertEquals(Arrays.asList("buy"), calls);
        assertEquals(View.GONE, noAd.findViewById(ViewIds.v_confirm_3).getVisibility());

        HeartDialog withAd = new HeartDialog(activity, 3, 61000, HeartManager.defaultHeartNumber, true);
        assertTrue(withAd.vConfirm1.isEnabled());
        // At 10 hearts neither button is enabled, and the count label shows the new number.
        withAd.update(10, 0);
        assertFalse(withAd.vConfirm1.isEnabled());
        assertFalse(withAd.vConfirm2.isEnabled());
        assertEquals("10", withAd.tvHeartNum.getText().toString());
    }
}
