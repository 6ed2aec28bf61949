/*
 * Drives the theme chooser through a real ChessActivity. Clicking the theme button opens
 * ThemeDialog, and clicks on its grid tiles must update GamePrefs, the board and the activity's
 * background. A restart with a fresh ThemeManager and App.onCreate checks that the chosen theme
 * survives. The tile after the last registered background must start an activity for result.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BackgroundPage;
import app.theme.ThemeManager;
import chess.game.GamePrefs;
import com.galnono.android.game.chess.App;
import com.galnono.android.game.chess.ChessActivity;
import com.galnono.android.game.chess.R;
import com.galnono.android.game.library.background.GameBackground;
import ui.dialog.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's theme button opens the chooser; its tiles change the theme and the background.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDialogTest {

    /** A tile of page 0 (themes) or 1 (backgrounds), laid out as the grid shows it. */
    private static View tile(ThemeDialog dialog, int page, int index) {
        RecyclerView list = ((BackgroundPage) dialog.picker.pages.get(page)).view.recycler;
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would give null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        return list.getChildAt(index).findViewById(ViewIds.iv_icon);
    }

    @Test
    public void choosingAThemeOrABackgroundShowsItAndKeepsIt() {
        ChessActivity activity = Robolectric.buildActivity(ChessActivity.class).setup().get();
        activity.menuTheme.performClick();
        // Runs the main looper's pending tasks so the dialog the click opens exists before
        // themeDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ThemeDialog dialog = activity.themeDialog;

        tile(dialog, 0, 1).performClick();
        assertEquals(2, GamePrefs.get().getThemeId());
        assertEquals(R.drawable.theme02_chess_board_bg, shadowOf(activity.board.getBackground()).getCreatedFromResId());
        // Choosing theme 2 also switches the background, here to 45.
        assertEquals(45, activity.background.bgId);
        // a new process: a fresh ThemeManager, and App starts again
        ThemeManager.instance = null;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // Built after the reset, so theme 2's board here can only come from what the first click
        // saved.
        ChessActivity restarted = Robolectric.buildActivity(ChessActivity.class).setup().get();
        assertEquals(R.drawable.theme02_chess_board_bg, shadowOf(restarted.board.getBackground()).getCreatedFromResId());

        // The registry's order begins 1, 14, 15, 12.
        tile(dialog, 1, 3).performClick();
        assertEquals(12, GamePrefs.get().getBackgroundId());
        assertEquals(12, activity.background.bgId);
        assertTrue(dialog.isChanged());

        // An index equal to size() is one past the registered backgrounds, the extra tile that
        // starts another activity.
        tile(dialog, 1, GameBackground.bgResources.size()).performClick();
        assertEquals(801, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        dialog.dismissDialog();
        // Lets the dismissal posted to the main looper run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
