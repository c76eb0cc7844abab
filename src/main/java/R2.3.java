/**
 * Every field here is a public static final int set from a literal, so it is a compile-time
 * constant. Java copies its value into each class that reads it, so a class compiled against an
 * older copy keeps the old number until it is recompiled. After any value changes, rebuild every
 * class that uses this one. Because the values are constants, they can also serve as switch case
 * labels and annotation arguments.
 */
public final class R2 {

    /**
     * Four ids from 11299 to 11302, one apart. 11299 comes right after the last menu id, 11298, so
     * plurals and menu together form one unbroken run from 11286 to 11302.
     */
    public static final class plurals {
        /**
         * Keep each value distinct across all groups in this class. Two ids with the same number
         * cannot sit as case labels in one switch, because javac rejects duplicate case constants.
         */
        public static final int mtrl_badge_content_description = 11299;
        public static final int place_details_photo_count = 11300;
        public static final int place_details_ratings_content_description = 11301;
        public static final int place_details_review_count_a11y_label = 11302;
    }

    /**
     * Thirteen ids from 11286 to 11298, in the same order as the names. The lowest is
     * crop_image_menu (11286) and the highest is trip_edit_menu (11298), so 11298 - 11286 + 1 = 13
     * entries.
     */
    public static final class menu {
        /**
         * Giving a new name a number already taken here or in plurals would make two ids equal.
         * Code that tells resources apart by comparing these ints could then no longer separate
         * them.
         */
        public static final int crop_image_menu = 11286;
        public static final int crop_menu = 11287;
        public static final int filter_menu = 11288;
        public static final int map_menu = 11289;
        public static final int menu_filter = 11290;
        public static final int menu_main = 11291;
        public static final int menu_picker = 11292;
        public static final int menu_preview = 11293;
        public static final int menu_trip = 11294;
        public static final int new_search_menu = 11295;
        public static final int photo_more_menu = 11296;
        public static final int search_menu = 11297;
        public static final int trip_edit_menu = 11298;
    }

