package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors raw resource ids from R.raw under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class RawIds {
    public static final int chess_open = R.raw.chess_open;
}
