/*
 * Renaming or removing the loading animation resource breaks compilation of this class.
 */
package ui.dialog;

/**
 * Mirrors animation ids from R.anim under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class Anims {
    public static final int loading = R.anim.loading;
}
