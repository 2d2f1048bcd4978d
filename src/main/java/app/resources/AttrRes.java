/*
 * Holds integer identifiers for attribute names, one public static final int per name, grouped by
 * prefixes such as draggable, rsv_, drawable, panel_, rcv_ and gradient_. Other code reads them by
 * field name; nothing here computes or checks them. All fields but one get their value inline,
 * which makes each a compile-time constant that the compiler copies into every class that uses it.
 * The one assigned in the static block is read at run time instead, after this class initializes.
 */
package app.resources;

/**
 * Every member is a static int, so callers write AttrRes.name and never need an instance.
 */
public final class AttrRes {

    /**
     * Values in this draggable run rise by one in declaration order, but nothing else in the class
     * keeps such a pattern. android11KeyboardFeature holds 2130903095, far below its neighbours,
     * so never derive one identifier from another by arithmetic.
     */
    public static final int draggableBackgroundColor = 2130903476;
    public static final int draggableBackgroundOpacityMax = 2130903477;
    public static final int draggableBackgroundOpacityMin = 2130903478;
    public static final int draggableCorners = 2130903479;
    public static final int draggableDetectionAngle = 2130903480;
    public static final int draggableDirections = 2130903481;
    public static final int draggableDistanceAxis = 2130903482;
    public static final int draggableExitAnimation = 2130903483;
    public static final int draggableFinishOffset = 2130903484;
    public static final int draggableMaxCornerRadius = 2130903485;
    public static final int draggableMinCornerRadius = 2130903486;
    public static final int draggableScaleEnabled = 2130903487;
    public static final int draggableScaleFactor = 2130903488;
    public static final int draggableTransparentBackground = 2130903489;
    public static final int android11KeyboardFeature = 2130903095;

    /**
     * These initializers are constant expressions, so a class compiled against them embeds the
     * numbers themselves. After a value is edited here, every user must be recompiled, or it keeps
     * the old number.
     */
    public static final int animationSpeed = 2130903101;
    public static final int max = 2130903944;
    public static final int isCircle = 2130903705; //是圆形吗
    public static final int ringWidth = 2130904163;//圆环宽度
    public static final int ringColor = 2130904161;//圆环颜色
    public static final int ringProgressColor = 2130904162;//圆环进度
    public static final int textColor = 2130904436;//文字颜色
    public static final int textSize = 2130904455;//文字大小
    public static final int textIsDisplayable = 2130904449;//是否显示文本

    /**
     * The rsv_ values do not follow declaration order: rsv_rating holds 2130904175 and the next
     * field, rsv_starNum, holds 2130904179. Position in the file says nothing about the value.
     */
    public static final int rsv_rating = 2130904175;//评分
    public static final int rsv_starNum = 2130904179;//星星数量
    public static final int rsv_starThickness = 2130904180;
    public static final int rsv_starMargin = 2130904178;
    public static final int rsv_onlyHalfStar = 2130904174;
    public static final int rsv_starForegroundColor = 2130904177;
    public static final int rsv_starBackgroundColor = 2130904176;
    public static final int rsv_strokeWidth = 2130904182;
    public static final int rsv_strokeColor = 2130904181;
    public static final int rsv_cornerRadius = 2130904169;
    public static final int rsv_drawStrokeForEmptyStar = 2130904170;
    public static final int rsv_drawStrokeForFullStar = 2130904171;
    public static final int rsv_drawStrokeForHalfStar = 2130904172;
    public static final int rsv_enableSelectRating = 2130904173;

    public static final int drawableTop = 2130903503;
    public static final int drawableBottom = 2130903491;
    public static final int drawableStart = 2130903499;

    public static final int drawableEnd = 2130903493;
    public static final int drawableWidth = 2130903505;
    public static final int drawableHeight = 2130903495;

    public static final int panel_layout = 2130904091;
    public static final int panel_trigger = 2130904093;
    public static final int panel_toggle = 2130904092;
    public static final int auto_reset_enable = 2130903119;
    public static final int auto_reset_area = 2130903118;

    public static final int rcv_topLeftRadius = 2130904145;
    /**
     * This field is left blank here and assigned once in the static block. Unlike its rcv_
     * neighbours, it is therefore not a constant variable: it cannot be a switch case label or an
     * annotation value, and its value is read from this class at run time.
     */
    public static final int rcv_bottomLeftRadius;
    public static final int rcv_topRightRadius = 2130904146;
    public static final int rcv_bottomRightRadius = 2130904144;
    /**
     * These fields use "final static" rather than "static final"; Java treats the two orders the
     * same.
     */
    public final static int allAngle = 2130903089;
    public final static int leftTopAngle = 2130903845;// 左上角圆角大小
    public final static int leftBottomAngle = 2130903844;// 左下角圆角大小
    public final static int rightTopAngle = 2130904160;// 右上角圆角大小
    public final static int rightBottomAngle = 2130904159;// 右下角圆角大小
    public final static int gradient_startColor = 2130903644;// 渐变开始
    public final static int gradient_endColor = 2130903642;// 渐变结束
    public final static int gradient_centerColor = 2130903641;// 渐变中间
    public final static int gradient_angle = 2130903640;// 渐变角度
    public final static int gradient_rtl_angle = 2130903643; // 启用RTL后的渐变角度
    public final static int gradient_stroke_startColor = 2130903650;// 渐变描边开始
    public final static int gradient_stroke_endColor = 2130903647;// 渐变描边结束
    public final static int gradient_stroke_centerColor = 2130903646;// 渐变描边中间
    public final static int gradient_stroke_angle = 2130903645;// 渐变描边角度
    public final static int gradient_stroke_rtl_angle = 2130903649;// 启用RTL后的渐变描边角度
    public final static int gradient_stroke_strokeWidth = 2130903651;// 描边大小
    public final static int gradient_stroke_join = 2130903648;// 描边contact
    public final static int gradient_stroke_textColor = 2130903652;// 描边文字颜色

    public static final int cursorWidth = 2130903430;
    public static final int cursorHeight = 2130903429;

    public static final int style = 2130904338;

    public static final int itemWidth = 2130903747;
    public static final int itemHeight = 2130903719;

    public static final int edit_view = 2130903516;

    public static final int codeTextSize = 2130903293;

    public static final int itemMargin = 2130903725;

    public static final int itemCount = 2130903717;

    static {
        // Runs once, when AttrRes is first actively used. Reading one of the inline constants from
        // another class does not trigger it, because that value is already copied into the caller.
        // Removing this assignment leaves a blank final unassigned, which does not compile.
        rcv_bottomLeftRadius = 2130904143;
    }
}
