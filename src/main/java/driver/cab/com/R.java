package driver.cab.com;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int custom_anim_enter = 0x7f010018;

        public static final int custom_anim_exit = 0x7f010019;

        public static final int cycle_5 = 0x7f01001a;

        public static final int fadein = 0x7f01001f;

        public static final int fadeout = 0x7f010020;

        public static final int marquee = 0x7f010030;

        public static final int shake = 0x7f010035;

        public static final int slide_out_down = 0x7f010038;

        public static final int slide_up = 0x7f01003b;

        public static final int vibrate = 0x7f01003d;

        public static final int zoom_in = 0x7f01003e;

        public static final int zoom_out = 0x7f01003f;
    }

    public static final class animator {
        private animator() {}

        public static final int fade = 0x7f020005;
    }

    public static final class array {
        private array() {}

        public static final int months = 0x7f030009;

        public static final int weekdays = 0x7f03000a;
    }

    public static final class attr {
        private attr() {}

        public static final int back_color = 0x7f04004b;

        public static final int back_width = 0x7f04004c;

        public static final int border = 0x7f04007c;

        public static final int border_color = 0x7f040080;

        public static final int border_width = 0x7f040081;

        public static final int current_value = 0x7f0401db;

        public static final int dividerWidth = 0x7f040206;

        public static final int fontName = 0x7f04029a;

        public static final int front_color1 = 0x7f0402aa;

        public static final int front_color2 = 0x7f0402ab;

        public static final int front_color3 = 0x7f0402ac;

        public static final int front_width = 0x7f0402ad;

        public static final int is_need_content = 0x7f04030d;

        public static final int is_need_dial = 0x7f04030e;

        public static final int is_need_title = 0x7f04030f;

        public static final int is_need_unit = 0x7f040310;

        public static final int max_value = 0x7f040419;

        public static final int radius = 0x7f0404e6;

        public static final int selector = 0x7f040516;

        public static final int selector_color = 0x7f040518;

        public static final int selector_stroke_color = 0x7f040519;

        public static final int selector_stroke_width = 0x7f04051a;

        public static final int shadow = 0x7f04051c;

        public static final int string_title = 0x7f040588;

        public static final int string_unit = 0x7f040589;

        public static final int textColorError = 0x7f0405ff;

        public static final int total_engle = 0x7f04064f;

        public static final int ttlm_arrowRatio = 0x7f040677;

        public static final int ttlm_backgroundColor = 0x7f040678;

        public static final int ttlm_cornerRadius = 0x7f040679;

        public static final int ttlm_duration = 0x7f04067b;

        public static final int ttlm_elevation = 0x7f04067c;

        public static final int ttlm_font = 0x7f04067d;

        public static final int ttlm_overlayStyle = 0x7f04067e;

        public static final int ttlm_padding = 0x7f04067f;

        public static final int ttlm_repeatCount = 0x7f040680;

        public static final int ttlm_strokeColor = 0x7f040681;

        public static final int ttlm_strokeWeight = 0x7f040682;

        public static final int useHeight = 0x7f04068f;
    }

    public static final class bool {
        private bool() {}

        public static final int isTablet = 0x7f050002;
    }

    public static final class color {
        private color() {}

        public static final int Deliverd_detail_bar = 0x7f060000;

        public static final int acapted_detail_bar = 0x7f060020;

        public static final int app_new_bg_color = 0x7f060025;

        public static final int backgroundColor = 0x7f060026;

        public static final int backgroundColorPress = 0x7f060027;

        public static final int black = 0x7f06002d;

        public static final int black_trans = 0x7f06002e;

        public static final int black_trans99 = 0x7f06002f;

        public static final int blue2_v2 = 0x7f060030;

        public static final int blue_color = 0x7f060031;

        public static final int blue_color_new = 0x7f060032;

        public static final int blue_v2 = 0x7f060033;

        public static final int bt_text_blue = 0x7f06003e;

        public static final int button = 0x7f06003f;

        public static final int button_pressed = 0x7f060042;

        public static final int c1 = 0x7f060043;

        public static final int c2 = 0x7f060044;

        public static final int c3 = 0x7f060045;

        public static final int c4 = 0x7f060046;

        public static final int c5 = 0x7f060047;

        public static final int c56 = 0x7f060048;

        public static final int c6 = 0x7f060049;

        public static final int c7 = 0x7f06004a;

        public static final int car_select_pressed = 0x7f06004d;

        public static final int car_selection_bg = 0x7f06004e;

        public static final int card_grey_bg = 0x7f06004f;

        public static final int coffee_color = 0x7f060054;

        public static final int coffee_color_light = 0x7f060055;

        public static final int collection_detail_bar = 0x7f060056;

        public static final int color1 = 0x7f060057;

        public static final int color10 = 0x7f060058;

        public static final int color2 = 0x7f060059;

        public static final int color3 = 0x7f06005a;

        public static final int color4 = 0x7f06005b;

        public static final int color5 = 0x7f06005c;

        public static final int color6 = 0x7f06005d;

        public static final int color7 = 0x7f06005e;

        public static final int color8 = 0x7f06005f;

        public static final int color8_ = 0x7f060060;

        public static final int color9 = 0x7f060061;

        public static final int colorAppIcon = 0x7f060063;

        public static final int colorBlueLight = 0x7f060064;

        public static final int colorCardBg = 0x7f060065;

        public static final int colorPrimary = 0x7f060066;

        public static final int colorPrimary2 = 0x7f060067;

        public static final int colorPrimaryDark = 0x7f060068;

        public static final int colorPrimaryLight = 0x7f060069;

        public static final int colorPrimaryTrans99 = 0x7f06006a;

        public static final int colorPrimaryVeryDark = 0x7f06006b;

        public static final int colorPrimary_trans = 0x7f06006c;

        public static final int colorPrimary_trans_light = 0x7f06006d;

        public static final int colorWhite = 0x7f06006e;

        public static final int color_accepted = 0x7f06006f;

        public static final int color_accepted_light = 0x7f060070;

        public static final int color_canceled = 0x7f060071;

        public static final int color_canceled_light = 0x7f060072;

        public static final int color_collected = 0x7f060073;

        public static final int color_collected_light = 0x7f060074;

        public static final int color_collected_light_trans = 0x7f060075;

        public static final int color_delivered = 0x7f060076;

        public static final int color_delivered_light = 0x7f060077;

        public static final int color_delivered_light_trans = 0x7f060078;

        public static final int color_green = 0x7f060079;

        public static final int color_grey_new1 = 0x7f06007a;

        public static final int color_pending = 0x7f06007b;

        public static final int color_pending_light = 0x7f06007c;

        public static final int com_facebook_blue = 0x7f06007d;

        public static final int current_location_cardcolor = 0x7f060089;

        public static final int dark_grey = 0x7f06008a;

        public static final int dark_grey_trans = 0x7f06008b;

        public static final int delivery_cancel_color = 0x7f060090;

        public static final int dv_color = 0x7f0600bb;

        public static final int edit_border_color = 0x7f0600bc;

        public static final int edit_border_color_two = 0x7f0600bd;

        public static final int gray = 0x7f0601b3;

        public static final int gray_black = 0x7f0601b4;

        public static final int gray_holo_dark = 0x7f0601b5;

        public static final int gray_holo_light = 0x7f0601b6;

        public static final int gray_light_new = 0x7f0601b7;

        public static final int gray_new_shade = 0x7f0601b8;

        public static final int gray_new_shade_dark = 0x7f0601b9;

        public static final int gray_one = 0x7f0601ba;

        public static final int gray_pressed = 0x7f0601bb;

        public static final int gray_text = 0x7f0601bc;

        public static final int gray_text_new = 0x7f0601bd;

        public static final int gray_trans = 0x7f0601be;

        public static final int grayb3b3b3 = 0x7f0601bf;

        public static final int green = 0x7f0601c0;

        public static final int green_new = 0x7f0601c1;

        public static final int green_ready = 0x7f0601c2;

        public static final int green_text = 0x7f0601c3;

        public static final int green_v2 = 0x7f0601c4;

        public static final int grey = 0x7f0601c5;

        public static final int greyF0 = 0x7f0601c6;

        public static final int greyF9 = 0x7f0601c7;

        public static final int grey_28 = 0x7f0601c8;

        public static final int grey_28_trans = 0x7f0601c9;

        public static final int grey_F3 = 0x7f0601ca;

        public static final int grey_disable = 0x7f0601cb;

        public static final int grey_font = 0x7f0601cc;

        public static final int grey_new = 0x7f0601cd;

        public static final int grey_very_light = 0x7f0601ce;

        public static final int ic_launcher_background = 0x7f0601d1;

        public static final int light_font = 0x7f0601d2;

        public static final int light_gray = 0x7f0601d3;

        public static final int light_grey = 0x7f0601d4;

        public static final int lightest_gray = 0x7f0601d5;

        public static final int mark_grey = 0x7f060434;

        public static final int new_gray = 0x7f06053b;

        public static final int new_light_gray = 0x7f06053c;

        public static final int offline_black = 0x7f060540;

        public static final int orange = 0x7f060541;

        public static final int pending_status_bar = 0x7f060542;

        public static final int pink_tran = 0x7f060545;

        public static final int pressed = 0x7f06056d;

        public static final int red = 0x7f0606d0;

        public static final int redTrans99 = 0x7f0606d1;

        public static final int red_dark = 0x7f0606d2;

        public static final int red_dark_trans = 0x7f0606d3;

        public static final int red_expire = 0x7f0606d4;

        public static final int red_overlay = 0x7f0606d5;

        public static final int red_tran = 0x7f0606d6;

        public static final int red_transparent = 0x7f0606d7;

        public static final int rending_light_gray = 0x7f0606d8;

        public static final int reviewed_blue = 0x7f0606d9;

        public static final int seekbar_ground_color = 0x7f0606e1;

        public static final int setting_border_color = 0x7f0606e2;

        public static final int sign_bg = 0x7f0606e3;

        public static final int solved_green = 0x7f0606e4;

        public static final int text_color = 0x7f0606ed;

        public static final int text_color_demo = 0x7f0606ee;

        public static final int text_color_light_black = 0x7f0606ef;

        public static final int text_shadow = 0x7f0606f0;

        public static final int text_shadow_white = 0x7f0606f1;

        public static final int tooltip_bg_color = 0x7f0606f4;

        public static final int transparent = 0x7f0606f5;

        public static final int transparent_black = 0x7f0606f6;

        public static final int transparent_black2 = 0x7f0606f7;

        public static final int transparent_black98 = 0x7f0606f8;

        public static final int transparent_new = 0x7f0606f9;

        public static final int transparent_white = 0x7f0606fa;

        public static final int transparent_white40 = 0x7f0606fb;

        public static final int transparent_white_98 = 0x7f0606fc;

        public static final int vibrant_color_1 = 0x7f0606fd;

        public static final int vibrant_color_10 = 0x7f0606fe;

        public static final int vibrant_color_11 = 0x7f0606ff;

        public static final int vibrant_color_12 = 0x7f060700;

        public static final int vibrant_color_13 = 0x7f060701;

        public static final int vibrant_color_14 = 0x7f060702;

        public static final int vibrant_color_15 = 0x7f060703;

        public static final int vibrant_color_16 = 0x7f060704;

        public static final int vibrant_color_17 = 0x7f060705;

        public static final int vibrant_color_18 = 0x7f060706;

        public static final int vibrant_color_19 = 0x7f060707;

        public static final int vibrant_color_2 = 0x7f060708;

        public static final int vibrant_color_20 = 0x7f060709;

        public static final int vibrant_color_21 = 0x7f06070a;

        public static final int vibrant_color_22 = 0x7f06070b;

        public static final int vibrant_color_23 = 0x7f06070c;

        public static final int vibrant_color_24 = 0x7f06070d;

        public static final int vibrant_color_3 = 0x7f06070e;

        public static final int vibrant_color_4 = 0x7f06070f;

        public static final int vibrant_color_5 = 0x7f060710;

        public static final int vibrant_color_6 = 0x7f060711;

        public static final int vibrant_color_7 = 0x7f060712;

        public static final int vibrant_color_8 = 0x7f060713;

        public static final int vibrant_color_9 = 0x7f060714;

        public static final int white = 0x7f060715;

        public static final int yellow = 0x7f060716;

        public static final int yellow2 = 0x7f060717;
    }

    public static final class dimen {
        private dimen() {}

        public static final int btn_height = 0x7f0700b8;

        public static final int button_height = 0x7f0700b9;

        public static final int button_margin = 0x7f0700ba;

        public static final int button_margin_extra = 0x7f0700bb;

        public static final int button_margin_two = 0x7f0700bc;

        public static final int button_round = 0x7f0700bd;

        public static final int camera_size = 0x7f0700be;

        public static final int camera_size_width = 0x7f0700bf;

        public static final int card_elevation = 0x7f0700c0;

        public static final int card_radius = 0x7f0700c1;

        public static final int counter_sp = 0x7f0700cd;

        public static final int default_body2_size = 0x7f0700d1;

        public static final int default_body_size = 0x7f0700d2;

        public static final int default_caption_size = 0x7f0700d3;

        public static final int default_header_size = 0x7f0700d4;

        public static final int dp10 = 0x7f07010a;

        public static final int dp100 = 0x7f07010b;

        public static final int dp110 = 0x7f07010c;

        public static final int dp12 = 0x7f07010d;

        public static final int dp120 = 0x7f07010e;

        public static final int dp130 = 0x7f07010f;

        public static final int dp132 = 0x7f070110;

        public static final int dp138 = 0x7f070111;

        public static final int dp14 = 0x7f070112;

        public static final int dp142 = 0x7f070113;

        public static final int dp14_2 = 0x7f070114;

        public static final int dp16 = 0x7f070115;

        public static final int dp160 = 0x7f070116;

        public static final int dp160_2 = 0x7f070117;

        public static final int dp166 = 0x7f070118;

        public static final int dp178 = 0x7f070119;

        public static final int dp18 = 0x7f07011a;

        public static final int dp180 = 0x7f07011b;

        public static final int dp180_2 = 0x7f07011c;

        public static final int dp2 = 0x7f07011d;

        public static final int dp20 = 0x7f07011e;

        public static final int dp200 = 0x7f07011f;

        public static final int dp22 = 0x7f070120;

        public static final int dp220 = 0x7f070121;

        public static final int dp24 = 0x7f070122;

        public static final int dp240 = 0x7f070123;

        public static final int dp26 = 0x7f070124;

        public static final int dp27 = 0x7f070125;

        public static final int dp28 = 0x7f070126;

        public static final int dp30 = 0x7f070127;

        public static final int dp300 = 0x7f070128;

        public static final int dp300_1 = 0x7f070129;

        public static final int dp32 = 0x7f07012a;

        public static final int dp330 = 0x7f07012b;

        public static final int dp34 = 0x7f07012c;

        public static final int dp356 = 0x7f07012d;

        public static final int dp36 = 0x7f07012e;

        public static final int dp360 = 0x7f07012f;

        public static final int dp38 = 0x7f070130;

        public static final int dp380 = 0x7f070131;

        public static final int dp38_1 = 0x7f070132;

        public static final int dp390 = 0x7f070133;

        public static final int dp4 = 0x7f070134;

        public static final int dp40 = 0x7f070135;

        public static final int dp42 = 0x7f070136;

        public static final int dp450 = 0x7f070137;

        public static final int dp46 = 0x7f070138;

        public static final int dp48 = 0x7f070139;

        public static final int dp5 = 0x7f07013a;

        public static final int dp50 = 0x7f07013b;

        public static final int dp500 = 0x7f07013c;

        public static final int dp52 = 0x7f07013d;

        public static final int dp56 = 0x7f07013e;

        public static final int dp58 = 0x7f07013f;

        public static final int dp6 = 0x7f070140;

        public static final int dp60 = 0x7f070141;

        public static final int dp62 = 0x7f070142;

        public static final int dp64 = 0x7f070143;

        public static final int dp64_2 = 0x7f070144;

        public static final int dp66 = 0x7f070145;

        public static final int dp70 = 0x7f070146;

        public static final int dp72 = 0x7f070147;

        public static final int dp78 = 0x7f070148;

        public static final int dp8 = 0x7f070149;

        public static final int dp80 = 0x7f07014a;

        public static final int dp84 = 0x7f07014b;

        public static final int dp86 = 0x7f07014c;

        public static final int dp96 = 0x7f07014d;

        public static final int dp96_1 = 0x7f07014e;

        public static final int extra_larger_header_size = 0x7f070151;

        public static final int for_text_margin = 0x7f070156;

        public static final int icon_size = 0x7f07017e;

        public static final int icon_size_small = 0x7f07017f;

        public static final int item_card_height = 0x7f070180;

        public static final int large_body2_size = 0x7f070186;

        public static final int large_body_size = 0x7f070187;

        public static final int large_caption_size = 0x7f070188;

        public static final int large_header_size = 0x7f070189;

        public static final int larger_body2_size = 0x7f07018a;

        public static final int larger_body_size = 0x7f07018b;

        public static final int larger_caption_size = 0x7f07018c;

        public static final int larger_header_size = 0x7f07018d;

        public static final int payment_start_padding = 0x7f07052f;

        public static final int small_body2_size = 0x7f070558;

        public static final int small_body_size = 0x7f070559;

        public static final int small_caption_size = 0x7f07055a;

        public static final int small_header_size = 0x7f07055b;

        public static final int sp10 = 0x7f07055c;

        public static final int sp12 = 0x7f07055d;

        public static final int sp14 = 0x7f07055e;

        public static final int sp16 = 0x7f07055f;

        public static final int sp18 = 0x7f070560;

        public static final int sp20 = 0x7f070561;

        public static final int sp24 = 0x7f070562;

        public static final int sp32 = 0x7f070563;

        public static final int sp36 = 0x7f070564;

        public static final int sp40 = 0x7f070565;

        public static final int text_margin = 0x7f07056a;

        public static final int top_margin = 0x7f070573;

        public static final int top_margin_small = 0x7f070574;
    }

    public static final class drawable {
        public static final int accidential_arrow_down_circle = 0x7f080080;

        public static final int accidential_car = 0x7f080081;

        public static final int accidential_document_pics = 0x7f080082;

        public static final int accidential_icon_report = 0x7f080083;

        public static final int accidential_map_pointer = 0x7f080084;

        public static final int accidential_rectangle_gray = 0x7f080085;

        public static final int accidential_rectangle_red = 0x7f080086;

        public static final int accidential_sos = 0x7f080087;

        public static final int accounts_cover = 0x7f080088;

        public static final int add_bank = 0x7f080089;

        public static final int add_card = 0x7f08008a;

        public static final int add_icon_3x = 0x7f08008b;

        public static final int addother = 0x7f08008c;

        public static final int address_field_icon = 0x7f08008d;

        public static final int aero_icon = 0x7f08008e;

        public static final int alarm_clock = 0x7f08008f;

        public static final int alert_icon = 0x7f080090;

        public static final int alert_icon_two = 0x7f080091;

        public static final int american_flag = 0x7f080092;

        public static final int angle_small_left = 0x7f080095;

        public static final int app_manual = 0x7f080096;

        public static final int app_setting = 0x7f080097;

        public static final int appicon_trans = 0x7f080098;

        public static final int appointment = 0x7f080099;

        public static final int approaching_icon = 0x7f08009a;

        public static final int arrow_blue_3x = 0x7f08009b;

        public static final int arrow_blue_3x_left = 0x7f08009c;

        public static final int arrow_detail = 0x7f08009d;

        public static final int arrow_down = 0x7f08009e;

        public static final int arrow_left = 0x7f08009f;

        public static final int assigned_trips = 0x7f0800a0;

        public static final int attache_icon = 0x7f0800a1;

        public static final int average = 0x7f0800a5;

        public static final int average_unselect = 0x7f0800a6;

        public static final int bg = 0x7f0800a8;

        public static final int bg_rect_blue = 0x7f0800aa;

        public static final int bg_rect_coffee = 0x7f0800ab;

        public static final int bg_rect_green = 0x7f0800ac;

        public static final int bg_rect_orange = 0x7f0800ad;

        public static final int bg_rect_red = 0x7f0800ae;

        public static final int bg_white = 0x7f0800af;

        public static final int big_scanner = 0x7f0800b0;

        public static final int black_cross_24 = 0x7f0800b1;

        public static final int black_edit_24 = 0x7f0800b2;

        public static final int black_star = 0x7f0800b3;

        public static final int blacktop = 0x7f0800b4;

        public static final int blacktrans = 0x7f0800b5;

        public static final int bls_water_mark = 0x7f0800b6;

        public static final int blue_star = 0x7f0800b7;

        public static final int bluemapmarker = 0x7f0800b8;

        public static final int bolt_marketplace = 0x7f0800b9;

        public static final int border_camera = 0x7f0800ba;

        public static final int border_primary = 0x7f0800bb;

        public static final int bottom_rounded_orande = 0x7f0800bc;

        public static final int break_icon = 0x7f0800bd;

        public static final int break_icon_new = 0x7f0800be;

        public static final int break_time = 0x7f0800bf;

        public static final int bulldozer = 0x7f0800c8;

        public static final int button = 0x7f0800c9;

        public static final int button_border_two = 0x7f0800ca;

        public static final int button_disable_style = 0x7f0800cb;

        public static final int button_press_green = 0x7f0800cc;

        public static final int button_pressed = 0x7f0800cd;

        public static final int button_pressed_black = 0x7f0800ce;

        public static final int button_pressed_black_edged = 0x7f0800cf;

        public static final int button_pressed_black_stroke = 0x7f0800d0;

        public static final int button_pressed_black_tran = 0x7f0800d1;

        public static final int button_pressed_coffee = 0x7f0800d2;

        public static final int button_pressed_edged = 0x7f0800d3;

        public static final int button_pressed_green = 0x7f0800d4;

        public static final int button_pressed_grey = 0x7f0800d5;

        public static final int button_pressed_grey_new = 0x7f0800d6;

        public static final int button_pressed_orange = 0x7f0800d7;

        public static final int button_pressed_red = 0x7f0800d8;

        public static final int button_pressed_stroke = 0x7f0800d9;

        public static final int button_pressed_two = 0x7f0800da;

        public static final int bw_wheel_chair_water_mark = 0x7f0800db;

        public static final int bw_wheel_chair_water_mark_1 = 0x7f0800dc;

        public static final int cab_check = 0x7f0800dd;

        public static final int cab_select = 0x7f0800de;

        public static final int cal_tick = 0x7f0800df;

        public static final int calendarwhiteoff = 0x7f0800e0;

        public static final int calendarwhiteone = 0x7f0800e1;

        public static final int call = 0x7f0800e2;

        public static final int call_button = 0x7f0800e3;

        public static final int call_center = 0x7f0800e4;

        public static final int call_dispatch = 0x7f0800e5;

        public static final int call_new = 0x7f0800e6;

        public static final int callbutton = 0x7f0800e7;

        public static final int camera = 0x7f0800e8;

        public static final int camera_place_holder = 0x7f0800e9;

        public static final int camera_veh = 0x7f0800ea;

        public static final int cameraicon = 0x7f0800eb;

        public static final int cancel_placeholder = 0x7f0800ed;

        public static final int cancelled_stamp = 0x7f0800ee;

        public static final int cancelled_stamp_3x = 0x7f0800ef;

        public static final int car = 0x7f0800f0;

        public static final int cases = 0x7f0800f1;

        public static final int cgi_face = 0x7f0800f2;

        public static final int chain_line = 0x7f0800f3;

        public static final int change_eta = 0x7f0800f4;

        public static final int change_password = 0x7f0800f5;

        public static final int change_password1 = 0x7f0800f6;

        public static final int chat_item_left_normal = 0x7f0800f7;

        public static final int chat_item_right_normal = 0x7f0800f8;

        public static final int check = 0x7f0800f9;

        public static final int check_box = 0x7f0800fa;

        public static final int check_box_filled = 0x7f0800fb;

        public static final int check_box_outline = 0x7f0800fc;

        public static final int check_box_selection = 0x7f0800fd;

        public static final int check_done_3x = 0x7f0800fe;

        public static final int check_language = 0x7f0800ff;

        public static final int check_language_new = 0x7f080100;

        public static final int check_new_feeds = 0x7f080101;

        public static final int check_satellite = 0x7f080102;

        public static final int check_smily_average = 0x7f080103;

        public static final int check_smily_happy = 0x7f080104;

        public static final int check_smily_sad = 0x7f080105;

        public static final int check_traffic = 0x7f080106;

        public static final int checked = 0x7f080107;

        public static final int checked_grey = 0x7f080108;

        public static final int checkin_icon = 0x7f080109;

        public static final int checkinout_completed = 0x7f08010a;

        public static final int circle_app_icon_color = 0x7f08010c;

        public static final int circle_b_w = 0x7f08010d;

        public static final int circle_black = 0x7f08010e;

        public static final int circle_black_new = 0x7f08010f;

        public static final int circle_blacky = 0x7f080110;

        public static final int circle_blue = 0x7f080111;

        public static final int circle_blue_black = 0x7f080112;

        public static final int circle_blue_black_full = 0x7f080113;

        public static final int circle_blue_new = 0x7f080114;

        public static final int circle_blue_stroke = 0x7f080115;

        public static final int circle_blue_white = 0x7f080116;

        public static final int circle_busy = 0x7f080117;

        public static final int circle_checkin = 0x7f080118;

        public static final int circle_dark_gray = 0x7f080119;

        public static final int circle_dot_green = 0x7f08011a;

        public static final int circle_dummy = 0x7f08011b;

        public static final int circle_free = 0x7f08011c;

        public static final int circle_green = 0x7f08011d;

        public static final int circle_green_black = 0x7f08011e;

        public static final int circle_green_black_full = 0x7f08011f;

        public static final int circle_green_color = 0x7f080120;

        public static final int circle_green_marker = 0x7f080121;

        public static final int circle_grey_black_full = 0x7f080122;

        public static final int circle_grey_trans = 0x7f080123;

        public static final int circle_grey_white = 0x7f080124;

        public static final int circle_minus = 0x7f080125;

        public static final int circle_new_grey = 0x7f080126;

        public static final int circle_offline = 0x7f080127;

        public static final int circle_orange = 0x7f080128;

        public static final int circle_orange_custom = 0x7f080129;

        public static final int circle_plus = 0x7f08012a;

    }

}
