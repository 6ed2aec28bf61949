/*
 * These are dimension ids, not pixel values; ResUtils.getDimension converts one to whole pixels.
 * dp12 also appears in Dimens, and both fields hold the same id.
 */
package ui.dialog;

/**
 * Mirrors dimension ids from R.dimen under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class DimenRes {
    public static final int dp12 = R.dimen.dp12;
    public static final int dp14 = R.dimen.dp14;
    public static final int dp48 = R.dimen.dp48;
    public static final int dp6 = R.dimen.dp6;
    public static final int dp8 = R.dimen.dp8;
    public static final int lib_button_text_size = R.dimen.lib_button_text_size;
}
