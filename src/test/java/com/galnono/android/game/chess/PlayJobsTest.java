/*
 * Plays games through the started ChessActivity as a user would, with taps on the board and clicks
 * on toolbar rows and dialog buttons, then reads the game, the prefs and the shown dialogs. The
 * engine's replies and the hint run on their own thread. For that reason awaitPlies and the hint's
 * wait sleep in real time and idle the main looper until the expected state appears. Each test
 * starts with fresh hearts, the policy dialog marked as shown and the player set to red, so the
 * start screen shows the new-game dialog and five hearts.
 */
package com.galnono.android.game.chess;

import static com.galnono.android.game.chess.ScreenTests.click;
import static com.galnono.android.game.chess.ScreenTests.idle;
import static com.galnono.android.game.chess.ScreenTests.shown;
import static com.galnono.android.game.chess.ScreenTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.CustomDialog;
import app.dialog.HeartDialog;
import app.dialog.HeartManager;
import app.dialog.SettingsDialog;
import chess.game.ChessGame;
import chess.game.ChessPiece;
import chess.game.GamePrefs;
import dialog.ButtonItem;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Playing on the main screen: the start, a new game at each level, moves and the computer's replies, undo (also while
 * the computer thinks), hint, resign, draw and the result dialog, driven through ChessActivity as App starts it. The
 * player plays red.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private ChessActivity activity;

    @Before
    public void start() {
        ScreenTests.freshHearts();
        GamePrefs.get().setPolicyDlgShown(true);
        GamePrefs.get().setPlayAs(0);
        activity = ScreenTests.start(null).get();
    }

    /** Through the toolbar's new-game button: row 0-3 Easy to Expert, 4 two players. */
    private void newGame(int row) {
        click(activity.menuNew);
        // The item at that row is a ButtonItem; clicking its button starts the game.
        click(((ButtonItem) shown(SettingsDialog.class).items.get(row)).button);
    }

    /** The player's move as a user might make it: their last piece with a legal move goes to its first target. */
    private void playerMove() {
        // Red pieces are indexes 16 to 31; counting down from 31 picks the highest-numbered red
        // piece that can move, so the choice depends only on the position.
        for (int i = 31; i >= 16; i--) {
            ChessPiece piece = activity.game.pieces[i];
            if (!piece.isOnBoard()) {
                continue;
            }
            List<Point> moves = activity.game.getLegalMoves(piece);
            if (!moves.isEmpty()) {
                // tap takes the board coordinates of the piece and then of its target.
                tap(activity, piece.getPosition().x, piece.getPosition().y, moves.get(0).x, moves.get(0).y);
                return;
            }
        }
    }

    /** Runs the main looper until the game holds that many plies; the engine answers on its own thread. */
    private void awaitPlies(int plies) throws InterruptedException {
        // Up to 400 rounds of 25 ms of real sleep and 100 ms of looper time, about 10 s of wall
        // clock for the engine; the final 1.5 s idle runs what is posted after the last ply before
        // the count is checked.
        for (int i = 0; i < 400 && activity.game.history.size() != plies; i++) {
            Thread.sleep(25);
            idle(100);
        }
        idle(1500);
        assertEquals(plies, activity.game.history.size());
    }

    private int side(ChessGame.MoveRecord ply) {
        // The side of the piece that made the ply, found by its index; the computer's reply reads
        // 1 here, black.
        return activity.game.pieces[ply.fromIndex].getSide();
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheBoardHeartsAndDiamondsAndOffersANewGame() {
        ChessBoard board = activity.findViewById(R.id.board);
        assertTrue(board.isShown());
        assertTrue(board.getWidth() > 0);
        assertEquals(activity.game, board.game);
        // Five hearts and ten diamonds are the counts the fresh hearts and prefs give.
        assertEquals("5", activity.heartNumText.getText().toString());
        assertEquals("10", activity.diamondNumText.getText().toString());
        assertTrue(new File(activity.getFilesDir(), "chess_open").exists());
        // The new-game dialog opens on its own at start, with six items.
        assertEquals(6, shown(SettingsDialog.class).items.size());
        // With no game started, undo and hint are disabled.
        assertFalse(activity.undoRow.isEnabled());
        assertFalse(activity.hintRow.isEnabled());

        // the playtime marks are set after a minute on the screen
        idle(60000);
        // After one minute only mark 1 is reached; mark 2 needs longer.
        assertTrue(GamePrefs.get().isPlaytimeReached(1));
        assertFalse(GamePrefs.get().isPlaytimeReached(2));
    }

    @Test
    public void aNewGameAtEachLevelCostsAHeart() {
        int[] levels = {1, 2, 3, 4, 100};
        String[] names = {"Easy", "Normal", "Hard", "Expert", "Two players"};
        for (int row = 0; row < 5; row++) {
            newGame(row);
            // The rows map to levels 1, 2, 3, 4 and 100, and only the two-player level 100 is not
            // against the computer.
            assertEquals(levels[row], activity.game.level);
            assertEquals(row < 4, activity.game.againstComputer);
            assertTrue(activity.game.inputEnabled);
            assertEquals(names[row], activity.textLevel.getText().toString());
            // Each game costs one heart, so after row r the count is 4 - r: 4, 3, 2, 1, 0.
            assertEquals(4 - row, HeartManager.getInstance().getHeartNumber());
            assertEquals("" + (4 - row), activity.heartNumText.getText().toString());
        }

        // without a heart the heart dialog comes instead of the game
        newGame(0);
        assertNotNull(shown(HeartDialog.class));
        // The refused start leaves the last game, level 100, in place.
        assertEquals(100, activity.game.level);
    }

    @Test
    public void theComputerRepliesAndUndoTakesBackTwoPliesOrOneBetweenTwoPlayers() throws Exception {
        newGame(0);
        // The red cannon moves from 1,7 to 4,7, and the engine's reply makes the second ply.
        tap(activity, 1, 7, 4, 7);
        awaitPlies(2);
        ChessGame game = activity.game;
        assertEquals(new Point(4, 7), game.history.get(0).toPos);
        assertEquals(1, side(game.history.get(1)));
        assertTrue(game.isMyTurn());

        click(activity.undoRow);
        // Against the computer, undo takes back both plies and piece 25 is again on 1,7.
        assertEquals(0, game.history.size());
        assertEquals(25, game.pieceAt(1, 7).index);
        assertTrue(game.isMyTurn());

        newGame(4);
        // Red's cannon goes from 1,7 to 4,7, then black's from 1,2 to 4,2; between two players
        // undo takes back only black's ply, leaving piece 9 on 1,2 and black to move.
        tap(activity, 1, 7, 4, 7, 1, 2, 4, 2);
        click(activity.undoRow);
        assertEquals(1, game.history.size());
        assertEquals(9, game.pieceAt(1, 2).index);
        assertEquals(1, game.turn);
    }

    @Test
    public void hintShowsTheEnginesBestMoveForThePlayerWithoutPlayingIt() throws Exception {
        newGame(0);
        ChessGame game = activity.game;
        ChessBoard board = activity.board;
        assertTrue(activity.hintRow.isEnabled());
        // performClick runs the row's listener directly; while the hint plays, undo is disabled.
        activity.hintRow.performClick();
        assertFalse(activity.undoRow.isEnabled());
        // Waits up to about 10 s of real time for the board to start moving the hinted piece.
        for (int i = 0; i < 400 && board.movingPiece == null; i++) {
            Thread.sleep(25);
            idle(10);
        }
        // the piece is on its way from the hint's square to its target
        Point from = new Point(game.moveFrom);
        Point to = new Point(game.moveTo);
        ChessPiece piece = board.movingPiece;
        assertEquals(from, piece.getPosition());
        assertEquals(View.VISIBLE, board.pieceView.getVisibility());

        // a demonstration: afterwards nothing was played and it is still the player's move
        idle(2000);
        assertNull(board.movingPiece);
        assertNull(game.moveFrom);
        assertEquals(0, game.history.size());
        assertEquals(from, piece.getPosition());
        assertTrue(game.isMyTurn());
        assertTrue(activity.hintRow.isEnabled());
        assertTrue(activity.undoRow.isEnabled());

        // the engine asked again, as the hint asks it, from the start
        NativeChessGames.newGame();
        // Knowledge level 4 and no randomness give one answer for one position, and a new
        // ChessGame's FEN is the start position the hint searched from.
        game.setKnowledgeLevel(4);
        game.setRandomness(0);
        NativeChessGames.ucciSetCommand(new ChessGame().toFen(0));
        String best = NativeChessGames.ucciSetCommand("go depth " + GamePrefs.get().getHintLevel());
        // Board x maps to files a to i and y to rank 9 - y, so the cannon move from 1,7 to 4,7
        // would read b2e2.
        String shown = "" + (char) ('a' + from.x) + (9 - from.y) + (char) ('a' + to.x) + (9 - to.y);
        // Characters 9 to 12 follow the nine-character "bestmove " prefix of the engine's reply.
        assertEquals(best.substring(9, 13), shown);

        // the player can play it
        tap(activity, from.x, from.y, to.x, to.y);
        assertEquals(to, game.history.get(0).toPos);
        awaitPlies(2);
    }

    @Test
    public void undoWhileTheComputerThinksStopsItsSearchAndTakesBackBothPlies() throws Exception {
        newGame(0);
        // a search far longer than the wait below, as a remote value can make it; each start reloads the defaults
        FirebaseRemoteConfig.getInstance().values.put("chess_Easy_Search_Time", "100000");
        tap(activity, 1, 7, 4, 7);
        // The tap ends the player's ply, and the computer is now searching.
        assertFalse(activity.game.isMyTurn());
        // Undo during the search stops it and takes back the player's ply along with any reply, so
        // the history goes back to zero plies.
        click(activity.undoRow);
        awaitPlies(0);
        assertEquals(25, activity.game.pieceAt(1, 7).index);
        assertNull(activity.game.pieceAt(4, 7));
        assertTrue(activity.game.isMyTurn());
        assertTrue(activity.hintRow.isEnabled());
    }

    @Test
    public void drawIsRefusedEarlyAgainstTheComputerAndResigningCountsALoss() throws Exception {
        newGame(0);
        // Five player moves, each answered, make ten plies: a game in progress that is still, as
        // the toast shows, too early for a draw.
        for (int plies = 2; plies <= 10; plies += 2) {
            playerMove();
            awaitPlies(plies);
        }
        // The end-game dialog offers a draw on cancel and resigns on confirm.
        click(activity.endGameButton);
        // no time runs while a dialog is open
        int used = activity.game.usedTime;
        idle(5000);
        assertEquals(used, activity.game.usedTime);

        click(shown(CustomDialog.class).cancelText);
        assertEquals(activity.getString(R.string.lib_reject_draw), ShadowToast.getTextOfLatestToast());
        assertNull(shown(CustomDialog.class));
        assertFalse(activity.game.finished);

        click(activity.endGameButton);
        click(shown(CustomDialog.class).confirmText);
        // Resigning as red gives result 2, recorded as a loss at level 1.
        assertEquals(2, activity.game.result);
        assertEquals(1, GamePrefs.get().getLoseTimes(1));
        assertEquals(activity.getString(R.string.lib_lose_hint),
                shown(CustomDialog.class).titleText.getText().toString());
    }

    @Test
    public void betweenTwoPlayersTheSideToMoveResignsAndTheWinnerGetsADiamond() {
        newGame(4);
        // Eleven plies: four pawn pairs, red's rook from 0,9 to 0,7, black's rook from 0,0 to 0,2
        // and red's cannon from 1,7 to 1,6, so black is to move.
        tap(activity, 0, 6, 0, 5, 0, 3, 0, 4, 2, 6, 2, 5, 2, 3, 2, 4, 6, 6, 6, 5, 6, 3, 6, 4, 8, 6, 8, 5, 8, 3, 8, 4,
                0, 9, 0, 7, 0, 0, 0, 2, 1, 7, 1, 6);
        assertEquals(11, activity.game.history.size());
        click(activity.endGameButton);
        click(shown(CustomDialog.class).confirmText);
        // Black resigns, so red wins with result 1 and the diamonds go from 10 to 11; the
        // two-player level records no win.
        assertEquals(1, activity.game.result);
        assertEquals("11", activity.diamondNumText.getText().toString());
        assertEquals(activity.getString(R.string.lib_red_win), shown(CustomDialog.class).titleText.getText().toString());
        assertEquals(0, GamePrefs.get().getWinTimes(100));
    }

    @Test
    public void aNewGameDuringAGameEndsItAndTheResultDialogShowsItsLevelAndTime() throws Exception {
        newGame(0);
        tap(activity, 1, 7, 4, 7);
        awaitPlies(2);
        // Time has run during the two plies, and the clock text shows it through formatTime.
        int used = activity.game.usedTime;
        assertTrue(used > 0);
        assertEquals(activity.formatTime(used), activity.textTime.getText().toString());

        click(activity.menuNew);
        // A new game in mid-game asks first; confirming ends the current game as the player's
        // loss, result 2.
        click(shown(CustomDialog.class).confirmText);
        // The result dialog appears only after posted work, so three seconds of looper time run
        // first.
        idle(3000);
        assertEquals(2, activity.game.result);
        assertEquals(1, GamePrefs.get().getLoseTimes(1));
        CustomDialog result = shown(CustomDialog.class);
        assertEquals("Easy", ((TextView) result.findViewById(R.id.level_value)).getText().toString());
        assertEquals(activity.formatTime(activity.game.usedTime),
                ((TextView) result.findViewById(R.id.time_value)).getText().toString());
        // Each bottom icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.chess_toolbar_statistics, resId(result.bottomLeftIcon));
        assertEquals(R.drawable.chess_r_jiang, resId(result.bottomCenterIcon));
        assertEquals(R.drawable.chess_toolbar_favorite, resId(result.bottomRightIcon));
        assertEquals(R.drawable.chess_toolbar_share, resId(result.bottomLastIcon));

        click(result.confirmText);
        assertFalse(result.isShowing());
        // Closing the result dialog brings up the new-game dialog, whose first row is Easy.
        assertEquals("Easy", shown(SettingsDialog.class).items.get(0).name);
    }
}
