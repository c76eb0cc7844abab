// Holds the nested styleable and style classes, which declare integer
// resource identifiers for styleable attributes and theme styles.
public final class R2 {
    /**
     * Every value here is a compile-time int constant. Java copies such constants into any class
     * that reads them, so a changed value only reaches callers once they are recompiled. The same
     * rule is what lets these fields serve as annotation arguments and as switch case labels.
     */
    public static final class styleable {
        /**
         * The run shown here starts at 17177. Any group added before this point shifts the numbers
         * of everything after it.
         */
        public static final int Slider_tickRadiusInactive=17177;
        public static final int Slider_tickVisibilityMode=17178;
        public static final int Slider_tickVisible=17179;
        public static final int Slider_trackColor=17180;
        public static final int Slider_trackColorActive=17181;
        public static final int Slider_trackColorInactive=17182;
        public static final int Slider_trackCornerSize=17183;
        public static final int Slider_trackHeight=17184;
        public static final int Slider_trackIconActiveColor=17185;
        public static final int Slider_trackIconActiveEnd=17186;
        public static final int Slider_trackIconActiveStart=17187;
        public static final int Slider_trackIconInactiveColor=17188;
        public static final int Slider_trackIconInactiveEnd=17189;
        public static final int Slider_trackIconInactiveStart=17190;
        public static final int Slider_trackIconSize=17191;
        public static final int Slider_trackInsideCornerSize=17192;
        public static final int Slider_trackStopIndicatorSize=17193;
        /**
         * Declaration order and numbering differ here. Snackbar_snackbarButtonStyle=17194 sits
         * below this group, yet it carries a lower value than every SnackbarLayout field (17197 to
         * 17206).
         */
        public static final int SnackbarLayout_actionTextColorAlpha=17198;
        /**
         * Within every group shown, the android_ attributes take the lowest numbers and the
         * group's own attributes follow. For example, android_maxWidth=17197 comes before
         * actionTextColorAlpha=17198, even though it is listed after it.
         */
        public static final int SnackbarLayout_android_maxWidth=17197;
        public static final int SnackbarLayout_animationMode=17199;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha=17200;
        public static final int SnackbarLayout_backgroundTint=17201;
        public static final int SnackbarLayout_backgroundTintMode=17202;
        public static final int SnackbarLayout_elevation=17203;
        public static final int SnackbarLayout_maxActionInlineWidth=17204;
        public static final int SnackbarLayout_shapeAppearance=17205;
        public static final int SnackbarLayout_shapeAppearanceOverlay=17206;
        /**
         * The three Snackbar_ values, 17194 to 17196, sit between Slider (which ends at 17193) and
         * SnackbarLayout (which starts at 17197). So group numbering does not follow the order in
         * which the groups are listed.
         */
        public static final int Snackbar_snackbarButtonStyle=17194;
        public static final int Snackbar_snackbarStyle=17195;
        public static final int Snackbar_snackbarTextViewStyle=17196;
        /**
         * The four android_ attributes are listed alphabetically, but they are numbered 17207 to
         * 17210 in another order: entries=17207, popupBackground=17208, prompt=17209,
         * dropDownWidth=17210. The group's own popupTheme then takes 17211.
         */
        public static final int Spinner_android_dropDownWidth=17210;
        public static final int Spinner_android_entries=17207;
        public static final int Spinner_android_popupBackground=17208;
        public static final int Spinner_android_prompt=17209;
        public static final int Spinner_popupTheme=17211;
        public static final int SquaredImageView_useHeight=17212;
        public static final int State_android_id=17213;
        public static final int State_constraints=17214;
        /**
         * This single-field group is numbered after StateListDrawable. It takes 17221, one past
         * the highest StateListDrawable value, 17220, even though it is declared above that group.
         */
        public static final int StateListDrawableItem_android_drawable=17221;
        public static final int StateListDrawable_android_constantSize=17218;
        public static final int StateListDrawable_android_dither=17215;
        public static final int StateListDrawable_android_enterFadeDuration=17219;
        public static final int StateListDrawable_android_exitFadeDuration=17220;
        public static final int StateListDrawable_android_variablePadding=17217;
        public static final int StateListDrawable_android_visible=17216;
        public static final int StateListSizeChange_widthChange=17222;
        public static final int StateSet_defaultState=17223;
        public static final int SwipeButton_button_background_drawable=17224;
        public static final int SwipeButton_button_background_padding=17225;
        public static final int SwipeButton_button_background_src=17226;
        public static final int SwipeButton_button_background_tint=17227;
        public static final int SwipeButton_button_height=17228;
        public static final int SwipeButton_button_width=17229;
        public static final int SwipeButton_default_style=17230;
        public static final int SwipeButton_has_active_status=17231;
        public static final int SwipeButton_has_finish_animation=17232;
        public static final int SwipeButton_inner_text=17233;
        public static final int SwipeButton_inner_text_bottom_padding=17234;
        public static final int SwipeButton_inner_text_color=17235;
        public static final int SwipeButton_inner_text_gravity=17236;
        public static final int SwipeButton_inner_text_left_padding=17237;
        public static final int SwipeButton_inner_text_padding=17238;
        public static final int SwipeButton_inner_text_right_padding=17239;
        public static final int SwipeButton_inner_text_size=17240;
        public static final int SwipeButton_inner_text_top_padding=17241;
        public static final int SwipeButton_outer_background_drawable=17242;
        public static final int SwipeButton_outer_background_height=17243;
        public static final int SwipeButton_outer_background_tint=17244;
        public static final int SwipeButton_trail_background_tint=17245;
        public static final int SwipeButton_trail_enabled=17246;
        public static final int SwipeLayout_autoMovingSensitivity=17247;
        public static final int SwipeLayout_bottomEdgeSwipeOffset=17248;
        public static final int SwipeLayout_clickToClose=17249;
        public static final int SwipeLayout_drag_edge=17250;
        public static final int SwipeLayout_draggedItem=17251;
        public static final int SwipeLayout_isContinuousSwipe=17252;
        public static final int SwipeLayout_isEnabledSwipe=17253;
        public static final int SwipeLayout_isFreeDragAfterOpen=17254;
        public static final int SwipeLayout_isFreeHorizontalDrag=17255;
        public static final int SwipeLayout_isTogether=17256;
        public static final int SwipeLayout_leftDragViewPadding=17257;
        public static final int SwipeLayout_leftEdgeSwipeOffset=17258;
        public static final int SwipeLayout_leftItem=17259;
        public static final int SwipeLayout_rightDragViewPadding=17260;
        public static final int SwipeLayout_rightEdgeSwipeOffset=17261;
        public static final int SwipeLayout_rightItem=17262;
        public static final int SwipeLayout_show_mode=17263;
        public static final int SwipeLayout_swipeDirection=17264;
        public static final int SwipeLayout_topEdgeSwipeOffset=17265;
        /**
         * textOff is declared before textOn but carries the higher number: textOn=17266 and
         * textOff=17267. Treat the two as unrelated constants rather than a sequence.
         */
        public static final int SwitchCompat_android_textOff=17267;
        public static final int SwitchCompat_android_textOn=17266;
        public static final int SwitchCompat_android_thumb=17268;
        public static final int SwitchCompat_showText=17269;
        public static final int SwitchCompat_splitTrack=17270;
        public static final int SwitchCompat_switchMinWidth=17271;
        public static final int SwitchCompat_switchPadding=17272;
        public static final int SwitchCompat_switchTextAppearance=17273;
        public static final int SwitchCompat_thumbTextPadding=17274;
        public static final int SwitchCompat_thumbTint=17275;
        public static final int SwitchCompat_thumbTintMode=17276;
        public static final int SwitchCompat_track=17277;
        public static final int SwitchCompat_trackTint=17278;
        public static final int SwitchCompat_trackTintMode=17279;
        public static final int SwitchMaterial_useMaterialThemeColors=17280;
        public static final int TabItem_android_icon=17281;
        public static final int TabItem_android_layout=17282;
        public static final int TabItem_android_text=17283;
        public static final int TabLayout_tabBackground=17284;
        public static final int TabLayout_tabContentStart=17285;
        public static final int TabLayout_tabGravity=17286;
        public static final int TabLayout_tabIconTint=17287;
        public static final int TabLayout_tabIconTintMode=17288;
        public static final int TabLayout_tabIndicator=17289;
        public static final int TabLayout_tabIndicatorAnimationDuration=17290;
        public static final int TabLayout_tabIndicatorAnimationMode=17291;
        public static final int TabLayout_tabIndicatorColor=17292;
        public static final int TabLayout_tabIndicatorFullWidth=17293;
        public static final int TabLayout_tabIndicatorGravity=17294;
        public static final int TabLayout_tabIndicatorHeight=17295;
        public static final int TabLayout_tabInlineLabel=17296;
        public static final int TabLayout_tabMaxWidth=17297;
        public static final int TabLayout_tabMinWidth=17298;
        public static final int TabLayout_tabMode=17299;
        public static final int TabLayout_tabPadding=17300;
        public static final int TabLayout_tabPaddingBottom=17301;
        public static final int TabLayout_tabPaddingEnd=17302;
        public static final int TabLayout_tabPaddingStart=17303;
        public static final int TabLayout_tabPaddingTop=17304;
        public static final int TabLayout_tabRippleColor=17305;
        public static final int TabLayout_tabSelectedTextAppearance=17306;
        public static final int TabLayout_tabSelectedTextColor=17307;
        public static final int TabLayout_tabTextAppearance=17308;
        public static final int TabLayout_tabTextColor=17309;
        public static final int TabLayout_tabUnboundedRipple=17310;
        /**
         * The android_ attributes in this group use 17311 to 17322, and the group's own attributes
         * use 17323 to 17326. android_textSize holds the lowest value despite its position in the
         * list.
         */
        public static final int TextAppearance_android_fontFamily=17321;
        public static final int TextAppearance_android_shadowColor=17317;
        public static final int TextAppearance_android_shadowDx=17318;
        public static final int TextAppearance_android_shadowDy=17319;
        public static final int TextAppearance_android_shadowRadius=17320;
        public static final int TextAppearance_android_textColor=17314;
        public static final int TextAppearance_android_textColorHint=17315;
        public static final int TextAppearance_android_textColorLink=17316;
        public static final int TextAppearance_android_textFontWeight=17322;
        public static final int TextAppearance_android_textSize=17311;
        public static final int TextAppearance_android_textStyle=17313;
        public static final int TextAppearance_android_typeface=17312;
        public static final int TextAppearance_fontFamily=17323;
        public static final int TextAppearance_fontVariationSettings=17324;
        public static final int TextAppearance_textAllCaps=17325;
        public static final int TextAppearance_textLocale=17326;
        public static final int TextEffects_android_fontFamily=17335;
        public static final int TextEffects_android_shadowColor=17331;
        public static final int TextEffects_android_shadowDx=17332;
        public static final int TextEffects_android_shadowDy=17333;
        public static final int TextEffects_android_shadowRadius=17334;
        public static final int TextEffects_android_text=17330;
        public static final int TextEffects_android_textSize=17327;
        public static final int TextEffects_android_textStyle=17329;
        public static final int TextEffects_android_typeface=17328;
        public static final int TextEffects_borderRound=17336;
        public static final int TextEffects_borderRoundPercent=17337;
        public static final int TextEffects_textFillColor=17338;
        public static final int TextEffects_textOutlineColor=17339;
        public static final int TextEffects_textOutlineThickness=17340;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled=17341;
        /**
         * TextInputLayout spans 17342 to 17416, 75 values. android_enabled=17342 is first, and
         * android_minEms=17348 is the last android_ entry before boxBackgroundColor=17349.
         */
        public static final int TextInputLayout_android_enabled=17342;
        public static final int TextInputLayout_android_hint=17346;
        public static final int TextInputLayout_android_maxEms=17347;
        public static final int TextInputLayout_android_maxWidth=17344;
        public static final int TextInputLayout_android_minEms=17348;
        public static final int TextInputLayout_android_minWidth=17345;
        public static final int TextInputLayout_android_textColorHint=17343;
        public static final int TextInputLayout_boxBackgroundColor=17349;
        public static final int TextInputLayout_boxBackgroundMode=17350;
        public static final int TextInputLayout_boxCollapsedPaddingTop=17351;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd=17352;
        public static final int TextInputLayout_boxCornerRadiusBottomStart=17353;
        public static final int TextInputLayout_boxCornerRadiusTopEnd=17354;
        public static final int TextInputLayout_boxCornerRadiusTopStart=17355;
        public static final int TextInputLayout_boxStrokeColor=17356;
        public static final int TextInputLayout_boxStrokeErrorColor=17357;
        public static final int TextInputLayout_boxStrokeWidth=17358;
        public static final int TextInputLayout_boxStrokeWidthFocused=17359;
        public static final int TextInputLayout_counterEnabled=17360;
        public static final int TextInputLayout_counterMaxLength=17361;
        public static final int TextInputLayout_counterOverflowTextAppearance=17362;
        public static final int TextInputLayout_counterOverflowTextColor=17363;
        public static final int TextInputLayout_counterTextAppearance=17364;
        public static final int TextInputLayout_counterTextColor=17365;
        public static final int TextInputLayout_cursorColor=17366;
        public static final int TextInputLayout_cursorErrorColor=17367;
        public static final int TextInputLayout_endIconCheckable=17368;
        public static final int TextInputLayout_endIconContentDescription=17369;
        public static final int TextInputLayout_endIconDrawable=17370;
        public static final int TextInputLayout_endIconMinSize=17371;
        public static final int TextInputLayout_endIconMode=17372;
        public static final int TextInputLayout_endIconScaleType=17373;
        public static final int TextInputLayout_endIconTint=17374;
        public static final int TextInputLayout_endIconTintMode=17375;
        public static final int TextInputLayout_errorAccessibilityLiveRegion=17376;
        public static final int TextInputLayout_errorContentDescription=17377;
        public static final int TextInputLayout_errorEnabled=17378;
        public static final int TextInputLayout_errorIconDrawable=17379;
        public static final int TextInputLayout_errorIconTint=17380;
        public static final int TextInputLayout_errorIconTintMode=17381;
        public static final int TextInputLayout_errorTextAppearance=17382;
        public static final int TextInputLayout_errorTextColor=17383;
        public static final int TextInputLayout_expandedHintEnabled=17384;
        public static final int TextInputLayout_helperText=17385;
        public static final int TextInputLayout_helperTextEnabled=17386;
        public static final int TextInputLayout_helperTextTextAppearance=17387;
        public static final int TextInputLayout_helperTextTextColor=17388;
        public static final int TextInputLayout_hintAnimationEnabled=17389;
        public static final int TextInputLayout_hintEnabled=17390;
        public static final int TextInputLayout_hintMaxLines=17391;
        public static final int TextInputLayout_hintTextAppearance=17392;
        public static final int TextInputLayout_hintTextColor=17393;
        public static final int TextInputLayout_passwordToggleContentDescription=17394;
        public static final int TextInputLayout_passwordToggleDrawable=17395;
        public static final int TextInputLayout_passwordToggleEnabled=17396;
        public static final int TextInputLayout_passwordToggleTint=17397;
        public static final int TextInputLayout_passwordToggleTintMode=17398;
        public static final int TextInputLayout_placeholderText=17399;
        public static final int TextInputLayout_placeholderTextAppearance=17400;
        public static final int TextInputLayout_placeholderTextColor=17401;
        public static final int TextInputLayout_prefixText=17402;
        public static final int TextInputLayout_prefixTextAppearance=17403;
        public static final int TextInputLayout_prefixTextColor=17404;
        public static final int TextInputLayout_shapeAppearance=17405;
        public static final int TextInputLayout_shapeAppearanceOverlay=17406;
        public static final int TextInputLayout_startIconCheckable=17407;
        public static final int TextInputLayout_startIconContentDescription=17408;
        public static final int TextInputLayout_startIconDrawable=17409;
        public static final int TextInputLayout_startIconMinSize=17410;
        public static final int TextInputLayout_startIconScaleType=17411;
        public static final int TextInputLayout_startIconTint=17412;
        public static final int TextInputLayout_startIconTintMode=17413;
        public static final int TextInputLayout_suffixText=17414;
        public static final int TextInputLayout_suffixTextAppearance=17415;
        public static final int TextInputLayout_suffixTextColor=17416;
        public static final int ThemeEnforcement_android_textAppearance=17417;
        public static final int ThemeEnforcement_enforceMaterialTheme=17418;
        public static final int ThemeEnforcement_enforceTextAppearance=17419;
        public static final int Toolbar_android_gravity=17420;
        public static final int Toolbar_android_minHeight=17421;
        public static final int Toolbar_buttonGravity=17422;
        public static final int Toolbar_collapseContentDescription=17423;
        public static final int Toolbar_collapseIcon=17424;
        public static final int Toolbar_contentInsetEnd=17425;
        public static final int Toolbar_contentInsetEndWithActions=17426;
        public static final int Toolbar_contentInsetLeft=17427;
        public static final int Toolbar_contentInsetRight=17428;
        public static final int Toolbar_contentInsetStart=17429;
        public static final int Toolbar_contentInsetStartWithNavigation=17430;
        public static final int Toolbar_logo=17431;
        public static final int Toolbar_logoDescription=17432;
        public static final int Toolbar_maxButtonHeight=17433;
        public static final int Toolbar_menu=17434;
        public static final int Toolbar_navigationContentDescription=17435;
        public static final int Toolbar_navigationIcon=17436;
        public static final int Toolbar_popupTheme=17437;
        public static final int Toolbar_subtitle=17438;
        public static final int Toolbar_subtitleTextAppearance=17439;
        public static final int Toolbar_subtitleTextColor=17440;
        public static final int Toolbar_title=17441;
        public static final int Toolbar_titleMargin=17442;
        public static final int Toolbar_titleMarginBottom=17443;
        public static final int Toolbar_titleMarginEnd=17444;
        public static final int Toolbar_titleMarginStart=17445;
        public static final int Toolbar_titleMarginTop=17446;
        public static final int Toolbar_titleMargins=17447;
        public static final int Toolbar_titleTextAppearance=17448;
        public static final int Toolbar_titleTextColor=17449;
        /**
         * The three Tooltip groups are listed as TooltipLayout, TooltipOverlay, Tooltip. They are
         * numbered the other way round: Tooltip 17450 to 17458, TooltipLayout 17459 to 17469,
         * TooltipOverlay 17470 to 17474.
         */
        public static final int TooltipLayout_android_gravity=17460;
        public static final int TooltipLayout_android_textAppearance=17459;
        public static final int TooltipLayout_ttlm_arrowRatio=17461;
        public static final int TooltipLayout_ttlm_backgroundColor=17462;
        public static final int TooltipLayout_ttlm_cornerRadius=17463;
        public static final int TooltipLayout_ttlm_elevation=17464;
        public static final int TooltipLayout_ttlm_font=17465;
        public static final int TooltipLayout_ttlm_overlayStyle=17466;
        public static final int TooltipLayout_ttlm_padding=17467;
        public static final int TooltipLayout_ttlm_strokeColor=17468;
        public static final int TooltipLayout_ttlm_strokeWeight=17469;
        public static final int TooltipOverlay_android_alpha=17472;
        public static final int TooltipOverlay_android_color=17471;
        public static final int TooltipOverlay_android_layout_margin=17470;
        public static final int TooltipOverlay_ttlm_duration=17473;
        public static final int TooltipOverlay_ttlm_repeatCount=17474;
        /**
         * Tooltip_ holds the lowest numbers of the three tooltip groups, starting at
         * android_textAppearance=17450, even though it appears last.
         */
        public static final int Tooltip_android_layout_margin=17453;
        public static final int Tooltip_android_minHeight=17455;
        public static final int Tooltip_android_minWidth=17454;
        public static final int Tooltip_android_padding=17452;
        public static final int Tooltip_android_text=17456;
        public static final int Tooltip_android_textAppearance=17450;
        public static final int Tooltip_android_textColor=17451;
        public static final int Tooltip_backgroundTint=17457;
        public static final int Tooltip_showMarker=17458;
        /**
         * Transform's android_ attributes take 17475 to 17485, beginning with
         * android_transformPivotX. The group's own transformPivotTarget follows at 17486.
         */
        public static final int Transform_android_elevation=17485;
        public static final int Transform_android_rotation=17481;
        public static final int Transform_android_rotationX=17482;
        public static final int Transform_android_rotationY=17483;
        public static final int Transform_android_scaleX=17479;
        public static final int Transform_android_scaleY=17480;
        public static final int Transform_android_transformPivotX=17475;
        public static final int Transform_android_transformPivotY=17476;
        public static final int Transform_android_translationX=17477;
        public static final int Transform_android_translationY=17478;
        public static final int Transform_android_translationZ=17484;
        public static final int Transform_transformPivotTarget=17486;
        public static final int Transition_android_id=17487;
        public static final int Transition_autoTransition=17488;
        public static final int Transition_constraintSetEnd=17489;
        public static final int Transition_constraintSetStart=17490;
        public static final int Transition_duration=17491;
        public static final int Transition_layoutDuringTransition=17492;
        public static final int Transition_motionInterpolator=17493;
        public static final int Transition_pathMotionArc=17494;
        public static final int Transition_staggered=17495;
        public static final int Transition_transitionDisable=17496;
        public static final int Transition_transitionFlags=17497;
        public static final int Variant_constraints=17498;
        public static final int Variant_region_heightLessThan=17499;
        public static final int Variant_region_heightMoreThan=17500;
        public static final int Variant_region_widthLessThan=17501;
        public static final int Variant_region_widthMoreThan=17502;
        /**
         * View_ is listed before ViewBackgroundHelper, ViewPager2, ViewStubCompat and
         * ViewTransition, and it also holds the lowest numbers of these groups (17503 to 17507).
         * In this stretch, declaration order and numbering happen to agree.
         */
        public static final int View_android_focusable=17504;
        public static final int View_android_theme=17503;
        public static final int View_paddingEnd=17505;
        public static final int View_paddingStart=17506;
        public static final int View_theme=17507;
        public static final int ViewBackgroundHelper_android_background=17508;
        public static final int ViewBackgroundHelper_backgroundTint=17509;
        public static final int ViewBackgroundHelper_backgroundTintMode=17510;
        public static final int ViewPager2_android_orientation=17511;
        public static final int ViewStubCompat_android_id=17512;
        public static final int ViewStubCompat_android_inflatedId=17514;
        public static final int ViewStubCompat_android_layout=17513;
        /**
         * SharedValue and SharedValueId start with capitals, so they are listed before android_id.
         * android_id still takes the lower value: android_id=17515, SharedValue=17516.
         */
        public static final int ViewTransition_SharedValue=17516;
        public static final int ViewTransition_SharedValueId=17517;
        public static final int ViewTransition_android_id=17515;
        public static final int ViewTransition_clearsTag=17518;
        public static final int ViewTransition_duration=17519;
        public static final int ViewTransition_ifTagNotSet=17520;
        public static final int ViewTransition_ifTagSet=17521;
        public static final int ViewTransition_motionInterpolator=17522;
        public static final int ViewTransition_motionTarget=17523;
        public static final int ViewTransition_onStateTransition=17524;
        public static final int ViewTransition_pathMotionArc=17525;
        public static final int ViewTransition_setsTag=17526;
        public static final int ViewTransition_transitionDisable=17527;
        public static final int ViewTransition_upDuration=17528;
        public static final int ViewTransition_viewTransitionMode=17529;
        /**
         * These lowercase group names are listed after every capitalised group and are numbered
         * after them, 17530 onward.
         */
        public static final int foo_textColorError=17530;
        public static final int include_constraintSet=17531;
        public static final int zxing_camera_preview_zxing_framing_rect_height=17532;
        public static final int zxing_camera_preview_zxing_framing_rect_width=17533;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy=17534;
        public static final int zxing_camera_preview_zxing_use_texture_view=17535;
        public static final int zxing_finder_zxing_possible_result_points=17536;
        public static final int zxing_finder_zxing_result_view=17537;
        public static final int zxing_finder_zxing_viewfinder_laser=17538;
        public static final int zxing_finder_zxing_viewfinder_laser_visibility=17539;
        public static final int zxing_finder_zxing_viewfinder_mask=17540;
        /**
         * This is the highest value in this class, 17541. A new styleable field placed after it
         * would take the next free number.
         */
        public static final int zxing_view_zxing_scanner_layout=17541;
    }

    /**
     * Style values run 13837 to 13846, one number per field in declaration order. This range lies
     * wholly below the styleable range, so no shown style value collides with a shown styleable
     * value.
     */
    public static final class style {
        /**
         * Unlike the styleable class, each entry here is one higher than the entry before it.
         */
        public static final int ActionBarTitle=13837;
        public static final int AlertDialog_AppCompat=13838;
        public static final int AlertDialog_AppCompat_Light=13839;
        public static final int Animation_AppCompat_Dialog=13840;
        public static final int Animation_AppCompat_DropDownUp=13841;
        public static final int Animation_AppCompat_Tooltip=13842;
        public static final int Animation_Design_BottomSheetDialog=13843;
        public static final int Animation_Material3_BottomSheetDialog=13844;
        public static final int Animation_Material3_SideSheetDialog=13845;
        public static final int Animation_Material3_SideSheetDialog_Left=13846;
    }
}
