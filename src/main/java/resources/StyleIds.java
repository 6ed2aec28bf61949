/*
 * CheckerBoardInput goes to obtainStyledAttributes; the two index fields are positions in that
 * same array, so read boardMargin and skipMeasure from the resulting TypedArray at those indexes.
 */
package resources;

import com.galnono.android.game.chess.R;

/**
 * Mirrors R.styleable under the same names and defines none of its own: each styleable is its attribute
 * array, and each styleable_attr name the index of that attribute in the array.
 */
public final class StyleIds {
    public static final int[] CheckerBoardInput = R.styleable.CheckerBoardInput;
    public static final int CheckerBoardInput_boardMargin = R.styleable.CheckerBoardInput_boardMargin;
    public static final int CheckerBoardInput_skipMeasure = R.styleable.CheckerBoardInput_skipMeasure;
}
