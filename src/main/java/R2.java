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
