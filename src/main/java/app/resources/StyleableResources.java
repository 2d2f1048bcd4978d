/*
 * Pairs integer arrays with index constants: each int[] field lists identifiers, and each constant
 * named Array_entry gives the position of one entry in the array with the same prefix. A value is
 * found by combining the two; for example, RingProgressBar_textSize is 7, the last position of the
 * eight-element RingProgressBar array, which selects 2130904455. The index constants stay correct
 * only while each array keeps its exact order and length, because inserting, removing or
 * reordering an element shifts every later position.
 */
package app.resources;

/**
 * Each array's length equals the count of its index constants, which run from 0 without gaps, and
 * within each array the identifiers ascend in the same order as the alphabetical entry names.
 */
public final class StyleableResources {
    /**
     * Positions 0 through 5 in the six-element AngleImageView array; rightTopAngle at 5 is its
     * final element, 2130904160.
     */
    public static final int AngleImageView_allAngle = 0;
    public static final int AngleImageView_isCircle = 1;
    public static final int AngleImageView_leftBottomAngle = 2;
    public static final int AngleImageView_leftTopAngle = 3;
    public static final int AngleImageView_rightBottomAngle = 4;
    public static final int AngleImageView_rightTopAngle = 5;
    /**
     * The CusContentContainer, FrameContentContainer, LinearContentContainer and
     * RelativeContentContainer groups share positions 0 to 2. Their arrays hold the same three
     * identifiers in the same order, so edit_view at 2 resolves to 2130903516 in each.
     */
    public static final int CusContentContainer_auto_reset_area = 0;
    public static final int CusContentContainer_auto_reset_enable = 1;
    public static final int CusContentContainer_edit_view = 2;
    /**
     * DraggableFrameLayout and DraggableLayout use the same fourteen names and identical arrays,
     * so an index from either group selects the same identifier in both. Changing one array
     * without the other makes the two groups diverge.
     */
    public static final int DraggableFrameLayout_draggableBackgroundColor = 0;
    public static final int DraggableFrameLayout_draggableBackgroundOpacityMax = 1;
    public static final int DraggableFrameLayout_draggableBackgroundOpacityMin = 2;
    public static final int DraggableFrameLayout_draggableCorners = 3;
    public static final int DraggableFrameLayout_draggableDetectionAngle = 4;
    public static final int DraggableFrameLayout_draggableDirections = 5;
    public static final int DraggableFrameLayout_draggableDistanceAxis = 6;
    public static final int DraggableFrameLayout_draggableExitAnimation = 7;
    public static final int DraggableFrameLayout_draggableFinishOffset = 8;
    public static final int DraggableFrameLayout_draggableMaxCornerRadius = 9;
    public static final int DraggableFrameLayout_draggableMinCornerRadius = 10;
    public static final int DraggableFrameLayout_draggableScaleEnabled = 11;
    public static final int DraggableFrameLayout_draggableScaleFactor = 12;
    public static final int DraggableFrameLayout_draggableTransparentBackground = 13;
    /**
     * Mirrors the DraggableFrameLayout positions one for one, 0 through 13.
     */
    public static final int DraggableLayout_draggableBackgroundColor = 0;
    public static final int DraggableLayout_draggableBackgroundOpacityMax = 1;
    public static final int DraggableLayout_draggableBackgroundOpacityMin = 2;
    public static final int DraggableLayout_draggableCorners = 3;
    public static final int DraggableLayout_draggableDetectionAngle = 4;
    public static final int DraggableLayout_draggableDirections = 5;
    public static final int DraggableLayout_draggableDistanceAxis = 6;
    public static final int DraggableLayout_draggableExitAnimation = 7;
    public static final int DraggableLayout_draggableFinishOffset = 8;
    public static final int DraggableLayout_draggableMaxCornerRadius = 9;
    public static final int DraggableLayout_draggableMinCornerRadius = 10;
    public static final int DraggableLayout_draggableScaleEnabled = 11;
    public static final int DraggableLayout_draggableScaleFactor = 12;
    public static final int DraggableLayout_draggableTransparentBackground = 13;
    /**
     * Positions 0 to 5 in DrawableTextView. The identifiers there are not consecutive (2130903491,
     * 2130903493, …), so an index cannot be found by subtracting the first identifier.
     */
    public static final int DrawableTextView_drawableBottom = 0;
    public static final int DrawableTextView_drawableEnd = 1;
    public static final int DrawableTextView_drawableHeight = 2;
    public static final int DrawableTextView_drawableStart = 3;
    public static final int DrawableTextView_drawableTop = 4;
    public static final int DrawableTextView_drawableWidth = 5;
    /**
     * Same three positions as CusContentContainer, used with the FrameContentContainer array.
     */
    public static final int FrameContentContainer_auto_reset_area = 0;
    public static final int FrameContentContainer_auto_reset_enable = 1;
    public static final int FrameContentContainer_edit_view = 2;
    /**
     * Thirteen positions, 0 to 12, into GradientTextView. Its identifiers are consecutive from
     * 2130903640, so gradient_stroke_textColor at 12 maps to 2130903652.
     */
    public static final int GradientTextView_gradient_angle = 0;
    public static final int GradientTextView_gradient_centerColor = 1;
    public static final int GradientTextView_gradient_endColor = 2;
    public static final int GradientTextView_gradient_rtl_angle = 3;
    public static final int GradientTextView_gradient_startColor = 4;
    public static final int GradientTextView_gradient_stroke_angle = 5;
    public static final int GradientTextView_gradient_stroke_centerColor = 6;
    public static final int GradientTextView_gradient_stroke_endColor = 7;
    public static final int GradientTextView_gradient_stroke_join = 8;
    public static final int GradientTextView_gradient_stroke_rtl_angle = 9;
    public static final int GradientTextView_gradient_stroke_startColor = 10;
    public static final int GradientTextView_gradient_stroke_strokeWidth = 11;
    public static final int GradientTextView_gradient_stroke_textColor = 12;
    /**
     * Same layout as the other content-container groups, applied to LinearContentContainer.
     */
    public static final int LinearContentContainer_auto_reset_area = 0;
    public static final int LinearContentContainer_auto_reset_enable = 1;
    public static final int LinearContentContainer_edit_view = 2;
    /**
     * Two positions into the two-element PanelSwitchLayout array.
     */
    public static final int PanelSwitchLayout_android11KeyboardFeature = 0;
    public static final int PanelSwitchLayout_animationSpeed = 1;
    /**
     * Positions 0 to 2 into PanelView.
     */
    public static final int PanelView_panel_layout = 0;
    public static final int PanelView_panel_toggle = 1;
    public static final int PanelView_panel_trigger = 2;
    /**
     * Positions 0 to 3 into RadiusCardView, one per corner name.
     */
    public static final int RadiusCardView_rcv_bottomLeftRadius = 0;
    public static final int RadiusCardView_rcv_bottomRightRadius = 1;
    public static final int RadiusCardView_rcv_topLeftRadius = 2;
    public static final int RadiusCardView_rcv_topRightRadius = 3;
    /**
     * Fourteen positions, 0 to 13, into RatingStarView; rsv_starNum at 10 selects 2130904179.
     */
    public static final int RatingStarView_rsv_cornerRadius = 0;
    public static final int RatingStarView_rsv_drawStrokeForEmptyStar = 1;
    public static final int RatingStarView_rsv_drawStrokeForFullStar = 2;
    public static final int RatingStarView_rsv_drawStrokeForHalfStar = 3;
    public static final int RatingStarView_rsv_enableSelectRating = 4;
    public static final int RatingStarView_rsv_onlyHalfStar = 5;
    public static final int RatingStarView_rsv_rating = 6;
    public static final int RatingStarView_rsv_starBackgroundColor = 7;
    public static final int RatingStarView_rsv_starForegroundColor = 8;
    public static final int RatingStarView_rsv_starMargin = 9;
    public static final int RatingStarView_rsv_starNum = 10;
    public static final int RatingStarView_rsv_starThickness = 11;
    public static final int RatingStarView_rsv_strokeColor = 12;
    public static final int RatingStarView_rsv_strokeWidth = 13;
    /**
     * Last of the content-container groups, used with RelativeContentContainer.
     */
    public static final int RelativeContentContainer_auto_reset_area = 0;
    public static final int RelativeContentContainer_auto_reset_enable = 1;
    public static final int RelativeContentContainer_edit_view = 2;
    /**
     * Eight positions into RingProgressBar, whose identifiers jump between entries: index 3 is
     * 2130904163 but index 4 is 2130904338.
     */
    public static final int RingProgressBar_max = 0;
    public static final int RingProgressBar_ringColor = 1;
    public static final int RingProgressBar_ringProgressColor = 2;
    public static final int RingProgressBar_ringWidth = 3;
    public static final int RingProgressBar_style = 4;
    public static final int RingProgressBar_textColor = 5;
    public static final int RingProgressBar_textIsDisplayable = 6;
    public static final int RingProgressBar_textSize = 7;
    /**
     * Seven positions into VerificationCodeInputView; itemCount at 3 selects 2130903717.
     */
    public static final int VerificationCodeInputView_codeTextSize = 0;
    public static final int VerificationCodeInputView_cursorHeight = 1;
    public static final int VerificationCodeInputView_cursorWidth = 2;
    public static final int VerificationCodeInputView_itemCount = 3;
    public static final int VerificationCodeInputView_itemHeight = 4;
    public static final int VerificationCodeInputView_itemMargin = 5;
    public static final int VerificationCodeInputView_itemWidth = 6;
    /**
     * Every index constant above depends on the element order in these arrays.
     */
    public static final int[] AngleImageView = new int[]{2130903089, 2130903705, 2130903844, 2130903845, 2130904159, 2130904160};
    public static final int[] CusContentContainer = new int[]{2130903118, 2130903119, 2130903516};
    /**
     * Contents are identical to DraggableLayout on the next line.
     */
    public static final int[] DraggableFrameLayout = new int[]{2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489};
    public static final int[] DraggableLayout = new int[]{2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489};
    public static final int[] DrawableTextView = new int[]{2130903491, 2130903493, 2130903495, 2130903499, 2130903503, 2130903505};
    public static final int[] FrameContentContainer = new int[]{2130903118, 2130903119, 2130903516};
    public static final int[] GradientTextView = new int[]{2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652};
    public static final int[] LinearContentContainer = new int[]{2130903118, 2130903119, 2130903516};
    /**
     * Only two entries, matching PanelSwitchLayout_android11KeyboardFeature at 0 and
     * PanelSwitchLayout_animationSpeed at 1.
     */
    public static final int[] PanelSwitchLayout = new int[]{2130903095, 2130903101};
    public static final int[] PanelView = new int[]{2130904091, 2130904092, 2130904093};
    public static final int[] RadiusCardView = new int[]{2130904143, 2130904144, 2130904145, 2130904146};
    public static final int[] RatingStarView = new int[]{2130904169, 2130904170, 2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177, 2130904178, 2130904179, 2130904180, 2130904181, 2130904182};
    /**
     * Same three identifiers as CusContentContainer, FrameContentContainer and
     * LinearContentContainer.
     */
    public static final int[] RelativeContentContainer = new int[]{2130903118, 2130903119, 2130903516};
    public static final int[] RingProgressBar = new int[]{2130903944, 2130904161, 2130904162, 2130904163, 2130904338, 2130904436, 2130904449, 2130904455};
    /**
     * Seven identifiers; the last, at index 6 for VerificationCodeInputView_itemWidth, is
     * 2130903747.
     */
    public static final int[] VerificationCodeInputView = new int[]{2130903293, 2130903429, 2130903430, 2130903717, 2130903719, 2130903725, 2130903747};
}
