/*
 * Defines named int constants and nothing else: no methods, no instance state, and nothing in the
 * class reads them. Values rise strictly down the file, from 2131034142 for app_color to
 * 2131034986 for white_no_alpha, so no two fields share a value, though many numbers in that span
 * belong to no field. Each field is a static final int set from a literal, so Java copies the
 * number into any class that reads it when that class is compiled. A changed literal here reaches
 * those readers only after they are rebuilt.
 */
package app.resource2;

public final class ColorRes {
    public static final int app_color = 2131034142;
    public static final int black = 2131034147;
    public static final int black_10 = 2131034148;
    public static final int black_20 = 2131034149;
    public static final int black_30 = 2131034150;
    public static final int black_40 = 2131034151;
    public static final int black_60 = 2131034152;
    public static final int black_70 = 2131034153;
    public static final int black_80 = 2131034154;
    public static final int black_85 = 2131034155;
    /**
     * Hex digits in names such as color_0D0968 are part of the identifier only. This field holds
     * 2131034174, not the number those digits spell, and nothing in this class converts one into
     * the other.
     */
    public static final int color_0D0968 = 2131034174;
    public static final int color_0F084D = 2131034175;
    public static final int color_101014 = 2131034176;
    public static final int color_141319 = 2131034177;
    public static final int color_14442dff = 2131034178;
    public static final int color_202020 = 2131034179;
    public static final int color_2085FF = 2131034180;
    public static final int color_232532 = 2131034181;
    public static final int color_25aaff = 2131034182;
    public static final int color_333 = 2131034183;
    /**
     * The run skips 2131034184, which would fall between color_333 and color_4300B2; no field in
     * this class holds it.
     */
    public static final int color_4300B2 = 2131034185;
    public static final int color_4CFFFF = 2131034186;
    public static final int color_565965 = 2131034187;
    public static final int color_5f3399 = 2131034188;
    public static final int color_666 = 2131034189;
    public static final int color_67ACFF = 2131034190;
    public static final int color_737A9B = 2131034191;
    public static final int color_7959FF = 2131034192;
    public static final int color_79E4FF = 2131034193;
    public static final int color_7D2AB5 = 2131034194;
    public static final int color_8D80FF = 2131034195;
    public static final int color_8F8F8F = 2131034196;
    public static final int color_9551FF = 2131034197;
    public static final int color_999 = 2131034198;
    public static final int color_9E55FF = 2131034199;
    public static final int color_C5C0EC = 2131034200;
    public static final int color_CDCDCD = 2131034201;
    public static final int color_E8E5FF = 2131034202;
    public static final int color_F4F4F4 = 2131034203;
    public static final int color_FF00FE = 2131034204;
    public static final int color_FF392D = 2131034205;
    public static final int color_FF3B30 = 2131034206;
    public static final int color_FF5600 = 2131034207;
    public static final int color_FF9500 = 2131034208;
    /**
     * color_afffffff comes after color_FF9500 and holds the next value, 2131034209. Names and
     * values rise together in character order, where uppercase letters sort before lowercase, so
     * lowercase hex names follow the uppercase ones.
     */
    public static final int color_afffffff = 2131034209;
    public static final int color_bbb = 2131034210;
    public static final int color_ccc = 2131034211;
    public static final int color_d8d8d8 = 2131034212;
    public static final int color_e5e5e5 = 2131034213;
    public static final int color_ff4699 = 2131034214;
    public static final int dress_up_item_selected_color = 2131034285;
    public static final int line_color = 2131034292;
    public static final int main_nav_selected_color = 2131034705;
    public static final int navbar_color = 2131034917;
    public static final int page_bg = 2131034921;
    public static final int purple_200 = 2131034930;
    public static final int purple_500 = 2131034931;
    public static final int purple_700 = 2131034932;
    public static final int teal_200 = 2131034945;
    public static final int teal_700 = 2131034946;
    public static final int transparent = 2131034949;
    public static final int white = 2131034975;
    public static final int white_08 = 2131034976;
    public static final int white_09 = 2131034977;
    public static final int white_10 = 2131034978;
    public static final int white_20 = 2131034979;
    public static final int white_30 = 2131034980;
    public static final int white_40 = 2131034981;
    public static final int white_60 = 2131034982;
    public static final int white_70 = 2131034983;
    public static final int white_80 = 2131034984;
    public static final int white_90 = 2131034985;
    public static final int white_no_alpha = 2131034986;
}
