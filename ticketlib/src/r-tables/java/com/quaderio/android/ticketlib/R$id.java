/*
 * Holds a fixed table of named int identifiers: one static final field per name, with no methods
 * and no mutable state. Most values are written inline as constants, so javac copies them into any
 * class that reads them. The last twenty-two fields are blank finals filled by the static
 * initializer, so reads of those go through this class at run time and first trigger its
 * initialization. Across both groups the values are distinct. In the inline group the values rise
 * strictly in the same order as the names.
 */
package com.quaderio.android.ticketlib;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the implicit public
 * no-argument one exists, but every member is static and no instance is needed to read a value.
 * Lookups by field name are exact and case-sensitive. Names that differ only in case or by an
 * underscore map to different numbers, as traced at the checkBox, doubleLabel and iconLabel
 * entries below.
 */
public final class R$id {
    /**
     * The inline block is ordered by the character codes of the names: upper-case letters sort
     * before the underscore, and the underscore sorts before lower-case letters. So ALT through
     * TOP_START come first, then _default, then accelerate onward. Values follow the same order
     * and each is larger than the one above it. Here ALT is 2131361792 and TOP_START is
     * 2131361805, fourteen names on fourteen consecutive values.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHIFT = 2131361799;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int SYM = 2131361803;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * The leading underscore places this name between the upper-case and lower-case runs. Its
     * value, 2131361806, is one past TOP_START.
     */
    public static final int _default = 2131361806;
    /**
     * Values are not contiguous across the table: _default is 2131361806 and accelerate is
     * 2131361809. Similar jumps recur, for example 2131361843 to 2131361851 before action0. Never
     * compute an id by adding an offset to a neighbour; read the named field instead.
     */
    public static final int accelerate = 2131361809;
    public static final int accessibility_action_clickable_span = 2131361810;
    /**
     * The numeric suffixes sort as text, not as numbers, so the order is 0, 1, 10 to 19, 2, 20 to
     * 29, 3, 30, 31, then 4 to 9. Traced values: _0 is 2131361812, _1 is 2131361813, _10 is
     * 2131361814 and _2 is 2131361824. Action n is therefore not base plus n, and a lookup by
     * index needs an explicit array or a switch over these names.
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
    public static final int accessibility_custom_action_31 = 2131361837;
    public static final int accessibility_custom_action_4 = 2131361838;
    public static final int accessibility_custom_action_5 = 2131361839;
    public static final int accessibility_custom_action_6 = 2131361840;
    public static final int accessibility_custom_action_7 = 2131361841;
    public static final int accessibility_custom_action_8 = 2131361842;
    public static final int accessibility_custom_action_9 = 2131361843;
    /**
     * action0 (2131361851) precedes action_bar (2131361853) because the digit 0 sorts before the
     * underscore. The seven action_bar names then occupy the contiguous run 2131361853 to
     * 2131361859.
     */
    public static final int action0 = 2131361851;
    public static final int action_bar = 2131361853;
    public static final int action_bar_activity_content = 2131361854;
    public static final int action_bar_container = 2131361855;
    public static final int action_bar_root = 2131361856;
    public static final int action_bar_spinner = 2131361857;
    public static final int action_bar_subtitle = 2131361858;
    public static final int action_bar_title = 2131361859;
    public static final int action_container = 2131361863;
    public static final int action_context_bar = 2131361864;
    public static final int action_data = 2131361865;
    public static final int action_divider = 2131361866;
    public static final int action_image = 2131361870;
    public static final int action_menu_divider = 2131361872;
    public static final int action_menu_presenter = 2131361873;
    public static final int action_mode_bar = 2131361874;
    public static final int action_mode_bar_stub = 2131361875;
    public static final int action_mode_close_button = 2131361876;
    public static final int action_text = 2131361879;
    public static final int actions = 2131361880;
    /**
     * activityContainer (2131361886) sorts ahead of activity_chooser_view_content (2131361887)
     * because an upper-case C has a lower code than the underscore. The two values are adjacent
     * but are still separate ids.
     */
    public static final int activityContainer = 2131361886;
    public static final int activity_chooser_view_content = 2131361887;
    public static final int add = 2131361888;
    public static final int adjust_height = 2131361904;
    public static final int adjust_width = 2131361905;
    public static final int alertTitle = 2131361909;
    public static final int align = 2131361912;
    public static final int aligned = 2131361915;
    public static final int always = 2131361918;
    public static final int amu_text = 2131361919;
    public static final int animateToEnd = 2131361924;
    public static final int animateToStart = 2131361925;
    public static final int app_bar = 2131361927;
    public static final int asConfigured = 2131361934;
    public static final int async = 2131361935;
    public static final int auto = 2131361953;
    public static final int autoComplete = 2131361954;
    public static final int autoCompleteToEnd = 2131361955;
    public static final int autoCompleteToStart = 2131361956;
    public static final int barrier = 2131361968;
    public static final int baseline = 2131361970;
    public static final int beginning = 2131361973;
    public static final int blocking = 2131361983;
    public static final int bodyBoldText = 2131361985;
    public static final int bodyText = 2131361986;
    public static final int bottom = 2131361990;
    public static final int bounce = 2131362004;
    public static final int brand = 2131362005;
    public static final int buttonEnd = 2131362017;
    public static final int buttonPanel = 2131362019;
    public static final int buttonStart = 2131362020;
    public static final int cancel_action = 2131362050;
    public static final int cancel_button = 2131362051;
    public static final int card = 2131362055;
    /**
     * The cardCode_ entries form the contiguous run 2131362057 to 2131362061, and cardInfo_button
     * follows at 2131362064. A value between them, such as 2131362062, matches no field in this
     * table.
     */
    public static final int cardCode_button = 2131362057;
    public static final int cardCode_codeBackground = 2131362058;
    public static final int cardCode_codeText = 2131362059;
    public static final int cardCode_linkAction = 2131362060;
    public static final int cardCode_message = 2131362061;
    public static final int cardInfo_button = 2131362064;
    public static final int cardInfo_message = 2131362065;
    public static final int cardList = 2131362067;
    public static final int card_booking_items_layout = 2131362072;
    /**
     * card_update_close through card_update_viewpager take the unbroken run 2131362086 to
     * 2131362094, nine values for nine names. card_update_title_chronomether (2131362093) falls
     * right after card_update_title (2131362092) because a name sorts immediately before any
     * longer name it prefixes.
     */
    public static final int card_update_close = 2131362086;
    public static final int card_update_icon = 2131362087;
    public static final int card_update_layout = 2131362088;
    public static final int card_update_second_line = 2131362089;
    public static final int card_update_tab_layout = 2131362090;
    public static final int card_update_third_line = 2131362091;
    public static final int card_update_title = 2131362092;
    public static final int card_update_title_chronomether = 2131362093;
    public static final int card_update_viewpager = 2131362094;
    public static final int center = 2131362101;
    public static final int center_vertical = 2131362105;
    public static final int chain = 2131362106;
    public static final int change_details_layout = 2131362110;
    public static final int change_icon = 2131362111;
    public static final int change_number = 2131362112;
    /**
     * checkBox (2131362115) and checkbox (2131362118) differ only in the case of one letter, yet
     * they hold different values. checkable_layout sits between them because B sorts before a, and
     * a sorts before b. Changing the case of one letter in a reference either selects a different
     * id or fails to compile.
     */
    public static final int checkBox = 2131362115;
    public static final int checkable_layout = 2131362117;
    public static final int checkbox = 2131362118;
    public static final int checked = 2131362119;
    public static final int chip = 2131362121;
    public static final int chip1 = 2131362122;
    public static final int chip2 = 2131362123;
    public static final int chip3 = 2131362124;
    public static final int chipLarge = 2131362125;
    public static final int chip_group = 2131362126;
    /**
     * chronometer is 2131362132 and circle_center is 2131362134. The one value between them,
     * 2131362133, belongs to chronometerRheib, which is declared in the blank-final group below
     * but still takes its name's sorted place in the shared numbering.
     */
    public static final int chronometer = 2131362132;
    public static final int circle_center = 2131362134;
    public static final int clear_text = 2131362142;
    public static final int clockwise = 2131362145;
    public static final int cloud = 2131362150;
    public static final int collapseActionView = 2131362153;
    public static final int component_search_layout = 2131362157;
    public static final int components_listitem_with_image_layout = 2131362158;
    public static final int confirmButton = 2131362162;
    public static final int confirm_button = 2131362166;
    /**
     * container (2131362179) and containerEnd (2131362180) are adjacent, but containerStart is
     * 2131362185. Four values that match no field here separate them.
     */
    public static final int container = 2131362179;
    public static final int containerEnd = 2131362180;
    public static final int containerStart = 2131362185;
    public static final int content = 2131362186;
    public static final int contentPanel = 2131362187;
    public static final int contiguous = 2131362188;
    public static final int coordinator = 2131362189;
    public static final int cos = 2131362190;
    public static final int counterclockwise = 2131362191;
    public static final int custom = 2131362207;
    public static final int customPanel = 2131362208;
    public static final int cut = 2131362210;
    public static final int dark = 2131362223;
    public static final int date_picker_actions = 2131362231;
    public static final int decelerate = 2131362238;
    public static final int decelerateAndComplete = 2131362239;
    public static final int decor_content_parent = 2131362240;
    public static final int decreaseButton = 2131362241;
    public static final int default_activity_button = 2131362242;
    public static final int deltaRelative = 2131362244;
    public static final int design_bottom_sheet = 2131362262;
    public static final int design_menu_item_action_area = 2131362263;
    public static final int design_menu_item_action_area_stub = 2131362264;
    public static final int design_menu_item_text = 2131362265;
    public static final int design_navigation_view = 2131362266;
    public static final int detail_arrow = 2131362267;
    public static final int dialog_button = 2131362270;
    public static final int disableHome = 2131362273;
    public static final int disabled = 2131362276;
    public static final int disjoint = 2131362277;
    /**
     * The doubleLabel family spans 2131362292 to 2131362304 and mixes spellings. doubleLabel
     * (2131362293), doublelabel (2131362303) and doublelabelicon (2131362304) are three separate
     * ids. doubleLabel1, doubleLabelOne and doubleLabel_icon are likewise distinct, so each
     * reference must use the exact spelling it means.
     */
    public static final int doubleChoice = 2131362292;
    public static final int doubleLabel = 2131362293;
    public static final int doubleLabel1 = 2131362294;
    public static final int doubleLabel2 = 2131362295;
    public static final int doubleLabelOne = 2131362296;
    public static final int doubleLabelStart = 2131362297;
    public static final int doubleLabelThree = 2131362298;
    public static final int doubleLabelTwo = 2131362299;
    public static final int doubleLabel_icon = 2131362300;
    public static final int doubleLabel_text = 2131362301;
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
    public static final int editFields = 2131362319;
    public static final int edit_query = 2131362320;
    public static final int elastic = 2131362321;
    public static final int end = 2131362333;
    public static final int endToStart = 2131362334;
    public static final int end_padder = 2131362335;
    public static final int error = 2131362338;
    public static final int expand_activities_button = 2131362368;
    public static final int expanded_menu = 2131362373;
    public static final int expired = 2131362375;
    public static final int fade = 2131362383;
    public static final int fill = 2131362386;
    public static final int filled = 2131362392;
    public static final int fingerprint_description = 2131362394;
    public static final int fingerprint_error = 2131362395;
    public static final int fingerprint_icon = 2131362396;
    public static final int fingerprint_subtitle = 2131362398;
    public static final int fixed = 2131362411;
    public static final int flip = 2131362412;
    public static final int floating = 2131362413;
    public static final int forever = 2131362417;
    public static final int fragment_container_view_tag = 2131362469;
    public static final int ghost_view = 2131362479;
    public static final int ghost_view_holder = 2131362480;
    public static final int gone = 2131362484;
    public static final int grid_button_image_icon = 2131362498;
    public static final int grid_button_label = 2131362499;
    public static final int grid_button_layout = 2131362500;
    public static final int grid_button_notification_dot = 2131362501;
    public static final int grid_button_offer_label = 2131362502;
    public static final int group_divider = 2131362504;
    public static final int guideline = 2131362507;
    public static final int guideline1 = 2131362508;
    public static final int header = 2131362511;
    public static final int header_title = 2131362513;
    public static final int home = 2131362533;
    public static final int homeAsUp = 2131362534;
    public static final int honorRequest = 2131362536;
    public static final int hybrid = 2131362539;
    /**
     * As with doubleLabel, iconLabel (2131362547), iconlabel (2131362563), labelIcon (2131362645)
     * and labelicon (2131362656) are four different values. icondoublelabel (2131362562) sorts
     * just before iconlabel because d precedes l.
     */
    public static final int icon = 2131362541;
    public static final int iconButton = 2131362542;
    public static final int iconButtonGroup = 2131362543;
    public static final int iconEnd = 2131362545;
    public static final int iconLabel = 2131362547;
    public static final int iconStart = 2131362549;
    public static final int icon_button_group_scrollview = 2131362550;
    public static final int icon_frame = 2131362551;
    public static final int icon_group = 2131362553;
    public static final int icon_only = 2131362554;
    public static final int icon_text_button_image = 2131362560;
    public static final int icon_text_button_title = 2131362561;
    public static final int icondoublelabel = 2131362562;
    public static final int iconlabel = 2131362563;
    public static final int ifRoom = 2131362565;
    public static final int ignore = 2131362566;
    public static final int ignoreRequest = 2131362567;
    public static final int image = 2131362568;
    /**
     * image1 to image3 (2131362569 to 2131362571) and imageOne, imageThree, imageTwo (2131362575
     * to 2131362577) are separate sets. The word forms sort alphabetically, so imageThree comes
     * before imageTwo. imageDialogSuccess from the blank-final group takes 2131362573, between the
     * two sets, because D sorts before O.
     */
    public static final int image1 = 2131362569;
    public static final int image2 = 2131362570;
    public static final int image3 = 2131362571;
    public static final int imageOne = 2131362575;
    public static final int imageThree = 2131362576;
    public static final int imageTwo = 2131362577;
    public static final int increaseButton = 2131362579;
    public static final int info = 2131362581;
    public static final int inputEditText = 2131362589;
    public static final int inputLayoutButton = 2131362590;
    public static final int inputLayoutButton2 = 2131362591;
    public static final int inputLayoutButton3 = 2131362592;
    public static final int invertButton = 2131362598;
    public static final int invisible = 2131362599;
    public static final int inward = 2131362606;
    public static final int italic = 2131362612;
    public static final int item_touch_helper_previous_elevation = 2131362629;
    public static final int jumpToEnd = 2131362638;
    public static final int jumpToStart = 2131362639;
    public static final int key_date = 2131362640;
    /**
     * label and its variants run from 2131362641 to 2131362653, directly after key_date at
     * 2131362640. After one skipped value, labeled, labelicon, labels and largeLabel take
     * 2131362655 to 2131362658. labelThreeEnd sorts before labelTwo, so position in the run says
     * nothing about the number word in a name.
     */
    public static final int label = 2131362641;
    public static final int labelCenter = 2131362642;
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
    public static final int labelicon = 2131362656;
    public static final int labels = 2131362657;
    public static final int largeLabel = 2131362658;
    public static final int layout = 2131362660;
    public static final int left = 2131362663;
    public static final int leftToRight = 2131362664;
    public static final int light = 2131362667;
    public static final int line1 = 2131362669;
    public static final int line3 = 2131362671;
    public static final int linear = 2131362674;
    /**
     * A name followed by an underscore suffix sorts right after the shorter name, so
     * listItemButtonDoubleLayout (2131362680) is followed by its three suffixed forms at
     * 2131362681 to 2131362683. The numbers carry only this ordering; they do not record which
     * names share a prefix.
     */
    public static final int listItemButtonDoubleLayout = 2131362680;
    public static final int listItemButtonDoubleLayout_doubleLabel1 = 2131362681;
    public static final int listItemButtonDoubleLayout_doubleLabel2 = 2131362682;
    public static final int listItemButtonDoubleLayout_iconEnd = 2131362683;
    public static final int listItemCalendarLayout = 2131362684;
    public static final int listItemChip = 2131362685;
    public static final int listItemLarge = 2131362688;
    public static final int listItemLarge_DoubleLabelEnd = 2131362689;
    public static final int listItemLarge_DoubleLabelStart = 2131362690;
    public static final int listItemLarge_IconLabelStart = 2131362691;
    public static final int listItemLarge_LabelEnd = 2131362692;
    public static final int listItemLarge_guideline = 2131362693;
    public static final int listItemLarge_iconEnd = 2131362694;
    public static final int listItemLarge_separator = 2131362695;
    /**
     * listItemThreeLabel (2131362698) sorts before listItemThree_DoubleLabelEnd (2131362699)
     * because L precedes the underscore. The suffixed listItemThree_ run, 2131362699 to
     * 2131362707, therefore does not begin with its own shortest name.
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
    public static final int masked = 2131362732;
    /**
     * The material_ names take the unbroken run 2131362736 to 2131362754: nineteen values in name
     * order.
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
     * The mdtp_ names take the unbroken run 2131362787 to 2131362816, thirty values. media_actions
     * continues it at 2131362817, so where a family ends can only be found from the names, not
     * from the values.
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
    public static final int middle = 2131362821;
    public static final int mini = 2131362822;
    public static final int modalButton = 2131362831;
    public static final int modal_buttons = 2131362832;
    public static final int modal_image = 2131362833;
    public static final int modal_message = 2131362834;
    public static final int modal_title = 2131362835;
    public static final int molecules_content_label_centre = 2131362837;
    public static final int month_grid = 2131362839;
    public static final int month_navigation_bar = 2131362840;
    public static final int month_navigation_fragment_toggle = 2131362841;
    public static final int month_navigation_next = 2131362842;
    public static final int month_navigation_previous = 2131362843;
    public static final int month_title = 2131362844;
    public static final int moreInfoImg = 2131362848;
    public static final int moreInfoText = 2131362849;
    public static final int motion_base = 2131362853;
    /**
     * The mtrl_ names take 2131362854 to 2131362876 with no gaps: twenty-three values directly
     * after motion_base at 2131362853 and before multiply at 2131362877.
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
    public static final int navigation_header_container = 2131362886;
    public static final int never = 2131362888;
    public static final int night = 2131362896;
    public static final int none = 2131362901;
    public static final int normal = 2131362902;
    public static final int note = 2131362905;
    public static final int noteIdText = 2131362908;
    public static final int notification_background = 2131362911;
    public static final int notification_main_column = 2131362912;
    public static final int notification_main_column_container = 2131362913;
    public static final int off = 2131362918;
    public static final int on = 2131362923;
    public static final int original = 2131362930;
    public static final int outline = 2131362940;
    public static final int outward = 2131362941;
    public static final int packed = 2131362946;
    public static final int parallax = 2131362948;
    public static final int parent = 2131362949;
    public static final int parentPanel = 2131362950;
    public static final int parentRelative = 2131362951;
    public static final int parent_matrix = 2131362952;
    public static final int password_toggle = 2131362957;
    public static final int path = 2131362958;
    public static final int pathRelative = 2131362959;
    public static final int percent = 2131362976;
    public static final int pin = 2131362983;
    /**
     * The places_autocomplete_ names fill 2131362986 to 2131363003, eighteen consecutive values.
     * plus resumes at 2131363010, after a jump of seven.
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
    public static final int plus = 2131363010;
    public static final int plus2 = 2131363011;
    public static final int position = 2131363015;
    public static final int postLayout = 2131363016;
    public static final int primary = 2131363036;
    public static final int progress_circular = 2131363049;
    public static final int progress_horizontal = 2131363050;
    public static final int progressbar = 2131363051;
    public static final int qr_code_progressbar = 2131363054;
    public static final int radio = 2131363058;
    public static final int radio_button = 2131363059;
    public static final int rectangles = 2131363067;
    public static final int recycler_view = 2131363071;
    public static final int replaceFragment = 2131363082;
    public static final int reveal = 2131363089;
    public static final int revealLayout = 2131363090;
    public static final int reverseSawtooth = 2131363092;
    public static final int right = 2131363095;
    public static final int rightToLeft = 2131363096;
    public static final int right_icon = 2131363097;
    public static final int right_side = 2131363098;
    public static final int rootLabelItem = 2131363110;
    public static final int rounded = 2131363116;
    public static final int rowOne = 2131363119;
    public static final int rowThree = 2131363120;
    public static final int rowTwo = 2131363121;
    public static final int row_index_key = 2131363124;
    public static final int satellite = 2131363129;
    public static final int saveButton = 2131363131;
    public static final int save_non_transition_alpha = 2131363133;
    public static final int save_overlay_view = 2131363134;
    public static final int sawtooth = 2131363135;
    public static final int scale = 2131363136;
    public static final int screen = 2131363141;
    public static final int scrollIndicatorDown = 2131363143;
    public static final int scrollIndicatorUp = 2131363144;
    public static final int scrollView = 2131363146;
    public static final int scrollable = 2131363148;
    public static final int searchContainerStart = 2131363150;
    public static final int searchOne = 2131363152;
    public static final int searchToViewSearch = 2131363153;
    public static final int searchTwo = 2131363154;
    /**
     * searchViewSearch (2131363155) sorts before search_badge (2131363156) because V precedes the
     * underscore. The search_ names then run to search_src_text at 2131363165, skipping
     * 2131363162, and search_voice_btn follows at 2131363169.
     */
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
    public static final int search_voice_btn = 2131363169;
    public static final int secondary = 2131363186;
    public static final int sectionTitleWithTwoImagesLayout = 2131363187;
    public static final int section_divider_layout = 2131363188;
    public static final int section_divider_line = 2131363189;
    public static final int section_divider_text = 2131363190;
    public static final int sectiontitleLayout = 2131363193;
    public static final int seekbar = 2131363194;
    public static final int seekbar_value = 2131363196;
    public static final int select_dialog_listview = 2131363197;
    public static final int selected = 2131363200;
    public static final int selection = 2131363202;
    public static final int selectionHeader = 2131363204;
    public static final int selection_type = 2131363207;
    public static final int separator = 2131363210;
    public static final int shortcut = 2131363223;
    public static final int showCustom = 2131363224;
    public static final int showHome = 2131363225;
    public static final int showTitle = 2131363227;
    public static final int sin = 2131363233;
    public static final int slide = 2131363235;
    public static final int smallLabel = 2131363237;
    public static final int snackbar_action = 2131363238;
    public static final int snackbar_text = 2131363239;
    public static final int spacer = 2131363245;
    public static final int special_effects_controller_view_tag = 2131363246;
    public static final int spinner = 2131363247;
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
    public static final int staticLayout = 2131363271;
    public static final int staticPostLayout = 2131363272;
    public static final int status_bar_latest_event_content = 2131363282;
    public static final int step = 2131363283;
    public static final int stepLine = 2131363284;
    public static final int stepper = 2131363285;
    public static final int stepper2 = 2131363286;
    public static final int stepperIconLabel = 2131363287;
    public static final int stepperText = 2131363288;
    public static final int stepper_description_layout = 2131363289;
    /**
     * stepper_information_icon is 2131363291, after stepper_description_layout at 2131363289, so
     * 2131363290 belongs to no field here.
     */
    public static final int stepper_information_icon = 2131363291;
    public static final int stepper_layout = 2131363292;
    public static final int stepper_minus = 2131363293;
    public static final int stepper_plus = 2131363294;
    public static final int stepper_quantity_textview = 2131363295;
    public static final int stepper_type_textview = 2131363296;
    public static final int stop = 2131363297;
    public static final int stretch = 2131363298;
    public static final int subInputText = 2131363308;
    public static final int subTitleText = 2131363309;
    public static final int submenuarrow = 2131363310;
    public static final int submit_area = 2131363311;
    public static final int subtitle = 2131363314;
    public static final int success = 2131363317;
    public static final int switchWidget = 2131363333;
    public static final int switch_places = 2131363334;
    public static final int switch_selector = 2131363335;
    public static final int switch_selector_information_icon = 2131363336;
    public static final int tabMode = 2131363340;
    /**
     * The tag_ names occupy 2131363341 to 2131363353, thirteen consecutive values following
     * tabMode at 2131363340. tabDots, from the blank-final group, supplies 2131363339 just before
     * tabMode because D sorts before M.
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
    public static final int terrain = 2131363372;
    public static final int tertiary = 2131363373;
    /**
     * The four test_ names hold 2131363375 to 2131363378, with terrain and tertiary at 2131363372
     * and 2131363373 just before them.
     */
    public static final int test_checkbox_android_button_tint = 2131363375;
    public static final int test_checkbox_app_button_tint = 2131363376;
    public static final int test_radiobutton_android_button_tint = 2131363377;
    public static final int test_radiobutton_app_button_tint = 2131363378;
    /**
     * text, text1, text2 and text3 run from 2131363379 to 2131363382. textDialogSuccDesc and
     * textDialogSuccTitle from the blank-final group take 2131363383 and 2131363384, and textEnd
     * resumes at 2131363385, so both groups draw on one numbering.
     */
    public static final int text = 2131363379;
    public static final int text1 = 2131363380;
    public static final int text2 = 2131363381;
    public static final int text3 = 2131363382;
    public static final int textEnd = 2131363385;
    public static final int textOne = 2131363387;
    public static final int textSpacerNoButtons = 2131363388;
    public static final int textSpacerNoTitle = 2131363389;
    public static final int textStart = 2131363390;
    public static final int textSubtitle = 2131363391;
    public static final int textTitle = 2131363392;
    public static final int textTwo = 2131363394;
    public static final int text_box = 2131363397;
    public static final int text_end = 2131363398;
    public static final int text_input_end_icon = 2131363402;
    public static final int text_input_error_icon = 2131363403;
    public static final int text_input_start_icon = 2131363405;
    public static final int text_start = 2131363406;
    public static final int textinput_counter = 2131363407;
    public static final int textinput_error = 2131363408;
    public static final int textinput_helper_text = 2131363409;
    public static final int textinput_placeholder = 2131363410;
    public static final int textinput_prefix_text = 2131363411;
    public static final int textinput_suffix_text = 2131363412;
    public static final int time = 2131363437;
    /**
     * title (2131363445) is followed by titleDividerNoCustom (2131363446), titleText (2131363449),
     * titleTicket from the blank-final group (2131363450) and title_template (2131363451). The
     * values 2131363447 and 2131363448 belong to no field here.
     */
    public static final int title = 2131363445;
    public static final int titleDividerNoCustom = 2131363446;
    public static final int titleText = 2131363449;
    public static final int title_template = 2131363451;
    public static final int top = 2131363470;
    public static final int topPanel = 2131363473;
    public static final int touch_outside = 2131363478;
    public static final int transition_current_scene = 2131363482;
    public static final int transition_layout_save = 2131363483;
    public static final int transition_position = 2131363484;
    public static final int transition_scene_layoutid_cache = 2131363485;
    public static final int transition_transform = 2131363486;
    public static final int triangle = 2131363513;
    /**
     * These three names take the consecutive values 2131363560 to 2131363562, after a jump from
     * triangle at 2131363513.
     */
    public static final int ukko = 2131363560;
    public static final int ulisse = 2131363561;
    public static final int uma = 2131363562;
    public static final int unchecked = 2131363563;
    public static final int underline = 2131363564;
    public static final int uniform = 2131363565;
    public static final int unlabeled = 2131363566;
    public static final int up = 2131363567;
    public static final int urbi_card_update_layout = 2131363573;
    public static final int useLogo = 2131363574;
    /**
     * user_points (2131363580) is followed in the numbering by validFrom, validFromText and
     * validateAt (2131363582 to 2131363584) from the blank-final group, and then by
     * view_offset_helper at 2131363603.
     */
    public static final int user_points = 2131363580;
    public static final int view_offset_helper = 2131363603;
    /**
     * The three view_tree_ names are consecutive at 2131363609 to 2131363611. view_pager from the
     * blank-final group sits at 2131363604, just after view_offset_helper, because p sorts between
     * o and t.
     */
    public static final int view_tree_lifecycle_owner = 2131363609;
    public static final int view_tree_saved_state_registry_owner = 2131363610;
    public static final int view_tree_view_model_store_owner = 2131363611;
    public static final int visible = 2131363612;
    public static final int visible_removing_fragment_view_tag = 2131363613;
    /**
     * The voyage_ names range from 2131363615 to 2131363647 with several gaps, for example between
     * 2131363616 and 2131363619 and between 2131363621 and 2131363627. The family cannot be walked
     * by counting.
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
    public static final int webview = 2131363652;
    public static final int white = 2131363654;
    public static final int whiteLine = 2131363655;
    public static final int wide = 2131363660;
    public static final int window = 2131363661;
    public static final int withText = 2131363662;
    public static final int withinBounds = 2131363663;
    public static final int wrap = 2131363664;
    public static final int wrap_content = 2131363665;
    /**
     * zero_corner_chip carries the largest value in the table, 2131363666, well below
     * Integer.MAX_VALUE. The smallest is ALT at 2131361792, so every id here is a positive int.
     */
    public static final int zero_corner_chip = 2131363666;

