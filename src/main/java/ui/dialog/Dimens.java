/*
 * These are dimension ids, not pixels; dp12 duplicates DimenRes.dp12, so the two fields are
 * interchangeable.
 */
package ui.dialog;

/**
 * Mirrors dimension ids from R.dimen under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class Dimens {
    public static final int dp12 = R.dimen.dp12;
    public static final int dp36 = R.dimen.dp36;
    public static final int dp4 = R.dimen.dp4;
}
