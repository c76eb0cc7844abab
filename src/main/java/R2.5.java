// Resource ID constants, grouped by resource type in nested classes that map resource
// names to their numeric IDs.
public final class R2 {
    /**
     * Color IDs run without gaps from 1811 to 2024, one per name, so this class holds 214
     * constants. Each entry is exactly one more than the entry above it. A new entry needs a value
     * that no other constant in this file uses, because the ranges of the nested classes are kept
     * apart.
     */
    public static final class color {
        /**
         * Entries are sorted by plain character-code order, not case-insensitive or natural order.
         * Uppercase letters sort before the underscore, and the underscore sorts before lowercase
         * letters. That is why this capitalized name comes before the names starting with "__" and
         * "abc". The numbering follows that order.
         */
        public static final int Deliverd_detail_bar = 1811;
        /**
         * Names that start with two underscores sit between the capitalized name above and the
         * lowercase names below only because of the character-code ordering. Renaming one of them
         * would change where it belongs in the sequence.
         */
        public static final int __picker_common_primary = 1812;
        public static final int __picker_item_photo_border_n = 1813;
        public static final int __picker_item_photo_border_selected = 1814;
        public static final int __picker_pager_bg = 1815;
        public static final int __picker_text_40 = 1816;
        public static final int __picker_text_80 = 1817;
        public static final int abc_background_cache_hint_selector_material_dark = 1818;
        public static final int abc_background_cache_hint_selector_material_light = 1819;
        public static final int abc_btn_colored_borderless_text_material = 1820;
        public static final int abc_btn_colored_text_material = 1821;
        public static final int abc_color_highlight_material = 1822;
        public static final int abc_decor_view_status_guard = 1823;
        public static final int abc_decor_view_status_guard_light = 1824;
        public static final int abc_hint_foreground_material_dark = 1825;
        public static final int abc_hint_foreground_material_light = 1826;
        public static final int abc_primary_text_disable_only_material_dark = 1827;
        public static final int abc_primary_text_disable_only_material_light = 1828;
        public static final int abc_primary_text_material_dark = 1829;
        public static final int abc_primary_text_material_light = 1830;
        public static final int abc_search_url_text = 1831;
        public static final int abc_search_url_text_normal = 1832;
        public static final int abc_search_url_text_pressed = 1833;
        public static final int abc_search_url_text_selected = 1834;
        public static final int abc_secondary_text_material_dark = 1835;
        public static final int abc_secondary_text_material_light = 1836;
        public static final int abc_tint_btn_checkable = 1837;
        public static final int abc_tint_default = 1838;
        public static final int abc_tint_edittext = 1839;
        public static final int abc_tint_seek_thumb = 1840;
        public static final int abc_tint_spinner = 1841;
        public static final int abc_tint_switch_track = 1842;
        public static final int acapted_detail_bar = 1843;
        public static final int accent_material_dark = 1844;
        public static final int accent_material_light = 1845;
        public static final int androidx_core_ripple_material_light = 1846;
        public static final int androidx_core_secondary_text_default_material_light = 1847;
        public static final int app_new_bg_color = 1848;
        public static final int backgroundColor = 1849;
        public static final int backgroundColorPress = 1850;
        public static final int background_floating_material_dark = 1851;
        public static final int background_floating_material_light = 1852;
        public static final int background_material_dark = 1853;
        public static final int background_material_light = 1854;
        public static final int biometric_error_color = 1855;
        public static final int black = 1856;
        public static final int black_trans = 1857;
        public static final int black_trans99 = 1858;
        public static final int blue2_v2 = 1859;
        public static final int blue_color = 1860;
        public static final int blue_color_new = 1861;
        public static final int blue_v2 = 1862;
        public static final int bright_foreground_disabled_material_dark = 1863;
        public static final int bright_foreground_disabled_material_light = 1864;
        public static final int bright_foreground_inverse_material_dark = 1865;
        public static final int bright_foreground_inverse_material_light = 1866;
        public static final int bright_foreground_material_dark = 1867;
        public static final int bright_foreground_material_light = 1868;
        public static final int browser_actions_bg_grey = 1869;
        public static final int browser_actions_divider_color = 1870;
        public static final int browser_actions_text_color = 1871;
        public static final int browser_actions_title_color = 1872;
        public static final int bt_text_blue = 1873;
        public static final int button = 1874;
        public static final int button_material_dark = 1875;
        public static final int button_material_light = 1876;
        public static final int button_pressed = 1877;
        /**
         * The names c1 through c7 and c56 stay sorted as strings. So c56 (1883) falls between c5
         * (1882) and c6 (1884), not after c7. A lookup by name should not assume numeric suffixes
         * mean numeric order.
         */
        public static final int c1 = 1878;
        public static final int c2 = 1879;
        public static final int c3 = 1880;
        public static final int c4 = 1881;
        public static final int c5 = 1882;
        public static final int c56 = 1883;
        public static final int c6 = 1884;
        public static final int c7 = 1885;
        public static final int call_notification_answer_color = 1886;
        public static final int call_notification_decline_color = 1887;
        public static final int car_select_pressed = 1888;
        public static final int car_selection_bg = 1889;
        public static final int card_grey_bg = 1890;
        public static final int cardview_dark_background = 1891;
        public static final int cardview_light_background = 1892;
        public static final int cardview_shadow_end_color = 1893;
        public static final int cardview_shadow_start_color = 1894;
        public static final int coffee_color = 1895;
        public static final int coffee_color_light = 1896;
        public static final int collection_detail_bar = 1897;
        public static final int color1 = 1898;
        public static final int color10 = 1899;
        public static final int color2 = 1900;
        public static final int color3 = 1901;
        public static final int color4 = 1902;
        public static final int color5 = 1903;
        public static final int color6 = 1904;
        public static final int color7 = 1905;
        public static final int color8 = 1906;
        /**
         * A trailing underscore sorts after the bare name and before the next digit. So color8_
         * gets 1907, between color8 (1906) and color9 (1908). color10 (1899) also comes right
         * after color1 (1898) for the same string-ordering reason.
         */
        public static final int color8_ = 1907;
        public static final int color9 = 1908;
        public static final int colorAccent = 1909;
        public static final int colorAppIcon = 1910;
        public static final int colorBlueLight = 1911;
        public static final int colorCardBg = 1912;
        public static final int colorPrimary = 1913;
        public static final int colorPrimary2 = 1914;
        public static final int colorPrimaryDark = 1915;
        public static final int colorPrimaryLight = 1916;
        public static final int colorPrimaryTrans99 = 1917;
        public static final int colorPrimaryVeryDark = 1918;
        public static final int colorPrimary_trans = 1919;
        public static final int colorPrimary_trans_light = 1920;
        public static final int colorWhite = 1921;
        public static final int color_accepted = 1922;
        public static final int color_accepted_light = 1923;
        public static final int color_canceled = 1924;
        public static final int color_canceled_light = 1925;
        public static final int color_collected = 1926;
        public static final int color_collected_light = 1927;
        public static final int color_collected_light_trans = 1928;
        public static final int color_delivered = 1929;
        public static final int color_delivered_light = 1930;
        public static final int color_delivered_light_trans = 1931;
        public static final int color_green = 1932;
        public static final int color_grey_new1 = 1933;
        public static final int color_pending = 1934;
        public static final int color_pending_light = 1935;
        public static final int com_facebook_blue = 1936;
        public static final int common_google_signin_btn_text_dark = 1937;
        public static final int common_google_signin_btn_text_dark_default = 1938;
        public static final int common_google_signin_btn_text_dark_disabled = 1939;
        public static final int common_google_signin_btn_text_dark_focused = 1940;
        public static final int common_google_signin_btn_text_dark_pressed = 1941;
        public static final int common_google_signin_btn_text_light = 1942;
        public static final int common_google_signin_btn_text_light_default = 1943;
        public static final int common_google_signin_btn_text_light_disabled = 1944;
        public static final int common_google_signin_btn_text_light_focused = 1945;
        public static final int common_google_signin_btn_text_light_pressed = 1946;
        public static final int common_google_signin_btn_tint = 1947;
        public static final int current_location_cardcolor = 1948;
        public static final int dark_grey = 1949;
        public static final int dark_grey_trans = 1950;
        public static final int default_action_color = 1951;
        public static final int default_bg_color = 1952;
        public static final int default_message_color = 1953;
        public static final int default_title_color = 1954;
        public static final int delivery_cancel_color = 1955;
        public static final int design_bottom_navigation_shadow_color = 1956;
        public static final int design_box_stroke_color = 1957;
        public static final int design_dark_default_color_background = 1958;
        public static final int design_dark_default_color_error = 1959;
        public static final int design_dark_default_color_on_background = 1960;
        public static final int design_dark_default_color_on_error = 1961;
        public static final int design_dark_default_color_on_primary = 1962;
        public static final int design_dark_default_color_on_secondary = 1963;
        public static final int design_dark_default_color_on_surface = 1964;
        public static final int design_dark_default_color_primary = 1965;
        public static final int design_dark_default_color_primary_dark = 1966;
        public static final int design_dark_default_color_primary_variant = 1967;
        public static final int design_dark_default_color_secondary = 1968;
        public static final int design_dark_default_color_secondary_variant = 1969;
        public static final int design_dark_default_color_surface = 1970;
        public static final int design_default_color_background = 1971;
        public static final int design_default_color_error = 1972;
        public static final int design_default_color_on_background = 1973;
        public static final int design_default_color_on_error = 1974;
        public static final int design_default_color_on_primary = 1975;
        public static final int design_default_color_on_secondary = 1976;
        public static final int design_default_color_on_surface = 1977;
        public static final int design_default_color_primary = 1978;
        public static final int design_default_color_primary_dark = 1979;
        public static final int design_default_color_primary_variant = 1980;
        public static final int design_default_color_secondary = 1981;
        public static final int design_default_color_secondary_variant = 1982;
        public static final int design_default_color_surface = 1983;
        public static final int design_error = 1984;
        public static final int design_fab_shadow_end_color = 1985;
        public static final int design_fab_shadow_mid_color = 1986;
        public static final int design_fab_shadow_start_color = 1987;
        public static final int design_fab_stroke_end_inner_color = 1988;
        public static final int design_fab_stroke_end_outer_color = 1989;
        public static final int design_fab_stroke_top_inner_color = 1990;
        public static final int design_fab_stroke_top_outer_color = 1991;
        public static final int design_icon_tint = 1992;
        public static final int design_snackbar_background_color = 1993;
        public static final int dim_foreground_disabled_material_dark = 1994;
        public static final int dim_foreground_disabled_material_light = 1995;
        public static final int dim_foreground_material_dark = 1996;
        public static final int dim_foreground_material_light = 1997;
        public static final int dv_color = 1998;
        public static final int edit_border_color = 1999;
        public static final int edit_border_color_two = 2000;
        public static final int error_color_material_dark = 2001;
        public static final int error_color_material_light = 2002;
        public static final int foreground_material_dark = 2003;
        public static final int foreground_material_light = 2004;
        /**
         * The numeric suffixes of these palette names compare as text. So neutral100 (2007)
         * precedes neutral20 (2008), and neutral6 (2013) lands between neutral50 and neutral60.
         * Code that walks these IDs as a numeric range gets text order, not suffix order.
         */
        public static final int gmp_ref_palette_neutral0 = 2005;
        public static final int gmp_ref_palette_neutral10 = 2006;
        public static final int gmp_ref_palette_neutral100 = 2007;
        public static final int gmp_ref_palette_neutral20 = 2008;
        public static final int gmp_ref_palette_neutral24 = 2009;
        public static final int gmp_ref_palette_neutral30 = 2010;
        public static final int gmp_ref_palette_neutral40 = 2011;
        public static final int gmp_ref_palette_neutral50 = 2012;
        public static final int gmp_ref_palette_neutral6 = 2013;
        public static final int gmp_ref_palette_neutral60 = 2014;
        public static final int gmp_ref_palette_neutral70 = 2015;
        public static final int gmp_ref_palette_neutral80 = 2016;
        public static final int gmp_ref_palette_neutral90 = 2017;
        public static final int gmp_ref_palette_neutral95 = 2018;
        public static final int gmp_ref_palette_neutral98 = 2019;
        public static final int gmp_ref_palette_neutral99 = 2020;
        /**
         * The tint variants follow the same text ordering. tint100 (2022) sits between tint10
         * (2021) and tint12 (2023).
         */
        public static final int gmp_ref_palette_neutral_tint10 = 2021;
        public static final int gmp_ref_palette_neutral_tint100 = 2022;
        public static final int gmp_ref_palette_neutral_tint12 = 2023;
        public static final int gmp_ref_palette_neutral_tint16 = 2024;
    }

