/*
 * Four library string ids; app.resources and res each declare another StringIds, so the import
 * decides which set a file sees.
 */
package app.ids;

import com.galnono.android.game.chess.R;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class StringIds {
    public static final int lib_background = R.string.lib_background;
    public static final int lib_customize = R.string.lib_customize;
    public static final int lib_operation_failed = R.string.lib_operation_failed;
    public static final int lib_theme = R.string.lib_theme;
}
