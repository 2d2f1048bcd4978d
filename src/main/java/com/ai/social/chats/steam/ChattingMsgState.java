/*
 * Chat request states numbered 0 to 4 in declaration order: none, requesting, responding, success
 * and error, each readable as an int through getState.
 */
package com.ai.social.chats.steam;

public enum ChattingMsgState {
    STATE_NONE(0),
    STATE_REQUESTING(1),
    STATE_RESPONDING(2),
    STATE_RESPONSE_SUCCESS(3),
    STATE_RESPONSE_ERROR(4);
    
    private final int state;

    private ChattingMsgState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
