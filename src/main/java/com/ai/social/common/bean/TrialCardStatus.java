/*
 * Mutable state bean for a trial card: a conversation-entry counter, a remaining countdown and
 * three flags. All fields use plain getters and setters with no validation, so callers own every
 * update and range check.
 */
package com.ai.social.common.bean;

public final class TrialCardStatus {

    /**
     * Starts at 0 and is stored as an int, so increments wrap past Integer.MAX_VALUE.
     */
    private int enterConversationTimes;

    /**
     * Starts at 1800000 rather than 0; the setter accepts any long, including negatives.
     */
    private long countdownRemain = 1800000L;

    /**
     * All three flags default to false and change only through their setters.
     */
    private boolean hasDisplayedCard;

    private boolean hasTriedHeartChat;

    private boolean trialGuideExpired;

    public final long getCountdownRemain() {
        return this.countdownRemain;
    }

    public final int getEnterConversationTimes() {
        return this.enterConversationTimes;
    }

    public final boolean getHasDisplayedCard() {
        return this.hasDisplayedCard;
    }

    public final boolean getHasTriedHeartChat() {
        return this.hasTriedHeartChat;
    }

    public final boolean getTrialGuideExpired() {
        return this.trialGuideExpired;
    }

    public final void setCountdownRemain(long countdownRemain) {
        this.countdownRemain = countdownRemain;
    }

    public final void setEnterConversationTimes(int enterConversationTimes) {
        this.enterConversationTimes = enterConversationTimes;
    }

    public final void setHasDisplayedCard(boolean hasDisplayedCard) {
        this.hasDisplayedCard = hasDisplayedCard;
    }

    public final void setHasTriedHeartChat(boolean hasTriedHeartChat) {
        this.hasTriedHeartChat = hasTriedHeartChat;
    }

    public final void setTrialGuideExpired(boolean trialGuideExpired) {
        this.trialGuideExpired = trialGuideExpired;
    }
}
