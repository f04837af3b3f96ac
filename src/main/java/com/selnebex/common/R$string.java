/*
 * Holds one int constant per string resource name, so code can refer to a piece of localized text
 * by a checked identifier instead of a literal. Callers pass a field such as R$string.cancel to a
 * Context or Resources method such as getString, and the platform returns the text for the current
 * locale and configuration. The class has no state and no methods to call. It only shares values:
 * every field is a public static final int with a literal initializer. The fields are ordered by
 * name, and their values rise in that same order.
 */
package com.selnebex.common;

import androidx.annotation.StringRes;

/**
 * The class is final, and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Static access such as R$string.ok is the only way to use it. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it. If a value here
 * changes, any caller compiled earlier keeps the old number until that caller is rebuilt too.
 */
public final class R$string {
    @StringRes
    public static final int abc_action_bar_home_description = 2131755293;
    /**
     * The fields from abc_action_bar_home_description to abc_toolbar_collapse_description run
     * without a gap, from 2131755293 up to 2131755319. That is 27 fields for 27 consecutive
     * values. This run is an exception: elsewhere the numbers skip.
     */
    @StringRes
    public static final int abc_action_bar_up_description = 2131755294;
    @StringRes
    public static final int abc_action_menu_overflow_description = 2131755295;
    @StringRes
    public static final int abc_action_mode_done = 2131755296;
    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131755297;
    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131755298;
    @StringRes
    public static final int abc_capital_off = 2131755299;
    @StringRes
    public static final int abc_capital_on = 2131755300;
    @StringRes
    public static final int abc_menu_alt_shortcut_label = 2131755301;
    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 2131755302;
    @StringRes
    public static final int abc_menu_delete_shortcut_label = 2131755303;
    @StringRes
    public static final int abc_menu_enter_shortcut_label = 2131755304;
    @StringRes
    public static final int abc_menu_function_shortcut_label = 2131755305;
    @StringRes
    public static final int abc_menu_meta_shortcut_label = 2131755306;
    @StringRes
    public static final int abc_menu_shift_shortcut_label = 2131755307;
    @StringRes
    public static final int abc_menu_space_shortcut_label = 2131755308;
    @StringRes
    public static final int abc_menu_sym_shortcut_label = 2131755309;
    @StringRes
    public static final int abc_prepend_shortcut_label = 2131755310;
    @StringRes
    public static final int abc_search_hint = 2131755311;
    @StringRes
    public static final int abc_searchview_description_clear = 2131755312;
    @StringRes
    public static final int abc_searchview_description_query = 2131755313;
    @StringRes
    public static final int abc_searchview_description_search = 2131755314;
    @StringRes
    public static final int abc_searchview_description_submit = 2131755315;
    @StringRes
    public static final int abc_searchview_description_voice = 2131755316;
    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131755317;
    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131755318;
    @StringRes
    public static final int abc_toolbar_collapse_description = 2131755319;
    /**
     * about_us follows the abc_ block because names compare character by character. "abc" and
     * "abo" differ at the third character, and 'c' sorts before 'o'. The value 2131755320
     * continues straight on from the 2131755319 of abc_toolbar_collapse_description.
     */
    @StringRes
    public static final int about_us = 2131755320;
    @StringRes
    public static final int account_authentication = 2131755321;
    @StringRes
    public static final int account_login = 2131755322;
    @StringRes
    public static final int activate = 2131755323;
    @StringRes
    public static final int activate_device = 2131755324;
    /**
     * The values skip here. activate_device holds 2131755324 and add_device_1 holds 2131755326,
     * and no field in this class holds 2131755325. An ID therefore cannot be found by adding one
     * to a neighbour's value. Always refer to the field by name.
     */
    @StringRes
    public static final int add_device_1 = 2131755326;
    /**
     * add_friends_reminder jumps from 2131755326 to 2131755329, skipping two values. This is
     * another reason never to compute an ID from its position in this list.
     */
    @StringRes
    public static final int add_friends_reminder = 2131755329;
    @StringRes
    public static final int add_remark_name = 2131755330;
    @StringRes
    public static final int administrator = 2131755331;
    @StringRes
    public static final int agree = 2131755332;
    @StringRes
    public static final int agree_and_continue = 2131755333;
    @StringRes
    public static final int ahead_to_watch = 2131755334;
    @StringRes
    public static final int album = 2131755335;
    @StringRes
    public static final int android_boot_document = 2131755336;
    /**
     * ap_mode sits at 2131755339, three above android_boot_document at 2131755336. Neither
     * 2131755337 nor 2131755338 appears in this class.
     */
    @StringRes
    public static final int ap_mode = 2131755339;
    /**
     * ap_txt_1 through ap_txt_5 hold the consecutive values 2131755340 to 2131755344. That makes
     * ap_txt_1 + 2 equal to ap_txt_3 here, but only because no other name sorts between them.
     * Adding a name that sorts among them would break such arithmetic.
     */
    @StringRes
    public static final int ap_txt_1 = 2131755340;
    @StringRes
    public static final int ap_txt_2 = 2131755341;
    @StringRes
    public static final int ap_txt_3 = 2131755342;
    @StringRes
    public static final int ap_txt_4 = 2131755343;
    @StringRes
    public static final int ap_txt_5 = 2131755344;
    @StringRes
    public static final int app_name = 2131755345;
    @StringRes
    public static final int app_update = 2131755346;
    @StringRes
    public static final int app_update_tip = 2131755347;
    /**
     * appbar_scrolling_view_behavior holds 2131755349, which leaves 2131755348 unused between it
     * and app_update_tip at 2131755347. "app_" sorts before "appb" because '_' has a lower
     * character code than 'b'.
     */
    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131755349;
    @StringRes
    public static final int apply_auth_title = 2131755350;
    @StringRes
    public static final int auth_disagree = 2131755351;
    @StringRes
    public static final int back_record = 2131755352;
    @StringRes
    public static final int bind_device_failed = 2131755353;
    @StringRes
    public static final int bind_lock_n_failed = 2131755354;
    @StringRes
    public static final int bind_mailbox_n_failed = 2131755355;
    @StringRes
    public static final int binding_failed = 2131755356;
    @StringRes
    public static final int ble_user = 2131755357;
    @StringRes
    public static final int boot_alert_msg = 2131755358;
    @StringRes
    public static final int bottom_sheet_behavior = 2131755359;
    @StringRes
    public static final int bottomsheet_action_expand_halfway = 2131755360;
    /**
     * btn_abandon is at 2131755365, five above bottomsheet_action_expand_halfway at 2131755360.
     * The four values in between are held by no field here.
     */
    @StringRes
    public static final int btn_abandon = 2131755365;
    @StringRes
    public static final int btn_add = 2131755366;
    @StringRes
    public static final int btn_agree = 2131755367;
    @StringRes
    public static final int btn_apply = 2131755368;
    @StringRes
    public static final int btn_disagree = 2131755369;
    @StringRes
    public static final int btn_not_apply = 2131755370;
    @StringRes
    public static final int buffer_video = 2131755371;
    @StringRes
    public static final int call_failed = 2131755372;
    @StringRes
    public static final int call_interruption = 2131755373;
    @StringRes
    public static final int call_timeout = 2131755374;
    @StringRes
    public static final int calling = 2131755375;
    /**
     * Like every field, cancel is only a lookup key. Resolving it needs a Context or Resources
     * instance. Resources.getString throws Resources.NotFoundException if the running package's
     * resource table has no entry for the number.
     */
    @StringRes
    public static final int cancel = 2131755376;
    @StringRes
    public static final int capture_failed_please_retry = 2131755377;
    @StringRes
    public static final int capture_record = 2131755378;
    @StringRes
    public static final int capture_succeed = 2131755379;
    /**
     * channel_normal jumps from capture_succeed's 2131755379 to 2131755387, skipping seven values.
     * The six channel_ fields then run without a gap through 2131755392.
     */
    @StringRes
    public static final int channel_normal = 2131755387;
    @StringRes
    public static final int channel_normal_desc = 2131755388;
    @StringRes
    public static final int channel_service = 2131755389;
    @StringRes
    public static final int channel_service_desc = 2131755390;
    @StringRes
    public static final int channel_urgent = 2131755391;
    @StringRes
    public static final int channel_urgent_desc = 2131755392;
    @StringRes
    public static final int character_counter_content_description = 2131755393;
    @StringRes
    public static final int character_counter_overflowed_content_description = 2131755394;
    @StringRes
    public static final int character_counter_pattern = 2131755395;
    /**
     * checkIn_failed, at 2131755396, comes before check_privacy, at 2131755397. The names match up
     * to "check", and then the capital 'I' (code 73) sorts before '_' (code 95). The order is by
     * character code, not by a case-insensitive alphabet.
     */
    @StringRes
    public static final int checkIn_failed = 2131755396;
    @StringRes
    public static final int check_privacy = 2131755397;
    @StringRes
    public static final int check_update = 2131755398;
    @StringRes
    public static final int chip_text = 2131755399;
    @StringRes
    public static final int clear_text_end_icon_content_description = 2131755400;
    @StringRes
    public static final int close = 2131755401;
    /**
     * completed holds 2131755426, while close just above holds 2131755401. The 24 values in
     * between belong to no field in this class.
     */
    @StringRes
    public static final int completed = 2131755426;
    @StringRes
    public static final int confirm = 2131755427;
    @StringRes
    public static final int confirm_logout = 2131755428;
    @StringRes
    public static final int confirm_open_mailbox = 2131755429;
    @StringRes
    public static final int confirm_to_del_tmp_pwd = 2131755430;
    @StringRes
    public static final int confirm_unlock = 2131755431;
    /**
     * confirm_unlock is at 2131755431, confirm_unlock_09 at 2131755432 and confirm_unlock_mailbox
     * at 2131755433. The shorter name comes first. Between the two longer names, the digit '0'
     * sorts before the letter 'm'.
     */
    @StringRes
    public static final int confirm_unlock_09 = 2131755432;
    @StringRes
    public static final int confirm_unlock_mailbox = 2131755433;
    @StringRes
    public static final int confirm_unpair = 2131755434;
    @StringRes
    public static final int connect_socket_failed = 2131755435;
    @StringRes
    public static final int connect_video_timeout = 2131755436;
    @StringRes
    public static final int connect_wifi_failed_1 = 2131755437;
    @StringRes
    public static final int connecting = 2131755438;
    @StringRes
    public static final int connecting_device = 2131755439;
    @StringRes
    public static final int content_value = 2131755440;
    @StringRes
    public static final int courier_calling = 2131755441;
    @StringRes
    public static final int creating_temp_open_pwd = 2131755442;
    @StringRes
    public static final int crop_qrcode = 2131755443;
    @StringRes
    public static final int current_status = 2131755444;
    @StringRes
    public static final int current_version = 2131755445;
    @StringRes
    public static final int custom_datetime = 2131755446;
    @StringRes
    public static final int custom_weekdays = 2131755447;
    @StringRes
    public static final int default_device = 2131755448;
    @StringRes
    public static final int default_mode = 2131755449;
    /**
     * delete holds 2131755451, two above default_mode at 2131755449. Further gaps follow at
     * delete_friend (2131755453) and delete_success (2131755457).
     */
    @StringRes
    public static final int delete = 2131755451;
    @StringRes
    public static final int delete_friend = 2131755453;
    @StringRes
    public static final int delete_lock = 2131755454;
    @StringRes
    public static final int delete_lock_user = 2131755455;
    @StringRes
    public static final int delete_success = 2131755457;
    /**
     * device_had_paired_by_other holds 2131755535, which is 78 above delete_success at 2131755457.
     * That gap leaves 77 values held by no field here.
     */
    @StringRes
    public static final int device_had_paired_by_other = 2131755535;
    /**
     * device_not_support is at 2131755555, 20 above the previous field. device_offline follows at
     * 2131755556.
     */
    @StringRes
    public static final int device_not_support = 2131755555;
    @StringRes
    public static final int device_offline = 2131755556;
    /**
     * This is the widest gap in the class. discover_device is at 2131755809, while device_offline
     * is at 2131755556, so 252 values lie between them with no field here.
     */
    @StringRes
    public static final int discover_device = 2131755809;
    @StringRes
    public static final int discover_lock = 2131755810;
    @StringRes
    public static final int discover_mailbox = 2131755811;
    @StringRes
    public static final int do_nothing_timeout = 2131755812;
    /**
     * do_nothing_timeout is at 2131755812 and do_nothing_timeout1 is at 2131755813. When one name
     * is a prefix of another, the shorter name sorts first and gets the lower value.
     */
    @StringRes
    public static final int do_nothing_timeout1 = 2131755813;
    @StringRes
    public static final int download_failed = 2131755816;
    @StringRes
    public static final int download_successfully = 2131755817;
    @StringRes
    public static final int downloading = 2131755818;
    @StringRes
    public static final int empty_code = 2131755819;
    @StringRes
    public static final int empty_phone = 2131755820;
    @StringRes
    public static final int empty_pwd = 2131755821;
    @StringRes
    public static final int enter_login_pwd = 2131755822;
    @StringRes
    public static final int error_icon_content_description = 2131755823;
    @StringRes
    public static final int error_to_parse_callState = 2131755824;
    @StringRes
    public static final int exit = 2131755825;
    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131755826;
    @StringRes
    public static final int ez_mode = 2131755827;
    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131755828;
    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131755829;
    @StringRes
    public static final int failed_to_get_callState = 2131755830;
    @StringRes
    public static final int failed_to_get_call_permissions = 2131755831;
    /**
     * finger_lock is at 2131755833, two above failed_to_get_call_permissions at 2131755831, and
     * then force_logout jumps to 2131755837.
     */
    @StringRes
    public static final int finger_lock = 2131755833;
    @StringRes
    public static final int force_logout = 2131755837;
    @StringRes
    public static final int forget_pwd = 2131755838;
    @StringRes
    public static final int gateway_binding = 2131755840;
    @StringRes
    public static final int gateway_binding_tip = 2131755841;
    @StringRes
    public static final int gateway_binding_tip_ap = 2131755842;
    @StringRes
    public static final int gateway_binding_tip_new = 2131755843;
    @StringRes
    public static final int gateway_set_wifi = 2131755844;
    @StringRes
    public static final int gateway_set_wifi_tip = 2131755845;
    @StringRes
    public static final int gateway_set_wifi_tip_new = 2131755846;
    @StringRes
    public static final int gateway_video_binding_tip = 2131755847;
    @StringRes
    public static final int gateway_video_binding_tip_new = 2131755848;
    @StringRes
    public static final int gateway_video_pairing_tip = 2131755849;
    @StringRes
    public static final int gateway_video_pairing_tip_new = 2131755850;
    /**
     * get_code is at 2131755852, one value past the 2131755850 of gateway_video_pairing_tip_new,
     * so 2131755851 is held by no field.
     */
    @StringRes
    public static final int get_code = 2131755852;
    @StringRes
    public static final int get_msg_failed = 2131755855;
    @StringRes
    public static final int get_new_account = 2131755856;
    @StringRes
    public static final int getting_mark = 2131755857;
    @StringRes
    public static final int getting_msg_wait = 2131755858;
    /**
     * hand_to_hangup jumps 46 values, to 2131755904, after getting_msg_wait at 2131755858.
     * handsFree follows at 2131755905 because '_' (code 95) sorts before 's' (code 115).
     */
    @StringRes
    public static final int hand_to_hangup = 2131755904;
    @StringRes
    public static final int handsFree = 2131755905;
    @StringRes
    public static final int has_delete = 2131755906;
    @StringRes
    public static final int has_send_capture_request = 2131755907;
    @StringRes
    public static final int help_description = 2131755908;
    @StringRes
    public static final int help_intro = 2131755909;
    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131755910;
    @StringRes
    public static final int icon_content_description = 2131755911;
    @StringRes
    public static final int idle = 2131755912;
    @StringRes
    public static final int ignore = 2131755913;
    @StringRes
    public static final int init_failed = 2131755914;
    @StringRes
    public static final int init_record_failed = 2131755915;
    @StringRes
    public static final int init_track_failed = 2131755916;
    @StringRes
    public static final int input_account = 2131755917;
    @StringRes
    public static final int input_code = 2131755918;
    /**
     * input_not_null is at 2131755920, and 2131755919 is skipped after input_code at 2131755918.
     * From here the input_, invalid_ and item_ fields run without a gap through 2131755939.
     */
    @StringRes
    public static final int input_not_null = 2131755920;
    @StringRes
    public static final int input_pwd = 2131755921;
    @StringRes
    public static final int input_remark_name = 2131755922;
    @StringRes
    public static final int invalid_input_font = 2131755923;
    @StringRes
    public static final int invalid_phone = 2131755924;
    @StringRes
    public static final int invalid_pwd = 2131755925;
    @StringRes
    public static final int invalid_qrcode = 2131755926;
    @StringRes
    public static final int invalid_time = 2131755927;
    /**
     * invalid_time_1, at 2131755928, follows invalid_time, at 2131755927, by the same
     * shorter-name-first rule as do_nothing_timeout1.
     */
    @StringRes
    public static final int invalid_time_1 = 2131755928;
    @StringRes
    public static final int item_about = 2131755929;
    @StringRes
    public static final int item_album = 2131755930;
    @StringRes
    public static final int item_help = 2131755931;
    @StringRes
    public static final int item_language = 2131755932;
    @StringRes
    public static final int item_logout = 2131755933;
    @StringRes
    public static final int item_privacy_policy = 2131755934;
    @StringRes
    public static final int item_reset_pwd = 2131755935;
    @StringRes
    public static final int item_user = 2131755936;
    @StringRes
    public static final int item_user_agreement = 2131755937;
    @StringRes
    public static final int item_view_role_description = 2131755938;
    @StringRes
    public static final int item_wifi = 2131755939;
    /**
     * label is at 2131755944, after item_wifi at 2131755939, so four values are skipped. The run
     * that starts here stays unbroken through 2131756005.
     */
    @StringRes
    public static final int label = 2131755944;
    @StringRes
    public static final int latest_version = 2131755945;
    @StringRes
    public static final int light = 2131755946;
    @StringRes
    public static final int loading = 2131755947;
    @StringRes
    public static final int loading_msg = 2131755948;
    @StringRes
    public static final int loading_msg_failed = 2131755949;
    @StringRes
    public static final int lock_user = 2131755950;
    @StringRes
    public static final int logging_in = 2131755951;
    @StringRes
    public static final int login = 2131755952;
    @StringRes
    public static final int logout = 2131755953;
    /**
     * The m3_ fields hold 2131755954 to 2131755968 with no gap. "m3_" sorts before "m_" because
     * the digit '3' (code 51) is lower than '_' (code 95).
     */
    @StringRes
    public static final int m3_ref_typeface_brand_medium = 2131755954;
    @StringRes
    public static final int m3_ref_typeface_brand_regular = 2131755955;
    @StringRes
    public static final int m3_ref_typeface_plain_medium = 2131755956;
    @StringRes
    public static final int m3_ref_typeface_plain_regular = 2131755957;
    @StringRes
    public static final int m3_sys_motion_easing_emphasized = 2131755958;
    @StringRes
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131755959;
    @StringRes
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131755960;
    @StringRes
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131755961;
    @StringRes
    public static final int m3_sys_motion_easing_legacy = 2131755962;
    @StringRes
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131755963;
    @StringRes
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131755964;
    @StringRes
    public static final int m3_sys_motion_easing_linear = 2131755965;
    @StringRes
    public static final int m3_sys_motion_easing_standard = 2131755966;
    @StringRes
    public static final int m3_sys_motion_easing_standard_accelerate = 2131755967;
    @StringRes
    public static final int m3_sys_motion_easing_standard_decelerate = 2131755968;
    /**
     * The m_ names are ordered as text, not as numbers. m_1 is 2131755969, m_10 to m_14 take
     * 2131755970 to 2131755974, and m_2 comes only after them at 2131755975. So m_1 + 1 gives
     * m_10, not m_2.
     */
    @StringRes
    public static final int m_1 = 2131755969;
    @StringRes
    public static final int m_10 = 2131755970;
    @StringRes
    public static final int m_11 = 2131755971;
    @StringRes
    public static final int m_12 = 2131755972;
    @StringRes
    public static final int m_13 = 2131755973;
    @StringRes
    public static final int m_14 = 2131755974;
    @StringRes
    public static final int m_2 = 2131755975;
    @StringRes
    public static final int m_3 = 2131755976;
    @StringRes
    public static final int m_4 = 2131755977;
    @StringRes
    public static final int m_5 = 2131755978;
    @StringRes
    public static final int m_6 = 2131755979;
    @StringRes
    public static final int m_7 = 2131755980;
    @StringRes
    public static final int m_8 = 2131755981;
    @StringRes
    public static final int m_9 = 2131755982;
    /**
     * mailbox_connect_ok, at 2131755983, comes right after m_9, at 2131755982. "m_" sorts before
     * "ma" because '_' (code 95) is lower than 'a' (code 97).
     */
    @StringRes
    public static final int mailbox_connect_ok = 2131755983;
    @StringRes
    public static final int mailbox_door_not_pair = 2131755984;
    @StringRes
    public static final int mailbox_is_not_in_callState = 2131755985;
    @StringRes
    public static final int material_clock_display_divider = 2131755986;
    @StringRes
    public static final int material_clock_toggle_content_description = 2131755987;
    @StringRes
    public static final int material_hour_selection = 2131755988;
    @StringRes
    public static final int material_hour_suffix = 2131755989;
    @StringRes
    public static final int material_minute_selection = 2131755990;
    @StringRes
    public static final int material_minute_suffix = 2131755991;
    @StringRes
    public static final int material_motion_easing_accelerated = 2131755992;
    @StringRes
    public static final int material_motion_easing_decelerated = 2131755993;
    @StringRes
    public static final int material_motion_easing_emphasized = 2131755994;
    @StringRes
    public static final int material_motion_easing_linear = 2131755995;
    @StringRes
    public static final int material_motion_easing_standard = 2131755996;
    @StringRes
    public static final int material_slider_range_end = 2131755997;
    @StringRes
    public static final int material_slider_range_start = 2131755998;
    @StringRes
    public static final int material_timepicker_am = 2131755999;
    @StringRes
    public static final int material_timepicker_clock_mode_description = 2131756000;
    @StringRes
    public static final int material_timepicker_hour = 2131756001;
    @StringRes
    public static final int material_timepicker_minute = 2131756002;
    @StringRes
    public static final int material_timepicker_pm = 2131756003;
    @StringRes
    public static final int material_timepicker_select_time = 2131756004;
    @StringRes
    public static final int material_timepicker_text_input_mode_description = 2131756005;
    /**
     * msg is at 2131756017, while material_timepicker_text_input_mode_description just above is at
     * 2131756005. The eleven values in between are held by no field here.
     */
    @StringRes
    public static final int msg = 2131756017;
    @StringRes
    public static final int msg_not_format = 2131756018;
    @StringRes
    public static final int msg_tag = 2131756019;
    /**
     * mtrl_ follows msg_tag because "ms" sorts before "mt". The mtrl_ values then run without a
     * gap from 2131756020 to 2131756055.
     */
    @StringRes
    public static final int mtrl_badge_numberless_content_description = 2131756020;
    @StringRes
    public static final int mtrl_chip_close_icon_content_description = 2131756021;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_content_description = 2131756022;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_suffix = 2131756023;
    @StringRes
    public static final int mtrl_picker_a11y_next_month = 2131756024;
    @StringRes
    public static final int mtrl_picker_a11y_prev_month = 2131756025;
    @StringRes
    public static final int mtrl_picker_announce_current_selection = 2131756026;
    @StringRes
    public static final int mtrl_picker_cancel = 2131756027;
    @StringRes
    public static final int mtrl_picker_confirm = 2131756028;
    @StringRes
    public static final int mtrl_picker_date_header_selected = 2131756029;
    @StringRes
    public static final int mtrl_picker_date_header_title = 2131756030;
    @StringRes
    public static final int mtrl_picker_date_header_unselected = 2131756031;
    @StringRes
    public static final int mtrl_picker_day_of_week_column_header = 2131756032;
    @StringRes
    public static final int mtrl_picker_invalid_format = 2131756033;
    @StringRes
    public static final int mtrl_picker_invalid_format_example = 2131756034;
    @StringRes
    public static final int mtrl_picker_invalid_format_use = 2131756035;
    @StringRes
    public static final int mtrl_picker_invalid_range = 2131756036;
    @StringRes
    public static final int mtrl_picker_navigate_to_year_description = 2131756037;
    @StringRes
    public static final int mtrl_picker_out_of_range = 2131756038;
    @StringRes
    public static final int mtrl_picker_range_header_only_end_selected = 2131756039;
    @StringRes
    public static final int mtrl_picker_range_header_only_start_selected = 2131756040;
    @StringRes
    public static final int mtrl_picker_range_header_selected = 2131756041;
    @StringRes
    public static final int mtrl_picker_range_header_title = 2131756042;
    @StringRes
    public static final int mtrl_picker_range_header_unselected = 2131756043;
    @StringRes
    public static final int mtrl_picker_save = 2131756044;
    @StringRes
    public static final int mtrl_picker_text_input_date_hint = 2131756045;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131756046;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131756047;
    @StringRes
    public static final int mtrl_picker_text_input_day_abbr = 2131756048;
    @StringRes
    public static final int mtrl_picker_text_input_month_abbr = 2131756049;
    @StringRes
    public static final int mtrl_picker_text_input_year_abbr = 2131756050;
    @StringRes
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131756051;
    @StringRes
    public static final int mtrl_picker_toggle_to_day_selection = 2131756052;
    @StringRes
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131756053;
    @StringRes
    public static final int mtrl_picker_toggle_to_year_selection = 2131756054;
    @StringRes
    public static final int mtrl_timepicker_confirm = 2131756055;
    /**
     * nav_devices, at 2131756056, follows straight on from mtrl_timepicker_confirm at 2131756055.
     * The nav_ to pairing fields stay consecutive through 2131756099.
     */
    @StringRes
    public static final int nav_devices = 2131756056;
    @StringRes
    public static final int nav_home = 2131756057;
    @StringRes
    public static final int nav_password = 2131756058;
    @StringRes
    public static final int nav_record = 2131756059;
    @StringRes
    public static final int nav_unlock = 2131756060;
    @StringRes
    public static final int network_bad = 2131756061;
    @StringRes
    public static final int never_remind = 2131756062;
    @StringRes
    public static final int next = 2131756063;
    @StringRes
    public static final int no_device = 2131756064;
    @StringRes
    public static final int no_device_in_account = 2131756065;
    @StringRes
    public static final int no_device_on = 2131756066;
    @StringRes
    public static final int no_device_to_pair = 2131756067;
    @StringRes
    public static final int no_power_to_delete = 2131756068;
    @StringRes
    public static final int no_rights_add_user = 2131756069;
    @StringRes
    public static final int normal = 2131756070;
    @StringRes
    public static final int not_support_5g = 2131756071;
    @StringRes
    public static final int not_to_pair = 2131756072;
    @StringRes
    public static final int not_to_unpair = 2131756073;
    @StringRes
    public static final int now_not_use = 2131756074;
    @StringRes
    public static final int now_read = 2131756075;
    /**
     * offHock is at 2131756076 and offHock_refuse_mailbox at 2131756077. The capital 'H' plays no
     * part in the order here, because the longer name simply extends the shorter one.
     */
    @StringRes
    public static final int offHock = 2131756076;
    @StringRes
    public static final int offHock_refuse_mailbox = 2131756077;
    @StringRes
    public static final int ok = 2131756078;
    @StringRes
    public static final int open = 2131756079;
    @StringRes
    public static final int open_door_fail = 2131756080;
    @StringRes
    public static final int open_door_success = 2131756081;
    @StringRes
    public static final int open_door_timeout = 2131756082;
    @StringRes
    public static final int open_failed = 2131756083;
    @StringRes
    public static final int open_home_lock = 2131756084;
    @StringRes
    public static final int open_lock = 2131756085;
    @StringRes
    public static final int open_mailbox = 2131756086;
    @StringRes
    public static final int open_mailbox_fail = 2131756087;
    @StringRes
    public static final int open_mailbox_main = 2131756088;
    @StringRes
    public static final int open_mailbox_success = 2131756089;
    @StringRes
    public static final int open_mailbox_timeout = 2131756090;
    @StringRes
    public static final int open_no_resp = 2131756091;
    @StringRes
    public static final int open_record = 2131756092;
    @StringRes
    public static final int open_success = 2131756093;
    @StringRes
    public static final int open_video_now = 2131756094;
    @StringRes
    public static final int operation_account = 2131756095;
    @StringRes
    public static final int operation_is_too_frequent = 2131756096;
    @StringRes
    public static final int pair = 2131756097;
    @StringRes
    public static final int pair_success = 2131756098;
    @StringRes
    public static final int pairing = 2131756099;
    /**
     * password_toggle_content_description holds 2131756106, after pairing at 2131756099. The six
     * values in between belong to no field here.
     */
    @StringRes
    public static final int password_toggle_content_description = 2131756106;
    @StringRes
    public static final int path_password_eye = 2131756107;
    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131756108;
    @StringRes
    public static final int path_password_eye_mask_visible = 2131756109;
    @StringRes
    public static final int path_password_strike_through = 2131756110;
    @StringRes
    public static final int perm_call_intro = 2131756111;
    @StringRes
    public static final int perm_camera = 2131756112;
    @StringRes
    public static final int perm_camera_intro = 2131756113;
    @StringRes
    public static final int perm_contact = 2131756114;
    @StringRes
    public static final int perm_contact_intro = 2131756115;
    @StringRes
    public static final int perm_device_info = 2131756116;
    @StringRes
    public static final int perm_device_info_intro = 2131756117;
    @StringRes
    public static final int perm_location = 2131756118;
    @StringRes
    public static final int perm_location_intro = 2131756119;
    @StringRes
    public static final int perm_mic = 2131756120;
    @StringRes
    public static final int perm_storage = 2131756121;
    @StringRes
    public static final int perm_storage_intro = 2131756122;
    @StringRes
    public static final int perm_storage_intro_1 = 2131756123;
    @StringRes
    public static final int perm_storage_intro_2 = 2131756124;
    @StringRes
    public static final int phone_is_empty = 2131756125;
    /**
     * please_choose_network jumps to 2131756134 after phone_is_empty at 2131756125, so eight
     * values are skipped.
     */
    @StringRes
    public static final int please_choose_network = 2131756134;
    @StringRes
    public static final int please_stop_voice = 2131756135;
    @StringRes
    public static final int poor_network = 2131756136;
    @StringRes
    public static final int privacy_policy = 2131756137;
    @StringRes
    public static final int private_info_data = 2131756138;
    /**
     * pwd_mode is at 2131756140. 2131756139 is skipped after private_info_data, and the run from
     * here stays unbroken through setting at 2131756196.
     */
    @StringRes
    public static final int pwd_mode = 2131756140;
    @StringRes
    public static final int pwd_not_same = 2131756141;
    @StringRes
    public static final int pwd_status = 2131756142;
    @StringRes
    public static final int pwd_validity = 2131756143;
    @StringRes
    public static final int rationale_ask = 2131756144;
    @StringRes
    public static final int rationale_ask_again = 2131756145;
    @StringRes
    public static final int rationale_login = 2131756146;
    @StringRes
    public static final int rationale_main = 2131756147;
    @StringRes
    public static final int rationale_record = 2131756148;
    @StringRes
    public static final int rationale_scan = 2131756149;
    @StringRes
    public static final int rationale_unknown_app_sources = 2131756150;
    @StringRes
    public static final int rationale_update_failed = 2131756151;
    /**
     * reCheckIn_failed, at 2131756152, sorts after rationale_update_failed ('e' after 'a') but
     * before re_login, at 2131756153, because 'C' (code 67) is lower than '_' (code 95).
     */
    @StringRes
    public static final int reCheckIn_failed = 2131756152;
    @StringRes
    public static final int re_login = 2131756153;
    @StringRes
    public static final int receiving_lock_system = 2131756154;
    @StringRes
    public static final int recommend = 2131756155;
    @StringRes
    public static final int reconnect_socket_failed = 2131756156;
    @StringRes
    public static final int reconnecting = 2131756157;
    @StringRes
    public static final int register = 2131756158;
    @StringRes
    public static final int remark = 2131756159;
    @StringRes
    public static final int remember_pwd = 2131756160;
    @StringRes
    public static final int repeat_time = 2131756161;
    @StringRes
    public static final int request_capture_failed = 2131756162;
    @StringRes
    public static final int request_capture_retry_failed = 2131756163;
    @StringRes
    public static final int request_failed = 2131756164;
    @StringRes
    public static final int request_permission = 2131756165;
    @StringRes
    public static final int requesting = 2131756166;
    @StringRes
    public static final int resend_not_response = 2131756167;
    @StringRes
    public static final int reset_pwd = 2131756168;
    @StringRes
    public static final int reset_user_pwd = 2131756169;
    @StringRes
    public static final int retry = 2131756170;
    @StringRes
    public static final int retry_n_time_failed = 2131756171;
    @StringRes
    public static final int retry_n_time_failed_1 = 2131756172;
    @StringRes
    public static final int retry_to_connect = 2131756173;
    @StringRes
    public static final int run_on_bg = 2131756174;
    @StringRes
    public static final int save = 2131756175;
    @StringRes
    public static final int save_successful = 2131756176;
    @StringRes
    public static final int scan_device_tip = 2131756177;
    @StringRes
    public static final int scan_failed = 2131756178;
    /**
     * search_menu_title is at 2131756181, two values past scan_failed at 2131756178.
     */
    @StringRes
    public static final int search_menu_title = 2131756181;
    @StringRes
    public static final int select_area_code = 2131756182;
    @StringRes
    public static final int select_device = 2131756183;
    @StringRes
    public static final int select_device_to_open = 2131756184;
    @StringRes
    public static final int select_effective_ime = 2131756185;
    @StringRes
    public static final int select_failure_time = 2131756186;
    @StringRes
    public static final int select_pair_device = 2131756187;
    @StringRes
    public static final int select_unbind_type = 2131756188;
    @StringRes
    public static final int send_capture_request_failed = 2131756189;
    @StringRes
    public static final int server_exception = 2131756190;
    @StringRes
    public static final int set_camera_failed = 2131756191;
    @StringRes
    public static final int set_network = 2131756192;
    @StringRes
    public static final int set_pwd = 2131756193;
    @StringRes
    public static final int set_wifi_failed = 2131756194;
    @StringRes
    public static final int set_wifi_timeout = 2131756195;
    @StringRes
    public static final int setting = 2131756196;
    /**
     * share_all jumps to 2131756203 after setting at 2131756196, so six values are skipped.
     */
    @StringRes
    public static final int share_all = 2131756203;
    @StringRes
    public static final int share_device_failed = 2131756204;
    @StringRes
    public static final int share_kiti = 2131756205;
    @StringRes
    public static final int share_mbox = 2131756206;
    @StringRes
    public static final int share_to = 2131756207;
    @StringRes
    public static final int share_type = 2131756208;
    /**
     * smart_Lock, smart_Lock_video and smart_mailbox hold 2131756210, 2131756211 and 2131756212.
     * The capital 'L' (code 76) sorts before the lowercase 'm', so both Lock names come first.
     */
    @StringRes
    public static final int smart_Lock = 2131756210;
    @StringRes
    public static final int smart_Lock_video = 2131756211;
    @StringRes
    public static final int smart_mailbox = 2131756212;
    @StringRes
    public static final int status_bar_notification_info_overflow = 2131756213;
    @StringRes
    public static final int taking_picture = 2131756214;
    /**
     * temp_open_pwd is at 2131756216, and 2131756215 is skipped after taking_picture at
     * 2131756214.
     */
    @StringRes
    public static final int temp_open_pwd = 2131756216;
    @StringRes
    public static final int temp_pwd = 2131756217;
    @StringRes
    public static final int temp_pwd_main = 2131756218;
    @StringRes
    public static final int temp_pwd_type = 2131756219;
    @StringRes
    public static final int temp_txt_1 = 2131756220;
    @StringRes
    public static final int temp_txt_2 = 2131756221;
    /**
     * temp_txt_2_1 sits at 2131756222, between temp_txt_2 at 2131756221 and temp_txt_3 at
     * 2131756223. A value one above temp_txt_2 is therefore not temp_txt_3.
     */
    @StringRes
    public static final int temp_txt_2_1 = 2131756222;
    @StringRes
    public static final int temp_txt_3 = 2131756223;
    @StringRes
    public static final int temp_txt_3_1 = 2131756224;
    @StringRes
    public static final int temp_txt_4 = 2131756225;
    @StringRes
    public static final int temp_txt_5 = 2131756226;
    @StringRes
    public static final int temp_txt_6 = 2131756227;
    /**
     * The template_ values follow text order. template_1 is 2131756228, template_10 to template_16
     * fill 2131756229 to 2131756235, template_2 is 2131756236 and template_9 ends the run at
     * 2131756243. "temp_" came earlier because '_' sorts before 'l'.
     */
    @StringRes
    public static final int template_1 = 2131756228;
    @StringRes
    public static final int template_10 = 2131756229;
    @StringRes
    public static final int template_11 = 2131756230;
    @StringRes
    public static final int template_12 = 2131756231;
    @StringRes
    public static final int template_13 = 2131756232;
    @StringRes
    public static final int template_14 = 2131756233;
    @StringRes
    public static final int template_15 = 2131756234;
    @StringRes
    public static final int template_16 = 2131756235;
    @StringRes
    public static final int template_2 = 2131756236;
    @StringRes
    public static final int template_3 = 2131756237;
    @StringRes
    public static final int template_4 = 2131756238;
    @StringRes
    public static final int template_5 = 2131756239;
    @StringRes
    public static final int template_6 = 2131756240;
    @StringRes
    public static final int template_7 = 2131756241;
    @StringRes
    public static final int template_8 = 2131756242;
    @StringRes
    public static final int template_9 = 2131756243;
    /**
     * temporary_pwd_record, at 2131756244, follows the template_ block because "templ" sorts
     * before "tempo".
     */
    @StringRes
    public static final int temporary_pwd_record = 2131756244;
    /**
     * this_call_has_been_answered jumps to 2131756249, so four values are skipped after
     * temporary_pwd_record.
     */
    @StringRes
    public static final int this_call_has_been_answered = 2131756249;
    @StringRes
    public static final int timeout = 2131756250;
    @StringRes
    public static final int tip = 2131756251;
    @StringRes
    public static final int tip_binding = 2131756252;
    @StringRes
    public static final int tip_wifi_pair = 2131756253;
    @StringRes
    public static final int title_name = 2131756254;
    @StringRes
    public static final int title_settings_dialog = 2131756255;
    @StringRes
    public static final int to_activate = 2131756256;
    @StringRes
    public static final int to_connect = 2131756257;
    /**
     * In the txt_ family, txt_10 (2131756259) sits between txt_1 (2131756258) and txt_2
     * (2131756260). txt_20 comes next at 2131756261, before txt_3 at 2131756262.
     */
    @StringRes
    public static final int txt_1 = 2131756258;
    @StringRes
    public static final int txt_10 = 2131756259;
    @StringRes
    public static final int txt_2 = 2131756260;
    @StringRes
    public static final int txt_20 = 2131756261;
    @StringRes
    public static final int txt_3 = 2131756262;
    @StringRes
    public static final int txt_4 = 2131756263;
    /**
     * txt_4_1, at 2131756264, falls between txt_4 at 2131756263 and txt_5 at 2131756265. The same
     * shape repeats with txt_5_1.
     */
    @StringRes
    public static final int txt_4_1 = 2131756264;
    @StringRes
    public static final int txt_5 = 2131756265;
    @StringRes
    public static final int txt_5_1 = 2131756266;
    @StringRes
    public static final int txt_6 = 2131756267;
    @StringRes
    public static final int txt_7 = 2131756268;
    @StringRes
    public static final int txt_8 = 2131756269;
    @StringRes
    public static final int txt_9 = 2131756270;
    @StringRes
    public static final int txt_privacy = 2131756271;
    @StringRes
    public static final int unable_to_establish_connection_1 = 2131756272;
    @StringRes
    public static final int unable_to_establish_connection_2 = 2131756273;
    @StringRes
    public static final int unbind = 2131756274;
    @StringRes
    public static final int unbind_lock = 2131756275;
    @StringRes
    public static final int unbind_lock_device = 2131756276;
    @StringRes
    public static final int unbind_mailbox_device = 2131756277;
    @StringRes
    public static final int unbind_pushll = 2131756278;
    @StringRes
    public static final int unknown_exception = 2131756279;
    /**
     * unlock_twice_without_reply is at 2131756281, and 2131756280 is skipped after
     * unknown_exception at 2131756279.
     */
    @StringRes
    public static final int unlock_twice_without_reply = 2131756281;
    @StringRes
    public static final int unpair = 2131756282;
    @StringRes
    public static final int unpair_success = 2131756283;
    @StringRes
    public static final int unpairing_device = 2131756284;
    @StringRes
    public static final int update_now = 2131756285;
    /**
     * Each url_ field is still an int key, like every other field. Reading one through getString
     * yields the stored text, and the prefix changes nothing about how the value is resolved.
     */
    @StringRes
    public static final int url_about = 2131756286;
    @StringRes
    public static final int url_agreement = 2131756287;
    @StringRes
    public static final int url_help = 2131756288;
    @StringRes
    public static final int url_privacy_policy = 2131756289;
    @StringRes
    public static final int url_problem = 2131756290;
    @StringRes
    public static final int user_account = 2131756291;
    @StringRes
    public static final int user_agreement = 2131756292;
    /**
     * user_manage jumps to 2131756349, after user_agreement at 2131756292, so 56 values are
     * skipped. user_pwd_confirm follows at 2131756352.
     */
    @StringRes
    public static final int user_manage = 2131756349;
    @StringRes
    public static final int user_pwd_confirm = 2131756352;
    /**
     * valid_time is at 2131756375, 23 above user_pwd_confirm. valid_time_1, at 2131756376, takes
     * the next value by the shorter-name-first rule.
     */
    @StringRes
    public static final int valid_time = 2131756375;
    @StringRes
    public static final int valid_time_1 = 2131756376;
    @StringRes
    public static final int verify_failed = 2131756377;
    @StringRes
    public static final int voice_interruption = 2131756378;
    /**
     * warm_tip is at 2131756383, after voice_interruption at 2131756378, so four values are
     * skipped.
     */
    @StringRes
    public static final int warm_tip = 2131756383;
    @StringRes
    public static final int warning_msg = 2131756384;
    @StringRes
    public static final int warning_txt = 2131756385;
    /**
     * welcome_use jumps to 2131756393, after warning_txt at 2131756385. The wifi_ fields then run
     * unbroken through 2131756411.
     */
    @StringRes
    public static final int welcome_use = 2131756393;
    @StringRes
    public static final int wifi_config = 2131756394;
    @StringRes
    public static final int wifi_config_bind = 2131756395;
    @StringRes
    public static final int wifi_config_confirm = 2131756396;
    @StringRes
    public static final int wifi_config_confirm_1 = 2131756397;
    @StringRes
    public static final int wifi_config_device_reset = 2131756398;
    @StringRes
    public static final int wifi_config_device_reset_1 = 2131756399;
    @StringRes
    public static final int wifi_config_device_reset_2 = 2131756400;
    @StringRes
    public static final int wifi_config_device_reset_3 = 2131756401;
    @StringRes
    public static final int wifi_config_pair = 2131756402;
    @StringRes
    public static final int wifi_config_tip1 = 2131756403;
    @StringRes
    public static final int wifi_config_tip2 = 2131756404;
    @StringRes
    public static final int wifi_config_tip2_1 = 2131756405;
    @StringRes
    public static final int wifi_config_tip3 = 2131756406;
    @StringRes
    public static final int wifi_config_tip4 = 2131756407;
    @StringRes
    public static final int wifi_configuring = 2131756408;
    @StringRes
    public static final int wifi_connect_warning = 2131756409;
    @StringRes
    public static final int wifi_not_connected = 2131756410;
    @StringRes
    public static final int wifi_pair_failed = 2131756411;
    /**
     * yourself, at 2131756417, is the last and largest value among the 536 annotated fields in
     * this class, six above wifi_pair_failed.
     */
    @StringRes
    public static final int yourself = 2131756417;

    /**
     * The constructor is private and empty, which blocks instances from outside the class. All
     * access goes through the static fields.
     */
    private R$string() {
    }
}
