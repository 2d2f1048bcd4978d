/*
 * Maps chat outcomes to integer codes: -1 for a client-side exception, 0 for success, and the
 * other four constants to fixed positive codes read through getCode.
 */
package com.ai.social.chats.steam;

public enum ChattingMsgCode {
    CLIENT_EXCEPTION(-1),
    SUCCESS(0),
    CHAT_REACH_DAY_LIMIT(9003),
    CHAT_REACH_DAY_MINORITY(8047),
    CHAT_REACH_DAY_CARDIAC_RATING(8049),
    CHAT_GOLD_SGORTAGE_LIMIT(8052);
    
    private final int code;

    private ChattingMsgCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
