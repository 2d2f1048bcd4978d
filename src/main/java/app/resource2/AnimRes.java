/*
 * Holds five named int constants whose values rise in declaration order, with gaps between some.
 */
package app.resource2;

public final class AnimRes {
    public static final int anim_scanning_vp = 2130771980;

    public static final int emoticon_shake = 2130771997;

    public static final int fade_in = 2130771998;

    public static final int fade_out = 2130771999;

    public static final int float_heart_slight_shake = 2130772000;
}
