/*
 * String ids for this package; ResUtils.getString or ToastUtils.show(int, int) turn either one
 * into text at run time.
 */
package ui.dialog;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class DialogStrings {
    public static final int lib_button_confirm = R.string.lib_button_confirm;
    public static final int lib_hint = R.string.lib_hint;
}
