/*
 * Maps each string resource name to the int ID that Android resource lookups take, so callers pass
 * a named field rather than a raw number. Every value begins with 0x7f12. In Android's 0xPPTTEEEE
 * ID layout that is the package byte 0x7f and the type byte 0x12, so only the low 16 bits, the
 * entry index, differ between fields. Most fields carry their value in the declaration and are
 * compile-time constants, which javac copies into every class that reads them. The rest are blank
 * finals that the static block at the end assigns when this class is initialized. Declaration
 * order does not follow value order, so a field's neighbours in the text say nothing about its ID.
 */
package co.fendetor.android.transpo;

/**
 * Holds only static int IDs and no behaviour, and being final it cannot be subclassed to add or
 * shadow IDs. Reading a constant field does not load this class, because the value already sits in
 * the caller's bytecode. Reading any blank-final field, such as atm, triggers class initialization
 * and so runs the static block first.
 */
public final class R$string {
  /**
   * Entry index 0: 0x7f120000 minus the shared 0x7f120000 prefix leaves 0, the lowest value in the
   * class. As a constant variable it can serve as a switch case label, so case R$string.ALL
   * compiles.
   */
  public static final int ALL=0x7f120000;

  public static final int CC=0x7f120001;

  public static final int CE=0x7f120002;

  /**
   * Entry index 4, while CE just above is 2. IDs of neighbouring declarations are not guaranteed
   * to be consecutive, so no caller should derive one ID from another by adding an offset.
   */
  public static final int Close_hour=0x7f120004;

  public static final int DDE=0x7f120007;

  public static final int DME=0x7f120008;

  public static final int ED=0x7f120009;

  public static final int ELE=0x7f12000a;

  public static final int ExtraFields=0x7f12000b;

  public static final int Open=0x7f12000c;

  /**
   * Distinct from the lowercase ppm field further down. Java names are case-sensitive, so Ppm
   * resolves to entry 0x0d (13) and ppm to entry 0x6d6 (1750), and swapping them shows a different
   * string.
   */
  public static final int Ppm=0x7f12000d;

  public static final int Saturday=0x7f12000e;

  public static final int Sunday=0x7f12000f;

  public static final int TRANSMISSION_A=0x7f120010;

  public static final int TRANSMISSION_M=0x7f120011;

  public static final int TRANSMISSION_NS=0x7f120012;

  /**
   * Entry 0x13 is 19. Every uppercase-initial name above sits below it, matching the ASCII order
   * that places 'A'–'Z' before 'a'. That ordering is not kept through the whole table, so lookups
   * must go by name.
   */
  public static final int abc_action_bar_home_description=0x7f120013;

  public static final int abc_action_bar_up_description=0x7f120014;

  public static final int abc_action_menu_overflow_description=0x7f120015;

  public static final int abc_action_mode_done=0x7f120016;

  public static final int abc_activity_chooser_view_see_all=0x7f120017;

  public static final int abc_activitychooserview_choose_application=0x7f120018;

  public static final int abc_capital_off=0x7f120019;

  public static final int abc_capital_on=0x7f12001a;

  public static final int abc_menu_alt_shortcut_label=0x7f12001b;

  public static final int abc_menu_ctrl_shortcut_label=0x7f12001c;

  public static final int abc_menu_delete_shortcut_label=0x7f12001d;

  public static final int abc_menu_enter_shortcut_label=0x7f12001e;

  public static final int abc_menu_function_shortcut_label=0x7f12001f;

  public static final int abc_menu_meta_shortcut_label=0x7f120020;

  public static final int abc_menu_shift_shortcut_label=0x7f120021;

  public static final int abc_menu_space_shortcut_label=0x7f120022;

  public static final int abc_menu_sym_shortcut_label=0x7f120023;

  public static final int abc_prepend_shortcut_label=0x7f120024;

  public static final int abc_search_hint=0x7f120025;

  public static final int abc_searchview_description_clear=0x7f120026;

  public static final int abc_searchview_description_query=0x7f120027;

  public static final int abc_searchview_description_search=0x7f120028;

  public static final int abc_searchview_description_submit=0x7f120029;

  public static final int abc_searchview_description_voice=0x7f12002a;

  public static final int abc_shareactionprovider_share_with=0x7f12002b;

  public static final int abc_shareactionprovider_share_with_application=0x7f12002c;

  public static final int abc_toolbar_collapse_description=0x7f12002d;

  public static final int acc_label_card_number=0x7f12002e;

  public static final int acc_label_card_number_node=0x7f12002f;

  public static final int acc_label_cvc_node=0x7f120030;

  public static final int acc_label_expiry_date=0x7f120031;

  public static final int acc_label_expiry_date_node=0x7f120032;

  public static final int acc_label_zip=0x7f120033;

  public static final int acc_label_zip_short=0x7f120034;

  public static final int accept=0x7f120035;

  public static final int accept_terms=0x7f120036;

  public static final int accepts=0x7f120037;

  public static final int access_to_you_account=0x7f120038;

  public static final int accessibility_fingerprint_dialog_help_area=0x7f120039;

  public static final int account=0x7f12003a;

  public static final int account_reserve=0x7f12003b;

  public static final int action_button_opencar_by_app=0x7f12003c;

  public static final int action_lock_unlock_vehicle=0x7f12003d;

  public static final int action_lock_vehicle=0x7f12003e;

  public static final int action_refresh=0x7f12003f;

  public static final int action_search=0x7f120040;

  public static final int action_seat_vehicle=0x7f120041;

  public static final int action_settings=0x7f120042;

  public static final int action_sign_in=0x7f120043;

  public static final int action_unlock_vehicle=0x7f120044;

  public static final int activate=0x7f120045;

  public static final int activation_cost=0x7f120046;

  public static final int active_booking=0x7f120047;

  public static final int active_since=0x7f120048;

  public static final int add=0x7f120049;

  public static final int add_card=0x7f12004a;

  public static final int add_credit=0x7f12004b;

  public static final int add_credit_abo=0x7f12004c;

  public static final int add_credit_abo_text=0x7f12004d;

  public static final int add_home_on_desk=0x7f12004e;

  public static final int add_note=0x7f12004f;

  public static final int add_payment_methods=0x7f120050;

  public static final int add_shortucut=0x7f120051;

  public static final int add_shortucut_on_desk=0x7f120052;

  public static final int add_shortucut_on_desk_desc=0x7f120053;

  public static final int add_to_favorites=0x7f120054;

  public static final int add_work_on_desk=0x7f120055;

  public static final int added=0x7f120056;

  public static final int address_city_required=0x7f120057;

  public static final int address_country_invalid=0x7f120058;

  public static final int address_county_required=0x7f120059;

  public static final int address_label_address=0x7f12005b;

  public static final int address_label_address_line1=0x7f12005c;

  public static final int address_label_address_line1_optional=0x7f12005d;

  public static final int address_label_address_line2_optional=0x7f12005e;

  public static final int address_label_address_optional=0x7f12005f;

  public static final int address_label_apt=0x7f120060;

  public static final int address_label_apt_optional=0x7f120061;

  public static final int address_label_city=0x7f120062;

  public static final int address_label_city_optional=0x7f120063;

  public static final int address_label_country=0x7f120064;

  public static final int address_label_county=0x7f120065;

  public static final int address_label_county_optional=0x7f120066;

  public static final int address_label_name=0x7f120067;

  public static final int address_label_phone_number=0x7f120068;

  public static final int address_label_phone_number_optional=0x7f120069;

  public static final int address_label_postal_code=0x7f12006a;

  public static final int address_label_postal_code_optional=0x7f12006b;

  public static final int address_label_postcode=0x7f12006c;

  public static final int address_label_postcode_optional=0x7f12006d;

  public static final int address_label_province=0x7f12006e;

  public static final int address_label_province_optional=0x7f12006f;

  public static final int address_label_region_generic=0x7f120070;

  public static final int address_label_region_generic_optional=0x7f120071;

  public static final int address_label_state=0x7f120072;

  public static final int address_label_state_optional=0x7f120073;

  public static final int address_label_zip_code=0x7f120074;

  public static final int address_label_zip_code_optional=0x7f120075;

  public static final int address_label_zip_postal_code=0x7f120076;

  public static final int address_label_zip_postal_code_optional=0x7f120077;

  public static final int address_name_required=0x7f120078;

  public static final int address_number=0x7f120079;

  public static final int address_phone_number_required=0x7f12007a;

  public static final int address_postal_code_invalid=0x7f12007b;

  public static final int address_postcode_invalid=0x7f12007c;

  public static final int address_province_required=0x7f12007d;

  public static final int address_region_generic_required=0x7f12007e;

  public static final int address_required=0x7f12007f;

  public static final int address_shipping_address=0x7f120080;

  public static final int address_state_required=0x7f120081;

  public static final int address_zip_invalid=0x7f120082;

  public static final int address_zip_postal_invalid=0x7f120083;

  /**
   * Blank final. It is declared here between address_zip_postal_invalid (0x83) and amsterdam
   * (0x86), but the static block sets it to 0x7f1200a7. That is entry 167, which lies between atac
   * (0xa6) and atm_abo (0xa8). Because it is not a constant expression it cannot be a switch case
   * label or an annotation element value, and each read is a field access at run time.
   */
  public static final int atm;

  public static final int amsterdam=0x7f120086;

  public static final int androidx_camera_default_config_provider=0x7f120087;

  public static final int animations_up_to_date=0x7f120088;

  public static final int answer_survey=0x7f120089;

  public static final int answer_survey_desc=0x7f12008a;

  public static final int antwerp=0x7f12008b;

  public static final int any=0x7f12008c;

  public static final int app_dialog=0x7f12008f;

  public static final int app_installed=0x7f120090;

  public static final int app_name=0x7f120091;

  public static final int app_name_preference=0x7f120092;

  public static final int app_name_with_index=0x7f120093;

  public static final int app_notinstalled=0x7f120094;

  public static final int appbar_scrolling_view_behavior=0x7f120095;

  public static final int appid=0x7f120096;

  public static final int apply=0x7f120097;

  public static final int are_enel_user=0x7f120099;

  public static final int are_sure_delete_this=0x7f12009a;

  public static final int are_sure_enel_delet=0x7f12009b;

  public static final int are_you_sure_replace_home=0x7f12009c;

  public static final int are_you_sure_replace_work=0x7f12009d;

  public static final int ask_condition=0x7f12009e;

  public static final int ask_login=0x7f12009f;

  public static final int ask_login_title=0x7f1200a0;

  public static final int ask_pin=0x7f1200a1;

  public static final int ask_pin_desc=0x7f1200a2;

  public static final int ask_pin_dialog_desc=0x7f1200a3;

  public static final int ask_pin_dialog_title=0x7f1200a4;

  public static final int at=0x7f1200a5;

  public static final int atac=0x7f1200a6;

  /**
   * Set in the static block to 0x7f1200a8, entry 168, one above atm and one below the constant
   * atm_abo_prefix (0xa9). A caller that names atm_abo reads it at run time, so a changed value
   * here reaches that caller without recompiling it.
   */
  public static final int atm_abo;

  public static final int atm_abo_prefix=0x7f1200a9;

  public static final int atm_abo_urban=0x7f1200aa;

  public static final int atm_abo_urban_desc=0x7f1200ab;

  /**
   * Assigned 0x7f1200ac, entry 172, filling the slot between atm_abo_urban_desc (0xab) and
   * atm_abo_zones (0xad). An expression such as R$string.atm_abo_urban_title + 0 is not a constant
   * expression, so it cannot initialize another compile-time constant either.
   */
  public static final int atm_abo_urban_title;

  public static final int atm_abo_zones=0x7f1200ad;

  public static final int atm_abo_zones_desc=0x7f1200ae;

  public static final int atm_abo_zones_info=0x7f1200af;

  /**
   * First of four blank finals assigned back to back: 0xb0, 0xb1, 0xb2 and 0xb3, that is entries
   * 176 to 179. They sit between atm_abo_zones_info (0xaf) and atm_active_subscription (0xb4).
   * This one takes 0x7f1200b0.
   */
  public static final int atm_abo_zones_title;

  /**
   * Assigned 0x7f1200b1, entry 177, one above atm_abo_zones_title. Reading it loads and
   * initializes this class if that has not happened yet, unlike reading a constant neighbour such
   * as atm_abo_zones_info.
   */
  public static final int atm_abo_zones_validity;

  /**
   * Assigned 0x7f1200b2, entry 178. The name differs from the next field only by the _renewal
   * suffix, yet the IDs differ by one, so a typo between the two silently selects the other string
   * rather than failing to compile.
   */
  public static final int atm_abo_zones_validity_desc;

  /**
   * Assigned 0x7f1200b3, entry 179, the last of the four-slot run. The constant
   * atm_active_subscription takes the next entry, 0xb4.
   */
  public static final int atm_abo_zones_validity_desc_renewal;

  public static final int atm_active_subscription=0x7f1200b4;

  public static final int atm_buy_abo=0x7f1200b5;

  public static final int atm_buy_how=0x7f1200b6;

  /**
   * Assigned 0x7f1200b7, entry 183, between atm_buy_how (0xb6) and atm_buy_how_alert_late (0xb8).
   * Only the constant _late variant may appear as a switch case label; this field would be
   * rejected there at compile time.
   */
  public static final int atm_buy_how_alert;

  public static final int atm_buy_how_alert_late=0x7f1200b8;

  public static final int atm_buy_how_instalments_desc=0x7f1200b9;

  public static final int atm_buy_how_instalments_title=0x7f1200ba;

  public static final int atm_buy_how_single_desc=0x7f1200bb;

  public static final int atm_buy_how_single_title=0x7f1200bc;

  public static final int atm_buy_new=0x7f1200bd;

  public static final int atm_buy_what=0x7f1200be;

  public static final int atm_buy_who=0x7f1200bf;

  public static final int atm_buy_who_me=0x7f1200c0;

  public static final int atm_buy_who_other=0x7f1200c1;

  public static final int atm_buy_who_other_cf=0x7f1200c2;

  public static final int atm_card_date=0x7f1200c3;

  public static final int atm_card_exp=0x7f1200c4;

  /**
   * Assigned 0x7f1200c5, entry 197, between atm_card_exp (0xc4) and atm_card_not_valid_checking
   * (0xc6). Its value is not known to javac when callers compile, so callers always fetch it from
   * this class.
   */
  public static final int atm_card_id_not_available;

  public static final int atm_card_not_valid_checking=0x7f1200c6;

  /**
   * Assigned 0x7f1200c7, entry 199, between atm_card_not_valid_checking (0xc6) and atm_card_start
   * (0xc8). The card fields around it alternate between constants and blank finals, so whether a
   * given name is usable as a case label must be checked per field.
   */
  public static final int atm_card_number;

  public static final int atm_card_start=0x7f1200c8;

  public static final int atm_card_total_paid=0x7f1200c9;

  public static final int atm_card_zone=0x7f1200ca;

  /**
   * Assigned 0x7f1200cb, entry 203: 0xc0 is 192 and 0xb is 11. It sits between atm_card_zone
   * (0xca) and atm_confirm_zones (0xcc).
   */
  public static final int atm_complete_name;

  public static final int atm_confirm_zones=0x7f1200cc;

  public static final int atm_dialog_init=0x7f1200cd;

  public static final int atm_dialog_init_title=0x7f1200ce;

  public static final int atm_expired_subscription=0x7f1200cf;

  public static final int atm_expiring_button=0x7f1200d0;

  public static final int atm_form_add_address=0x7f1200d1;

  /**
   * Assigned 0x7f1200d2, entry 210, one above atm_form_add_address (0xd1) and one below
   * atm_form_birthdate_label (0xd3).
   */
  public static final int atm_form_address_title;

  public static final int atm_form_birthdate_label=0x7f1200d3;

  public static final int atm_form_birthplace_label=0x7f1200d4;

  public static final int atm_form_cap_label=0x7f1200d5;

  public static final int atm_form_card_header=0x7f1200d6;

  public static final int atm_form_card_privacy=0x7f1200d7;

  /**
   * Assigned 0x7f1200d8, entry 216, between atm_form_card_privacy (0xd7) and atm_form_cf_label
   * (0xd9). Annotation element values must be constant expressions, so this field cannot be given
   * to an annotation that takes a string resource ID.
   */
  public static final int atm_form_card_title;

  public static final int atm_form_cf_label=0x7f1200d9;

  public static final int atm_form_city_label=0x7f1200da;

  /**
   * Assigned 0x7f1200db, entry 219, between atm_form_city_label (0xda) and atm_form_doc_label
   * (0xdc).
   */
  public static final int atm_form_data;

  public static final int atm_form_doc_label=0x7f1200dc;

  public static final int atm_form_doc_number_label=0x7f1200dd;

  public static final int atm_form_doc_type_label=0x7f1200de;

  public static final int atm_form_email_label=0x7f1200df;

  public static final int atm_form_exp_label=0x7f1200e0;

  public static final int atm_form_gender_label=0x7f1200e1;

  public static final int atm_form_header=0x7f1200e2;

  public static final int atm_form_home_address_label=0x7f1200e3;

  public static final int atm_form_house_number_label=0x7f1200e4;

