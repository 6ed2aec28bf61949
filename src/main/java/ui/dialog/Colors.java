/*
 * Two colour ids; ResUtils.getColor resolves either one through the application's current
 * resources.
 */
package ui.dialog;

/**
 * Mirrors colour ids from R.color under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class Colors {
    public static final int setting_item_text = R.color.setting_item_text;
    public static final int white = R.color.white;
}
