/*
 * The names fall into three groups: names ending in _logo, names starting with lib_app_, and
 * lib_star_01 with lib_star_02. Values are ids, not images, so ResUtils.getDrawable or
 * ResUtils.getBitmap turns one into a drawable or bitmap from the active resources.
 */
package ui.dialog;

/**
 * Mirrors drawable ids from R.drawable under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class DrawableRes {
    /**
     * The fields are in alphabetical order of name, not grouped by kind. Keeping that order when
     * adding an id makes a duplicate name easy to spot.
     */
    public static final int checkers_logo = R.drawable.checkers_logo;
    public static final int chess_logo = R.drawable.chess_logo;
    public static final int chessint_logo = R.drawable.chessint_logo;
    public static final int collection_logo = R.drawable.collection_logo;
    public static final int colorlines_logo = R.drawable.colorlines_logo;
    public static final int four_logo = R.drawable.four_logo;
    public static final int guess_logo = R.drawable.guess_logo;
    /**
     * A lib_app_ name cannot be built from a _logo name by any string rule (compare
     * lib_app_4inline with four_logo), so refer to each field directly.
     */
    public static final int lib_app_4inline = R.drawable.lib_app_4inline;
    public static final int lib_app_checker = R.drawable.lib_app_checker;
    public static final int lib_app_chess = R.drawable.lib_app_chess;
    public static final int lib_app_chessint = R.drawable.lib_app_chessint;
    public static final int lib_app_guess = R.drawable.lib_app_guess;
    public static final int lib_app_line = R.drawable.lib_app_line;
    public static final int lib_app_link = R.drawable.lib_app_link;
    public static final int lib_app_majiong = R.drawable.lib_app_majiong;
    public static final int lib_app_number = R.drawable.lib_app_number;
    public static final int lib_app_puzzle = R.drawable.lib_app_puzzle;
    public static final int lib_app_reversi = R.drawable.lib_app_reversi;
    public static final int lib_app_saolei = R.drawable.lib_app_saolei;
    public static final int lib_app_solitaire = R.drawable.lib_app_solitaire;
    public static final int lib_app_sudoku = R.drawable.lib_app_sudoku;
    public static final int lib_star_01 = R.drawable.lib_star_01;
    public static final int lib_star_02 = R.drawable.lib_star_02;
    public static final int link_logo = R.drawable.link_logo;
    public static final int mahjong_logo = R.drawable.mahjong_logo;
    public static final int minesweeper_logo = R.drawable.minesweeper_logo;
    public static final int number_logo = R.drawable.number_logo;
    public static final int reversi_logo = R.drawable.reversi_logo;
    /**
     * The resource name itself repeats the word, so this id is solitaire_solitaire_logo and there
     * is no solitaire_logo field.
     */
    public static final int solitaire_solitaire_logo = R.drawable.solitaire_solitaire_logo;
    public static final int sudoku_logo = R.drawable.sudoku_logo;
}