  /**
   * Assigned 0x7f1200e5, entry 229: 0xe0 is 224 and 5 more gives 229. It sits between
   * atm_form_house_number_label (0xe4) and atm_form_name_label (0xe6).
   */
  public static final int atm_form_image_profile_missing;

  public static final int atm_form_name_label=0x7f1200e6;

  public static final int atm_form_nationality_label=0x7f1200e7;

  public static final int atm_form_phone_label=0x7f1200e8;

  public static final int atm_form_province_label=0x7f1200e9;

  public static final int atm_form_residence_address_label=0x7f1200ea;

  public static final int atm_form_same_address=0x7f1200eb;

  public static final int atm_form_street_label=0x7f1200ec;

  public static final int atm_form_surname_label=0x7f1200ed;

  public static final int atm_info_documents=0x7f1200ee;

  public static final int atm_info_instalments=0x7f1200ef;

  public static final int atm_info_instalments_fixed=0x7f1200f0;

  public static final int atm_info_preauth=0x7f1200f1;

  public static final int atm_info_prices=0x7f1200f2;

  public static final int atm_info_prices_fixed=0x7f1200f3;

  public static final int atm_info_validity=0x7f1200f4;

  public static final int atm_insert_data_id_subtitle=0x7f1200f5;

  public static final int atm_insert_data_id_title=0x7f1200f6;

  public static final int atm_insert_data_manual_subtitle=0x7f1200f7;

  public static final int atm_insert_data_manual_title=0x7f1200f8;

  public static final int atm_insert_data_passport_subtitle=0x7f1200f9;

  public static final int atm_insert_data_passport_title=0x7f1200fa;

  public static final int atm_insert_data_title=0x7f1200fb;

  public static final int atm_instalment_first=0x7f1200fc;

  /**
   * Assigned 0x7f1200fd, entry 253, between atm_instalment_first (0xfc) and atm_loading_msg
   * (0xfe). Each read happens at run time, after the static block has stored the value.
   */
  public static final int atm_instalment_xy;

  public static final int atm_loading_msg=0x7f1200fe;

  public static final int atm_more_info_tariffs=0x7f1200ff;

  public static final int atm_new_abo_validity_msg=0x7f120100;

  /**
   * Assigned 0x7f120101, entry 257. Stepping from atm_new_abo_validity_msg (0x100) adds one to the
   * low byte, and atm_onboarding_text1 follows at 0x102.
   */
  public static final int atm_new_abo_validity_title;

  public static final int atm_onboarding_text1=0x7f120102;

  public static final int atm_onboarding_text2=0x7f120103;

  public static final int atm_onboarding_text3=0x7f120104;

  public static final int atm_onboarding_title1=0x7f120105;

  public static final int atm_onboarding_title2=0x7f120106;

  public static final int atm_onboarding_title3=0x7f120107;

  /**
   * Assigned 0x7f120108, entry 264, between atm_onboarding_title3 (0x107) and atm_piva (0x109).
   */
  public static final int atm_one_time_payment;

  public static final int atm_piva=0x7f120109;

  public static final int atm_recap_alert=0x7f12010a;

  public static final int atm_recap_alert_webform=0x7f12010b;

  public static final int atm_recap_card_title=0x7f12010c;

  public static final int atm_recap_first_inst_title=0x7f12010d;

  public static final int atm_recap_info_payment_title=0x7f12010e;

  public static final int atm_recap_info_prices_title=0x7f12010f;

  public static final int atm_recap_months_title=0x7f120110;

  public static final int atm_recap_other_inst_title=0x7f120111;

  public static final int atm_recap_ship_title=0x7f120112;

  public static final int atm_recap_subscription_title=0x7f120113;

  /**
   * Assigned 0x7f120114, entry 276, between atm_recap_subscription_title (0x113) and
   * atm_recap_validity_end_title (0x115). Other recap titles nearby are constants; this one is
   * not, so it behaves differently in switch statements.
   */
  public static final int atm_recap_title;

  public static final int atm_recap_validity_end_title=0x7f120115;

  public static final int atm_recap_validity_start_title=0x7f120116;

  public static final int atm_renewal=0x7f120117;

  /**
   * Assigned 0x7f120118, entry 280, directly after the constant atm_renewal (0x117). The following
   * four renewal fields are mixed: blank, blank, constant, constant, constant, blank, blank.
   */
  public static final int atm_renewal_button;

  /**
   * Assigned 0x7f120119, entry 281, one below atm_renewal_info1 (0x11a).
   */
  public static final int atm_renewal_expired_message;

  public static final int atm_renewal_info1=0x7f12011a;

  public static final int atm_renewal_info2=0x7f12011b;

  public static final int atm_renewal_info3=0x7f12011c;

  /**
   * Assigned 0x7f12011d, entry 285, following atm_renewal_info3 (0x11c).
   */
  public static final int atm_renewal_message;

  /**
   * Assigned 0x7f12011e, entry 286, one below the constant atm_subscription (0x11f). Its value
   * reaches callers only through a field read, so recompiling this class alone updates them.
   */
  public static final int atm_renewal_new_card;

  public static final int atm_subscription=0x7f12011f;

  public static final int atm_ticket=0x7f120120;

  public static final int atm_titled=0x7f120121;

  public static final int atm_to_pay=0x7f120122;

  public static final int atm_total_cost=0x7f120123;

  public static final int atm_total_paid=0x7f120124;

  public static final int atm_url=0x7f120125;

  /**
   * Assigned 0x7f120126, entry 294 (0x100 + 0x26 = 256 + 38). It sits between atm_url (0x125) and
   * austria (0x127).
   */
  public static final int attention;

  public static final int austria=0x7f120127;

  public static final int baby_seat_info=0x7f120128;

  public static final int baby_seat_info_drivenow=0x7f120129;

  public static final int back_button_alt=0x7f12012a;

  public static final int badge_number=0x7f12012b;

  public static final int bam_accessibility_confirm_values=0x7f12012c;

  public static final int bam_activity_title_additional_info=0x7f12012d;

  public static final int bam_activity_title_scan=0x7f12012e;

  public static final int bam_automation_additional_info=0x7f12012f;

  public static final int bam_automation_scan_card=0x7f120130;

  public static final int bam_error_view_button_cancel=0x7f120131;

  public static final int bam_error_view_button_try_again=0x7f120132;

  public static final int bam_error_view_message_auth_failed=0x7f120133;

  public static final int bam_error_view_message_background_execution_not_supported=0x7f120134;

  public static final int bam_error_view_message_cancelled_by_user=0x7f120135;

  public static final int bam_error_view_message_certificate_not_valid_anymore=0x7f120136;

  public static final int bam_error_view_message_credit_card_expired=0x7f120137;

  public static final int bam_error_view_message_credit_card_not_supported=0x7f120138;

  public static final int bam_error_view_message_no_camera_connection=0x7f120139;

  public static final int bam_error_view_message_startup_error=0x7f12013a;

  public static final int bam_manual_entry_cardholder_name=0x7f12013b;

  public static final int bam_manual_entry_cav=0x7f12013c;

  public static final int bam_manual_entry_cid=0x7f12013d;

  public static final int bam_manual_entry_cvc=0x7f12013e;

  public static final int bam_manual_entry_cvv=0x7f12013f;

  public static final int bam_manual_entry_hint_month=0x7f120140;

  public static final int bam_manual_entry_hint_year=0x7f120141;

  public static final int bam_manual_entry_valid_through=0x7f120142;

  public static final int bam_scan_area_card_holder=0x7f120143;

  public static final int bam_scan_area_creditcard_number=0x7f120144;

  public static final int bam_scan_area_expiry_date=0x7f120145;

  public static final int bam_scan_area_present_your_card_number=0x7f120146;

  public static final int bam_scan_area_valid_thru=0x7f120147;

  public static final int barcelona=0x7f120148;

  public static final int barcode_scan_flash=0x7f12014c;

  public static final int barcode_scan_header=0x7f12014d;

  public static final int barcode_scan_info=0x7f12014f;

  public static final int barcode_scan_manual=0x7f120150;

  public static final int barcode_scan_title=0x7f120151;

  public static final int base_url=0x7f120153;

  public static final int becs_mandate_acceptance=0x7f120154;

  public static final int becs_widget_account_number=0x7f120155;

  public static final int becs_widget_account_number_incomplete=0x7f120156;

  public static final int becs_widget_account_number_required=0x7f120157;

  public static final int becs_widget_bsb=0x7f120158;

  public static final int becs_widget_bsb_incomplete=0x7f120159;

  public static final int becs_widget_bsb_invalid=0x7f12015a;

  public static final int becs_widget_email=0x7f12015b;

  public static final int becs_widget_email_invalid=0x7f12015c;

  public static final int becs_widget_email_required=0x7f12015d;

  public static final int becs_widget_name=0x7f12015e;

  public static final int becs_widget_name_required=0x7f12015f;

  public static final int belgium=0x7f120160;

  public static final int berlin=0x7f120161;

  public static final int bicci_registration_privacy=0x7f120162;

  public static final int bicci_registration_privacy_url=0x7f120163;

  public static final int biciincitta_url_provider=0x7f120164;

  public static final int bicincitta_desc_shop=0x7f120165;

  public static final int bicincitta_registration_desc=0x7f120166;

  public static final int bicincitta_registration_title=0x7f120167;

  public static final int big_size_equipment=0x7f120168;

  public static final int big_size_equipment_subtitle=0x7f120169;

  public static final int bike=0x7f12016a;

  public static final int bike_code=0x7f12016b;

  public static final int bike_end_confirmation=0x7f12016c;

  public static final int bike_point=0x7f12016d;

  public static final int bike_sharing=0x7f12016e;

  public static final int bike_slots=0x7f12016f;

  public static final int bikemi_gift=0x7f120170;

  public static final int bikemi_gift_confirmation_desc=0x7f120171;

  public static final int bikemi_gift_description=0x7f120172;

  public static final int bikemi_gift_question=0x7f120173;

  public static final int bikemi_name_gift_beneficiary=0x7f120174;

  public static final int bikemi_shipping_desc=0x7f120175;

  public static final int bikemi_shipping_opt_one=0x7f120176;

  public static final int bikemi_shipping_opt_three=0x7f120177;

  public static final int bikemi_shipping_opt_two=0x7f120178;

  public static final int bikemi_shipping_to=0x7f120179;

  public static final int bikemi_sphipping_choise=0x7f12017a;

  public static final int bikemi_sphipping_choise_desc=0x7f12017b;

  public static final int bikemi_view_voucher=0x7f12017c;

  public static final int bikes=0x7f12017d;

  public static final int bit100=0x7f12017f;

  public static final int blog=0x7f120180;

  public static final int blue=0x7f120181;

  /**
   * Assigned 0x7f120182, entry 386 (256 + 130), between blue (0x181) and bologna (0x183).
   */
  public static final int bold_validity;

  public static final int bologna=0x7f120183;

  public static final int bonus_credit=0x7f120184;

  public static final int bonus_enable=0x7f120185;

  public static final int bonus_enable_redeem=0x7f120186;

  public static final int bonus_min=0x7f120187;

  public static final int book=0x7f120188;

  public static final int book_via_phone=0x7f120189;

  public static final int book_via_web=0x7f12018a;

  public static final int booking_cancel=0x7f12018b;

  public static final int booking_cancel_msg=0x7f12018c;

  public static final int booking_taxi_ask_confirm_msg=0x7f12018d;

  public static final int booking_taxi_ask_number=0x7f12018e;

  public static final int booking_time=0x7f12018f;

  public static final int bottom_sheet_behavior=0x7f120190;

  public static final int bottomsheet_action_expand_halfway=0x7f120191;

  public static final int bought_on=0x7f120192;

  public static final int brussels=0x7f120193;

  public static final int btn_title_end_reservation=0x7f120194;

  public static final int button_detail=0x7f120198;

  public static final int buy=0x7f120199;

  public static final int buy_subscription=0x7f12019a;

  public static final int buy_ticket=0x7f12019b;

  public static final int buy_ticket_by=0x7f12019c;

  public static final int cagliari=0x7f12019d;

  public static final int calculate_route=0x7f12019e;

  public static final int call=0x7f12019f;

  public static final int call_provider=0x7f1201a2;

  public static final int canada=0x7f1201a4;

  /**
   * Assigned 0x7f1201a5, entry 421, between canada (0x1a4) and cancel_operation (0x1a6). It is a
   * different ID from transpo_cancel (0x91a, entry 2330), mdtp_cancel (0x461) and places_cancel
   * (0x6c9). Picking the wrong one of these similar names changes which string is shown.
   */
  public static final int cancel;

  public static final int cancel_operation=0x7f1201a6;

  public static final int capture_button_alt=0x7f1201a8;

  public static final int capture_mode_camera=0x7f1201a9;

  public static final int capture_mode_hdr=0x7f1201aa;

  public static final int capture_mode_night=0x7f1201ab;

  public static final int car2go_error_account_out_country=0x7f1201ac;

  public static final int car2go_need_reauth=0x7f1201ad;

  public static final int car_booked=0x7f1201ae;

  public static final int car_booked_enjoy=0x7f1201af;

  public static final int car_booked_error=0x7f1201b0;

  public static final int car_booked_title=0x7f1201b1;

  public static final int car_in_different_position=0x7f1201b2;

  public static final int car_response_one=0x7f1201b3;

  public static final int car_response_two=0x7f1201b4;

  public static final int car_sharing=0x7f1201b5;

  public static final int car_with_space=0x7f1201b6;

  public static final int card_ending_in=0x7f1201b7;

  public static final int card_number_hint=0x7f1201b8;

  public static final int cargo_pre_book=0x7f1201b9;

  public static final int cash=0x7f1201ba;

  public static final int cc_in_app=0x7f1201d7;

  public static final int cc_in_car=0x7f1201d8;

  public static final int certificate_issued_to=0x7f1201d9;

  public static final int change=0x7f1201da;

  public static final int changelog_radar=0x7f1201db;

  public static final int character_counter_content_description=0x7f1201dc;

  public static final int character_counter_overflowed_content_description=0x7f1201dd;

  public static final int character_counter_pattern=0x7f1201de;

  public static final int check_phone=0x7f1201df;

  public static final int check_phone_capability=0x7f1201e0;

  public static final int check_phone_number_bici=0x7f1201e1;

  public static final int check_phone_number_bici_desc=0x7f1201e2;

  public static final int chip_text=0x7f1201e3;

  public static final int choose=0x7f1201e4;

  public static final int choose_credit_card=0x7f1201e5;

  public static final int choose_payment_method=0x7f1201e6;

  public static final int choose_your_avatar=0x7f1201e7;

  public static final int circle=0x7f1201e8;

  public static final int city_coverage_dial=0x7f1201e9;

  public static final int city_not_selected=0x7f1201eb;

  public static final int city_not_supported=0x7f1201ec;

  public static final int city_not_supported_taxi=0x7f1201ed;

  public static final int city_of_registration=0x7f1201ee;

  public static final int city_ticket=0x7f1201f0;

  public static final int clear_text_end_icon_content_description=0x7f1201f1;

  public static final int client_code=0x7f1201f2;

  public static final int close=0x7f1201f3;

  public static final int cod_fisc=0x7f1201f4;

  public static final int cod_fisc_title=0x7f1201f5;

  public static final int cologne=0x7f1201f6;

  public static final int common_google_play_services_enable_button=0x7f1201f8;

  public static final int common_google_play_services_enable_text=0x7f1201f9;

  public static final int common_google_play_services_enable_title=0x7f1201fa;

  public static final int common_google_play_services_install_button=0x7f1201fb;

  public static final int common_google_play_services_install_text=0x7f1201fc;

  public static final int common_google_play_services_install_title=0x7f1201fd;

  public static final int common_google_play_services_notification_channel_name=0x7f1201fe;

  public static final int common_google_play_services_notification_ticker=0x7f1201ff;

  public static final int common_google_play_services_unknown_issue=0x7f120200;

  public static final int common_google_play_services_unsupported_text=0x7f120201;

  public static final int common_google_play_services_update_button=0x7f120202;

  public static final int common_google_play_services_update_text=0x7f120203;

  public static final int common_google_play_services_update_title=0x7f120204;

  public static final int common_google_play_services_updating_text=0x7f120205;

  public static final int common_google_play_services_wear_update_text=0x7f120206;

  public static final int common_open_on_phone=0x7f120207;

  public static final int common_signin_button_text=0x7f120208;

  public static final int common_signin_button_text_long=0x7f120209;

  public static final int cone_enabled_success=0x7f12020a;

  public static final int confirm=0x7f12020b;

  public static final int confirm_address=0x7f12020c;

  public static final int confirm_data=0x7f12020d;

  public static final int confirm_device_credential_password=0x7f12020e;

  public static final int confirm_email=0x7f12020f;

  public static final int confirm_end_rental=0x7f120210;

  public static final int confirm_pay=0x7f120211;

  public static final int confirm_payment=0x7f120212;

  public static final int confirm_urchase=0x7f120213;

  public static final int contact_details=0x7f120215;

  public static final int contact_info=0x7f120216;

  public static final int continues=0x7f120218;

  public static final int copied=0x7f120219;

  public static final int copy=0x7f12021a;

  public static final int copy_code=0x7f12021b;