    /**
     * From here on the fields are blank finals: each is declared without a value and gets exactly
     * one assignment in the static block below. Because they are not constant variables, javac
     * does not copy their values into other classes. They cannot serve as switch case labels or
     * annotation element values, and the first read of any of them runs this class's static
     * initializer. Adding a field here without an assignment there, or assigning one twice, fails
     * to compile.
     */
    public static final int chronometerRheib;

    public static final int descRheText;

    public static final int descTicket;

    /**
     * Its value, 2131362374, lies between expanded_menu (2131362373) and expired (2131362375). The
     * blank finals take their slots in the shared name-ordered numbering rather than a separate
     * range.
     */
    public static final int expireImage;

    public static final int frameProgressbar;

    public static final int imageDialogSuccess;

    public static final int messageText;

    public static final int paxInfo;

    public static final int qrImage;

    public static final int qr_code_toolbar;

    public static final int successLayout;

    public static final int tabDots;

    public static final int textDialogSuccDesc;

    public static final int textDialogSuccTitle;

    public static final int ticketPersonText;

    public static final int ticketSerialNumber;

    public static final int titleTicket;

    /**
     * toolbar gets 2131363465, between title_template (2131363451) and top (2131363470), because
     * the second o of toolbar sorts before the p of top.
     */
    public static final int toolbar;

