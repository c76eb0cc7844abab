/**
 * Holds only compile-time int constants and no logic. Because each field is a static final int set
 * from a literal, javac copies the value into every class that reads it. If a value here changes,
 * any caller compiled earlier keeps the old number until it is recompiled too.
 */
public final class R2 {
    /**
     * Every constant in this nested class has a distinct value, so any one of them identifies a
     * single attribute name. Constants are grouped by the prefix before the first underscore, and
     * each group takes a run of consecutive numbers. Being compile-time constants, they can serve
     * as switch case labels, and duplicate values there would not compile.
     */
    public static final class styleable {
        /**
         * The first group runs from 16804 to 16813, one number per line in the order declared.
         */
        public static final int Motion_animateCircleAngleTo = 16804;
        public static final int Motion_animateRelativeTo = 16805;
        public static final int Motion_drawPath = 16806;
        public static final int Motion_motionPathRotate = 16807;
        public static final int Motion_motionStagger = 16808;
        public static final int Motion_pathMotionArc = 16809;
        public static final int Motion_quantizeMotionInterpolator = 16810;
        public static final int Motion_quantizeMotionPhase = 16811;
        public static final int Motion_quantizeMotionSteps = 16812;
        public static final int Motion_transitionEasing = 16813;
        /**
         * Numbering jumps here from 16813 to 16848, so the values in this class do not form one
         * unbroken range. Code that tests membership with a single lower and upper bound would
         * take in 16814 to 16847, which no constant here holds.
         */
        public static final int MotionLabel_textureWidth = 16848;

        public static final int MotionLayout_applyMotionScene = 16849;
        public static final int MotionLayout_currentState = 16850;
        public static final int MotionLayout_layoutDescription = 16851;
        public static final int MotionLayout_motionDebug = 16852;
        public static final int MotionLayout_motionProgress = 16853;
        public static final int MotionLayout_showPaths = 16854;

        public static final int MotionScene_defaultDuration = 16855;
        public static final int MotionScene_layoutDuringTransition = 16856;

        public static final int MotionTelltales_telltales_tailColor = 16857;
        public static final int MotionTelltales_telltales_tailScale = 16858;
        public static final int MotionTelltales_telltales_velocityMode = 16859;
        /**
         * Declaration order here does not follow numeric order. The three android_-prefixed
         * entries hold the group's lowest numbers, 16860 to 16862, but in a different order: color
         * is 16862 while height is 16860 and width is 16861. The rest of the group then continues
         * from 16863. Look up the literal value rather than inferring it from a neighbour's
         * position.
         */
        public static final int NavigationBarActiveIndicator_android_color = 16862;
        public static final int NavigationBarActiveIndicator_android_height = 16860;
        public static final int NavigationBarActiveIndicator_android_width = 16861;
        public static final int NavigationBarActiveIndicator_expandedActiveIndicatorPaddingBottom = 16863;
        public static final int NavigationBarActiveIndicator_expandedActiveIndicatorPaddingEnd = 16864;
        public static final int NavigationBarActiveIndicator_expandedActiveIndicatorPaddingStart = 16865;
        public static final int NavigationBarActiveIndicator_expandedActiveIndicatorPaddingTop = 16866;
        public static final int NavigationBarActiveIndicator_expandedHeight = 16867;
        public static final int NavigationBarActiveIndicator_expandedMarginHorizontal = 16868;
        public static final int NavigationBarActiveIndicator_expandedWidth = 16869;
        public static final int NavigationBarActiveIndicator_marginHorizontal = 16870;
        /**
         * The same attribute suffix gets a different number in each group. shapeAppearance is
         * 16871 here, 16911 under NavigationRailView, 16944 under NavigationView, 17113 under
         * ShapeableImageView and 17143 under SideSheetBehavior_Layout. One group's constant cannot
         * stand in for another's.
         */
        public static final int NavigationBarActiveIndicator_shapeAppearance = 16871;