  public static final int copy_from_phone=0x7f12021c;

  public static final int copy_toast_msg=0x7f12021d;

  public static final int correction_time_updated=0x7f12021e;

  public static final int cost_cancellation=0x7f12021f;

  public static final int cost_cancellation_2=0x7f120220;

  public static final int costs=0x7f120221;

  public static final int coup_disclaimer=0x7f120222;

  public static final int create_profile=0x7f120223;

  public static final int credit=0x7f120224;

  public static final int credit_actual=0x7f120225;

  public static final int credit_card=0x7f120226;

  public static final int credit_card_expired=0x7f120227;

  public static final int credit_card_not_valid=0x7f120228;

  public static final int cvc_amex_hint=0x7f12022b;

  public static final int cvc_multiline_helper=0x7f12022c;

  public static final int cvc_multiline_helper_amex=0x7f12022d;

  public static final int cvc_number_hint=0x7f12022e;

  /**
   * Assigned 0x7f12022f, entry 559 (512 + 47), between cvc_number_hint (0x22e) and day (0x230).
   */
  public static final int date_3_slash;

  public static final int day=0x7f120230;

  public static final int deactivate=0x7f120231;

  public static final int decline=0x7f120232;

  public static final int default_error_msg=0x7f120233;

  public static final int default_notification_channel_id=0x7f120234;

  public static final int delete=0x7f120236;

  public static final int delete_all_user_data=0x7f120237;

  public static final int delete_all_user_data_desc=0x7f120238;

  public static final int delete_button_alt=0x7f120239;

  public static final int delete_credit_card=0x7f12023a;

  public static final int delete_dialog=0x7f12023b;

  public static final int delete_favorite=0x7f12023c;

  public static final int delete_payment_method=0x7f12023d;

  public static final int delete_payment_method_prompt_title=0x7f12023e;

  public static final int delete_title=0x7f12023f;

  public static final int denmark=0x7f120240;

  public static final int desc_atm_expired=0x7f120241;

  public static final int description_min_atm_hour=0x7f120243;

  public static final int description_min_atm_min=0x7f120244;

  public static final int destination=0x7f120245;

  public static final int detail=0x7f120246;

  public static final int detail_ticket=0x7f120247;

  /**
   * Assigned 0x7f120249, entry 585 (512 + 73). It sits one below dialog_error_message (0x24a),
   * whose name extends this one, so the two are easy to confuse in code.
   */
  public static final int dialog_error;

  public static final int dialog_error_message=0x7f12024a;

  public static final int dialog_title_venice_ticket=0x7f12024b;

  public static final int dialog_trip_description=0x7f12024c;

  public static final int dialog_trip_description_button=0x7f12024d;

  public static final int dialog_used_desc=0x7f12024e;

  public static final int dialog_used_title=0x7f12024f;

  public static final int dialog_venice_ticket=0x7f120250;

  public static final int dialogue_login=0x7f120251;

  public static final int dialogue_login_title=0x7f120252;

  public static final int dialogue_shop=0x7f120253;

  public static final int dialogue_shop_title=0x7f120254;

  public static final int disable=0x7f120255;

  public static final int discount_promo=0x7f120258;

  public static final int distance=0x7f12025a;

  public static final int distance_m=0x7f12025b;

  public static final int distance_time=0x7f12025c;

  public static final int distance_time2=0x7f12025d;

  public static final int distance_time_uber=0x7f12025e;

  public static final int distance_time_uber_eta=0x7f12025f;

  public static final int do_it=0x7f120260;

  public static final int do_you_own_a_car=0x7f120261;

  public static final int documentverification_automation_confirmation=0x7f120262;

  public static final int documentverification_automation_error=0x7f120263;

  public static final int documentverification_automation_scan=0x7f120264;

  public static final int documentverification_automation_submission=0x7f120265;

  public static final int documentverification_automation_success=0x7f120266;

  public static final int door_number=0x7f120267;

  public static final int download_in_progress=0x7f120268;

  public static final int dresden=0x7f12026b;

  public static final int drive=0x7f12026c;

  public static final int drive_duration=0x7f12026d;

  public static final int drivenow_free_minutes=0x7f12026e;

  public static final int drivenow_offer=0x7f12026f;

  public static final int drivenow_offert_rate=0x7f120270;

  public static final int driver_vehicle_info=0x7f120271;

  public static final int driving_license_birth_city_label=0x7f120272;

  public static final int driving_license_birth_date_label=0x7f120273;

  public static final int driving_license_desc=0x7f120274;

  public static final int driving_license_driving_license_n=0x7f120275;

  public static final int driving_license_expiry_date_label=0x7f120276;

  public static final int driving_license_first_name_label=0x7f120277;

  public static final int driving_license_front_side=0x7f120278;

  public static final int driving_license_id_label=0x7f120279;

  public static final int driving_license_issuing_date_label=0x7f12027a;

  public static final int driving_license_issuing_org_label=0x7f12027b;

  public static final int driving_license_last_name_label=0x7f12027c;

  public static final int driving_license_phone_still=0x7f12027d;

  public static final int driving_license_scan_in_progress=0x7f12027e;

  public static final int driving_license_title=0x7f12027f;

  public static final int driving_license_toolbar=0x7f120280;

  public static final int driving_license_validate=0x7f120281;

  public static final int dropoff_location=0x7f120282;

  public static final int dropoff_location_uber=0x7f120283;

  public static final int dusseldorf=0x7f120284;

  public static final int dv_error_invalid_document_type=0x7f120285;

  public static final int dv_helpview_header_bank_statement=0x7f120286;

  public static final int dv_helpview_header_birth_certificate=0x7f120287;

  public static final int dv_helpview_header_cash_advance_application=0x7f120288;

  public static final int dv_helpview_header_corporate_resolution_certificate=0x7f120289;

  public static final int dv_helpview_header_council_bill=0x7f12028a;

  public static final int dv_helpview_header_credit_card=0x7f12028b;

  public static final int dv_helpview_header_credit_card_statement=0x7f12028c;

  public static final int dv_helpview_header_document=0x7f12028d;

  public static final int dv_helpview_header_health_care_card=0x7f12028e;

  public static final int dv_helpview_header_insurance_card=0x7f12028f;

  public static final int dv_helpview_header_lease_agreement=0x7f120290;

  public static final int dv_helpview_header_loan_application=0x7f120291;

  public static final int dv_helpview_header_medicare_card=0x7f120292;

  public static final int dv_helpview_header_mortgage_application=0x7f120293;

  public static final int dv_helpview_header_phone_bill=0x7f120294;

  public static final int dv_helpview_header_school_enrolment_letter=0x7f120295;

  public static final int dv_helpview_header_seniors_card=0x7f120296;

  public static final int dv_helpview_header_social_security_card=0x7f120297;

  public static final int dv_helpview_header_student_card=0x7f120298;

  public static final int dv_helpview_header_superannuation_statement=0x7f120299;

  public static final int dv_helpview_header_tax_return=0x7f12029a;

  public static final int dv_helpview_header_trade_association_card=0x7f12029b;

  public static final int dv_helpview_header_utility_bill=0x7f12029c;

  public static final int dv_helpview_header_vehicle_title=0x7f12029d;

  public static final int dv_helpview_header_voided_check=0x7f12029e;

  public static final int dv_helpview_header_working_with_children_check=0x7f12029f;

  public static final int dv_helpview_small_title_capture=0x7f1202a0;

  public static final int dv_scanview_retake=0x7f1202a2;

  public static final int dv_scanview_snackbar_check=0x7f1202a3;

  public static final int dv_scanview_title=0x7f1202a4;

  public static final int dv_scanview_title_check=0x7f1202a5;

  public static final int dv_upload_error=0x7f1202a6;

  public static final int dv_upload_progress=0x7f1202a7;

  public static final int dv_upload_progress_description=0x7f1202a8;

  public static final int dv_upload_successful=0x7f1202a9;

  public static final int eBike=0x7f1202aa;

  public static final int edit=0x7f1202ab;

  public static final int edit_address=0x7f1202ac;

  public static final int eletric=0x7f1202ad;

  public static final int email=0x7f1202ae;

  public static final int email_title=0x7f1202b1;

  public static final int enable=0x7f1202b2;

  public static final int enable_book=0x7f1202b3;

  public static final int enable_book_dial=0x7f1202b4;

  public static final int enable_location=0x7f1202b5;

  public static final int enable_touch_id=0x7f1202b6;

  public static final int end_rental=0x7f1202b9;

  public static final int enel_desc_dialog=0x7f1202ba;

  public static final int enel_energia=0x7f1202bb;

  public static final int enel_gift=0x7f1202bc;

  public static final int enel_gift_title=0x7f1202bd;

  public static final int enel_login_desc=0x7f1202be;

  public static final int enel_subscription_url=0x7f1202bf;

  public static final int enel_term_contract_1=0x7f1202c0;

  public static final int enel_url=0x7f1202c1;

  public static final int enter_beta_program=0x7f1202c2;

  public static final int enter_phone_number=0x7f1202c3;

  public static final int enter_pin_check_desc=0x7f1202c4;

  public static final int enter_pin_check_title=0x7f1202c5;

  public static final int enter_pin_desc=0x7f1202c6;

  public static final int enter_pin_title=0x7f1202c7;

  /**
   * Assigned 0x7f1202c8, entry 712, between enter_pin_title (0x2c7) and error_401_unauthorized
   * (0x2c9). Many error_ names follow with their own IDs; this bare one is not a default for them.
   */
  public static final int error;

  public static final int error_401_unauthorized=0x7f1202c9;

  public static final int error_cant_use_gpay=0x7f1202ca;

  public static final int error_credit_card_supported=0x7f1202cb;

  public static final int error_destination_mandatory=0x7f1202cc;

  public static final int error_enel_cf=0x7f1202ce;

  public static final int error_failed=0x7f1202cf;

  public static final int error_field_required=0x7f1202d0;

  public static final int error_gps=0x7f1202d1;

  public static final int error_icon_content_description=0x7f1202d2;

  public static final int error_invalid_email=0x7f1202d3;

  public static final int error_invalid_password=0x7f1202d4;

  public static final int error_login_data_dial=0x7f1202d6;

  public static final int error_mandatory_param=0x7f1202d7;

  public static final int error_max_value=0x7f1202d8;

  /**
   * Assigned 0x7f1202d9, entry 729, between error_max_value (0x2d8) and error_message_spreedly
   * (0x2da).
   */
  public static final int error_message;

  public static final int error_message_spreedly=0x7f1202da;

  public static final int error_min_value=0x7f1202db;

  public static final int error_network=0x7f1202dc;

  public static final int error_no_browser=0x7f1202dd;

  public static final int error_operation_not_completed=0x7f1202df;

  /**
   * Assigned 0x7f1202e0, entry 736, between error_operation_not_completed (0x2df) and
   * error_pin_not_equal (0x2e1).
   */
  public static final int error_param;

  public static final int error_pin_not_equal=0x7f1202e1;

  public static final int error_providerfailed=0x7f1202e2;

  public static final int error_purchased=0x7f1202e3;

  public static final int error_recover_result=0x7f1202e4;

  public static final int error_registration_date_not_valid=0x7f1202e5;

  public static final int error_registration_field_mandatory=0x7f1202e6;

  public static final int error_registration_field_min_lenght=0x7f1202e7;

  public static final int error_registration_field_min_lenght_dinamic=0x7f1202e8;

  public static final int error_registration_field_not_equal=0x7f1202e9;

  public static final int error_registration_field_wrong=0x7f1202ea;

  public static final int error_registration_minium_age=0x7f1202eb;

  public static final int error_registration_minium_sixteen=0x7f1202ec;

  public static final int error_registration_need_last_name=0x7f1202ed;

  public static final int error_registration_number_or_letters=0x7f1202ee;

  public static final int error_reserve_taxi_and_search=0x7f1202ef;

  public static final int error_servey=0x7f1202f1;

  public static final int error_taxi_require_destination=0x7f1202f4;

  public static final int error_upload=0x7f1202f6;

  public static final int estimated_cost=0x7f1202f7;

  public static final int estimated_extra_cost=0x7f1202f8;

  public static final int eta_list_arriving_in=0x7f1202f9;

  public static final int eta_list_title=0x7f1202fa;

  public static final int eta_ridesharing=0x7f1202fb;

  public static final int eta_ridesharing_with_destination=0x7f1202fc;

  /**
   * Entry 0x2fd, 765. Together with the three blank finals that follow it opens a run of four
   * consecutive IDs, 0x2fd to 0x300.
   */
  public static final int euro=0x7f1202fd;

  /**
   * Assigned 0x7f1202fe, entry 766, one above the constant euro.
   */
  public static final int euro_format;

  /**
   * Assigned 0x7f1202ff, entry 767. The next value, 0x300, carries into the third hex digit.
   */
  public static final int euro_month;

  /**
   * Assigned 0x7f120300, entry 768: 0x2ff + 1 = 0x300, the carry completing the euro run. The next
   * declaration, exit, jumps to 0x344.
   */
  public static final int euro_near;

  /**
   * Entry 0x344, 836, which is 0x44 = 68 above euro_near's 0x300. The size of a gap between
   * neighbouring declarations says nothing about how many fields lie between them in value.
   */
  public static final int exit=0x7f120344;

  public static final int exit_app=0x7f120345;

  public static final int exit_beta_program=0x7f120346;

  public static final int expand_button_title=0x7f120348;

  public static final int expiration_at=0x7f12034a;

  public static final int expiration_date=0x7f12034b;

  public static final int expired=0x7f12034c;

  public static final int expiry_date_hint=0x7f12034d;

  public static final int expiry_label_short=0x7f12034e;

  public static final int exposed_dropdown_menu_content_description=0x7f12034f;

  public static final int exterior=0x7f120350;

  public static final int extra_ride_subtitle=0x7f120351;

  public static final int extra_ride_title=0x7f120352;

  public static final int extras_costCenter_title=0x7f120353;

  public static final int extras_notes_title=0x7f120354;

  public static final int extras_projectId_title=0x7f120355;

  public static final int fab_transformation_scrim_behavior=0x7f120356;

  public static final int fab_transformation_sheet_behavior=0x7f120357;

  public static final int face_helpview_landscape_description=0x7f120358;

  public static final int face_helpview_landscape_header=0x7f120359;

  public static final int face_helpview_title_problems=0x7f12035a;

  public static final int face_helpview_upfront_title=0x7f12035b;

  public static final int face_not_ok=0x7f12035c;

  public static final int face_ok=0x7f12035d;

  public static final int facebook_app_id=0x7f12035e;

  public static final int fallback_menu_item_copy_link=0x7f12035f;

  public static final int fallback_menu_item_open_in_browser=0x7f120360;

  public static final int fallback_menu_item_share_link=0x7f120361;

  public static final int faq=0x7f120362;

  public static final int faq_payment=0x7f120364;

  public static final int fare=0x7f120365;

  public static final int favorites=0x7f120366;

  public static final int female=0x7f120368;

  public static final int fifty_age=0x7f120369;

  public static final int filter_area=0x7f12036b;

  public static final int filter_baby=0x7f12036c;

  public static final int filter_engine=0x7f12036d;

  public static final int filter_fuel_interval_0=0x7f12036e;

  public static final int filter_fuel_interval_1=0x7f12036f;

  public static final int filter_fuel_interval_2=0x7f120370;

  public static final int filter_fuel_interval_3=0x7f120371;

  public static final int filter_fuel_interval_4=0x7f120372;

  public static final int filter_fuel_levell=0x7f120373;

  public static final int filter_fuel_station=0x7f120374;

  public static final int filter_offer=0x7f120375;

  public static final int filter_parking=0x7f120376;

  public static final int filter_passenger=0x7f120377;

  public static final int filter_satellite=0x7f120378;

  public static final int filter_size_big_vehicle=0x7f120379;

  public static final int filter_size_bike=0x7f12037a;

  public static final int filter_size_litle_vehicle=0x7f12037b;

  public static final int filter_size_sandard_vehicle=0x7f12037c;

  public static final int filter_taxipark=0x7f12037d;

  public static final int filter_tooltip=0x7f12037e;

  public static final int filter_traffic=0x7f12037f;

  public static final int filter_trasmission=0x7f120380;

  public static final int filter_wifi=0x7f120381;

  public static final int find_points=0x7f120382;

  public static final int fingerprint_description=0x7f120383;

  public static final int fingerprint_dialog_touch_sensor=0x7f120384;

  public static final int fingerprint_error_hw_not_available=0x7f120385;

  public static final int fingerprint_error_hw_not_present=0x7f120386;

  public static final int fingerprint_error_lockout=0x7f120387;

  public static final int fingerprint_error_no_fingerprints=0x7f120388;

  public static final int fingerprint_error_user_canceled=0x7f120389;

  public static final int fingerprint_hint=0x7f12038a;

  public static final int fingerprint_not_recognized=0x7f12038b;

  public static final int fingerprint_success=0x7f12038c;

  public static final int finland=0x7f12038d;

  public static final int firenze=0x7f12038f;

  public static final int first_age=0x7f120390;

  public static final int fixed_fare=0x7f120391;

  public static final int flatRate=0x7f120393;

