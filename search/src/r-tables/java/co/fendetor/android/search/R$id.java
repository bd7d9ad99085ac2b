/*
 * Maps view and view-related names to int resource IDs, one public static final int per name, for
 * code to pass to lookups such as findViewById or to use as View.setTag keys in place of the
 * string names. Every value shares the upper sixteen bits 0x7f0a and differs only in the low
 * sixteen bits. Checked line by line, the values rise strictly from the first field to the last,
 * so no two fields share a value. The order of the fields, and so of the values, follows the ASCII
 * byte order of the names rather than any grouping by meaning. There are no methods and no mutable
 * state. Each field is a Java constant variable, so its number is copied into every class that
 * reads it, and a changed value only reaches those classes when they are rebuilt.
 */
package co.fendetor.android.search;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default one, but an instance would hold nothing because every member is static. Since each field
 * is a static final int with a constant initializer, any of them may appear as a case label in a
 * switch, and the compiler rejects two labels whose values coincide. No two fields here share a
 * value, so any set of these fields can serve as labels.
 */
public final class R$id {
    /**
     * Android resource IDs pack a package byte, a type byte and a sixteen-bit entry number. The
     * top byte 0x7f is the one used for an application's own package. The second byte 0x0a is the
     * same in every field here. Only the low sixteen bits tell entries apart: 0x7f0a0000 is entry
     * 0x0000, and SHIFT below, 0x7f0a0007, is entry 0x0007. Upper-case names come first because
     * ASCII puts 'A' to 'Z' (0x41 to 0x5A) below '_' (0x5F) and all lower-case letters.
     */
    public static final int ALT = 0x7f0a0000;
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    public static final int CTRL = 0x7f0a0003;
    public static final int FUNCTION = 0x7f0a0004;
    public static final int META = 0x7f0a0005;
    public static final int NO_DEBUG = 0x7f0a0006;
    public static final int SHIFT = 0x7f0a0007;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive (0x0008, 0x0009, 0x000a) only because
     * no other name sorts between them. No code should treat the three as a range or add an offset
     * to one to reach another.
     */
    public static final int SHOW_ALL = 0x7f0a0008;
    public static final int SHOW_PATH = 0x7f0a0009;
    public static final int SHOW_PROGRESS = 0x7f0a000a;
    public static final int SYM = 0x7f0a000b;
    public static final int TOP_END = 0x7f0a000c;
    public static final int TOP_START = 0x7f0a000d;
    /**
     * The Java keyword default cannot be a field name, so this entry carries a leading underscore.
     * Since '_' is 0x5F, it lands after every upper-case name and before every lower-case one, at
     * entry 0x000e.
     */
    public static final int _default = 0x7f0a000e;
    /**
     * The entry number skips from 0x000e to 0x0011 here. Consecutive names do not imply
     * consecutive values, and code must not derive one ID by adding to another.
     */
    public static final int accelerate = 0x7f0a0011;
    public static final int accessibility_action_clickable_span = 0x7f0a0012;
    /**
     * The thirty-two numbered entries fill 0x7f0a0014 to 0x7f0a0033 in string order, not numeric
     * order: _0 is 0x14, _1 is 0x15, _10 is 0x16, and _2 only comes at 0x20. Mapping an index n to
     * an ID therefore needs an explicit table of these fields. Base plus n gives the wrong field:
     * for n equal to 2 it yields 0x16, which is _10.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0014;
    public static final int accessibility_custom_action_1 = 0x7f0a0015;
    public static final int accessibility_custom_action_10 = 0x7f0a0016;
    public static final int accessibility_custom_action_11 = 0x7f0a0017;
    public static final int accessibility_custom_action_12 = 0x7f0a0018;
    public static final int accessibility_custom_action_13 = 0x7f0a0019;
    public static final int accessibility_custom_action_14 = 0x7f0a001a;
    public static final int accessibility_custom_action_15 = 0x7f0a001b;
    public static final int accessibility_custom_action_16 = 0x7f0a001c;
    public static final int accessibility_custom_action_17 = 0x7f0a001d;
    public static final int accessibility_custom_action_18 = 0x7f0a001e;
    public static final int accessibility_custom_action_19 = 0x7f0a001f;
    /**
     * 0x7f0a0020 minus 0x7f0a0014 is 12, the number of names that sort before "_2": _0, _1, and
     * the ten from _10 to _19.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0020;
    public static final int accessibility_custom_action_20 = 0x7f0a0021;
    public static final int accessibility_custom_action_21 = 0x7f0a0022;
    public static final int accessibility_custom_action_22 = 0x7f0a0023;
    public static final int accessibility_custom_action_23 = 0x7f0a0024;
    public static final int accessibility_custom_action_24 = 0x7f0a0025;
    public static final int accessibility_custom_action_25 = 0x7f0a0026;
    public static final int accessibility_custom_action_26 = 0x7f0a0027;
    public static final int accessibility_custom_action_27 = 0x7f0a0028;
    public static final int accessibility_custom_action_28 = 0x7f0a0029;
    public static final int accessibility_custom_action_29 = 0x7f0a002a;
    /**
     * After _3 come _30 and _31 at 0x2c and 0x2d, and only then _4 at 0x2e. In string order "_30"
     * and "_31" fall between "_3" and "_4".
     */
    public static final int accessibility_custom_action_3 = 0x7f0a002b;
    public static final int accessibility_custom_action_30 = 0x7f0a002c;
    public static final int accessibility_custom_action_31 = 0x7f0a002d;
    public static final int accessibility_custom_action_4 = 0x7f0a002e;
    public static final int accessibility_custom_action_5 = 0x7f0a002f;
    public static final int accessibility_custom_action_6 = 0x7f0a0030;
    public static final int accessibility_custom_action_7 = 0x7f0a0031;
    public static final int accessibility_custom_action_8 = 0x7f0a0032;
    /**
     * _9 closes the numbered block at 0x7f0a0033. The next field, action0, jumps to 0x7f0a003b, so
     * the block's end is visible only from the names, not from a boundary in the numbers.
     */
    public static final int accessibility_custom_action_9 = 0x7f0a0033;
    public static final int action0 = 0x7f0a003b;
    /**
     * The action_bar family runs from 0x3d to 0x43 with action_bar itself first, since a name
     * sorts directly before any longer name it prefixes. action_bar_activity_content at 0x3e then
     * comes before action_bar_container at 0x3f by the next character.
     */
    public static final int action_bar = 0x7f0a003d;
    public static final int action_bar_activity_content = 0x7f0a003e;
    public static final int action_bar_container = 0x7f0a003f;
    public static final int action_bar_root = 0x7f0a0040;
    public static final int action_bar_spinner = 0x7f0a0041;
    public static final int action_bar_subtitle = 0x7f0a0042;
    public static final int action_bar_title = 0x7f0a0043;
    public static final int action_container = 0x7f0a0047;
    public static final int action_context_bar = 0x7f0a0048;
    public static final int action_data = 0x7f0a0049;
    public static final int action_divider = 0x7f0a004a;
    public static final int action_image = 0x7f0a004e;
    public static final int action_menu_divider = 0x7f0a0050;
    public static final int action_menu_presenter = 0x7f0a0051;
    public static final int action_mode_bar = 0x7f0a0052;
    public static final int action_mode_bar_stub = 0x7f0a0053;
    public static final int action_mode_close_button = 0x7f0a0054;
    public static final int action_text = 0x7f0a0057;
    public static final int actions = 0x7f0a0058;
    /**
     * activityContainer (0x5e) comes before activity_chooser_view_content (0x5f) because 'C'
     * (0x43) is lower than '_' (0x5F). Throughout the table, camelCase and underscore names
     * interleave by this byte rule alone.
     */
    public static final int activityContainer = 0x7f0a005e;
    public static final int activity_chooser_view_content = 0x7f0a005f;
    public static final int add = 0x7f0a0060;
    public static final int add_to_favorites = 0x7f0a0065;
    public static final int adjust_height = 0x7f0a0070;
    public static final int adjust_width = 0x7f0a0071;
    public static final int alertTitle = 0x7f0a0075;
    public static final int align = 0x7f0a0078;
    public static final int aligned = 0x7f0a007b;
    public static final int always = 0x7f0a007e;
    public static final int amu_text = 0x7f0a007f;
    public static final int animateToEnd = 0x7f0a0084;
    public static final int animateToStart = 0x7f0a0085;
    public static final int app_bar = 0x7f0a0087;
    public static final int asConfigured = 0x7f0a008e;
    public static final int async = 0x7f0a008f;
    public static final int auto = 0x7f0a00a1;
    public static final int autoComplete = 0x7f0a00a2;
    public static final int autoCompleteToEnd = 0x7f0a00a3;
    public static final int autoCompleteToStart = 0x7f0a00a4;
    public static final int barrier = 0x7f0a00b0;
    public static final int baseline = 0x7f0a00b2;
    public static final int beginning = 0x7f0a00b5;
    public static final int blocking = 0x7f0a00bf;
    public static final int bodyBoldText = 0x7f0a00c1;
    public static final int bodyText = 0x7f0a00c2;
    public static final int bottom = 0x7f0a00c6;
    public static final int bounce = 0x7f0a00d4;
    public static final int brand = 0x7f0a00d5;
    public static final int buttonEnd = 0x7f0a00e1;
    public static final int buttonLocation = 0x7f0a00e2;
    public static final int buttonPanel = 0x7f0a00e3;
    public static final int buttonStart = 0x7f0a00e4;
    public static final int cancel_action = 0x7f0a0102;
    public static final int cancel_button = 0x7f0a0103;
    public static final int card = 0x7f0a0107;
    /**
     * The cardCode_ and cardInfo_ entries sit together only by sort order. A shared prefix gives
     * no numeric range to test against: card_booking_items_layout at 0x118 falls between cardList
     * at 0x113 and card_update_close at 0x126.
     */
    public static final int cardCode_button = 0x7f0a0109;
    public static final int cardCode_codeBackground = 0x7f0a010a;
    public static final int cardCode_codeText = 0x7f0a010b;
    public static final int cardCode_linkAction = 0x7f0a010c;
    public static final int cardCode_message = 0x7f0a010d;
    public static final int cardInfo_button = 0x7f0a0110;
    public static final int cardInfo_message = 0x7f0a0111;
    public static final int cardList = 0x7f0a0113;
    public static final int card_booking_items_layout = 0x7f0a0118;
    public static final int card_update_close = 0x7f0a0126;
    public static final int card_update_icon = 0x7f0a0127;
    public static final int card_update_layout = 0x7f0a0128;
    public static final int card_update_second_line = 0x7f0a0129;
    public static final int card_update_tab_layout = 0x7f0a012a;
    public static final int card_update_third_line = 0x7f0a012b;
    public static final int card_update_title = 0x7f0a012c;
    /**
     * Spelling is part of the key, so this field matches only a view declared under exactly this
     * name. A corrected spelling elsewhere would be a different entry with a different value.
     */
    public static final int card_update_title_chronomether = 0x7f0a012d;
    public static final int card_update_viewpager = 0x7f0a012e;
    public static final int center = 0x7f0a0135;
    public static final int center_vertical = 0x7f0a0139;
    public static final int chain = 0x7f0a013a;
    public static final int change_details_layout = 0x7f0a013e;
    public static final int change_icon = 0x7f0a013f;
    public static final int change_number = 0x7f0a0140;
    /**
     * checkBox here and checkbox two lines below differ only in letter case, yet they hold
     * distinct values, 0x7f0a0143 and 0x7f0a0146. A lookup with one never finds a view registered
     * under the other. The same holds for doubleLabel and doublelabel, iconLabel and iconlabel,
     * and labelIcon and labelicon.
     */
    public static final int checkBox = 0x7f0a0143;
    public static final int checkable_layout = 0x7f0a0145;
    public static final int checkbox = 0x7f0a0146;
    public static final int checked = 0x7f0a0147;
    public static final int chip = 0x7f0a0149;
    /**
     * With only single-digit suffixes, string and numeric order agree, so chip1 to chip3 are
     * consecutive at 0x14a, 0x14b and 0x14c. chipLarge and chip_group follow because upper-case
     * letters and '_' both sort above digits.
     */
    public static final int chip1 = 0x7f0a014a;
    public static final int chip2 = 0x7f0a014b;
    public static final int chip3 = 0x7f0a014c;
    public static final int chipLarge = 0x7f0a014d;
    public static final int chip_group = 0x7f0a014e;
    public static final int chronometer = 0x7f0a0154;
    public static final int circle_center = 0x7f0a0156;
    public static final int clear_text = 0x7f0a015e;
    public static final int clockwise = 0x7f0a0161;
    public static final int cloud = 0x7f0a0166;
    public static final int collapseActionView = 0x7f0a0169;
    public static final int component_search_layout = 0x7f0a016d;
    public static final int components_listitem_with_image_layout = 0x7f0a016e;
    /**
     * confirmButton (0x172) and confirm_button (0x176) are separate IDs four entries apart. Code
     * must use the one whose spelling matches the layout being searched.
     */
    public static final int confirmButton = 0x7f0a0172;
    public static final int confirm_button = 0x7f0a0176;
    public static final int container = 0x7f0a0183;
    public static final int containerEnd = 0x7f0a0184;
    public static final int containerStart = 0x7f0a0189;
    public static final int content = 0x7f0a018a;
    public static final int contentPanel = 0x7f0a018b;
    public static final int contiguous = 0x7f0a018c;
    public static final int coordinator = 0x7f0a018d;
    public static final int cos = 0x7f0a018e;
    public static final int counterclockwise = 0x7f0a018f;
    public static final int custom = 0x7f0a019f;
    public static final int customPanel = 0x7f0a01a0;
    public static final int cut = 0x7f0a01a2;
    public static final int dark = 0x7f0a01af;
    public static final int date_picker_actions = 0x7f0a01b7;
    public static final int decelerate = 0x7f0a01be;
    public static final int decelerateAndComplete = 0x7f0a01bf;
    public static final int decor_content_parent = 0x7f0a01c0;
    public static final int decreaseButton = 0x7f0a01c1;
    public static final int default_activity_button = 0x7f0a01c2;
    public static final int delete_favorite = 0x7f0a01c3;
    public static final int deltaRelative = 0x7f0a01c4;
    public static final int design_bottom_sheet = 0x7f0a01d6;
    public static final int design_menu_item_action_area = 0x7f0a01d7;
    public static final int design_menu_item_action_area_stub = 0x7f0a01d8;
    public static final int design_menu_item_text = 0x7f0a01d9;
    public static final int design_navigation_view = 0x7f0a01da;
    public static final int detail_arrow = 0x7f0a01db;
    public static final int dialog_button = 0x7f0a01de;
    public static final int disableHome = 0x7f0a01e1;
    public static final int disabled = 0x7f0a01e4;
    public static final int disjoint = 0x7f0a01e5;
    public static final int doubleChoice = 0x7f0a01f4;
    /**
     * This family shows the byte order in full. doubleLabel is 0x1f5. Digit suffixes 1 and 2
     * follow, then upper-case One, Start, Three and Two, then _icon and _text, and finally
     * lower-case doublelabel at 0x1ff. The rank is digits below upper-case letters, below '_',
     * below lower-case letters.
     */
    public static final int doubleLabel = 0x7f0a01f5;
    public static final int doubleLabel1 = 0x7f0a01f6;
    public static final int doubleLabel2 = 0x7f0a01f7;
    public static final int doubleLabelOne = 0x7f0a01f8;
    public static final int doubleLabelStart = 0x7f0a01f9;
    public static final int doubleLabelThree = 0x7f0a01fa;
    public static final int doubleLabelTwo = 0x7f0a01fb;
    public static final int doubleLabel_icon = 0x7f0a01fc;
    public static final int doubleLabel_text = 0x7f0a01fd;
    public static final int doubleSearchComponent = 0x7f0a01fe;
    public static final int doublelabel = 0x7f0a01ff;
    public static final int doublelabelicon = 0x7f0a0200;
    public static final int dragDown = 0x7f0a0203;
    public static final int dragEnd = 0x7f0a0204;
    public static final int dragLeft = 0x7f0a0205;
    public static final int dragRight = 0x7f0a0206;
    public static final int dragStart = 0x7f0a0207;
    public static final int dragUp = 0x7f0a0208;
    public static final int dropdown_menu = 0x7f0a0209;
    public static final int easeIn = 0x7f0a020b;
    public static final int easeInOut = 0x7f0a020c;
    public static final int easeOut = 0x7f0a020d;
    public static final int edit = 0x7f0a020e;
    public static final int editFields = 0x7f0a020f;
    public static final int edit_query = 0x7f0a0210;
    public static final int elastic = 0x7f0a0211;
    public static final int end = 0x7f0a021d;
    public static final int endToStart = 0x7f0a021e;
    public static final int end_padder = 0x7f0a021f;
    public static final int error = 0x7f0a0222;
    public static final int expand_activities_button = 0x7f0a0240;
    public static final int expanded_menu = 0x7f0a0245;
    public static final int fade = 0x7f0a024f;
    public static final int fill = 0x7f0a0252;
    public static final int filled = 0x7f0a0258;
    public static final int fingerprint_description = 0x7f0a025a;
    public static final int fingerprint_error = 0x7f0a025b;
    public static final int fingerprint_icon = 0x7f0a025c;
    public static final int fingerprint_subtitle = 0x7f0a025e;
    public static final int fixed = 0x7f0a026b;
    public static final int flip = 0x7f0a026c;
    public static final int floating = 0x7f0a026d;
    public static final int forever = 0x7f0a0271;
    /**
     * The value skips from forever at 0x271 to 0x2a5 here. View.setTag(int, Object) rejects a key
     * whose top byte is below 0x02, and every value in this class has top byte 0x7f, so any of
     * these fields passes that check when used as a tag key.
     */
    public static final int fragment_container_view_tag = 0x7f0a02a5;
    public static final int ghost_view = 0x7f0a02af;
    public static final int ghost_view_holder = 0x7f0a02b0;
    public static final int gone = 0x7f0a02b4;
    public static final int grid_button_image_icon = 0x7f0a02c2;
    public static final int grid_button_label = 0x7f0a02c3;
    public static final int grid_button_layout = 0x7f0a02c4;
    public static final int grid_button_notification_dot = 0x7f0a02c5;
    public static final int grid_button_offer_label = 0x7f0a02c6;
    public static final int group_divider = 0x7f0a02c8;
    public static final int guideline = 0x7f0a02cb;
    public static final int guideline1 = 0x7f0a02cc;
    public static final int header = 0x7f0a02cf;
    public static final int header_title = 0x7f0a02d1;
    public static final int home = 0x7f0a02e5;
    public static final int homeAsUp = 0x7f0a02e6;
    public static final int honorRequest = 0x7f0a02e8;
    public static final int hybrid = 0x7f0a02eb;
    public static final int icon = 0x7f0a02ed;
    public static final int iconButton = 0x7f0a02ee;
    public static final int iconButtonGroup = 0x7f0a02ef;
    public static final int iconCenter = 0x7f0a02f0;
    public static final int iconEnd = 0x7f0a02f1;
    /**
     * iconLabel (0x2f3) and iconlabel (0x303) are sixteen entries apart, even though they differ
     * in one letter's case. Every name starting "icon_" sorts between them, because '_' lies
     * between 'L' and 'l'.
     */
    public static final int iconLabel = 0x7f0a02f3;
    public static final int iconStart = 0x7f0a02f5;
    public static final int icon_button_group_scrollview = 0x7f0a02f6;
    public static final int icon_frame = 0x7f0a02f7;
    public static final int icon_group = 0x7f0a02f9;
    public static final int icon_only = 0x7f0a02fa;
    public static final int icon_text_button_image = 0x7f0a0300;
    public static final int icon_text_button_title = 0x7f0a0301;
    public static final int icondoublelabel = 0x7f0a0302;
    public static final int iconlabel = 0x7f0a0303;
    public static final int ifRoom = 0x7f0a0305;
    public static final int ignore = 0x7f0a0306;
    public static final int ignoreRequest = 0x7f0a0307;
    public static final int image = 0x7f0a0308;
    public static final int image1 = 0x7f0a0309;
    public static final int image2 = 0x7f0a030a;
    public static final int image3 = 0x7f0a030b;
    public static final int imageDialogSuccess = 0x7f0a030d;
    public static final int imageOne = 0x7f0a030f;
    public static final int imageThree = 0x7f0a0310;
    public static final int imageTwo = 0x7f0a0311;
    public static final int increaseButton = 0x7f0a0313;
    public static final int info = 0x7f0a0315;
    public static final int inputEditText = 0x7f0a031d;
    public static final int inputLayoutButton = 0x7f0a031e;
    public static final int inputLayoutButton2 = 0x7f0a031f;
    public static final int inputLayoutButton3 = 0x7f0a0320;
    public static final int invertButton = 0x7f0a0326;
    public static final int invisible = 0x7f0a0327;
    public static final int inward = 0x7f0a032e;
    public static final int italic = 0x7f0a0334;
    public static final int item_touch_helper_previous_elevation = 0x7f0a0345;
    public static final int jumpToEnd = 0x7f0a034e;
    public static final int jumpToStart = 0x7f0a034f;
    /**
     * The key_ prefix does not make this entry a tag key of a different kind. It is an ordinary ID
     * with the same 0x7f0a prefix as the rest, and the name's meaning is known only from the code
     * that uses it.
     */
    public static final int key_date = 0x7f0a0350;
    public static final int label = 0x7f0a0351;
    public static final int labelCenter = 0x7f0a0352;
    public static final int labelEndOne = 0x7f0a0353;
    public static final int labelGroup = 0x7f0a0354;
    public static final int labelIcon = 0x7f0a0355;
    public static final int labelOne = 0x7f0a0356;
    public static final int labelStart = 0x7f0a0357;
    public static final int labelThreeEnd = 0x7f0a0358;
    public static final int labelThreeStart = 0x7f0a0359;
    public static final int labelTitle = 0x7f0a035a;
    public static final int labelTwo = 0x7f0a035b;
    public static final int labelTwoEnd = 0x7f0a035c;
    public static final int labelTwoStart = 0x7f0a035d;
    public static final int labeled = 0x7f0a035f;
    public static final int labelicon = 0x7f0a0360;
    public static final int labels = 0x7f0a0361;
    public static final int largeLabel = 0x7f0a0362;
    public static final int layout = 0x7f0a0364;
    public static final int left = 0x7f0a0367;
    public static final int leftToRight = 0x7f0a0368;
    public static final int light = 0x7f0a036b;
    public static final int line1 = 0x7f0a036d;
    public static final int line3 = 0x7f0a036f;
    public static final int linear = 0x7f0a0372;
    public static final int listItem = 0x7f0a0375;
    public static final int listItemButtonDoubleLayout = 0x7f0a0378;
    /**
     * Compound names such as listItemButtonDoubleLayout_doubleLabel1 are independent entries at
     * 0x379 and 0x37a, not offsets from listItemButtonDoubleLayout at 0x378. They follow it here
     * only because the longer names extend its prefix.
     */
    public static final int listItemButtonDoubleLayout_doubleLabel1 = 0x7f0a0379;
    public static final int listItemButtonDoubleLayout_doubleLabel2 = 0x7f0a037a;
    public static final int listItemButtonDoubleLayout_iconEnd = 0x7f0a037b;
    public static final int listItemCalendarLayout = 0x7f0a037c;
    public static final int listItemChip = 0x7f0a037d;
    public static final int listItemLarge = 0x7f0a0380;
    public static final int listItemLarge_DoubleLabelEnd = 0x7f0a0381;
    public static final int listItemLarge_DoubleLabelStart = 0x7f0a0382;
    public static final int listItemLarge_IconLabelStart = 0x7f0a0383;
    public static final int listItemLarge_LabelEnd = 0x7f0a0384;
    public static final int listItemLarge_guideline = 0x7f0a0385;
    public static final int listItemLarge_iconEnd = 0x7f0a0386;
    public static final int listItemLarge_separator = 0x7f0a0387;
    /**
     * listItemThreeLabel (0x38a) sorts before the listItemThree_ entries because 'L' is lower than
     * '_'. For the same reason listItemLarge_ fields all come after listItemLarge at 0x380.
     */
    public static final int listItemThreeLabel = 0x7f0a038a;
    public static final int listItemThree_DoubleLabelEnd = 0x7f0a038b;
    public static final int listItemThree_LabelStartBody = 0x7f0a038c;
    public static final int listItemThree_LabelStartChip = 0x7f0a038d;
    public static final int listItemThree_LabelStartMicro = 0x7f0a038e;
    public static final int listItemThree_LabelStartTitle = 0x7f0a038f;
    public static final int listItemThree_guideline = 0x7f0a0390;
    public static final int listItemThree_iconEnd = 0x7f0a0391;
    public static final int listItemThree_iconStart = 0x7f0a0392;
    public static final int listItemThree_separator = 0x7f0a0393;
    /**
     * listMode, listSearchPlace, listStepper and listStepper2 (0x394 to 0x397) all precede
     * list_item at 0x398 because upper-case letters sort below '_'. listdoubleItem then follows at
     * 0x399 since 'd' sorts above '_'.
     */
    public static final int listMode = 0x7f0a0394;
    public static final int listSearchPlace = 0x7f0a0395;
    public static final int listStepper = 0x7f0a0396;
    public static final int listStepper2 = 0x7f0a0397;
    public static final int list_item = 0x7f0a0398;
    public static final int listdoubleItem = 0x7f0a0399;
    public static final int listitem_layout = 0x7f0a039a;
    public static final int mapFragment = 0x7f0a03a9;
    public static final int mapSelectPlace = 0x7f0a03aa;
    public static final int masked = 0x7f0a03ac;
    /**
     * The material_ block is contiguous from 0x3b0 to 0x3c2, nineteen values. Nothing in the
     * numbers marks where it starts or ends, so entries should be identified by field and never by
     * a range check on the value.
     */
    public static final int material_clock_display = 0x7f0a03b0;
    public static final int material_clock_face = 0x7f0a03b1;
    public static final int material_clock_hand = 0x7f0a03b2;
    public static final int material_clock_period_am_button = 0x7f0a03b3;
    public static final int material_clock_period_pm_button = 0x7f0a03b4;
    public static final int material_clock_period_toggle = 0x7f0a03b5;
    public static final int material_hour_text_input = 0x7f0a03b6;
    public static final int material_hour_tv = 0x7f0a03b7;
    public static final int material_label = 0x7f0a03b8;
    public static final int material_minute_text_input = 0x7f0a03b9;
    public static final int material_minute_tv = 0x7f0a03ba;
    public static final int material_textinput_timepicker = 0x7f0a03bb;
    public static final int material_timepicker_cancel_button = 0x7f0a03bc;
    public static final int material_timepicker_container = 0x7f0a03bd;
    public static final int material_timepicker_edit_text = 0x7f0a03be;
    public static final int material_timepicker_mode_button = 0x7f0a03bf;
    public static final int material_timepicker_ok_button = 0x7f0a03c0;
    public static final int material_timepicker_view = 0x7f0a03c1;
    public static final int material_value_index = 0x7f0a03c2;
    /**
     * The entry number jumps from 0x3c2 to 0x3e3 between material_value_index and this field. As
     * elsewhere, the distance between neighbouring fields carries no meaning that code may rely
     * on.
     */
    public static final int mdtp_am_label = 0x7f0a03e3;
    public static final int mdtp_ampm_layout = 0x7f0a03e4;
    public static final int mdtp_animator = 0x7f0a03e5;
    public static final int mdtp_cancel = 0x7f0a03e6;
    public static final int mdtp_center_view = 0x7f0a03e7;
    public static final int mdtp_date_picker_day = 0x7f0a03e8;
    public static final int mdtp_date_picker_header = 0x7f0a03e9;
    public static final int mdtp_date_picker_month = 0x7f0a03ea;
    public static final int mdtp_date_picker_month_and_day = 0x7f0a03eb;
    public static final int mdtp_date_picker_year = 0x7f0a03ec;
    public static final int mdtp_day_picker_selected_date_layout = 0x7f0a03ed;
    public static final int mdtp_done_background = 0x7f0a03ee;
    public static final int mdtp_hour_space = 0x7f0a03ef;
    public static final int mdtp_hours = 0x7f0a03f0;
    public static final int mdtp_minutes = 0x7f0a03f1;
    public static final int mdtp_minutes_space = 0x7f0a03f2;
    public static final int mdtp_month_text_view = 0x7f0a03f3;
    public static final int mdtp_next_month_arrow = 0x7f0a03f4;
    public static final int mdtp_ok = 0x7f0a03f5;
    public static final int mdtp_pm_label = 0x7f0a03f6;
    public static final int mdtp_previous_month_arrow = 0x7f0a03f7;
    public static final int mdtp_seconds = 0x7f0a03f8;
    public static final int mdtp_seconds_space = 0x7f0a03f9;
    public static final int mdtp_separator = 0x7f0a03fa;
    public static final int mdtp_separator_seconds = 0x7f0a03fb;
    public static final int mdtp_time_display = 0x7f0a03fc;
    public static final int mdtp_time_display_background = 0x7f0a03fd;
    public static final int mdtp_time_picker = 0x7f0a03fe;
    public static final int mdtp_time_picker_dialog = 0x7f0a03ff;
    public static final int mdtp_time_picker_header = 0x7f0a0400;
    public static final int media_actions = 0x7f0a0401;
    public static final int message = 0x7f0a0402;
    public static final int middle = 0x7f0a0405;
    public static final int mini = 0x7f0a0406;
    public static final int modalButton = 0x7f0a040f;
    public static final int modal_buttons = 0x7f0a0410;
    public static final int modal_image = 0x7f0a0411;
    public static final int modal_message = 0x7f0a0412;
    public static final int modal_title = 0x7f0a0413;
    /**
     * molecules_content_label_centre is the only field starting with "molecules_". Like every
     * other field, it is distinct from any similarly named entry such as labelCenter at 0x352.
     */
    public static final int molecules_content_label_centre = 0x7f0a0415;
    public static final int month_grid = 0x7f0a0417;
    public static final int month_navigation_bar = 0x7f0a0418;
    public static final int month_navigation_fragment_toggle = 0x7f0a0419;
    public static final int month_navigation_next = 0x7f0a041a;
    public static final int month_navigation_previous = 0x7f0a041b;
    public static final int month_title = 0x7f0a041c;
    public static final int moreInfoImg = 0x7f0a0420;
    public static final int moreInfoText = 0x7f0a0421;
    public static final int motion_base = 0x7f0a0425;
    public static final int mtrl_anchor_parent = 0x7f0a0426;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0427;
    public static final int mtrl_calendar_days_of_week = 0x7f0a0428;
    public static final int mtrl_calendar_frame = 0x7f0a0429;
    public static final int mtrl_calendar_main_pane = 0x7f0a042a;
    public static final int mtrl_calendar_months = 0x7f0a042b;
    public static final int mtrl_calendar_selection_frame = 0x7f0a042c;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a042d;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a042e;
    public static final int mtrl_card_checked_layer_id = 0x7f0a042f;
    public static final int mtrl_child_content_container = 0x7f0a0430;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0431;
    public static final int mtrl_motion_snapshot_view = 0x7f0a0432;
    public static final int mtrl_picker_fullscreen = 0x7f0a0433;
    public static final int mtrl_picker_header = 0x7f0a0434;
    public static final int mtrl_picker_header_selection_text = 0x7f0a0435;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a0436;
    public static final int mtrl_picker_header_toggle = 0x7f0a0437;
    public static final int mtrl_picker_text_input_date = 0x7f0a0438;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a0439;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a043a;
    public static final int mtrl_picker_title_text = 0x7f0a043b;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a043c;
    public static final int multiply = 0x7f0a043d;
    public static final int navigation_header_container = 0x7f0a0446;
    public static final int never = 0x7f0a0448;
    public static final int night = 0x7f0a0450;
    public static final int none = 0x7f0a0455;
    public static final int normal = 0x7f0a0456;
    public static final int note = 0x7f0a0459;
    /**
     * noteIdText (0x45c) sits three entries after note (0x459). Any field that starts with another
     * field's full name sorts after it, but not necessarily directly after it.
     */
    public static final int noteIdText = 0x7f0a045c;
    public static final int notification_background = 0x7f0a045f;
    public static final int notification_main_column = 0x7f0a0460;
    public static final int notification_main_column_container = 0x7f0a0461;
    public static final int off = 0x7f0a0466;
    public static final int on = 0x7f0a046b;
    public static final int original = 0x7f0a0472;
    public static final int outline = 0x7f0a047c;
    public static final int outward = 0x7f0a047d;
    public static final int packed = 0x7f0a0482;
    public static final int parallax = 0x7f0a0484;
    public static final int parent = 0x7f0a0485;
    public static final int parentPanel = 0x7f0a0486;
    public static final int parentRelative = 0x7f0a0487;
    public static final int parent_matrix = 0x7f0a0488;
    public static final int password_toggle = 0x7f0a048d;
    public static final int path = 0x7f0a048e;
    public static final int pathRelative = 0x7f0a048f;
    public static final int percent = 0x7f0a04a0;
    public static final int pin = 0x7f0a04a7;
    /**
     * The eighteen places_autocomplete_ entries are consecutive from 0x4aa to 0x4bb, since 0x4bb
     * minus 0x4aa plus one is 18. This contiguity follows only from sort order and gives no reason
     * to address them by offset.
     */
    public static final int places_autocomplete_action_bar = 0x7f0a04aa;
    public static final int places_autocomplete_back_button = 0x7f0a04ab;
    public static final int places_autocomplete_clear_button = 0x7f0a04ac;
    public static final int places_autocomplete_edit_text = 0x7f0a04ad;
    public static final int places_autocomplete_error = 0x7f0a04ae;
    public static final int places_autocomplete_error_message = 0x7f0a04af;
    public static final int places_autocomplete_error_progress = 0x7f0a04b0;
    public static final int places_autocomplete_list = 0x7f0a04b1;
    public static final int places_autocomplete_overlay_content = 0x7f0a04b2;
    public static final int places_autocomplete_overlay_root = 0x7f0a04b3;
    public static final int places_autocomplete_powered_by_google = 0x7f0a04b4;
    public static final int places_autocomplete_prediction_primary_text = 0x7f0a04b5;
    public static final int places_autocomplete_prediction_secondary_text = 0x7f0a04b6;
    public static final int places_autocomplete_progress = 0x7f0a04b7;
    public static final int places_autocomplete_search_button = 0x7f0a04b8;
    public static final int places_autocomplete_search_input = 0x7f0a04b9;
    public static final int places_autocomplete_separator = 0x7f0a04ba;
    public static final int places_autocomplete_try_again = 0x7f0a04bb;
    /**
     * plus2 directly follows plus, at 0x4c2 and 0x4c3, because a digit suffix sorts right after
     * the bare name when no other name extends "plus" with a lower byte.
     */
    public static final int plus = 0x7f0a04c2;
    public static final int plus2 = 0x7f0a04c3;
    public static final int poi_item = 0x7f0a04c5;
    public static final int poi_view = 0x7f0a04c6;
    public static final int position = 0x7f0a04c7;
    public static final int postLayout = 0x7f0a04c8;
    public static final int primary = 0x7f0a04dc;
    public static final int progressPlace = 0x7f0a04e5;
    public static final int progressSearch = 0x7f0a04e6;
    public static final int progress_circular = 0x7f0a04e9;
    public static final int progress_horizontal = 0x7f0a04ea;
    public static final int progressbar = 0x7f0a04eb;
    public static final int radio = 0x7f0a04f2;
    public static final int radio_button = 0x7f0a04f3;
    public static final int rectangles = 0x7f0a04fb;
    public static final int recycler_view = 0x7f0a04ff;
    public static final int remove = 0x7f0a0504;
    public static final int replaceFragment = 0x7f0a050a;
    public static final int reveal = 0x7f0a0511;
    public static final int revealLayout = 0x7f0a0512;
    public static final int reverseSawtooth = 0x7f0a0514;
    public static final int right = 0x7f0a0517;
    public static final int rightToLeft = 0x7f0a0518;
    public static final int right_icon = 0x7f0a0519;
    public static final int right_side = 0x7f0a051a;
    public static final int rootLabelItem = 0x7f0a0526;
    public static final int rounded = 0x7f0a052c;
    /**
     * Word suffixes sort alphabetically, so rowThree (0x530) sits between rowOne (0x52f) and
     * rowTwo (0x531). Code that picks a row by position must map position to field explicitly.
     */
    public static final int rowOne = 0x7f0a052f;
    public static final int rowThree = 0x7f0a0530;
    public static final int rowTwo = 0x7f0a0531;
    public static final int row_index_key = 0x7f0a0534;
    public static final int satellite = 0x7f0a0539;
    public static final int saveButton = 0x7f0a053b;
    public static final int save_non_transition_alpha = 0x7f0a053d;
    public static final int save_overlay_view = 0x7f0a053e;
    public static final int sawtooth = 0x7f0a053f;
    public static final int scale = 0x7f0a0540;
    public static final int screen = 0x7f0a0545;
    public static final int scrollIndicatorDown = 0x7f0a0547;
    public static final int scrollIndicatorUp = 0x7f0a0548;
    public static final int scrollView = 0x7f0a054a;
    public static final int scrollable = 0x7f0a054c;
    public static final int searchComponent = 0x7f0a054d;
    public static final int searchContainerStart = 0x7f0a054e;
    public static final int searchOne = 0x7f0a0550;
    public static final int searchToViewSearch = 0x7f0a0551;
    public static final int searchTwo = 0x7f0a0552;
    /**
     * searchViewSearch (0x553) comes before search_badge (0x554). Every name that continues
     * "search" with an upper-case letter sorts ahead of the search_ names.
     */
    public static final int searchViewSearch = 0x7f0a0553;
    public static final int search_badge = 0x7f0a0554;
    public static final int search_bar = 0x7f0a0555;
    public static final int search_button = 0x7f0a0556;
    public static final int search_close_btn = 0x7f0a0557;
    public static final int search_edit_frame = 0x7f0a0558;
    public static final int search_go_btn = 0x7f0a0559;
    public static final int search_mag_icon = 0x7f0a055b;
    public static final int search_plate = 0x7f0a055c;
    public static final int search_src_text = 0x7f0a055d;
    public static final int search_voice_btn = 0x7f0a0561;
    public static final int secondary = 0x7f0a0572;
    public static final int sectionTitleWithTwoImagesLayout = 0x7f0a0573;
    public static final int section_divider_layout = 0x7f0a0574;
    public static final int section_divider_line = 0x7f0a0575;
    public static final int section_divider_text = 0x7f0a0576;
    public static final int sectiontitleLayout = 0x7f0a0579;
    public static final int seekbar = 0x7f0a057a;
    public static final int seekbar_value = 0x7f0a057c;
    public static final int select_dialog_listview = 0x7f0a057d;
    public static final int selected = 0x7f0a0580;
    public static final int selection = 0x7f0a0582;
    public static final int selectionHeader = 0x7f0a0584;
    public static final int selection_type = 0x7f0a0587;
    public static final int separator = 0x7f0a058a;
    public static final int setAddressButton = 0x7f0a058f;
    public static final int set_as_home = 0x7f0a0590;
    public static final int set_as_work = 0x7f0a0591;
    public static final int shortcut = 0x7f0a0597;
    public static final int showCustom = 0x7f0a0598;
    public static final int showHome = 0x7f0a0599;
    public static final int showTitle = 0x7f0a059b;
    /**
     * sin here and cos at 0x18e are unrelated entries whose values are far apart. Any pairing
     * between them exists only in the code that reads them.
     */
    public static final int sin = 0x7f0a05a1;
    public static final int slide = 0x7f0a05a3;
    public static final int smallLabel = 0x7f0a05a5;
    public static final int snackbar_action = 0x7f0a05a6;
    public static final int snackbar_text = 0x7f0a05a7;
    public static final int spacer = 0x7f0a05ad;
    public static final int special_effects_controller_view_tag = 0x7f0a05ae;
    public static final int spinner = 0x7f0a05af;
    public static final int spline = 0x7f0a05b1;
    public static final int split_action_bar = 0x7f0a05b2;
    public static final int spread = 0x7f0a05b3;
    public static final int spread_inside = 0x7f0a05b4;
    public static final int square = 0x7f0a05b5;
    public static final int src_atop = 0x7f0a05b6;
    public static final int src_in = 0x7f0a05b7;
    public static final int src_over = 0x7f0a05b8;
    public static final int standard = 0x7f0a05ba;
    /**
     * standardButton1 and standardButton2 (0x5bb, 0x5bc) follow standard at 0x5ba with no gap.
     * Only the single-digit suffixes keep numeric and string order the same.
     */
    public static final int standardButton1 = 0x7f0a05bb;
    public static final int standardButton2 = 0x7f0a05bc;
    public static final int start = 0x7f0a05bd;
    public static final int startHorizontal = 0x7f0a05be;
    public static final int startToEnd = 0x7f0a05bf;
    public static final int startVertical = 0x7f0a05c0;
    public static final int staticLayout = 0x7f0a05c7;
    public static final int staticPostLayout = 0x7f0a05c8;
    public static final int status_bar_latest_event_content = 0x7f0a05d2;
    public static final int step = 0x7f0a05d3;
    public static final int stepLine = 0x7f0a05d4;
    /**
     * stepper and stepper2 are consecutive, then stepperIconLabel and stepperText, then the
     * stepper_ names from 0x5d9. 0x5da is skipped between stepper_description_layout and
     * stepper_information_icon.
     */
    public static final int stepper = 0x7f0a05d5;
    public static final int stepper2 = 0x7f0a05d6;
    public static final int stepperIconLabel = 0x7f0a05d7;
    public static final int stepperText = 0x7f0a05d8;
    public static final int stepper_description_layout = 0x7f0a05d9;
    public static final int stepper_information_icon = 0x7f0a05db;
    public static final int stepper_layout = 0x7f0a05dc;
    public static final int stepper_minus = 0x7f0a05dd;
    public static final int stepper_plus = 0x7f0a05de;
    public static final int stepper_quantity_textview = 0x7f0a05df;
    public static final int stepper_type_textview = 0x7f0a05e0;
    public static final int stop = 0x7f0a05e1;
    public static final int stretch = 0x7f0a05e2;
    public static final int subInputText = 0x7f0a05ec;
    public static final int subTitleText = 0x7f0a05ed;
    public static final int submenuarrow = 0x7f0a05ee;
    public static final int submit_area = 0x7f0a05ef;
    public static final int subtitle = 0x7f0a05f2;
    public static final int success = 0x7f0a05f5;
    public static final int switchWidget = 0x7f0a0605;
    public static final int switch_places = 0x7f0a0606;
    public static final int switch_selector = 0x7f0a0607;
    public static final int switch_selector_information_icon = 0x7f0a0608;
    public static final int tabMode = 0x7f0a060c;
    /**
     * The thirteen tag_ entries run from 0x60d to 0x619 without a gap. Two tag keys collide only
     * when their values are equal, and no two fields in this class share a value.
     */
    public static final int tag_accessibility_actions = 0x7f0a060d;
    public static final int tag_accessibility_clickable_spans = 0x7f0a060e;
    public static final int tag_accessibility_heading = 0x7f0a060f;
    public static final int tag_accessibility_pane_title = 0x7f0a0610;
    public static final int tag_on_apply_window_listener = 0x7f0a0611;
    public static final int tag_on_receive_content_listener = 0x7f0a0612;
    public static final int tag_on_receive_content_mime_types = 0x7f0a0613;
    public static final int tag_screen_reader_focusable = 0x7f0a0614;
    public static final int tag_state_description = 0x7f0a0615;
    public static final int tag_transition_group = 0x7f0a0616;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0617;
    public static final int tag_unhandled_key_listeners = 0x7f0a0618;
    public static final int tag_window_insets_animation_callback = 0x7f0a0619;
    public static final int terrain = 0x7f0a062c;
    public static final int tertiary = 0x7f0a062d;
    /**
     * The four test_ entries (0x62f to 0x632) carry the same 0x7f0a prefix as every other field
     * and are indistinguishable from them by value. Only the field name tells them apart.
     */
    public static final int test_checkbox_android_button_tint = 0x7f0a062f;
    public static final int test_checkbox_app_button_tint = 0x7f0a0630;
    public static final int test_radiobutton_android_button_tint = 0x7f0a0631;
    public static final int test_radiobutton_app_button_tint = 0x7f0a0632;
    /**
     * text, then text1 to text3, occupy 0x633 to 0x636 in order. textDialogSuccDesc follows at
     * 0x637 because upper-case 'D' sorts above the digit '3'.
     */
    public static final int text = 0x7f0a0633;
    public static final int text1 = 0x7f0a0634;
    public static final int text2 = 0x7f0a0635;
    public static final int text3 = 0x7f0a0636;
    public static final int textDialogSuccDesc = 0x7f0a0637;
    public static final int textDialogSuccTitle = 0x7f0a0638;
    /**
     * textEnd (0x639) and text_end (0x646) are distinct IDs, as are textStart (0x63e) and
     * text_start (0x64e). A view declared under one spelling is found only through the matching
     * field.
     */
    public static final int textEnd = 0x7f0a0639;
    public static final int textOne = 0x7f0a063b;
    public static final int textSpacerNoButtons = 0x7f0a063c;
    public static final int textSpacerNoTitle = 0x7f0a063d;
    public static final int textStart = 0x7f0a063e;
    public static final int textSubtitle = 0x7f0a063f;
    public static final int textTitle = 0x7f0a0640;
    public static final int textTwo = 0x7f0a0642;
    public static final int text_box = 0x7f0a0645;
    public static final int text_end = 0x7f0a0646;
    public static final int text_input_end_icon = 0x7f0a064a;
    public static final int text_input_error_icon = 0x7f0a064b;
    public static final int text_input_start_icon = 0x7f0a064d;
    public static final int text_start = 0x7f0a064e;
    public static final int textinput_counter = 0x7f0a064f;
    public static final int textinput_error = 0x7f0a0650;
    public static final int textinput_helper_text = 0x7f0a0651;
    public static final int textinput_placeholder = 0x7f0a0652;
    public static final int textinput_prefix_text = 0x7f0a0653;
    public static final int textinput_suffix_text = 0x7f0a0654;
    public static final int time = 0x7f0a066d;
    public static final int title = 0x7f0a0675;
    public static final int titleDividerNoCustom = 0x7f0a0676;
    public static final int titleText = 0x7f0a0679;
    public static final int title_template = 0x7f0a067b;
    public static final int toolbar = 0x7f0a0689;
    public static final int top = 0x7f0a068e;
    public static final int topPanel = 0x7f0a0691;
    public static final int touch_outside = 0x7f0a0696;
    public static final int transition_current_scene = 0x7f0a069a;
    public static final int transition_layout_save = 0x7f0a069b;
    public static final int transition_position = 0x7f0a069c;
    public static final int transition_scene_layoutid_cache = 0x7f0a069d;
    public static final int transition_transform = 0x7f0a069e;
    public static final int triangle = 0x7f0a06b9;
    public static final int ukko = 0x7f0a06e8;
    public static final int ulisse = 0x7f0a06e9;
    public static final int uma = 0x7f0a06ea;
    public static final int unchecked = 0x7f0a06eb;
    public static final int underline = 0x7f0a06ec;
    public static final int uniform = 0x7f0a06ed;
    public static final int unlabeled = 0x7f0a06ee;
    public static final int up = 0x7f0a06ef;
    /**
     * urbi_card_update_layout (0x6f5) and card_update_layout (0x128) differ in value even though
     * one name contains the other. Lookups never match on a substring of the name.
     */
    public static final int urbi_card_update_layout = 0x7f0a06f5;
    public static final int useLogo = 0x7f0a06f6;
    public static final int user_points = 0x7f0a06fc;
    public static final int view_offset_helper = 0x7f0a0713;
    public static final int view_tree_lifecycle_owner = 0x7f0a0719;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a071a;
    public static final int view_tree_view_model_store_owner = 0x7f0a071b;
    public static final int visible = 0x7f0a071c;
    public static final int visible_removing_fragment_view_tag = 0x7f0a071d;
    /**
     * The voyage_ entries are not contiguous: 0x71f and 0x720, then 0x723 to 0x725, then 0x72b and
     * 0x72e. Iterating them must use the fields themselves, not a numeric range.
     */
    public static final int voyage_arrive_place = 0x7f0a071f;
    public static final int voyage_arrive_time = 0x7f0a0720;
    public static final int voyage_departure_place = 0x7f0a0723;
    public static final int voyage_departure_time = 0x7f0a0724;
    public static final int voyage_departure_time_rt = 0x7f0a0725;
    public static final int voyage_details_layout = 0x7f0a072b;
    public static final int voyage_layout = 0x7f0a072e;
    public static final int voyage_nextday = 0x7f0a0730;
    public static final int voyage_offer_flowlayout = 0x7f0a0731;
    public static final int voyage_offer_layout = 0x7f0a0732;
    public static final int voyage_offer_title = 0x7f0a0733;
    public static final int voyage_price = 0x7f0a0736;
    public static final int voyage_price_no_discount = 0x7f0a0737;
    public static final int voyage_travel_line1 = 0x7f0a073d;
    public static final int voyage_travel_line2 = 0x7f0a073e;
    public static final int voyage_travel_time = 0x7f0a073f;
    public static final int webview = 0x7f0a0744;
    public static final int white = 0x7f0a0746;
    public static final int whiteLine = 0x7f0a0747;
    public static final int wide = 0x7f0a074c;
    public static final int window = 0x7f0a074d;
    public static final int withText = 0x7f0a074e;
    public static final int withinBounds = 0x7f0a074f;
    public static final int wrap = 0x7f0a0750;
    public static final int wrap_content = 0x7f0a0751;
    /**
     * This field holds the largest value, 0x7f0a0752. Every value here is a positive int, with the
     * top bit clear and the top byte 0x7f. None equals 0, which Android treats as no resource, or
     * -1, which View.NO_ID uses.
     */
    public static final int zero_corner_chip = 0x7f0a0752;
}
