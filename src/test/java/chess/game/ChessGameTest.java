/*
 * Exercises ChessGame's rules and saves directly, without the screen. Each test places pieces with
 * position, feeds plies through play, then reads getLegalMoves, isInCheck, result and the prefs a
 * finished game updates. newGame attaches a fresh game to the activity built in startGame and
 * makes it that activity's game, so saves and stats go through the running app. Coordinates run x
 * 0-8 across and y 0-9 down, with black starting at y 0 and red at y 9. As the asserts read,
 * result 0 is undecided, 1 a red win, 2 a black win and 3 a draw.
 */
package chess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;

import com.galnono.android.game.chess.ChessActivity;
import com.galnono.android.game.chess.ChessBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules as ChessGame judges them, and its saves. Each ply is judged by ChessGame.refresher, which the board
 * runs once a move's animation ends. Piece indexes: 0 black king, 5 and 6 black rooks, 16 red king, 21 and 22 red
 * rooks, 17 a red advisor, 19 a red elephant, 23 a red knight, 27 and 28 red pawns.
 */
@RunWith(RobolectricTestRunner.class)
public class ChessGameTest {
    private ChessActivity activity;
    private ChessGame game;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(ChessActivity.class).setup().get();
        game = newGame();
    }

    /** A game on a board of the running activity, with the player on red and the board in its start position. */
    private ChessGame newGame() {
        ChessGame game = new ChessGame();
        game.attachActivity(activity);
        game.attachBoard(new ChessBoard(activity, null));
        game.againstComputer = false;
        // The activity is pointed at this game so that its screen and dialogs act on the game
        // under test, not on the one setup created.
        activity.game = game;
        return game;
    }

    /** Leaves only the given pieces on the board, as triples of index, x, y. */
    private void position(int... pieces) {
        for (ChessPiece piece : game.pieces) {
            // Every piece first goes to -1, -1, off the board, so pieces not named in the triples
            // take no part in the position.
            piece.placeAt(-1, -1);
        }
        for (int i = 0; i < pieces.length; i += 3) {
            game.pieces[pieces[i]].placeAt(pieces[i + 1], pieces[i + 2]);
        }
    }

    private void play(int... plies) {
        // Four numbers make one ply: from x, from y, to x, to y. refresher then judges each ply as
        // the board would after its animation.
        for (int i = 0; i < plies.length; i += 4) {
            game.moveFrom = new Point(plies[i], plies[i + 1]);
            game.moveTo = new Point(plies[i + 2], plies[i + 3]);
            game.refresher.run();
        }
    }

    private String targets(int x, int y) {
        List<String> cells = new ArrayList<>();
        for (Point p : game.getLegalMoves(game.pieceAt(x, y))) {
            cells.add(p.x + "," + p.y);
        }
        // Sorting makes the string independent of the order getLegalMoves returns; an empty string
        // means the piece has no legal move.
        Collections.sort(cells);
        return String.join(" ", cells);
    }

    @Test
    public void eachKindMovesByItsRules() {
        // In the start position the red rook on 0,9 is stopped by its own pawn on 0,6.
        assertEquals("0,7 0,8", targets(0, 9));
        assertEquals("0,7 2,7", targets(1, 9));
        assertEquals("0,7 4,7", targets(2, 9));
        assertEquals("4,8", targets(3, 9));
        assertEquals("4,8", targets(4, 9));
        // the cannon captures over exactly one piece
        assertEquals("0,7 1,0 1,3 1,4 1,5 1,6 1,8 2,7 3,7 4,7 5,7 6,7", targets(1, 7));
        assertEquals("0,5", targets(0, 6));

        // across the river a pawn also steps sideways; a knight's leg and an elephant's eye block them
        position(0, 5, 0, 16, 3, 9, 27, 4, 4, 23, 4, 5, 19, 2, 5, 28, 3, 6);
        assertEquals("3,4 4,3 5,4", targets(4, 4));
        assertEquals("2,4 2,6 3,7 5,7 6,4 6,6", targets(4, 5));
        assertEquals("0,7", targets(2, 5));

        // flying general: the only piece between the kings stays, and a king never steps onto an open file
        position(0, 4, 0, 16, 4, 9, 17, 4, 8);
        assertEquals("", targets(4, 8));
        position(0, 4, 0, 16, 3, 9);
        assertEquals("3,8", targets(3, 9));
        // nor does that piece, an elephant too, threaten a capture off the file
        position(0, 4, 0, 16, 4, 9, 17, 4, 8, 5, 3, 7);
        assertFalse(game.collectCaptures(game.pieceAt(4, 8), new ArrayList<>()));
        position(0, 4, 0, 16, 4, 9, 19, 4, 7, 5, 2, 5);
        assertFalse(game.collectCaptures(game.pieceAt(4, 7), new ArrayList<>()));
    }

    @Test
    public void checkIsAnsweredAndCheckmateLoses() {
        game.turn = 1;
        // Black (turn 1) moves rook 6 from 8,5 to 8,9, onto the red king's rank; the king can
        // still step to 3,8, so the check is answered and result stays 0.
        position(0, 5, 0, 16, 3, 9, 6, 8, 5);
        play(8, 5, 8, 9);
        assertTrue(game.isInCheck(0));
        assertEquals(0, game.result);

        game = newGame();
        game.turn = 1;
        // The added black rook 5 on 0,8 also covers row 8, so the same check is mate and black
        // wins with result 2.
        position(0, 5, 0, 16, 3, 9, 5, 0, 8, 6, 8, 5);
        play(8, 5, 8, 9);
        assertEquals(2, game.result);
        assertTrue(game.finished);
    }

    @Test
    public void stalemateLosesAndTheWinCountsInItsLevel() {
        game.againstComputer = true;
        game.level = 3;
        // The win is recorded for level 3, with 95 as its time.
        game.usedTime = 95;
        position(0, 3, 0, 16, 4, 9, 21, 4, 5, 22, 8, 2);
        long diamonds = GamePrefs.get().getDiamonds();
        // The rook on 8,1 leaves the black king on 3,0 with no legal move while not in check; the
        // side that cannot move loses, so red wins with result 1.
        play(8, 2, 8, 1);
        assertFalse(game.isInCheck(1));
        assertEquals(1, game.result);
        assertEquals(1, GamePrefs.get().getWinTimes(3));
        assertEquals(95, GamePrefs.get().getMinTime(3));
        // The diamond is added by posted work, so the main looper runs one second before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(diamonds + 1, GamePrefs.get().getDiamonds());
    }

    @Test
    public void perpetualCheckLoses() {
        position(0, 4, 0, 16, 3, 9, 21, 0, 1);
        for (int round = 0; round < 3; round++) {
            // One round is four plies: the red rook checks along row 0, the king steps to 4,1, the
            // rook checks along row 1, and the king steps back. Three rounds still leave the game
            // undecided.
            play(0, 1, 0, 0, 4, 0, 4, 1, 0, 0, 0, 1, 4, 1, 4, 0);
        }
        assertEquals(0, game.result);
        // One more check in the same cycle makes the checking side, red, lose with result 2.
        play(0, 1, 0, 0);
        assertEquals(2, game.result);
    }

    @Test
    public void repetitionAndHundredTwentyQuietPliesDraw() {
        position(0, 5, 0, 16, 3, 9, 21, 0, 7, 5, 8, 2);
        for (int round = 0; round < 3; round++) {
            // The two rooks shuffle between 0,7 and 1,7 and between 8,2 and 7,2, with no capture
            // or check, so the position returns each round; the third return is a draw.
            play(0, 7, 1, 7, 8, 2, 7, 2, 1, 7, 0, 7);
            assertEquals(0, game.result);
            play(7, 2, 8, 2);
        }
        assertEquals(3, game.result);
        // the stars play on the board before the result shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.endPending);

        game = newGame();
        game.againstComputer = true;
        // At 119 quiet plies, one more ply without a capture (the start-position pawn from 0,6 to
        // 0,5) makes 120 and draws.
        game.noEatCount = 119;
        play(0, 6, 0, 5);
        assertEquals(3, game.result);
    }

    @Test
    public void savedGameReopensAtTheSamePosition() {
        game.level = 100;
        game.myColor = 1;
        // a capture starts the layout records over, and undoing it leaves none
        play(1, 7, 4, 7, 7, 0, 6, 2, 4, 7, 4, 3);
        // Taking back the cannon's capture from 4,7 to 4,3 leaves two plies in the history.
        game.undoSteps(1);
        String path = activity.getFilesDir() + "/game.fcc";
        assertTrue(game.saveToFile(path));

        ChessGame opened = new ChessGame();
        assertTrue(opened.loadGame(path, true));
        // Comparing the FEN text of both games checks the piece placement after the reload.
        assertEquals(game.toFen(0), opened.toFen(0));
        assertEquals(100, opened.level);
        assertEquals(1, opened.myColor);
        assertEquals(game.turn, opened.turn);
        // The flag comes back false, as it was in the saved game, where newGame had cleared it;
        // level 100 is the two-player level.
        assertFalse(opened.againstComputer);
    }

}
