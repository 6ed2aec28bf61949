package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors layout ids from R.layout under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class LayoutIds {
    public static final int chess_favor_item = R.layout.chess_favor_item;
    public static final int chess_game_win_items = R.layout.chess_game_win_items;
    public static final int chess_main_table = R.layout.chess_main_table;
    public static final int chess_main_table_land = R.layout.chess_main_table_land;
}
