package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors dimension ids from R.dimen under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class DimenIds {
    public static final int dp8 = R.dimen.dp8;
}