    /**
     * 161 ids from 10571 to 10731, with no gaps (10731 - 10571 + 1 = 161). Names are in plain
     * character order, which puts a double underscore before an underscore and a letter. Each
     * value is one more than the line above it.
     */
    public static final class layout {
        /**
         * This group's lowest id, 10571, sits below menu's lowest (11286). The groups do not share
         * one ascending sequence in the order they appear in this file.
         */
        public static final int abc_action_bar_title_item = 10571;
        public static final int abc_action_bar_up_container = 10572;
        public static final int abc_action_menu_item_layout = 10573;
        public static final int abc_action_menu_layout = 10574;
        public static final int abc_action_mode_bar = 10575;
        public static final int abc_action_mode_close_item_material = 10576;
        public static final int abc_activity_chooser_view = 10577;
        public static final int abc_activity_chooser_view_list_item = 10578;
        public static final int abc_alert_dialog_button_bar_material = 10579;
        public static final int abc_alert_dialog_material = 10580;
        public static final int abc_alert_dialog_title_material = 10581;
        public static final int abc_cascading_menu_item_layout = 10582;
        public static final int abc_dialog_title_material = 10583;
        public static final int abc_expanded_menu_layout = 10584;
        public static final int abc_list_menu_item_checkbox = 10585;
        public static final int abc_list_menu_item_icon = 10586;
        public static final int abc_list_menu_item_layout = 10587;
        public static final int abc_list_menu_item_radio = 10588;
        public static final int abc_popup_menu_header_item_layout = 10589;
        public static final int abc_popup_menu_item_layout = 10590;
        public static final int abc_screen_content_include = 10591;
        public static final int abc_screen_simple = 10592;
        public static final int abc_screen_simple_overlay_action_mode = 10593;
        public static final int abc_screen_toolbar = 10594;
        public static final int abc_search_dropdown_item_icons_2line = 10595;
        public static final int abc_search_view = 10596;
        public static final int abc_select_dialog_material = 10597;
        public static final int abc_tooltip = 10598;
        public static final int about_tab_feature = 10599;
        public static final int about_tab_horizontal_divider = 10600;
        public static final int about_tab_section_title = 10601;
        public static final int active_trip_list_items = 10602;
        /**
         * activity__addvechicle_maintance sorts before activity_active_assist_map because the
         * second underscore compares lower than the letter a. The ids follow that order: 10603
         * here, then 10604.
         */
        public static final int activity__addvechicle_maintance = 10603;
        public static final int activity_active_assist_map = 10604;
        public static final int activity_active_driver_document = 10605;
        public static final int activity_active_driver_profile_info = 10606;
        public static final int activity_active_trips = 10607;
        public static final int activity_add_driver = 10608;
        public static final int activity_add_driver_new = 10609;
        public static final int activity_add_expense = 10610;
        public static final int activity_add_fleet = 10611;
        public static final int activity_add_fleet_new = 10612;
        public static final int activity_add_gasolin = 10613;
        public static final int activity_add_member = 10614;
        public static final int activity_add_service = 10615;
        public static final int activity_all_trips = 10616;
        public static final int activity_amendments = 10617;
        public static final int activity_app_demo = 10618;
        public static final int activity_assign_driver_list = 10619;
        public static final int activity_assocaiate_image = 10620;
        public static final int activity_base = 10621;
        public static final int activity_base_cloud = 10622;
        public static final int activity_blank_supporting = 10623;
        public static final int activity_cancel_delvery = 10624;
        public static final int activity_change_vehicle_list = 10625;
        public static final int activity_chat = 10626;
        public static final int activity_company_dynamic_fare_receipt = 10627;
        public static final int activity_company_job = 10628;
        public static final int activity_corporate = 10629;
        public static final int activity_create_nemttrip = 10630;
        public static final int activity_create_nemttrip_new = 10631;
        public static final int activity_daily_earning = 10632;
        public static final int activity_decorder = 10633;
        public static final int activity_display_fare = 10634;
        public static final int activity_dispute_chat = 10635;
        public static final int activity_documents = 10636;
        public static final int activity_driver_fare_calculater = 10637;
        public static final int activity_driver_home_walkthrough = 10638;
        public static final int activity_drop_type = 10639;
        public static final int activity_dual_cam = 10640;
        public static final int activity_earning_main = 10641;
        public static final int activity_fare_parameters = 10642;
        public static final int activity_file_reader = 10643;
        public static final int activity_finish_confirmation = 10644;
        public static final int activity_go_to_market_place = 10645;
        public static final int activity_go_to_store = 10646;
        public static final int activity_grievance_report = 10647;
        public static final int activity_image_viewer = 10648;
        public static final int activity_incentives = 10649;
        public static final int activity_initial_app_configuration = 10650;
        public static final int activity_line_trips = 10651;
        public static final int activity_list_amendment = 10652;
        public static final int activity_main = 10653;
        public static final int activity_main_fare_display_notification = 10654;
        public static final int activity_main_screen = 10655;
        public static final int activity_maintenance_details = 10656;
        public static final int activity_make_trip = 10657;
        public static final int activity_map = 10658;
        public static final int activity_meter_reading = 10659;
        /**
         * activity_meter_reading_new is 10660, activity_meter_reading_new2 is 10661 and
         * activity_meter_reading is 10659. Each name that extends a shorter name comes right after
         * it and takes the next number.
         */
        public static final int activity_meter_reading_new = 10660;
        public static final int activity_meter_reading_new2 = 10661;
        public static final int activity_notification_main_fare_display = 10662;
        public static final int activity_notifications = 10663;
        public static final int activity_offrecord_assigned_trips = 10664;
        public static final int activity_pdf = 10665;
        public static final int activity_photo_pager = 10666;
        public static final int activity_photo_picker = 10667;
        public static final int activity_place_autocomplete_fragment = 10668;
        public static final int activity_player_view_demo = 10669;
        public static final int activity_priority = 10670;
        public static final int activity_pro_tips = 10671;
        public static final int activity_profile = 10672;
        public static final int activity_profile_pic = 10673;
        public static final int activity_qr_code = 10674;
        public static final int activity_request_invoice = 10675;
        public static final int activity_return_assistance = 10676;
        public static final int activity_select_company = 10677;
        public static final int activity_services_type = 10678;
        public static final int activity_splash = 10679;
        public static final int activity_toll_new = 10680;
        public static final int activity_trip_call_walkthrough = 10681;
        public static final int activity_trip_invoice = 10682;
        public static final int activity_trips_route = 10683;
        public static final int activity_update = 10684;
        public static final int activity_urgent_trip_detail = 10685;
        public static final int activity_video_player = 10686;
        public static final int activity_video_view = 10687;
        public static final int activity_view_driver_details = 10688;
        public static final int activity_view_pager = 10689;
        public static final int activity_way_points = 10690;
        public static final int amu_info_window = 10691;
        public static final int amu_text_bubble = 10692;
        public static final int amu_webview = 10693;
        public static final int app_toolbar = 10694;
        public static final int app_toolbar_2 = 10695;
        public static final int app_toolbar_company_job = 10696;
        public static final int app_toolbar_corporate_job = 10697;
        public static final int assist_info_trip_card = 10698;
        public static final int autocomplete_activity = 10699;
        public static final int autocomplete_fullscreen = 10700;
        public static final int autocomplete_google_maps_attribution = 10701;
        public static final int autocomplete_no_matching_results = 10702;
        public static final int autocomplete_prediction_item = 10703;
        public static final int autocomplete_search_bar = 10704;
        public static final int base_layout = 10705;
        public static final int bottom_sheet_active_trips = 10706;
        public static final int bottomsheet_member_database = 10707;
        public static final int browser_actions_context_menu_page = 10708;
        public static final int browser_actions_context_menu_row = 10709;
        public static final int calendar_view = 10710;
        /**
         * camera2view (10711) comes before cameraview (10712) because the digit 2 compares lower
         * than the letter v.
         */
        public static final int camera2view = 10711;
        public static final int cameraview = 10712;
        public static final int car_selection_item = 10713;
        public static final int car_selection_item_two = 10714;
        public static final int card_all_trips = 10715;
        public static final int changepassword = 10716;
        public static final int co_pay_accepted_list_items_new = 10717;
        public static final int co_pay_list_item_new = 10718;
        public static final int common_driver_on_his_way_card = 10719;
        public static final int common_driver_on_his_way_card_new = 10720;
        public static final int common_fare_calculator = 10721;
        public static final int common_static_card = 10722;
        public static final int common_static_fare_calculator_card = 10723;
        public static final int common_static_fare_calculator_card_two = 10724;
        public static final int common_static_trip_detail = 10725;
        public static final int content_chat = 10726;
        public static final int content_decoder = 10727;
        public static final int content_player_view_demo = 10728;
        public static final int content_video_view = 10729;
        public static final int content_view_pager = 10730;
        public static final int counters_list_items = 10731;
    }

