/*
 * Holds string codes "1" to "6" for the base configuration fields gender, age, color, style, shape
 * and region. Because they are strings, they must be compared with equals rather than ==.
 */
package com.ai.social.chats.bean;

public final class CreateVPBaseInfoKt {

    public static final String BASE_CONFIG_CODE_GENDER = "1";

    public static final String BASE_CONFIG_CODE_AGE = "2";

    public static final String BASE_CONFIG_CODE_COLOR = "3";

    public static final String BASE_CONFIG_CODE_STYLE = "4";

    public static final String BASE_CONFIG_CODE_SHAPE = "5";

    public static final String BASE_CONFIG_CODE_REGION = "6";
}
