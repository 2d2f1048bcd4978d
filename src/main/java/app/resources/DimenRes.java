/*
 * Holds integer identifiers named dp_ plus a number, along with bottom_bar_height, for size
 * lookups elsewhere. The number in a name is only a label and the stored values do not follow it:
 * dp_100 holds 2131099814, between dp_10 at 2131099813 and dp_11 at 2131099815. Three fields,
 * dp_4, dp_10 and dp_34, are blank finals set in the static block. Those three are not
 * compile-time constants and cannot be switch case labels; every other field can.
 */
package app.resources;

public final class DimenRes {

    /**
     * Nothing here turns a size into an identifier, and arithmetic on neighbours gives wrong
     * results. Adding one to dp_1 (2131099812) gives 2131099813, which is dp_10's value, not that
     * of dp_1_5 (2131099825) or dp_2 (2131099826).
     */
    public final static int dp_0 = 2131099811;

    public final static int dp_1 = 2131099812;

    public final static int dp_1_5 = 2131099825;

    public final static int dp_2 = 2131099826;

    public final static int dp_3 = 2131099837;

    /**
     * This field has no initializer; the static block gives it 2131099848. Because it is not a
     * constant variable, a reading class loads DimenRes and fetches the value at run time. A
     * changed value therefore reaches callers without recompiling them, unlike the inline fields.
     */
    public final static int dp_4;

    public final static int dp_5 = 2131099859;

    public final static int dp_6 = 2131099870;

    public final static int dp_7 = 2131099881;

    public final static int dp_8 = 2131099892;

    public final static int dp_9 = 2131099903;

    /**
     * This field follows the same blank-final pattern; its value 2131099813 sits just above dp_1
     * and just below dp_100.
     */
    public final static int dp_10;

    public final static int dp_11 = 2131099815;

    public final static int dp_12 = 2131099816;

    public final static int dp_13 = 2131099817;

    public final static int dp_14 = 2131099818;

    public final static int dp_15 = 2131099819;

    public final static int dp_16 = 2131099820;

    public final static int dp_17 = 2131099822;

    public final static int dp_18 = 2131099823;

    public final static int dp_19 = 2131099824;

    public final static int dp_20 = 2131099827;

    public final static int dp_21 = 2131099828;

    public final static int dp_22 = 2131099829;

    public final static int dp_23 = 2131099830;

    public final static int dp_24 = 2131099831;

    public final static int dp_25 = 2131099832;

    public final static int dp_26 = 2131099833;

    public final static int dp_27 = 2131099834;

    public final static int dp_28 = 2131099835;

    public final static int dp_29 = 2131099836;

    public final static int dp_30 = 2131099838;

    public final static int dp_31 = 2131099839;

    public final static int dp_32 = 2131099840;

    public final static int dp_33 = 2131099841;

    /**
     * This field is also a blank final. Its static-block value 2131099842 falls between dp_33 at
     * 2131099841 and dp_35 at 2131099843, filling that gap in the inline values.
     */
    public final static int dp_34;

    public final static int dp_35 = 2131099843;

    public final static int dp_36 = 2131099844;

    public final static int dp_37 = 2131099845;

    public final static int dp_38 = 2131099846;

    public final static int dp_39 = 2131099847;

    public final static int dp_40 = 2131099849;

    public final static int dp_41 = 2131099850;

    public final static int dp_42 = 2131099851;

    public final static int dp_43 = 2131099852;

    public final static int dp_44 = 2131099853;

    public final static int dp_45 = 2131099854;

    public final static int dp_46 = 2131099855;

    public final static int dp_47 = 2131099856;

    public final static int dp_48 = 2131099857;

    public final static int dp_49 = 2131099858;

    public final static int dp_50 = 2131099860;

    public final static int dp_51 = 2131099861;

    public final static int dp_52 = 2131099862;

    public final static int dp_53 = 2131099863;

    public final static int dp_54 = 2131099864;

    public final static int dp_55 = 2131099865;

    public final static int dp_56 = 2131099866;

    public final static int dp_57 = 2131099867;

    public final static int dp_58 = 2131099868;

    public final static int dp_59 = 2131099869;

    public final static int dp_60 = 2131099871;

    public final static int dp_61 = 2131099872;

    public final static int dp_62 = 2131099873;

    public final static int dp_63 = 2131099874;

    public final static int dp_64 = 2131099875;

    public final static int dp_65 = 2131099876;

    public final static int dp_66 = 2131099877;

    public final static int dp_67 = 2131099878;

    public final static int dp_68 = 2131099879;

    public final static int dp_69 = 2131099880;

    public final static int dp_70 = 2131099882;

    public final static int dp_71 = 2131099883;

    public final static int dp_72 = 2131099884;

    public final static int dp_73 = 2131099885;

    public final static int dp_74 = 2131099886;

    public final static int dp_75 = 2131099887;

    public final static int dp_76 = 2131099888;

    public final static int dp_77 = 2131099889;

    public final static int dp_78 = 2131099890;

    public final static int dp_79 = 2131099891;

    public final static int dp_80 = 2131099893;

    public final static int dp_81 = 2131099894;

    public final static int dp_82 = 2131099895;

    public final static int dp_83 = 2131099896;

    public final static int dp_84 = 2131099897;

    public final static int dp_85 = 2131099898;

    public final static int dp_86 = 2131099899;

    public final static int dp_87 = 2131099900;

    public final static int dp_88 = 2131099901;

    public final static int dp_89 = 2131099902;

    public final static int dp_90 = 2131099904;

    public final static int dp_91 = 2131099905;

    public final static int dp_92 = 2131099906;

    public final static int dp_93 = 2131099907;

    public final static int dp_94 = 2131099908;

    public final static int dp_95 = 2131099909;

    public final static int dp_96 = 2131099910;

    public final static int dp_97 = 2131099911;

    public final static int dp_98 = 2131099912;

    public final static int dp_99 = 2131099913;

    /**
     * dp_100 and dp_160 come after dp_99 in the file but hold lower values, 2131099814 and
     * 2131099821.
     */
    public final static int dp_100 = 2131099814;

    public final static int dp_160 = 2131099821;

    /**
     * This value, 2131099730, lies below every dp_ value, so it is not part of that run.
     */
    public final static int bottom_bar_height = 2131099730;

    static {
        // Runs once when DimenRes initializes. Each of the three blank finals must be assigned
        // here exactly once, or the class fails to compile.
        dp_4 = 2131099848;
        dp_10 = 2131099813;
        dp_34 = 2131099842;
    }
}