        public static final int NavigationBarView_activeIndicatorLabelPadding = 16872;
        public static final int NavigationBarView_backgroundTint = 16873;
        /**
         * elevation is 16874 in this group, 16922 under NavigationView and 17057 under SearchBar.
         * The match is by the whole name, prefix included.
         */
        public static final int NavigationBarView_elevation = 16874;
        public static final int NavigationBarView_horizontalItemTextAppearanceActive = 16875;
        public static final int NavigationBarView_horizontalItemTextAppearanceInactive = 16876;
        public static final int NavigationBarView_iconLabelHorizontalSpacing = 16877;
        public static final int NavigationBarView_itemActiveIndicatorStyle = 16878;
        public static final int NavigationBarView_itemBackground = 16879;
        public static final int NavigationBarView_itemGravity = 16880;
        public static final int NavigationBarView_itemIconGravity = 16881;
        public static final int NavigationBarView_itemIconSize = 16882;
        public static final int NavigationBarView_itemIconTint = 16883;
        public static final int NavigationBarView_itemPaddingBottom = 16884;
        public static final int NavigationBarView_itemPaddingTop = 16885;
        public static final int NavigationBarView_itemRippleColor = 16886;
        public static final int NavigationBarView_itemTextAppearanceActive = 16887;
        public static final int NavigationBarView_itemTextAppearanceActiveBoldEnabled = 16888;
        public static final int NavigationBarView_itemTextAppearanceInactive = 16889;
        public static final int NavigationBarView_itemTextColor = 16890;
        public static final int NavigationBarView_labelFontScalingEnabled = 16891;
        public static final int NavigationBarView_labelMaxLines = 16892;
        public static final int NavigationBarView_labelVisibilityMode = 16893;
        public static final int NavigationBarView_measureBottomPaddingFromLabelBaseline = 16894;
        public static final int NavigationBarView_menu = 16895;

        public static final int NavigationRailView_collapsedItemMinHeight = 16896;
        public static final int NavigationRailView_contentMarginTop = 16897;
        public static final int NavigationRailView_expanded = 16898;
        public static final int NavigationRailView_expandedItemMinHeight = 16899;
        public static final int NavigationRailView_expandedMaxWidth = 16900;
        public static final int NavigationRailView_expandedMinWidth = 16901;
        public static final int NavigationRailView_headerLayout = 16902;
        public static final int NavigationRailView_headerMarginBottom = 16903;
        public static final int NavigationRailView_itemMinHeight = 16904;
        public static final int NavigationRailView_itemSpacing = 16905;
        public static final int NavigationRailView_menuGravity = 16906;
        public static final int NavigationRailView_paddingBottomSystemWindowInsets = 16907;
        public static final int NavigationRailView_paddingStartSystemWindowInsets = 16908;
        public static final int NavigationRailView_paddingTopSystemWindowInsets = 16909;
        public static final int NavigationRailView_scrollingEnabled = 16910;
        public static final int NavigationRailView_shapeAppearance = 16911;
        public static final int NavigationRailView_shapeAppearanceOverlay = 16912;
        public static final int NavigationRailView_submenuDividersEnabled = 16913;

