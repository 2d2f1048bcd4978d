/*
 * Single-constant enum that wraps the numeric code 8057 as FAIL and exposes it through getCode.
 */
package com.ai.social.chats.steam;

public enum ChattingHelloMsgCode {
    FAIL(8057);
    
    private final int code;

    private ChattingHelloMsgCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
