/**
 * Holds integer identifiers grouped by nested class. Every field is a static final int set from a
 * literal, so it is a compile-time constant. The compiler copies the number into every class that
 * reads it. Changing a value here does not reach already-compiled users until they are recompiled
 * too.
 */
public final class R2 {
    /**
     * Entries are listed in name order and numbered consecutively without gaps, from 5038 on the
     * first line to 5470 on the last. That makes 5470 - 5038 + 1 = 433 constants. Each number
     * belongs to exactly one name in the shown code.
     */
    public static final class drawable {
        /**
         * A leading double underscore is legal in a Java identifier. This name must be written
         * exactly as it stands at every use.
         */
        public static final int __picker_camera = 5038;
        public static final int __picker_checkbox_bg = 5039;
        public static final int __picker_checkbox_marked = 5040;
        public static final int __picker_checkbox_n = 5041;
        public static final int __picker_delete = 5042;
        public static final int __picker_ic_camera_n = 5043;
        public static final int __picker_ic_camera_p = 5044;
        public static final int __picker_ic_delete_n = 5045;
        public static final int __picker_ic_delete_p = 5046;
        /**
         * Names with this prefix run without a break from 5047 to 5125. They sit inside the same
         * consecutive sequence as the rest of the group, not in a separate range.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 5047;
        public static final int abc_action_bar_item_background_material = 5048;
        public static final int abc_btn_borderless_material = 5049;
        public static final int abc_btn_check_material = 5050;
        public static final int abc_btn_check_material_anim = 5051;
        public static final int abc_btn_check_to_on_mtrl_000 = 5052;
        public static final int abc_btn_check_to_on_mtrl_015 = 5053;
        public static final int abc_btn_colored_material = 5054;
        public static final int abc_btn_default_mtrl_shape = 5055;
        public static final int abc_btn_radio_material = 5056;
        public static final int abc_btn_radio_material_anim = 5057;
        public static final int abc_btn_radio_to_on_mtrl_000 = 5058;
        public static final int abc_btn_radio_to_on_mtrl_015 = 5059;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 5060;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 5061;
        public static final int abc_cab_background_internal_bg = 5062;
        public static final int abc_cab_background_top_material = 5063;
        public static final int abc_cab_background_top_mtrl_alpha = 5064;
        public static final int abc_control_background_material = 5065;
        public static final int abc_dialog_material_background = 5066;
        public static final int abc_edit_text_material = 5067;
        public static final int abc_ic_ab_back_material = 5068;
        public static final int abc_ic_arrow_drop_right_black_24dp = 5069;
        public static final int abc_ic_clear_material = 5070;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 5071;
        public static final int abc_ic_go_search_api_material = 5072;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 5073;
        public static final int abc_ic_menu_cut_mtrl_alpha = 5074;
        public static final int abc_ic_menu_overflow_material = 5075;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 5076;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 5077;
        public static final int abc_ic_menu_share_mtrl_alpha = 5078;
        public static final int abc_ic_search_api_material = 5079;
        public static final int abc_ic_voice_search_api_material = 5080;
        public static final int abc_item_background_holo_dark = 5081;
        public static final int abc_item_background_holo_light = 5082;
        public static final int abc_list_divider_material = 5083;
        public static final int abc_list_divider_mtrl_alpha = 5084;
        public static final int abc_list_focused_holo = 5085;
        public static final int abc_list_longpressed_holo = 5086;
        public static final int abc_list_pressed_holo_dark = 5087;
        public static final int abc_list_pressed_holo_light = 5088;
        public static final int abc_list_selector_background_transition_holo_dark = 5089;
        public static final int abc_list_selector_background_transition_holo_light = 5090;
        public static final int abc_list_selector_disabled_holo_dark = 5091;
        public static final int abc_list_selector_disabled_holo_light = 5092;
        public static final int abc_list_selector_holo_dark = 5093;
        public static final int abc_list_selector_holo_light = 5094;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 5095;
        public static final int abc_popup_background_mtrl_mult = 5096;
        public static final int abc_ratingbar_indicator_material = 5097;
        public static final int abc_ratingbar_material = 5098;
        public static final int abc_ratingbar_small_material = 5099;
        public static final int abc_scrubber_control_off_mtrl_alpha = 5100;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 5101;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 5102;
        public static final int abc_scrubber_primary_mtrl_alpha = 5103;
        public static final int abc_scrubber_track_mtrl_alpha = 5104;
        public static final int abc_seekbar_thumb_material = 5105;
        public static final int abc_seekbar_tick_mark_material = 5106;
        public static final int abc_seekbar_track_material = 5107;
        public static final int abc_spinner_mtrl_am_alpha = 5108;
        public static final int abc_spinner_textfield_background_material = 5109;
        public static final int abc_star_black_48dp = 5110;
        public static final int abc_star_half_black_48dp = 5111;
        public static final int abc_switch_thumb_material = 5112;
        public static final int abc_switch_track_mtrl_alpha = 5113;
        public static final int abc_tab_indicator_material = 5114;
        public static final int abc_tab_indicator_mtrl_alpha = 5115;
        public static final int abc_text_cursor_material = 5116;
        public static final int abc_text_select_handle_left_mtrl = 5117;
        public static final int abc_text_select_handle_middle_mtrl = 5118;
        public static final int abc_text_select_handle_right_mtrl = 5119;
        public static final int abc_textfield_activated_mtrl_alpha = 5120;
        public static final int abc_textfield_default_mtrl_alpha = 5121;
        public static final int abc_textfield_search_activated_mtrl_alpha = 5122;
        public static final int abc_textfield_search_default_mtrl_alpha = 5123;
        public static final int abc_textfield_search_material = 5124;
        public static final int abc_vector_test = 5125;
        public static final int accidential_arrow_down_circle = 5126;
        public static final int accidential_car = 5127;
        public static final int accidential_document_pics = 5128;
        public static final int accidential_icon_report = 5129;
        public static final int accidential_map_pointer = 5130;
        public static final int accidential_rectangle_gray = 5131;
        public static final int accidential_rectangle_red = 5132;
        public static final int accidential_sos = 5133;
        public static final int accounts_cover = 5134;
        public static final int add_bank = 5135;
        public static final int add_card = 5136;
        public static final int add_icon_3x = 5137;
        public static final int addother = 5138;
        public static final int address_field_icon = 5139;
        public static final int aero_icon = 5140;
        public static final int alarm_clock = 5141;
        public static final int alert_icon = 5142;
        public static final int alert_icon_two = 5143;
        public static final int american_flag = 5144;
        public static final int amu_bubble_mask = 5145;
        public static final int amu_bubble_shadow = 5146;
        public static final int angle_small_left = 5147;
        public static final int app_manual = 5148;
        public static final int app_setting = 5149;
        public static final int appicon_trans = 5150;
        public static final int appointment = 5151;
        public static final int approaching_icon = 5152;
        public static final int arrow_blue_3x = 5153;
        public static final int arrow_blue_3x_left = 5154;
        public static final int arrow_detail = 5155;
        public static final int arrow_down = 5156;
        public static final int arrow_left = 5157;
        public static final int assigned_trips = 5158;
        public static final int attache_icon = 5159;
        public static final int autocomplete_list_item_icon_background = 5160;
        public static final int avd_hide_password = 5161;
        public static final int avd_show_password = 5162;
        public static final int average = 5163;
        public static final int average_unselect = 5164;
        public static final int bar_indicator = 5165;
        public static final int bg = 5166;
        public static final int bg_material_item = 5167;
        public static final int bg_rect_blue = 5168;
        public static final int bg_rect_coffee = 5169;
        public static final int bg_rect_green = 5170;
        public static final int bg_rect_orange = 5171;
        public static final int bg_rect_red = 5172;
        public static final int bg_white = 5173;
        public static final int big_scanner = 5174;
        public static final int black_cross_24 = 5175;
        public static final int black_edit_24 = 5176;
        public static final int black_star = 5177;
        public static final int blacktop = 5178;
        public static final int blacktrans = 5179;
        public static final int bls_water_mark = 5180;
        public static final int blue_star = 5181;
        public static final int bluemapmarker = 5182;
        public static final int bolt_marketplace = 5183;
        public static final int border_camera = 5184;
        public static final int border_primary = 5185;
        public static final int bottom_rounded_orande = 5186;
        public static final int break_icon = 5187;
        public static final int break_icon_new = 5188;
        public static final int break_time = 5189;
        public static final int btn_checkbox_checked_mtrl = 5190;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 5191;
        public static final int btn_checkbox_unchecked_mtrl = 5192;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 5193;
        public static final int btn_radio_off_mtrl = 5194;
        public static final int btn_radio_off_to_on_mtrl_animation = 5195;
        public static final int btn_radio_on_mtrl = 5196;
        public static final int btn_radio_on_to_off_mtrl_animation = 5197;
        public static final int bulldozer = 5198;
        public static final int button = 5199;
        /**
         * Several names here differ only by a suffix or a short word, such as button_press_green
         * at 5202 and button_pressed_green at 5210. They are separate constants with different
         * values, not aliases. Picking the wrong one still compiles, so only the name tells them
         * apart.
         */
        public static final int button_border_two = 5200;
        public static final int button_disable_style = 5201;
        public static final int button_press_green = 5202;
        public static final int button_pressed = 5203;
        public static final int button_pressed_black = 5204;
        public static final int button_pressed_black_edged = 5205;
        public static final int button_pressed_black_stroke = 5206;
        public static final int button_pressed_black_tran = 5207;
        public static final int button_pressed_coffee = 5208;
        public static final int button_pressed_edged = 5209;
        public static final int button_pressed_green = 5210;
        public static final int button_pressed_grey = 5211;
        public static final int button_pressed_grey_new = 5212;
        public static final int button_pressed_orange = 5213;
        public static final int button_pressed_red = 5214;
        public static final int button_pressed_stroke = 5215;
        public static final int button_pressed_two = 5216;
        public static final int bw_wheel_chair_water_mark = 5217;
        public static final int bw_wheel_chair_water_mark_1 = 5218;
        public static final int cab_check = 5219;
        public static final int cab_select = 5220;
        public static final int cal_tick = 5221;
        public static final int calendarwhiteoff = 5222;
        public static final int calendarwhiteone = 5223;
        public static final int call = 5224;
        public static final int call_button = 5225;
        public static final int call_center = 5226;
        public static final int call_dispatch = 5227;
        public static final int call_new = 5228;
        public static final int callbutton = 5229;
        public static final int camera = 5230;
        public static final int camera_place_holder = 5231;
        public static final int camera_veh = 5232;
        public static final int cameraicon = 5233;
        public static final int cancel_icon = 5234;
        public static final int cancel_placeholder = 5235;
        public static final int cancelled_stamp = 5236;
        public static final int cancelled_stamp_3x = 5237;
        public static final int car = 5238;
        public static final int cases = 5239;
        public static final int cgi_face = 5240;
        public static final int chain_line = 5241;
        public static final int change_eta = 5242;
        public static final int change_password = 5243;
        /**
         * change_password (5243) and change_password1 (5244) are distinct entries. The trailing
         * digit is part of the name and does not mark a copy.
         */
        public static final int change_password1 = 5244;
        public static final int chat_item_left_normal = 5245;
        public static final int chat_item_right_normal = 5246;
        public static final int check = 5247;
        public static final int check_box = 5248;
        public static final int check_box_filled = 5249;
        public static final int check_box_outline = 5250;
        public static final int check_box_selection = 5251;
        public static final int check_done_3x = 5252;
        public static final int check_language = 5253;
        public static final int check_language_new = 5254;
        public static final int check_new_feeds = 5255;
        public static final int check_satellite = 5256;
        public static final int check_smily_average = 5257;
        public static final int check_smily_happy = 5258;
        public static final int check_smily_sad = 5259;
        public static final int check_traffic = 5260;
        public static final int checked = 5261;
        public static final int checked_grey = 5262;
        public static final int checkin_icon = 5263;
        public static final int checkinout_completed = 5264;
        public static final int checkmark_white = 5265;
        public static final int circle_app_icon_color = 5266;
        public static final int circle_b_w = 5267;
        public static final int circle_black = 5268;
        public static final int circle_black_new = 5269;
        public static final int circle_blacky = 5270;
        public static final int circle_blue = 5271;
        public static final int circle_blue_black = 5272;
        public static final int circle_blue_black_full = 5273;
        /**
         * Entries ending in _new sit next to the entries they resemble, for example circle_blue at
         * 5271 and circle_blue_new at 5274. Each keeps its own number, and replacing one with the
         * other changes which identifier is passed.
         */
        public static final int circle_blue_new = 5274;
        public static final int circle_blue_stroke = 5275;
        public static final int circle_blue_white = 5276;
        public static final int circle_busy = 5277;
        public static final int circle_checkin = 5278;
        public static final int circle_dark_gray = 5279;
        public static final int circle_dot_green = 5280;
        public static final int circle_dummy = 5281;
        public static final int circle_free = 5282;
        public static final int circle_green = 5283;
        public static final int circle_green_black = 5284;
        public static final int circle_green_black_full = 5285;
        public static final int circle_green_color = 5286;
        public static final int circle_green_marker = 5287;
        public static final int circle_grey_black_full = 5288;
        public static final int circle_grey_trans = 5289;
        public static final int circle_grey_white = 5290;
        public static final int circle_minus = 5291;
        public static final int circle_new_grey = 5292;
        public static final int circle_offline = 5293;
        public static final int circle_orange = 5294;
        public static final int circle_orange_custom = 5295;
        public static final int circle_plus = 5296;
        public static final int circle_red = 5297;
        public static final int circle_red_black = 5298;
        public static final int circle_red_black_full = 5299;
        public static final int circle_red_color = 5300;
        public static final int circle_red_marker = 5301;
        public static final int circle_red_plain = 5302;
        public static final int circle_white_new = 5303;
        public static final int circle_yellow = 5304;
        public static final int circle_yellow_black = 5305;
        public static final int circle_yellow_black_full = 5306;
        public static final int circler_gray_white = 5307;
        public static final int circular_progress_bar = 5308;
        public static final int clender_sellecter = 5309;
        public static final int clockin = 5310;
        public static final int clone_icon = 5311;
        public static final int close_circle = 5312;
        public static final int closeicon = 5313;
        public static final int coming_soon = 5314;
        public static final int common_full_open_on_phone = 5315;
        public static final int common_google_signin_btn_icon_dark = 5316;
        public static final int common_google_signin_btn_icon_dark_focused = 5317;
        public static final int common_google_signin_btn_icon_dark_normal = 5318;
        public static final int common_google_signin_btn_icon_dark_normal_background = 5319;
        public static final int common_google_signin_btn_icon_disabled = 5320;
        public static final int common_google_signin_btn_icon_light = 5321;
        public static final int common_google_signin_btn_icon_light_focused = 5322;
        public static final int common_google_signin_btn_icon_light_normal = 5323;
        public static final int common_google_signin_btn_icon_light_normal_background = 5324;
        public static final int common_google_signin_btn_text_dark = 5325;
        public static final int common_google_signin_btn_text_dark_focused = 5326;
        public static final int common_google_signin_btn_text_dark_normal = 5327;
        public static final int common_google_signin_btn_text_dark_normal_background = 5328;
        public static final int common_google_signin_btn_text_disabled = 5329;
        public static final int common_google_signin_btn_text_light = 5330;
        public static final int common_google_signin_btn_text_light_focused = 5331;
        public static final int common_google_signin_btn_text_light_normal = 5332;
        public static final int common_google_signin_btn_text_light_normal_background = 5333;
        public static final int companycard = 5334;
        public static final int compass_calibration = 5335;
        public static final int complete_info = 5336;
        public static final int completed = 5337;
        public static final int completed_blue_badge_3x = 5338;
        public static final int completed_tag = 5339;
        public static final int confirmed_stamp = 5340;
        public static final int corporate_badge = 5341;
        public static final int corporate_ratingbar_selector = 5342;
        public static final int counter_seekbar = 5343;
        public static final int ctc_checkbox = 5344;
        public static final int ctc_marketplace = 5345;
        public static final int current_icon = 5346;
        public static final int current_tab_indicator = 5347;
        public static final int custom_ratingbar_selector = 5348;
        public static final int custom_scrollbar_thumb = 5349;
        public static final int custom_scrollbar_track = 5350;
        public static final int dashboard_1 = 5351;
        public static final int data_server = 5352;
        public static final int date_time = 5353;
        public static final int date_time_edit = 5354;
        public static final int demo_icon = 5355;
        public static final int demo_line = 5356;
        public static final int deshboard_edit_three = 5357;
        public static final int deshboard_edit_two = 5358;
        public static final int design_fab_background = 5359;
        public static final int design_ic_visibility = 5360;
        public static final int design_ic_visibility_off = 5361;
        public static final int design_password_eye = 5362;
        public static final int design_snackbar_background = 5363;
        public static final int destinartion_ic = 5364;
        public static final int destination_map = 5365;
        public static final int destintion_icon = 5366;
        public static final int dev_ic = 5367;
        public static final int dev_lable = 5368;
        public static final int dialog_style_bg = 5369;
        public static final int dispatch_bg = 5370;
        public static final int dispatch_center = 5371;
        public static final int dispatch_group = 5372;
        public static final int dispatcher_cancelled_stamp = 5373;
        public static final int disputes = 5374;
        public static final int doc_placeholder = 5375;
        public static final int documents = 5376;
        public static final int dollar_sign = 5377;
        public static final int dotted_border = 5378;
        public static final int dotted_line = 5379;
        public static final int drawer_bg_full = 5380;
        public static final int drawer_gradient_bg = 5381;
        public static final int driver_circlized = 5382;
        public static final int driver_privacy_policy = 5383;
        public static final int driving_license_emoji = 5384;
        public static final int drop_off = 5385;
        public static final int drop_trip = 5386;
        public static final int dropdownarrow = 5387;
        public static final int dropoff_edit = 5388;
        public static final int dummy_photo = 5389;
        public static final int dumycar2 = 5390;
        public static final int dv_placeholder = 5391;
        public static final int earning_selector = 5392;
        public static final int earnings = 5393;
        public static final int edit_details = 5394;
        public static final int edit_text_blue_bordered = 5395;
        public static final int edittext_background_fareestimation_two = 5396;
        public static final int error = 5397;
        public static final int error3 = 5398;
        public static final int eta = 5399;
        public static final int eta_icon = 5400;
        public static final int exchange_new = 5401;
        public static final int expense = 5402;
        public static final int expense_bill = 5403;
        public static final int failed_inspection = 5404;
        public static final int failed_right_switch = 5405;
        public static final int fareestimation_navigation = 5406;
        public static final int farmed_in = 5407;
        public static final int feedback_background_image = 5408;
        public static final int fingerprint_dialog_error = 5409;
        public static final int fingerprint_dialog_fp_icon = 5410;
        public static final int finished_green_badge_3x = 5411;
        public static final int finished_screen_asset = 5412;
        public static final int flag_china = 5413;
        /**
         * flag_spain, flag_spain_old, flag_spanish and flag_spanish_old are four independent
         * constants (5415 to 5418). The _old suffix does not link any of them to another at the
         * language level.
         */
        public static final int flag_france = 5414;
        public static final int flag_spain = 5415;
        public static final int flag_spain_old = 5416;
        public static final int flag_spanish = 5417;
        public static final int flag_spanish_old = 5418;
        /**
         * flag_us (5419) and flag_usa (5420) are separate values. Code that checks for one will
         * not match the other.
         */
        public static final int flag_us = 5419;
        public static final int flag_usa = 5420;
        public static final int flash_off = 5421;
        public static final int flash_on = 5422;
        public static final int flashlight_check = 5423;
        public static final int fleet = 5424;
        public static final int floating_icon = 5425;
        public static final int fo_adj_char = 5426;
        public static final int fo_car = 5427;
        public static final int fo_charges = 5428;
        public static final int fo_dollar = 5429;
        public static final int fo_driver_man = 5430;
        public static final int fo_info = 5431;
        public static final int fo_member = 5432;
        public static final int fo_receipt = 5433;
        public static final int fo_tip = 5434;
        public static final int fo_web_link = 5435;
        public static final int forward_icon = 5436;
        public static final int fulfillment_rect_black = 5437;
        public static final int fulfillment_rect_green = 5438;
        public static final int fulfillment_rect_grey = 5439;
        public static final int fulfillment_rect_red = 5440;
        public static final int fulfillment_rect_yellow = 5441;
        public static final int future_cal_icon = 5442;
        public static final int future_trips = 5443;
        public static final int fwd_dashboard = 5444;
        public static final int gallon = 5445;
        public static final int gasoline = 5446;
        public static final int gasoline_icon = 5447;
        public static final int get_review = 5448;
        public static final int google_maps_attribution_image = 5449;
        public static final int googleg_disabled_color_18 = 5450;
        public static final int googleg_standard_color_18 = 5451;
        public static final int googlemaps_logo_withdarkoutline = 5452;
        public static final int gradient_white = 5453;
        public static final int greenbig = 5454;
        public static final int group = 5455;
        public static final int group_of_peoples = 5456;
        public static final int gs_accessible_forward_vd_24 = 5457;
        public static final int gs_arrow_forward_ios_vd_20 = 5458;
        public static final int gs_call_vd_24 = 5459;
        public static final int gs_cancel_vd_theme_24 = 5460;
        public static final int gs_check_vd_24 = 5461;
        public static final int gs_close_vd_24 = 5462;
        public static final int gs_ev_station_vd_24 = 5463;
        public static final int gs_info_vd_24 = 5464;
        public static final int gs_keyboard_arrow_down_vd_24 = 5465;
        public static final int gs_more_vert_vd_24 = 5466;
        public static final int gs_open_in_new_vd_24 = 5467;
        public static final int gs_photo_library_vd_24 = 5468;
        public static final int gs_plus_code_vd_24 = 5469;
        /**
         * This is the last drawable value, 5470. The id group below starts at 8096, so the two
         * groups' ranges do not overlap and a number from one group never equals a number from the
         * other in the shown code.
         */
        public static final int gs_public_vd_24 = 5470;
    }

