package effects;

import com.galnono.android.game.chess.R;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class LibStrings {
    public static final int lib_unsupported_format = R.string.lib_unsupported_format;
}