    /**
     * validFrom, validFromText and validateAt receive the consecutive values 2131363582 to
     * 2131363584 below. validFromText follows validFrom because it extends that name, and both
     * precede validateAt because upper-case F sorts before lower-case a.
     */
    public static final int validFrom;

    public static final int validFromText;

    public static final int validateAt;

    public static final int view_pager;

    static {
        // Each statement fills the blank final of the same name exactly once, as definite
        // assignment requires. Every right-hand side is a literal and none reads another field, so
        // the order of the statements does not change any value. The values still ascend with the
        // names, from 2131362133 here to 2131363604 for view_pager.
        chronometerRheib = 2131362133;
        // descRheText (2131362259) and descTicket (2131362260) are adjacent and lie between
        // deltaRelative (2131362244) and design_bottom_sheet (2131362262). Upper-case R sorts
        // before T, and desc sorts before desi.
        descRheText = 2131362259;
        descTicket = 2131362260;
        expireImage = 2131362374;
        // 2131362471 lies between fragment_container_view_tag (2131362469) and ghost_view
        // (2131362479). fragment sorts ahead of frameProgressbar because g precedes m.
        frameProgressbar = 2131362471;
        imageDialogSuccess = 2131362573;
        // One past message (2131362818), since a name that extends another sorts right after it.
        messageText = 2131362819;
        // 2131362960 follows pathRelative (2131362959). paxInfo sorts after every path name
        // because x follows t.
        paxInfo = 2131362960;
        qrImage = 2131363053;
        qr_code_toolbar = 2131363055;
        // One past success (2131363317), for the same prefix reason as messageText.
        successLayout = 2131363318;
        tabDots = 2131363339;
        textDialogSuccDesc = 2131363383;
        textDialogSuccTitle = 2131363384;
        // ticketPersonText (2131363423) and ticketSerialNumber (2131363429) are not adjacent,
        // although no inline name sorts between them. The values in between belong to no field
        // here.
        ticketPersonText = 2131363423;
        ticketSerialNumber = 2131363429;
        titleTicket = 2131363450;
        toolbar = 2131363465;
        validFrom = 2131363582;
        validFromText = 2131363583;
        validateAt = 2131363584;
        // Last assignment: view_pager is one past view_offset_helper (2131363603).
        view_pager = 2131363604;
    }
}
