/*
 * Gives code in the res package the app's string ids under unchanged names, so each field equals
 * its R.string value and follows it when resources change. ResUtils.getString or
 * getFormattedString turn any of them into text through the application's current resources.
 */
package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class StringRes {
    /**
     * Every field is read from R, so removing or renaming one of these string resources makes this
     * class fail to compile rather than fail at run time.
     */
    public static final int checkers_app_name = R.string.checkers_app_name;
    public static final int chess_app_name = R.string.chess_app_name;
    public static final int chessint_app_name = R.string.chessint_app_name;
    public static final int color_lines_app_name = R.string.color_lines_app_name;
    public static final int four_app_name = R.string.four_app_name;
    public static final int guess_app_name = R.string.guess_app_name;
    public static final int lib_hint = R.string.lib_hint;
    public static final int lib_open = R.string.lib_open;
    public static final int lib_skip = R.string.lib_skip;
    public static final int lib_upgrade = R.string.lib_upgrade;
    public static final int link_app_name = R.string.link_app_name;
    public static final int mahjong_app_name = R.string.mahjong_app_name;
    public static final int minesweeper_app_name = R.string.minesweeper_app_name;
    public static final int number_app_name = R.string.number_app_name;
    public static final int puzzle_collection_app_name = R.string.puzzle_collection_app_name;
    public static final int reversi_app_name = R.string.reversi_app_name;
    public static final int solitaire_app_name = R.string.solitaire_app_name;
    public static final int sudoku_app_name = R.string.sudoku_app_name;
}