  /**
   * Assigned 0x7f120394, entry 916 (768 + 148), between flatRate (0x393) and force_open_car
   * (0x395).
   */
  public static final int for_month;

  public static final int force_open_car=0x7f120395;

  public static final int force_open_car_button=0x7f120396;

  public static final int forgot_password_requested=0x7f120397;

  public static final int fourth_age=0x7f120398;

  public static final int fpx_bank_offline=0x7f120399;

  public static final int france=0x7f12039a;

  public static final int frankfurt=0x7f12039b;

  public static final int freefloating_berlin_callabike=0x7f12039c;

  public static final int freefloating_berlin_nextbike=0x7f12039d;

  public static final int freefloating_bicincitta=0x7f12039e;

  public static final int freefloating_bicincitta_manual=0x7f12039f;

  public static final int freefloating_bicincitta_virtual=0x7f1203a0;

  public static final int freefloating_callabike=0x7f1203a1;

  public static final int freefloating_close=0x7f1203a2;

  public static final int freefloating_cologne_callabike=0x7f1203a3;

  public static final int freefloating_cologne_nextbike=0x7f1203a4;

  public static final int freefloating_ofobike=0x7f1203a5;

  public static final int freefloating_ofobike_code=0x7f1203a6;

  public static final int freefloating_ofobike_number=0x7f1203a7;

  public static final int from=0x7f1203a8;

  public static final int from_your_frist_ride=0x7f1203a9;

  public static final int gallery_button_alt=0x7f1203aa;

  public static final int gender=0x7f1203ac;

  public static final int generic_error_user_canceled=0x7f1203af;

  public static final int genova=0x7f1203b0;

  public static final int germany=0x7f1203b1;

  public static final int get_free_code=0x7f1203b2;

  public static final int get_ticket_token_endpoint_url=0x7f1203b3;

  public static final int get_transport_ticket=0x7f1203b4;

  public static final int giving_up=0x7f1203b5;

  public static final int go_it=0x7f1203b6;

  public static final int go_on=0x7f1203b7;

  public static final int go_to=0x7f1203b8;

  public static final int go_to_map=0x7f1203b9;

  public static final int google_pay=0x7f1203be;

  public static final int google_server_key=0x7f1203bf;

  public static final int great=0x7f1203c1;

  public static final int green=0x7f1203c2;

  public static final int gtt_permission=0x7f1203c3;

  public static final int hamburg=0x7f1203c4;

  public static final int hanover=0x7f1203c5;

  public static final int hash=0x7f1203c6;

  public static final int have_promo_code=0x7f1203c7;

  public static final int have_to_select_destination=0x7f1203c8;

  public static final int help=0x7f1203cb;

  public static final int helsinki=0x7f1203cc;

  public static final int hideAll=0x7f1203cd;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f1203ce;

  public static final int history_bike_subscriptions=0x7f1203cf;

  public static final int history_subscriptions=0x7f1203d0;

  public static final int home=0x7f1203d1;

  public static final int hour=0x7f1203d2;

  public static final int hsl=0x7f1203d7;

  public static final int icon_content_description=0x7f1203d8;

  public static final int id_scan_error_message=0x7f1203d9;

  public static final int id_scan_error_not_supported=0x7f1203da;

  public static final int id_scan_error_retry=0x7f1203db;

  public static final int id_scan_error_title=0x7f1203dc;

  public static final int imove_subscription=0x7f1203df;

  public static final int incomplete_expiry_date=0x7f1203e0;

  /**
   * Assigned 0x7f1203e1, entry 993, between incomplete_expiry_date (0x3e0) and
   * info_and_support_item1 (0x3e2). It is not the same ID as transpo_info (0x929) or menu_Info
   * (0x487).
   */
  public static final int info;

  public static final int info_and_support_item1=0x7f1203e2;

  public static final int info_and_support_item2=0x7f1203e3;

  public static final int info_and_support_item3=0x7f1203e4;

  public static final int info_and_support_item4=0x7f1203e5;

  public static final int info_extra_requirements_taxi=0x7f1203e6;

  public static final int info_to_know=0x7f1203e7;

  public static final int initialization_dialog_nfc_button=0x7f1203e8;

  public static final int initialization_dialog_nfc_message=0x7f1203e9;

  public static final int initialization_dialog_nfc_title=0x7f1203ea;

  public static final int insert_code=0x7f1203eb;

  public static final int insert_name_destination=0x7f1203ec;

  public static final int insert_number_city=0x7f1203ed;

  public static final int insert_promo_code=0x7f1203ee;

  public static final int insert_your_card=0x7f1203ef;

  public static final int insert_your_cf=0x7f1203f0;

  public static final int instructions=0x7f1203f1;

  public static final int insurance_rct=0x7f1203f2;

  public static final int interior=0x7f1203f3;

  public static final int internal=0x7f1203f4;

  public static final int invalid_card_number=0x7f1203f6;

  public static final int invalid_cvc=0x7f1203f7;

  public static final int invalid_expiry_month=0x7f1203f8;

  public static final int invalid_expiry_year=0x7f1203f9;

  public static final int invalid_shipping_information=0x7f1203fa;

  public static final int invalid_zip=0x7f1203fb;

  public static final int invert=0x7f1203fc;

  public static final int invoice=0x7f1203fd;

  public static final int iscriviti=0x7f1203fe;

  public static final int italian=0x7f1203ff;

  public static final int italy=0x7f120400;

  public static final int item_view_role_description=0x7f120401;

  public static final int join_enel=0x7f120403;

  public static final int join_wear_on_phone=0x7f120404;

  /**
   * Name order and value order part ways here. The ixrerex_ name sorts before join_enel, yet its
   * value 0x405 is above join_wear_on_phone's 0x404, so the alphabetical position of a field gives
   * no clue to its ID.
   */
  public static final int ixrerex_accessibility_camera_switch_to_back=0x7f120405;

  public static final int ixrerex_accessibility_camera_switch_to_front=0x7f120406;

  public static final int ixrerex_accessibility_flash_activate=0x7f120407;

  public static final int ixrerex_accessibility_flash_deactivate=0x7f120408;

  public static final int ixrerex_accessibility_loading=0x7f120409;

  public static final int ixrerex_accessibility_quit_scan=0x7f12040a;

  public static final int ixrerex_button_cancel=0x7f12040b;

  public static final int ixrerex_button_continue=0x7f12040c;

  public static final int ixrerex_button_retry=0x7f12040d;

  public static final int ixrerex_button_try_again=0x7f12040e;

  public static final int ixrerex_error_auth_failed=0x7f12040f;

  public static final int ixrerex_error_cancelled_by_user=0x7f120410;

  public static final int ixrerex_error_certificate_not_valid_anymore=0x7f120411;

  public static final int ixrerex_error_device_is_offline=0x7f120412;

  public static final int ixrerex_error_dialog_title=0x7f120413;

  public static final int ixrerex_error_network_problems=0x7f120414;

  public static final int ixrerex_error_no_camera_connection=0x7f120415;

  public static final int ixrerex_error_startup_error=0x7f120416;

  public static final int ixrerex_error_transaction_already_finished=0x7f120417;

  public static final int ixrerex_scanview_refocus=0x7f120418;

  public static final int keys_up_to_date=0x7f12041a;

  public static final int kickscooter=0x7f12041b;

  public static final int kickscooter_sharing=0x7f12041c;

  public static final int kidsBike=0x7f12041d;

  public static final int km=0x7f12041e;

  public static final int kobenhavn=0x7f12041f;

  public static final int label_detail_fuel_type=0x7f120421;

  public static final int label_detail_seats=0x7f120422;

  public static final int last=0x7f120423;

  public static final int library_android_database_sqlcipher_author=0x7f120424;

  public static final int library_android_database_sqlcipher_authorWebsite=0x7f120425;

  public static final int library_android_database_sqlcipher_isOpenSource=0x7f120426;

  public static final int library_android_database_sqlcipher_libraryDescription=0x7f120427;

  public static final int library_android_database_sqlcipher_libraryName=0x7f120428;

  public static final int library_android_database_sqlcipher_libraryVersion=0x7f120429;

  public static final int library_android_database_sqlcipher_libraryWebsite=0x7f12042a;

  public static final int library_android_database_sqlcipher_licenseLink=0x7f12042b;

  public static final int library_android_database_sqlcipher_repositoryLink=0x7f12042c;

  public static final int library_version=0x7f12042d;

  public static final int link_in_bundle=0x7f12042f;

  public static final int lisbon=0x7f120430;

  public static final int list_cities=0x7f120431;

  public static final int loading=0x7f120432;

  public static final int location_not_found=0x7f120433;

  public static final int lock_bike=0x7f120434;

  public static final int lockcode=0x7f120435;

  public static final int log_by_biometric=0x7f120436;

  public static final int login_disclaimer=0x7f120437;

  public static final int logout_sure=0x7f120438;

  public static final int luggage=0x7f120439;

  public static final int luggage_subtitle=0x7f12043a;

  public static final int madrid=0x7f12043b;

  public static final int magenta=0x7f12043c;

  public static final int mail_app=0x7f12043d;

  public static final int main_imove_response_four=0x7f12043e;

  public static final int main_imove_response_one=0x7f12043f;

  public static final int main_imove_response_tree=0x7f120440;

  public static final int main_imove_response_two=0x7f120441;

  public static final int male=0x7f120442;

  public static final int manage_here_you_book=0x7f120443;

  public static final int manage_subscription=0x7f120444;

  public static final int map_copyright=0x7f120446;

  public static final int material_clock_display_divider=0x7f120447;

  public static final int material_clock_toggle_content_description=0x7f120448;

  public static final int material_hour_selection=0x7f120449;

  public static final int material_hour_suffix=0x7f12044a;

  public static final int material_minute_selection=0x7f12044b;

  public static final int material_minute_suffix=0x7f12044c;

  public static final int material_slider_range_end=0x7f12044d;

  public static final int material_slider_range_start=0x7f12044e;

  public static final int material_timepicker_am=0x7f12044f;

  public static final int material_timepicker_clock_mode_description=0x7f120450;

  public static final int material_timepicker_hour=0x7f120451;

  public static final int material_timepicker_minute=0x7f120452;

  public static final int material_timepicker_pm=0x7f120453;

  public static final int material_timepicker_select_time=0x7f120454;

  public static final int material_timepicker_text_input_mode_description=0x7f120455;

  public static final int max=0x7f120456;

  public static final int mdtp_am=0x7f12045f;

  public static final int mdtp_ampm_circle_radius_multiplier=0x7f120460;

  public static final int mdtp_cancel=0x7f120461;

  public static final int mdtp_circle_radius_multiplier=0x7f120462;

  public static final int mdtp_circle_radius_multiplier_24HourMode=0x7f120463;

  public static final int mdtp_date=0x7f120464;

  public static final int mdtp_date_v1_monthyear=0x7f120465;

  public static final int mdtp_date_v2_daymonthyear=0x7f120466;

  public static final int mdtp_day_of_week_label_typeface=0x7f120467;

  public static final int mdtp_day_picker_description=0x7f120468;

  public static final int mdtp_deleted_key=0x7f120469;

  public static final int mdtp_done_label=0x7f12046a;

  public static final int mdtp_hour_picker_description=0x7f12046b;

  public static final int mdtp_item_is_selected=0x7f12046c;

  public static final int mdtp_minute_picker_description=0x7f12046d;

  public static final int mdtp_next_month_arrow_description=0x7f12046e;

  public static final int mdtp_numbers_radius_multiplier_inner=0x7f12046f;

  public static final int mdtp_numbers_radius_multiplier_normal=0x7f120470;

  public static final int mdtp_numbers_radius_multiplier_outer=0x7f120471;

  public static final int mdtp_ok=0x7f120472;

  public static final int mdtp_pm=0x7f120473;

  public static final int mdtp_previous_month_arrow_description=0x7f120474;

  public static final int mdtp_radial_numbers_typeface=0x7f120475;

  public static final int mdtp_sans_serif=0x7f120476;

  public static final int mdtp_second_picker_description=0x7f120477;

  public static final int mdtp_select_day=0x7f120478;

  public static final int mdtp_select_hours=0x7f120479;

  public static final int mdtp_select_minutes=0x7f12047a;

  public static final int mdtp_select_seconds=0x7f12047b;

  public static final int mdtp_select_year=0x7f12047c;

  public static final int mdtp_selection_radius_multiplier=0x7f12047d;

  public static final int mdtp_text_size_multiplier_inner=0x7f12047e;

  public static final int mdtp_text_size_multiplier_inner_v2=0x7f12047f;

  public static final int mdtp_text_size_multiplier_normal=0x7f120480;

  public static final int mdtp_text_size_multiplier_outer=0x7f120481;

  public static final int mdtp_text_size_multiplier_outer_v2=0x7f120482;

  public static final int mdtp_time=0x7f120483;

  public static final int mdtp_time_placeholder=0x7f120484;

  public static final int mdtp_time_separator=0x7f120485;

  public static final int mdtp_year_picker_description=0x7f120486;

  public static final int menu_Info=0x7f120487;

  public static final int menu_Operational_areas=0x7f120488;

  public static final int menu_Reservations=0x7f120489;

  public static final int menu_lista=0x7f12048b;

  public static final int menu_lista_station=0x7f12048c;

  public static final int menu_mappa=0x7f12048d;

  public static final int message_button_cancellation_cost=0x7f120490;

  public static final int message_dialog_cancelled_by_system=0x7f120491;

  public static final int message_dialog_end_reservation=0x7f120492;

  public static final int message_dialog_generic_error=0x7f120493;

  public static final int message_dialog_preauth_error=0x7f120494;

  public static final int message_dialog_too_cancellation=0x7f120495;

  public static final int message_gps_alert=0x7f120496;

  public static final int message_gps_alert_open_car=0x7f120497;

  public static final int message_lock_success=0x7f120498;

  public static final int message_open_smartphone=0x7f120499;

  public static final int message_sent=0x7f12049a;

  public static final int message_unlock_success=0x7f12049b;

  public static final int meter_price=0x7f12049c;

  public static final int meters=0x7f12049d;

  public static final int milano=0x7f12049e;

  public static final int mimoto=0x7f12049f;

  public static final int min=0x7f1204a0;

  public static final int min_left=0x7f1204a1;

  public static final int minibus=0x7f1204a2;

  public static final int minuteAbbrev=0x7f1204a3;

  public static final int minuteAbbrevOffer=0x7f1204a4;

  public static final int minutes=0x7f1204a5;

  public static final int mobile_phone_prefix=0x7f1204a6;

  /**
   * Entry 0x582, 1410, which is 220 above mobile_phone_prefix (0x4a6 = 1190) on the line before.
   * The blank final month_of two lines down then takes 0x583.
   */
  public static final int modena=0x7f120582;

  /**
   * Assigned 0x7f120583, entry 1411 (1280 + 131), between modena (0x582) and more (0x584).
   */
  public static final int month_of;

  public static final int more=0x7f120584;

  public static final int more_changes=0x7f120585;

  public static final int mtrl_badge_numberless_content_description=0x7f120586;

  public static final int mtrl_chip_close_icon_content_description=0x7f120587;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f120588;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f120589;

  public static final int mtrl_picker_a11y_next_month=0x7f12058a;

  public static final int mtrl_picker_a11y_prev_month=0x7f12058b;

  public static final int mtrl_picker_announce_current_selection=0x7f12058c;

  public static final int mtrl_picker_cancel=0x7f12058d;

  public static final int mtrl_picker_confirm=0x7f12058e;

  public static final int mtrl_picker_date_header_selected=0x7f12058f;

  public static final int mtrl_picker_date_header_title=0x7f120590;

  public static final int mtrl_picker_date_header_unselected=0x7f120591;

  public static final int mtrl_picker_day_of_week_column_header=0x7f120592;

  public static final int mtrl_picker_invalid_format=0x7f120593;

  public static final int mtrl_picker_invalid_format_example=0x7f120594;

  public static final int mtrl_picker_invalid_format_use=0x7f120595;

  public static final int mtrl_picker_invalid_range=0x7f120596;

  public static final int mtrl_picker_navigate_to_year_description=0x7f120597;

  public static final int mtrl_picker_out_of_range=0x7f120598;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f120599;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f12059a;

  public static final int mtrl_picker_range_header_selected=0x7f12059b;

  public static final int mtrl_picker_range_header_title=0x7f12059c;

  public static final int mtrl_picker_range_header_unselected=0x7f12059d;

  public static final int mtrl_picker_save=0x7f12059e;

  public static final int mtrl_picker_text_input_date_hint=0x7f12059f;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1205a0;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1205a1;

  public static final int mtrl_picker_text_input_day_abbr=0x7f1205a2;

  public static final int mtrl_picker_text_input_month_abbr=0x7f1205a3;

  public static final int mtrl_picker_text_input_year_abbr=0x7f1205a4;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1205a5;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f1205a6;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1205a7;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f1205a8;

  public static final int multi_seater=0x7f1205a9;

  public static final int multi_seater_subtitle=0x7f1205aa;

  public static final int munich=0x7f1205ab;

  public static final int my_location=0x7f1205ac;

  public static final int name_destination=0x7f1205ae;

  public static final int navigate=0x7f1205b1;

  public static final int need_for_authentication=0x7f1205b2;

  public static final int netherland=0x7f1205b3;

