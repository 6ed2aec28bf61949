package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors colour ids from R.color under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class ColorIds {
    public static final int button_name_color = R.color.button_name_color;
    public static final int diamond_num_and_time_color = R.color.diamond_num_and_time_color;
    public static final int input_text_color = R.color.input_text_color;
    public static final int native_ad_txt_color = R.color.native_ad_txt_color;
    public static final int night_mode_mask = R.color.night_mode_mask;
    public static final int player_select_color = R.color.player_select_color;
    public static final int reset_text_color = R.color.reset_text_color;
    public static final int setting_btn_txt_unselect_color = R.color.setting_btn_txt_unselect_color;
    public static final int setting_dlg_btn_value_color = R.color.setting_dlg_btn_value_color;
    public static final int setting_item_text = R.color.setting_item_text;
    public static final int stat_item_value_color = R.color.stat_item_value_color;
    public static final int white = R.color.white;
    public static final int window_text_color = R.color.window_text_color;
}
