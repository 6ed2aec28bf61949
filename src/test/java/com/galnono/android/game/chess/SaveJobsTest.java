/*
 * Robolectric tests that drive ChessActivity through its dialogs and board to check saved games
 * from end to end. Each test uses the shared ScreenTests helpers to start the activity and play
 * the same two-ply, two-player game. It then checks both the screen (dialogs, replay bar, toasts)
 * and the files in ChessActivity.savePath. The controller and activity fields hold the current
 * run, so restart can pause, stop and destroy it before building a new one; that is how saving on
 * stop and reloading at start are tested. Every click and tap idles the main looper, so the
 * assertions after them see the settled state.
 */
package com.galnono.android.game.chess;

import static com.galnono.android.game.chess.ScreenTests.click;
import static com.galnono.android.game.chess.ScreenTests.idle;
import static com.galnono.android.game.chess.ScreenTests.shown;
import static com.galnono.android.game.chess.ScreenTests.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.dialog.CustomDialog;
import app.dialog.InputDialog;
import app.dialog.ListDialog;
import app.dialog.MessageDialog;
import app.dialog.SettingsDialog;
import chess.game.ChessGame;
import chess.game.FileStore;
import chess.game.GamePrefs;
import dialog.ButtonItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Saved games: favourites from the result dialog, the favourites list and its import, replay, opening a file from
 * another app, the auto-save over a restart, the resume dialog and sharing. Games here are two-player games whose
 * two plies bring both cannons to the centre file.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {
    /**
     * The running activity's lifecycle driver. Every start replaces it, so restart and leaveFor
     * always act on the latest run.
     */
    private ActivityController<ChessActivity> controller;
    private ChessActivity activity;

    /** Each game costs a heart, and the heart singletons outlive one test's application. */
    @Before
    public void freshHearts() {
        ScreenTests.freshHearts();
    }

    /** Starts the activity (past the splash) with the given launch intent, or as the launcher does. */
    private ChessActivity start(Intent intent) {
        // Keeps the controller so later lifecycle calls reach this run and not an earlier one.
        controller = ScreenTests.start(intent);
        return activity = controller.get();
    }

    /** Leaves the app (the live game is saved on stop) and starts it again. */
    private ChessActivity restart(Intent intent) {
        // The old activity is fully destroyed before the new one is built, so the second start
        // sees only what the first left in files and prefs.
        controller.pause().stop().destroy();
        return start(intent);
    }

    /** Clicks a row of the new-game or resume dialog showing: 4 two-player, 5 favourites; resume: 0 new, 1 resume. */
    private static void row(int index) {
        // Rows are ButtonItems of the newest SettingsDialog still showing. Because click asserts
        // that the button is enabled, a disabled row fails the test here.
        click(((ButtonItem) shown(SettingsDialog.class).items.get(index)).button);
    }

    /** From the new-game dialog: a two-player game of two plies, red to move. */
    private void playTwoPlies() {
        row(4);
        // Four taps given as x,y pairs: select (1,7) and move it to (4,7), then select (1,2) and
        // move it to (4,2). The last square is the one later checked with pieceAt(4, 2).
        tap(activity, 1, 7, 4, 7, 1, 2, 4, 2);
    }

    /** Ends the live game from the toolbar's new-game button (a loss); returns the result dialog. */
    private CustomDialog endTheGame() {
        click(activity.menuNew);
        // The first CustomDialog is the confirm prompt for a new game, and confirming it ends the
        // live game.
        click(shown(CustomDialog.class).confirmText);
        // Gives the result dialog 5000 ms of looper time to appear, so shown returns it and not
        // the closed prompt.
        idle(5000);
        return shown(CustomDialog.class);
    }

    /**
     * File names in the save folder, sorted so that a game's .fcc comes just before its .png with
     * the same stem and tests can pick files by index.
     */
    private static String[] saved() {
        String[] names = new File(ChessActivity.savePath).list();
        Arrays.sort(names);
        return names;
    }

    /** Plays, ends and saves the game to the favourites from the result dialog; returns that dialog. */
    private CustomDialog saveFinishedGame() {
        start(null);
        playTwoPlies();
        CustomDialog result = endTheGame();
        // bottomRightIcon is the favourite button. Clicking it writes the finished game and its
        // thumbnail.
        click(result.bottomRightIcon);
        return result;
    }

    /** From the result dialog: New game, then Favourites; returns the list, its rows laid out. */
    private ListDialog favourites(CustomDialog result) {
        // The result dialog's confirmText opens the new-game dialog, whose row 5 is Favourites.
        click(result.confirmText);
        row(5);
        ListDialog list = shown(ListDialog.class);
        layOut(list);
        return list;
    }

    /**
     * Measures and lays out the RecyclerView at a fixed 600 x 2000, so its rows exist as child
     * views for getChildAt and click. Call it again after the list changes.
     */
    private static void layOut(ListDialog list) {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 600, 2000);
    }

    private static String rowName(ListDialog list, int index) {
        // The tests compare this text with the file name minus its four-character .fcc extension.
        return ((TextView) list.recyclerView.getChildAt(index).findViewById(R.id.tv_filename)).getText().toString();
    }

    @Test
    public void savingFromTheResultDialogWritesTheGameAndItsThumbnailOnce() {
        CustomDialog result = saveFinishedGame();
        String[] files = saved();
        // Exactly two files: the game and its thumbnail with the same stem, and after sorting the
        // .fcc is first.
        assertEquals(2, files.length);
        assertTrue(files[0], files[0].endsWith("-Red loses-2 steps.fcc"));
        assertEquals(files[0].replace(".fcc", ".png"), files[1]);
        // The favourite icon turns off after one save, so a second click is impossible (click
        // would fail on a disabled view).
        assertFalse(result.bottomRightIcon.isEnabled());
        ChessGame back = new ChessGame();
        // Reads the file back into a fresh ChessGame to show that it holds both plies.
        assertTrue(back.loadGame(ChessActivity.savePath + files[0], true));
        assertEquals(2, back.history.size());

        // The finished game comes back after a restart, its result dialog with the favourite icon still off.
        restart(null);
        // Lets the restored result dialog come up before it is looked for.
        idle(1000);
        assertFalse(shown(CustomDialog.class).bottomRightIcon.isEnabled());
        // Still two files, so the restart wrote no second favourite.
        assertEquals(2, saved().length);
    }

    @Test
    public void theLiveGameSurvivesARestart() {
        start(null);
        playTwoPlies();
        restart(null);
        // Both plies come back from the save made on stop, with red to move, input on and no
        // new-game dialog over the board.
        assertEquals(2, activity.game.history.size());
        assertTrue(activity.game.isMyTurn());
        assertTrue(activity.game.inputEnabled);
        assertEquals(null, shown(SettingsDialog.class));

        // During a replay the live game is the one saved, and the replay comes back at its step.
        activity.game.saveToFile(ChessActivity.savePath + "shared.fcc");
        restart(new Intent(Intent.ACTION_VIEW, ChessProvider.parseProviderUri("shared.fcc")));
        click(activity.showModeNext);
        restart(null);
        // During replay textTime shows step/total, so 1/2 means the replay came back at the step
        // it was left on.
        assertEquals("1/2", activity.textTime.getText().toString());
        // Closing the replay returns to the live game, which still takes a move: (4,7) to (4,3)
        // makes a third ply.
        click(activity.showModeClose);
        assertFalse(activity.game.replaying);
        tap(activity, 4, 7, 4, 3);
        assertEquals(3, activity.game.history.size());
    }

    @Test
    public void theFavouritesListOpensASavedGameAndImportsAFileUnderAFreeName() throws Exception {
        ListDialog list = favourites(saveFinishedGame());
        String name = saved()[0];
        // With one saved game the title counts 1, and the only row shows the name without .fcc.
        assertEquals("Favorites (1)", list.tvTitle.getText().toString());
        assertEquals(name.substring(0, name.length() - 4), rowName(list, 0));

        // Import: the picker returns a file; a .fcc under a name already there gets "(1)" and comes first.
        click(list.ivTitleLeft);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back the saved file itself through the provider, so the import meets a name that
        // is already taken.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ChessProvider.parseProviderUri(name)));
        String copy = name.replace(".fcc", "(1).fcc");
        // The import is a byte-for-byte copy stored under the same stem with (1) added.
        assertArrayEquals(FileStore.readFile(ChessActivity.savePath + name), FileStore.readFile(ChessActivity.savePath + copy));
        layOut(list);
        assertEquals(copy.substring(0, copy.length() - 4), rowName(list, 0));
        // The imported game gets its thumbnail when its row is shown; anything but a .fcc (a thumbnail) is refused.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ChessProvider.parseProviderUri(name.replace(".fcc", ".png"))));
        // Offering the .png brings up the wrong-file-type toast and is not imported.
        assertEquals(activity.getString(R.string.lib_wrong_file_type), ShadowToast.getTextOfLatestToast());
        // The copy's thumbnail already exists because its row was laid out just before.
        assertTrue(new File(ChessActivity.savePath + copy.replace(".fcc", ".png")).exists());
        // Four files: the original and the copy, each with a .fcc and a .png.
        assertEquals(4, saved().length);
        // With two games, ivTitleRight sends both as streams in one ACTION_SEND_MULTIPLE.
        click(list.ivTitleRight);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Row 1 is now the original game. Opening it closes the list and shows the replay bar with
        // that game's name.
        click(list.recyclerView.getChildAt(1));
        assertFalse(list.isShowing());
        assertEquals(View.VISIBLE, activity.showModeTitleContainer.getVisibility());
        assertEquals(name.substring(0, name.length() - 4), activity.showModeName.getText().toString());
    }

    @Test
    public void aSavedGameReplaysStepByStepAndIsRenamedAndDeleted() {
        CustomDialog result = saveFinishedGame();
        // Kept so the test can check that deleting the replayed game brings back this same live
        // game object.
        ChessGame live = activity.game;
        ListDialog list = favourites(result);
        click(list.recyclerView.getChildAt(0));
        assertEquals("0/2", activity.textTime.getText().toString());
        click(activity.showModeNext);
        click(activity.showModeNext);
        assertEquals("2/2", activity.textTime.getText().toString());
        // After two steps the square (4,2) holds the moved piece, and one step back it is empty
        // again.
        assertNotNull(activity.game.pieceAt(4, 2));
        click(activity.showModePrev);
        assertEquals("1/2", activity.textTime.getText().toString());
        assertEquals(null, activity.game.pieceAt(4, 2));

        click(activity.showModeRename);
        InputDialog rename = shown(InputDialog.class);
        // Confirming with the name unchanged is refused with the already-exists toast.
        click(rename.confirmText);
        assertEquals(activity.getString(R.string.lib_already_exists), ShadowToast.getTextOfLatestToast());
        rename.inputField.setText("mine");
        click(rename.confirmText);
        // Renaming moves both the .fcc and its thumbnail to the new stem.
        assertArrayEquals(new String[]{"mine.fcc", "mine.png"}, saved());
        assertEquals("mine", activity.showModeName.getText().toString());

        click(activity.showModeDelete);
        // Deleting removes both files, hides the replay bar and returns to the live game, which is
        // no longer replaying.
        click(shown(MessageDialog.class).getPositiveButton());
        assertEquals(0, saved().length);
        assertEquals(View.GONE, activity.showModeTitleContainer.getVisibility());
        assertEquals(live, activity.game);
        assertFalse(activity.game.replaying);
    }

    @Test
    public void aFileOpenedFromAnotherAppIsReplayedAndCanBeKept() {
        start(null);
        playTwoPlies();
        activity.game.saveToFile(ChessActivity.savePath + "shared.fcc");
        restart(new Intent(Intent.ACTION_VIEW, ChessProvider.parseProviderUri("shared.fcc")));
        // A file from outside plays under tmpOpenedName and is not yet a favourite, so favourite
        // is on and delete is off.
        assertEquals(ChessActivity.tmpOpenedName, activity.currentSaveName);
        assertEquals("0/2", activity.textTime.getText().toString());
        assertTrue(activity.showModeFavorite.isEnabled());
        assertFalse(activity.showModeDelete.isEnabled());

        // Keeping it copies it under a free name. shared.fcc is taken, so it becomes
        // shared(1).fcc, and the two buttons swap state. In the sort, '(' (40) comes before '.'
        // (46), so shared(1).fcc is listed first.
        click(activity.showModeFavorite);
        assertArrayEquals(new String[]{"shared(1).fcc", "shared.fcc"}, saved());
        assertFalse(activity.showModeFavorite.isEnabled());
        assertTrue(activity.showModeDelete.isEnabled());

        // A file Uri is kept under its file name too.
        File file = new File(activity.getCacheDir(), "mailed.fcc");
        assertTrue(new File(ChessActivity.savePath + "shared.fcc").renameTo(file));
        restart(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        assertEquals("0/2", activity.textTime.getText().toString());
        click(activity.showModeFavorite);
        // No mailed.fcc existed, so the kept copy takes the plain file name. shared.fcc was moved
        // away, leaving these two.
        assertArrayEquals(new String[]{"mailed.fcc", "shared(1).fcc"}, saved());
    }

    /** Leaves the app for a while (the clock the app reads does not move here, so its stop time is set back). */
    private void leaveFor(long seconds) {
        controller.pause().stop();
        // The clock the app reads stays still here, so moving the recorded stop time back by the
        // given seconds makes resume see an absence of that length.
        GamePrefs.get().setLastStopTime(GamePrefs.get().getLastStopTime() - seconds * 1000);
        // Coming back restarts and resumes the same activity, and the idle lets any resume dialog
        // appear.
        controller.restart().resume();
        idle(500);
    }

    private static String rowText(int index) {
        return ((ButtonItem) shown(SettingsDialog.class).items.get(index)).text;
    }

    @Test
    public void aLongPauseOffersToResumeOrStartAnew() {
        start(null);
        playTwoPlies();
        leaveFor(60);
        // 60 seconds is below the threshold, so no dialog is shown.
        assertEquals(null, shown(SettingsDialog.class));

        // Past chess_Show_Resume_Dlg_Time (1800 s by default) the resume dialog comes up.
        leaveFor(1801);
        // Row 1 of the resume dialog resumes the game.
        assertEquals("Resume game", rowText(1));
        row(1);
        assertEquals(null, shown(SettingsDialog.class));
        // Resuming clears the stop time to 0 and keeps the two plies.
        assertEquals(0L, GamePrefs.get().getLastStopTime());
        assertEquals(2, activity.game.history.size());
        assertTrue(activity.idle);

        leaveFor(1801);
        // Row 0 starts a new game, so the new-game dialog follows with Favorites at row 5.
        row(0);
        assertEquals("Favorites", rowText(5));
    }

    @Test
    public void sharingSendsTheInviteAndTheFavouritesThroughTheProvider() throws Exception {
        CustomDialog result = saveFinishedGame();
        // bottomLastIcon shares an invite: a chooser that wraps a text/plain send carrying the
        // invite text and ChessActivity.shareUrl.
        click(result.bottomLastIcon);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", invite.getType());
        assertEquals("Play Chinese Chess with me: " + ChessActivity.shareUrl, invite.getStringExtra(Intent.EXTRA_TEXT));

        ListDialog list = favourites(result);
        // With only one saved game, sharing is a single ACTION_SEND of type application/fcc.
        click(list.ivTitleRight);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/fcc", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] bytes;
        // Reading the stream through the ContentResolver shows that the provider serves the saved
        // .fcc bytes unchanged.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            bytes = in.readAllBytes();
        }
        assertArrayEquals(FileStore.readFile(ChessActivity.savePath + saved()[0]), bytes);
    }
}