  public static final int netverify_accessibility_nfc_description_start=0x7f1205b4;

  public static final int netverify_automation_confirmation=0x7f1205b5;

  public static final int netverify_automation_country_list=0x7f1205b6;

  public static final int netverify_automation_error=0x7f1205b7;

  public static final int netverify_automation_help=0x7f1205b8;

  public static final int netverify_automation_help_face=0x7f1205b9;

  public static final int netverify_automation_scan=0x7f1205ba;

  public static final int netverify_automation_scan_nfc=0x7f1205bb;

  public static final int netverify_automation_scan_options=0x7f1205bc;

  public static final int netverify_automation_submission=0x7f1205bd;

  public static final int netverify_automation_success=0x7f1205be;

  public static final int netverify_back=0x7f1205bf;

  public static final int netverify_countrylist_empty=0x7f1205c0;

  public static final int netverify_countrylist_title=0x7f1205c1;

  public static final int netverify_document_variant_other=0x7f1205c2;

  public static final int netverify_document_variant_plastic=0x7f1205c3;

  public static final int netverify_documenttype_driverlicense=0x7f1205c4;

  public static final int netverify_documenttype_idcard=0x7f1205c5;

  public static final int netverify_documenttype_passport=0x7f1205c6;

  public static final int netverify_documenttype_visa=0x7f1205c7;

  public static final int netverify_front=0x7f1205c8;

  public static final int netverify_helpview_description_usdl_fallback=0x7f1205c9;

  public static final int netverify_helpview_fallback=0x7f1205ca;

  public static final int netverify_helpview_fallback_barcode=0x7f1205cb;

  public static final int netverify_helpview_full_description=0x7f1205cc;

  public static final int netverify_helpview_full_description_barcode=0x7f1205cd;

  public static final int netverify_helpview_full_description_card=0x7f1205ce;

  public static final int netverify_helpview_full_description_template=0x7f1205cf;

  public static final int netverify_helpview_progress_text=0x7f1205d0;

  public static final int netverify_helpview_small_description=0x7f1205d1;

  public static final int netverify_helpview_small_description_barcode=0x7f1205d2;

  public static final int netverify_helpview_small_description_card=0x7f1205d3;

  public static final int netverify_helpview_small_description_template=0x7f1205d4;

  public static final int netverify_helpview_small_title_capture=0x7f1205d5;

  public static final int netverify_helpview_small_title_scan=0x7f1205d6;

  public static final int netverify_helpview_usdl_fallback_continue=0x7f1205d7;

  public static final int netverify_inside=0x7f1205d8;

  public static final int netverify_nfc_description_extracting=0x7f1205d9;

  public static final int netverify_nfc_description_start_other=0x7f1205da;

  public static final int netverify_nfc_description_start_us=0x7f1205db;

  public static final int netverify_nfc_enable_dialog_text=0x7f1205dc;

  public static final int netverify_nfc_enable_dialog_title=0x7f1205dd;

  public static final int netverify_nfc_general_error_dialog_text=0x7f1205de;

  public static final int netverify_nfc_general_error_dialog_title=0x7f1205df;

  public static final int netverify_nfc_header_extracting=0x7f1205e0;

  public static final int netverify_nfc_header_finish=0x7f1205e1;

  public static final int netverify_nfc_header_start=0x7f1205e2;

  public static final int netverify_nfc_requestview_button_text=0x7f1205e3;

  public static final int netverify_nfc_tag_lost_dialog_text=0x7f1205e4;

  public static final int netverify_nfc_view_title=0x7f1205e5;

  public static final int netverify_outside=0x7f1205e6;

  public static final int netverify_scan_options_country_selection=0x7f1205e7;

  public static final int netverify_scan_options_country_selection_lock=0x7f1205e8;

  public static final int netverify_scan_options_select_country=0x7f1205e9;

  public static final int netverify_scan_options_subtitle_type=0x7f1205ea;

  public static final int netverify_scanview_analyzing_biometrics=0x7f1205eb;

  public static final int netverify_scanview_legal_hint_deu_id_paper=0x7f1205ec;

  public static final int netverify_scanview_legal_hint_deu_id_plastic=0x7f1205ed;

  public static final int netverify_scanview_legal_hint_deu_passport=0x7f1205ee;

  public static final int netverify_scanview_legal_hint_kor=0x7f1205ef;

  public static final int netverify_scanview_legal_hint_nld=0x7f1205f0;

  public static final int netverify_scanview_retake=0x7f1205f1;

  public static final int netverify_scanview_snackbar_check=0x7f1205f2;

  public static final int netverify_scanview_snackbar_check_confirmation=0x7f1205f3;

  public static final int netverify_scanview_snackbar_check_face_on_back=0x7f1205f4;

  public static final int netverify_scanview_snackbar_check_process_error=0x7f1205f5;

  public static final int netverify_scanview_snackbar_progress=0x7f1205f6;

  public static final int netverify_scanview_title=0x7f1205f7;

  public static final int netverify_scanview_title_check=0x7f1205f8;

  public static final int netverify_scanview_title_face=0x7f1205f9;

  public static final int netverify_upload_error=0x7f1205fa;

  public static final int netverify_upload_progress=0x7f1205fb;

  public static final int netverify_upload_progress_description=0x7f1205fc;

  public static final int netverify_upload_successful=0x7f1205fd;

  public static final int netverify_use_back_side_of_card=0x7f1205fe;

  public static final int netverify_use_front_side_of_card=0x7f1205ff;

  public static final int new_info_added=0x7f120601;

  public static final int new_result_available=0x7f120602;

  public static final int next=0x7f120603;

  public static final int next_renewal=0x7f120604;

  public static final int nextbike_urbi_go=0x7f120605;

  public static final int nfc_dialog_close=0x7f120606;

  public static final int nfc_dialog_message=0x7f120607;

  public static final int nfc_dialog_message_failure=0x7f120608;

  public static final int nfc_dialog_negative=0x7f120609;

  public static final int nfc_dialog_positive=0x7f12060a;

  public static final int nfc_dialog_retry=0x7f12060b;

  public static final int nfc_dialog_title=0x7f12060c;

  public static final int nfc_dialog_title_failure=0x7f12060d;

  public static final int nice_trip_push=0x7f12060e;

  public static final int no=0x7f12060f;

  public static final int no_active_link=0x7f120610;

  public static final int no_active_subsctription=0x7f120611;

  public static final int no_app_sms=0x7f120612;

  public static final int no_bikes=0x7f120613;

  public static final int no_bookings=0x7f120614;

  public static final int no_bookings_history=0x7f120615;

  public static final int no_call_done=0x7f120616;

  public static final int no_change=0x7f120617;

  public static final int no_connection=0x7f120618;

  public static final int no_gps_planner=0x7f120619;

  public static final int no_minibus=0x7f12061a;

  public static final int no_payment_methods=0x7f12061b;

  public static final int no_provider_logged=0x7f12061c;

  public static final int no_result=0x7f12061e;

  public static final int no_solutions_trip_planner=0x7f12061f;

  public static final int no_ticket_bought=0x7f120621;

  public static final int no_two_book=0x7f120622;

  public static final int no_value=0x7f120623;

  public static final int nodriver=0x7f120624;

  public static final int nodriver_found=0x7f120625;

  public static final int nodriver_found_title=0x7f120626;

  public static final int nodriver_title=0x7f120627;

  public static final int nopassenger=0x7f120628;

  public static final int nopassenger_title=0x7f120629;

  public static final int not_address_selected=0x7f12062a;

  public static final int not_app_openPdf=0x7f12062b;

  public static final int not_available=0x7f12062c;

  public static final int not_found=0x7f12062d;

  public static final int not_now=0x7f12062e;

  public static final int not_set=0x7f12062f;

  public static final int not_supported=0x7f120630;

  public static final int not_yet=0x7f120631;

  public static final int note_desc_business_trip=0x7f120632;

  public static final int note_desc_hsl_trip=0x7f120633;

  public static final int note_dial=0x7f120634;

  public static final int note_title_business_trip=0x7f120636;

  public static final int notification_enable=0x7f120637;

  public static final int notification_error=0x7f120638;

  public static final int notification_succ=0x7f120639;

  public static final int notification_taxi_arrived=0x7f12063a;

  public static final int notification_taxi_arrived_apptaxi=0x7f12063b;

  public static final int notification_taxi_arrived_code=0x7f12063c;

  public static final int notification_taxi_arrived_ittaxi=0x7f12063d;

  public static final int notification_taxi_arrived_title=0x7f12063e;

  public static final int notification_taxi_arrived_wetaxi=0x7f12063f;

  public static final int notification_taxi_confirmed=0x7f120640;

  public static final int notification_taxi_confirmed_code=0x7f120641;

  public static final int notification_taxi_confirmed_code_apptaxi=0x7f120642;

  public static final int notification_taxi_confirmed_code_ittaxi=0x7f120643;

  public static final int notification_taxi_confirmed_code_wetaxi=0x7f120644;

  public static final int notification_taxi_confirmed_title=0x7f120645;

  public static final int notification_taxi_finished=0x7f120646;

  public static final int notification_taxi_finished_code=0x7f120647;

  public static final int notification_taxi_finished_noprice=0x7f120648;

  public static final int notification_taxi_finished_title=0x7f120649;

  public static final int notification_taxi_finished_with_price=0x7f12064a;

  public static final int notification_taxi_running=0x7f12064b;

  public static final int notification_taxi_running_apptaxi=0x7f12064c;

  public static final int notification_taxi_running_code=0x7f12064d;

  public static final int notification_taxi_running_ittaxi=0x7f12064e;

  public static final int notification_taxi_running_title=0x7f12064f;

  public static final int notification_taxi_running_title_apptaxi=0x7f120650;

  public static final int notification_taxi_running_title_code=0x7f120651;

  public static final int notification_taxi_running_title_ittaxi=0x7f120652;

  public static final int notification_taxi_running_title_wetaxi=0x7f120653;

  public static final int notification_taxi_running_wetaxi=0x7f120654;

  public static final int notification_taxi_title=0x7f120655;

  public static final int now=0x7f120656;

  public static final int number_city=0x7f120657;

  public static final int nuova=0x7f120658;

  public static final int offer=0x7f120659;

  public static final int offerPopupDescriptionSharengo=0x7f12065a;

  public static final int offline_activated_tickets_found=0x7f12065b;

  public static final int ofo=0x7f12065c;

  public static final int ofo_corse=0x7f12065d;

  public static final int ok=0x7f12065e;

  public static final int onboarding_1=0x7f12065f;

  public static final int onboarding_1_title=0x7f120660;

  public static final int onboarding_2=0x7f120661;

  public static final int onboarding_2_title=0x7f120662;

  public static final int onboarding_3=0x7f120663;

  public static final int onboarding_3_title=0x7f120664;

  public static final int onboarding_4=0x7f120665;

  public static final int onboarding_4_title=0x7f120666;

  public static final int onboarding_5=0x7f120667;

  public static final int onboarding_5_title=0x7f120668;

  public static final int onboarding_6=0x7f120669;

  public static final int onboarding_6_business=0x7f12066a;

  public static final int onboarding_account_page=0x7f12066b;

  public static final int onboarding_atleast_one_provider=0x7f12066c;

  public static final int onboarding_closing=0x7f12066d;

  public static final int onboarding_closing_title=0x7f12066e;

  public static final int onboarding_find=0x7f12066f;

  public static final int onboarding_find_title=0x7f120670;

  public static final int onboarding_login=0x7f120671;

  public static final int onboarding_login_title=0x7f120672;

  public static final int onboarding_maybe_later=0x7f120673;

  public static final int onboarding_skip=0x7f120674;

  public static final int onboarding_sure=0x7f120675;

  public static final int onboarding_welcome=0x7f120676;

  public static final int onboarding_welcome_title=0x7f120677;

  public static final int one_change=0x7f120678;

  public static final int open_car_distance_alert=0x7f120679;

  public static final int open_car_not_booked=0x7f12067a;

  public static final int open_on_app=0x7f12067b;

  public static final int open_warning_drivenow_text=0x7f12067c;

  public static final int open_warning_drivenow_title=0x7f12067d;

  public static final int open_warning_drivenow_toast=0x7f12067e;

  public static final int open_warning_mimoto_text=0x7f12067f;

  public static final int open_warning_mimoto_title=0x7f120680;

  public static final int openapp=0x7f120681;

  public static final int opening=0x7f120682;

  public static final int opening_dialogue=0x7f120683;

  public static final int opening_dialogue_title=0x7f120684;

  public static final int operation_success=0x7f120685;

  public static final int ops=0x7f12068a;

  public static final int or=0x7f12068b;

  public static final int orange=0x7f12068c;

  public static final int order=0x7f12068d;

  public static final int order_a_taxi=0x7f12068e;

  public static final int order_a_uber=0x7f12068f;

  public static final int other_country=0x7f120690;

  public static final int out_of_area=0x7f120691;

  public static final int out_of_service=0x7f120692;

  public static final int padova=0x7f120693;

  public static final int palermo=0x7f120695;

  public static final int paris=0x7f120696;

  public static final int parma=0x7f12069f;

  public static final int passowrd=0x7f1206a0;

  public static final int password_changed=0x7f1206a1;

  public static final int password_not_changed=0x7f1206a2;

  public static final int password_recovers=0x7f1206a3;

  public static final int password_recovers_soon_recive=0x7f1206a4;

  public static final int password_recovers_success=0x7f1206a5;

  public static final int password_toggle_content_description=0x7f1206a6;

  public static final int path_password_eye=0x7f1206a7;

  public static final int path_password_eye_mask_strike_through=0x7f1206a8;

  public static final int path_password_eye_mask_visible=0x7f1206a9;

  public static final int path_password_strike_through=0x7f1206aa;

  public static final int payment=0x7f1206ab;

  public static final int payment_failed=0x7f1206ac;

  public static final int payment_info=0x7f1206af;

  public static final int payment_method=0x7f1206b0;

  public static final int payment_method_add_new_card=0x7f1206b1;

  public static final int payment_method_add_new_fpx=0x7f1206b2;

  public static final int payment_to=0x7f1206b3;

  public static final int paymentsheet_payment_method_item_card_number=0x7f1206b4;

  public static final int permission_required=0x7f1206b5;

  public static final int personal_data=0x7f1206b6;

  public static final int personal_ticket=0x7f1206b7;

  public static final int petrol=0x7f1206b8;

  public static final int phoneRequired=0x7f1206b9;

  public static final int pick_address=0x7f1206bb;

  public static final int pickup_address=0x7f1206bc;

  public static final int pickup_date=0x7f1206bd;

  public static final int pickup_date_single=0x7f1206be;

  public static final int pickup_location=0x7f1206bf;

  public static final int pickup_time=0x7f1206c0;

  public static final int pin=0x7f1206c1;

  public static final int pin_hint=0x7f1206c2;

  public static final int pin_system_required=0x7f1206c3;

  public static final int piva_atm=0x7f1206c4;

  public static final int places_autocomplete_clear_button=0x7f1206c5;

  public static final int places_autocomplete_label=0x7f1206c6;

  public static final int places_autocomplete_no_results_for_query=0x7f1206c7;

  public static final int places_autocomplete_search_hint=0x7f1206c8;

  public static final int places_cancel=0x7f1206c9;

  public static final int places_powered_by_google=0x7f1206ca;

  public static final int places_search_error=0x7f1206cb;

  public static final int places_try_again=0x7f1206cc;

  public static final int please_zoom_in=0x7f1206cd;

  public static final int plus=0x7f1206ce;

  public static final int pnr=0x7f1206cf;

  public static final int pnr_code=0x7f1206d0;

  public static final int poland=0x7f1206d1;

  public static final int policy_url=0x7f1206d2;

  public static final int portrait_message=0x7f1206d3;

  public static final int portugal=0x7f1206d4;

  public static final int positive_button_gps_alert=0x7f1206d5;

  /**
   * Lowercase counterpart of Ppm. It resolves to 0x7f1206d6 (entry 1750), not Ppm's 0x7f12000d.
   */
  public static final int ppm=0x7f1206d6;

  public static final int pref_logout=0x7f1206d7;

  public static final int pref_stations=0x7f1206d8;

  public static final int pref_store=0x7f1206d9;

  public static final int pref_webpage=0x7f1206da;

  public static final int preference_copied=0x7f1206db;

  public static final int prefix_deviceid=0x7f1206dc;

  public static final int previous=0x7f1206dd;

  public static final int price=0x7f1206de;

  public static final int price_2=0x7f1206df;

  public static final int price_desc_wetaxi=0x7f1206e0;

  public static final int price_disclaimer=0x7f1206e1;

  public static final int price_free=0x7f1206e2;

  /**
   * Assigned 0x7f1206e5, entry 1765 (1536 + 229), placed after price_free (0x6e2) and before
   * privacy_text (0x6e6).
   */
  public static final int privacy_policy;

  public static final int privacy_text=0x7f1206e6;

  public static final int privacy_text_2=0x7f1206e7;

  public static final int profile=0x7f1206e8;

  public static final int promo_code=0x7f1206eb;

  public static final int promotion_explanation=0x7f1206ec;

  public static final int promotions=0x7f1206ed;

