/*
 * Holds one colour id; ResUtils.getColor turns it into a colour value from the active resources.
 */
package resources;

import com.galnono.android.game.chess.R;

/**
 * Mirrors colour ids from R.color under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class ColorIds {
    public static final int board_line_color = R.color.board_line_color;
}
