/*
 * Holds integer identifiers for six font names. montserratbold alone is a blank final set in the
 * static block, so, unlike the other five, it is not a compile-time constant.
 */
package app.resources;

public final class FontRes {

    public final static int montserratmediumitalic = 2131230724;

    public final static int montserratbold;

    public final static int montserratblackitalic = 2131230720;

    public final static int montserratextrabolditalic = 2131230722;

    public final static int montserratmedium = 2131230723;

    public final static int montserratsemibold = 2131230725;

    static {
        montserratbold = 2131230721;
    }
}