        /**
         * The android_ entries again take the first numbers of the group, 16914 to 16917, with
         * layout_gravity lowest at 16914 even though it is declared third. bottomInsetScrimEnabled
         * then resumes at 16918.
         */
        public static final int NavigationView_android_background = 16915;
        public static final int NavigationView_android_fitsSystemWindows = 16916;
        public static final int NavigationView_android_layout_gravity = 16914;
        public static final int NavigationView_android_maxWidth = 16917;
        public static final int NavigationView_bottomInsetScrimEnabled = 16918;
        public static final int NavigationView_dividerInsetEnd = 16919;
        public static final int NavigationView_dividerInsetStart = 16920;
        public static final int NavigationView_drawerLayoutCornerSize = 16921;
        public static final int NavigationView_elevation = 16922;
        public static final int NavigationView_endInsetScrimEnabled = 16923;
        public static final int NavigationView_headerLayout = 16924;
        public static final int NavigationView_itemBackground = 16925;
        public static final int NavigationView_itemHorizontalPadding = 16926;
        public static final int NavigationView_itemIconPadding = 16927;
        public static final int NavigationView_itemIconSize = 16928;
        public static final int NavigationView_itemIconTint = 16929;
        public static final int NavigationView_itemMaxLines = 16930;
        public static final int NavigationView_itemRippleColor = 16931;
        public static final int NavigationView_itemShapeAppearance = 16932;
        public static final int NavigationView_itemShapeAppearanceOverlay = 16933;
        public static final int NavigationView_itemShapeFillColor = 16934;
        public static final int NavigationView_itemShapeInsetBottom = 16935;
        public static final int NavigationView_itemShapeInsetEnd = 16936;
        public static final int NavigationView_itemShapeInsetStart = 16937;
        public static final int NavigationView_itemShapeInsetTop = 16938;
        public static final int NavigationView_itemTextAppearance = 16939;
        public static final int NavigationView_itemTextAppearanceActiveBoldEnabled = 16940;
        public static final int NavigationView_itemTextColor = 16941;
        public static final int NavigationView_itemVerticalPadding = 16942;
        public static final int NavigationView_menu = 16943;
        public static final int NavigationView_shapeAppearance = 16944;
        public static final int NavigationView_shapeAppearanceOverlay = 16945;
        public static final int NavigationView_startInsetScrimEnabled = 16946;
        public static final int NavigationView_subheaderColor = 16947;
        public static final int NavigationView_subheaderInsetEnd = 16948;
        public static final int NavigationView_subheaderInsetStart = 16949;
        public static final int NavigationView_subheaderTextAppearance = 16950;
        public static final int NavigationView_topInsetScrimEnabled = 16951;
        /**
         * From here through PlacesMaterialThemeAttrs, each line is one greater than the line
         * before, 16952 to 17010, with no gaps or reordering.
         */
        public static final int OnClick_clickAction = 16952;
        public static final int OnClick_targetId = 16953;
        public static final int OnSwipe_autoCompleteMode = 16954;
        public static final int OnSwipe_dragDirection = 16955;
        public static final int OnSwipe_dragScale = 16956;
        public static final int OnSwipe_dragThreshold = 16957;
        public static final int OnSwipe_limitBoundsTo = 16958;
        public static final int OnSwipe_maxAcceleration = 16959;
        public static final int OnSwipe_maxVelocity = 16960;
        public static final int OnSwipe_moveWhenScrollAtTop = 16961;
        public static final int OnSwipe_nestedScrollFlags = 16962;
        public static final int OnSwipe_onTouchUp = 16963;
        public static final int OnSwipe_rotationCenterId = 16964;
        public static final int OnSwipe_springBoundary = 16965;
        public static final int OnSwipe_springDamping = 16966;
        public static final int OnSwipe_springMass = 16967;
        public static final int OnSwipe_springStiffness = 16968;
        public static final int OnSwipe_springStopThreshold = 16969;
        public static final int OnSwipe_touchAnchorId = 16970;
        public static final int OnSwipe_touchAnchorSide = 16971;
        public static final int OnSwipe_touchRegionId = 16972;
        public static final int PlacesMaterialThemeAttrs_placesBorderWidth = 16973;
        public static final int PlacesMaterialThemeAttrs_placesBorderWidthButton = 16974;
        public static final int PlacesMaterialThemeAttrs_placesColorAttributionDarkTheme = 16975;
        public static final int PlacesMaterialThemeAttrs_placesColorAttributionLightTheme = 16976;
        public static final int PlacesMaterialThemeAttrs_placesColorButtonBorder = 16977;
        public static final int PlacesMaterialThemeAttrs_placesColorInfo = 16978;
        public static final int PlacesMaterialThemeAttrs_placesColorNegative = 16979;
        public static final int PlacesMaterialThemeAttrs_placesColorNeutralContainer = 16980;
        public static final int PlacesMaterialThemeAttrs_placesColorOnNeutralContainer = 16981;
        public static final int PlacesMaterialThemeAttrs_placesColorOnPositiveContainer = 16982;
        public static final int PlacesMaterialThemeAttrs_placesColorOnSecondaryContainer = 16983;
        public static final int PlacesMaterialThemeAttrs_placesColorOnSurface = 16984;
        public static final int PlacesMaterialThemeAttrs_placesColorOnSurfaceVariant = 16985;
        public static final int PlacesMaterialThemeAttrs_placesColorOutlineDecorative = 16986;
        public static final int PlacesMaterialThemeAttrs_placesColorPositive = 16987;
        public static final int PlacesMaterialThemeAttrs_placesColorPositiveContainer = 16988;
        public static final int PlacesMaterialThemeAttrs_placesColorPrimary = 16989;
        public static final int PlacesMaterialThemeAttrs_placesColorSecondaryContainer = 16990;
        public static final int PlacesMaterialThemeAttrs_placesColorSurface = 16991;
        public static final int PlacesMaterialThemeAttrs_placesCornerRadius = 16992;
        public static final int PlacesMaterialThemeAttrs_placesCornerRadiusButton = 16993;
        public static final int PlacesMaterialThemeAttrs_placesCornerRadiusCard = 16994;
        public static final int PlacesMaterialThemeAttrs_placesCornerRadiusCollageOuter = 16995;
        public static final int PlacesMaterialThemeAttrs_placesCornerRadiusDialog = 16996;
        public static final int PlacesMaterialThemeAttrs_placesCornerRadiusThumbnail = 16997;
        public static final int PlacesMaterialThemeAttrs_placesSpacingExtraLarge = 16998;
        public static final int PlacesMaterialThemeAttrs_placesSpacingExtraSmall = 16999;
        public static final int PlacesMaterialThemeAttrs_placesSpacingLarge = 17000;
        public static final int PlacesMaterialThemeAttrs_placesSpacingMedium = 17001;
        public static final int PlacesMaterialThemeAttrs_placesSpacingSmall = 17002;
        public static final int PlacesMaterialThemeAttrs_placesSpacingTwoExtraLarge = 17003;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceBodyMedium = 17004;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceBodySmall = 17005;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceDisplaySmall = 17006;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceHeadlineMedium = 17007;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceLabelLarge = 17008;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceLabelMedium = 17009;
        public static final int PlacesMaterialThemeAttrs_placesTextAppearanceTitleSmall = 17010;

