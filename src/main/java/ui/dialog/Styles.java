/*
 * Holds a single style id, kept apart from the three in StyleRes.
 */
package ui.dialog;

/**
 * Mirrors style ids from R.style under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class Styles {
    public static final int foo_progress_dialog = R.style.foo_progress_dialog;
}
