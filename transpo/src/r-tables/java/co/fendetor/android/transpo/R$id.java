/*
 * Gives each symbolic name a fixed int identifier, so other code can refer to an item by name and
 * not by number. Nothing here computes anything: there are no methods and no instance state, so no
 * call order is needed. Every value is an int literal, fixed when the class is compiled. Names are
 * listed in character-code order, so neighbouring names usually hold neighbouring numbers, but not
 * always. Callers must treat each value as an opaque key and reach it only through its exact,
 * case-sensitive name.
 */
package co.fendetor.android.transpo;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-argument
 * one. An instance would carry nothing, because every field is static and is read through the
 * class name.
 */
public final class R$id {

    /**
     * Each field is static final and set from an int literal, which makes it a compile-time
     * constant. Java inlines such constants into every class that reads them, so a changed number
     * reaches a caller only when that caller is compiled again. ALT holds 2131361792, the smallest
     * value in the table.
     */
    public static final int ALT = 2131361792;
    /**
     * Upper-case names come first because the order follows character codes: 'A' to 'Z' are 65 to
     * 90 and 'a' to 'z' are 97 to 122. So BOTTOM_END (2131361793) comes before every lower-case
     * name, whatever it stands for.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * As a constant expression, CTRL can serve as a case label in a switch over an int identifier.
     * A switch that lists two names holding the same number would not compile, so any duplicate
     * value would show up there as an error.
     */
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHIFT = 2131361799;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131361800, 2131361801 and 2131361802. They are
     * consecutive only because their names sort together, so no code should get one by adding 1 to
     * another.
     */
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int SYM = 2131361803;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * The leading underscore is needed because default is a reserved Java keyword and cannot name
     * a field. _default (2131361806) sorts after TOP_START and before abo_urban because '_' is
     * code 95, between 'Z' (90) and 'a' (97).
     */
    public static final int _default = 2131361806;
    public static final int abo_urban = 2131361807;
    public static final int abo_zones = 2131361808;
    public static final int accelerate = 2131361809;
    /**
     * The value jumps from 2131361810 here to 2131361812 for accessibility_custom_action_0, so no
     * name in this table holds 2131361811. A range test from the lowest constant to the highest
     * would therefore accept numbers that match no field.
     */
    public static final int accessibility_action_clickable_span = 2131361810;
    /**
     * The custom-action names run from _0 to _31, with values 2131361812 to 2131361843 in text
     * order of the suffix, not numeric order. _0 is 2131361812, _1 is 2131361813, _10 is
     * 2131361814, and _2 is only 2131361824. Reading action N as _0 + N gives 2131361814 for N =
     * 2, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131361812;
    public static final int accessibility_custom_action_1 = 2131361813;
    public static final int accessibility_custom_action_10 = 2131361814;
    public static final int accessibility_custom_action_11 = 2131361815;
    public static final int accessibility_custom_action_12 = 2131361816;
    public static final int accessibility_custom_action_13 = 2131361817;
    public static final int accessibility_custom_action_14 = 2131361818;
    public static final int accessibility_custom_action_15 = 2131361819;
    public static final int accessibility_custom_action_16 = 2131361820;
    public static final int accessibility_custom_action_17 = 2131361821;
    public static final int accessibility_custom_action_18 = 2131361822;
    public static final int accessibility_custom_action_19 = 2131361823;
    /**
     * accessibility_custom_action_2 (2131361824) comes right after _19 (2131361823), because the
     * character '2' sorts after '1'. Turning an index number into one of these fields has to go
     * through the names, for example a switch or array written out field by field.
     */
    public static final int accessibility_custom_action_2 = 2131361824;
    public static final int accessibility_custom_action_20 = 2131361825;
    public static final int accessibility_custom_action_21 = 2131361826;
    public static final int accessibility_custom_action_22 = 2131361827;
    public static final int accessibility_custom_action_23 = 2131361828;
    public static final int accessibility_custom_action_24 = 2131361829;
    public static final int accessibility_custom_action_25 = 2131361830;
    public static final int accessibility_custom_action_26 = 2131361831;
    public static final int accessibility_custom_action_27 = 2131361832;
    public static final int accessibility_custom_action_28 = 2131361833;
    public static final int accessibility_custom_action_29 = 2131361834;
    public static final int accessibility_custom_action_3 = 2131361835;
    public static final int accessibility_custom_action_30 = 2131361836;
    /**
     * accessibility_custom_action_31 is 2131361837, which is not the largest value in its group;
     * _9 at 2131361843 is, since '9' sorts after '3'. Code that picks the highest value to find
     * the action with the highest suffix would land on _9.
     */
    public static final int accessibility_custom_action_31 = 2131361837;
    public static final int accessibility_custom_action_4 = 2131361838;
    public static final int accessibility_custom_action_5 = 2131361839;
    public static final int accessibility_custom_action_6 = 2131361840;
    public static final int accessibility_custom_action_7 = 2131361841;
    public static final int accessibility_custom_action_8 = 2131361842;
    public static final int accessibility_custom_action_9 = 2131361843;
    /**
     * account_number_edit_text (2131361849) and account_number_text_input_layout (2131361850) are
     * one apart, but such pairs are not one apart everywhere. postal_code_edit_text and
     * postal_code_text_input_layout are two apart, so each partner must be named directly.
     */
    public static final int account_number_edit_text = 2131361849;
    public static final int account_number_text_input_layout = 2131361850;
    /**
     * Values skip from 2131361843 to 2131361849 just above, and from 2131361851 here to 2131361853
     * for action_bar. No name holds the numbers in between, so nothing may assume the sequence has
     * no gaps.
     */
    public static final int action0 = 2131361851;
    public static final int action_bar = 2131361853;
    public static final int action_bar_activity_content = 2131361854;
    public static final int action_bar_container = 2131361855;
    public static final int action_bar_root = 2131361856;
    public static final int action_bar_spinner = 2131361857;
    public static final int action_bar_subtitle = 2131361858;
    public static final int action_bar_title = 2131361859;
    public static final int action_cancel = 2131361861;
    public static final int action_close = 2131361862;
    public static final int action_container = 2131361863;
    public static final int action_context_bar = 2131361864;
    public static final int action_data = 2131361865;
    public static final int action_divider = 2131361866;
    public static final int action_flash = 2131361869;
    public static final int action_image = 2131361870;
    public static final int action_info = 2131361871;
    public static final int action_menu_divider = 2131361872;
    public static final int action_menu_presenter = 2131361873;
    public static final int action_mode_bar = 2131361874;
    public static final int action_mode_bar_stub = 2131361875;
    public static final int action_mode_close_button = 2131361876;
    public static final int action_save = 2131361877;
    public static final int action_text = 2131361879;
    public static final int actions = 2131361880;
    /**
     * activityContainer (2131361886) comes before activity_chooser_view_content (2131361887).
     * After the shared letters "activity", 'C' (67) sorts before '_' (95), which is how camelCase
     * and snake_case names interleave throughout the table.
     */
    public static final int activityContainer = 2131361886;
    public static final int activity_chooser_view_content = 2131361887;
    public static final int add = 2131361888;
    public static final int add_button = 2131361890;
    public static final int add_card_header = 2131361891;
    public static final int add_payment_method_card = 2131361892;
    /**
     * address1, address1_divider and address1_layout hold 2131361895 to 2131361897, and address2
     * with its two partners holds 2131361898 to 2131361900. Each name is its own key, so a lookup
     * of address1 never reaches the divider or layout that share its prefix.
     */
    public static final int address1 = 2131361895;
    public static final int address1_divider = 2131361896;
    public static final int address1_layout = 2131361897;
    public static final int address2 = 2131361898;
    public static final int address2_divider = 2131361899;
    public static final int address2_layout = 2131361900;
    public static final int adjust_height = 2131361904;
    public static final int adjust_width = 2131361905;
    public static final int alert = 2131361908;
    public static final int alertTitle = 2131361909;
    public static final int align = 2131361912;
    public static final int aligned = 2131361915;
    public static final int always = 2131361918;
    public static final int amu_text = 2131361919;
    public static final int android_pay = 2131361920;
    public static final int android_pay_dark = 2131361921;
    public static final int android_pay_light = 2131361922;
    public static final int android_pay_light_with_border = 2131361923;
    public static final int animateToEnd = 2131361924;
    public static final int animateToStart = 2131361925;
    /**
     * app_bar (2131361927) and appbar (2131361928) are separate constants whose names differ only
     * by an underscore. Using one for the other compiles without complaint and just selects the
     * other number.
     */
    public static final int app_bar = 2131361927;
    public static final int appbar = 2131361928;
    public static final int asConfigured = 2131361934;
    public static final int async = 2131361935;
    /**
     * The atac names keep character-code order. atacHomeProgress (2131361936) up to
     * atacWebProgress (2131361940) come before atac_activity_container (2131361941), because 'H',
     * 'L', 'T' and 'W' are all below '_' (95).
     */
    public static final int atacHomeProgress = 2131361936;
    public static final int atacHomeRv = 2131361937;
    public static final int atacLogo = 2131361938;
    public static final int atacToolbar = 2131361939;
    public static final int atacWebProgress = 2131361940;
    public static final int atac_activity_container = 2131361941;
    public static final int atmFormCardContainer = 2131361942;
    public static final int atmHomeProgress = 2131361943;
    public static final int atmHomeRv = 2131361944;
    public static final int atmLogo = 2131361945;
    public static final int atmQuantity = 2131361946;
    public static final int atmTariffArea = 2131361947;
    public static final int atmTicketType = 2131361948;
    public static final int atmToolbar = 2131361949;
    /**
     * atm_activity_container (2131361950) comes after atmToolbar (2131361949) but before
     * atm_card_name and atm_card_surname (2131361951, 2131361952). After "atm_", 'a' (97) sorts
     * before 'c' (99).
     */
    public static final int atm_activity_container = 2131361950;
    public static final int atm_card_name = 2131361951;
    public static final int atm_card_surname = 2131361952;
    public static final int auto = 2131361953;
    public static final int autoComplete = 2131361954;
    public static final int autoCompleteToEnd = 2131361955;
    public static final int autoCompleteToStart = 2131361956;
    public static final int back = 2131361958;
    public static final int backButton = 2131361959;
    /**
     * The six bam_top_bar names hold 2131361960 to 2131361965 with no gap. Their order follows the
     * text after the shared prefix: cc_expiry, cc_holder_name, cc_logo, cc_number,
     * cc_sort_code_and_account_number, then sub_container.
     */
    public static final int bam_top_bar_cc_expiry = 2131361960;
    public static final int bam_top_bar_cc_holder_name = 2131361961;
    public static final int bam_top_bar_cc_logo = 2131361962;
    public static final int bam_top_bar_cc_number = 2131361963;
    public static final int bam_top_bar_cc_sort_code_and_account_number = 2131361964;
    public static final int bam_top_bar_sub_container = 2131361965;
    public static final int bank_list = 2131361966;
    public static final int barCodeIcon = 2131361967;
    public static final int barrier = 2131361968;
    /**
     * baseline (2131361970) follows barrier (2131361968), and no name here holds 2131361969. Gaps
     * like this run through the whole table, so visiting items by looping over a numeric range
     * would hit numbers with no name.
     */
    public static final int baseline = 2131361970;
    public static final int be_listItem = 2131361971;
    public static final int beginning = 2131361973;
    public static final int billing_address = 2131361975;
    public static final int billing_address_label = 2131361976;
    public static final int billing_address_widget = 2131361977;
    public static final int billing_errors = 2131361978;
    public static final int blocking = 2131361983;
    public static final int blueButton = 2131361984;
    public static final int bodyBoldText = 2131361985;
    public static final int bodyText = 2131361986;
    public static final int book_now = 2131361987;
    public static final int borderless = 2131361989;
    public static final int bottom = 2131361990;
    /**
     * bottom (2131361990) and bottom_sheet (2131362000) are ten apart, and no name here holds any
     * of the nine numbers between them. Only the declared constants are valid keys.
     */
    public static final int bottom_sheet = 2131362000;
    public static final int bottom_space = 2131362002;
    public static final int bounce = 2131362004;
    public static final int brand = 2131362005;
    public static final int brand_icon = 2131362006;
    public static final int brand_logo = 2131362007;
    public static final int browser_actions_header_text = 2131362008;
    public static final int browser_actions_menu_item_icon = 2131362009;
    public static final int browser_actions_menu_item_text = 2131362010;
    public static final int browser_actions_menu_items = 2131362011;
    public static final int browser_actions_menu_view = 2131362012;
    /**
     * bsb_edit_text (2131362013) and bsb_text_input_layout (2131362014) are another _edit_text and
     * _text_input_layout pair under one prefix. Code that links the two should name both fields,
     * not derive one from the other.
     */
    public static final int bsb_edit_text = 2131362013;
    public static final int bsb_text_input_layout = 2131362014;
    public static final int bus = 2131362015;
    public static final int buttonEnd = 2131362017;
    public static final int buttonPanel = 2131362019;
    public static final int buttonStart = 2131362020;
    public static final int button_container = 2131362021;
    public static final int button_next = 2131362022;
    public static final int buyButton = 2131362024;
    public static final int buyTicketButton = 2131362025;
    public static final int buyTicketPrice = 2131362026;
    /**
     * buy_button (2131362027), buyButton (2131362024) and buyTicketButton (2131362025) differ only
     * in spelling style, yet they are three distinct keys. A caller must use exactly the spelling
     * that matches the item it expects.
     */
    public static final int buy_button = 2131362027;
    public static final int buy_for_me = 2131362028;
    public static final int buy_for_me_name = 2131362029;
    public static final int buy_for_other = 2131362030;
    public static final int buy_instalments = 2131362031;
    public static final int buy_new = 2131362032;
    public static final int buy_now = 2131362033;
    public static final int buy_single = 2131362034;
    public static final int buy_with = 2131362035;
    /**
     * buy_with (2131362035) and buy_with_google (2131362036) hold different numbers, even though
     * one name is a prefix of the other. Extending a name always declares a separate constant, and
     * the shorter name sorts first.
     */
    public static final int buy_with_google = 2131362036;
    public static final int ca_brand_zone = 2131362037;
    public static final int ca_challenge_zone = 2131362038;
    public static final int ca_information_zone = 2131362039;
    public static final int camera = 2131362043;
    public static final int camera_capture_button = 2131362044;
    public static final int camera_container = 2131362045;
    public static final int camera_switch_button = 2131362047;
    public static final int cancel = 2131362048;
    public static final int cancelLabel = 2131362049;
    public static final int cancel_action = 2131362050;
    public static final int cancel_button = 2131362051;
    public static final int card = 2131362055;
    /**
     * The five cardCode names hold 2131362057 to 2131362061 with no gap, and no name holds
     * 2131362056 between card (2131362055) and cardCode_button. cardCode comes before cardId
     * (2131362062) because 'C' (67) sorts before 'I' (73).
     */
    public static final int cardCode_button = 2131362057;
    public static final int cardCode_codeBackground = 2131362058;
    public static final int cardCode_codeText = 2131362059;
    public static final int cardCode_linkAction = 2131362060;
    public static final int cardCode_message = 2131362061;
    public static final int cardId = 2131362062;
    public static final int cardInfo_button = 2131362064;
    public static final int cardInfo_message = 2131362065;
    public static final int cardLayout = 2131362066;
    public static final int cardList = 2131362067;
    public static final int cardZone = 2131362070;
    public static final int card_bg = 2131362071;
    public static final int card_booking_items_layout = 2131362072;
    public static final int card_brand_view = 2131362073;
    public static final int card_errors = 2131362074;
    public static final int card_exp_value = 2131362075;
    public static final int card_info_label = 2131362076;
    public static final int card_label = 2131362077;
    public static final int card_loading = 2131362078;
    public static final int card_multiline_widget = 2131362079;
    public static final int card_multiline_widget_container = 2131362080;
    /**
     * card_number_edit_text (2131362081) and card_number_text_input_layout (2131362082) are one
     * apart. The similar names et_card_number (2131362342), text_input_card_number (2131363400)
     * and tl_card_number (2131363455) hold unrelated numbers.
     */
    public static final int card_number_edit_text = 2131362081;
    public static final int card_number_text_input_layout = 2131362082;
    public static final int card_photo = 2131362083;
    public static final int card_start_value = 2131362084;
    public static final int card_total_value = 2131362085;
    public static final int card_update_close = 2131362086;
    public static final int card_update_icon = 2131362087;
    public static final int card_update_layout = 2131362088;
    public static final int card_update_second_line = 2131362089;
    public static final int card_update_tab_layout = 2131362090;
    public static final int card_update_third_line = 2131362091;
    public static final int card_update_title = 2131362092;
    public static final int card_update_title_chronomether = 2131362093;
    public static final int card_update_viewpager = 2131362094;
    public static final int card_value = 2131362095;
    public static final int cards_indicator = 2131362096;
    public static final int cards_viewpager = 2131362097;
    public static final int center = 2131362101;
    public static final int center_vertical = 2131362105;
    public static final int chain = 2131362106;
    public static final int change_details_layout = 2131362110;
    public static final int change_icon = 2131362111;
    public static final int change_number = 2131362112;
    /**
     * checkBox (2131362115) and checkbox (2131362118) are different identifiers because Java names
     * are case-sensitive. Changing the capital B silently retargets the lookup, with no compile
     * error.
     */
    public static final int checkBox = 2131362115;
    public static final int check_icon = 2131362116;
    public static final int checkable_layout = 2131362117;
    public static final int checkbox = 2131362118;
    public static final int checked = 2131362119;
    public static final int chip = 2131362121;
    /**
     * chip1, chip2 and chip3 hold 2131362122 to 2131362124, so here chipN equals chip (2131362121)
     * + N. That sum works for these values only; the imageOne to imageTwo names further down break
     * it, so explicit names remain the reliable lookup.
     */
    public static final int chip1 = 2131362122;
    public static final int chip2 = 2131362123;
    public static final int chip3 = 2131362124;
    public static final int chipLarge = 2131362125;
    public static final int chip_group = 2131362126;
    public static final int chronometer = 2131362132;
    public static final int circle_center = 2131362134;
    public static final int city = 2131362136;
    public static final int city_layout = 2131362138;
    public static final int city_postal_container = 2131362139;
    public static final int city_postal_divider = 2131362140;
    public static final int classic = 2131362141;
    public static final int clear_text = 2131362142;
    public static final int clockwise = 2131362145;
    public static final int closeImage = 2131362147;
    public static final int cloud = 2131362150;
    public static final int collapseActionView = 2131362153;
    public static final int compatible = 2131362156;
    public static final int component_search_layout = 2131362157;
    public static final int components_listitem_with_image_layout = 2131362158;
    public static final int confirmButton = 2131362162;
    public static final int confirmWebButton = 2131362165;
    public static final int confirm_button = 2131362166;
    public static final int confirmationImage = 2131362170;
    public static final int confirmationNegativeButton = 2131362171;
    public static final int confirmationPositiveButton = 2131362172;
    public static final int confirmationRejectButton = 2131362173;
    public static final int confirmation_layout_base = 2131362174;
    public static final int confirmed_icon = 2131362175;
    public static final int confirming_icon = 2131362176;
    public static final int contactListItem = 2131362177;
    public static final int contactTextInfo = 2131362178;
    public static final int container = 2131362179;
    public static final int containerEnd = 2131362180;
    public static final int containerStart = 2131362185;
    public static final int content = 2131362186;
    public static final int contentPanel = 2131362187;
    public static final int contiguous = 2131362188;
    public static final int coordinator = 2131362189;
    public static final int cos = 2131362190;
    public static final int counterclockwise = 2131362191;
    public static final int countryListView = 2131362192;
    public static final int countryNameTextView = 2131362193;
    /**
     * country_autocomplete (2131362194) and country_autocomplete_aaw (2131362195) are separate
     * keys. Code written against one never matches the other, even though they differ only by a
     * suffix.
     */
    public static final int country_autocomplete = 2131362194;
    public static final int country_autocomplete_aaw = 2131362195;
    public static final int country_container = 2131362196;
    public static final int country_layout = 2131362197;
    public static final int country_postal_divider = 2131362198;
    public static final int country_text_input_layout = 2131362199;
    public static final int credit_card_form = 2131362202;
    public static final int crop_area = 2131362203;
    public static final int crop_bottom = 2131362204;
    public static final int crop_top = 2131362205;
    public static final int custom = 2131362207;
    public static final int customPanel = 2131362208;
    public static final int cut = 2131362210;
    public static final int cvc_edit_text = 2131362211;
    public static final int cvc_text_input_layout = 2131362212;
    public static final int cvvInputEditText = 2131362213;
    /**
     * The nine czv names hold 2131362214 to 2131362222 with no gap. czv_whitelist_yes_button
     * (2131362221) comes before czv_whitelisting_label (2131362222) because after "czv_whitelist",
     * '_' (95) sorts before 'i' (105).
     */
    public static final int czv_entry_view = 2131362214;
    public static final int czv_header = 2131362215;
    public static final int czv_info = 2131362216;
    public static final int czv_resend_button = 2131362217;
    public static final int czv_submit_button = 2131362218;
    public static final int czv_whitelist_no_button = 2131362219;
    public static final int czv_whitelist_radio_group = 2131362220;
    public static final int czv_whitelist_yes_button = 2131362221;
    public static final int czv_whitelisting_label = 2131362222;
    public static final int dark = 2131362223;
    public static final int data = 2131362224;
    public static final int date_picker_actions = 2131362231;
    public static final int decelerate = 2131362238;
    public static final int decelerateAndComplete = 2131362239;
    public static final int decor_content_parent = 2131362240;
    public static final int decreaseButton = 2131362241;
    public static final int default_activity_button = 2131362242;
    public static final int deltaRelative = 2131362244;
    public static final int description = 2131362261;
    public static final int design_bottom_sheet = 2131362262;
    public static final int design_menu_item_action_area = 2131362263;
    public static final int design_menu_item_action_area_stub = 2131362264;
    public static final int design_menu_item_text = 2131362265;
    public static final int design_navigation_view = 2131362266;
    public static final int detail_arrow = 2131362267;
    public static final int details = 2131362268;
    public static final int details_order = 2131362269;
    public static final int dialog_button = 2131362270;
    public static final int disableHome = 2131362273;
    public static final int disabled = 2131362276;
    public static final int disjoint = 2131362277;
    public static final int doctype_container = 2131362283;
    public static final int donate_with = 2131362284;
    public static final int donate_with_google = 2131362285;
    public static final int doneButton = 2131362286;
    /**
     * dot1 to dot5 hold 2131362287 to 2131362291, so dotN equals 2131362286 + N for N from 1 to 5.
     * Code that counts through them that way depends on this run having no gap.
     */
    public static final int dot1 = 2131362287;
    public static final int dot2 = 2131362288;
    public static final int dot3 = 2131362289;
    public static final int dot4 = 2131362290;
    public static final int dot5 = 2131362291;
    /**
     * In the doubleLabel family, doubleLabel (2131362293) comes first, then doubleLabel1 and
     * doubleLabel2 (2131362294, 2131362295), then doubleLabelOne (2131362296). Digits sort before
     * letters: '1' is 49 and 'O' is 79.
     */
    public static final int doubleChoice = 2131362292;
    public static final int doubleLabel = 2131362293;
    public static final int doubleLabel1 = 2131362294;
    public static final int doubleLabel2 = 2131362295;
    public static final int doubleLabelOne = 2131362296;
    public static final int doubleLabelStart = 2131362297;
    /**
     * doubleLabelThree (2131362298) comes before doubleLabelTwo (2131362299), because 'h' sorts
     * before 'w' after the shared 'T'. Word suffixes do not follow counting order either.
     */
    public static final int doubleLabelThree = 2131362298;
    public static final int doubleLabelTwo = 2131362299;
    public static final int doubleLabel_icon = 2131362300;
    public static final int doubleLabel_text = 2131362301;
    /**
     * doublelabel (2131362303) differs from doubleLabel (2131362293) only by the case of one
     * letter. It sorts after doubleLabel_text (2131362301) because lower-case 'l' (108) is above
     * '_' (95), and no name holds 2131362302.
     */
    public static final int doublelabel = 2131362303;
    public static final int doublelabelicon = 2131362304;
    public static final int dragDown = 2131362307;
    public static final int dragEnd = 2131362308;
    public static final int dragLeft = 2131362309;
    public static final int dragRight = 2131362310;
    public static final int dragStart = 2131362311;
    public static final int dragUp = 2131362312;
    public static final int dropdown_menu = 2131362313;
    public static final int easeIn = 2131362315;
    public static final int easeInOut = 2131362316;
    public static final int easeOut = 2131362317;
    /**
     * elecID (2131362322) and elecPassport (2131362323) are declared before editFields
     * (2131362319), edit_query (2131362320) and elastic (2131362321). Here neither name order nor
     * value order holds. Java gives the declaration order of static constants no meaning, so the
     * values stay as written, but nothing may binary-search them in declaration order.
     */
    public static final int elecID = 2131362322;
    public static final int elecPassport = 2131362323;
    public static final int editFields = 2131362319;
    public static final int edit_query = 2131362320;
    public static final int elastic = 2131362321;
    public static final int email_edit_text = 2131362326;
    public static final int email_text_input_layout = 2131362327;
    /**
     * end (2131362333), endToStart (2131362334) and end_padder (2131362335) show a name, its
     * camelCase extension and its snake_case extension in that order, because 'T' (84) sorts
     * before '_' (95).
     */
    public static final int end = 2131362333;
    public static final int endToStart = 2131362334;
    public static final int end_padder = 2131362335;
    public static final int error = 2131362338;
    public static final int errors = 2131362339;
    /**
     * The eleven et_ names hold 2131362340 to 2131362350 with no gap, in the same name order as
     * the eleven tl_ names at 2131363453 to 2131363463. Each et_ value is 1113 below its tl_
     * partner, yet nothing in the table declares that link.
     */
    public static final int et_address_line_one_aaw = 2131362340;
    public static final int et_address_line_two_aaw = 2131362341;
    public static final int et_card_number = 2131362342;
    public static final int et_city_aaw = 2131362343;
    public static final int et_cvc = 2131362344;
    public static final int et_expiry = 2131362345;
    public static final int et_name_aaw = 2131362346;
    public static final int et_phone_number_aaw = 2131362347;
    public static final int et_postal_code = 2131362348;
    public static final int et_postal_code_aaw = 2131362349;
    public static final int et_state_aaw = 2131362350;
    /**
     * expand_activities_button (2131362368) follows et_state_aaw (2131362350), and no name holds
     * any of the 17 numbers between them. The five expand names then run to 2131362372 with no
     * gap.
     */
    public static final int expand_activities_button = 2131362368;
    public static final int expand_arrow = 2131362369;
    public static final int expand_container = 2131362370;
    public static final int expand_label = 2131362371;
    public static final int expand_text = 2131362372;
    public static final int expanded_menu = 2131362373;
    /**
     * expiryValueEditText (2131362376), expiry_date_edit_text (2131362377) and
     * expiry_date_text_input_layout (2131362378) are three distinct keys with similar names. Only
     * the last two follow the edit_text and text_input_layout pairing.
     */
    public static final int expiryValueEditText = 2131362376;
    public static final int expiry_date_edit_text = 2131362377;
    public static final int expiry_date_text_input_layout = 2131362378;
    public static final int face = 2131362381;
    public static final int facingSwitch = 2131362382;
    public static final int fade = 2131362383;
    /**
     * fill, fillCenter, fillEnd and fillStart hold 2131362386 to 2131362389. fitCenter, fitEnd and
     * fitStart hold 2131362406 to 2131362408. Similar prefixes land far apart whenever other names
     * sort between them.
     */
    public static final int fill = 2131362386;
    public static final int fillCenter = 2131362387;
    public static final int fillEnd = 2131362388;
    public static final int fillStart = 2131362389;
    public static final int filled = 2131362392;
    /**
     * Even within one prefix the values can skip. fingerprint_icon is 2131362396 and
     * fingerprint_subtitle is 2131362398, and no name here holds 2131362397.
     */
    public static final int fingerprint_description = 2131362394;
    public static final int fingerprint_error = 2131362395;
    public static final int fingerprint_icon = 2131362396;
    public static final int fingerprint_subtitle = 2131362398;
    public static final int fireFaceOverlay = 2131362399;
    public static final int firePreview = 2131362400;
    public static final int fireTopLayout = 2131362401;
    public static final int first_inst_label = 2131362402;
    public static final int first_inst_value = 2131362403;
    public static final int fitCenter = 2131362406;
    public static final int fitEnd = 2131362407;
    public static final int fitStart = 2131362408;
    public static final int fixed = 2131362411;
    public static final int flip = 2131362412;
    public static final int floating = 2131362413;
    public static final int footer = 2131362415;
    public static final int footer_container = 2131362416;
    public static final int forever = 2131362417;
    /**
     * The form_ names run from 2131362418 to 2131362465. Inside the run, 2131362445 between
     * form_house_number_layout_d (2131362444) and form_name (2131362446) belongs to no name, so
     * even this block cannot be walked by incrementing.
     */
    public static final int form_birthdate = 2131362418;
    public static final int form_birthdate_layout = 2131362419;
    public static final int form_birthplace = 2131362420;
    public static final int form_birthplace_layout = 2131362421;
    public static final int form_cap = 2131362422;
    /**
     * form_cap_d (2131362423) comes right after form_cap (2131362422), because a name sorts before
     * any longer name it prefixes. form_cap_layout (2131362424) follows because after "form_cap_",
     * 'd' (100) sorts before 'l' (108).
     */
    public static final int form_cap_d = 2131362423;
    public static final int form_cap_layout = 2131362424;
    public static final int form_cap_layout_d = 2131362425;
    public static final int form_card = 2131362426;
    public static final int form_cf = 2131362427;
    public static final int form_cf_layout = 2131362428;
    public static final int form_city = 2131362429;
    public static final int form_city_d = 2131362430;
    public static final int form_city_layout = 2131362431;
    public static final int form_city_layout_d = 2131362432;
    public static final int form_doc_number = 2131362433;
    public static final int form_doc_number_layout = 2131362434;
    public static final int form_doc_type = 2131362435;
    public static final int form_doc_type_layout = 2131362436;
    public static final int form_email = 2131362437;
    public static final int form_email_layout = 2131362438;
    public static final int form_gender = 2131362439;
    public static final int form_gender_layout = 2131362440;
    public static final int form_house_number = 2131362441;
    public static final int form_house_number_d = 2131362442;
    public static final int form_house_number_layout = 2131362443;
    public static final int form_house_number_layout_d = 2131362444;
    public static final int form_name = 2131362446;
    public static final int form_name_layout = 2131362447;
    public static final int form_nationality = 2131362448;
    public static final int form_nationality_layout = 2131362449;
    public static final int form_phone = 2131362450;
    public static final int form_phone_layout = 2131362451;
    public static final int form_photo = 2131362452;
    public static final int form_photo_edit = 2131362453;
    /**
     * form_privacy_switch (2131362454) and form_street_switch (2131362463) share a suffix but sit
     * nine apart. A suffix gives no grouping by number; only the leading characters decide where a
     * name lands.
     */
    public static final int form_privacy_switch = 2131362454;
    public static final int form_province = 2131362455;
    public static final int form_province_d = 2131362456;
    public static final int form_province_layout = 2131362457;
    public static final int form_province_layout_d = 2131362458;
    public static final int form_street = 2131362459;
    public static final int form_street_d = 2131362460;
    public static final int form_street_layout = 2131362461;
    public static final int form_street_layout_d = 2131362462;
    public static final int form_street_switch = 2131362463;
    public static final int form_surname = 2131362464;
    public static final int form_surname_layout = 2131362465;
    /**
     * fragment_container, fragment_container_parent and fragment_container_view_tag hold
     * 2131362467 to 2131362469, one after another, because each longer name extends the one before
     * it.
     */
    public static final int fragment_container = 2131362467;
    public static final int fragment_container_parent = 2131362468;
    public static final int fragment_container_view_tag = 2131362469;
    public static final int front = 2131362473;
    public static final int fullHelpView = 2131362474;
    public static final int gallery = 2131362475;
    public static final int ghost_view = 2131362479;
    public static final int ghost_view_holder = 2131362480;
    public static final int gone = 2131362484;
    public static final int googleMaterial2 = 2131362485;
    public static final int google_pay_button = 2131362486;
    public static final int google_pay_button_icon = 2131362487;
    public static final int google_pay_divider = 2131362488;
    public static final int google_pay_listItem = 2131362489;
    public static final int google_pay_mark = 2131362490;
    public static final int google_wallet_classic = 2131362491;
    public static final int google_wallet_grayscale = 2131362492;
    public static final int google_wallet_monochrome = 2131362493;
    public static final int grayscale = 2131362497;
    public static final int grid_button_image_icon = 2131362498;
    public static final int grid_button_label = 2131362499;
    public static final int grid_button_layout = 2131362500;
    public static final int grid_button_notification_dot = 2131362501;
    public static final int grid_button_offer_label = 2131362502;
    public static final int group_divider = 2131362504;
    /**
     * guideline (2131362507) and guideline1 (2131362508) are one apart, like other bare-name and
     * numbered-name pairs such as stepper and stepper2. The numbered form is a different key, not
     * a count of copies.
     */
    public static final int guideline = 2131362507;
    public static final int guideline1 = 2131362508;
    public static final int header = 2131362511;
    public static final int headerLayout = 2131362512;
    public static final int header_title = 2131362513;
    public static final int header_zone = 2131362514;
    /**
     * The seven help_ names (2131362519 to 2131362525) come before the four helpview_ names
     * (2131362526 to 2131362529). After "help", '_' (95) sorts before 'v' (118).
     */
    public static final int help_animation_layout = 2131362519;
    public static final int help_background = 2131362520;
    public static final int help_text_layout = 2131362521;
    public static final int help_tv_description = 2131362522;
    public static final int help_tv_description_long = 2131362523;
    public static final int help_tv_steps = 2131362524;
    public static final int help_tv_title = 2131362525;
    public static final int helpview_doctype_title = 2131362526;
    public static final int helpview_fallback_button = 2131362527;
    public static final int helpview_scan_instructions = 2131362528;
    public static final int helpview_tap_to_continue = 2131362529;
    public static final int holo_dark = 2131362531;
    public static final int holo_light = 2131362532;
    public static final int home = 2131362533;
    public static final int homeAsUp = 2131362534;
    public static final int home_address_layout = 2131362535;
    public static final int honorRequest = 2131362536;
    public static final int hybrid = 2131362539;
    public static final int ic_toggle = 2131362540;
    public static final int icon = 2131362541;
    public static final int iconButton = 2131362542;
    public static final int iconButtonGroup = 2131362543;
    /**
     * iconEnd (2131362545), iconLabel (2131362547) and iconStart (2131362549) are two apart each
     * time. No name holds 2131362546 or 2131362548, which shows that the spacing changes even
     * within a short alphabetical run.
     */
    public static final int iconEnd = 2131362545;
    public static final int iconLabel = 2131362547;
    public static final int iconStart = 2131362549;
    public static final int icon_button_group_scrollview = 2131362550;
    public static final int icon_frame = 2131362551;
    public static final int icon_group = 2131362553;
    public static final int icon_only = 2131362554;
    public static final int icon_pax_detail = 2131362555;
    public static final int icon_text_button_image = 2131362560;
    public static final int icon_text_button_title = 2131362561;
    public static final int icondoublelabel = 2131362562;
    /**
     * iconlabel (2131362563) and iconLabel (2131362547) are 16 apart but differ only in the case
     * of one letter. The lower-case form sorts after every iconX name that has an upper-case X.
     */
    public static final int iconlabel = 2131362563;
    public static final int id = 2131362564;
    public static final int ifRoom = 2131362565;
    public static final int ignore = 2131362566;
    public static final int ignoreRequest = 2131362567;
    public static final int image = 2131362568;
    /**
     * image1 to image3 hold 2131362569 to 2131362571, so there imageN equals 2131362568 + N.
     * imageOne (2131362575), imageThree (2131362576) and imageTwo (2131362577) break counting
     * order, so imageTwo is not imageOne + 1.
     */
    public static final int image1 = 2131362569;
    public static final int image2 = 2131362570;
    public static final int image3 = 2131362571;
    public static final int imageDialogSuccess = 2131362573;
    public static final int imageFlippedCard = 2131362574;
    public static final int imageOne = 2131362575;
    public static final int imageThree = 2131362576;
    public static final int imageTwo = 2131362577;
    public static final int imgSubscr = 2131362578;
    public static final int increaseButton = 2131362579;
    public static final int info = 2131362581;
    public static final int infoValidity = 2131362583;
    public static final int info_message = 2131362584;
    public static final int info_payment_title = 2131362585;
    public static final int info_prices_title = 2131362586;
    public static final int input = 2131362588;
    public static final int inputEditText = 2131362589;
    /**
     * inputLayoutButton, inputLayoutButton2 and inputLayoutButton3 hold 2131362590 to 2131362592.
     * The bare name acts as the first of the set, and there is no separate 1 name in between.
     */
    public static final int inputLayoutButton = 2131362590;
    public static final int inputLayoutButton2 = 2131362591;
    public static final int inputLayoutButton3 = 2131362592;
    public static final int instalmentsLayout = 2131362596;
    public static final int instalmentsNotPaidLayout = 2131362597;
    public static final int invertButton = 2131362598;
    public static final int invisible = 2131362599;
    public static final int inward = 2131362606;
    public static final int issuer_image = 2131362607;
    public static final int italic = 2131362612;
    public static final int item = 2131362613;
    /**
     * The nine item_scan_option names hold 2131362620 to 2131362628 with no gap. The _variant_
     * names sort after _header_ ones because 'v' (118) is above 'h' (104).
     */
    public static final int item_scan_option_button_icon = 2131362620;
    public static final int item_scan_option_button_title = 2131362621;
    public static final int item_scan_option_header_icon = 2131362622;
    public static final int item_scan_option_header_layout = 2131362623;
    public static final int item_scan_option_header_title = 2131362624;
    public static final int item_scan_option_variant_divider = 2131362625;
    public static final int item_scan_option_variant_other = 2131362626;
    public static final int item_scan_option_variant_plastic = 2131362627;
    public static final int item_scan_option_variants = 2131362628;
    public static final int item_touch_helper_previous_elevation = 2131362629;
    public static final int iv_analyze_card = 2131362630;
    public static final int iv_analyze_line = 2131362631;
    public static final int iv_analyze_progress = 2131362632;
    public static final int iv_help_doc = 2131362633;
    public static final int iv_help_overlay_body = 2131362634;
    public static final int iv_help_overlay_hor = 2131362635;
    public static final int iv_help_overlay_vert = 2131362636;
    public static final int iv_info = 2131362637;
    public static final int jumpToEnd = 2131362638;
    public static final int jumpToStart = 2131362639;
    public static final int key_date = 2131362640;
    public static final int label = 2131362641;
    public static final int labelCenter = 2131362642;
    /**
     * labelOne (2131362646) and labelTwo (2131362651) are five apart, because labelStart,
     * labelThreeEnd, labelThreeStart and labelTitle sort between them. Numbering words give no
     * arithmetic link.
     */
    public static final int labelEndOne = 2131362643;
    public static final int labelGroup = 2131362644;
    public static final int labelIcon = 2131362645;
    public static final int labelOne = 2131362646;
    public static final int labelStart = 2131362647;
    public static final int labelThreeEnd = 2131362648;
    public static final int labelThreeStart = 2131362649;
    public static final int labelTitle = 2131362650;
    public static final int labelTwo = 2131362651;
    public static final int labelTwoEnd = 2131362652;
    public static final int labelTwoStart = 2131362653;
    public static final int labeled = 2131362655;
    /**
     * labelicon (2131362656) and labelIcon (2131362645) differ only in case and are 11 apart,
     * following the same pattern as iconlabel and iconLabel.
     */
    public static final int labelicon = 2131362656;
    public static final int labels = 2131362657;
    public static final int largeLabel = 2131362658;
    public static final int layout = 2131362660;
    public static final int layout_buttons = 2131362662;
    public static final int left = 2131362663;
    public static final int leftToRight = 2131362664;
    public static final int light = 2131362667;
    /**
     * line1 is 2131362669 and line3 is 2131362671. No name in this table holds 2131362670, so line
     * names cannot be built from a counter.
     */
    public static final int line1 = 2131362669;
    public static final int line3 = 2131362671;
    public static final int linear = 2131362674;
    public static final int listItemButtonDoubleLayout = 2131362680;
    public static final int listItemButtonDoubleLayout_doubleLabel1 = 2131362681;
    public static final int listItemButtonDoubleLayout_doubleLabel2 = 2131362682;
    public static final int listItemButtonDoubleLayout_iconEnd = 2131362683;
    public static final int listItemCalendarLayout = 2131362684;
    public static final int listItemChip = 2131362685;
    public static final int listItemEndElement = 2131362687;
    public static final int listItemLarge = 2131362688;
    /**
     * listItemLarge (2131362688) comes before its listItemLarge_ extensions (2131362689 to
     * 2131362695), because a name sorts before every longer name it prefixes, and '_' sorts after
     * all upper-case letters.
     */
    public static final int listItemLarge_DoubleLabelEnd = 2131362689;
    public static final int listItemLarge_DoubleLabelStart = 2131362690;
    public static final int listItemLarge_IconLabelStart = 2131362691;
    public static final int listItemLarge_LabelEnd = 2131362692;
    public static final int listItemLarge_guideline = 2131362693;
    public static final int listItemLarge_iconEnd = 2131362694;
    public static final int listItemLarge_separator = 2131362695;
    public static final int listItemStartElement = 2131362697;
    /**
     * listItemThreeLabel (2131362698) comes before listItemThree_DoubleLabelEnd (2131362699)
     * because 'L' (76) sorts before '_' (95). Here a camelCase extension outranks the snake_case
     * ones.
     */
    public static final int listItemThreeLabel = 2131362698;
    public static final int listItemThree_DoubleLabelEnd = 2131362699;
    public static final int listItemThree_LabelStartBody = 2131362700;
    public static final int listItemThree_LabelStartChip = 2131362701;
    public static final int listItemThree_LabelStartMicro = 2131362702;
    public static final int listItemThree_LabelStartTitle = 2131362703;
    public static final int listItemThree_guideline = 2131362704;
    public static final int listItemThree_iconEnd = 2131362705;
    public static final int listItemThree_iconStart = 2131362706;
    public static final int listItemThree_separator = 2131362707;
    public static final int listMode = 2131362708;
    public static final int listStepper = 2131362710;
    public static final int listStepper2 = 2131362711;
    public static final int list_item = 2131362712;
    public static final int listitem_layout = 2131362714;
    public static final int loadingBackground = 2131362715;
    public static final int loadingContainer = 2131362716;
    public static final int loadingDots = 2131362717;
    public static final int lock_icon = 2131362721;
    public static final int logo = 2131362722;
    public static final int logoAtac = 2131362723;
    public static final int logo_only = 2131362724;
    public static final int mandate_acceptance_text_view = 2131362726;
    public static final int manual = 2131362727;
    public static final int masked = 2131362732;
    public static final int masked_card_item = 2131362733;
    public static final int match_parent = 2131362734;
    public static final int material = 2131362735;
    /**
     * The material_ names hold 2131362736 to 2131362754 with no gap, 19 in all. Callers still
     * reach each one by name, since gaps appear elsewhere.
     */
    public static final int material_clock_display = 2131362736;
    public static final int material_clock_face = 2131362737;
    public static final int material_clock_hand = 2131362738;
    public static final int material_clock_period_am_button = 2131362739;
    public static final int material_clock_period_pm_button = 2131362740;
    public static final int material_clock_period_toggle = 2131362741;
    public static final int material_hour_text_input = 2131362742;
    public static final int material_hour_tv = 2131362743;
    public static final int material_label = 2131362744;
    public static final int material_minute_text_input = 2131362745;
    public static final int material_minute_tv = 2131362746;
    public static final int material_textinput_timepicker = 2131362747;
    public static final int material_timepicker_cancel_button = 2131362748;
    public static final int material_timepicker_container = 2131362749;
    public static final int material_timepicker_edit_text = 2131362750;
    public static final int material_timepicker_mode_button = 2131362751;
    public static final int material_timepicker_ok_button = 2131362752;
    public static final int material_timepicker_view = 2131362753;
    public static final int material_value_index = 2131362754;
    /**
     * mdtp_am_label starts at 2131362787, 33 past material_value_index (2131362754). No name here
     * holds any of the 32 numbers from 2131362755 to 2131362786.
     */
    public static final int mdtp_am_label = 2131362787;
    public static final int mdtp_ampm_layout = 2131362788;
    public static final int mdtp_animator = 2131362789;
    public static final int mdtp_cancel = 2131362790;
    public static final int mdtp_center_view = 2131362791;
    public static final int mdtp_date_picker_day = 2131362792;
    public static final int mdtp_date_picker_header = 2131362793;
    public static final int mdtp_date_picker_month = 2131362794;
    public static final int mdtp_date_picker_month_and_day = 2131362795;
    public static final int mdtp_date_picker_year = 2131362796;
    public static final int mdtp_day_picker_selected_date_layout = 2131362797;
    public static final int mdtp_done_background = 2131362798;
    public static final int mdtp_hour_space = 2131362799;
    public static final int mdtp_hours = 2131362800;
    public static final int mdtp_minutes = 2131362801;
    public static final int mdtp_minutes_space = 2131362802;
    public static final int mdtp_month_text_view = 2131362803;
    public static final int mdtp_next_month_arrow = 2131362804;
    public static final int mdtp_ok = 2131362805;
    public static final int mdtp_pm_label = 2131362806;
    public static final int mdtp_previous_month_arrow = 2131362807;
    public static final int mdtp_seconds = 2131362808;
    public static final int mdtp_seconds_space = 2131362809;
    public static final int mdtp_separator = 2131362810;
    public static final int mdtp_separator_seconds = 2131362811;
    public static final int mdtp_time_display = 2131362812;
    public static final int mdtp_time_display_background = 2131362813;
    public static final int mdtp_time_picker = 2131362814;
    public static final int mdtp_time_picker_dialog = 2131362815;
    public static final int mdtp_time_picker_header = 2131362816;
    public static final int media_actions = 2131362817;
    public static final int message = 2131362818;
    public static final int messageText = 2131362819;
    public static final int metro = 2131362820;
    public static final int middle = 2131362821;
    public static final int mini = 2131362822;
    public static final int mixed = 2131362823;
    /**
     * modalButton (2131362831) comes before modal_buttons (2131362832) because 'B' (66) sorts
     * before '_' (95). The names also differ in the trailing 's', so they are two unrelated keys.
     */
    public static final int modalButton = 2131362831;
    public static final int modal_buttons = 2131362832;
    public static final int modal_image = 2131362833;
    public static final int modal_message = 2131362834;
    public static final int modal_title = 2131362835;
    public static final int molecules_content_label_centre = 2131362837;
    public static final int monochrome = 2131362838;
    public static final int month_grid = 2131362839;
    public static final int month_navigation_bar = 2131362840;
    public static final int month_navigation_fragment_toggle = 2131362841;
    public static final int month_navigation_next = 2131362842;
    public static final int month_navigation_previous = 2131362843;
    public static final int month_title = 2131362844;
    /**
     * monthly_amount (2131362845) comes before months_label (2131362846) because after "month",
     * 'l' (108) sorts before 's' (115), even though the two names look related.
     */
    public static final int monthly_amount = 2131362845;
    public static final int months_label = 2131362846;
    public static final int months_value = 2131362847;
    public static final int moreInfoImg = 2131362848;
    public static final int moreInfoText = 2131362849;
    public static final int motion_base = 2131362853;
    /**
     * The mtrl_ names hold 2131362854 to 2131362876 with no gap, in character-code order of
     * everything after the prefix.
     */
    public static final int mtrl_anchor_parent = 2131362854;
    public static final int mtrl_calendar_day_selector_frame = 2131362855;
    public static final int mtrl_calendar_days_of_week = 2131362856;
    public static final int mtrl_calendar_frame = 2131362857;
    public static final int mtrl_calendar_main_pane = 2131362858;
    public static final int mtrl_calendar_months = 2131362859;
    public static final int mtrl_calendar_selection_frame = 2131362860;
    public static final int mtrl_calendar_text_input_frame = 2131362861;
    public static final int mtrl_calendar_year_selector_frame = 2131362862;
    public static final int mtrl_card_checked_layer_id = 2131362863;
    public static final int mtrl_child_content_container = 2131362864;
    public static final int mtrl_internal_children_alpha_tag = 2131362865;
    public static final int mtrl_motion_snapshot_view = 2131362866;
    public static final int mtrl_picker_fullscreen = 2131362867;
    public static final int mtrl_picker_header = 2131362868;
    public static final int mtrl_picker_header_selection_text = 2131362869;
    public static final int mtrl_picker_header_title_and_selection = 2131362870;
    public static final int mtrl_picker_header_toggle = 2131362871;
    public static final int mtrl_picker_text_input_date = 2131362872;
    public static final int mtrl_picker_text_input_range_end = 2131362873;
    public static final int mtrl_picker_text_input_range_start = 2131362874;
    public static final int mtrl_picker_title_text = 2131362875;
    public static final int mtrl_view_tag_bottom_padding = 2131362876;
    public static final int multiply = 2131362877;
    public static final int name = 2131362878;
    /**
     * nameInputEditText (2131362880), name_edit_text (2131362882) and name_text_input_layout
     * (2131362883) are three separate keys. Only the last two form the one-apart edit_text and
     * text_input_layout pair.
     */
    public static final int nameInputEditText = 2131362880;
    public static final int name_edit_text = 2131362882;
    public static final int name_text_input_layout = 2131362883;
    public static final int navigation_header_container = 2131362886;
    public static final int never = 2131362888;
    public static final int new_abo_validity_alert = 2131362889;
    public static final int new_abo_validity_msg = 2131362890;
    public static final int new_abo_validity_title = 2131362891;
    public static final int next = 2131362894;
    public static final int nextButton = 2131362895;
    public static final int night = 2131362896;
    public static final int nome = 2131362900;
    public static final int none = 2131362901;
    public static final int normal = 2131362902;
    public static final int notPaidTitle = 2131362903;
    public static final int notValid = 2131362904;
    public static final int note = 2131362905;
    public static final int noteIdText = 2131362908;
    public static final int notePayment = 2131362909;
    public static final int notification_background = 2131362911;
    public static final int notification_main_column = 2131362912;
    public static final int notification_main_column_container = 2131362913;
    public static final int numberIconImageView = 2131362914;
    public static final int numberInputEditText = 2131362915;
    public static final int numberStatusImageView = 2131362916;
    public static final int numero = 2131362917;
    public static final int off = 2131362918;
    public static final int on = 2131362923;
    public static final int orderText = 2131362929;
    public static final int original = 2131362930;
    /**
     * other_inst_label and other_inst_value (2131362938, 2131362939) share their suffixes with
     * first_inst_label and first_inst_value (2131362402, 2131362403). The pairs are 536 apart, and
     * nothing in the table links them.
     */
    public static final int other_inst_label = 2131362938;
    public static final int other_inst_value = 2131362939;
    public static final int outline = 2131362940;
    public static final int outward = 2131362941;
    public static final int oval = 2131362942;
    public static final int overall_container = 2131362943;
    public static final int overlay = 2131362944;
    public static final int overlayView = 2131362945;
    public static final int packed = 2131362946;
    public static final int parallax = 2131362948;
    public static final int parent = 2131362949;
    public static final int parentPanel = 2131362950;
    public static final int parentRelative = 2131362951;
    public static final int parent_matrix = 2131362952;
    public static final int password_toggle = 2131362957;
    public static final int path = 2131362958;
    public static final int pathRelative = 2131362959;
    public static final int paymentSelect = 2131362970;
    public static final int payment_system_image = 2131362972;
    public static final int percent = 2131362976;
    public static final int performance = 2131362977;
    public static final int pin = 2131362983;
    /**
     * The 18 places_autocomplete names hold 2131362986 to 2131363003 with no gap. Their order
     * comes from the text after the prefix, from action_bar through try_again.
     */
    public static final int places_autocomplete_action_bar = 2131362986;
    public static final int places_autocomplete_back_button = 2131362987;
    public static final int places_autocomplete_clear_button = 2131362988;
    public static final int places_autocomplete_edit_text = 2131362989;
    public static final int places_autocomplete_error = 2131362990;
    public static final int places_autocomplete_error_message = 2131362991;
    public static final int places_autocomplete_error_progress = 2131362992;
    public static final int places_autocomplete_list = 2131362993;
    public static final int places_autocomplete_overlay_content = 2131362994;
    public static final int places_autocomplete_overlay_root = 2131362995;
    public static final int places_autocomplete_powered_by_google = 2131362996;
    public static final int places_autocomplete_prediction_primary_text = 2131362997;
    public static final int places_autocomplete_prediction_secondary_text = 2131362998;
    public static final int places_autocomplete_progress = 2131362999;
    public static final int places_autocomplete_search_button = 2131363000;
    public static final int places_autocomplete_search_input = 2131363001;
    public static final int places_autocomplete_separator = 2131363002;
    public static final int places_autocomplete_try_again = 2131363003;
    /**
     * plus (2131363010), plus2 (2131363011) and plus_icon (2131363012) fall in that order because
     * the digit '2' (50) sorts before '_' (95).
     */
    public static final int plus = 2131363010;
    public static final int plus2 = 2131363011;
    public static final int plus_icon = 2131363012;
    public static final int position = 2131363015;
    public static final int postLayout = 2131363016;
    /**
     * postal_code_edit_text (2131363019) and postal_code_text_input_layout (2131363021) are two
     * apart, because postal_code_layout (2131363020) sorts between them. This is the case where
     * the usual one-apart pairing does not hold.
     */
    public static final int postal_code = 2131363017;
    public static final int postal_code_container = 2131363018;
    public static final int postal_code_edit_text = 2131363019;
    public static final int postal_code_layout = 2131363020;
    public static final int postal_code_text_input_layout = 2131363021;
    public static final int previous = 2131363023;
    public static final int price = 2131363024;
    public static final int priceDiscount = 2131363025;
    public static final int pricePurchase = 2131363026;
    public static final int primary = 2131363036;
    public static final int primary_button = 2131363037;
    public static final int process = 2131363038;
    public static final int production = 2131363039;
    /**
     * Three spellings of a bar name exist: progressBar (2131363041), progress_bar (2131363047) and
     * progressbar (2131363051). Each is a distinct key, so the exact spelling decides which number
     * a caller gets.
     */
    public static final int progress = 2131363040;
    public static final int progressBar = 2131363041;
    public static final int progressPayBar = 2131363044;
    public static final int progress_bar = 2131363047;
    public static final int progress_bar_list_card = 2131363048;
    public static final int progress_circular = 2131363049;
    public static final int progress_horizontal = 2131363050;
    public static final int progressbar = 2131363051;
    public static final int purchaseButton = 2131363052;
    public static final int radio = 2131363058;
    public static final int radio_button = 2131363059;
    public static final int rectangle = 2131363066;
    public static final int rectangles = 2131363067;
    public static final int recyclePayment = 2131363068;
    public static final int recycler = 2131363069;
    /**
     * recycler (2131363069) and recycler_view (2131363071) are two apart, and no name here holds
     * 2131363070. Similar names do not mean adjacent values.
     */
    public static final int recycler_view = 2131363071;
    public static final int redeemPromoList = 2131363072;
    public static final int reg_title_info = 2131363073;
    public static final int reg_title_info2 = 2131363074;
    public static final int reg_title_validity = 2131363075;
    public static final int renewalButton = 2131363078;
    public static final int renewalLayout = 2131363079;
    public static final int renewalSeparator = 2131363080;
    public static final int renewalText = 2131363081;
    public static final int replaceFragment = 2131363082;
    public static final int reveal = 2131363089;
    public static final int revealLayout = 2131363090;
    public static final int reverseSawtooth = 2131363092;
    public static final int right = 2131363095;
    public static final int rightToLeft = 2131363096;
    public static final int right_icon = 2131363097;
    public static final int right_side = 2131363098;
    /**
     * root (2131363108), rootFooterView, rootLabelItem and rootView (to 2131363111) come before
     * root_container (2131363115), and no name holds 2131363112 to 2131363114. Camel extensions
     * again sort before the underscore form.
     */
    public static final int root = 2131363108;
    public static final int rootFooterView = 2131363109;
    public static final int rootLabelItem = 2131363110;
    public static final int rootView = 2131363111;
    public static final int root_container = 2131363115;
    public static final int rounded = 2131363116;
    /**
     * rowOne (2131363119), rowThree (2131363120) and rowTwo (2131363121) follow letter order, not
     * counting order, so rowTwo is not rowOne + 1.
     */
    public static final int rowOne = 2131363119;
    public static final int rowThree = 2131363120;
    public static final int rowTwo = 2131363121;
    public static final int row_index_key = 2131363124;
    public static final int sandbox = 2131363128;
    public static final int satellite = 2131363129;
    public static final int satispay_listItem = 2131363130;
    public static final int saveButton = 2131363131;
    public static final int save_card_checkbox = 2131363132;
    public static final int save_non_transition_alpha = 2131363133;
    public static final int save_overlay_view = 2131363134;
    public static final int sawtooth = 2131363135;
    public static final int scale = 2131363136;
    public static final int scanOptionSelectionItem = 2131363137;
    public static final int scan_button = 2131363138;
    public static final int scan_options_document_selection = 2131363140;
    public static final int screen = 2131363141;
    public static final int scrollIndicatorDown = 2131363143;
    public static final int scrollIndicatorUp = 2131363144;
    /**
     * scrollView (2131363146) and scroll_view (2131363147) are separate keys whose names differ
     * only in style. Swapping them compiles and quietly changes the target.
     */
    public static final int scrollView = 2131363146;
    public static final int scroll_view = 2131363147;
    public static final int scrollable = 2131363148;
    public static final int searchContainerStart = 2131363150;
    public static final int searchOne = 2131363152;
    public static final int searchToViewSearch = 2131363153;
    public static final int searchTwo = 2131363154;
    public static final int searchViewSearch = 2131363155;
    public static final int search_badge = 2131363156;
    public static final int search_bar = 2131363157;
    public static final int search_button = 2131363158;
    public static final int search_close_btn = 2131363159;
    public static final int search_edit_frame = 2131363160;
    public static final int search_go_btn = 2131363161;
    public static final int search_mag_icon = 2131363163;
    public static final int search_plate = 2131363164;
    public static final int search_src_text = 2131363165;
    /**
     * search_voice_btn (2131363169) is followed by second_row_layout (2131363183), and no name
     * here holds any of the 13 numbers between them.
     */
    public static final int search_voice_btn = 2131363169;
    public static final int second_row_layout = 2131363183;
    public static final int secondary = 2131363186;
    public static final int sectionTitleWithTwoImagesLayout = 2131363187;
    public static final int section_divider_layout = 2131363188;
    public static final int section_divider_line = 2131363189;
    public static final int section_divider_text = 2131363190;
    /**
     * seekbar_layout (2131363195) is declared before sectiontitleLayout (2131363193) and seekbar
     * (2131363194). By name, sectiontitle sorts first, since 'c' comes before 'e'. Declaration
     * order still has no effect on these values.
     */
    public static final int seekbar_layout = 2131363195;
    public static final int sectiontitleLayout = 2131363193;
    public static final int seekbar = 2131363194;
    public static final int seekbar_value = 2131363196;
    public static final int select_dialog_listview = 2131363197;
    public static final int select_group = 2131363198;
    public static final int select_shipping_method_widget = 2131363199;
    public static final int selected = 2131363200;
    public static final int selected_icon = 2131363201;
    public static final int selection = 2131363202;
    public static final int selectionDetails = 2131363203;
    public static final int selectionHeader = 2131363204;
    public static final int selection_container = 2131363205;
    public static final int selection_toolbar_country = 2131363206;
    public static final int selection_type = 2131363207;
    public static final int separator = 2131363210;
    public static final int separator_details = 2131363211;
    public static final int shipping_flow_viewpager = 2131363218;
    public static final int shipping_info_widget = 2131363219;
    public static final int shipping_label = 2131363220;
    public static final int shipping_methods = 2131363221;
    public static final int shipping_value = 2131363222;
    public static final int shortcut = 2131363223;
    /**
     * showCustom (2131363224), showHome (2131363225) and showTitle (2131363227) skip 2131363226,
     * which no name here holds.
     */
    public static final int showCustom = 2131363224;
    public static final int showHome = 2131363225;
    public static final int showTitle = 2131363227;
    public static final int sin = 2131363233;
    public static final int slide = 2131363235;
    public static final int smallHelpView = 2131363236;
    public static final int smallLabel = 2131363237;
    public static final int snackbar_action = 2131363238;
    public static final int snackbar_text = 2131363239;
    /**
     * space1 (2131363243), space2 (2131363244) and spacer (2131363245) fall in this order because
     * digits (49, 50) sort before 'r' (114).
     */
    public static final int space1 = 2131363243;
    public static final int space2 = 2131363244;
    public static final int spacer = 2131363245;
    public static final int special_effects_controller_view_tag = 2131363246;
    public static final int spinner = 2131363247;
    public static final int spinnerContainer = 2131363248;
    public static final int spline = 2131363249;
    public static final int split_action_bar = 2131363250;
    public static final int spread = 2131363251;
    public static final int spread_inside = 2131363252;
    public static final int square = 2131363253;
    public static final int src_atop = 2131363254;
    public static final int src_in = 2131363255;
    public static final int src_over = 2131363256;
    public static final int standard = 2131363258;
    public static final int standardButton1 = 2131363259;
    public static final int standardButton2 = 2131363260;
    public static final int start = 2131363261;
    public static final int startHorizontal = 2131363262;
    public static final int startToEnd = 2131363263;
    public static final int startVertical = 2131363264;
    public static final int state = 2131363267;
    public static final int state_divider = 2131363269;
    public static final int state_layout = 2131363270;
    public static final int staticLayout = 2131363271;
    public static final int staticPostLayout = 2131363272;
    public static final int status_bar_latest_event_content = 2131363282;
    public static final int step = 2131363283;
    public static final int stepLine = 2131363284;
    /**
     * stepper (2131363285) comes before stepper2, stepperIconLabel and stepperText, and then the
     * stepper_ names start at 2131363289. stepper_information_icon (2131363291) skips 2131363290.
     */
    public static final int stepper = 2131363285;
    public static final int stepper2 = 2131363286;
    public static final int stepperIconLabel = 2131363287;
    public static final int stepperText = 2131363288;
    public static final int stepper_description_layout = 2131363289;
    public static final int stepper_information_icon = 2131363291;
    public static final int stepper_layout = 2131363292;
    public static final int stepper_minus = 2131363293;
    public static final int stepper_plus = 2131363294;
    public static final int stepper_quantity_textview = 2131363295;
    public static final int stepper_type_textview = 2131363296;
    public static final int stop = 2131363297;
    public static final int stretch = 2131363298;
    public static final int strict_sandbox = 2131363299;
    /**
     * The eight stripe_ names hold 2131363300 to 2131363307 with no gap. Like every prefix here,
     * the prefix shapes only the name order, not any numeric rule.
     */
    public static final int stripe_3ds2_default_challenge_zone_select_view_id = 2131363300;
    public static final int stripe_add_payment_method_footer = 2131363301;
    public static final int stripe_add_payment_method_form = 2131363302;
    public static final int stripe_default_reader_id = 2131363303;
    public static final int stripe_payment_methods_add_card = 2131363304;
    public static final int stripe_payment_methods_add_fpx = 2131363305;
    public static final int stripe_payment_methods_add_netbanking = 2131363306;
    public static final int stripe_payment_methods_footer = 2131363307;
    public static final int subInputText = 2131363308;
    public static final int subTitleText = 2131363309;
    public static final int submenuarrow = 2131363310;
    public static final int submit_area = 2131363311;
    public static final int subscription_label = 2131363312;
    public static final int subscription_value = 2131363313;
    public static final int subtitle = 2131363314;
    public static final int success = 2131363317;
    public static final int surface_view = 2131363321;
    public static final int swipeRefresh = 2131363325;
    /**
     * switchButton (2131363329) and switchWidget (2131363333) are four apart, and no name here
     * holds 2131363330 to 2131363332. The switch_ names follow from 2131363334.
     */
    public static final int switchButton = 2131363329;
    public static final int switchWidget = 2131363333;
    public static final int switch_places = 2131363334;
    public static final int switch_selector = 2131363335;
    public static final int switch_selector_information_icon = 2131363336;
    public static final int tabMode = 2131363340;
    /**
     * The 13 tag_ names hold 2131363341 to 2131363353 with no gap, sorted by everything after the
     * prefix.
     */
    public static final int tag_accessibility_actions = 2131363341;
    public static final int tag_accessibility_clickable_spans = 2131363342;
    public static final int tag_accessibility_heading = 2131363343;
    public static final int tag_accessibility_pane_title = 2131363344;
    public static final int tag_on_apply_window_listener = 2131363345;
    public static final int tag_on_receive_content_listener = 2131363346;
    public static final int tag_on_receive_content_mime_types = 2131363347;
    public static final int tag_screen_reader_focusable = 2131363348;
    public static final int tag_state_description = 2131363349;
    public static final int tag_transition_group = 2131363350;
    public static final int tag_unhandled_key_event_manager = 2131363351;
    public static final int tag_unhandled_key_listeners = 2131363352;
    public static final int tag_window_insets_animation_callback = 2131363353;
    public static final int tariffDetail = 2131363354;
    public static final int tariffs_rangeview = 2131363355;
    public static final int terrain = 2131363372;
    public static final int tertiary = 2131363373;
    public static final int test = 2131363374;
    public static final int test_checkbox_android_button_tint = 2131363375;
    public static final int test_checkbox_app_button_tint = 2131363376;
    public static final int test_radiobutton_android_button_tint = 2131363377;
    public static final int test_radiobutton_app_button_tint = 2131363378;
    /**
     * text, text1, text2 and text3 hold 2131363379 to 2131363382. Here textN equals 2131363379 +
     * N, but that holds only for this run.
     */
    public static final int text = 2131363379;
    public static final int text1 = 2131363380;
    public static final int text2 = 2131363381;
    public static final int text3 = 2131363382;
    public static final int textDialogSuccDesc = 2131363383;
    public static final int textDialogSuccTitle = 2131363384;
    public static final int textEnd = 2131363385;
    public static final int textHeader = 2131363386;
    /**
     * textOne is 2131363387 while textTwo is 2131363394. textSpacerNoButtons, textSpacerNoTitle,
     * textStart, textSubtitle and textTitle sort between them, and no name holds 2131363393.
     */
    public static final int textOne = 2131363387;
    public static final int textSpacerNoButtons = 2131363388;
    public static final int textSpacerNoTitle = 2131363389;
    public static final int textStart = 2131363390;
    public static final int textSubtitle = 2131363391;
    public static final int textTitle = 2131363392;
    public static final int textTwo = 2131363394;
    public static final int textView = 2131363395;
    public static final int text_box = 2131363397;
    public static final int text_end = 2131363398;
    public static final int text_entry = 2131363399;
    public static final int text_input_card_number = 2131363400;
    public static final int text_input_cvc = 2131363401;
    public static final int text_input_end_icon = 2131363402;
    public static final int text_input_error_icon = 2131363403;
    public static final int text_input_expiry_date = 2131363404;
    public static final int text_input_start_icon = 2131363405;
    public static final int text_start = 2131363406;
    /**
     * The text_input_ names (2131363400 to 2131363405) come before the textinput_ names
     * (2131363407 to 2131363412), because after "text", '_' (95) sorts before 'i' (105).
     */
    public static final int textinput_counter = 2131363407;
    public static final int textinput_error = 2131363408;
    public static final int textinput_helper_text = 2131363409;
    public static final int textinput_placeholder = 2131363410;
    public static final int textinput_prefix_text = 2131363411;
    public static final int textinput_suffix_text = 2131363412;
    /**
     * textureView (2131363413) and texture_view (2131363414) are yet another pair split by style
     * alone. Callers must use the exact identifier.
     */
    public static final int textureView = 2131363413;
    public static final int texture_view = 2131363414;
    /**
     * The ticket names run from 2131363415 to 2131363432, but no name here holds 2131363423 or
     * 2131363429, so they too cannot be walked by incrementing.
     */
    public static final int ticketATMPiva = 2131363415;
    public static final int ticketActivationButton = 2131363416;
    public static final int ticketBg = 2131363417;
    public static final int ticketFlash = 2131363418;
    public static final int ticketImage = 2131363419;
    public static final int ticketInfo = 2131363420;
    public static final int ticketMoreInfo = 2131363421;
    public static final int ticketName = 2131363422;
    public static final int ticketPnrInfo = 2131363424;
    public static final int ticketPnrTitle = 2131363425;
    public static final int ticketQr = 2131363426;
    public static final int ticketQrButton = 2131363427;
    public static final int ticketQrMessage = 2131363428;
    public static final int ticketStatusLabel = 2131363430;
    public static final int ticketTimer = 2131363431;
    public static final int ticketValidity = 2131363432;
    public static final int time = 2131363437;
    /**
     * The tl_ names (2131363453 to 2131363463) are declared before title (2131363445), although
     * 'l' sorts after 'i'. Their values still do not overlap the title names (2131363445 to
     * 2131363452).
     */
    public static final int tl_address_line1_aaw = 2131363453;
    public static final int tl_address_line2_aaw = 2131363454;
    public static final int tl_card_number = 2131363455;
    public static final int tl_city_aaw = 2131363456;
    public static final int tl_cvc = 2131363457;
    public static final int tl_expiry = 2131363458;
    public static final int tl_name_aaw = 2131363459;
    public static final int tl_phone_number_aaw = 2131363460;
    public static final int tl_postal_code = 2131363461;
    public static final int tl_postal_code_aaw = 2131363462;
    public static final int tl_state_aaw = 2131363463;
    public static final int title = 2131363445;
    public static final int titleDividerNoCustom = 2131363446;
    public static final int titlePurchase = 2131363447;
    public static final int titleSubscr = 2131363448;
    public static final int titleText = 2131363449;
    /**
     * titled (2131363452) is declared before title_template (2131363451), a second spot where
     * declaration order and value order differ.
     */
    public static final int titled = 2131363452;
    public static final int title_template = 2131363451;
    public static final int toolbar = 2131363465;
    public static final int toolbarContainer = 2131363466;
    public static final int toolbarSubtitleContainer = 2131363467;
    public static final int toolbarSubtitleSubcontainer = 2131363468;
    public static final int toolbar_subtitle = 2131363469;
    public static final int top = 2131363470;
    public static final int topInfoBar = 2131363472;
    public static final int topPanel = 2131363473;
    public static final int top_container = 2131363474;
    public static final int total = 2131363475;
    public static final int touch_outside = 2131363478;
    public static final int transition_current_scene = 2131363482;
    public static final int transition_layout_save = 2131363483;
    public static final int transition_position = 2131363484;
    public static final int transition_scene_layoutid_cache = 2131363485;
    public static final int transition_transform = 2131363486;
    /**
     * transpo_action_close (2131363487) and transpo_action_detail (2131363488) are one apart.
     * After them, triangle jumps to 2131363513, and no name holds any of the 24 numbers in
     * between.
     */
    public static final int transpo_action_close = 2131363487;
    public static final int transpo_action_detail = 2131363488;
    public static final int triangle = 2131363513;
    /**
     * tv_confirmationDescription (2131363557) comes before tv_confirmation_analyze (2131363558)
     * because 'D' (68) sorts before '_' (95).
     */
    public static final int tv_confirmationDescription = 2131363557;
    public static final int tv_confirmation_analyze = 2131363558;
    public static final int ukko = 2131363560;
    public static final int ulisse = 2131363561;
    public static final int uma = 2131363562;
    public static final int unchecked = 2131363563;
    public static final int underline = 2131363564;
    public static final int uniform = 2131363565;
    public static final int unlabeled = 2131363566;
    public static final int up = 2131363567;
    public static final int upload_component_container = 2131363568;
    public static final int upload_description = 2131363569;
    public static final int upload_retry = 2131363570;
    public static final int upload_separator = 2131363571;
    public static final int upload_title = 2131363572;
    public static final int urbi_card_update_layout = 2131363573;
    public static final int useLogo = 2131363574;
    public static final int user_points = 2131363580;
    public static final int validity_end_label = 2131363585;
    public static final int validity_end_value = 2131363586;
    public static final int validity_start_label = 2131363587;
    public static final int validity_start_value = 2131363588;
    public static final int video = 2131363598;
    public static final int viewContainer = 2131363599;
    public static final int view_finder = 2131363602;
    public static final int view_offset_helper = 2131363603;
    public static final int view_photo = 2131363605;
    public static final int view_stub = 2131363606;
    public static final int view_tree_lifecycle_owner = 2131363609;
    public static final int view_tree_saved_state_registry_owner = 2131363610;
    public static final int view_tree_view_model_store_owner = 2131363611;
    public static final int visible = 2131363612;
    public static final int visible_removing_fragment_view_tag = 2131363613;
    /**
     * The voyage_ names run from 2131363615 to 2131363647 with several gaps; for instance, no name
     * holds 2131363617 or 2131363618 between voyage_arrive_time and voyage_departure_place.
     */
    public static final int voyage_arrive_place = 2131363615;
    public static final int voyage_arrive_time = 2131363616;
    public static final int voyage_departure_place = 2131363619;
    public static final int voyage_departure_time = 2131363620;
    public static final int voyage_departure_time_rt = 2131363621;
    public static final int voyage_details_layout = 2131363627;
    public static final int voyage_layout = 2131363630;
    public static final int voyage_nextday = 2131363632;
    public static final int voyage_offer_flowlayout = 2131363633;
    public static final int voyage_offer_layout = 2131363634;
    public static final int voyage_offer_title = 2131363635;
    public static final int voyage_price = 2131363638;
    public static final int voyage_price_no_discount = 2131363639;
    public static final int voyage_travel_line1 = 2131363645;
    public static final int voyage_travel_line2 = 2131363646;
    public static final int voyage_travel_time = 2131363647;
    /**
     * web_view (2131363650), web_view_container (2131363651) and webview (2131363652) show one
     * more name split by an underscore. Each spelling is its own key.
     */
    public static final int web_view = 2131363650;
    public static final int web_view_container = 2131363651;
    public static final int webview = 2131363652;
    public static final int white = 2131363654;
    public static final int whiteLine = 2131363655;
    public static final int why_arrow = 2131363656;
    public static final int why_container = 2131363657;
    public static final int why_label = 2131363658;
    public static final int why_text = 2131363659;
    public static final int wide = 2131363660;
    public static final int window = 2131363661;
    public static final int withText = 2131363662;
    public static final int withinBounds = 2131363663;
    public static final int wrap = 2131363664;
    public static final int wrap_content = 2131363665;
    public static final int zero_corner_chip = 2131363666;
    /**
     * zone_img holds 2131363667, the largest value in the table. Every literal lies between
     * 2131361792 and 2131363667, a span of 1875, so each is a positive int 16119980 below
     * Integer.MAX_VALUE (2147483647).
     */
    public static final int zone_img = 2131363667;
}