    /**
     * The nested class shares its name with one of its own fields. Java keeps type names and field
     * names in separate namespaces, so both declarations are legal.
     */
    public static final class id {
        /**
         * This field is reached as R2.id.id. Its value, 8096, stands apart from the run that
         * starts on the next line: 10456 - 8096 = 2360. So it is not the first member of that
         * sequence, and no id value lies between the two.
         */
        public static final int id = 8096;
        /**
         * From here to the end of the group the values are consecutive, running from 10456 to
         * 10498 in name order. That makes 10498 - 10456 + 1 = 43 constants.
         */
        public static final int willCallActivateImageAssigned = 10456;
        public static final int willCallCheckboxLeg1 = 10457;
        public static final int willCallCheckboxLeg2 = 10458;
        public static final int window = 10459;
        public static final int withText = 10460;
        public static final int with_icon = 10461;
        public static final int withinBounds = 10462;
        /**
         * Four names below look alike but are four different constants from 10463 to 10466:
         * workingHoursTV, working_hor_txt, working_hours_text and working_hourss_txt. A reference
         * has to use the exact spelling it needs, because any of them compiles.
         */
        public static final int workingHoursTV = 10463;
        public static final int working_hor_txt = 10464;
        public static final int working_hours_text = 10465;
        public static final int working_hourss_txt = 10466;
        public static final int workshopLayout = 10467;
        public static final int workshopTV = 10468;
        /**
         * wrap, wrap_content, wrap_content_constrained and wrap_reverse are ordinary int fields
         * with consecutive values (10469 to 10472). Inside this class they have no link to any
         * other meaning of those words.
         */
        public static final int wrap = 10469;
        public static final int wrap_content = 10470;
        public static final int wrap_content_constrained = 10471;
        public static final int wrap_reverse = 10472;
        public static final int x_left = 10473;
        public static final int x_right = 10474;
        /**
         * year (10475) and yearTv (10476) are distinct. Case and suffix both count in a Java
         * identifier.
         */
        public static final int year = 10475;
        public static final int yearTv = 10476;
        public static final int yes_btn = 10477;
        public static final int your_current_loc_text = 10478;
        /**
         * your_earning (10479) and your_earning_text (10480) are separate entries, not one value
         * under two names.
         */
        public static final int your_earning = 10479;
        public static final int your_earning_text = 10480;
        public static final int youtube_view = 10481;
        public static final int ytd = 10482;
        public static final int zip_code = 10483;
        public static final int zoomLevel = 10484;
        public static final int zoomSeekbar = 10485;
        /**
         * The zxing_ names run consecutively from 10486 to 10498 and end both the group and the
         * class. A new name sorted after them would take the next number, 10499, if the
         * consecutive numbering is kept.
         */
        public static final int zxing_back_button = 10486;
        public static final int zxing_barcode_scanner = 10487;
        public static final int zxing_barcode_surface = 10488;
        public static final int zxing_camera_closed = 10489;
        public static final int zxing_camera_error = 10490;
        public static final int zxing_decode = 10491;
        public static final int zxing_decode_failed = 10492;
        public static final int zxing_decode_succeeded = 10493;
        public static final int zxing_possible_result_points = 10494;
        public static final int zxing_preview_failed = 10495;
        /**
         * This name is used exactly as spelled. A reference written with a different spelling
         * names a field that does not exist here and fails to compile.
         */
        public static final int zxing_prewiew_size_ready = 10496;
        public static final int zxing_status_view = 10497;
        public static final int zxing_viewfinder_view = 10498;
    }
}
