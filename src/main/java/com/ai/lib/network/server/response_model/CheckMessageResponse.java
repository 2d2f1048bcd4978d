/*
 * Mutable result holder whose error message starts as an empty string and state code as zero;
 * setters store what they are given, null included.
 */
package com.ai.lib.network.server.response_model;

public final class CheckMessageResponse {
    private String errorMsg = "";
    private int stateCode;

    public CheckMessageResponse() {
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final int getStateCode() {
        return this.stateCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
