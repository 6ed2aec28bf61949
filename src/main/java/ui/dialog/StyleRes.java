/*
 * Style ids; dialog and noAnimationDialog are separate styles, and Styles in this package holds
 * one more id.
 */
package ui.dialog;

/**
 * Mirrors style ids from R.style under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class StyleRes {
    public static final int BaseTextView = R.style.BaseTextView;
    public static final int dialog = R.style.dialog;
    public static final int noAnimationDialog = R.style.noAnimationDialog;
}