        /**
         * This entry, 17014, is declared ahead of the PopupWindow group but numbered after it.
         * PopupWindow itself covers 17011 to 17013, with popupBackground at 17011 lowest even
         * though it is listed second. Sorting these lines by name and sorting them by value give
         * different orders.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 17014;
        public static final int PopupWindow_android_popupAnimationStyle = 17012;
        public static final int PopupWindow_android_popupBackground = 17011;
        public static final int PopupWindow_overlapAnchor = 17013;
        /**
         * alpha is 17016 and visibility is 17015: the android_ pair is reversed against
         * declaration order. The other PropertySet entries continue from 17017.
         */
        public static final int PropertySet_android_alpha = 17016;
        public static final int PropertySet_android_visibility = 17015;
        public static final int PropertySet_layout_constraintTag = 17017;
        public static final int PropertySet_motionProgress = 17018;
        public static final int PropertySet_visibilityMode = 17019;

        public static final int RadialViewGroup_materialCircleRadius = 17020;

        public static final int RangeSlider_minSeparation = 17021;
        public static final int RangeSlider_values = 17022;

        public static final int RecycleListView_paddingBottomNoButtons = 17023;
        public static final int RecycleListView_paddingTopNoTitle = 17024;
        /**
         * RecyclerView starts at 17025, held by android_orientation, which is declared third.
         * clipToPadding is 17026 and descendantFocusability is 17027, and the remaining entries
         * run from 17028 to 17036.
         */
        public static final int RecyclerView_android_clipToPadding = 17026;
        public static final int RecyclerView_android_descendantFocusability = 17027;
        public static final int RecyclerView_android_orientation = 17025;
        public static final int RecyclerView_fastScrollEnabled = 17028;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 17029;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 17030;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 17031;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 17032;
        public static final int RecyclerView_layoutManager = 17033;
        public static final int RecyclerView_reverseLayout = 17034;
        public static final int RecyclerView_spanCount = 17035;
        public static final int RecyclerView_stackFromEnd = 17036;

        public static final int RelativeTimeTextView_reference_time = 17037;
        public static final int RelativeTimeTextView_relative_time_prefix = 17038;
        public static final int RelativeTimeTextView_relative_time_suffix = 17039;

