/*
 * Two colour ids; App takes its dialog colours from res.ColorIds, not from this class, though both
 * name setting_dlg_btn_value_color.
 */
package app.ids;

import com.galnono.android.game.chess.R;

/**
 * Mirrors colour ids from R.color under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class ColorIds {
    public static final int native_ad_txt_color = R.color.native_ad_txt_color;
    public static final int setting_dlg_btn_value_color = R.color.setting_dlg_btn_value_color;
}
