/*
 * Maps names to fixed int values, each held in a public static final field of one final class that
 * has no methods and no instance state. Callers read a field to get its number; nothing in the
 * class computes, checks or changes a value after startup. Fields given a literal in their
 * declaration are compile-time constants. Fields declared without one are blank finals, and the
 * static block at the end assigns each of them once when the class is first initialized. Which
 * kind a field is decides how it can be used: only compile-time constants can be switch case
 * labels, and only they are copied into the code that reads them.
 */
package com.quaderio.android.designsystem;

/**
 * The class is final, so it cannot be subclassed, and it declares no constructor, so Java gives it
 * an implicit one. An instance holds nothing, because every field is static. Every value is a
 * plain int, so the compiler cannot tell these numbers apart from any other int. A value taken
 * from another table or typed by hand therefore compiles wherever one of these is expected. Values
 * rise as the names go down in text order, where upper case sorts before '_' and '_' sorts before
 * lower case.
 */
public final class R$id {
    /**
     * Upper-case names come first because their letters have lower character codes than '_' (95)
     * or any lower-case letter (97 and up). BOTTOM_END is 2131361793, the smallest value in the
     * class, and the next entry, BOTTOM_START, is 2131361794. The jump to NO_DEBUG at 2131361798
     * shows that consecutive fields are not always consecutive numbers. A value cannot be derived
     * from its neighbour, so each one must be read from its own field.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * This name sorts after TOP_START (2131361805) and before accelerate (2131361809) because '_'
     * falls between the upper-case and lower-case letters. Its value is 2131361806.
     */
    public static final int _default = 2131361806;
    public static final int accelerate = 2131361809;
    public static final int accessibility_action_clickable_span = 2131361810;
    /**
     * These values follow the text order of the names, not their numeric suffixes. _0 is
     * 2131361812, _1 is 2131361813, _10 is 2131361814, and _2 only comes after _19, at 2131361824.
     * Adding an index to accessibility_custom_action_0 therefore does not give the matching field:
     * 2131361812 + 2 is 2131361814, which is _10. Code that needs the field for index n must map
     * each n to its field explicitly.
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
     * The action_ names run in text order, and a shorter name comes before the longer names it
     * starts. action_bar is 2131361853, and action_bar_activity_content is 2131361854. The gap
     * after action_bar_title (2131361859) up to action_container (2131361863) is another case
     * where the numbers skip, so no value here can be worked out from the field before it.
     */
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
    public static final int activity_chooser_view_content = 2131361887;
    public static final int add = 2131361888;
    public static final int alertTitle = 2131361909;
    public static final int align = 2131361912;
    public static final int aligned = 2131361915;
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
    public static final int blocking = 2131361983;
    /**
     * This is the first blank final in the class. It has no initializer here and gets 2131361985
     * in the static block. That number lies between blocking (2131361983) and bottom (2131361990),
     * so the split between literal and static-block fields does not follow any number range.
     * Because this field is not a compile-time constant, it cannot appear as a switch case label.
     * Reading it from another class first runs this class's initialization.
     */
    public static final int bodyBoldText;
    /**
     * This is a blank final like bodyBoldText and is assigned 2131361986 in the static block. Each
     * read goes through the field at run time instead of using a copy compiled into the caller.
     */
    public static final int bodyText;
    public static final int bottom = 2131361990;
    public static final int bounce = 2131362004;
    public static final int brand = 2131362005;
    /**
     * buttonEnd (2131362017) and buttonStart (2131362020) are both blank finals. buttonPanel,
     * which lies between them at 2131362019, has a literal. Neighbouring fields with the same
     * prefix can still be different kinds, so check each declaration before using one as a case
     * label.
     */
    public static final int buttonEnd;
    public static final int buttonPanel = 2131362019;
    public static final int buttonStart;
    public static final int cancel_button = 2131362051;
    /**
     * card and the cardCode_/cardInfo_ fields are all blank finals assigned in the static block:
     * card is 2131362055, cardCode_button through cardCode_message are 2131362057 to 2131362061,
     * and cardInfo_button and cardInfo_message are 2131362064 and 2131362065. Adding a field to
     * this set means declaring it here and also assigning it there. Leaving out the assignment is
     * a compile error, because a blank static final must be definitely assigned.
     */
    public static final int card;
    public static final int cardCode_button;
    public static final int cardCode_codeBackground;
    public static final int cardCode_codeText;
    public static final int cardCode_linkAction;
    public static final int cardCode_message;
    public static final int cardInfo_button;
    public static final int cardInfo_message;
    public static final int cardList;
    /**
     * The card_ fields that start here have literals and are constants, unlike card and cardCode_
     * just above. Upper-case letters sort before '_', so card_booking_items_layout (2131362072)
     * comes after cardList (2131362067) and cardInfo_message.
     */
    public static final int card_booking_items_layout = 2131362072;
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
    public static final int chain = 2131362106;
    /**
     * The three change_ fields are blank finals with values 2131362110 to 2131362112. They sit
     * just before checkBox, and their static-block assignments appear in the same relative order.
     */
    public static final int change_details_layout;
    public static final int change_icon;
    public static final int change_number;
    /**
     * checkBox (2131362115) and checkbox (2131362118) are different fields, because Java names are
     * case-sensitive. checkable_layout (2131362117) lies between them: 'B' (66) sorts before 'a'
     * (97), and "checka" sorts before "checkb". A typo in letter case still compiles but yields
     * the other number.
     */
    public static final int checkBox = 2131362115;
    public static final int checkable_layout;
    public static final int checkbox = 2131362118;
    public static final int checked = 2131362119;
    public static final int chip = 2131362121;
    public static final int chip1 = 2131362122;
    public static final int chip2 = 2131362123;
    public static final int chip3 = 2131362124;
    /**
     * chipLarge (2131362125) is a blank final, while the chip fields around it, including
     * chip_group at 2131362126, have literals. It sorts after chip3 because 'L' has a higher code
     * than '3'.
     */
    public static final int chipLarge;
    public static final int chip_group = 2131362126;
    public static final int chronometer = 2131362132;
    public static final int circle_center = 2131362134;
    public static final int clear_text = 2131362142;
    public static final int clockwise = 2131362145;
    public static final int cloud = 2131362150;
    public static final int component_search_layout = 2131362157;
    public static final int components_listitem_with_image_layout = 2131362158;
    /**
     * confirmButton (2131362162, assigned in the static block) and confirm_button (2131362166, a
     * literal) are separate fields with different values and different kinds. Only confirm_button
     * can be a switch case label.
     */
    public static final int confirmButton;
    public static final int confirm_button = 2131362166;
    public static final int container = 2131362179;
    public static final int containerEnd = 2131362180;
    public static final int containerStart = 2131362185;
    /**
     * content gets 2131362186 in the static block and sits between containerStart (2131362185) and
     * contentPanel (2131362187). Both of its neighbours are constants.
     */
    public static final int content;
    public static final int contentPanel = 2131362187;
    public static final int contiguous = 2131362188;
    public static final int coordinator = 2131362189;
    public static final int cos = 2131362190;
    public static final int counterclockwise = 2131362191;
    public static final int custom = 2131362207;
    public static final int customPanel = 2131362208;
    public static final int cut = 2131362210;
    public static final int date_picker_actions = 2131362231;
    public static final int decelerate = 2131362238;
    public static final int decelerateAndComplete = 2131362239;
    public static final int decor_content_parent = 2131362240;
    /**
     * decreaseButton (2131362241) and increaseButton (2131362579) are both blank finals. Their
     * numbers are far apart because each one follows its own place in text order.
     */
    public static final int decreaseButton;
    public static final int default_activity_button = 2131362242;
    public static final int deltaRelative = 2131362244;
    public static final int design_bottom_sheet = 2131362262;
    public static final int design_menu_item_action_area = 2131362263;
    public static final int design_menu_item_action_area_stub = 2131362264;
    public static final int design_menu_item_text = 2131362265;
    public static final int design_navigation_view = 2131362266;
    public static final int detail_arrow;
    public static final int dialog_button = 2131362270;
    public static final int disabled = 2131362276;
    public static final int disjoint = 2131362277;
    /**
     * doubleChoice and most of the doubleLabel fields that follow are blank finals with values
     * 2131362292 to 2131362301. doubleLabel itself, at 2131362293, has a literal. doubleLabel1 and
     * doubleLabelOne are separate fields, at 2131362294 and 2131362296.
     */
    public static final int doubleChoice;
    public static final int doubleLabel = 2131362293;
    public static final int doubleLabel1;
    public static final int doubleLabel2;
    public static final int doubleLabelOne;
    public static final int doubleLabelStart;
    public static final int doubleLabelThree;
    public static final int doubleLabelTwo;
    public static final int doubleLabel_icon;
    public static final int doubleLabel_text;
    /**
     * doublelabel (2131362303) differs from doubleLabel (2131362293) only in case. The lower-case
     * 'l' sorts after every doubleLabel… name, so the two lie ten numbers apart. doublelabelicon
     * follows at 2131362304.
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
    public static final int editFields = 2131362319;
    public static final int edit_query = 2131362320;
    public static final int elastic = 2131362321;
    public static final int end = 2131362333;
    public static final int endToStart = 2131362334;
    public static final int error = 2131362338;
    public static final int expand_activities_button = 2131362368;
    public static final int expanded_menu = 2131362373;
    public static final int fade = 2131362383;
    public static final int fill = 2131362386;
    public static final int filled = 2131362392;
    public static final int fixed = 2131362411;
    public static final int flip = 2131362412;
    public static final int floating = 2131362413;
    public static final int forever = 2131362417;
    public static final int fragment_container_view_tag = 2131362469;
    public static final int ghost_view = 2131362479;
    public static final int ghost_view_holder = 2131362480;
    public static final int gone = 2131362484;
    /**
     * The two grid_button_ fields declared without a literal get 2131362498 and 2131362499 in the
     * static block. The next three, grid_button_layout through grid_button_offer_label, are
     * literals 2131362500 to 2131362502, so the set mixes both kinds.
     */
    public static final int grid_button_image_icon;
    public static final int grid_button_label;
    public static final int grid_button_layout = 2131362500;
    public static final int grid_button_notification_dot = 2131362501;
    public static final int grid_button_offer_label = 2131362502;
    public static final int group_divider = 2131362504;
    /**
     * guideline is a blank final with 2131362507, and guideline1 is a literal with 2131362508.
     * Only guideline1 is a compile-time constant.
     */
    public static final int guideline;
    public static final int guideline1 = 2131362508;
    public static final int header;
    public static final int header_title = 2131362513;
    public static final int home = 2131362533;
    public static final int honorRequest = 2131362536;
    /**
     * icon (2131362541) and iconButton (2131362542) are blank finals, iconButtonGroup (2131362543)
     * is a literal, and iconEnd (2131362545) is a blank final again. Each neighbour has to be
     * checked on its own.
     */
    public static final int icon;
    public static final int iconButton;
    public static final int iconButtonGroup = 2131362543;
    public static final int iconEnd;
    /**
     * iconLabel (2131362547) and iconlabel (2131362563) are two fields that differ only in case.
     * All names with "icon" plus an upper-case letter or '_' sort before icondoublelabel and
     * iconlabel.
     */
    public static final int iconLabel;
    public static final int iconStart;
    public static final int icon_button_group_scrollview;
    public static final int icon_group = 2131362553;
    public static final int icon_text_button_image;
    public static final int icon_text_button_title;
    public static final int icondoublelabel = 2131362562;
    public static final int iconlabel = 2131362563;
    public static final int ignore = 2131362566;
    public static final int ignoreRequest = 2131362567;
    /**
     * The image fields are all blank finals in text order: image is 2131362568, image1 to image3
     * are 2131362569 to 2131362571, imageDialogSuccess is 2131362573, and imageOne, imageThree and
     * imageTwo are 2131362575 to 2131362577. Because of that order, imageThree's value is below
     * imageTwo's.
     */
    public static final int image;
    public static final int image1;
    public static final int image2;
    public static final int image3;
    public static final int imageDialogSuccess;
    public static final int imageOne;
    public static final int imageThree;
    public static final int imageTwo;
    public static final int increaseButton;
    public static final int info = 2131362581;
    /**
     * inputEditText and the inputLayoutButton, inputLayoutButton2 and inputLayoutButton3 fields
     * are blank finals at 2131362589 to 2131362592. The base name comes before the numbered ones
     * because it is their prefix.
     */
    public static final int inputEditText;
    public static final int inputLayoutButton;
    public static final int inputLayoutButton2;
    public static final int inputLayoutButton3;
    public static final int invertButton;
    public static final int invisible = 2131362599;
    public static final int inward = 2131362606;
    public static final int italic = 2131362612;
    public static final int item_touch_helper_previous_elevation = 2131362629;
    public static final int jumpToEnd = 2131362638;
    public static final int jumpToStart = 2131362639;
    /**
     * label and most label… fields are blank finals, but labelGroup (2131362644), labelOne
     * (2131362646) and labelTwo (2131362651) have literals. labelOne sits between labelIcon
     * (2131362645) and labelStart (2131362647), both set in the static block.
     */
    public static final int label;
    public static final int labelCenter;
    public static final int labelEndOne;
    public static final int labelGroup = 2131362644;
    /**
     * labelIcon (2131362645) and labelicon (2131362656) are separate fields whose names differ
     * only in case. Mixing them up compiles silently and reads the other value.
     */
    public static final int labelIcon;
    public static final int labelOne = 2131362646;
    public static final int labelStart;
    public static final int labelThreeEnd;
    public static final int labelThreeStart;
    public static final int labelTitle;
    public static final int labelTwo = 2131362651;
    public static final int labelTwoEnd;
    public static final int labelTwoStart;
    public static final int labeled = 2131362655;
    public static final int labelicon = 2131362656;
    public static final int labels;
    public static final int largeLabel = 2131362658;
    public static final int layout = 2131362660;
    public static final int left = 2131362663;
    public static final int leftToRight = 2131362664;
    public static final int line1 = 2131362669;
    public static final int line3 = 2131362671;
    public static final int linear = 2131362674;
    /**
     * These listItemButtonDoubleLayout fields are blank finals at 2131362680 to 2131362683.
     * listItemCalendarLayout (2131362684) follows and is also a blank final. listItemChip
     * (2131362685) is the next literal.
     */
    public static final int listItemButtonDoubleLayout;
    public static final int listItemButtonDoubleLayout_doubleLabel1;
    public static final int listItemButtonDoubleLayout_doubleLabel2;
    public static final int listItemButtonDoubleLayout_iconEnd;
    public static final int listItemCalendarLayout;
    public static final int listItemChip = 2131362685;
    public static final int listItemEndElement = 2131362687;
    public static final int listItemLarge = 2131362688;
    /**
     * listItemLarge itself (2131362688) is a literal. Its _DoubleLabelEnd, _DoubleLabelStart,
     * _IconLabelStart and _LabelEnd fields (2131362689 to 2131362692) are blank finals, _guideline
     * (2131362693) is a literal, and _iconEnd and _separator are blank finals again. Upper-case
     * suffixes sort before lower-case ones, which puts _guideline in the middle.
     */
    public static final int listItemLarge_DoubleLabelEnd;
    public static final int listItemLarge_DoubleLabelStart;
    public static final int listItemLarge_IconLabelStart;
    public static final int listItemLarge_LabelEnd;
    public static final int listItemLarge_guideline = 2131362693;
    public static final int listItemLarge_iconEnd;
    public static final int listItemLarge_separator;
    public static final int listItemStartElement = 2131362697;
    /**
     * listItemThreeLabel (2131362698) sorts before listItemThree_DoubleLabelEnd (2131362699)
     * because 'L' (76) comes before '_' (95). As with listItemLarge, only the _guideline field
     * here (2131362704) has a literal. The others are set in the static block.
     */
    public static final int listItemThreeLabel;
    public static final int listItemThree_DoubleLabelEnd;
    public static final int listItemThree_LabelStartBody;
    public static final int listItemThree_LabelStartChip;
    public static final int listItemThree_LabelStartMicro;
    public static final int listItemThree_LabelStartTitle;
    public static final int listItemThree_guideline = 2131362704;
    public static final int listItemThree_iconEnd;
    public static final int listItemThree_iconStart;
    public static final int listItemThree_separator;
    public static final int listMode = 2131362708;
    public static final int listStepper = 2131362710;
    public static final int listStepper2 = 2131362711;
    public static final int list_item = 2131362712;
    public static final int listitem_layout;
    public static final int masked = 2131362732;
    /**
     * This run of material_ fields is contiguous in this class: 19 fields hold 2131362736 to
     * 2131362754, one apart each, and all are literals.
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
     * The mdtp_ fields hold the 30 consecutive values 2131362787 to 2131362816, one per field in
     * text order, all as literals. Like every other value here, each one is still read from its
     * own field rather than worked out from a position in the run.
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
    public static final int message = 2131362818;
    public static final int middle = 2131362821;
    public static final int mini = 2131362822;
    /**
     * modalButton (2131362831) and the four modal_ fields (2131362832 to 2131362835) are all blank
     * finals. molecules_content_label_centre follows as a literal at 2131362837.
     */
    public static final int modalButton;
    public static final int modal_buttons;
    public static final int modal_image;
    public static final int modal_message;
    public static final int modal_title;
    public static final int molecules_content_label_centre = 2131362837;
    public static final int month_grid = 2131362839;
    public static final int month_navigation_bar = 2131362840;
    public static final int month_navigation_fragment_toggle = 2131362841;
    public static final int month_navigation_next = 2131362842;
    public static final int month_navigation_previous = 2131362843;
    public static final int month_title = 2131362844;
    public static final int moreInfoImg;
    public static final int moreInfoText;
    public static final int motion_base = 2131362853;
    /**
     * The mtrl_ run is 23 literal fields with consecutive values 2131362854 to 2131362876.
     * mtrl_anchor_parent is first and mtrl_view_tag_bottom_padding is last.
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
    public static final int night = 2131362896;
    public static final int none = 2131362901;
    public static final int normal = 2131362902;
    /**
     * note (2131362905) and noteIdText (2131362908) are blank finals between none and
     * notification_background, which are literals.
     */
    public static final int note;
    public static final int noteIdText;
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
     * plus and plus2 are blank finals at 2131363010 and 2131363011. position follows them as a
     * literal at 2131363015.
     */
    public static final int plus;
    public static final int plus2;
    public static final int position = 2131363015;
    public static final int postLayout = 2131363016;
    public static final int primary = 2131363036;
    public static final int progress_circular = 2131363049;
    public static final int progress_horizontal = 2131363050;
    public static final int progressbar;
    public static final int radio = 2131363058;
    public static final int radio_button = 2131363059;
    public static final int rectangles = 2131363067;
    public static final int reveal = 2131363089;
    public static final int revealLayout;
    public static final int reverseSawtooth = 2131363092;
    public static final int right = 2131363095;
    public static final int rightToLeft = 2131363096;
    public static final int right_icon = 2131363097;
    public static final int right_side = 2131363098;
    /**
     * rootLabelItem (2131363110) and the row fields rowOne, rowThree and rowTwo (2131363119 to
     * 2131363121) are blank finals. row_index_key (2131363124) is a literal.
     */
    public static final int rootLabelItem;
    public static final int rounded = 2131363116;
    public static final int rowOne;
    public static final int rowThree;
    public static final int rowTwo;
    public static final int row_index_key = 2131363124;
    public static final int saveButton;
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
    /**
     * searchOne, searchToViewSearch, searchTwo and searchViewSearch are blank finals at 2131363152
     * to 2131363155. They fall between two literals: searchContainerStart (2131363150) and
     * search_badge (2131363156).
     */
    public static final int searchOne;
    public static final int searchToViewSearch;
    public static final int searchTwo;
    public static final int searchViewSearch;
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
    /**
     * The section and title layout fields here are blank finals. sectionTitleWithTwoImagesLayout
     * is 2131363187, the section_divider_ fields are 2131363188 to 2131363190, and
     * sectiontitleLayout is 2131363193, because lower-case 't' sorts after 'T' and '_'.
     */
    public static final int sectionTitleWithTwoImagesLayout;
    public static final int section_divider_layout;
    public static final int section_divider_line;
    public static final int section_divider_text;
    public static final int sectiontitleLayout;
    public static final int select_dialog_listview = 2131363197;
    public static final int selected = 2131363200;
    public static final int selection;
    public static final int selectionHeader;
    public static final int selection_type = 2131363207;
    public static final int separator;
    public static final int shortcut = 2131363223;
    public static final int sin = 2131363233;
    public static final int slide = 2131363235;
    public static final int smallLabel = 2131363237;
    public static final int snackbar_action = 2131363238;
    public static final int snackbar_text = 2131363239;
    public static final int spacer = 2131363245;
    public static final int special_effects_controller_view_tag = 2131363246;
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
    public static final int step = 2131363283;
    public static final int stepLine = 2131363284;
    /**
     * stepper (2131363285) is a blank final, and stepper2 (2131363286) is a literal.
     * stepperIconLabel and stepperText (2131363287 and 2131363288) are blank finals, and
     * stepper_layout (2131363292) is the only literal among the stepper_ fields.
     */
    public static final int stepper;
    public static final int stepper2 = 2131363286;
    public static final int stepperIconLabel;
    public static final int stepperText;
    public static final int stepper_description_layout;
    public static final int stepper_information_icon;
    public static final int stepper_layout = 2131363292;
    public static final int stepper_minus;
    public static final int stepper_plus;
    public static final int stepper_quantity_textview;
    public static final int stepper_type_textview;
    public static final int stop = 2131363297;
    public static final int stretch = 2131363298;
    public static final int subInputText;
    public static final int subTitleText;
    public static final int submenuarrow = 2131363310;
    public static final int submit_area = 2131363311;
    public static final int subtitle;
    public static final int success = 2131363317;
    public static final int switch_places;
    public static final int switch_selector;
    public static final int switch_selector_information_icon;
    public static final int tabMode = 2131363340;
    /**
     * The tag_ fields are 13 literals with consecutive values 2131363341 to 2131363353, and they
     * run straight on from tabMode at 2131363340.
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
    public static final int tertiary = 2131363373;
    /**
     * The four test_ fields are literals with consecutive values 2131363375 to 2131363378. text
     * (2131363379), the blank final that follows, picks up the next number.
     */
    public static final int test_checkbox_android_button_tint = 2131363375;
    public static final int test_checkbox_app_button_tint = 2131363376;
    public static final int test_radiobutton_android_button_tint = 2131363377;
    public static final int test_radiobutton_app_button_tint = 2131363378;
    /**
     * Most text… fields here are blank finals. textSpacerNoButtons (2131363388), textSpacerNoTitle
     * (2131363389) and text_box (2131363397) are literals placed among them. text_end (2131363398)
     * and text_start (2131363406) are blank finals again.
     */
    public static final int text;
    public static final int text1;
    public static final int text2;
    public static final int text3;
    public static final int textDialogSuccDesc;
    public static final int textDialogSuccTitle;
    public static final int textEnd;
    public static final int textOne;
    public static final int textSpacerNoButtons = 2131363388;
    public static final int textSpacerNoTitle = 2131363389;
    public static final int textStart;
    public static final int textSubtitle;
    public static final int textTitle;
    public static final int textTwo;
    public static final int text_box = 2131363397;
    public static final int text_end;
    public static final int text_input_end_icon = 2131363402;
    public static final int text_input_error_icon = 2131363403;
    public static final int text_input_start_icon = 2131363405;
    public static final int text_start;
    public static final int textinput_counter = 2131363407;
    public static final int textinput_error = 2131363408;
    public static final int textinput_helper_text = 2131363409;
    public static final int textinput_placeholder = 2131363410;
    public static final int textinput_prefix_text = 2131363411;
    public static final int textinput_suffix_text = 2131363412;
    public static final int time = 2131363437;
    /**
     * title (2131363445) is a blank final, while titleDividerNoCustom (2131363446) right after it
     * is a literal. titleText (2131363449) and toolbar (2131363465) are blank finals.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131363446;
    public static final int titleText;
    public static final int title_template = 2131363451;
    public static final int toolbar;
    public static final int top = 2131363470;
    public static final int topPanel = 2131363473;
    public static final int touch_outside = 2131363478;
    public static final int transition_current_scene = 2131363482;
    public static final int transition_layout_save = 2131363483;
    public static final int transition_position = 2131363484;
    public static final int transition_scene_layoutid_cache = 2131363485;
    public static final int transition_transform = 2131363486;
    public static final int triangle = 2131363513;
    public static final int ukko = 2131363560;
    public static final int ulisse = 2131363561;
    public static final int uma = 2131363562;
    public static final int unchecked = 2131363563;
    public static final int underline = 2131363564;
    public static final int uniform = 2131363565;
    public static final int unlabeled = 2131363566;
    public static final int up = 2131363567;
    public static final int urbi_card_update_layout = 2131363573;
    /**
     * user_points gets 2131363580 in the static block. It is the only blank final between
     * urbi_card_update_layout (2131363573) and view_offset_helper (2131363603).
     */
    public static final int user_points;
    public static final int view_offset_helper = 2131363603;
    public static final int view_tree_lifecycle_owner = 2131363609;
    public static final int view_tree_saved_state_registry_owner = 2131363610;
    public static final int view_tree_view_model_store_owner = 2131363611;
    public static final int visible = 2131363612;
    public static final int visible_removing_fragment_view_tag = 2131363613;
    /**
     * The voyage_ fields mix both kinds. voyage_arrive_place (2131363615) through voyage_nextday
     * (2131363632) are blank finals, the three voyage_offer_ fields (2131363633 to 2131363635) are
     * literals, voyage_price and voyage_price_no_discount are blank finals, and
     * voyage_travel_line1 and voyage_travel_line2 are literals again.
     */
    public static final int voyage_arrive_place;
    public static final int voyage_arrive_time;
    public static final int voyage_departure_place;
    public static final int voyage_departure_time;
    public static final int voyage_departure_time_rt;
    public static final int voyage_details_layout;
    public static final int voyage_layout;
    public static final int voyage_nextday;
    public static final int voyage_offer_flowlayout = 2131363633;
    public static final int voyage_offer_layout = 2131363634;
    public static final int voyage_offer_title = 2131363635;
    public static final int voyage_price;
    public static final int voyage_price_no_discount;
    public static final int voyage_travel_line1 = 2131363645;
    public static final int voyage_travel_line2 = 2131363646;
    public static final int voyage_travel_time;
    /**
     * webview (2131363652) is the last blank final in text order and the last assignment in the
     * static block.
     */
    public static final int webview;
    public static final int white = 2131363654;
    public static final int whiteLine = 2131363655;
    public static final int withinBounds = 2131363663;
    public static final int wrap = 2131363664;
    public static final int wrap_content = 2131363665;
    /**
     * zero_corner_chip holds 2131363666, the largest value here. The smallest, BOTTOM_END, is
     * 2131361793, so every value lies in a span of 1873. Integer.MAX_VALUE is 2147483647, which is
     * 16119981 above this largest value. Every value is therefore a positive int, and comparing or
     * subtracting two of them cannot overflow.
     */
    public static final int zero_corner_chip = 2131363666;

