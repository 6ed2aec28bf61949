/*
 * Drawable ids: a plain lib_daily_ series and a lib_daily_heart_ series, each numbered 01 to 03,
 * plus two lib_toolbar_ ids. They are ids, not images; ResUtils.getDrawable or getBitmap resolves
 * them against the application's current resources.
 */
package ui.dialog;

/**
 * Mirrors drawable ids from R.drawable under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class Drawables {
    public static final int lib_daily_01 = R.drawable.lib_daily_01;
    public static final int lib_daily_02 = R.drawable.lib_daily_02;
    public static final int lib_daily_03 = R.drawable.lib_daily_03;
    public static final int lib_daily_heart_01 = R.drawable.lib_daily_heart_01;
    public static final int lib_daily_heart_02 = R.drawable.lib_daily_heart_02;
    public static final int lib_daily_heart_03 = R.drawable.lib_daily_heart_03;
    public static final int lib_toolbar_diamond = R.drawable.lib_toolbar_diamond;
    public static final int lib_toolbar_heart = R.drawable.lib_toolbar_heart;
}
