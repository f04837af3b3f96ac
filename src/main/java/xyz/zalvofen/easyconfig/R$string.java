/*
 * Maps string resource names to the fixed int IDs that Android's resource system uses to look up
 * text for the current configuration. The class has no logic and no state, so it needs no call
 * order. Callers pass one of these constants to a lookup such as getString(int) and get the text
 * back. Each field is static final with a constant initializer, so Java copies the value into
 * every class that reads it, and a changed value only reaches those classes once they are
 * recompiled. Across this listing the values rise with the names' sorted order and skip numbers in
 * places, so no ID should be worked out from another by arithmetic.
 */
package xyz.zalvofen.easyconfig;

/**
 * The class is final and has only static members, so nothing extends it and nothing needs an
 * instance of it. The dollar sign is a legal character in a Java identifier, so R$string is an
 * ordinary top-level class name, and code writes it out in full, as in R$string.cancel.
 */
public final class R$string {
    /** Utility class, prevent instantiation */
    private R$string() {}

    /**
     * The first constant holds 2131755293, and every later one in this listing is larger. A lookup
     * keys on the int, not on the field name. Renaming a field therefore changes nothing at run
     * time as long as its value stays the same. Changing a value, though, leaves classes compiled
     * earlier still holding the old number, because it was inlined.
     */
    public static final int abc_action_bar_home_description=2131755293;
    public static final int abc_action_bar_up_description=2131755294;
    public static final int abc_action_menu_overflow_description=2131755295;
    public static final int abc_action_mode_done=2131755296;
    public static final int abc_activity_chooser_view_see_all=2131755297;
    public static final int abc_activitychooserview_choose_application=2131755298;
    public static final int abc_capital_off=2131755299;
    public static final int abc_capital_on=2131755300;
    public static final int abc_menu_alt_shortcut_label=2131755301;
    public static final int abc_menu_ctrl_shortcut_label=2131755302;
    public static final int abc_menu_delete_shortcut_label=2131755303;
    public static final int abc_menu_enter_shortcut_label=2131755304;
    public static final int abc_menu_function_shortcut_label=2131755305;
    public static final int abc_menu_meta_shortcut_label=2131755306;
    public static final int abc_menu_shift_shortcut_label=2131755307;
    public static final int abc_menu_space_shortcut_label=2131755308;
    public static final int abc_menu_sym_shortcut_label=2131755309;
    public static final int abc_prepend_shortcut_label=2131755310;
    public static final int abc_search_hint=2131755311;
    public static final int abc_searchview_description_clear=2131755312;
    public static final int abc_searchview_description_query=2131755313;
    public static final int abc_searchview_description_search=2131755314;
    public static final int abc_searchview_description_submit=2131755315;
    public static final int abc_searchview_description_voice=2131755316;
    public static final int abc_shareactionprovider_share_with=2131755317;
    public static final int abc_shareactionprovider_share_with_application=2131755318;
    public static final int abc_toolbar_collapse_description=2131755319;
    /**
     * No two fields here share a value, since each value is larger than the one before it. An ID
     * read back from a view or a bundle therefore matches at most one name in this class. For
     * example, 2131755320 can only be about_us.
     */
    public static final int about_us=2131755320;
    public static final int account_authentication=2131755321;
    public static final int account_login=2131755322;
    public static final int activate=2131755323;
    public static final int activate_device=2131755324;
    /**
     * This is a gap in the numbering: activate_device is 2131755324 and add_device_1 is
     * 2131755326. No field in this class holds 2131755325, so taking a listed ID and adding one
     * does not reliably give another constant declared here.
     */
    public static final int add_device_1=2131755326;
    public static final int add_friends_reminder=2131755329;
    public static final int add_remark_name=2131755330;
    public static final int administrator=2131755331;
    public static final int agree=2131755332;
    public static final int agree_and_continue=2131755333;
    public static final int ahead_to_watch=2131755334;
    public static final int album=2131755335;
    public static final int android_boot_document=2131755336;
    public static final int ap_mode=2131755339;
    public static final int ap_txt_1=2131755340;
    public static final int ap_txt_2=2131755341;
    public static final int ap_txt_3=2131755342;
    public static final int ap_txt_4=2131755343;
    public static final int ap_txt_5=2131755344;
    /**
     * All values in this class are positive and none is zero. That keeps them apart from 0, which
     * Android's resource API treats as "no resource". Code can therefore use 0 as an "unset"
     * marker next to these IDs without clashing with any entry.
     */
    public static final int app_name=2131755345;
    public static final int app_update=2131755346;
    public static final int app_update_tip=2131755347;
    public static final int appbar_scrolling_view_behavior=2131755349;
    public static final int apply_auth_title=2131755350;
    public static final int auth_disagree=2131755351;
    public static final int back_record=2131755352;
    public static final int bind_device_failed=2131755353;
    public static final int bind_lock_n_failed=2131755354;
    public static final int bind_mailbox_n_failed=2131755355;
    public static final int binding_failed=2131755356;
    public static final int ble_user=2131755357;
    public static final int boot_alert_msg=2131755358;
    public static final int bottom_sheet_behavior=2131755359;
    public static final int bottomsheet_action_expand_halfway=2131755360;
    /**
     * The numbering jumps from 2131755360 on the line above to 2131755365 here. This is another
     * place where neighbouring names do not have consecutive IDs.
     */
    public static final int btn_abandon=2131755365;
    public static final int btn_add=2131755366;
    public static final int btn_agree=2131755367;
    public static final int btn_apply=2131755368;
    public static final int btn_disagree=2131755369;
    public static final int btn_not_apply=2131755370;
    public static final int buffer_video=2131755371;
    public static final int call_failed=2131755372;
    public static final int call_interruption=2131755373;
    public static final int call_timeout=2131755374;
    public static final int calling=2131755375;
    public static final int cancel=2131755376;
    public static final int capture_failed_please_retry=2131755377;
    public static final int capture_record=2131755378;
    public static final int capture_succeed=2131755379;
    /**
     * Here the numbering moves from capture_succeed at 2131755379 to 2131755387. The six channel_
     * entries after this one then run one apart, up to 2131755392.
     */
    public static final int channel_normal=2131755387;
    public static final int channel_normal_desc=2131755388;
    public static final int channel_service=2131755389;
    public static final int channel_service_desc=2131755390;
    public static final int channel_urgent=2131755391;
    public static final int channel_urgent_desc=2131755392;
    public static final int character_counter_content_description=2131755393;
    public static final int character_counter_overflowed_content_description=2131755394;
    public static final int character_counter_pattern=2131755395;
    /**
     * Names sort by character code, not alphabetically ignoring case. So checkIn_failed comes
     * before check_privacy: the capital I (code 73) sorts ahead of the underscore (code 95). The
     * IDs follow that order, 2131755396 and then 2131755397.
     */
    public static final int checkIn_failed=2131755396;
    public static final int check_privacy=2131755397;
    public static final int check_update=2131755398;
    public static final int chip_text=2131755399;
    public static final int clear_text_end_icon_content_description=2131755400;
    public static final int close=2131755401;
    /**
     * The numbering jumps from close at 2131755401 to 2131755426 here, a gap of 25. The entries
     * from here to delete_success are not a single run either.
     */
    public static final int completed=2131755426;
    public static final int confirm=2131755427;
    public static final int confirm_logout=2131755428;
    public static final int confirm_open_mailbox=2131755429;
    public static final int confirm_to_del_tmp_pwd=2131755430;
    public static final int confirm_unlock=2131755431;
    public static final int confirm_unlock_09=2131755432;
    public static final int confirm_unlock_mailbox=2131755433;
    public static final int confirm_unpair=2131755434;
    public static final int connect_socket_failed=2131755435;
    public static final int connect_video_timeout=2131755436;
    public static final int connect_wifi_failed_1=2131755437;
    public static final int connecting=2131755438;
    public static final int connecting_device=2131755439;
    public static final int content_value=2131755440;
    public static final int courier_calling=2131755441;
    public static final int creating_temp_open_pwd=2131755442;
    public static final int crop_qrcode=2131755443;
    public static final int current_status=2131755444;
    public static final int current_version=2131755445;
    public static final int custom_datetime=2131755446;
    public static final int custom_weekdays=2131755447;
    public static final int default_device=2131755448;
    public static final int default_mode=2131755449;
    public static final int delete=2131755451;
    public static final int delete_friend=2131755453;
    public static final int delete_lock=2131755454;
    public static final int delete_lock_user=2131755455;
    public static final int delete_success=2131755457;
    /**
     * The value jumps from 2131755457 on delete_success to 2131755535 here, a difference of 78.
     * Code that stores these IDs must treat each one as an opaque key.
     */
    public static final int device_had_paired_by_other=2131755535;
    public static final int device_not_support=2131755555;
    public static final int device_offline=2131755556;
    /**
     * The values jump again, from device_offline at 2131755556 to 2131755809, a difference of 253.
     * This is the largest step between neighbours in this class.
     */
    public static final int discover_device=2131755809;
    public static final int discover_lock=2131755810;
    public static final int discover_mailbox=2131755811;
    public static final int do_nothing_timeout=2131755812;
    /**
     * do_nothing_timeout1 is 2131755813, one above do_nothing_timeout at 2131755812. The two are
     * separate entries, so choosing between them selects a different text, not a variant of the
     * same one.
     */
    public static final int do_nothing_timeout1=2131755813;
    public static final int download_failed=2131755816;
    public static final int download_successfully=2131755817;
    public static final int downloading=2131755818;
    public static final int empty_code=2131755819;
    public static final int empty_phone=2131755820;
    public static final int empty_pwd=2131755821;
    public static final int enter_login_pwd=2131755822;
    public static final int error_icon_content_description=2131755823;
    public static final int error_to_parse_callState=2131755824;
    public static final int exit=2131755825;
    public static final int exposed_dropdown_menu_content_description=2131755826;
    public static final int ez_mode=2131755827;
    public static final int fab_transformation_scrim_behavior=2131755828;
    public static final int fab_transformation_sheet_behavior=2131755829;
    public static final int failed_to_get_callState=2131755830;
    public static final int failed_to_get_call_permissions=2131755831;
    public static final int finger_lock=2131755833;
    public static final int force_logout=2131755837;
    public static final int forget_pwd=2131755838;
    public static final int gateway_binding=2131755840;
    public static final int gateway_binding_tip=2131755841;
    public static final int gateway_binding_tip_ap=2131755842;
    public static final int gateway_binding_tip_new=2131755843;
    public static final int gateway_set_wifi=2131755844;
    public static final int gateway_set_wifi_tip=2131755845;
    public static final int gateway_set_wifi_tip_new=2131755846;
    public static final int gateway_video_binding_tip=2131755847;
    public static final int gateway_video_binding_tip_new=2131755848;
    public static final int gateway_video_pairing_tip=2131755849;
    public static final int gateway_video_pairing_tip_new=2131755850;
    public static final int get_code=2131755852;
    public static final int get_msg_failed=2131755855;
    public static final int get_new_account=2131755856;
    public static final int getting_mark=2131755857;
    public static final int getting_msg_wait=2131755858;
    public static final int hand_to_hangup=2131755904;
    /**
     * handsFree sorts after hand_to_hangup because the underscore (code 95) comes before a
     * lowercase s (code 115). The mixed-case name must be written exactly as shown, since Java
     * identifiers are case sensitive.
     */
    public static final int handsFree=2131755905;
    public static final int has_delete=2131755906;
    public static final int has_send_capture_request=2131755907;
    public static final int help_description=2131755908;
    public static final int help_intro=2131755909;
    public static final int hide_bottom_view_on_scroll_behavior=2131755910;
    public static final int icon_content_description=2131755911;
    public static final int idle=2131755912;
    public static final int ignore=2131755913;
    public static final int init_failed=2131755914;
    public static final int init_record_failed=2131755915;
    public static final int init_track_failed=2131755916;
    public static final int input_account=2131755917;
    public static final int input_code=2131755918;
    public static final int input_not_null=2131755920;
    public static final int input_pwd=2131755921;
    public static final int input_remark_name=2131755922;
    public static final int invalid_input_font=2131755923;
    public static final int invalid_phone=2131755924;
    public static final int invalid_pwd=2131755925;
    public static final int invalid_qrcode=2131755926;
    public static final int invalid_time=2131755927;
    public static final int invalid_time_1=2131755928;
    public static final int item_about=2131755929;
    public static final int item_album=2131755930;
    public static final int item_help=2131755931;
    public static final int item_language=2131755932;
    public static final int item_logout=2131755933;
    public static final int item_privacy_policy=2131755934;
    public static final int item_reset_pwd=2131755935;
    public static final int item_user=2131755936;
    public static final int item_user_agreement=2131755937;
    public static final int item_view_role_description=2131755938;
    public static final int item_wifi=2131755939;
    public static final int label=2131755944;
    public static final int latest_version=2131755945;
    public static final int light=2131755946;
    public static final int loading=2131755947;
    public static final int loading_msg=2131755948;
    public static final int loading_msg_failed=2131755949;
    public static final int lock_user=2131755950;
    public static final int logging_in=2131755951;
    public static final int login=2131755952;
    public static final int logout=2131755953;
    /**
     * These m3_ names come before m_1 because the digit 3 (code 51) sorts ahead of the underscore
     * (code 95). Their IDs run from 2131755954 to 2131755968, and m_1 follows at 2131755969.
     */
    public static final int m3_ref_typeface_brand_medium=2131755954;
    public static final int m3_ref_typeface_brand_regular=2131755955;
    public static final int m3_ref_typeface_plain_medium=2131755956;
    public static final int m3_ref_typeface_plain_regular=2131755957;
    public static final int m3_sys_motion_easing_emphasized=2131755958;
    public static final int m3_sys_motion_easing_emphasized_accelerate=2131755959;
    public static final int m3_sys_motion_easing_emphasized_decelerate=2131755960;
    public static final int m3_sys_motion_easing_emphasized_path_data=2131755961;
    public static final int m3_sys_motion_easing_legacy=2131755962;
    public static final int m3_sys_motion_easing_legacy_accelerate=2131755963;
    public static final int m3_sys_motion_easing_legacy_decelerate=2131755964;
    public static final int m3_sys_motion_easing_linear=2131755965;
    public static final int m3_sys_motion_easing_standard=2131755966;
    public static final int m3_sys_motion_easing_standard_accelerate=2131755967;
    public static final int m3_sys_motion_easing_standard_decelerate=2131755968;
    /**
     * The m_ entries sort as text, not as numbers, so the order is m_1, then m_10 through m_14,
     * and only then m_2. So m_1 is 2131755969, m_10 is 2131755970 and m_2 is 2131755975. A loop
     * that picks an entry by base plus n would land on the wrong text.
     */
    public static final int m_1=2131755969;
    public static final int m_10=2131755970;
    public static final int m_11=2131755971;
    public static final int m_12=2131755972;
    public static final int m_13=2131755973;
    public static final int m_14=2131755974;
    /**
     * As a worked example, m_2 at 2131755975 is six above m_1 at 2131755969, because the five
     * entries m_10 to m_14 sit in between. Code that chooses an m_ entry by its number has to name
     * each field explicitly.
     */
    public static final int m_2=2131755975;
    public static final int m_3=2131755976;
    public static final int m_4=2131755977;
    public static final int m_5=2131755978;
    public static final int m_6=2131755979;
    public static final int m_7=2131755980;
    public static final int m_8=2131755981;
    public static final int m_9=2131755982;
    public static final int mailbox_connect_ok=2131755983;
    public static final int mailbox_door_not_pair=2131755984;
    public static final int mailbox_is_not_in_callState=2131755985;
    /**
     * From here to material_timepicker_text_input_mode_description, the values run 2131755986 to
     * 2131756005 with no gaps, twenty entries one apart. Even so, code should not count on such
     * runs staying unbroken.
     */
    public static final int material_clock_display_divider=2131755986;
    public static final int material_clock_toggle_content_description=2131755987;
    public static final int material_hour_selection=2131755988;
    public static final int material_hour_suffix=2131755989;
    public static final int material_minute_selection=2131755990;
    public static final int material_minute_suffix=2131755991;
    public static final int material_motion_easing_accelerated=2131755992;
    public static final int material_motion_easing_decelerated=2131755993;
    public static final int material_motion_easing_emphasized=2131755994;
    public static final int material_motion_easing_linear=2131755995;
    public static final int material_motion_easing_standard=2131755996;
    public static final int material_slider_range_end=2131755997;
    public static final int material_slider_range_start=2131755998;
    public static final int material_timepicker_am=2131755999;
    public static final int material_timepicker_clock_mode_description=2131756000;
    public static final int material_timepicker_hour=2131756001;
    public static final int material_timepicker_minute=2131756002;
    public static final int material_timepicker_pm=2131756003;
    public static final int material_timepicker_select_time=2131756004;
    public static final int material_timepicker_text_input_mode_description=2131756005;
    /**
     * The value steps from 2131756005 to 2131756017 here. From msg on, the IDs run one apart
     * without a break for 83 entries, ending at pairing, 2131756099.
     */
    public static final int msg=2131756017;
    public static final int msg_not_format=2131756018;
    public static final int msg_tag=2131756019;
    public static final int mtrl_badge_numberless_content_description=2131756020;
    public static final int mtrl_chip_close_icon_content_description=2131756021;
    public static final int mtrl_exceed_max_badge_number_content_description=2131756022;
    public static final int mtrl_exceed_max_badge_number_suffix=2131756023;
    public static final int mtrl_picker_a11y_next_month=2131756024;
    public static final int mtrl_picker_a11y_prev_month=2131756025;
    public static final int mtrl_picker_announce_current_selection=2131756026;
    public static final int mtrl_picker_cancel=2131756027;
    public static final int mtrl_picker_confirm=2131756028;
    public static final int mtrl_picker_date_header_selected=2131756029;
    public static final int mtrl_picker_date_header_title=2131756030;
    public static final int mtrl_picker_date_header_unselected=2131756031;
    public static final int mtrl_picker_day_of_week_column_header=2131756032;
    public static final int mtrl_picker_invalid_format=2131756033;
    public static final int mtrl_picker_invalid_format_example=2131756034;
    public static final int mtrl_picker_invalid_format_use=2131756035;
    public static final int mtrl_picker_invalid_range=2131756036;
    public static final int mtrl_picker_navigate_to_year_description=2131756037;
    public static final int mtrl_picker_out_of_range=2131756038;
    public static final int mtrl_picker_range_header_only_end_selected=2131756039;
    public static final int mtrl_picker_range_header_only_start_selected=2131756040;
    public static final int mtrl_picker_range_header_selected=2131756041;
    public static final int mtrl_picker_range_header_title=2131756042;
    public static final int mtrl_picker_range_header_unselected=2131756043;
    public static final int mtrl_picker_save=2131756044;
    public static final int mtrl_picker_text_input_date_hint=2131756045;
    public static final int mtrl_picker_text_input_date_range_end_hint=2131756046;
    public static final int mtrl_picker_text_input_date_range_start_hint=2131756047;
    public static final int mtrl_picker_text_input_day_abbr=2131756048;
    public static final int mtrl_picker_text_input_month_abbr=2131756049;
    public static final int mtrl_picker_text_input_year_abbr=2131756050;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131756051;
    public static final int mtrl_picker_toggle_to_day_selection=2131756052;
    public static final int mtrl_picker_toggle_to_text_input_mode=2131756053;
    public static final int mtrl_picker_toggle_to_year_selection=2131756054;
    public static final int mtrl_timepicker_confirm=2131756055;
    /**
     * These nav_ entries lie inside the unbroken run that starts at msg. For example, nav_devices
     * is 2131756056 and nav_unlock is 2131756060. The fields are still independent constants, and
     * none refers to another.
     */
    public static final int nav_devices=2131756056;
    public static final int nav_home=2131756057;
    public static final int nav_password=2131756058;
    public static final int nav_record=2131756059;
    public static final int nav_unlock=2131756060;
    public static final int network_bad=2131756061;
    public static final int never_remind=2131756062;
    public static final int next=2131756063;
    public static final int no_device=2131756064;
    public static final int no_device_in_account=2131756065;
    public static final int no_device_on=2131756066;
    public static final int no_device_to_pair=2131756067;
    public static final int no_power_to_delete=2131756068;
    public static final int no_rights_add_user=2131756069;
    public static final int normal=2131756070;
    public static final int not_support_5g=2131756071;
    public static final int not_to_pair=2131756072;
    public static final int not_to_unpair=2131756073;
    public static final int now_not_use=2131756074;
    public static final int now_read=2131756075;
    /**
     * offHock and offHock_refuse_mailbox are distinct entries, 2131756076 and 2131756077. The
     * exact spelling and capitalisation must be kept in any reference to them, or the code will
     * not compile.
     */
    public static final int offHock=2131756076;
    public static final int offHock_refuse_mailbox=2131756077;
    public static final int ok=2131756078;
    public static final int open=2131756079;
    public static final int open_door_fail=2131756080;
    public static final int open_door_success=2131756081;
    public static final int open_door_timeout=2131756082;
    public static final int open_failed=2131756083;
    public static final int open_home_lock=2131756084;
    public static final int open_lock=2131756085;
    public static final int open_mailbox=2131756086;
    public static final int open_mailbox_fail=2131756087;
    public static final int open_mailbox_main=2131756088;
    public static final int open_mailbox_success=2131756089;
    public static final int open_mailbox_timeout=2131756090;
    public static final int open_no_resp=2131756091;
    public static final int open_record=2131756092;
    public static final int open_success=2131756093;
    public static final int open_video_now=2131756094;
    public static final int operation_account=2131756095;
    public static final int operation_is_too_frequent=2131756096;
    public static final int pair=2131756097;
    public static final int pair_success=2131756098;
    public static final int pairing=2131756099;
    /**
     * The unbroken run ends at pairing, 2131756099, and the numbering resumes here at 2131756106.
     * That leaves a gap of seven between two neighbouring fields.
     */
    public static final int password_toggle_content_description=2131756106;
    /**
     * Like every field here, the path_password_ constants hold only an int ID. Any content they
     * name is reached through a string lookup, and the int itself carries no geometry or other
     * data.
     */
    public static final int path_password_eye=2131756107;
    public static final int path_password_eye_mask_strike_through=2131756108;
    public static final int path_password_eye_mask_visible=2131756109;
    public static final int path_password_strike_through=2131756110;
    public static final int perm_call_intro=2131756111;
    public static final int perm_camera=2131756112;
    public static final int perm_camera_intro=2131756113;
    public static final int perm_contact=2131756114;
    public static final int perm_contact_intro=2131756115;
    public static final int perm_device_info=2131756116;
    public static final int perm_device_info_intro=2131756117;
    public static final int perm_location=2131756118;
    public static final int perm_location_intro=2131756119;
    public static final int perm_mic=2131756120;
    public static final int perm_storage=2131756121;
    public static final int perm_storage_intro=2131756122;
    public static final int perm_storage_intro_1=2131756123;
    public static final int perm_storage_intro_2=2131756124;
    public static final int phone_is_empty=2131756125;
    /**
     * The value jumps from 2131756125 on phone_is_empty to 2131756134 here. Code that walks IDs by
     * single steps would pass numbers that have no field in this class.
     */
    public static final int please_choose_network=2131756134;
    public static final int please_stop_voice=2131756135;
    public static final int poor_network=2131756136;
    public static final int privacy_policy=2131756137;
    public static final int private_info_data=2131756138;
    public static final int pwd_mode=2131756140;
    public static final int pwd_not_same=2131756141;
    public static final int pwd_status=2131756142;
    public static final int pwd_validity=2131756143;
    /**
     * The rationale_ entries run one apart, from 2131756144 to 2131756151. As elsewhere, each is
     * looked up by its own constant, and the run's first value is not meant as a base for an
     * index.
     */
    public static final int rationale_ask=2131756144;
    public static final int rationale_ask_again=2131756145;
    public static final int rationale_login=2131756146;
    public static final int rationale_main=2131756147;
    public static final int rationale_record=2131756148;
    public static final int rationale_scan=2131756149;
    public static final int rationale_unknown_app_sources=2131756150;
    public static final int rationale_update_failed=2131756151;
    /**
     * reCheckIn_failed sorts before re_login because the capital C (code 67) comes ahead of the
     * underscore (code 95). Their IDs are 2131756152 and 2131756153.
     */
    public static final int reCheckIn_failed=2131756152;
    public static final int re_login=2131756153;
    public static final int receiving_lock_system=2131756154;
    public static final int recommend=2131756155;
    public static final int reconnect_socket_failed=2131756156;
    public static final int reconnecting=2131756157;
    public static final int register=2131756158;
    public static final int remark=2131756159;
    public static final int remember_pwd=2131756160;
    public static final int repeat_time=2131756161;
    public static final int request_capture_failed=2131756162;
    public static final int request_capture_retry_failed=2131756163;
    public static final int request_failed=2131756164;
    public static final int request_permission=2131756165;
    public static final int requesting=2131756166;
    public static final int resend_not_response=2131756167;
    public static final int reset_pwd=2131756168;
    public static final int reset_user_pwd=2131756169;
    public static final int retry=2131756170;
    public static final int retry_n_time_failed=2131756171;
    public static final int retry_n_time_failed_1=2131756172;
    public static final int retry_to_connect=2131756173;
    public static final int run_on_bg=2131756174;
    public static final int save=2131756175;
    public static final int save_successful=2131756176;
    public static final int scan_device_tip=2131756177;
    public static final int scan_failed=2131756178;
    public static final int search_menu_title=2131756181;
    public static final int select_area_code=2131756182;
    public static final int select_device=2131756183;
    public static final int select_device_to_open=2131756184;
    public static final int select_effective_ime=2131756185;
    public static final int select_failure_time=2131756186;
    public static final int select_pair_device=2131756187;
    public static final int select_unbind_type=2131756188;
    public static final int send_capture_request_failed=2131756189;
    public static final int server_exception=2131756190;
    public static final int set_camera_failed=2131756191;
    public static final int set_network=2131756192;
    public static final int set_pwd=2131756193;
    public static final int set_wifi_failed=2131756194;
    public static final int set_wifi_timeout=2131756195;
    public static final int setting=2131756196;
    /**
     * The numbering moves from setting at 2131756196 to 2131756203 here. The share_ entries after
     * it are then consecutive, up to share_type at 2131756208.
     */
    public static final int share_all=2131756203;
    public static final int share_device_failed=2131756204;
    public static final int share_kiti=2131756205;
    public static final int share_mbox=2131756206;
    public static final int share_to=2131756207;
    public static final int share_type=2131756208;
    /**
     * smart_Lock and smart_Lock_video use a capital L, and the lowercase spelling would be a
     * different identifier. They sort after share_type because m comes after h.
     */
    public static final int smart_Lock=2131756210;
    public static final int smart_Lock_video=2131756211;
    public static final int smart_mailbox=2131756212;
    public static final int status_bar_notification_info_overflow=2131756213;
    public static final int taking_picture=2131756214;
    public static final int temp_open_pwd=2131756216;
    public static final int temp_pwd=2131756217;
    public static final int temp_pwd_main=2131756218;
    public static final int temp_pwd_type=2131756219;
    /**
     * temp_txt_2 is 2131756221, temp_txt_2_1 is 2131756222 and temp_txt_3 is 2131756223. A
     * suffixed entry sits between two numbered ones, so the number in a name does not give its
     * position.
     */
    public static final int temp_txt_1=2131756220;
    public static final int temp_txt_2=2131756221;
    public static final int temp_txt_2_1=2131756222;
    public static final int temp_txt_3=2131756223;
    public static final int temp_txt_3_1=2131756224;
    public static final int temp_txt_4=2131756225;
    public static final int temp_txt_5=2131756226;
    public static final int temp_txt_6=2131756227;
    /**
     * template_1 is 2131756228 and template_10 is 2131756229, but template_2 is 2131756236,
     * because the names sort as text. Code that maps a template number to an ID has to list each
     * pair explicitly.
     */
    public static final int template_1=2131756228;
    public static final int template_10=2131756229;
    public static final int template_11=2131756230;
    public static final int template_12=2131756231;
    public static final int template_13=2131756232;
    public static final int template_14=2131756233;
    public static final int template_15=2131756234;
    public static final int template_16=2131756235;
    /**
     * template_2 to template_9 follow template_16. They take 2131756236 through 2131756243, so
     * template_9 ends up with the largest template ID of all.
     */
    public static final int template_2=2131756236;
    public static final int template_3=2131756237;
    public static final int template_4=2131756238;
    public static final int template_5=2131756239;
    public static final int template_6=2131756240;
    public static final int template_7=2131756241;
    public static final int template_8=2131756242;
    public static final int template_9=2131756243;
    public static final int temporary_pwd_record=2131756244;
    public static final int this_call_has_been_answered=2131756249;
    public static final int timeout=2131756250;
    public static final int tip=2131756251;
    public static final int tip_binding=2131756252;
    public static final int tip_wifi_pair=2131756253;
    public static final int title_name=2131756254;
    public static final int title_settings_dialog=2131756255;
    public static final int to_activate=2131756256;
    public static final int to_connect=2131756257;
    /**
     * The txt_ entries interleave as text too: txt_1 is 2131756258, txt_10 is 2131756259, txt_2 is
     * 2131756260 and txt_20 is 2131756261. So neither the suffix nor the ID order matches numeric
     * order.
     */
    public static final int txt_1=2131756258;
    public static final int txt_10=2131756259;
    public static final int txt_2=2131756260;
    public static final int txt_20=2131756261;
    public static final int txt_3=2131756262;
    public static final int txt_4=2131756263;
    public static final int txt_4_1=2131756264;
    public static final int txt_5=2131756265;
    public static final int txt_5_1=2131756266;
    public static final int txt_6=2131756267;
    public static final int txt_7=2131756268;
    public static final int txt_8=2131756269;
    public static final int txt_9=2131756270;
    public static final int txt_privacy=2131756271;
    public static final int unable_to_establish_connection_1=2131756272;
    public static final int unable_to_establish_connection_2=2131756273;
    public static final int unbind=2131756274;
    public static final int unbind_lock=2131756275;
    public static final int unbind_lock_device=2131756276;
    public static final int unbind_mailbox_device=2131756277;
    public static final int unbind_pushll=2131756278;
    public static final int unknown_exception=2131756279;
    public static final int unlock_twice_without_reply=2131756281;
    public static final int unpair=2131756282;
    public static final int unpair_success=2131756283;
    public static final int unpairing_device=2131756284;
    public static final int update_now=2131756285;
    /**
     * The url_ fields hold an int resource ID, not the text itself. Any string they name has to be
     * fetched through a lookup before it can be used as text. Passing the int straight to an API
     * that expects text would not give that string.
     */
    public static final int url_about=2131756286;
    public static final int url_agreement=2131756287;
    public static final int url_help=2131756288;
    public static final int url_privacy_policy=2131756289;
    public static final int url_problem=2131756290;
    public static final int user_account=2131756291;
    public static final int user_agreement=2131756292;
    /**
     * The value jumps from user_agreement at 2131756292 to 2131756349 here, a difference of 57.
     * The next step, to user_pwd_confirm, is three.
     */
    public static final int user_manage=2131756349;
    public static final int user_pwd_confirm=2131756352;
    /**
     * The numbering moves from user_pwd_confirm at 2131756352 to 2131756375 here. After that,
     * valid_time_1 through voice_interruption follow one apart.
     */
    public static final int valid_time=2131756375;
    public static final int valid_time_1=2131756376;
    public static final int verify_failed=2131756377;
    public static final int voice_interruption=2131756378;
    public static final int warm_tip=2131756383;
    public static final int warning_msg=2131756384;
    public static final int warning_txt=2131756385;
    /**
     * The value jumps from warning_txt at 2131756385 to 2131756393. The wifi_ entries then run one
     * apart, from 2131756394 to 2131756411.
     */
    public static final int welcome_use=2131756393;
    public static final int wifi_config=2131756394;
    public static final int wifi_config_bind=2131756395;
    public static final int wifi_config_confirm=2131756396;
    public static final int wifi_config_confirm_1=2131756397;
    public static final int wifi_config_device_reset=2131756398;
    public static final int wifi_config_device_reset_1=2131756399;
    public static final int wifi_config_device_reset_2=2131756400;
    public static final int wifi_config_device_reset_3=2131756401;
    public static final int wifi_config_pair=2131756402;
    public static final int wifi_config_tip1=2131756403;
    public static final int wifi_config_tip2=2131756404;
    public static final int wifi_config_tip2_1=2131756405;
    public static final int wifi_config_tip3=2131756406;
    public static final int wifi_config_tip4=2131756407;
    public static final int wifi_configuring=2131756408;
    public static final int wifi_connect_warning=2131756409;
    public static final int wifi_not_connected=2131756410;
    public static final int wifi_pair_failed=2131756411;
    /**
     * The last and largest value in the class, 2131756417, sits six above wifi_pair_failed at
     * 2131756411. Nothing here enforces an upper bound, and code should not rely on this value as
     * a limit.
     */
    public static final int yourself=2131756417;
}