    /**
     * 318 ids from 13519 to 13836, with no gaps (13836 - 13519 + 1 = 318). They are the highest
     * values in this class and do not overlap any other group.
     */
    public static final class string {
        /**
         * Ids rise by one per line in name order. Adding a name in the middle and renumbering
         * everything below it changes every later value. Under the compile-time inlining rule,
         * that is only consistent if every user is recompiled.
         */
        public static final int this_trip_has_been_closed_successfully = 13519;
        public static final int this_will_add_a_reminder_for_below_selected_minutes_before_the_pickup_time_of_this_trip = 13520;
        public static final int ticket_citation_issued = 13521;
        public static final int ticket_no = 13522;
        public static final int time = 13523;
        public static final int time_format12 = 13524;
        public static final int time_format24 = 13525;
        public static final int time_formatt = 13526;
        public static final int time_in = 13527;
        public static final int time_in_at = 13528;
        public static final int time_in_clock_in = 13529;
        public static final int time_in_out = 13530;
        public static final int time_in_tooltip_msg = 13531;
        public static final int time_logs = 13532;
        public static final int time_out = 13533;
        public static final int time_simple = 13534;
        public static final int time_stamps = 13535;
        public static final int timesheet_history = 13536;
        public static final int tip_cncled = 13537;
        public static final int tip_information = 13538;
        public static final int tips_not_wifi = 13539;
        public static final int tips_not_wifi_cancel = 13540;
        public static final int tips_not_wifi_confirm = 13541;
        public static final int tir_brks = 13542;
        public static final int tires_appears_ok = 13543;
        public static final int tires_wheels = 13544;
        public static final int title = 13545;
        /**
         * title__ (13546) comes right after title (13545) and before title_activity_chat (13547).
         * A name that only adds underscores still takes its own number.
         */
        public static final int title__ = 13546;
        public static final int title_activity_chat = 13547;
        public static final int title_activity_maintenance = 13548;
        public static final int title_activity_player_view_demo = 13549;
        public static final int title_activity_view_pager = 13550;
        public static final int title_drawer_of_convenience = 13551;
        public static final int title_easily_change_eta = 13552;
        public static final int title_fare_calculator = 13553;
        public static final int title_multiple_payment_modes = 13554;
        public static final int title_settings_dialog = 13555;
        public static final int title_upfront_Payment = 13556;
        public static final int tk_pymnt = 13557;
        public static final int to_accept_and_satrt_your_assigned_trips_open_assigned_trips_section_from_the_side_menu = 13558;
        public static final int today = 13559;
        public static final int today_earning = 13560;
        public static final int today_s_completed_trips = 13561;
        public static final int today_s_load = 13562;
        public static final int today_s_remaining_trips = 13563;
        public static final int today_s_route = 13564;
        public static final int today_s_shift = 13565;
        public static final int today_s_vehicle = 13566;
        public static final int todays_status = 13567;
        public static final int todays_trips = 13568;
        public static final int toll = 13569;
        public static final int tolls_fee = 13570;
        public static final int tomtom_go = 13571;
        public static final int tool_tip_location_msg = 13572;
        public static final int tooltip_msgss = 13573;
        public static final int tooltips_msgg = 13574;
        public static final int total = 13575;
        /**
         * total_4 (13576) sorts before total__ (13577) because a digit compares lower than an
         * underscore. That is the reverse of the title/title__ pair above, where nothing follows
         * the underscores.
         */
        public static final int total_4 = 13576;
        public static final int total__ = 13577;
        public static final int total_break_hours = 13578;
        public static final int total_cost = 13579;
        public static final int total_fare = 13580;
        public static final int total_fare_without_start = 13581;
        public static final int total_invoice_price = 13582;
        public static final int total_invoice_price_1 = 13583;
        public static final int total_working_hours = 13584;
        public static final int toyota = 13585;
        public static final int toyota_1 = 13586;
        public static final int tp_upd = 13587;
        public static final int tpscobbsv = 13588;
        public static final int track_history = 13589;
        public static final int tracking_number = 13590;
        public static final int traffic_signals_controls_violated = 13591;
        public static final int transported_by_ambulance = 13592;
        public static final int trip_cancel_msg = 13593;
        public static final int trip_cancellation = 13594;
        public static final int trip_completed = 13595;
        public static final int trip_completion = 13596;
        public static final int trip_details = 13597;
        public static final int trip_finished = 13598;
        public static final int trip_from = 13599;
        public static final int trip_has_finished_successfully = 13600;
        public static final int trip_history = 13601;
        public static final int trip_id = 13602;
        public static final int trip_idd = 13603;
        public static final int trip_leg_id = 13604;
        public static final int trip_notes = 13605;
        public static final int trip_update = 13606;
        public static final int trips = 13607;
        public static final int trips__ = 13608;
        public static final int trips_calendar = 13609;
        public static final int trips_for_this_date = 13610;
        public static final int trips_in_progress = 13611;
        public static final int trips_iprogress = 13612;
        public static final int trips_route = 13613;
        public static final int trips_status = 13614;
        public static final int trp = 13615;
        public static final int trp_fwdng = 13616;
        public static final int trp_n_asg_dr = 13617;
        public static final int trp_rmd = 13618;
        public static final int trps = 13619;
        /**
         * The ts names sort as text, not as numbers. ts1 is 13620, ts10 through ts19 follow as
         * 13621 to 13629, and ts2 comes only after them at 13631. Don't assume that tsN plus one
         * gives ts(N+1).
         */
        public static final int ts1 = 13620;
        public static final int ts10 = 13621;
        public static final int ts11 = 13622;
        public static final int ts12 = 13623;
        public static final int ts13 = 13624;
        public static final int ts14 = 13625;
        public static final int ts15 = 13626;
        public static final int ts16 = 13627;
        public static final int ts17 = 13628;
        public static final int ts18 = 13629;
        public static final int ts19 = 13630;
        /**
         * ts2 is 13631, eleven more than ts1 (13620), because ts1 and ts10 through ts19 take the
         * ten values in between. In the same way, ts3 at 13642 comes after ts20 through ts29.
         */
        public static final int ts2 = 13631;
        public static final int ts20 = 13632;
        public static final int ts21 = 13633;
        public static final int ts22 = 13634;
        public static final int ts23 = 13635;
        public static final int ts24 = 13636;
        public static final int ts25 = 13637;
        public static final int ts26 = 13638;
        public static final int ts27 = 13639;
        public static final int ts28 = 13640;
        public static final int ts29 = 13641;
        public static final int ts3 = 13642;
        public static final int ts30 = 13643;
        public static final int ts31 = 13644;
        public static final int ts32 = 13645;
        public static final int ts33 = 13646;
        public static final int ts34 = 13647;
        /**
         * ts4 (13648) comes after ts34 (13647), and ts9 (13653) ends the ts run. The 34 ts names
         * fill 13620 to 13653 without a gap.
         */
        public static final int ts4 = 13648;
        public static final int ts5 = 13649;
        public static final int ts6 = 13650;
        public static final int ts7 = 13651;
        public static final int ts8 = 13652;
        public static final int ts9 = 13653;
        /**
         * The run continues right after ts9 (13653) with two_mile_radious at 13654. Nothing
         * outside the ts names sits inside their range.
         */
        public static final int two_mile_radious = 13654;
        public static final int two_way_communication_devicee = 13655;
        public static final int type_2_ev_connector_type = 13656;
        public static final int u_have = 13657;
        public static final int u_hv_trip = 13658;
        public static final int un_error = 13659;
        public static final int un_mark = 13660;
        public static final int unab_req = 13661;
        public static final int unable_to_complete_action = 13662;
        public static final int unable_to_complete_transaction = 13663;
        public static final int unable_to_fetch_data_from_server = 13664;
        public static final int unable_to_load_data_please_try_later = 13665;
        public static final int unable_toget_perm = 13666;
        public static final int unasgnd = 13667;
        public static final int unbl_us_mp = 13668;
        public static final int unble_us_mp = 13669;
        public static final int under_the_hood = 13670;
        public static final int undo = 13671;
        public static final int unkn = 13672;
        public static final int unknown = 13673;
        public static final int unknown_ev_connector_type = 13674;
        public static final int unloack_to_ww = 13675;
        public static final int upcoming_jobs = 13676;
        public static final int upcoming_trips = 13677;
        public static final int update = 13678;
        /**
         * Numbered suffixes such as update_1, urgent_trip1 and yes1 are separate constants with
         * their own values, not offsets of the base name. For example, update is 13678 and
         * update_1 is 13679.
         */
        public static final int update_1 = 13679;
        public static final int upfrnt = 13680;
        public static final int upfront_receipt = 13681;
        public static final int upload_driver_licence_image = 13682;
        public static final int upload_driver_licence_image2 = 13683;
        public static final int upload_image = 13684;
        public static final int upload_profile_image = 13685;
        public static final int upload_signature = 13686;
        public static final int urgent_trip = 13687;
        public static final int urgent_trip1 = 13688;
        public static final int urgent_trip_detail = 13689;
        public static final int url_privacy = 13690;
        public static final int url_terms = 13691;
        public static final int use_acc_pass = 13692;
        public static final int use_biometric_label = 13693;
        public static final int use_biometric_login = 13694;
        public static final int use_biometric_or_screen_lock_label = 13695;
        public static final int use_company_adrs = 13696;
        public static final int use_face_label = 13697;
        public static final int use_face_or_screen_lock_label = 13698;
        public static final int use_fingerprint_label = 13699;
        public static final int use_fingerprint_or_screen_lock_label = 13700;
        public static final int use_screen_lock_label = 13701;
        public static final int vdc_manual = 13702;
        public static final int veh_bdy = 13703;
        public static final int veh_decal_no = 13704;
        public static final int veh_failed = 13705;
        public static final int veh_inspec = 13706;
        public static final int veh_make = 13707;
        public static final int veh_model = 13708;
        public static final int veh_passed = 13709;
        public static final int veh_sig = 13710;
        public static final int vehicle = 13711;
        public static final int vehicle__ = 13712;
        public static final int vehicle_condition = 13713;
        public static final int vehicle_current_location = 13714;
        public static final int vehicle_details = 13715;
        public static final int vehicle_expense = 13716;
        public static final int vehicle_information = 13717;
        public static final int vehicle_inspection = 13718;
        public static final int vehicle_insurance_image = 13719;
        public static final int vehicle_maintenance = 13720;
        public static final int vehicle_record = 13721;
        public static final int vehicle_selection = 13722;
        public static final int vest = 13723;
        public static final int video = 13724;
        public static final int videos_tutorial = 13725;
        public static final int view_details = 13726;
        public static final int view_pdf = 13727;
        public static final int view_privacy_link = 13728;
        public static final int view_privacy_link_content_description = 13729;
        public static final int view_receipt = 13730;
        public static final int view_terms_link = 13731;
        public static final int view_terms_link_content_description = 13732;
        public static final int view_today_s_route = 13733;
        public static final int vin = 13734;
        public static final int vin_ = 13735;
        public static final int vip_trip = 13736;
        public static final int vrsn = 13737;
        public static final int wait_location = 13738;
        public static final int wait_time = 13739;
        public static final int wait_time_1 = 13740;
        public static final int wait_time_2 = 13741;
        public static final int waiting_since = 13742;
        public static final int walkthrough_guide = 13743;
        public static final int wall_outlet_ev_connector_type = 13744;
        public static final int want_to_sign_into_another_account = 13745;
        public static final int war = 13746;
        public static final int warning = 13747;
        public static final int wav = 13748;
        public static final int way_points = 13749;
        public static final int waze = 13750;
        public static final int wch_strpd = 13751;
        public static final int we_have_upgrade = 13752;
        public static final int weather_at_the_time_of_accident = 13753;
        /**
         * Each of these four names ends in a different suffix, and each gets its own consecutive
         * value, 13754 to 13757.
         */
        public static final int wed_dec_2017_10_15 = 13754;
        public static final int wed_dec_2017_10_15_1 = 13755;
        public static final int wed_dec_2017_10_15_2 = 13756;
        public static final int wed_dec_2017_10_15_3 = 13757;
        public static final int weekly = 13758;
        public static final int weekly_earning = 13759;
        public static final int weight = 13760;
        public static final int what_type_of_drop_off_it_is = 13761;
        public static final int what_version = 13762;
        public static final int wheelchair_training = 13763;
        public static final int when_you_reach_at_the_pick_point = 13764;
        public static final int where_the_treatment_is_done = 13765;
        public static final int who_do_you_think_caused_the_accident = 13766;
        public static final int who_received_ticket_citation = 13767;
        public static final int who_was_at_fault = 13768;
        public static final int why_are_you_cancelling = 13769;
        public static final int why_are_you_dropping = 13770;
        public static final int will_call = 13771;
        public static final int will_call_activate = 13772;
        public static final int windshield_sipers_washer = 13773;
        public static final int without_a_scheduled_trip_for_today_you_won_t_be_able_to_clock_in_please_contact_your_dispatcher = 13774;
        public static final int witnesses = 13775;
        public static final int wkng_hr = 13776;
        public static final int wnd_sh = 13777;
        public static final int working_hours = 13778;
        public static final int working_hours_2 = 13779;
        public static final int wr = 13780;
        public static final int write_data = 13781;
        public static final int write_dispatch_notes = 13782;
        public static final int write_dispatcher_notes = 13783;
        public static final int write_query = 13784;
        public static final int write_your_message_here = 13785;
        public static final int write_your_message_here_1 = 13786;
        public static final int write_your_notes_here = 13787;
        public static final int write_your_query_here = 13788;
        public static final int write_your_reason = 13789;
        public static final int write_your_reason_here = 13790;
        public static final int wrong_passcode = 13791;
        public static final int yamsol_llc_usa = 13792;
        public static final int year = 13793;
        public static final int yes = 13794;
        /**
         * yes1 (13795) comes before yes_archive (13796) because the digit 1 compares lower than an
         * underscore.
         */
        public static final int yes1 = 13795;
        public static final int yes_archive = 13796;
        public static final int yes_assistance_is_required = 13797;
        public static final int yes_delete = 13798;
        public static final int yes_logout = 13799;
        public static final int yes_open = 13800;
        public static final int you_are_currently_offline = 13801;
        public static final int you_can_add_toll_tips = 13802;
        public static final int you_can_include_a_maximum_of_two_passengers = 13803;
        public static final int you_can_include_a_maximum_of_two_witnesses = 13804;
        public static final int you_can_navigate_tool_tipmsg = 13805;
        public static final int you_can_not_set_pass_date = 13806;
        public static final int you_can_see_member_pickup_and_dropp_off_tool_tp_msg = 13807;
        public static final int you_can_see_trips_notes_make_call_tooltip_msg = 13808;
        public static final int you_don_t_have_account = 13809;
        public static final int you_have_arrived_late = 13810;
        public static final int you_have_near_hail = 13811;
        public static final int you_have_no_delivery = 13812;
        public static final int you_have_reached_at_destination_please_mark_trip_as_arrived_safely = 13813;
        public static final int you_have_reached_at_pickup_point_please_mark_trip_as_on_scene = 13814;
        public static final int you_have_save_no_trip = 13815;
        public static final int you_haven_t_marked_your_timings_for_today = 13816;
        public static final int you_need_to_enter_current_odometer_value_before_ending_your_day = 13817;
        public static final int you_no_history = 13818;
        public static final int you_reserve_delivery_has_been_cancelled = 13819;
        public static final int you_were_on_break = 13820;
        public static final int your_aucc_inactive = 13821;
        public static final int your_authentical_token = 13822;
        public static final int your_bucks_for = 13823;
        public static final int your_current_location = 13824;
        public static final int your_earning = 13825;
        public static final int your_preferences_are_saved_successfully = 13826;
        public static final int your_profile_is_incomplete_please_provide_upload_below_missing_information = 13827;
        public static final int your_trip_save_successfully = 13828;
        public static final int your_vehicle_selection_is_expire = 13829;
        public static final int zip_code = 13830;
        public static final int zip_code_member = 13831;
        public static final int zip_code_two = 13832;
        /**
         * The last four names share the zxing_ prefix and take 13833 to 13836, the top of this
         * group and of the whole class. A name added after them would take 13837.
         */
        public static final int zxing_app_name = 13833;
        public static final int zxing_button_ok = 13834;
        public static final int zxing_msg_camera_framework_bug = 13835;
        /**
         * This is the highest value in the class. No group holds a number above 13836, so any new
         * group can start from 13837 without overlapping an existing id.
         */
        public static final int zxing_msg_default_status = 13836;
    }

}