        public static final int RippleBackground_rb_color = 17040;
        public static final int RippleBackground_rb_duration = 17041;
        public static final int RippleBackground_rb_radius = 17042;
        public static final int RippleBackground_rb_rippleAmount = 17043;
        public static final int RippleBackground_rb_scale = 17044;
        public static final int RippleBackground_rb_strokeWidth = 17045;
        public static final int RippleBackground_rb_type = 17046;

        public static final int Rounded_Layout_radius = 17047;

        public static final int ScrimInsetsFrameLayout_insetForeground = 17048;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 17049;
        /**
         * The four android_ entries take 17050 to 17053 in reverse of how they are listed.
         * textAppearance is 17050 and hint is 17053. backgroundTint then resumes at 17054.
         */
        public static final int SearchBar_android_hint = 17053;
        public static final int SearchBar_android_maxWidth = 17051;
        public static final int SearchBar_android_text = 17052;
        public static final int SearchBar_android_textAppearance = 17050;
        public static final int SearchBar_backgroundTint = 17054;
        public static final int SearchBar_defaultMarginsEnabled = 17055;
        public static final int SearchBar_defaultScrollFlagsEnabled = 17056;
        public static final int SearchBar_elevation = 17057;
        public static final int SearchBar_forceDefaultNavigationOnClickListener = 17058;
        public static final int SearchBar_hideNavigationIcon = 17059;
        public static final int SearchBar_liftOnScroll = 17060;
        public static final int SearchBar_liftOnScrollColor = 17061;
        public static final int SearchBar_navigationIconTint = 17062;
        public static final int SearchBar_strokeColor = 17063;
        public static final int SearchBar_strokeWidth = 17064;
        public static final int SearchBar_textCentered = 17065;
        public static final int SearchBar_tintNavigationIcon = 17066;

        /**
         * The seven android_ entries cover 17067 to 17073 in an order unrelated to their listing.
         * textAppearance is 17067, focusable 17068, maxWidth 17069, text 17070, hint 17071,
         * inputType 17072 and imeOptions 17073. animateMenuItems continues at 17074.
         */
        public static final int SearchView_android_focusable = 17068;
        public static final int SearchView_android_hint = 17071;
        public static final int SearchView_android_imeOptions = 17073;
        public static final int SearchView_android_inputType = 17072;
        public static final int SearchView_android_maxWidth = 17069;
        public static final int SearchView_android_text = 17070;
        public static final int SearchView_android_textAppearance = 17067;
        public static final int SearchView_animateMenuItems = 17074;
        public static final int SearchView_animateNavigationIcon = 17075;
        public static final int SearchView_autoShowKeyboard = 17076;
        public static final int SearchView_backHandlingEnabled = 17077;
        public static final int SearchView_backgroundTint = 17078;
        public static final int SearchView_closeIcon = 17079;
        public static final int SearchView_commitIcon = 17080;
        public static final int SearchView_defaultQueryHint = 17081;
        public static final int SearchView_goIcon = 17082;
        public static final int SearchView_headerLayout = 17083;
        public static final int SearchView_hideNavigationIcon = 17084;
        public static final int SearchView_iconifiedByDefault = 17085;
        public static final int SearchView_layout = 17086;
        public static final int SearchView_queryBackground = 17087;
        public static final int SearchView_queryHint = 17088;
        public static final int SearchView_searchHintIcon = 17089;
        public static final int SearchView_searchIcon = 17090;
        public static final int SearchView_searchPrefixText = 17091;
        public static final int SearchView_submitBackground = 17092;
        public static final int SearchView_suggestionRowLayout = 17093;
        public static final int SearchView_useDrawerArrowDrawable = 17094;
        public static final int SearchView_voiceIcon = 17095;

        public static final int ShapeAppearance_cornerFamily = 17096;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 17097;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 17098;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 17099;
        public static final int ShapeAppearance_cornerFamilyTopRight = 17100;
        public static final int ShapeAppearance_cornerSize = 17101;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 17102;
        public static final int ShapeAppearance_cornerSizeBottomRight = 17103;
        public static final int ShapeAppearance_cornerSizeTopLeft = 17104;
        public static final int ShapeAppearance_cornerSizeTopRight = 17105;

