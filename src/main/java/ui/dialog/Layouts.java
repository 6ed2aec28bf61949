/*
 * Layout ids kept apart from LayoutRes, with no name in common, so a layout lookup must check both
 * classes. Each value only names a resource; inflating it needs a LayoutInflater from a Context.
 */
package ui.dialog;

/**
 * Mirrors layout ids from R.layout under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class Layouts {
    public static final int lib_dialog_custom = R.layout.lib_dialog_custom;
    public static final int lib_dialog_daily_login_item_v3 = R.layout.lib_dialog_daily_login_item_v3;
    public static final int lib_dialog_daily_login_v3 = R.layout.lib_dialog_daily_login_v3;
    public static final int lib_dialog_diamond = R.layout.lib_dialog_diamond;
    public static final int lib_dialog_edittext = R.layout.lib_dialog_edittext;
    public static final int lib_dialog_progress = R.layout.lib_dialog_progress;
}
