package res;

import com.galnono.android.game.chess.R;

/**
 * Mirrors string ids from R.string under the same names and defines none of its own, so each value is
 * exactly the matching R value.
 */
public final class StringIds {
    public static final int chess_app_name = R.string.chess_app_name;
    public static final int lib_Offline = R.string.lib_Offline;
    public static final int lib_abort_game = R.string.lib_abort_game;
    public static final int lib_action_delete = R.string.lib_action_delete;
    public static final int lib_action_rename = R.string.lib_action_rename;
    public static final int lib_action_view = R.string.lib_action_view;
    public static final int lib_already_exists = R.string.lib_already_exists;
    public static final int lib_animation = R.string.lib_animation;
    public static final int lib_app_rate = R.string.lib_app_rate;
    public static final int lib_app_rate_hint = R.string.lib_app_rate_hint;
    public static final int lib_avg_time = R.string.lib_avg_time;
    public static final int lib_b_lose = R.string.lib_b_lose;
    public static final int lib_b_win = R.string.lib_b_win;
    public static final int lib_black = R.string.lib_black;
    public static final int lib_black_win = R.string.lib_black_win;
    public static final int lib_button_cancel = R.string.lib_button_cancel;
    public static final int lib_button_confirm = R.string.lib_button_confirm;
    public static final int lib_button_continue = R.string.lib_button_continue;
    public static final int lib_can_not_be_null = R.string.lib_can_not_be_null;
    public static final int lib_current = R.string.lib_current;
    public static final int lib_day_ordinal = R.string.lib_day_ordinal;
    public static final int lib_diamond = R.string.lib_diamond;
    public static final int lib_diamond_desc = R.string.lib_diamond_desc;
    public static final int lib_draws = R.string.lib_draws;
    public static final int lib_end_game = R.string.lib_end_game;
    public static final int lib_error = R.string.lib_error;
    public static final int lib_favorite = R.string.lib_favorite;
    public static final int lib_first_game = R.string.lib_first_game;
    public static final int lib_game_draw = R.string.lib_game_draw;
    public static final int lib_hearts = R.string.lib_hearts;
    public static final int lib_hint_level = R.string.lib_hint_level;
    public static final int lib_level_easy = R.string.lib_level_easy;
    public static final int lib_level_expert = R.string.lib_level_expert;
    public static final int lib_level_hard = R.string.lib_level_hard;
    public static final int lib_level_normal = R.string.lib_level_normal;
    public static final int lib_lose = R.string.lib_lose;
    public static final int lib_lose_hint = R.string.lib_lose_hint;
    public static final int lib_more_games = R.string.lib_more_games;
    public static final int lib_new_game = R.string.lib_new_game;
    public static final int lib_no_network_feature = R.string.lib_no_network_feature;
    public static final int lib_off = R.string.lib_off;
    public static final int lib_on = R.string.lib_on;
    public static final int lib_operation_failed = R.string.lib_operation_failed;
    public static final int lib_operation_succ = R.string.lib_operation_succ;
    public static final int lib_play_as = R.string.lib_play_as;
    public static final int lib_r_lose = R.string.lib_r_lose;
    public static final int lib_r_win = R.string.lib_r_win;
    public static final int lib_random = R.string.lib_random;
    public static final int lib_red = R.string.lib_red;
    public static final int lib_red_win = R.string.lib_red_win;
    public static final int lib_reject_draw = R.string.lib_reject_draw;
    public static final int lib_reset = R.string.lib_reset;
    public static final int lib_resign_game = R.string.lib_resign_game;
    public static final int lib_resume_game = R.string.lib_resume_game;
    public static final int lib_setting_take_effect = R.string.lib_setting_take_effect;
    public static final int lib_settings_sounds_title = R.string.lib_settings_sounds_title;
    public static final int lib_share_msg = R.string.lib_share_msg;
    public static final int lib_steps = R.string.lib_steps;
    public static final int lib_text_login_everyday = R.string.lib_text_login_everyday;
    public static final int lib_thinking = R.string.lib_thinking;
    public static final int lib_title_activity_statistics = R.string.lib_title_activity_statistics;
    public static final int lib_try_later = R.string.lib_try_later;
    public static final int lib_two_player = R.string.lib_two_player;
    public static final int lib_version = R.string.lib_version;
    public static final int lib_waiting = R.string.lib_waiting;
    public static final int lib_win_title = R.string.lib_win_title;
    public static final int lib_wins = R.string.lib_wins;
    public static final int lib_wrong_file_type = R.string.lib_wrong_file_type;
    public static final int user_agreement_cancel = R.string.user_agreement_cancel;
    public static final int user_agreement_ok = R.string.user_agreement_ok;
}
