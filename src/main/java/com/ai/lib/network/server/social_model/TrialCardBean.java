/*
 * Mutable holder of a code, an int status and three pelraLix strings. Strings start empty and the
 * status zero, with plain getters and setters.
 */
package com.ai.lib.network.server.social_model;

public final class TrialCardBean {
    private String code = "";
    private int getStatus;
    private String pelraLixDescription = "";
    private String pelraLixIconUrl = "";
    private String pelraLixImgUrl = "";

    public TrialCardBean() {
    }

    public final String getCode() {
        return this.code;
    }

    public final String getPelraLixDescription() {
        return this.pelraLixDescription;
    }

    public final String getPelraLixIconUrl() {
        return this.pelraLixIconUrl;
    }

    public final String getPelraLixImgUrl() {
        return this.pelraLixImgUrl;
    }

    /**
     * The getter reads getGetStatus because the field itself is named getStatus.
     */
    public final int getGetStatus() {
        return this.getStatus;
    }

    /**
     * Setters store the argument as given, so a null replaces the empty-string default.
     */
    public final void setCode(String code) {
        this.code = code;
    }

    public final void setPelraLixDescription(String pelraLixDescription) {
        this.pelraLixDescription = pelraLixDescription;
    }

    public final void setPelraLixIconUrl(String pelraLixIconUrl) {
        this.pelraLixIconUrl = pelraLixIconUrl;
    }

    public final void setPelraLixImgUrl(String pelraLixImgUrl) {
        this.pelraLixImgUrl = pelraLixImgUrl;
    }

    public final void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }
}
