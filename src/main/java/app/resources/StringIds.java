/*
 * Two error message ids, for a size limit and a format; check imports, since app.ids.StringIds
 * shares this simple name.
 */
package app.resources;

import com.galnono.android.game.chess.R;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class StringIds {
    public static final int lib_file_size_limit = R.string.lib_file_size_limit;
    public static final int lib_unsupported_format = R.string.lib_unsupported_format;
}
