/*
 * Layout ids, in the form a LayoutInflater or setContentView takes them. A field only names the
 * resource, so inflating it still needs a Context.
 */
package ui.dialog;

/**
 * Mirrors layout ids from R.layout under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class LayoutRes {
    /**
     * More layout ids live in Layouts in this package. The two classes share no names, so a lookup
     * may need to check both before adding a field to either.
     */
    public static final int lib_dialog_ad = R.layout.lib_dialog_ad;
    public static final int lib_dialog_background_set = R.layout.lib_dialog_background_set;
    public static final int lib_dialog_background_set_item = R.layout.lib_dialog_background_set_item;
    public static final int lib_dialog_heart = R.layout.lib_dialog_heart;
    public static final int lib_dialog_list = R.layout.lib_dialog_list;
    public static final int lib_dialog_message = R.layout.lib_dialog_message;
    public static final int lib_dialog_no_network = R.layout.lib_dialog_no_network;
    public static final int lib_dialog_policy = R.layout.lib_dialog_policy;
    public static final int lib_dialog_review = R.layout.lib_dialog_review;
    public static final int lib_dialog_settings = R.layout.lib_dialog_settings;
    public static final int lib_dialog_statistics = R.layout.lib_dialog_statistics;
    public static final int lib_dialog_theme_settings = R.layout.lib_dialog_theme_settings;
    public static final int lib_recyclerview = R.layout.lib_recyclerview;
    public static final int lib_setting_item_switch = R.layout.lib_setting_item_switch;
    public static final int lib_statistics_line = R.layout.lib_statistics_line;
}