  public static final int prompt_email=0x7f1206ee;

  public static final int prompt_password=0x7f1206ef;

  public static final int purchase_confirm_1=0x7f1206f0;

  public static final int purchase_confirm_2=0x7f1206f1;

  public static final int purchase_desc_annual=0x7f1206f2;

  public static final int purchase_desc_detail=0x7f1206f3;

  public static final int purchase_done=0x7f1206f4;

  public static final int purchase_in_progress=0x7f1206f5;

  public static final int purchase_validate=0x7f1206f6;

  public static final int purchased=0x7f1206f7;

  public static final int purple=0x7f1206f8;

  public static final int qr=0x7f1206f9;

  public static final int question_mobility=0x7f1206fb;

  public static final int radar=0x7f1206fc;

  public static final int radar_descr=0x7f1206fd;

  public static final int radar_duration=0x7f1206fe;

  public static final int radar_enabled_desc=0x7f1206ff;

  public static final int radar_enabled_title=0x7f120700;

  public static final int radar_no_notis=0x7f120701;

  public static final int radar_provider_logged=0x7f120702;

  public static final int radar_provider_no_logged=0x7f120703;

  public static final int radar_range=0x7f120704;

  public static final int radar_start=0x7f120705;

  public static final int read_fiscal_code=0x7f120707;

  public static final int read_full_terms=0x7f120708;

  public static final int ready=0x7f120709;

  public static final int receipt=0x7f12070a;

  public static final int recharge_done=0x7f12070b;

  public static final int rectangle=0x7f12070c;

  public static final int redeem=0x7f12070d;

  public static final int redeem_code=0x7f12070e;

  public static final int redeem_promo_code=0x7f12070f;

  public static final int redeem_promo_urbi_code=0x7f120710;

  public static final int redeem_promo_urbi_code_subtitle=0x7f120711;

  public static final int regional=0x7f120712;

  public static final int register=0x7f120713;

  public static final int register_bonus_zigzag=0x7f120714;

  public static final int register_cc_desc=0x7f120715;

  public static final int register_on_urbi=0x7f120716;

  public static final int registrationTitle=0x7f120717;

  public static final int registration_account_add_payment_text=0x7f120718;

  public static final int registration_account_data_value=0x7f120719;

  public static final int registration_account_payment_text=0x7f12071a;

  public static final int registration_account_payment_value=0x7f12071b;

  public static final int registration_address=0x7f12071c;

  public static final int registration_address_residence=0x7f12071d;

  public static final int registration_alert_card_bikemi=0x7f12071e;

  public static final int registration_already_payment_method=0x7f12071f;

  public static final int registration_back=0x7f120720;

  public static final int registration_biciincitta_info=0x7f120721;

  public static final int registration_bike_annual=0x7f120722;

  public static final int registration_bike_details=0x7f120723;

  public static final int registration_bike_occasional=0x7f120724;

  public static final int registration_cap_residence=0x7f120725;

  public static final int registration_city=0x7f120726;

  public static final int registration_city_of_residence=0x7f120727;

  public static final int registration_client_number=0x7f120728;

  public static final int registration_complete=0x7f120729;

  public static final int registration_completed=0x7f12072a;

  public static final int registration_congratulation=0x7f12072b;

  public static final int registration_country=0x7f12072c;

  public static final int registration_country_born=0x7f12072d;

  public static final int registration_country_residence=0x7f12072e;

  public static final int registration_cvv=0x7f12072f;

  public static final int registration_cvv_ask=0x7f120730;

  public static final int registration_date_of_birth=0x7f120731;

  public static final int registration_driving_license=0x7f120732;

  public static final int registration_enjoi_your_ride=0x7f120733;

  public static final int registration_expiry_date=0x7f120734;

  public static final int registration_firstName=0x7f120735;

  /**
   * Assigned 0x7f120736, entry 1846 (1792 + 54), between registration_firstName (0x735) and
   * registration_info2 (0x737). Its sibling info2 is a constant while this one is not.
   */
  public static final int registration_info1;

  public static final int registration_info2=0x7f120737;

  public static final int registration_insert_first_user=0x7f120738;

  public static final int registration_issue_date=0x7f120739;

  public static final int registration_issuing_country=0x7f12073a;

  public static final int registration_lastName=0x7f12073b;

  public static final int registration_luckyFriend=0x7f12073c;

  public static final int registration_message=0x7f12073d;

  public static final int registration_mobile_phone=0x7f12073e;

  public static final int registration_month_years=0x7f12073f;

  public static final int registration_municipality_born=0x7f120740;

  public static final int registration_name=0x7f120741;

  public static final int registration_ower=0x7f120742;

  public static final int registration_password=0x7f120743;

  public static final int registration_pin=0x7f120744;

  public static final int registration_place_of_birth=0x7f120745;

  public static final int registration_postal_code=0x7f120746;

  public static final int registration_prefix=0x7f120747;

  public static final int registration_profession=0x7f120748;

  public static final int registration_profession_1=0x7f120749;

  public static final int registration_profession_2=0x7f12074a;

  public static final int registration_profession_3=0x7f12074b;

  public static final int registration_profession_4=0x7f12074c;

  public static final int registration_profession_5=0x7f12074d;

  public static final int registration_profession_6=0x7f12074e;

  public static final int registration_profession_7=0x7f12074f;

  public static final int registration_province=0x7f120750;

  public static final int registration_province_residence=0x7f120751;

  public static final int registration_repeat_password=0x7f120752;

  public static final int registration_repeat_pin=0x7f120753;

  public static final int registration_skipass_offer=0x7f120754;

  public static final int registration_street_number=0x7f120755;

  public static final int registration_surname=0x7f120756;

  public static final int registration_take_card_from_camera=0x7f120757;

  public static final int registration_taxcode=0x7f120758;

  public static final int registration_term_contract=0x7f120759;

  public static final int registration_term_contract_bikemi_1=0x7f12075a;

  public static final int registration_term_contract_bikemi_2=0x7f12075b;

  public static final int registration_term_contract_bikemi_3=0x7f12075c;

  public static final int registration_url_privacy_bikemi_1=0x7f12075d;

  public static final int registration_url_privacy_bikemi_2=0x7f12075e;

  public static final int registration_url_privacy_bikemi_3=0x7f12075f;

  public static final int registration_url_privacy_zigzag_1=0x7f120760;

  public static final int registration_username=0x7f120761;

  /**
   * Assigned 0x7f120762, entry 1890 (1792 + 98), between registration_username (0x761) and
   * registration_we_are_almost_there (0x763).
   */
  public static final int registration_validity;

  public static final int registration_we_are_almost_there=0x7f120763;

  public static final int remove=0x7f120764;

  public static final int remove_card=0x7f120765;

  public static final int removed=0x7f120766;

  public static final int renew=0x7f120767;

  public static final int renew_credit_abo=0x7f120768;

  public static final int renew_credit_abo_ask=0x7f120769;

  /**
   * First of three blank finals assigned 0x76a, 0x76b and 0x76c (entries 1898, 1899, 1900). They
   * come right after renew_credit_abo_ask (0x769).
   */
  public static final int renewal;

  /**
   * Assigned 0x7f12076b, entry 1899, the middle of the renewal run.
   */
  public static final int renewal_info1;

  /**
   * Assigned 0x7f12076c, entry 1900. The constant rent takes the next slot, 0x76d.
   */
  public static final int renewal_validity;

  public static final int rent=0x7f12076d;

  public static final int requested_time=0x7f12076e;

  public static final int reset=0x7f12076f;

  public static final int reset_filter_desc=0x7f120770;

  public static final int resultOKOpenCar=0x7f120771;

  public static final int ride=0x7f120773;

  public static final int ride_not_available=0x7f120774;

  public static final int roma=0x7f120776;

  public static final int rotterdam=0x7f120777;

  public static final int rtp=0x7f120778;

  public static final int satispay=0x7f120779;

  public static final int save=0x7f12077a;

  public static final int save_address=0x7f12077b;

  public static final int save_pin=0x7f12077c;

  public static final int save_pin_desc=0x7f12077d;

  public static final int save_this_destination=0x7f12077e;

  public static final int scan_camera_message_c=0x7f12077f;

  public static final int scan_camera_message_p=0x7f120780;

  public static final int scan_message_id=0x7f120782;

  public static final int scan_message_passport=0x7f120783;

  public static final int scan_title=0x7f120786;

  public static final int scooter_end_confirmation=0x7f120788;

  public static final int scooter_sharing=0x7f120789;

  public static final int sdk_closed=0x7f12078b;

  public static final int sdk_data_updated=0x7f12078c;

  public static final int sdk_initialized=0x7f12078d;

  public static final int sdk_initialized_and_preparing=0x7f12078e;

  public static final int search_menu_title=0x7f120790;

  public static final int second_age=0x7f120791;

  public static final int secure_checkout=0x7f120792;

  public static final int select_city_login=0x7f120793;

  public static final int select_destination_column=0x7f120794;

  public static final int select_destination_slot=0x7f120795;

  public static final int select_image=0x7f120796;

  public static final int select_payment_methods=0x7f120797;

  public static final int select_the_scooter=0x7f120799;

  public static final int select_the_scooter_desc=0x7f12079a;

  public static final int send=0x7f12079b;

  public static final int send_alert=0x7f12079c;

  public static final int send_code_again=0x7f12079d;

  public static final int separator=0x7f12079e;

  public static final int server_time_received=0x7f12079f;

  public static final int service_not_available_desc=0x7f1207a0;

  public static final int service_not_available_title=0x7f1207a1;

  public static final int service_url=0x7f1207a2;

  public static final int setPpm=0x7f1207a4;

  public static final int set_address=0x7f1207a5;

  public static final int set_amount_taxi_fly=0x7f1207a6;

  public static final int set_as_home=0x7f1207a7;

  public static final int set_as_work=0x7f1207a8;

  public static final int seville=0x7f1207a9;

  public static final int share_button_alt=0x7f1207aa;

  public static final int share_hint=0x7f1207ab;

  public static final int share_mobility=0x7f1207ac;

  public static final int sharengo=0x7f1207ad;

  public static final int sharengo_code_bonus=0x7f1207ae;

  public static final int sharengo_promo=0x7f1207af;

  public static final int sharengo_promo_title=0x7f1207b0;

  public static final int sharing=0x7f1207b1;

  public static final int shipping_address_text=0x7f1207b2;

  public static final int shipping_address_value=0x7f1207b3;

  public static final int shop=0x7f1207b4;

  public static final int shop_1001_title=0x7f1207b5;

  public static final int shop_1002_title=0x7f1207b6;

  public static final int shop_1003_title=0x7f1207b7;

  public static final int shop_1004_title=0x7f1207b8;

  public static final int shop_1005_title=0x7f1207b9;

  public static final int shop_1010_title=0x7f1207ba;

  public static final int shop_1011_title=0x7f1207bb;

  public static final int shop_1012_title=0x7f1207bc;

  public static final int shop_2001_extra=0x7f1207bd;

  public static final int shop_2001_success=0x7f1207be;

  public static final int shop_2001_title=0x7f1207bf;

  public static final int shop_2002_extra=0x7f1207c0;

  public static final int shop_2002_success=0x7f1207c1;

  public static final int shop_2002_title=0x7f1207c2;

  public static final int shop_2003_extra=0x7f1207c3;

  public static final int shop_2003_success=0x7f1207c4;

  public static final int shop_2003_title=0x7f1207c5;

  public static final int shop_3001_title=0x7f1207c6;

  public static final int shop_3002_title=0x7f1207c7;

  public static final int shop_3003_success=0x7f1207c8;

  public static final int shop_3004_success=0x7f1207c9;

  public static final int shop_3005_success=0x7f1207ca;

  public static final int shop_4001_success=0x7f1207cb;

  public static final int shop_4001_title=0x7f1207cc;

  public static final int shop_4001_txt=0x7f1207cd;

  public static final int shop_4002_success=0x7f1207ce;

  public static final int shop_4002_title=0x7f1207cf;

  public static final int shop_4002_txt=0x7f1207d0;

  public static final int shop_4003_title=0x7f1207d1;

  public static final int shop_5001_success=0x7f1207d2;

  public static final int shop_5001_title=0x7f1207d3;

  public static final int shop_5001_txt=0x7f1207d4;

  public static final int shop_5002_success=0x7f1207d5;

  public static final int shop_5002_title=0x7f1207d6;

  public static final int shop_5002_txt=0x7f1207d7;

  public static final int shop_8001_txt=0x7f1207d8;

  public static final int shop_ATM_valid_from=0x7f1207d9;

  public static final int shop_ATM_valid_to=0x7f1207da;

  public static final int shop_Rheinbahn_valid_from=0x7f1207db;

  public static final int shop_abo_max_one=0x7f1207dc;

  public static final int shop_tc=0x7f1207dd;

  public static final int showAll=0x7f1207de;

  public static final int show_vela_points=0x7f1207df;

  public static final int slots=0x7f1207e1;

  public static final int sondrio=0x7f1207e2;

  public static final int spain=0x7f1207e3;

  public static final int start_rental=0x7f1207e5;

  public static final int status=0x7f1207ec;

  public static final int status_arriving_description=0x7f1207ed;

  public static final int status_bar_notification_info_overflow=0x7f1207ee;

  public static final int status_confirmed_description=0x7f1207ef;

  public static final int status_dispatching_description=0x7f1207f0;

  public static final int status_finished_description=0x7f1207f1;

  public static final int status_not_available_description=0x7f1207f2;

  public static final int status_running_description=0x7f1207f3;

  public static final int status_unavailable_description=0x7f1207f4;

  public static final int status_waiting_description=0x7f1207f5;

  public static final int stockholm=0x7f1207f6;

  public static final int stops=0x7f1207f7;

  public static final int stripe_3ds2_brand_amex=0x7f1207f8;

  public static final int stripe_3ds2_brand_discover=0x7f1207f9;

  public static final int stripe_3ds2_brand_mastercard=0x7f1207fa;

  public static final int stripe_3ds2_brand_visa=0x7f1207fb;

  public static final int stripe_3ds2_bzv_issuer_image_description=0x7f1207fc;

  public static final int stripe_3ds2_bzv_payment_system_image_description=0x7f1207fd;

  public static final int stripe_3ds2_czv_whitelist_no_label=0x7f1207fe;

  public static final int stripe_3ds2_czv_whitelist_yes_label=0x7f1207ff;

  public static final int stripe_3ds2_hzv_cancel_label=0x7f120800;

  public static final int stripe_3ds2_hzv_header_label=0x7f120801;

  public static final int stripe_3ds2_processing=0x7f120802;

  public static final int stripe_buy_with_googlepay_button_content_description=0x7f120803;

  public static final int stripe_expiration_date_allowlist=0x7f120804;

  public static final int stripe_failure_connection_error=0x7f120805;

  public static final int stripe_failure_reason_authentication=0x7f120806;

  public static final int stripe_failure_reason_timed_out=0x7f120807;

  public static final int stripe_google_pay_error_internal=0x7f120808;

  public static final int stripe_google_pay_error_resolution_required=0x7f120809;

  public static final int stripe_key_live=0x7f12080a;

  public static final int stripe_key_test=0x7f12080b;

  public static final int stripe_paymentsheet_add_button_label=0x7f12080c;

  public static final int stripe_paymentsheet_add_payment_method_card_information=0x7f12080d;

  public static final int stripe_paymentsheet_add_payment_method_country_or_region=0x7f12080e;

  public static final int stripe_paymentsheet_add_payment_method_title=0x7f12080f;

  public static final int stripe_paymentsheet_back=0x7f120810;

  public static final int stripe_paymentsheet_close=0x7f120811;

  public static final int stripe_paymentsheet_expiration_date_hint=0x7f120812;

  public static final int stripe_paymentsheet_new_card_button_label=0x7f120813;

  public static final int stripe_paymentsheet_or_pay_with=0x7f120814;

  public static final int stripe_paymentsheet_pay_button_amount=0x7f120815;

  public static final int stripe_paymentsheet_pay_button_label=0x7f120816;

  public static final int stripe_paymentsheet_primary_button_processing=0x7f120817;

  public static final int stripe_paymentsheet_save_this_card=0x7f120818;

  public static final int stripe_paymentsheet_save_this_card_with_merchant_name=0x7f120819;

  public static final int stripe_paymentsheet_select_payment_method=0x7f12081a;

  public static final int stripe_paymentsheet_setup_button_label=0x7f12081b;

  public static final int stripe_paymentsheet_total_amount=0x7f12081c;

  public static final int stripe_postalcode_placeholder=0x7f12081d;

  public static final int stripe_verify_your_payment=0x7f12081e;

  public static final int stuttgart=0x7f12081f;

  public static final int subscribe_bicincitta=0x7f120820;

  public static final int subscription=0x7f120821;

  public static final int subscription_details=0x7f120822;

  public static final int subscription_dial=0x7f120823;

  public static final int subscription_enabled=0x7f120824;

  public static final int subscription_ended=0x7f120825;

  public static final int subscription_free=0x7f120826;

  public static final int subscription_now=0x7f120827;

  public static final int subscription_pilot_project=0x7f120828;

  public static final int subscription_status=0x7f120829;

  public static final int summary_collapsed_preference_list=0x7f12082a;

