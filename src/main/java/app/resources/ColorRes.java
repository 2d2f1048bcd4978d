/*
 * Maps colour names to integer identifiers stored as static final ints. The names are only labels:
 * nothing here checks that a name such as color_666 matches any colour. Two fields,
 * activity_background and navbar_color, get their values in the static block rather than inline.
 * Those two are read at run time, while every other value is copied into callers at compile time.
 */
package app.resources;

public final class ColorRes {

    public final static int color_0F084D = 2131034175;
    public final static int color_0D0968 = 2131034174;
    public final static int color_565965 = 2131034187;
    public final static int color_8D80FF = 2131034195;
    public final static int color_FF392D = 2131034205;
    public final static int color_C5C0EC = 2131034200;
    public final static int color_FF3B30 = 2131034206;
    public final static int color_FF5600 = 2131034207;
    public final static int color_FF9500 = 2131034208;
    public final static int color_666 = 2131034189;
    public final static int color_2085FF = 2131034180;
    public final static int color_737A9B = 2131034191;
    public final static int color_7959FF = 2131034192;
    public final static int color_999 = 2131034198;
    public final static int color_bbb = 2131034210;
    public final static int color_ccc = 2131034211;
    public final static int color_CDCDCD = 2131034201;
    public final static int color_E8E5FF = 2131034202;
    public final static int color_232532 = 2131034181;

    public final static int color_8F8F8F = 2131034196;


    public final static int color_333 = 2131034183;
    public final static int color_e5e5e5 = 2131034213;
    public final static int color_4CFFFF = 2131034186;
    public final static int color_33C082FF = 2131034184;
    public final static int color_14442dff = 2131034178;
    public final static int color_F4F4F4 = 2131034203;

    public final static int app_color = 2131034142;
    /**
     * This field is declared without a value, so the static block must assign it. Any read of it
     * from another class first triggers that initialization.
     */
    public final static int activity_background;
    public final static int navbar_color;
    public final static int transparent = 2131034949;
    public final static int white = 2131034975;
    public final static int black = 2131034147;
    public final static int page_bg = 2131034921;
    public final static int purple_200 = 2131034930;
    public final static int purple_500 = 2131034931;
    public final static int purple_700 = 2131034932;
    public final static int teal_200 = 2131034945;
    public final static int teal_700 = 2131034946;

    /**
     * The white_ fields appear in the file as 10, 20, 40, 30, 60, 80. Their values instead run
     * 2131034978 to 2131034984 in suffix order, so file order and value order differ.
     */
    public final static int white_no_alpha = 2131034986;
    public final static int white_10 = 2131034978;
    public final static int white_20 = 2131034979;
    public final static int white_40 = 2131034981;
    public final static int white_30 = 2131034980;
    public final static int white_60 = 2131034982;
    public final static int white_80 = 2131034984;

    public final static int color_25aaff = 2131034182;
    public final static int color_79E4FF = 2131034193;

    public final static int color_67ACFF = 2131034190;
    public final static int color_FF00FE = 2131034204;

    static {
        activity_background = 2131034139;
        navbar_color = 2131034917;
    }
}
