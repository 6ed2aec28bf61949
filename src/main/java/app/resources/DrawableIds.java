/*
 * Maps each drawable name to a fixed int ID through a flat set of public static final fields, with
 * no methods. Names run in alphabetical order and the values rise with them, so every ID here is
 * distinct. A name's place in the list also matches its place in number order. Most fields are
 * constant expressions set where they are declared. The lib2_star field and every lib2_theme_
 * field except lib2_theme_play are blank finals that get their values only in the static block at
 * the end.
 */
package app.resources;

/**
 * IDs of all resources of type "drawable".
 */
public final class DrawableIds {

    /**
     * This is the first and lowest ID here. The abc_ entries below take consecutive values from
     * 2131230737 to 2131230822, one per line, so the 86 names in this run map one-to-one onto 86
     * adjacent integers.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230737;
    public static final int abc_action_bar_item_background_material = 2131230738;
    public static final int abc_btn_borderless_material = 2131230739;
    public static final int abc_btn_check_material = 2131230740;
    public static final int abc_btn_check_material_anim = 2131230741;
    /**
     * The _000 and _015 pair differ by exactly one, like every neighbor in this run. The numeric
     * suffix belongs to the name only and has no bearing on the ID's value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230742;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230743;
    public static final int abc_btn_colored_material = 2131230744;
    public static final int abc_btn_default_mtrl_shape = 2131230745;
    public static final int abc_btn_radio_material = 2131230746;
    public static final int abc_btn_radio_material_anim = 2131230747;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230748;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230749;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230750;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230751;
    public static final int abc_cab_background_internal_bg = 2131230752;
    public static final int abc_cab_background_top_material = 2131230753;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230754;
    public static final int abc_control_background_material = 2131230755;
    public static final int abc_dialog_material_background = 2131230756;
    public static final int abc_edit_text_material = 2131230757;
    public static final int abc_ic_ab_back_material = 2131230758;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230759;
    public static final int abc_ic_clear_material = 2131230760;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230761;
    public static final int abc_ic_go_search_api_material = 2131230762;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230763;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230764;
    public static final int abc_ic_menu_overflow_material = 2131230765;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230766;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230768;
    public static final int abc_ic_search_api_material = 2131230769;
    public static final int abc_ic_star_black_16dp = 2131230770;
    public static final int abc_ic_star_black_36dp = 2131230771;
    public static final int abc_ic_star_black_48dp = 2131230772;
    public static final int abc_ic_star_half_black_16dp = 2131230773;
    public static final int abc_ic_star_half_black_36dp = 2131230774;
    public static final int abc_ic_star_half_black_48dp = 2131230775;
    public static final int abc_ic_voice_search_api_material = 2131230776;
    /**
     * The holo_dark and holo_light variants are separate IDs one apart. Nothing here links the
     * two, so any choice between them is made by the code that reads them.
     */
    public static final int abc_item_background_holo_dark = 2131230777;
    public static final int abc_item_background_holo_light = 2131230778;
    public static final int abc_list_divider_material = 2131230779;
    public static final int abc_list_divider_mtrl_alpha = 2131230780;
    public static final int abc_list_focused_holo = 2131230781;
    public static final int abc_list_longpressed_holo = 2131230782;
    public static final int abc_list_pressed_holo_dark = 2131230783;
    public static final int abc_list_pressed_holo_light = 2131230784;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
    public static final int abc_list_selector_background_transition_holo_light = 2131230786;
    public static final int abc_list_selector_disabled_holo_dark = 2131230787;
    public static final int abc_list_selector_disabled_holo_light = 2131230788;
    public static final int abc_list_selector_holo_dark = 2131230789;
    public static final int abc_list_selector_holo_light = 2131230790;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
    public static final int abc_popup_background_mtrl_mult = 2131230792;
    public static final int abc_ratingbar_indicator_material = 2131230793;
    public static final int abc_ratingbar_material = 2131230794;
    public static final int abc_ratingbar_small_material = 2131230795;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
    public static final int abc_seekbar_thumb_material = 2131230801;
    public static final int abc_seekbar_tick_mark_material = 2131230802;
    public static final int abc_seekbar_track_material = 2131230803;
    public static final int abc_spinner_mtrl_am_alpha = 2131230804;
    public static final int abc_spinner_textfield_background_material = 2131230805;
    public static final int abc_switch_thumb_material = 2131230806;
    public static final int abc_switch_track_mtrl_alpha = 2131230807;
    public static final int abc_tab_indicator_material = 2131230808;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
    public static final int abc_text_cursor_material = 2131230810;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
    public static final int abc_textfield_default_mtrl_alpha = 2131230818;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
    public static final int abc_textfield_search_material = 2131230821;
    /**
     * This is the last value of the first consecutive run. The next constant jumps from 2131230822
     * to 2131230959, a step of 137, so across the whole class an ID cannot be found by adding one
     * to the line above.
     */
    public static final int abc_vector_test = 2131230822;
    /**
     * Starts a run of eight consecutive IDs, 2131230959 through 2131230966. A name added between
     * two of them has no free integer that keeps both the order and uniqueness.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230959;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230960;
    public static final int btn_checkbox_unchecked_mtrl = 2131230961;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230962;
    public static final int btn_radio_off_mtrl = 2131230963;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230964;
    public static final int btn_radio_on_mtrl = 2131230965;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230966;
    /**
     * card_collection_logo is 2131230968, two above btn_radio_on_to_off_mtrl_animation, and
     * checkers_logo is 2131230969. The value 2131230967 between them is held by no field in this
     * class.
     */
    public static final int card_collection_logo = 2131230968;
    public static final int checkers_logo = 2131230969;
    /**
     * From here the _logo constants are spaced unevenly, for example 2131230969 to 2131231013 and
     * then 2131231013 to 2131231068. Value order still follows name order, but the spacing carries
     * no meaning that code can rely on.
     */
    public static final int chess_logo = 2131231013;
    public static final int chessint_logo = 2131231068;
    public static final int collection_logo = 2131231069;
    public static final int colorlines_logo = 2131231070;
    public static final int four_logo = 2131231100;
    public static final int guess_logo = 2131231105;
    /**
     * Opens a long run with no gaps. Each line from here through lib2_bg_55_thumbnail is one more
     * than the line before, from 2131231110 to 2131231213.
     */
    public static final int lib2_animation_star = 2131231110;
    /**
     * Each background is declared as a full image followed by its _thumbnail. For every such pair
     * in this run, the thumbnail's ID is the full image's ID plus one, for example lib2_bg_01 at
     * 2131231111 and lib2_bg_01_thumbnail at 2131231112.
     */
    public static final int lib2_bg_01 = 2131231111;
    public static final int lib2_bg_01_thumbnail = 2131231112;
    public static final int lib2_bg_02 = 2131231113;
    public static final int lib2_bg_02_thumbnail = 2131231114;
    public static final int lib2_bg_03 = 2131231115;
    public static final int lib2_bg_03_thumbnail = 2131231116;
    public static final int lib2_bg_04 = 2131231117;
    public static final int lib2_bg_04_thumbnail = 2131231118;
    public static final int lib2_bg_05 = 2131231119;
    public static final int lib2_bg_05_thumbnail = 2131231120;
    public static final int lib2_bg_07 = 2131231121;
    public static final int lib2_bg_07_thumbnail = 2131231122;
    public static final int lib2_bg_08 = 2131231123;
    public static final int lib2_bg_08_thumbnail = 2131231124;
    public static final int lib2_bg_10 = 2131231125;
    public static final int lib2_bg_10_thumbnail = 2131231126;
    public static final int lib2_bg_11 = 2131231127;
    public static final int lib2_bg_11_thumbnail = 2131231128;
    public static final int lib2_bg_12 = 2131231129;
    public static final int lib2_bg_12_thumbnail = 2131231130;
    public static final int lib2_bg_14 = 2131231131;
    public static final int lib2_bg_14_thumbnail = 2131231132;
    public static final int lib2_bg_15 = 2131231133;
    public static final int lib2_bg_15_thumbnail = 2131231134;
    public static final int lib2_bg_16 = 2131231135;
    public static final int lib2_bg_16_thumbnail = 2131231136;
    public static final int lib2_bg_17 = 2131231137;
    public static final int lib2_bg_17_thumbnail = 2131231138;
    public static final int lib2_bg_18 = 2131231139;
    public static final int lib2_bg_18_thumbnail = 2131231140;
    public static final int lib2_bg_19 = 2131231141;
    public static final int lib2_bg_19_thumbnail = 2131231142;
    public static final int lib2_bg_20 = 2131231143;
    public static final int lib2_bg_20_thumbnail = 2131231144;
    public static final int lib2_bg_21 = 2131231145;
    public static final int lib2_bg_21_thumbnail = 2131231146;
    public static final int lib2_bg_22 = 2131231147;
    public static final int lib2_bg_22_thumbnail = 2131231148;
    /**
     * Only the thumbnail is declared for number 23, so it takes 2131231149, right after
     * lib2_bg_22_thumbnail. This flips the parity: from lib2_bg_24 on, full images hold even
     * values and thumbnails odd ones, the reverse of the lines above.
     */
    public static final int lib2_bg_23_thumbnail = 2131231149;
    public static final int lib2_bg_24 = 2131231150;
    public static final int lib2_bg_24_thumbnail = 2131231151;
    public static final int lib2_bg_25 = 2131231152;
    public static final int lib2_bg_25_thumbnail = 2131231153;
    public static final int lib2_bg_26 = 2131231154;
    public static final int lib2_bg_26_thumbnail = 2131231155;
    public static final int lib2_bg_27 = 2131231156;
    public static final int lib2_bg_27_thumbnail = 2131231157;
    public static final int lib2_bg_28 = 2131231158;
    public static final int lib2_bg_28_thumbnail = 2131231159;
    public static final int lib2_bg_29 = 2131231160;
    public static final int lib2_bg_29_thumbnail = 2131231161;
    public static final int lib2_bg_30 = 2131231162;
    public static final int lib2_bg_30_thumbnail = 2131231163;
    public static final int lib2_bg_31 = 2131231164;
    public static final int lib2_bg_31_thumbnail = 2131231165;
    public static final int lib2_bg_32 = 2131231166;
    public static final int lib2_bg_32_thumbnail = 2131231167;
    public static final int lib2_bg_33 = 2131231168;
    public static final int lib2_bg_33_thumbnail = 2131231169;
    public static final int lib2_bg_34 = 2131231170;
    public static final int lib2_bg_34_thumbnail = 2131231171;
    public static final int lib2_bg_35 = 2131231172;
    public static final int lib2_bg_35_thumbnail = 2131231173;
    public static final int lib2_bg_36 = 2131231174;
    public static final int lib2_bg_36_thumbnail = 2131231175;
    public static final int lib2_bg_37 = 2131231176;
    public static final int lib2_bg_37_thumbnail = 2131231177;
    public static final int lib2_bg_38 = 2131231178;
    public static final int lib2_bg_38_thumbnail = 2131231179;
    public static final int lib2_bg_39 = 2131231180;
    public static final int lib2_bg_39_thumbnail = 2131231181;
    public static final int lib2_bg_40 = 2131231182;
    public static final int lib2_bg_40_thumbnail = 2131231183;
    public static final int lib2_bg_41 = 2131231184;
    public static final int lib2_bg_41_thumbnail = 2131231185;
    public static final int lib2_bg_42 = 2131231186;
    public static final int lib2_bg_42_thumbnail = 2131231187;
    public static final int lib2_bg_43 = 2131231188;
    public static final int lib2_bg_43_thumbnail = 2131231189;
    public static final int lib2_bg_44 = 2131231190;
    public static final int lib2_bg_44_thumbnail = 2131231191;
    public static final int lib2_bg_45 = 2131231192;
    public static final int lib2_bg_45_thumbnail = 2131231193;
    public static final int lib2_bg_46 = 2131231194;
    public static final int lib2_bg_46_thumbnail = 2131231195;
    public static final int lib2_bg_47 = 2131231196;
    public static final int lib2_bg_47_thumbnail = 2131231197;
    public static final int lib2_bg_48 = 2131231198;
    public static final int lib2_bg_48_thumbnail = 2131231199;
    public static final int lib2_bg_49 = 2131231200;
    public static final int lib2_bg_49_thumbnail = 2131231201;
    public static final int lib2_bg_50 = 2131231202;
    public static final int lib2_bg_50_thumbnail = 2131231203;
    public static final int lib2_bg_51 = 2131231204;
    public static final int lib2_bg_51_thumbnail = 2131231205;
    public static final int lib2_bg_52 = 2131231206;
    public static final int lib2_bg_52_thumbnail = 2131231207;
    public static final int lib2_bg_53 = 2131231208;
    public static final int lib2_bg_53_thumbnail = 2131231209;
    public static final int lib2_bg_54 = 2131231210;
    public static final int lib2_bg_54_thumbnail = 2131231211;
    public static final int lib2_bg_55 = 2131231212;
    /**
     * This is the last ID set at its declaration before the blank finals. lib2_star continues the
     * sequence at 2131231214 in the static block.
     */
    public static final int lib2_bg_55_thumbnail = 2131231213;
    /**
     * This field has no initializer, so it is a blank final rather than a compile-time constant.
     * Its value is read from this class at run time, which first initializes DrawableIds. Unlike
     * the initialized fields around it, it cannot be used as a switch case label or in an
     * annotation value.
     */
    public static final int lib2_star;
    public static final int lib2_theme_bolang_01;
    public static final int lib2_theme_bolang_02;
    public static final int lib2_theme_bolang_03;
    public static final int lib2_theme_bolang_04;
    public static final int lib2_theme_bubble_blue;
    public static final int lib2_theme_bubble_red;
    public static final int lib2_theme_bubble_white;
    public static final int lib2_theme_cloud_01;
    public static final int lib2_theme_cloud_02;
    public static final int lib2_theme_leaf_01;
    public static final int lib2_theme_leaf_02;
    public static final int lib2_theme_leaf_03;
    public static final int lib2_theme_leaf_04;
    /**
     * This is the only lib2_theme_ field with an initializer. Its value, 2131231228, falls between
     * lib2_theme_leaf_04 (2131231227) and lib2_theme_reqiqiu_01 (2131231229), both assigned in the
     * static block, so name order and value order agree across both ways of setting a field. As a
     * constant expression, its value is copied into referencing classes when they compile, so
     * changing it here requires recompiling them.
     */
    public static final int lib2_theme_play = 2131231228;
    public static final int lib2_theme_reqiqiu_01;
    public static final int lib2_theme_reqiqiu_02;
    public static final int lib2_theme_reqiqiu_03;
    public static final int lib2_theme_reqiqiu_04;
    public static final int lib2_theme_snow_01;
    public static final int lib2_theme_snow_02;
    public static final int lib2_theme_snow_03;
    public static final int lib2_theme_star;
    public static final int lib2_theme_star2;
    /**
     * This is the last blank final. The static block must assign each of the 24 blank finals
     * exactly once, or the class does not compile.
     */
    public static final int lib2_theme_sun;
    /**
     * Values set at declaration resume here. lib_ad_button_install is 2131231239, one above
     * lib2_theme_sun's 2131231238 from the static block, and the run stays consecutive through
     * minesweeper_logo at 2131231288.
     */
    public static final int lib_ad_button_install = 2131231239;
    public static final int lib_ad_close = 2131231240;
    public static final int lib_ad_dialog_bg = 2131231241;
    public static final int lib_ad_googleplay = 2131231242;
    public static final int lib_animation_star = 2131231243;
    /**
     * lib_app_4inline sorts before lib_app_checker because the digit 4 orders ahead of letters, so
     * its ID is the lower one.
     */
    public static final int lib_app_4inline = 2131231244;
    public static final int lib_app_checker = 2131231245;
    public static final int lib_app_chess = 2131231246;
    public static final int lib_app_chessint = 2131231247;
    public static final int lib_app_guess = 2131231248;
    public static final int lib_app_huarongdao = 2131231249;
    public static final int lib_app_line = 2131231250;
    public static final int lib_app_link = 2131231251;
    public static final int lib_app_majiong = 2131231252;
    public static final int lib_app_number = 2131231253;
    public static final int lib_app_puzzle = 2131231254;
    public static final int lib_app_reversi = 2131231255;
    public static final int lib_app_saolei = 2131231256;
    public static final int lib_app_solitaire = 2131231257;
    public static final int lib_app_sudoku = 2131231258;
    /**
     * The lib_daily_ and lib_daily_heart_ triples are numbered 01 to 03 in their names, but their
     * IDs are 2131231259 to 2131231261 and 2131231262 to 2131231264. No arithmetic ties the suffix
     * to the value.
     */
    public static final int lib_daily_01 = 2131231259;
    public static final int lib_daily_02 = 2131231260;
    public static final int lib_daily_03 = 2131231261;
    public static final int lib_daily_heart_01 = 2131231262;
    public static final int lib_daily_heart_02 = 2131231263;
    public static final int lib_daily_heart_03 = 2131231264;
    public static final int lib_dot = 2131231265;
    public static final int lib_e_ink_toast_bg = 2131231266;
    public static final int lib_foo_game_icon = 2131231267;
    public static final int lib_game_fail = 2131231268;
    public static final int lib_icon_fail = 2131231269;
    public static final int lib_icon_offline = 2131231270;
    public static final int lib_loading = 2131231271;
    public static final int lib_pager_hint = 2131231272;
    public static final int lib_star_01 = 2131231273;
    public static final int lib_star_02 = 2131231274;
    public static final int lib_theme_scroll = 2131231275;
    public static final int lib_toolbar_add = 2131231276;
    public static final int lib_toolbar_diamond = 2131231277;
    public static final int lib_toolbar_game = 2131231278;
    public static final int lib_toolbar_heart = 2131231279;
    /**
     * lib_toolbar_heart2 takes 2131231280 and lib_toolbar_heart_bg takes 2131231281. The digit 2
     * orders ahead of the underscore, which is why heart2 comes first.
     */
    public static final int lib_toolbar_heart2 = 2131231280;
    public static final int lib_toolbar_heart_bg = 2131231281;
    public static final int lib_toolbar_money = 2131231282;
    public static final int lib_toolbar_play = 2131231283;
    public static final int lib_toolbar_random = 2131231284;
    public static final int lib_wifi_off = 2131231285;
    public static final int link_logo = 2131231286;
    public static final int mahjong_logo = 2131231287;
    public static final int minesweeper_logo = 2131231288;
    /**
     * Values jump from 2131231288 to 2131231386 here. notification_action_background through
     * notify_panel_notification_icon_bg then run consecutively up to 2131231397.
     */
    public static final int notification_action_background = 2131231386;
    public static final int notification_bg = 2131231387;
    public static final int notification_bg_low = 2131231388;
    public static final int notification_bg_low_normal = 2131231389;
    public static final int notification_bg_low_pressed = 2131231390;
    public static final int notification_bg_normal = 2131231391;
    public static final int notification_bg_normal_pressed = 2131231392;
    public static final int notification_icon_background = 2131231393;
    public static final int notification_template_icon_bg = 2131231394;
    public static final int notification_template_icon_low_bg = 2131231395;
    public static final int notification_tile_bg = 2131231396;
    public static final int notify_panel_notification_icon_bg = 2131231397;
    /**
     * number_logo at 2131231398 and reversi_logo at 2131231400 leave 2131231399 held by no field
     * in this class. From reversi_logo to switch_ios_track_off the values are consecutive again.
     */
    public static final int number_logo = 2131231398;
    public static final int reversi_logo = 2131231400;
    public static final int reward_x2_play = 2131231401;
    public static final int solitaire_solitaire_logo = 2131231402;
    public static final int sudoku_logo = 2131231403;
    public static final int switch_ios_track_off = 2131231404;
    /**
     * This is the largest step in the class, from 2131231404 to 2131231665. The two tooltip_frame_
     * entries close the list as its highest values.
     */
    public static final int tooltip_frame_dark = 2131231665;
    public static final int tooltip_frame_light = 2131231666;

