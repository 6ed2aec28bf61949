/*
 * Pass BaseTextView to obtainStyledAttributes and read the returned TypedArray at
 * BaseTextView_force_show_shadow; that index means nothing against any other array.
 */
package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors R.styleable under the same names and defines none of its own: each styleable is its attribute
 * array, and each styleable_attr name the index of that attribute in the array.
 */
public final class Styleables {
    public static final int[] BaseTextView = R.styleable.BaseTextView;
    public static final int BaseTextView_force_show_shadow = R.styleable.BaseTextView_force_show_shadow;
}
