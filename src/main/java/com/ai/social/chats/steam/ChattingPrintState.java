/*
 * Print stages numbered 0 to 4: none, started, in progress, aborted and completed; getState
 * returns the number.
 */
package com.ai.social.chats.steam;

public enum ChattingPrintState {
    NONE(0),
    PRINT_START(1),
    PRINT_GOING(2),
    PRINT_ABORT(3),
    PRINT_COMPLETED(4);
    
    private final int state;

    private ChattingPrintState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