        public static final int ShapeableImageView_contentPadding = 17106;
        public static final int ShapeableImageView_contentPaddingBottom = 17107;
        public static final int ShapeableImageView_contentPaddingEnd = 17108;
        public static final int ShapeableImageView_contentPaddingLeft = 17109;
        public static final int ShapeableImageView_contentPaddingRight = 17110;
        public static final int ShapeableImageView_contentPaddingStart = 17111;
        public static final int ShapeableImageView_contentPaddingTop = 17112;
        public static final int ShapeableImageView_shapeAppearance = 17113;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 17114;
        public static final int ShapeableImageView_strokeColor = 17115;
        public static final int ShapeableImageView_strokeWidth = 17116;

        public static final int ShimmerFrameLayout_shimmer_auto_start = 17117;
        public static final int ShimmerFrameLayout_shimmer_base_alpha = 17118;
        public static final int ShimmerFrameLayout_shimmer_base_color = 17119;
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 17120;
        public static final int ShimmerFrameLayout_shimmer_colored = 17121;
        public static final int ShimmerFrameLayout_shimmer_direction = 17122;
        public static final int ShimmerFrameLayout_shimmer_dropoff = 17123;
        public static final int ShimmerFrameLayout_shimmer_duration = 17124;
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 17125;
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 17126;
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 17127;
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 17128;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 17129;
        public static final int ShimmerFrameLayout_shimmer_intensity = 17130;
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 17131;
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 17132;
        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 17133;
        public static final int ShimmerFrameLayout_shimmer_shape = 17134;
        public static final int ShimmerFrameLayout_shimmer_tilt = 17135;
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 17136;

        /**
         * The android_ entries run in reverse of declaration: maxWidth is 17137, maxHeight 17138
         * and elevation 17139. backgroundTint follows at 17140.
         */
        public static final int SideSheetBehavior_Layout_android_elevation = 17139;
        public static final int SideSheetBehavior_Layout_android_maxHeight = 17138;
        public static final int SideSheetBehavior_Layout_android_maxWidth = 17137;
        public static final int SideSheetBehavior_Layout_backgroundTint = 17140;
        public static final int SideSheetBehavior_Layout_behavior_draggable = 17141;
        public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 17142;
        public static final int SideSheetBehavior_Layout_shapeAppearance = 17143;
        public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 17144;

        public static final int SignInButton_buttonSize = 17145;
        public static final int SignInButton_colorScheme = 17146;
        public static final int SignInButton_scopeUris = 17147;

        public static final int SignaturePad_clearOnDoubleClick = 17148;
        public static final int SignaturePad_penColor = 17149;
        public static final int SignaturePad_penMaxWidth = 17150;
        public static final int SignaturePad_penMinWidth = 17151;
        public static final int SignaturePad_velocityFilterWeight = 17152;

        /**
         * The six android_ entries hold 17153 to 17158, but value sits at 17154 between enabled
         * and orientation. centered resumes at 17159, and the group's last declared constant,
         * tickRadiusActive, is 17176, the highest value in this class.
         */
        public static final int Slider_android_enabled = 17153;
        public static final int Slider_android_orientation = 17155;
        public static final int Slider_android_stepSize = 17156;
        public static final int Slider_android_value = 17154;
        public static final int Slider_android_valueFrom = 17157;
        public static final int Slider_android_valueTo = 17158;
        public static final int Slider_centered = 17159;
        public static final int Slider_haloColor = 17160;
        public static final int Slider_haloRadius = 17161;
        public static final int Slider_labelBehavior = 17162;
        public static final int Slider_labelStyle = 17163;
        public static final int Slider_minTouchTargetSize = 17164;
        public static final int Slider_thumbColor = 17165;
        public static final int Slider_thumbElevation = 17166;
        public static final int Slider_thumbHeight = 17167;
        public static final int Slider_thumbRadius = 17168;
        public static final int Slider_thumbStrokeColor = 17169;
        public static final int Slider_thumbStrokeWidth = 17170;
        public static final int Slider_thumbTrackGapSize = 17171;
        public static final int Slider_thumbWidth = 17172;
        public static final int Slider_tickColor = 17173;
        public static final int Slider_tickColorActive = 17174;
        public static final int Slider_tickColorInactive = 17175;
        public static final int Slider_tickRadiusActive = 17176;
    }
}