  public static final int sweden=0x7f12082d;

  public static final int switch_camera_button_alt=0x7f12082e;

  public static final int switzerland=0x7f12082f;

  public static final int sync_to_server=0x7f120830;

  public static final int t_And_C_Link=0x7f120831;

  public static final int take_photo=0x7f120833;

  public static final int taksihelsinki=0x7f120834;

  public static final int tap_for_focus_message=0x7f120835;

  public static final int tariffs_info=0x7f120836;

  public static final int taxiPay=0x7f120838;

  public static final int taxi_ask_cancel=0x7f12083a;

  public static final int taxi_cancel=0x7f12083c;

  public static final int taxi_cancel_desc=0x7f120840;

  public static final int taxi_choose_info=0x7f120846;

  public static final int taxi_digit_import=0x7f120856;

  public static final int taxi_discount_price=0x7f120857;

  public static final int taxi_doornumber_dial=0x7f120858;

  public static final int taxi_doornumber_dial_title=0x7f120859;

  public static final int taxi_end_trip_no_fare=0x7f12085b;

  public static final int taxi_extra_options=0x7f12085d;

  public static final int taxi_find_new=0x7f12085f;

  public static final int taxi_find_other_taxi=0x7f120860;

  public static final int taxi_findnew_info=0x7f120861;

  public static final int taxi_fly_on_taxi=0x7f120869;

  public static final int taxi_help_destination_desc=0x7f12086d;

  public static final int taxi_home_title=0x7f12086e;

  public static final int taxi_house_number=0x7f12086f;

  public static final int taxi_not_available=0x7f12087b;

  public static final int taxi_not_available_status=0x7f12087c;

  public static final int taxi_paid_your_ride_title=0x7f12088f;

  public static final int taxi_payment=0x7f120892;

  public static final int taxi_payment_dial=0x7f120896;

  public static final int taxi_payment_dial_title=0x7f120897;

  public static final int taxi_pnr_dial=0x7f12089d;

  public static final int taxi_pnr_dial_indigo=0x7f12089e;

  public static final int taxi_pnr_dial_title=0x7f12089f;

  public static final int taxi_preauth_dial=0x7f1208a1;

  public static final int taxi_preauth_dial_title=0x7f1208a2;

  public static final int taxi_request=0x7f1208a3;

  public static final int taxi_searching=0x7f1208b4;

  public static final int taxi_welcome_dial=0x7f1208ba;

  public static final int taxi_welcome_dial_title=0x7f1208bb;

  public static final int taximeter_fare_info=0x7f1208c3;

  public static final int tb_default_no_value=0x7f1208c4;

  public static final int tb_no_pdf_reader=0x7f1208c5;

  public static final int tb_no_pdf_reader_provider=0x7f1208c6;

  public static final int tb_not_available=0x7f1208c7;

  public static final int tb_not_available_or_not_compatible=0x7f1208c8;

  public static final int terms_conditions=0x7f1208c9;

  public static final int thank_you_purchase=0x7f1208cb;

  public static final int third_age=0x7f1208cc;

  public static final int third_gender=0x7f1208cd;

  /**
   * Assigned 0x7f1208ce, entry 2254 (2048 + 206), between third_gender (0x8cd) and ticket_bought
   * (0x8cf). It is separate from tickets (0x8dd) and transpo_atm_ticket (0x910).
   */
  public static final int ticket;

  public static final int ticket_bought=0x7f1208cf;

  public static final int ticket_bought_desc=0x7f1208d0;

  public static final int ticket_bought_title=0x7f1208d1;

  public static final int ticket_enable_info_gtt=0x7f1208d2;

  public static final int ticket_expired=0x7f1208d3;

  public static final int ticket_label_abonaments=0x7f1208d4;

  public static final int ticket_label_registration=0x7f1208d5;

  public static final int ticket_label_your_abo=0x7f1208d6;

  public static final int ticket_quantity=0x7f1208d9;

  public static final int ticket_signed=0x7f1208da;

  public static final int ticket_states_updated=0x7f1208db;

  public static final int ticket_stylesheets_downloaded=0x7f1208dc;

  public static final int tickets=0x7f1208dd;

  public static final int tickets_purchased_tickets_downloaded=0x7f1208de;

  public static final int time_and_distance=0x7f1208df;

  public static final int time_out_error=0x7f1208e0;

  public static final int timeselect=0x7f1208e2;

  public static final int timetable=0x7f1208e3;

  public static final int title_activity_booking_history=0x7f1208e4;

  public static final int title_activity_bookings=0x7f1208e5;

  public static final int title_activity_maps=0x7f1208e8;

  public static final int title_activity_radar=0x7f1208e9;

  public static final int title_activity_settings_custom=0x7f1208ea;

  public static final int title_add_a_card=0x7f1208eb;

  public static final int title_add_an_address=0x7f1208ec;

  public static final int title_bank_account=0x7f1208ed;

  public static final int title_bici_fragment=0x7f1208ee;

  public static final int title_button_open_smartphone=0x7f1208ef;

  public static final int title_dialog_lock_unlock=0x7f1208f0;

  public static final int title_dialog_preauth_error=0x7f1208f1;

  public static final int title_dialog_too_cancellation=0x7f1208f2;

  public static final int title_payment_method=0x7f1208f3;

  public static final int title_popup_switch_city=0x7f1208f4;

  public static final int title_radar_destination_selector=0x7f1208f5;

  public static final int title_select_shipping_method=0x7f1208f6;

  public static final int to=0x7f1208f7;

  public static final int to_my_subscription=0x7f1208f8;

  public static final int token_details_contract_serial=0x7f1208f9;

  public static final int token_details_token_serial=0x7f1208fa;

  public static final int tomorrow=0x7f1208fb;

  public static final int tooltip_account_position=0x7f1208fd;

  public static final int top_up=0x7f1208fe;

  public static final int topology_up_to_date=0x7f1208ff;

  public static final int torino=0x7f120900;

  public static final int total_payment=0x7f120901;

  public static final int transit_ticket_bought=0x7f120904;

  /**
   * Assigned 0x7f120905, entry 2309. From here to transpo_your_tickets the transpo_ fields,
   * constants and blank finals interleaved, cover every entry from 0x905 through 0x951, 77 in all.
   * Transit_ticket_bought (0x904) lies just below that run.
   */
  public static final int transpo_account_deferred_error;

  /**
   * Assigned 0x7f120906, entry 2310. The constant transpo_activate_ticket takes 0x907 next.
   */
  public static final int transpo_account_deferred_error_generic;

  public static final int transpo_activate_ticket=0x7f120907;

  /**
   * Assigned 0x7f120908, entry 2312. Contrast transpo_not_active further down at 0x930: the two
   * names differ by a prefix but are 40 entries apart.
   */
  public static final int transpo_active;

  /**
   * Assigned 0x7f120909, entry 2313, one below the constant transpo_atm_info_message (0x90a).
   */
  public static final int transpo_aimop_m_description;

  public static final int transpo_atm_info_message=0x7f12090a;

  public static final int transpo_atm_quantity=0x7f12090b;

  /**
   * Assigned 0x7f12090c, entry 2316, between transpo_atm_quantity (0x90b) and
   * transpo_atm_tariff_area (0x90d). It is a different ID from transpo_single_ticket_title
   * (0x937).
   */
  public static final int transpo_atm_single_ticket_title;

  public static final int transpo_atm_tariff_area=0x7f12090d;

  /**
   * Assigned 0x7f12090e, entry 2318, one below transpo_atm_tariff_area_urban (0x90f).
   */
  public static final int transpo_atm_tariff_area_type_ordinary;

  public static final int transpo_atm_tariff_area_urban=0x7f12090f;

  /**
   * Assigned 0x7f120910, entry 2320. Adding one to 0x90f carries the low nibble over to 0x910, and
   * transpo_atm_ticket_ordinary follows at 0x911.
   */
  public static final int transpo_atm_ticket;

  public static final int transpo_atm_ticket_ordinary=0x7f120911;

  public static final int transpo_atm_type=0x7f120912;

  /**
   * Assigned 0x7f120913, entry 2323. The next two constants are spelled bit100description_ without
   * this underscore, so the names are near-identical but the IDs are 0x914 and 0x915.
   */
  public static final int transpo_bit100_description;

  public static final int transpo_bit100description_exclude_it=0x7f120914;

  public static final int transpo_bit100description_where_use_it=0x7f120915;

  /**
   * First of three consecutive blank finals: bmr24, bmr48 and bmr72 take 0x916, 0x917 and 0x918
   * (entries 2326 to 2328).
   */
  public static final int transpo_bmr24_description;

  /**
   * Assigned 0x7f120917, entry 2327.
   */
  public static final int transpo_bmr48_description;

  /**
   * Assigned 0x7f120918, entry 2328. The constant transpo_buy follows at 0x919.
   */
  public static final int transpo_bmr72_description;

  public static final int transpo_buy=0x7f120919;

  public static final int transpo_cancel=0x7f12091a;

  public static final int transpo_close=0x7f12091b;

  public static final int transpo_confirm=0x7f12091c;

  /**
   * Assigned 0x7f12091d, entry 2333, after transpo_confirm (0x91c). The _desc variant holds the
   * lower value of the pair, one below _title.
   */
  public static final int transpo_confirm_transaction_desc;

  /**
   * Assigned 0x7f12091e, entry 2334.
   */
  public static final int transpo_confirm_transaction_title;

  /**
   * Assigned 0x7f12091f, entry 2335. The next value, 0x920, carries into the second hex digit.
   */
  public static final int transpo_date_time;

  /**
   * Assigned 0x7f120920, entry 2336. It is not the same ID as default_error_msg (0x233, entry
   * 563).
   */
  public static final int transpo_default_error;

  /**
   * Assigned 0x7f120921, entry 2337. It is distinct from tb_default_no_value (0x8c4) and no_value
   * (0x623), though the names overlap.
   */
  public static final int transpo_default_no_value;

  public static final int transpo_detail=0x7f120922;

  /**
   * Assigned 0x7f120923, entry 2339, between the constants transpo_detail (0x922) and
   * transpo_error_plafond_low (0x924).
   */
  public static final int transpo_email_not_valid;

  public static final int transpo_error_plafond_low=0x7f120924;

  /**
   * Assigned 0x7f120925, entry 2341. The bare expired field is 0x34c, and transpo_ticket_expired
   * is 0x93b, so each spelling resolves to its own ID.
   */
  public static final int transpo_expired;

  /**
   * Assigned 0x7f120926, entry 2342, one below transpo_generate_qr_code_message (0x927).
   */
  public static final int transpo_expiring;

  public static final int transpo_generate_qr_code_message=0x7f120927;

  public static final int transpo_generate_qr_code_message_long=0x7f120928;

  /**
   * Assigned 0x7f120929, entry 2345 (2304 + 41), after transpo_generate_qr_code_message_long
   * (0x928).
   */
  public static final int transpo_info;

  /**
   * Assigned 0x7f12092a, entry 2346, one below transpo_metro_ticket_type (0x92b).
   */
  public static final int transpo_lib_init;

  public static final int transpo_metro_ticket_type=0x7f12092b;

  /**
   * Assigned 0x7f12092c, entry 2348. The _subtitle field below takes the next entry.
   */
  public static final int transpo_new_subscription;

  /**
   * Assigned 0x7f12092d, entry 2349.
   */
  public static final int transpo_new_subscription_subtitle;

  /**
   * Assigned 0x7f12092e, entry 2350, one below transpo_no_trip_available_generic (0x92f).
   */
  public static final int transpo_new_ticket;

  public static final int transpo_no_trip_available_generic=0x7f12092f;

  /**
   * Assigned 0x7f120930, entry 2352 (2304 + 48), between the constants at 0x92f and 0x931.
   */
  public static final int transpo_not_active;

  public static final int transpo_ordinary_mi1mi3_description=0x7f120931;

  /**
   * Assigned 0x7f120932, entry 2354, after transpo_ordinary_mi1mi3_description (0x931) and before
   * transpo_pnr_label (0x933). It is distinct from transpo_error_plafond_low (0x924).
   */
  public static final int transpo_plafond_finished;

  public static final int transpo_pnr_label=0x7f120933;

  public static final int transpo_select_ticket=0x7f120934;

  public static final int transpo_select_ticket_type=0x7f120935;

  /**
   * Assigned 0x7f120936, entry 2358, directly after transpo_select_ticket_type (0x935). A run of
   * eleven blank finals, 0x936 through 0x942, begins here.
   */
  public static final int transpo_settings;

  /**
   * Assigned 0x7f120937, entry 2359. It is not the same ID as transpo_atm_single_ticket_title
   * (0x90c), which differs only by the atm_ segment.
   */
  public static final int transpo_single_ticket_title;

  /**
   * Assigned 0x7f120938, entry 2360. The _qr variant below is one higher.
   */
  public static final int transpo_ticket_activated;

  /**
   * Assigned 0x7f120939, entry 2361.
   */
  public static final int transpo_ticket_activated_qr;

  /**
   * Assigned 0x7f12093a, entry 2362. The name is used as it stands; a caller spelling it
   * differently will not compile.
   */
  public static final int transpo_ticket_buyed;

  /**
   * Assigned 0x7f12093b, entry 2363, one of several expired-style IDs; compare transpo_expired
   * (0x925) and ticket_expired (0x8d3).
   */
  public static final int transpo_ticket_expired;

  /**
   * Assigned 0x7f12093c, entry 2364.
   */
  public static final int transpo_tickets_to_activate;

  /**
   * Assigned 0x7f12093d, entry 2365.
   */
  public static final int transpo_time_server_error;

  /**
   * Assigned 0x7f12093e, entry 2366. The next field's name differs by a single word and its ID by
   * one.
   */
  public static final int transpo_to_activate;

  /**
   * Assigned 0x7f12093f, entry 2367. Adding one to it carries the low byte from 0x3f to 0x40 for
   * the toolbar field below.
   */
  public static final int transpo_to_active_ticket;

  /**
   * Assigned 0x7f120940, entry 2368 (2304 + 64).
   */
  public static final int transpo_toolbar_select_ticket;

  /**
   * Assigned 0x7f120941, entry 2369.
   */
  public static final int transpo_toolbar_tickets_quantity;

  /**
   * Assigned 0x7f120942, entry 2370, closing the eleven-field run. The constant
   * transpo_tram_ticket_type follows at 0x943.
   */
  public static final int transpo_total;

  /**
   * Entry 0x943, 2371, a constant placed between blank finals. It may appear in a switch where
   * transpo_total beside it may not.
   */
  public static final int transpo_tram_ticket_type=0x7f120943;

  /**
   * Assigned 0x7f120944, entry 2372. The _with_param variant below takes 0x945.
   */
  public static final int transpo_valid_until;

  /**
   * Assigned 0x7f120945, entry 2373.
   */
  public static final int transpo_valid_until_with_param;

  /**
   * Assigned 0x7f120946, entry 2374, one below the constant transpo_validate_ticket (0x947).
   */
  public static final int transpo_validate;

  /**
   * Entry 0x947, 2375. It is a constant even though both neighbours, transpo_validate and
   * transpo_validate_ticket_confirm, are blank finals, so only this one of the three can be a case
   * label or annotation value.
   */
  public static final int transpo_validate_ticket=0x7f120947;

  /**
   * Assigned 0x7f120948, entry 2376.
   */
  public static final int transpo_validate_ticket_confirm;

  /**
   * Assigned 0x7f120949, entry 2377. The five validity fields that follow continue the run from
   * 0x94a.
   */
  public static final int transpo_validated_on;

  /**
   * First of five consecutive validity IDs, 0x94a through 0x94e (entries 2378 to 2382). Name order
   * does not match value order among them: forty_eight, monthly, one_hundred_minutes, seventy_two,
   * twenty_four are sorted by spelling, not by duration.
   */
  public static final int transpo_validity_forty_eight_hours;

  /**
   * Assigned 0x7f12094b, entry 2379.
   */
  public static final int transpo_validity_monthly;

  /**
   * Assigned 0x7f12094c, entry 2380.
   */
  public static final int transpo_validity_one_hundred_minutes;

  /**
   * Assigned 0x7f12094d, entry 2381.
   */
  public static final int transpo_validity_seventy_two_hours;

  /**
   * Assigned 0x7f12094e, entry 2382. The constant transpo_where_not_use_it follows at 0x94f.
   */
  public static final int transpo_validity_twenty_four_hours;

  public static final int transpo_where_not_use_it=0x7f12094f;

  public static final int transpo_where_use_it=0x7f120950;

  /**
   * Assigned 0x7f120951, entry 2385, the highest blank-final value and the end of the transpo_
   * run. The constant travel_with_atac takes 0x952 next.
   */
  public static final int transpo_your_tickets;

  public static final int travel_with_atac=0x7f120952;

  public static final int travel_with_atm=0x7f120953;

  public static final int tree_total=0x7f120954;

  public static final int triangle=0x7f120955;

  public static final int trip=0x7f120956;

  public static final int trip_activity_app_mytaxi=0x7f120957;

  public static final int trip_activity_description_moovit=0x7f120958;

  public static final int trip_activity_description_scooterino=0x7f120959;

  public static final int trip_activity_voucher_mytaxi=0x7f12095a;