    static {
        // Each blank final declared above is assigned here exactly once. Java requires this: a
        // missing assignment or a second one is a compile error. No assignment reads another
        // field, so their order doesn't matter. The block runs once, when the class is first
        // initialized, and reading any of these fields from elsewhere sets that off. Reading a
        // literal field does not, because its value is already copied into the reading code. After
        // this block finishes, no field in the class can change.
        bodyBoldText = 2131361985;
        bodyText = 2131361986;
        buttonEnd = 2131362017;
        buttonStart = 2131362020;
        card = 2131362055;
        cardCode_button = 2131362057;
        cardCode_codeBackground = 2131362058;
        cardCode_codeText = 2131362059;
        cardCode_linkAction = 2131362060;
        cardCode_message = 2131362061;
        cardInfo_button = 2131362064;
        cardInfo_message = 2131362065;
        cardList = 2131362067;
        change_details_layout = 2131362110;
        change_icon = 2131362111;
        change_number = 2131362112;
        checkable_layout = 2131362117;
        chipLarge = 2131362125;
        confirmButton = 2131362162;
        content = 2131362186;
        decreaseButton = 2131362241;
        detail_arrow = 2131362267;
        doubleChoice = 2131362292;
        doubleLabel1 = 2131362294;
        doubleLabel2 = 2131362295;
        doubleLabelOne = 2131362296;
        doubleLabelStart = 2131362297;
        doubleLabelThree = 2131362298;
        doubleLabelTwo = 2131362299;
        doubleLabel_icon = 2131362300;
        doubleLabel_text = 2131362301;
        grid_button_image_icon = 2131362498;
        grid_button_label = 2131362499;
        guideline = 2131362507;
        header = 2131362511;
        icon = 2131362541;
        iconButton = 2131362542;
        iconEnd = 2131362545;
        iconLabel = 2131362547;
        iconStart = 2131362549;
        icon_button_group_scrollview = 2131362550;
        icon_text_button_image = 2131362560;
        icon_text_button_title = 2131362561;
        image = 2131362568;
        image1 = 2131362569;
        image2 = 2131362570;
        image3 = 2131362571;
        imageDialogSuccess = 2131362573;
        imageOne = 2131362575;
        imageThree = 2131362576;
        imageTwo = 2131362577;
        increaseButton = 2131362579;
        inputEditText = 2131362589;
        inputLayoutButton = 2131362590;
        inputLayoutButton2 = 2131362591;
        inputLayoutButton3 = 2131362592;
        invertButton = 2131362598;
        label = 2131362641;
        labelCenter = 2131362642;
        labelEndOne = 2131362643;
        labelIcon = 2131362645;
        labelStart = 2131362647;
        labelThreeEnd = 2131362648;
        labelThreeStart = 2131362649;
        labelTitle = 2131362650;
        labelTwoEnd = 2131362652;
        labelTwoStart = 2131362653;
        labels = 2131362657;
        listItemButtonDoubleLayout = 2131362680;
        listItemButtonDoubleLayout_doubleLabel1 = 2131362681;
        listItemButtonDoubleLayout_doubleLabel2 = 2131362682;
        listItemButtonDoubleLayout_iconEnd = 2131362683;
        listItemCalendarLayout = 2131362684;
        listItemLarge_DoubleLabelEnd = 2131362689;
        listItemLarge_DoubleLabelStart = 2131362690;
        listItemLarge_IconLabelStart = 2131362691;
        listItemLarge_LabelEnd = 2131362692;
        listItemLarge_iconEnd = 2131362694;
        listItemLarge_separator = 2131362695;
        listItemThreeLabel = 2131362698;
        listItemThree_DoubleLabelEnd = 2131362699;
        listItemThree_LabelStartBody = 2131362700;
        listItemThree_LabelStartChip = 2131362701;
        listItemThree_LabelStartMicro = 2131362702;
        listItemThree_LabelStartTitle = 2131362703;
        listItemThree_iconEnd = 2131362705;
        listItemThree_iconStart = 2131362706;
        listItemThree_separator = 2131362707;
        listitem_layout = 2131362714;
        modalButton = 2131362831;
        modal_buttons = 2131362832;
        modal_image = 2131362833;
        modal_message = 2131362834;
        modal_title = 2131362835;
        moreInfoImg = 2131362848;
        moreInfoText = 2131362849;
        note = 2131362905;
        noteIdText = 2131362908;
        plus = 2131363010;
        plus2 = 2131363011;
        progressbar = 2131363051;
        revealLayout = 2131363090;
        rootLabelItem = 2131363110;
        rowOne = 2131363119;
        rowThree = 2131363120;
        rowTwo = 2131363121;
        saveButton = 2131363131;
        searchOne = 2131363152;
        searchToViewSearch = 2131363153;
        searchTwo = 2131363154;
        searchViewSearch = 2131363155;
        sectionTitleWithTwoImagesLayout = 2131363187;
        section_divider_layout = 2131363188;
        section_divider_line = 2131363189;
        section_divider_text = 2131363190;
        sectiontitleLayout = 2131363193;
        selection = 2131363202;
        selectionHeader = 2131363204;
        separator = 2131363210;
        stepper = 2131363285;
        stepperIconLabel = 2131363287;
        stepperText = 2131363288;
        stepper_description_layout = 2131363289;
        stepper_information_icon = 2131363291;
        stepper_minus = 2131363293;
        stepper_plus = 2131363294;
        stepper_quantity_textview = 2131363295;
        stepper_type_textview = 2131363296;
        subInputText = 2131363308;
        subTitleText = 2131363309;
        subtitle = 2131363314;
        switch_places = 2131363334;
        switch_selector = 2131363335;
        switch_selector_information_icon = 2131363336;
        text = 2131363379;
        text1 = 2131363380;
        text2 = 2131363381;
        text3 = 2131363382;
        textDialogSuccDesc = 2131363383;
        textDialogSuccTitle = 2131363384;
        textEnd = 2131363385;
        textOne = 2131363387;
        textStart = 2131363390;
        textSubtitle = 2131363391;
        textTitle = 2131363392;
        textTwo = 2131363394;
        text_end = 2131363398;
        text_start = 2131363406;
        title = 2131363445;
        titleText = 2131363449;
        toolbar = 2131363465;
        // user_points is assigned 2131363580 here. Its static-block position matches its place in
        // text order, between toolbar and the voyage_ fields.
        user_points = 2131363580;
        voyage_arrive_place = 2131363615;
        voyage_arrive_time = 2131363616;
        voyage_departure_place = 2131363619;
        voyage_departure_time = 2131363620;
        voyage_departure_time_rt = 2131363621;
        voyage_details_layout = 2131363627;
        voyage_layout = 2131363630;
        voyage_nextday = 2131363632;
        voyage_price = 2131363638;
        voyage_price_no_discount = 2131363639;
        voyage_travel_time = 2131363647;
        // This last assignment gives webview 2131363652. A new blank final must also get its
        // assignment added somewhere in this block. Code that reads these fields sees the values
        // set here each time it runs, so, unlike with the literal fields, changing one here does
        // not require recompiling that code.
        webview = 2131363652;
    }
}
