/*
 * Holds voice message type codes as strings on a singleton with a private constructor. The values
 * run 0, 1 and then 7 to 9, so they are not a contiguous range.
 */
package com.ai.social.chats.bean;

public final class VoiceMsgType {
    public static final VoiceMsgType INSTANCE = new VoiceMsgType();

    private VoiceMsgType() {}

    public static final String TEXT = "0";
    
    public static final String INIT_SERVICE = "1";

    public static final String TXT_TO_VOICE = "7";

    public static final String GIFT_REPLY = "8";

    public static final String ACTIVATE_CHAT = "9";
}
