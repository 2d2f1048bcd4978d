/*
 * Names four int state codes, 0 to 3 in the order start, processing, success, fail; the private
 * constructor leaves INSTANCE as its only object.
 */
package com.ai.lib.network.server.social_model;

public final class GenImgState {
    public static final int GEN_STATE_PROCESSING = 1;
    public static final GenImgState INSTANCE = new GenImgState();
    public static final int GEN_STATE_PROCESS_START = 0;
    public static final int GEN_STATE_PROCESS_SUCC = 2;
    public static final int GEN_STATE_PROCESS_FAIL = 3;

    private GenImgState() {
    }
}
