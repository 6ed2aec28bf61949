/*
 * Has the same simple name as res.StringRes but different fields, so an import picks one class or
 * the other.
 */
package ui.dialog;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class StringRes {
    public static final int lib_app_rate_hint = R.string.lib_app_rate_hint;
    public static final int user_agreement = R.string.user_agreement;
    public static final int user_agreement_content = R.string.user_agreement_content;
}
