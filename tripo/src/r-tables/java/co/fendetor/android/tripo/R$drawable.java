/*
 * Defines a flat table of named int constants, one per drawable, so Java code can refer to each
 * drawable by name instead of writing its number. No methods, state or call order exist here. Each
 * member is a static final int set from a literal, so javac treats it as a compile-time constant
 * and copies the number into any class that uses it. For example, a use of R$drawable.ic_ok
 * compiles to the literal 2131232065. Names run in ascending character order and the values rise
 * strictly with them, so an entry can be found by either its name or its number.
 */
package co.fendetor.android.tripo;

/**
 * The class is final, so it cannot be subclassed, and it declares no instance members. Constants
 * are therefore read through the class name. Because each value is inlined into the classes that
 * use it, changing a number here has no effect on already-compiled users until they are rebuilt.
 * Renaming a field breaks every source reference to it, so names such as "withe" or "litle" must
 * be used exactly as spelled.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the table. The highest, 2131232467, is at the end, and it sits
     * 16251180 below Integer.MAX_VALUE (2147483647), so every entry fits in an int as a positive
     * number. Because the values are distinct compile-time constants, they can serve as case
     * labels in one switch. Adding a field with a duplicate value would make any switch that lists
     * both a compile error.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230864;
    public static final int abc_action_bar_item_background_material = 2131230865;
    public static final int abc_btn_borderless_material = 2131230866;
    public static final int abc_btn_check_material = 2131230867;
    public static final int abc_btn_check_material_anim = 2131230868;
    /**
     * The suffixes 000 and 015 do not act as offsets. This entry is 2131230869 and the next is
     * 2131230870, consecutive numbers, so digits inside a name tell nothing about the value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230869;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230870;
    public static final int abc_btn_colored_material = 2131230871;
    public static final int abc_btn_default_mtrl_shape = 2131230872;
    public static final int abc_btn_radio_material = 2131230873;
    public static final int abc_btn_radio_material_anim = 2131230874;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230875;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230876;
    /**
     * The same holds for the 00001 and 00012 suffixes: they map to the consecutive values
     * 2131230877 and 2131230878. Code that needs a particular entry must name it rather than add a
     * count to a neighbour.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230877;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230878;
    public static final int abc_cab_background_internal_bg = 2131230879;
    public static final int abc_cab_background_top_material = 2131230880;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230881;
    public static final int abc_control_background_material = 2131230882;
    public static final int abc_dialog_material_background = 2131230883;
    public static final int abc_edit_text_material = 2131230884;
    /**
     * This entry (2131230885) and ds_abc_ic_ab_back_material (2131231788) differ only by a prefix
     * but are 903 apart. They are separate entries, so a comparison against one never matches the
     * other.
     */
    public static final int abc_ic_ab_back_material = 2131230885;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230886;
    public static final int abc_ic_clear_material = 2131230887;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230888;
    public static final int abc_ic_go_search_api_material = 2131230889;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230890;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230891;
    public static final int abc_ic_menu_overflow_material = 2131230892;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230893;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230894;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230895;
    public static final int abc_ic_search_api_material = 2131230896;
    public static final int abc_ic_voice_search_api_material = 2131230897;
    public static final int abc_item_background_holo_dark = 2131230898;
    public static final int abc_item_background_holo_light = 2131230899;
    public static final int abc_list_divider_material = 2131230900;
    public static final int abc_list_divider_mtrl_alpha = 2131230901;
    public static final int abc_list_focused_holo = 2131230902;
    public static final int abc_list_longpressed_holo = 2131230903;
    public static final int abc_list_pressed_holo_dark = 2131230904;
    public static final int abc_list_pressed_holo_light = 2131230905;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230906;
    public static final int abc_list_selector_background_transition_holo_light = 2131230907;
    public static final int abc_list_selector_disabled_holo_dark = 2131230908;
    public static final int abc_list_selector_disabled_holo_light = 2131230909;
    public static final int abc_list_selector_holo_dark = 2131230910;
    public static final int abc_list_selector_holo_light = 2131230911;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230912;
    public static final int abc_popup_background_mtrl_mult = 2131230913;
    public static final int abc_ratingbar_indicator_material = 2131230914;
    public static final int abc_ratingbar_material = 2131230915;
    public static final int abc_ratingbar_small_material = 2131230916;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230917;
    /**
     * Consecutive again: 000 maps to 2131230918 and 005 to 2131230919, so the spacing between
     * values does not follow the digits in the names.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230918;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230919;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230920;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230921;
    public static final int abc_seekbar_thumb_material = 2131230922;
    public static final int abc_seekbar_tick_mark_material = 2131230923;
    public static final int abc_seekbar_track_material = 2131230924;
    public static final int abc_spinner_mtrl_am_alpha = 2131230925;
    public static final int abc_spinner_textfield_background_material = 2131230926;
    public static final int abc_star_black_48dp = 2131230927;
    public static final int abc_star_half_black_48dp = 2131230928;
    public static final int abc_switch_thumb_material = 2131230929;
    public static final int abc_switch_track_mtrl_alpha = 2131230930;
    public static final int abc_tab_indicator_material = 2131230931;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230932;
    public static final int abc_text_cursor_material = 2131230933;
    public static final int abc_text_select_handle_left_mtrl = 2131230934;
    public static final int abc_text_select_handle_middle_mtrl = 2131230935;
    public static final int abc_text_select_handle_right_mtrl = 2131230936;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230937;
    public static final int abc_textfield_default_mtrl_alpha = 2131230938;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230939;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230940;
    public static final int abc_textfield_search_material = 2131230941;
    /**
     * Values from the top of the table down to here rise by exactly one per line, 2131230864
     * through 2131230942. The next field jumps to 2131230944, and no field here holds 2131230943.
     * A loop that steps by one from the lowest to the highest value would therefore hit numbers
     * with no name.
     */
    public static final int abc_vector_test = 2131230942;
    public static final int amu_bubble_mask = 2131230944;
    public static final int amu_bubble_shadow = 2131230945;
    public static final int arrow_tutorial = 2131230947;
    /**
     * The step from arrow_tutorial (2131230947) to here (2131231708) is 761. Across the whole
     * table, 427 names share a range of 1604 possible numbers (2131230864 to 2131232467), so most
     * numbers in that range are not named here.
     */
    public static final int avd_hide_password = 2131231708;
    public static final int avd_show_password = 2131231709;
    /**
     * This entry is 2131231711, while ds_background_circle_withe further down is 2131231800.
     * Despite the shared "withe" spelling, the two are 89 apart and are not interchangeable.
     */
    public static final int background_circle_withe = 2131231711;
    public static final int background_rounded_dialog = 2131231713;
    public static final int background_rounded_ukko = 2131231714;
    /**
     * The four btn_checkbox_ entries take the consecutive values 2131231728 to 2131231731. The
     * plain states and the transitions between them each have their own number.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231728;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231729;
    public static final int btn_checkbox_unchecked_mtrl = 2131231730;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231731;
    public static final int btn_radio_off_mtrl = 2131231732;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231733;
    public static final int btn_radio_on_mtrl = 2131231734;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231735;
    public static final int button_corner_gradient_blue = 2131231739;
    public static final int button_strong_corner_grey = 2131231749;
    public static final int circle_test = 2131231752;
    public static final int common_full_open_on_phone = 2131231753;
    /**
     * The eighteen common_google_signin_btn_ entries below take the unbroken run 2131231754 to
     * 2131231771. Each focused, normal, disabled and background variant is a separate constant, so
     * choosing a variant at run time means choosing among distinct numbers.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231754;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231755;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231756;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231757;
    public static final int common_google_signin_btn_icon_disabled = 2131231758;
    public static final int common_google_signin_btn_icon_light = 2131231759;
    public static final int common_google_signin_btn_icon_light_focused = 2131231760;
    public static final int common_google_signin_btn_icon_light_normal = 2131231761;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231762;
    public static final int common_google_signin_btn_text_dark = 2131231763;
    public static final int common_google_signin_btn_text_dark_focused = 2131231764;
    public static final int common_google_signin_btn_text_dark_normal = 2131231765;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231766;
    public static final int common_google_signin_btn_text_disabled = 2131231767;
    public static final int common_google_signin_btn_text_light = 2131231768;
    public static final int common_google_signin_btn_text_light_focused = 2131231769;
    public static final int common_google_signin_btn_text_light_normal = 2131231770;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231771;
    public static final int design_bottom_navigation_item_background = 2131231772;
    public static final int design_fab_background = 2131231773;
    public static final int design_ic_visibility = 2131231774;
    public static final int design_ic_visibility_off = 2131231775;
    public static final int design_password_eye = 2131231776;
    public static final int design_snackbar_background = 2131231777;
    /**
     * Every ds_ entry from here down to ds_progress takes the unbroken run 2131231788 to
     * 2131231886. That is 99 values for 99 names, so inserting a name into this block would shift
     * every later value if the order is kept.
     */
    public static final int ds_abc_ic_ab_back_material = 2131231788;
    public static final int ds_background_bottom_sheet = 2131231789;
    public static final int ds_background_chip_brand = 2131231790;
    public static final int ds_background_chip_cloud = 2131231791;
    public static final int ds_background_chip_error = 2131231792;
    public static final int ds_background_chip_night = 2131231793;
    public static final int ds_background_chip_primary = 2131231794;
    public static final int ds_background_chip_success = 2131231795;
    public static final int ds_background_chip_tertiary = 2131231796;
    public static final int ds_background_chip_white = 2131231797;
    public static final int ds_background_circle_error = 2131231798;
    public static final int ds_background_circle_success = 2131231799;
    public static final int ds_background_circle_withe = 2131231800;
    public static final int ds_background_corner_grey_grey = 2131231801;
    public static final int ds_background_corner_grey_white = 2131231802;
    public static final int ds_background_modal = 2131231803;
    public static final int ds_background_round_cloud_corner = 2131231804;
    public static final int ds_background_round_primary_alpha_10 = 2131231805;
    public static final int ds_background_round_search = 2131231806;
    public static final int ds_background_round_silver_corner = 2131231807;
    public static final int ds_background_round_white = 2131231808;
    public static final int ds_background_rounded_ughina = 2131231809;
    public static final int ds_background_rounded_ursula = 2131231810;
    public static final int ds_background_snackbar = 2131231811;
    public static final int ds_background_top_rounded_ukko = 2131231812;
    public static final int ds_background_ughina_round_10 = 2131231813;
    public static final int ds_background_ukko_round_10 = 2131231814;
    public static final int ds_background_ukko_round_5 = 2131231815;
    public static final int ds_background_ulisse_round_10 = 2131231816;
    public static final int ds_background_ulisse_round_5 = 2131231817;
    public static final int ds_background_uma_round_10 = 2131231818;
    /**
     * ds_button_ has twelve names (2131231819 to 2131231830) and ds_icon_button_ has eight
     * (2131231878 to 2131231885). The gap between same-suffix pairs is not fixed: brand is 1819 to
     * 1878, a difference of 59, while default is 1824 to 1880, a difference of 56. One value
     * cannot be derived from the other by adding a constant.
     */
    public static final int ds_button_brand = 2131231819;
    public static final int ds_button_brand_enabling = 2131231820;
    public static final int ds_button_corner_cloud_border = 2131231821;
    public static final int ds_button_corner_primary_border = 2131231822;
    public static final int ds_button_corner_white = 2131231823;
    public static final int ds_button_default = 2131231824;
    public static final int ds_button_default_enabling = 2131231825;
    public static final int ds_button_disabled = 2131231826;
    public static final int ds_button_light_enabling = 2131231827;
    public static final int ds_button_primary = 2131231828;
    public static final int ds_button_primary_enabling = 2131231829;
    public static final int ds_button_secondary = 2131231830;
    public static final int ds_ic_add_round = 2131231831;
    public static final int ds_ic_address = 2131231832;
    public static final int ds_ic_alert = 2131231833;
    public static final int ds_ic_arrow_down = 2131231834;
    public static final int ds_ic_back = 2131231835;
    /**
     * The 32 here and the 20 in ds_ic_small20 (2131231870) play no part in the values. Position
     * follows name order only, so big32 at 2131231836 comes well before small20.
     */
    public static final int ds_ic_big32 = 2131231836;
    public static final int ds_ic_calendar_city = 2131231837;
    public static final int ds_ic_calendarexpired_city = 2131231838;
    public static final int ds_ic_call = 2131231839;
    public static final int ds_ic_cancel = 2131231840;
    public static final int ds_ic_change = 2131231841;
    public static final int ds_ic_charge = 2131231842;
    public static final int ds_ic_check_success = 2131231843;
    public static final int ds_ic_connection_end = 2131231844;
    public static final int ds_ic_connection_start = 2131231845;
    public static final int ds_ic_destination = 2131231846;
    public static final int ds_ic_disclosure = 2131231847;
    public static final int ds_ic_download = 2131231848;
    public static final int ds_ic_edit = 2131231849;
    public static final int ds_ic_flash_on = 2131231850;
    public static final int ds_ic_from_b = 2131231851;
    public static final int ds_ic_from_small = 2131231852;
    public static final int ds_ic_home_small = 2131231853;
    public static final int ds_ic_how_to = 2131231854;
    public static final int ds_ic_indicator = 2131231855;
    public static final int ds_ic_indicator_b = 2131231856;
    public static final int ds_ic_indicator_big = 2131231857;
    /**
     * ds_ic_info, ds_ic_info_big and ds_ic_info_circle are consecutive (2131231858 to 2131231860).
     * A shorter name sorts ahead of a longer name that starts with it.
     */
    public static final int ds_ic_info = 2131231858;
    public static final int ds_ic_info_big = 2131231859;
    public static final int ds_ic_info_circle = 2131231860;
    public static final int ds_ic_invert = 2131231861;
    public static final int ds_ic_invert_small = 2131231862;
    public static final int ds_ic_line = 2131231863;
    public static final int ds_ic_location = 2131231864;
    public static final int ds_ic_minus_small = 2131231865;
    public static final int ds_ic_navigation = 2131231866;
    public static final int ds_ic_plus = 2131231867;
    public static final int ds_ic_plus_small = 2131231868;
    public static final int ds_ic_profilepic_placeholder = 2131231869;
    public static final int ds_ic_small20 = 2131231870;
    public static final int ds_ic_subtract_round = 2131231871;
    public static final int ds_ic_time = 2131231872;
    public static final int ds_ic_timer = 2131231873;
    public static final int ds_ic_to_small = 2131231874;
    public static final int ds_ic_total_city = 2131231875;
    public static final int ds_ic_users = 2131231876;
    public static final int ds_ic_work_small = 2131231877;
    public static final int ds_icon_button_brand = 2131231878;
    public static final int ds_icon_button_brand_enabling = 2131231879;
    public static final int ds_icon_button_default = 2131231880;
    public static final int ds_icon_button_default_enabling = 2131231881;
    public static final int ds_icon_button_disabled = 2131231882;
    public static final int ds_icon_button_primary = 2131231883;
    public static final int ds_icon_button_primary_enabling = 2131231884;
    public static final int ds_icon_button_secondary = 2131231885;
    public static final int ds_progress = 2131231886;
    public static final int fingerprint_dialog_error_to_fp = 2131231904;
    public static final int fingerprint_dialog_fp_to_error = 2131231905;
    public static final int googleg_disabled_color_18 = 2131231911;
    public static final int googleg_standard_color_18 = 2131231912;
    public static final int gradient_blue = 2131231913;
    public static final int ic_35_b = 2131231917;
    /**
     * ic_35_b (2131231917) sorts before this entry (2131231920) because '3' comes before '4' in
     * character order, not because of any number in the name.
     */
    public static final int ic_4040 = 2131231920;
    public static final int ic_airport = 2131231928;
    public static final int ic_area = 2131231930;
    public static final int ic_arrow_down_24dp = 2131231935;
    public static final int ic_bikesharing = 2131231943;
    public static final int ic_bus_generic = 2131231944;
    /**
     * There are three separate cancel entries with unrelated values: ds_ic_cancel is 2131231840,
     * this one is 2131231950 and mtrl_ic_cancel is 2131232296. Swapping one name for another
     * changes which number is used.
     */
    public static final int ic_cancel = 2131231950;
    public static final int ic_car2go_a_class = 2131231953;
    public static final int ic_car2go_area = 2131231954;
    public static final int ic_car2go_b_class = 2131231955;
    public static final int ic_car2go_cla = 2131231956;
    public static final int ic_car2go_for_four = 2131231957;
    public static final int ic_car2go_for_two = 2131231958;
    public static final int ic_car2go_gla = 2131231959;
    public static final int ic_change = 2131231962;
    public static final int ic_clock = 2131231965;
    /**
     * This follows ic_clock directly (2131231965 then 2131231966), since a name sorts just before
     * longer names that begin with it.
     */
    public static final int ic_clock_black_24dp = 2131231966;
    public static final int ic_confirmation_check = 2131231968;
    public static final int ic_default_logo = 2131231971;
    public static final int ic_delete = 2131231972;
    public static final int ic_dialogue_confirmation = 2131231978;
    public static final int ic_dialogue_error = 2131231979;
    public static final int ic_dialogue_giftpoints = 2131231980;
    public static final int ic_dialogue_info = 2131231981;
    public static final int ic_dialogue_notification = 2131231982;
    public static final int ic_download_light = 2131231989;
    public static final int ic_drivenow = 2131231990;
    public static final int ic_drivenow_area = 2131231991;
    public static final int ic_edit = 2131231993;
    public static final int ic_emio_car_retro = 2131231996;
    public static final int ic_empty_search = 2131231997;
    public static final int ic_enjoy = 2131231999;
    public static final int ic_enjoy_area = 2131232000;
    public static final int ic_enjoy_car = 2131232001;
    public static final int ic_enjoy_car_500l = 2131232002;
    /**
     * ic_enjoy_scooter (2131232003) sorts before ic_enjoyscooter (2131232004) because '_' (code
     * 95) is lower than 's' (code 115). The same rule places ic_pin_enjoy_scooter before
     * ic_pin_enjoyscooter_booked.
     */
    public static final int ic_enjoy_scooter = 2131232003;
    public static final int ic_enjoyscooter = 2131232004;
    public static final int ic_enjoyscooter_area = 2131232005;
    public static final int ic_evai = 2131232006;
    public static final int ic_evai_car = 2131232007;
    public static final int ic_fav_airplane = 2131232008;
    public static final int ic_fav_train = 2131232009;
    public static final int ic_frecciargento = 2131232018;
    public static final int ic_generic = 2131232020;
    public static final int ic_generic_bike = 2131232021;
    public static final int ic_generic_car = 2131232022;
    public static final int ic_info = 2131232030;
    public static final int ic_intercitynotte = 2131232032;
    public static final int ic_ioguido = 2131232036;
    public static final int ic_ioguidoroma = 2131232037;
    public static final int ic_itabus = 2131232038;
    public static final int ic_jaano = 2131232040;
    public static final int ic_jaano_area = 2131232041;
    public static final int ic_jaano_car = 2131232042;
    public static final int ic_keyboard_black_24dp = 2131232043;
    public static final int ic_loyaltycard = 2131232050;
    public static final int ic_memo = 2131232051;
    public static final int ic_mtrl_checked_circle = 2131232054;
    public static final int ic_mtrl_chip_checked_black = 2131232055;
    public static final int ic_mtrl_chip_checked_circle = 2131232056;
    public static final int ic_mtrl_chip_close_circle = 2131232057;
    public static final int ic_multicity = 2131232058;
    public static final int ic_multicity_area = 2131232059;
    public static final int ic_multicity_c1 = 2131232060;
    public static final int ic_multicity_car = 2131232061;
    public static final int ic_nextbike = 2131232062;
    public static final int ic_nextbike_bike = 2131232063;
    public static final int ic_ok = 2131232065;
    public static final int ic_passenger = 2131232079;
    public static final int ic_passenger_kid = 2131232081;
    /**
     * The ic_pin_ entries run from 2131232089 here to 2131232132 for ic_pin_wifi, but not in one
     * unbroken run. For example, ic_pin_car2go_prendimi is 2131232093 and ic_pin_drivenow is
     * 2131232095.
     */
    public static final int ic_pin_bluetorino = 2131232089;
    public static final int ic_pin_car2go = 2131232090;
    public static final int ic_pin_car2go_4 = 2131232091;
    public static final int ic_pin_car2go_booked = 2131232092;
    public static final int ic_pin_car2go_prendimi = 2131232093;
    public static final int ic_pin_drivenow = 2131232095;
    public static final int ic_pin_drivenow_booked = 2131232096;
    public static final int ic_pin_drivenow_offer = 2131232097;
    public static final int ic_pin_drivenow_prendimi = 2131232098;
    public static final int ic_pin_enjoy = 2131232099;
    public static final int ic_pin_enjoy_booked = 2131232100;
    public static final int ic_pin_enjoy_scooter = 2131232101;
    public static final int ic_pin_enjoyscooter_booked = 2131232102;
    public static final int ic_pin_evai = 2131232103;
    public static final int ic_pin_generic = 2131232107;
    /**
     * The spelling "litle" is part of the identifier. This entry (2131232108) directly follows
     * ic_pin_generic (2131232107) because it extends that name.
     */
    public static final int ic_pin_generic_litle = 2131232108;
    public static final int ic_pin_ioguido = 2131232116;
    public static final int ic_pin_ioguidoroma = 2131232117;
    public static final int ic_pin_jaano = 2131232118;
    public static final int ic_pin_jaano_booked = 2131232119;
    public static final int ic_pin_marker_generic = 2131232120;
    public static final int ic_pin_multicity = 2131232121;
    public static final int ic_pin_multicity_booked = 2131232122;
    public static final int ic_pin_sharengo = 2131232125;
    public static final int ic_pin_sharengo_booked = 2131232126;
    public static final int ic_pin_wifi = 2131232132;
    public static final int ic_remove = 2131232142;
    public static final int ic_rheinbahn_logo = 2131232143;
    public static final int ic_ride_uber_small = 2131232147;
    public static final int ic_search_small = 2131232154;
    /**
     * The ic_seat_ entries take 2131232155, 2131232156, 2131232159, 2131232160 and 2131232161. The
     * break after ic_seat_available means the states cannot be indexed by adding 0 to 4 to a base
     * value.
     */
    public static final int ic_seat = 2131232155;
    public static final int ic_seat_available = 2131232156;
    public static final int ic_seat_selected = 2131232159;
    public static final int ic_seat_table = 2131232160;
    public static final int ic_seat_unavailable = 2131232161;
    public static final int ic_sharengo = 2131232163;
    public static final int ic_sharengo_area = 2131232164;
    public static final int ic_sharengo_car = 2131232165;
    public static final int ic_stroller = 2131232173;
    public static final int ic_swipe = 2131232178;
    public static final int ic_taxitime = 2131232186;
    /**
     * The ten ic_train_ entries take the unbroken run 2131232191 to 2131232200. This is separate
     * from ic_frecciargento (2131232018), even though both names contain frecciargento.
     */
    public static final int ic_train_eurocity = 2131232191;
    public static final int ic_train_euronight = 2131232192;
    public static final int ic_train_frecciabianca = 2131232193;
    public static final int ic_train_frecciargento = 2131232194;
    public static final int ic_train_frecciarossa = 2131232195;
    public static final int ic_train_generic = 2131232196;
    public static final int ic_train_intercity = 2131232197;
    public static final int ic_train_regionale = 2131232198;
    public static final int ic_train_regionaleveloce = 2131232199;
    public static final int ic_train_thello = 2131232200;
    public static final int ic_uber = 2131232212;
    public static final int ic_usb = 2131232214;
    public static final int ic_vendingmachine = 2131232216;
    public static final int ic_wc = 2131232218;
    public static final int ic_wifi = 2131232220;
    public static final int ic_wifi_icon = 2131232221;
    /**
     * The material_ entries (2131232253 to 2131232262) and the mtrl_ entries (2131232292 to
     * 2131232300) form separate ranges. A name check on one prefix does not cover the other.
     */
    public static final int material_cursor_drawable = 2131232253;
    public static final int material_ic_calendar_black_24dp = 2131232254;
    public static final int material_ic_clear_black_24dp = 2131232255;
    public static final int material_ic_edit_black_24dp = 2131232256;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232257;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232258;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232259;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232260;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232261;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232262;
    public static final int mdtp_done_background_color = 2131232276;
    public static final int mdtp_done_background_color_dark = 2131232277;
    public static final int mdtp_ic_chevron_left_black_24dp = 2131232278;
    public static final int mdtp_ic_chevron_right_black_24dp = 2131232279;
    public static final int mdtp_material_button_background = 2131232280;
    public static final int mdtp_material_button_selected = 2131232281;
    public static final int mdtp_month_arrow_background = 2131232282;
    public static final int mtrl_dialog_background = 2131232292;
    public static final int mtrl_dropdown_arrow = 2131232293;
    public static final int mtrl_ic_arrow_drop_down = 2131232294;
    public static final int mtrl_ic_arrow_drop_up = 2131232295;
    public static final int mtrl_ic_cancel = 2131232296;
    public static final int mtrl_ic_error = 2131232297;
    public static final int mtrl_popupmenu_background = 2131232298;
    public static final int mtrl_popupmenu_background_dark = 2131232299;
    public static final int mtrl_tabs_default_indicator = 2131232300;
    public static final int navigation_empty_icon = 2131232301;
    public static final int notification_action_background = 2131232305;
    /**
     * The notification_bg variants are consecutive from 2131232307 to 2131232312, and their
     * ordering is by name. notification_bg_low_pressed (2131232310) comes before
     * notification_bg_normal (2131232311) because "low" sorts before "normal".
     */
    public static final int notification_bg = 2131232307;
    public static final int notification_bg_low = 2131232308;
    public static final int notification_bg_low_normal = 2131232309;
    public static final int notification_bg_low_pressed = 2131232310;
    public static final int notification_bg_normal = 2131232311;
    public static final int notification_bg_normal_pressed = 2131232312;
    public static final int notification_icon_background = 2131232313;
    public static final int notification_template_icon_bg = 2131232314;
    public static final int notification_template_icon_low_bg = 2131232315;
    public static final int notification_tile_bg = 2131232316;
    public static final int notify_panel_notification_icon_bg = 2131232317;
    public static final int places_autocomplete_toolbar_shadow = 2131232336;
    public static final int places_powered_by_google_dark = 2131232337;
    public static final int places_powered_by_google_light = 2131232338;
    public static final int preference_list_divider_material = 2131232342;
    public static final int progress = 2131232343;
    public static final int qr_code_fake = 2131232345;
    public static final int quantum_ic_arrow_back_grey600_24 = 2131232346;
    public static final int quantum_ic_clear_grey600_24 = 2131232347;
    public static final int quantum_ic_cloud_off_vd_theme_24 = 2131232348;
    public static final int quantum_ic_search_grey600_24 = 2131232349;
    public static final int rounded_dialog = 2131232352;
    /**
     * tab_indicator_default, tab_indicator_selected and tab_selector (2131232439 to 2131232441)
     * are distinct from urbi_tab_selector (2131232457) and vpi__tab_indicator (2131232461), which
     * are elsewhere in the order.
     */
    public static final int tab_indicator_default = 2131232439;
    public static final int tab_indicator_selected = 2131232440;
    public static final int tab_selector = 2131232441;
    public static final int terravision = 2131232442;
    public static final int test_custom_background = 2131232443;
    public static final int tooltip_frame_dark = 2131232447;
    public static final int tooltip_frame_light = 2131232448;
    public static final int tripo_background_gradient_grey = 2131232450;
    public static final int tripo_progress = 2131232451;
    public static final int tripo_rectangle_rounded_accent = 2131232452;
    public static final int tripo_rectangle_rounded_white = 2131232453;
    public static final int urbi_default_dot = 2131232454;
    public static final int urbi_logo = 2131232455;
    public static final int urbi_selected_dot = 2131232456;
    public static final int urbi_tab_selector = 2131232457;
    /**
     * The double underscore is part of the name and sorts these entries after every urbi_ entry.
     * From 2131232461 the vpi__ block rises by one per line to the table's highest value.
     */
    public static final int vpi__tab_indicator = 2131232461;
    public static final int vpi__tab_selected_focused_holo = 2131232462;
    public static final int vpi__tab_selected_holo = 2131232463;
    public static final int vpi__tab_selected_pressed_holo = 2131232464;
    public static final int vpi__tab_unselected_focused_holo = 2131232465;
    public static final int vpi__tab_unselected_holo = 2131232466;
    /**
     * This is the highest value in the table, 2131232467. Any number added here must stay distinct
     * from all values above so that switch statements using these constants still compile.
     */
    public static final int vpi__tab_unselected_pressed_holo = 2131232467;
}