  public static final int trip_discalimer=0x7f12095b;

  public static final int trip_ended_desc=0x7f12095d;

  public static final int trip_ended_title=0x7f12095e;

  public static final int trip_history=0x7f12095f;

  public static final int trip_note=0x7f120960;

  /**
   * Entry 0xa11, 2577, which is 177 above trip_note's 0x960 (2400). A gap this large between
   * neighbours is normal in this table and carries no meaning a caller can use.
   */
  public static final int tripo_mob_detail_not_available=0x7f120a11;

  /**
   * Entry 0xae3, 2787 (2560 + 227), 210 above the line before.
   */
  public static final int tripo_voyage_solution_prices_header=0x7f120ae3;

  /**
   * Entry 0xaec, 2796. From here the values climb in small steps again up to zurich.
   */
  public static final int try_again=0x7f120aec;

  public static final int tutorial=0x7f120aed;

  public static final int tutorial_next_button=0x7f120aee;

  public static final int type_trasport_public=0x7f120aef;

  public static final int type_trasport_ride=0x7f120af0;

  public static final int type_trasport_taxi=0x7f120af1;

  public static final int type_trasport_vehicle=0x7f120af2;

  public static final int type_your_answer=0x7f120af3;

  public static final int uber_fare_info=0x7f120af4;

  public static final int uber_login_dial=0x7f120af5;

  public static final int ugo=0x7f120af6;

  public static final int ulfred=0x7f120af7;

  public static final int ulisse=0x7f120af8;

  public static final int ulrich=0x7f120af9;

  public static final int uma=0x7f120afa;

  public static final int unbook=0x7f120afb;

  public static final int understood=0x7f120afc;

  public static final int unsubscribe=0x7f120afd;

  public static final int unsubscribe_desc=0x7f120afe;

  public static final int unsubscribe_promo=0x7f120aff;

  public static final int until_minutes=0x7f120b00;

  public static final int updating_animations=0x7f120b01;

  public static final int updating_keys=0x7f120b02;

  public static final int updating_topology=0x7f120b03;

  public static final int upload_complete=0x7f120b04;

  public static final int upload_in_progress=0x7f120b05;

  public static final int urbat=0x7f120b06;

  public static final int urbi_atm_istruz=0x7f120b07;

  public static final int urbi_code=0x7f120b08;

  public static final int urbi_g_sponsored=0x7f120b09;

  public static final int urbi_go=0x7f120b0a;

  public static final int urbi_go_bonus_min_bike=0x7f120b0b;

  public static final int urbi_go_bonus_min_sharing=0x7f120b0c;

  public static final int urbi_go_enable=0x7f120b0d;

  public static final int urbi_go_enable_before_days=0x7f120b0e;

  public static final int urbi_go_enable_before_during=0x7f120b0f;

  public static final int urbi_go_enable_desc_during=0x7f120b10;

  public static final int urbi_go_enable_desc_during_all_logged=0x7f120b11;

  public static final int urbi_go_enable_n_tickets_mess=0x7f120b12;

  public static final int urbi_go_enable_ticket_mess=0x7f120b13;

  public static final int urbi_go_faq=0x7f120b14;

  public static final int urbi_go_go_page=0x7f120b15;

  public static final int urbi_go_no_pass=0x7f120b16;

  public static final int urbi_go_not_active=0x7f120b17;

  public static final int urbi_go_onboarding_desc_1=0x7f120b18;

  public static final int urbi_go_onboarding_desc_2=0x7f120b19;

  public static final int urbi_go_onboarding_desc_2_offer=0x7f120b1a;

  public static final int urbi_go_onboarding_desc_3=0x7f120b1b;

  public static final int urbi_go_onboarding_desc_4=0x7f120b1c;

  public static final int urbi_go_onboarding_title_1=0x7f120b1d;

  public static final int urbi_go_onboarding_title_2=0x7f120b1e;

  public static final int urbi_go_onboarding_title_3=0x7f120b1f;

  public static final int urbi_go_onboarding_title_4=0x7f120b20;

  public static final int urbi_go_pass_desc_before_days_footer_during=0x7f120b21;

  public static final int urbi_go_pass_telepass=0x7f120b22;

  public static final int urbi_go_tc=0x7f120b23;

  public static final int urbi_go_transport_mess=0x7f120b24;

  public static final int urbi_need_access_your_location=0x7f120b25;

  public static final int urbi_need_call_permission=0x7f120b26;

  public static final int urbi_taxi_register=0x7f120b28;

  public static final int urbi_wallet=0x7f120b29;

  public static final int uri=0x7f120b2a;

  public static final int ursula=0x7f120b2b;

  public static final int usa=0x7f120b2c;

  public static final int use_front_camera=0x7f120b2d;

  public static final int use_rear_camera=0x7f120b2e;

  public static final int use_your_credit=0x7f120b2f;

  public static final int used=0x7f120b30;

  public static final int user_already_logged=0x7f120b31;

  public static final int user_deleted=0x7f120b32;

  public static final int user_logged=0x7f120b33;

  public static final int user_logged_out=0x7f120b34;

  public static final int user_mail_changed=0x7f120b35;

  public static final int user_name_changed=0x7f120b36;

  public static final int user_not_logged=0x7f120b37;

  public static final int user_pass_changed=0x7f120b38;

  public static final int user_pass_correct=0x7f120b39;

  public static final int user_pass_incorrect=0x7f120b3a;

  public static final int user_password_change_requested=0x7f120b3b;

  public static final int user_photo_downloaded=0x7f120b3c;

  public static final int user_photo_uploaded=0x7f120b3d;

  public static final int user_registered=0x7f120b3e;

  public static final int user_was_logged=0x7f120b3f;

  public static final int username=0x7f120b40;

  public static final int username_changed=0x7f120b41;

  public static final int username_email=0x7f120b42;

  public static final int users_card_deleted=0x7f120b43;

  public static final int users_cards_downloaded=0x7f120b44;

  public static final int ushi=0x7f120b45;

  public static final int v7_preference_off=0x7f120b46;

  public static final int v7_preference_on=0x7f120b47;

  public static final int valid_for=0x7f120b48;

  public static final int valid_for_2=0x7f120b49;

  public static final int validate=0x7f120b4b;

  public static final int validate_ticket=0x7f120b4c;

  public static final int validity=0x7f120b4d;

  public static final int validity_2=0x7f120b4e;

  public static final int validity_from=0x7f120b4f;

  public static final int vehicle=0x7f120b50;

  public static final int venezia=0x7f120b51;

  public static final int venezia_unica_points=0x7f120b52;

  public static final int verify=0x7f120b53;

  public static final int verona=0x7f120b54;

  public static final int version_data_received=0x7f120b55;

  public static final int version_for_be=0x7f120b56;

  public static final int view_ticket=0x7f120b57;

  public static final int viewdirections=0x7f120b58;

  public static final int voucher=0x7f120b59;

  public static final int voucher_activated_desc=0x7f120b5a;

  public static final int voucher_activated_desc_pre_login_pt1=0x7f120b5b;

  public static final int voucher_activated_desc_pre_login_pt2=0x7f120b5c;

  public static final int voucher_activated_desc_pre_login_pt3=0x7f120b5d;

  public static final int voucher_activated_title=0x7f120b5e;

  public static final int voucher_apply_discount=0x7f120b5f;

  public static final int voucher_button=0x7f120b60;

  public static final int voucher_code=0x7f120b61;

  public static final int voucher_code_desc=0x7f120b62;

  public static final int voucher_desc=0x7f120b63;

  public static final int voucher_enable=0x7f120b64;

  public static final int voucher_error=0x7f120b65;

  public static final int voucher_offer_description_emio=0x7f120b66;

  public static final int voucher_offer_description_mytaxi=0x7f120b67;

  public static final int voucher_offer_description_scooterino=0x7f120b68;

  public static final int voucher_offer_description_uber=0x7f120b69;

  public static final int voucher_offer_description_zigzag=0x7f120b6a;

  public static final int voucher_promo_code=0x7f120b6b;

  public static final int voucher_promo_discount=0x7f120b6c;

  public static final int voucher_purchased_enabled=0x7f120b6d;

  public static final int voucher_service_description_emio=0x7f120b6e;

  public static final int voucher_service_description_mytaxi=0x7f120b6f;

  public static final int voucher_service_description_scooterino=0x7f120b70;

  public static final int voucher_service_description_uber=0x7f120b71;

  public static final int voucher_service_description_zigzag=0x7f120b72;

  public static final int voucher_subtitle_offer_emio=0x7f120b73;

  public static final int voucher_subtitle_offer_mytaxi=0x7f120b74;

  public static final int voucher_subtitle_offer_scooterino=0x7f120b75;

  public static final int voucher_subtitle_offer_uber=0x7f120b76;

  public static final int voucher_subtitle_offer_zigzag=0x7f120b77;

  public static final int voucher_tc_mytaxi=0x7f120b78;

  public static final int voucher_title=0x7f120b79;

  public static final int voucher_title_offer_emio=0x7f120b7a;

  public static final int voucher_title_offer_mytaxi=0x7f120b7b;

  public static final int voucher_title_offer_scooterino=0x7f120b7c;

  public static final int voucher_title_offer_uber=0x7f120b7d;

  public static final int voucher_title_offer_zigzag=0x7f120b7e;

  public static final int voucher_title_provider=0x7f120b7f;

  public static final int vouder_header_reedem=0x7f120b80;

  public static final int wainting_for_position=0x7f120b81;

  public static final int waiting_for_confirmation=0x7f120b82;

  public static final int waiting_for_confirmation_email=0x7f120b83;

  public static final int walk=0x7f120b84;

  public static final int wallet=0x7f120b85;

  public static final int wallet_buy_button_place_holder=0x7f120b86;

  public static final int wallet_credit=0x7f120b87;

  public static final int wallet_dial=0x7f120b88;

  public static final int wallet_dial_private=0x7f120b89;

  public static final int wallet_type_business=0x7f120b8a;

  public static final int wallet_type_private=0x7f120b8b;

  public static final int warning_license_expired=0x7f120b8c;

  public static final int warning_license_too_young_zigzag=0x7f120b8d;

  public static final int warning_title=0x7f120b8e;

  public static final int warsaw=0x7f120b8f;

  public static final int web_logic_connection_key=0x7f120b90;

  public static final int web_site=0x7f120b91;

  public static final int week=0x7f120b93;

  public static final int wheelchair=0x7f120b95;

  public static final int where_are_you_going=0x7f120b96;

  public static final int wien=0x7f120b98;

  public static final int work=0x7f120b99;

  public static final int write_message=0x7f120b9a;

  public static final int write_message_desc=0x7f120b9b;

  public static final int wrong_scooter=0x7f120b9c;

  public static final int year=0x7f120b9d;

  public static final int yellow=0x7f120b9e;

  public static final int yes=0x7f120b9f;

  public static final int yes_tell_more=0x7f120ba0;

  public static final int you=0x7f120ba1;

  public static final int you_are_beta_tester=0x7f120ba2;

  public static final int you_are_here=0x7f120ba3;

  public static final int yourPlan=0x7f120ba4;

  public static final int your_age=0x7f120ba5;

  public static final int your_code=0x7f120ba6;

  public static final int your_credit=0x7f120ba7;

  public static final int your_data=0x7f120ba8;

  public static final int your_gender=0x7f120ba9;

  public static final int your_gift_tree=0x7f120baa;

  public static final int your_mobility=0x7f120bab;

  public static final int your_order=0x7f120bac;

  public static final int your_payment_methods=0x7f120bad;

  public static final int your_purchase=0x7f120bae;

  public static final int your_subscriptions=0x7f120baf;

  public static final int your_ticket=0x7f120bb0;

  public static final int your_voucher_code_desc=0x7f120bb1;

  public static final int zaragoza=0x7f120bb2;

  public static final int zig_zag=0x7f120bb3;

  /**
   * Entry 0xbb4, 2996 (2816 + 180), the largest value in the class.
   */
  public static final int zurich=0x7f120bb4;

  static {
    // The static initializer assigns each blank-final field exactly once; javac rejects the class
    // if one is left unassigned or assigned twice. It runs once, during class initialization,
    // before another class's read of any of these fields returns. Each assignment is a literal
    // that reads no other field, so the order of these lines does not affect the results.
    atm=0x7f1200a7;
    atm_abo=0x7f1200a8;
    atm_abo_urban_title=0x7f1200ac;
    atm_abo_zones_title=0x7f1200b0;
    atm_abo_zones_validity=0x7f1200b1;
    atm_abo_zones_validity_desc=0x7f1200b2;
    atm_abo_zones_validity_desc_renewal=0x7f1200b3;
    atm_buy_how_alert=0x7f1200b7;
    atm_card_id_not_available=0x7f1200c5;
    atm_card_number=0x7f1200c7;
    atm_complete_name=0x7f1200cb;
    atm_form_address_title=0x7f1200d2;
    atm_form_card_title=0x7f1200d8;
    atm_form_data=0x7f1200db;
    atm_form_image_profile_missing=0x7f1200e5;
    atm_instalment_xy=0x7f1200fd;
    atm_new_abo_validity_title=0x7f120101;
    atm_one_time_payment=0x7f120108;
    atm_recap_title=0x7f120114;
    atm_renewal_button=0x7f120118;
    atm_renewal_expired_message=0x7f120119;
    atm_renewal_message=0x7f12011d;
    atm_renewal_new_card=0x7f12011e;
    attention=0x7f120126;
    bold_validity=0x7f120182;
    cancel=0x7f1201a5;
    date_3_slash=0x7f12022f;
    dialog_error=0x7f120249;
    error=0x7f1202c8;
    error_message=0x7f1202d9;
    error_param=0x7f1202e0;
    // With the constant euro at 0x7f1202fd, these three lines give 0x2fe, 0x2ff and 0x300. Adding
    // 1 to 0x2ff carries into the next hex digit, so the decimal entries are 766, 767 and 768.
    euro_format=0x7f1202fe;
    euro_month=0x7f1202ff;
    euro_near=0x7f120300;
    for_month=0x7f120394;
    info=0x7f1203e1;
    month_of=0x7f120583;
    privacy_policy=0x7f1206e5;
    registration_info1=0x7f120736;
    registration_validity=0x7f120762;
    renewal=0x7f12076a;
    renewal_info1=0x7f12076b;
    renewal_validity=0x7f12076c;
    ticket=0x7f1208ce;
    // The transpo_ assignments from here run in ascending value order from 0x905. Inserting or
    // changing one does not shift the others, because none is computed from its neighbour.
    transpo_account_deferred_error=0x7f120905;
    transpo_account_deferred_error_generic=0x7f120906;
    transpo_active=0x7f120908;
    transpo_aimop_m_description=0x7f120909;
    transpo_atm_single_ticket_title=0x7f12090c;
    transpo_atm_tariff_area_type_ordinary=0x7f12090e;
    transpo_atm_ticket=0x7f120910;
    transpo_bit100_description=0x7f120913;
    transpo_bmr24_description=0x7f120916;
    transpo_bmr48_description=0x7f120917;
    transpo_bmr72_description=0x7f120918;
    transpo_confirm_transaction_desc=0x7f12091d;
    transpo_confirm_transaction_title=0x7f12091e;
    transpo_date_time=0x7f12091f;
    transpo_default_error=0x7f120920;
    transpo_default_no_value=0x7f120921;
    transpo_email_not_valid=0x7f120923;
    transpo_expired=0x7f120925;
    transpo_expiring=0x7f120926;
    transpo_info=0x7f120929;
    transpo_lib_init=0x7f12092a;
    transpo_new_subscription=0x7f12092c;
    transpo_new_subscription_subtitle=0x7f12092d;
    transpo_new_ticket=0x7f12092e;
    transpo_not_active=0x7f120930;
    transpo_plafond_finished=0x7f120932;
    transpo_settings=0x7f120936;
    transpo_single_ticket_title=0x7f120937;
    transpo_ticket_activated=0x7f120938;
    transpo_ticket_activated_qr=0x7f120939;
    transpo_ticket_buyed=0x7f12093a;
    transpo_ticket_expired=0x7f12093b;
    transpo_tickets_to_activate=0x7f12093c;
    transpo_time_server_error=0x7f12093d;
    transpo_to_activate=0x7f12093e;
    transpo_to_active_ticket=0x7f12093f;
    transpo_toolbar_select_ticket=0x7f120940;
    transpo_toolbar_tickets_quantity=0x7f120941;
    transpo_total=0x7f120942;
    transpo_valid_until=0x7f120944;
    transpo_valid_until_with_param=0x7f120945;
    transpo_validate=0x7f120946;
    transpo_validate_ticket_confirm=0x7f120948;
    transpo_validated_on=0x7f120949;
    transpo_validity_forty_eight_hours=0x7f12094a;
    transpo_validity_monthly=0x7f12094b;
    transpo_validity_one_hundred_minutes=0x7f12094c;
    transpo_validity_seventy_two_hours=0x7f12094d;
    transpo_validity_twenty_four_hours=0x7f12094e;
    // The last assignment and the highest blank-final value, 0x951 (entry 2385). Every blank final
    // in this class lies between atm's 0x7f1200a7 and this.
    transpo_your_tickets=0x7f120951;
  }
}