    static {
        // Assigns the blank finals in name order, continuing from lib2_bg_55_thumbnail's
        // 2131231213. These assignments run once, during class initialization, which the first
        // read of any of these fields triggers.
        lib2_star = 2131231214;
        lib2_theme_bolang_01 = 2131231215;
        lib2_theme_bolang_02 = 2131231216;
        lib2_theme_bolang_03 = 2131231217;
        lib2_theme_bolang_04 = 2131231218;
        lib2_theme_bubble_blue = 2131231219;
        lib2_theme_bubble_red = 2131231220;
        lib2_theme_bubble_white = 2131231221;
        // lib2_theme_cloud_ and lib2_theme_leaf_ follow bubble_ in name order, so their values
        // continue the count. cloud_01 at 2131231222 is one past bubble_white's 2131231221.
        lib2_theme_cloud_01 = 2131231222;
        lib2_theme_cloud_02 = 2131231223;
        lib2_theme_leaf_01 = 2131231224;
        lib2_theme_leaf_02 = 2131231225;
        lib2_theme_leaf_03 = 2131231226;
        lib2_theme_leaf_04 = 2131231227;
        // Skips 2131231228 because that value belongs to lib2_theme_play, which has its own
        // initializer above. Giving the same value to a field here would make two names share one
        // ID.
        lib2_theme_reqiqiu_01 = 2131231229;
        lib2_theme_reqiqiu_02 = 2131231230;
        lib2_theme_reqiqiu_03 = 2131231231;
        lib2_theme_reqiqiu_04 = 2131231232;
        lib2_theme_snow_01 = 2131231233;
        lib2_theme_snow_02 = 2131231234;
        lib2_theme_snow_03 = 2131231235;
        lib2_theme_star = 2131231236;
        lib2_theme_star2 = 2131231237;
        // Closes the sequence at 2131231238, one below lib_ad_button_install. The 24 assignments
        // fill exactly the values from 2131231214 to 2131231238 except lib2_theme_play's
        // 2131231228.
        lib2_theme_sun = 2131231238;
    }
}