    /**
     * Dimension IDs run without gaps from 4840 to 5037, one per name, so this class holds 198
     * constants. That range does not overlap the color range of 1811 to 2024. So an int taken from
     * either class identifies its resource type by value alone, as long as no other group reuses
     * these numbers.
     */
    public static final class dimen {
        /**
         * Every field here is static final with a constant initializer. The Java compiler
         * therefore copies each value into any class that references it. If a number in this file
         * changes, callers compiled earlier keep the old number until they are recompiled too.
         */
        public static final int mtrl_card_elevation = 4840;
        /**
         * Because these are compile-time constants, they can be used as switch case labels and
         * annotation arguments. Two constants with the same value could not both be case labels in
         * one switch, which is one reason the values must stay distinct.
         */
        public static final int mtrl_card_spacing = 4841;
        public static final int mtrl_chip_pressed_translation_z = 4842;
        public static final int mtrl_chip_text_size = 4843;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 4844;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 4845;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 4846;
        public static final int mtrl_extended_fab_bottom_padding = 4847;
        public static final int mtrl_extended_fab_disabled_elevation = 4848;
        public static final int mtrl_extended_fab_disabled_translation_z = 4849;
        public static final int mtrl_extended_fab_elevation = 4850;
        public static final int mtrl_extended_fab_end_padding = 4851;
        public static final int mtrl_extended_fab_end_padding_icon = 4852;
        public static final int mtrl_extended_fab_icon_size = 4853;
        public static final int mtrl_extended_fab_icon_text_spacing = 4854;
        public static final int mtrl_extended_fab_min_height = 4855;
        public static final int mtrl_extended_fab_min_width = 4856;
        public static final int mtrl_extended_fab_start_padding = 4857;
        public static final int mtrl_extended_fab_start_padding_icon = 4858;
        public static final int mtrl_extended_fab_top_padding = 4859;
        public static final int mtrl_extended_fab_translation_z_base = 4860;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 4861;
        public static final int mtrl_extended_fab_translation_z_pressed = 4862;
        public static final int mtrl_fab_elevation = 4863;
        public static final int mtrl_fab_min_touch_target = 4864;
        public static final int mtrl_fab_translation_z_hovered_focused = 4865;
        public static final int mtrl_fab_translation_z_pressed = 4866;
        public static final int mtrl_high_ripple_default_alpha = 4867;
        public static final int mtrl_high_ripple_focused_alpha = 4868;
        public static final int mtrl_high_ripple_hovered_alpha = 4869;
        public static final int mtrl_high_ripple_pressed_alpha = 4870;
        public static final int mtrl_low_ripple_default_alpha = 4871;
        public static final int mtrl_low_ripple_focused_alpha = 4872;
        public static final int mtrl_low_ripple_hovered_alpha = 4873;
        public static final int mtrl_low_ripple_pressed_alpha = 4874;
        public static final int mtrl_min_touch_target_size = 4875;
        public static final int mtrl_navigation_bar_item_default_icon_size = 4876;
        public static final int mtrl_navigation_bar_item_default_margin = 4877;
        public static final int mtrl_navigation_elevation = 4878;
        public static final int mtrl_navigation_item_horizontal_padding = 4879;
        public static final int mtrl_navigation_item_icon_padding = 4880;
        public static final int mtrl_navigation_item_icon_size = 4881;
        public static final int mtrl_navigation_item_shape_horizontal_margin = 4882;
        public static final int mtrl_navigation_item_shape_vertical_margin = 4883;
        public static final int mtrl_navigation_rail_active_text_size = 4884;
        public static final int mtrl_navigation_rail_compact_width = 4885;
        public static final int mtrl_navigation_rail_default_width = 4886;
        public static final int mtrl_navigation_rail_elevation = 4887;
        public static final int mtrl_navigation_rail_icon_margin = 4888;
        public static final int mtrl_navigation_rail_icon_size = 4889;
        public static final int mtrl_navigation_rail_margin = 4890;
        public static final int mtrl_navigation_rail_text_bottom_margin = 4891;
        public static final int mtrl_navigation_rail_text_size = 4892;
        public static final int mtrl_progress_circular_inset = 4893;
        public static final int mtrl_progress_circular_inset_extra_small = 4894;
        public static final int mtrl_progress_circular_inset_medium = 4895;
        public static final int mtrl_progress_circular_inset_small = 4896;
        public static final int mtrl_progress_circular_radius = 4897;
        public static final int mtrl_progress_circular_size = 4898;
        public static final int mtrl_progress_circular_size_extra_small = 4899;
        public static final int mtrl_progress_circular_size_medium = 4900;
        public static final int mtrl_progress_circular_size_small = 4901;
        public static final int mtrl_progress_circular_track_thickness_extra_small = 4902;
        public static final int mtrl_progress_circular_track_thickness_medium = 4903;
        public static final int mtrl_progress_circular_track_thickness_small = 4904;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 4905;
        public static final int mtrl_progress_track_thickness = 4906;
        public static final int mtrl_shape_corner_size_large_component = 4907;
        public static final int mtrl_shape_corner_size_medium_component = 4908;
        public static final int mtrl_shape_corner_size_small_component = 4909;
        public static final int mtrl_slider_halo_radius = 4910;
        public static final int mtrl_slider_label_padding = 4911;
        public static final int mtrl_slider_label_radius = 4912;
        public static final int mtrl_slider_label_square_side = 4913;
        public static final int mtrl_slider_thumb_elevation = 4914;
        public static final int mtrl_slider_thumb_radius = 4915;
        public static final int mtrl_slider_tick_min_spacing = 4916;
        public static final int mtrl_slider_tick_radius = 4917;
        public static final int mtrl_slider_track_height = 4918;
        public static final int mtrl_slider_track_side_padding = 4919;
        public static final int mtrl_slider_widget_height = 4920;
        public static final int mtrl_snackbar_action_text_color_alpha = 4921;
        public static final int mtrl_snackbar_background_corner_radius = 4922;
        public static final int mtrl_snackbar_background_overlay_color_alpha = 4923;
        public static final int mtrl_snackbar_margin = 4924;
        public static final int mtrl_snackbar_message_margin_horizontal = 4925;
        public static final int mtrl_snackbar_padding_horizontal = 4926;
        public static final int mtrl_switch_text_padding = 4927;
        public static final int mtrl_switch_thumb_elevation = 4928;
        public static final int mtrl_switch_thumb_icon_size = 4929;
        public static final int mtrl_switch_thumb_size = 4930;
        public static final int mtrl_switch_track_height = 4931;
        public static final int mtrl_switch_track_width = 4932;
        public static final int mtrl_textinput_box_corner_radius_medium = 4933;
        public static final int mtrl_textinput_box_corner_radius_small = 4934;
        public static final int mtrl_textinput_box_label_cutout_padding = 4935;
        public static final int mtrl_textinput_box_stroke_width_default = 4936;
        public static final int mtrl_textinput_box_stroke_width_focused = 4937;
        public static final int mtrl_textinput_counter_margin_start = 4938;
        public static final int mtrl_textinput_end_icon_margin_start = 4939;
        public static final int mtrl_textinput_outline_box_expanded_padding = 4940;
        public static final int mtrl_textinput_start_icon_margin_end = 4941;
        public static final int mtrl_toolbar_default_height = 4942;
        public static final int mtrl_tooltip_arrowSize = 4943;
        public static final int mtrl_tooltip_cornerSize = 4944;
        public static final int mtrl_tooltip_minHeight = 4945;
        public static final int mtrl_tooltip_minWidth = 4946;
        public static final int mtrl_tooltip_padding = 4947;
        public static final int mtrl_transition_shared_axis_slide_distance = 4948;
        /**
         * The notification_ entries continue the same unbroken sequence after the mtrl_ block. The
         * value simply keeps counting up from the last mtrl_ entry (4948 to 4949). There is no
         * per-prefix offset.
         */
        public static final int notification_action_icon_size = 4949;
        public static final int notification_action_text_size = 4950;
        public static final int notification_big_circle_margin = 4951;
        public static final int notification_content_margin_start = 4952;
        public static final int notification_large_icon_height = 4953;
        public static final int notification_large_icon_width = 4954;
        public static final int notification_main_column_padding_top = 4955;
        public static final int notification_media_narrow_margin = 4956;
        public static final int notification_right_icon_size = 4957;
        public static final int notification_right_side_padding_top = 4958;
        public static final int notification_small_icon_background_padding = 4959;
        public static final int notification_small_icon_size_as_large = 4960;
        public static final int notification_subtext_size = 4961;
        public static final int notification_top_pad = 4962;
        public static final int notification_top_pad_large_text = 4963;
        public static final int payment_start_padding = 4964;
        public static final int photo_viewer_attribution_open_now_button_margin_start = 4965;
        public static final int photo_viewer_attribution_open_now_button_size = 4966;
        public static final int photo_viewer_attribution_profile_image_margin_end = 4967;
        public static final int photo_viewer_attribution_profile_image_size = 4968;
        public static final int photo_viewer_attribution_profile_margin_vertical = 4969;
        public static final int photo_viewer_bar_indicator_height = 4970;
        public static final int photo_viewer_bar_indicator_margin = 4971;
        public static final int photo_viewer_google_maps_logo_height = 4972;
        public static final int photo_viewer_google_maps_logo_width = 4973;
        public static final int photo_viewer_user_profile_card_corner_radius = 4974;
        public static final int place_details_compact_widget_horizontal_image_size = 4975;
        public static final int place_details_widget_full_button_horizontal_padding = 4976;
        public static final int place_details_widget_full_button_vertical_padding = 4977;
        public static final int place_search_highlight_color_opacity = 4978;
        public static final int place_search_horizontal_card_width = 4979;
        public static final int place_search_image_size_large = 4980;
        public static final int place_search_image_size_medium = 4981;
        public static final int place_search_image_size_small = 4982;
        public static final int place_search_widget_button_elevation = 4983;
        public static final int place_widget_border_width = 4984;
        public static final int place_widget_button_border_width = 4985;
        public static final int places_autocomplete_button_padding = 4986;
        public static final int places_autocomplete_overlay_padding = 4987;
        public static final int places_autocomplete_powered_by_google_height = 4988;
        public static final int places_autocomplete_prediction_height = 4989;
        public static final int places_autocomplete_prediction_primary_text = 4990;
        public static final int places_autocomplete_prediction_secondary_text = 4991;
        public static final int places_autocomplete_progress_horizontal_margin = 4992;
        public static final int places_autocomplete_progress_size = 4993;
        public static final int places_autocomplete_search_bar_button_padding = 4994;
        public static final int places_autocomplete_search_bar_margin = 4995;
        public static final int places_autocomplete_search_bar_padding = 4996;
        public static final int places_autocomplete_search_input_padding = 4997;
        public static final int places_autocomplete_search_input_text = 4998;
        public static final int places_autocomplete_vertical_dropdown = 4999;
        public static final int rating_stars_spacing = 5000;
        public static final int review_publish_time_badge_horizontal_padding = 5001;
        public static final int review_publish_time_badge_vertical_padding = 5002;
        /**
         * rippleRadius and rippleStrokeWidth are mixed-case names. They still sort where the
         * character codes put them, after "review_" and before "small_", because they begin with
         * lowercase 'r'.
         */
        public static final int rippleRadius = 5003;
        public static final int rippleStrokeWidth = 5004;
        public static final int small_body2_size = 5005;
        public static final int small_body_size = 5006;
        public static final int small_caption_size = 5007;
        public static final int small_header_size = 5008;
        /**
         * The sp-prefixed names sort as text, yet the digits here happen to rise with the IDs
         * (sp10 is 5009, sp40 is 5018). Only two-digit suffixes appear, so that match holds only
         * while every suffix keeps the same digit count.
         */
        public static final int sp10 = 5009;
        public static final int sp12 = 5010;
        public static final int sp14 = 5011;
        public static final int sp16 = 5012;
        public static final int sp18 = 5013;
        public static final int sp20 = 5014;
        public static final int sp24 = 5015;
        public static final int sp32 = 5016;
        public static final int sp36 = 5017;
        public static final int sp40 = 5018;
        public static final int subtitle_corner_radius = 5019;
        public static final int subtitle_outline_width = 5020;
        public static final int subtitle_shadow_offset = 5021;
        public static final int subtitle_shadow_radius = 5022;
        public static final int text_margin = 5023;
        public static final int tooltip_corner_radius = 5024;
        public static final int tooltip_horizontal_padding = 5025;
        public static final int tooltip_margin = 5026;
        public static final int tooltip_precise_anchor_extra_offset = 5027;
        public static final int tooltip_precise_anchor_threshold = 5028;
        public static final int tooltip_vertical_padding = 5029;
        public static final int tooltip_y_offset_non_touch = 5030;
        public static final int tooltip_y_offset_touch = 5031;
        public static final int top_margin = 5032;
        public static final int top_margin_small = 5033;
        /**
         * The last dimension ID is 5037. Adding a name that sorts after these would take 5038.
         * Adding one earlier in the order would shift every later value by one, and each of those
         * shifts changes numbers that other compiled classes may have inlined.
         */
        public static final int ttlm_default_corner_radius = 5034;
        public static final int ttlm_default_elevation = 5035;
        public static final int ttlm_default_padding = 5036;
        public static final int ttlm_default_stroke_weight = 5037;
    }

}
