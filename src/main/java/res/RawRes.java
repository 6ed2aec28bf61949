package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors raw resource ids from R.raw under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class RawRes {
    public static final int chess_clear_capture3 = R.raw.chess_clear_capture3;
    public static final int chess_click_move3 = R.raw.chess_click_move3;
    public static final int chess_king4 = R.raw.chess_king4;
    public static final int chess_win1 = R.raw.chess_win1;
}
